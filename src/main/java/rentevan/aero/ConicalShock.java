package rentevan.aero;

import rentevan.tools.math.Derivatives;
import rentevan.tools.math.RungeKutta4;
import rentevan.tools.math.StoppingCondition;

/**
 * The inviscid flow of a perfect gas over a sharp cone at zero incidence in a supersonic stream
 * (Taylor-Maccoll conical flow). All angles are in radians. The ratio of specific heats is set
 * with {@link #setGamma} before each calculation. Input that has no solution (a subsonic stream,
 * a shock angle at or below the Mach angle, a cone too large for an attached shock, a cone angle
 * at or above the shock angle) gives NaN.
 */
public class ConicalShock {

    /**
     * The integration step, in radians, from the shock toward the cone surface.
     */
    private static final double STEP = 1.0e-3;

    /**
     * The number of halvings used by the root searches.
     */
    private static final int ITERATIONS = 60;

    private double _gamma = 1.4;

    /**
     * Sets the ratio of specific heats used by the following calculations.
     *
     * @param gamma The ratio of specific heats of the gas.
     */
    public void setGamma(double gamma) {
        _gamma = gamma;
    }

    /**
     * Returns the cone half-angle that carries an attached shock at thetaS in a stream of Mach M.
     */
    public double coneAngle(double M, double thetaS) {
        return solve(M, thetaS)[0];
    }

    /**
     * Returns the Mach number at the cone surface.
     */
    public double coneMach(double M, double thetaS) {
        double V2 = solve(M, thetaS)[1];
        V2 *= V2;
        // V2 is the square of the surface velocity over the maximum velocity. The energy equation
        // gives M² = 2/(γ−1)·V²/(1−V²). For example, γ = 1.4 and V = 0.5 give M² = 5·0.25/0.75 ≈
        // 1.67, so M ≈ 1.29.
        return Math.sqrt(2 / (_gamma - 1) * V2 / (1 - V2));
    }

    /**
     * Returns the total to static temperature ratio at the cone surface.
     */
    public double coneTT_T(double M, double thetaS) {
        double Mc = coneMach(M, thetaS);
        return 1 + (_gamma - 1) / 2 * Mc * Mc;
    }

    /**
     * Returns the total to static pressure ratio at the cone surface.
     */
    public double conePT_P(double M, double thetaS) {
        return Math.pow(coneTT_T(M, thetaS), _gamma / (_gamma - 1));
    }

    /**
     * Returns the total to static density ratio at the cone surface.
     */
    public double coneRhoT_Rho(double M, double thetaS) {
        return Math.pow(coneTT_T(M, thetaS), 1 / (_gamma - 1));
    }

    /**
     * Returns the ratio of the static temperature at the cone surface to the free-stream static
     * temperature.
     */
    public double coneT_T0(double M, double thetaS) {
        // Total temperature is the same in the free stream and at the surface. Dividing the two
        // total-to-static ratios therefore leaves Tc/T0.
        return (1 + (_gamma - 1) / 2 * M * M) / coneTT_T(M, thetaS);
    }

    /**
     * Returns the ratio of the static pressure at the cone surface to the free-stream static
     * pressure.
     */
    public double coneP_P0(double M, double thetaS) {
        double g = _gamma;
        double Mn2 = M * Math.sin(thetaS);
        Mn2 *= Mn2;
        // This is the normal-shock total pressure ratio from the squared normal Mach number. Total
        // pressure then stays constant from the shock to the surface.
        double pt2_pt1 = Math.pow((g + 1) * Mn2 / ((g - 1) * Mn2 + 2), g / (g - 1))
                * Math.pow((g + 1) / (2 * g * Mn2 - (g - 1)), 1 / (g - 1));
        return pt2_pt1 * Math.pow(1 + (g - 1) / 2 * M * M, g / (g - 1)) / conePT_P(M, thetaS);
    }

    /**
     * Returns the ratio of the static density at the cone surface to the free-stream static
     * density.
     */
    public double coneRho_Rho0(double M, double thetaS) {
        return coneP_P0(M, thetaS) / coneT_T0(M, thetaS);
    }

