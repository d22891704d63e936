package rentevan.tools.math;

/**
 * A simple class for solving a set first order ordinary differential equation.
 * The equations are integrated using a Runge-Kutta 4th order method. The
 * integration can be done in fixed steps or using a callback object to
 * determine when to stop the integration. The number of derivative evaluations
 * required during the integration can be obtained from the
 * {@link #functionEvaluations} method, however this method should only be used
 * to provide diagnostic information about the solver as a whole.
 * <p>
 * As a simple example, calculating sin(2*pi) using x'' + x = 0 (i.e.,
 * dy(0)/dx = y(1), dy(1)/dx = -y(0).):
 *
 * <pre   code="java">
 *  <code>
 *          //Calculate sin(2*pi) using x'' + x = 0:
 *          // y(0) = x -- position
 *  &nbsp;       // y(1) = x' -- velocity
 *  &nbsp;       // x'(x) = y(1) -- velocity
 *  &nbsp;       // x''(x) = -y(0) -- acceleration
 *  &nbsp;
 *  &nbsp;       //Set up the equation's derivatives:
 *  &nbsp;       Derivatives device = new Derivatives() {
 *  &nbsp;            public double[] derivs(double[] dydx, double x,double[] y) {
 *  &nbsp;                dydx[0] = y[1]; //x' = vel.
 *  &nbsp;                dydx[1] = -y[0]; //x'' = accel,
 *  &nbsp;                return dydx;
 *  &nbsp;            }
 *  &nbsp;        };
 *  &nbsp;
 *  &nbsp;        //Initial condition arrays:
 *  &nbsp;        double y[] = new double[]{0.0, 1.0};
 *  &nbsp;        double x = 0.0;
 *  &nbsp;
 *  &nbsp;        //Set up the number of steps to be taken, and target end position:
 *  &nbsp;        final double nSteps = 100;
 *  &nbsp;        final double end = 2 * PI;
 *  &nbsp;        final double h = end / (double) nSteps;
 *  &nbsp;
 *  &nbsp;        //Compute trajectory in nSteps:
 *  &nbsp;        RungeKutta4 test = new RungeKutta4();
 *  &nbsp;        int n = test.integrate(x, y, end, h, device, null, null);
 *  &nbsp;        assertEquals(n, nSteps + 1, 0.0);
 *  &nbsp;        assertEquals(y[0], 0.0, 1e-5);
 *  &nbsp;        assertEquals(y[1], 1.0, 1e-5);
 * </code> </pre>
 */
public class RungeKutta4 {

  //--------------------------------------------------------------------------
  //CONSTRUCTORS:
  //None.
  //--------------------------------------------------------------------------
  //----------------------
  // Variable Definitions:
  //----------------------
  /**
   * The number of function evaluations required during the integration. This
   * counter is set to zero at the start of a call to the fixed-step integrate
   * method, and incremented by 4 (one per derivative evaluation) for each step
   * taken.
   */
  private int nfe;

  /**
   * Internal temporary storage for current interpolation state.
   */
  private double[] state;

  /**
   * Internal temporary storage.
   */
  private double[][] f;

  /**
   * Internal temporary storage.
   */
  private double[] yt;

  //--------------------------------------------------------------------------
  //METHODS:
  /**
   * Returns the number of function evaluations required during the current or
   * last call to the fixed-step {@link #integrate} method. This value is set to
   * zero at the start of that call, and incremented by 4 for each step taken.
   * The value is only guaranteed to be valid at the end of integration. Thus
   * this method should only be used for post-integration diagnostics.
   *
   * @return The number of function evaluations used during the integration.
   */
  public double functionEvaluations() {
    return nfe;
  }

