package rentevan.tools.math;

/**
 * The interface to be supported by an object that decides when the integration done by
 * {@link RungeKutta4} is to stop.
 */
public interface StoppingCondition {

/**
 * Tells whether the integration should stop at the given state.
 *
 * @param x The independent variable after the latest step.
 * @param y The dependent variables at x.
 * @param k The number of steps taken so far.
 * @return  true to stop the integration, false to go on.
 */
public boolean stop(double x, double[] y, int k);

}
