package rentevan.tools.math;

/**
 * The interface to be supported by a set of first order ordinary differential equations,
 * y'(x) = f(x,y), that is integrated by {@link RungeKutta4}.
 */
public interface Derivatives {

/**
 * Evaluates the derivatives of the equations at the given state.
 *
 * @param dydx An array, the same length as y, that may be filled with the derivatives and
 *             returned.
 * @param x    The independent variable.
 * @param y    The dependent variables at x.
 * @return     The derivatives dy/dx at (x,y).
 */
public double[] derivs(double[] dydx, double x, double[] y);

}