  /**
   * Calculates a single fourth order Runge-Kutta step.
   *
   * This routine calculates one step of a set of first order differential
   * equations of the form: <pre>
   * <code>     y'(x) = f(x,y)
   * <code>
   * </code>  where: 
   * <code>     x is the independent variable.
   * <code>     y is the depended variable.
   * </code> </pre>
   *
   * @see <cite>Numerical Recipes in C</cite>, section 16.1
   *
   * @param x The abscissa -- the independent variable of the ODE.
   * @param y The initial depended variable y(x).
   * @param dp An object containing the differential functions for these
   * equations -- the function f(x,y) in the general form.
   * @param yout The returned answer: y(x + step). May be the same array as y.
   * This array must be the same length as y.
   * @param step The size of the full integration step required.
   *
   * @return x + step.
   */
  public double step(final double x, final double y[], final Derivatives dp, final double yout[], final double step) {

    final int N = y.length;
    if (yout == null || yout.length != N) {
      throw new IllegalArgumentException("yout must be same size as y");
    }
    // The workspace is kept between calls and reallocated only when the equation count changes, so
    // one instance should run only one integration at a time.
    if (f == null || f[0].length != N) {
      //Allocate and re-use workspace arrays...
      f = new double[3][N];
      yt = new double[N];
    }

    // For example, step = 0.1 gives hh = 0.05 and h6 = 0.1/6 ≈ 0.016667.
    final double hh = step * 0.5;
    final double h6 = step / 6.0;
    final double xh = x + hh;
    final double xn = x + step;
    //First step:
    f[0] = dp.derivs(f[0], x, y);
    for (int i = 0; i < N; i++) {
      // This is the midpoint estimate from the slope at x (k1). It is used for the second slope at
      // xh.
      yt[i] = y[i] + hh * f[0][i];
    }
    //Second step:
    f[1] = dp.derivs(f[1], xh, yt);
    for (int i = 0; i < N; i++) {
      // This is a second midpoint estimate, built from k2 instead of k1.
      yt[i] = y[i] + hh * f[1][i];
    }
    //Third step:
    f[2] = dp.derivs(f[2], xh, yt);
    for (int i = 0; i < N; i++) {
      // This is the full-step estimate from k3, used for the last slope at xn. After the sum
      // below, f[2] holds k2 + k3, which frees f[1] to receive k4.
      yt[i] = y[i] + step * f[2][i];
      f[2][i] += f[1][i];
    }
    //Fourth step:
    f[1] = dp.derivs(f[1], xn, yt);
    //Accumulate terms:
    for (int i = 0; i < N; i++) {
      // This is the RK4 weighting y + h/6·(k1 + 2k2 + 2k3 + k4). y is read before yout is written
      // at each index, so yout may be the same array as y.
      yout[i] = y[i] + h6 * (f[0][i] + f[1][i] + 2.0 * f[2][i]);
    }
    return xn;

  }

  /**
   * Integrate the ODE's starting from (x,y) a distance of xf - x.
   *
   * @param x The starting abscissa -- the independent variable of the ODE.
   * @param y The initial depended variable y(x). The value of y is changed by
   * this method and contains the final state of the integration on return.
   * @param xf The final abscissa to integrate to.
   * @param h The size of the standard integration step.
   * @param dp An object containing the differential functions for these
   * equations -- the function f(x,y) in the general form.
   * @param xout An array in which the returned x values will be stored. x[0]
   * contains the 'x' value of y[*][0], x[1] contains the x value of y[*][1], et
   * cetera. This array is used to limit the number of intermediate step values
   * that will be returned. If null, then nothing is assigned to this array.
   * @param yout An array in which the returned y values will be stored: y[0]
   * contains the 'y' value at the state x[0], y[1] contains 'y' at x[1], and so
   * on. If null, then nothing is assigned to this array.
   *
   * @return The number of output values, including the initial state: the
   * number of steps, round((xf - x)/h), plus one, limited to the length of xout
   * if it is given.
   */
  public int integrate(final double x, final double y[], final double xf, final double h, final Derivatives dp,
          final double[] xout, final double[][] yout) {

    nfe = 0;
    final int n = y.length;
    double xK = x;

    //Check the step size and calculate the correct sign...
    if (xK + h == xK) {
      throw new IllegalArgumentException("Step size to small.");
    }
    // The step sign is forced to point from x toward xf, so h = 0.1 with x = 0 and xf = -1 gives
    // hk = -0.1.
    final double hk = (xf - x >= 0.0) ? Math.abs(h) : -Math.abs(h);

    //Calculate the number of steps, limited by the size of the xout array...
    int kmax = (int) Math.round((xf - x) / hk) + 1;
    if (xout != null) {
      xout[0] = x;
      if (xout.length < kmax) {
        kmax = xout.length;
      }
    }

    //Allocate memory for temporary state storage...
    if (state == null || state.length != n) {
      state = new double[n];
    }

    //Make a working copy of the initial state...
    System.arraycopy(y, 0, state, 0, n);
    //Copy initial values into the output arrays...
    if (yout != null) {
      // Every row of yout that gets written must be at least as long as y.
      System.arraycopy(y, 0, yout[0], 0, n);
    }

    //Loop over a fixed step size...
    for (int k = 1; k < kmax; k++) {

      //Take a single step...
      xK = step(xK, state, dp, state, hk);
      // Each RK4 step makes four derivative evaluations.
      nfe += 4;

      //Store the current state...
      if (yout != null) {
        System.arraycopy(state, 0, yout[k], 0, n);
      }

      if (xout != null) {
        xout[k] = xK;
      }

      // Only the first component is tested. The bad state has already been stored in the outputs
      // and is still copied back into y.
      if (Double.isNaN(state[0]) || Double.isInfinite(state[0])) {
        break;	//Stop if we have a problem with the last state vector!
      }

    }

    //Update the y array with the final state...
    System.arraycopy(state, 0, y, 0, n);

    return kmax;

  }

