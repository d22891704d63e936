/*
 * Exercises the fourth-order Runge-Kutta integrator, which advances y in place, in two modes: a
 * fixed end x and a StoppingCondition; each test passes null for the output array it skips.
 */
package rentevan.tools.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RungeKutta4Test {

    /**
     * The class comment's example: sin(2*pi) from x'' + x = 0 in 100 fixed steps.
     */
    @Test
    public void fixedStepIntegrationReachesTheEnd() {
        Derivatives device = new Derivatives() {
            public double[] derivs(double[] dydx, double x, double[] y) {
                dydx[0] = y[1];
                dydx[1] = -y[0];
                return dydx;
            }
        };
        double[] y = {0.0, 1.0};
        double[] xout = new double[200];
        // With y = (sin, cos) starting at (0, 1), 100 steps of 2*pi/100 record 101 points, the
        // start included, and end at sin 0 and cos 1.
        int n = new RungeKutta4().integrate(0.0, y, 2 * Math.PI, 2 * Math.PI / 100, device, xout, null);
        assertEquals(101, n);
        assertEquals(2 * Math.PI, xout[100], 1e-12);
        assertEquals(0.0, y[0], 1e-5);
        assertEquals(1.0, y[1], 1e-5);
    }

    @Test
    public void stoppingConditionEndsTheIntegration() {
        Derivatives constant = new Derivatives() {
            public double[] derivs(double[] dydx, double x, double[] y) {
                dydx[0] = 1.0;
                return dydx;
            }
        };
        StoppingCondition past = new StoppingCondition() {
            public boolean stop(double x, double[] y, int k) {
                return y[0] >= 0.55;
            }
        };
        double[] y = {0.0};
        double[][] yout = new double[10][1];
        // Since dy/dx is 1 and h is 0.1, y climbs 0.1 per step and first reaches 0.55 at 0.6,
        // after six steps; yout[3] holds y after three steps.
        int k = new RungeKutta4().integrate(0.0, y, past, 0.1, constant, null, yout);
        assertEquals(6, k);
        assertEquals(0.6, y[0], 1e-12);
        assertEquals(0.3, yout[3][0], 1e-12);
    }

}