    /**
     * Returns the free-stream Mach number whose shock at thetaS gives the cone half-angle thetaC.
     */
    public double freeStreamMach(double thetaC, double thetaS) {
        // The negated test also sends NaN inputs to NaN.
        if (!(thetaC >= 0 && thetaC < thetaS && thetaS < Math.PI / 2)) {
            return Double.NaN;
        }
        //  The cone angle grows as the Mach angle, asin(1/M), shrinks from thetaS toward zero.
        double lo = 1.0e-6, hi = Math.sin(thetaS);
        if (!(coneAngle(1 / lo, thetaS) > thetaC)) {
            return Double.NaN;
        }
        for (int i = 0; i < ITERATIONS; i++) {
            double mid = (lo + hi) / 2;
            if (coneAngle(1 / mid, thetaS) > thetaC) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // The result is the reciprocal of the midpoint of the final bracket.
        return 2 / (lo + hi);
    }

    /**
     * Returns the angle of the weak (attached) shock on a cone of half-angle thetaC in a stream of
     * Mach M.
     */
    public double shockAngle(double M, double thetaC) {
        // A NaN Mach number or angle also fails this test.
        if (!(M > 1 && thetaC >= 0)) {
            return Double.NaN;
        }
        //  Find the shock angle of the largest cone by a golden section search...
        double a = Math.asin(1 / M), b = Math.PI / 2;
        // r ≈ 0.618. Each pass keeps that fraction of the interval, so 60 passes shrink it to
        // about 3e-13 of its start.
        final double r = (Math.sqrt(5) - 1) / 2;
        for (int i = 0; i < ITERATIONS; i++) {
            double c = b - r * (b - a), d = a + r * (b - a);
            if (coneAngle(M, c) > coneAngle(M, d)) {
                b = d;
            } else {
                a = c;
            }
        }
        // a is now the shock angle of the largest cone that holds an attached shock. A larger cone
        // has no weak-shock solution.
        if (!(coneAngle(M, a) >= thetaC)) {
            return Double.NaN;
        }
        //  ...then the weak shock lies between the Mach angle and that one.
        double lo = Math.asin(1 / M), hi = a;
        // Below a, the cone angle rises with the shock angle, so bisection on the cone angle finds
        // the weak shock.
        for (int i = 0; i < ITERATIONS; i++) {
            double mid = (lo + hi) / 2;
            if (coneAngle(M, mid) < thetaC) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return (lo + hi) / 2;
    }

    /**
     * Integrates the Taylor-Maccoll equation from the shock to the cone surface.
     *
     * @return The cone half-angle and the velocity at the cone surface scaled by the maximum
     * velocity, both NaN where there is no solution.
     */
    private double[] solve(double M, double thetaS) {
        final double g = _gamma;
        double[] none = {Double.NaN, Double.NaN};
        double Mn1 = M * Math.sin(thetaS);
        // The shock must be stronger than a Mach wave, Mn1 > 1, and gamma must exceed 1 for the
        // later divisions by g − 1.
        if (!(g > 1 && Mn1 > 1 && thetaS <= Math.PI / 2)) {
            return none;
        }

        //  Oblique-shock relations: flow deflection and the Mach number behind the shock.
        double delta = Math.atan(2 / Math.tan(thetaS) * (Mn1 * Mn1 - 1) / (M * M * (g + Math.cos(2 * thetaS)) + 2));
        double Mn2 = Math.sqrt((1 + (g - 1) / 2 * Mn1 * Mn1) / (g * Mn1 * Mn1 - (g - 1) / 2));
        double M2 = Mn2 / Math.sin(thetaS - delta);
        // V is scaled by the maximum velocity: V = (2/((γ−1)M²) + 1)^−½. For example, M2 = 2 and γ
        // = 1.4 give V = 1/√2.25 ≈ 0.667.
        double V = 1 / Math.sqrt(2 / ((g - 1) * M2 * M2) + 1);
        // These are the radial and polar velocity components behind the shock. The polar component
        // is negative, toward the cone.
        double[] y = {V * Math.cos(thetaS - delta), -V * Math.sin(thetaS - delta)};

        Derivatives taylorMaccoll = new Derivatives() {
            public double[] derivs(double[] dydx, double theta, double[] v) {
                // A is (γ−1)/2·(1 − V²), the squared sound speed on the same velocity scale.
                double A = (g - 1) / 2 * (1 - v[0] * v[0] - v[1] * v[1]);
                dydx[0] = v[1];
                dydx[1] = (v[1] * v[1] * v[0] - A * (2 * v[0] + v[1] / Math.tan(theta))) / (A - v[1] * v[1]);
                return dydx;
            }
        };
        StoppingCondition surface = new StoppingCondition() {
            public boolean stop(double theta, double[] v, int k) {
                // Integration stops when the polar velocity reaches zero, which is the cone
                // surface, or when theta reaches the axis.
                return v[1] >= 0 || theta <= 0;
            }
        };

        RungeKutta4 rk = new RungeKutta4();
        int k = rk.integrate(thetaS, y, surface, -STEP, taylorMaccoll, null, null);
        // theta is taken as k steps below thetaS.
        double theta = thetaS - k * STEP;
        // Reaching the axis before the polar velocity turned zero means there is no cone for this
        // shock.
        if (!(theta > 0 && y[1] >= 0)) {
            return none;
        }

        //  Newton steps along the solution to the angle where the normal velocity is zero.
        double[] dydx = new double[2];
        // The last step overshot the surface. These Newton steps move theta back to where the
        // polar velocity is zero.
        for (int i = 0; i < 3; i++) {
            double dTheta = -y[1] / taylorMaccoll.derivs(dydx, theta, y)[1];
            theta = rk.step(theta, y, taylorMaccoll, y, dTheta);
        }
        return new double[]{theta, y[0]};
    }

}