  /**
   * Integrate the ODE's starting from (x,y) until the specified stopping
   * condition is met.
   *
   * @param x The starting abscissa -- the independent variable of the ODE.
   * @param y The initial depended variable y(x). The value of y is changed by
   * this method and contains the final state of the integration on return.
   * @param sc An object used to determine when to stop the integration and
   * possibly evaluate a function at the final state.
   * @param h The size of the standard integration step.
   * @param dp An object containing the differential functions for these
   * equations -- the function f(x,y) in the general form.
   * @param xout An array in which the returned x values will be stored. x[0]
   * contains the 'x' value of y[*][0], x[1] contains the x value of y[*][1], et
   * cetera. This array is used to limit the number of intermediate step values
   * that will be returned. If null, then nothing is assigned to this array.
   * @param yout An array in which the returned y values will be stored: y[0]
   * contains the 'y' value at the state x[0], y[1] contains 'y' at x[1], and so
   * on. If null, then nothing is assigned to this array.
   *
   * @return The number of steps taken during the integration.
   */
  public int integrate(final double x, final double y[], final StoppingCondition sc, final double h, final Derivatives dp,
          final double[] xout, final double[][] yout) {

    // This method neither resets nor updates nfe.
    final int n = y.length;
    double xK = x;

    //Check the step size and calculate the correct sign...
    if (xK + h == xK) {
      throw new IllegalArgumentException("Step size to small.");
    }

    //Limit the number of steps to what fits in the xout array...
    int kmax = Integer.MAX_VALUE;
    if (xout != null) {
      xout[0] = x;
      // Slot 0 holds the initial state, so at most xout.length - 1 steps fit. With xout null, yout
      // must have enough rows for every step the stopping condition allows.
      kmax = xout.length - 1;
    }

    //Allocate memory for temporary state storage...
    if (state == null || state.length != n) {
      state = new double[n];
    }

    //Make a working copy of the initial state...
    System.arraycopy(y, 0, state, 0, n);
    //Copy initial values into the output arrays...
    if (yout != null) {
      System.arraycopy(y, 0, yout[0], 0, n);
    }

    int k = 0;
    // The do-while always takes at least one step before sc is consulted. h is used as given here,
    // so its sign alone sets the direction.
    do {

      //Take a single step...
      xK = step(xK, state, dp, state, h);
      // k is now the count of steps taken. It is the index where this state is stored, and it is
      // what sc.stop receives. sc.stop is not called once the arrays are full, because k < kmax is
      // tested first.
      k++;

      //Store the current state...
      if (yout != null) {
        System.arraycopy(state, 0, yout[k], 0, n);
      }

      if (xout != null) {
        xout[k] = xK;
      }

    } while (k < kmax && !sc.stop(xK, state, k) && !Double.isNaN(state[0]) && !Double.isInfinite(state[0]));

    //Update the y array with the final state...
    System.arraycopy(state, 0, y, 0, n);

    //Return the number of steps taken...
    return k;

  }

}
