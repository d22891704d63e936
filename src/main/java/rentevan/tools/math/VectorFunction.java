package rentevan.tools.math;

/**
 * The interface to be supported by any vector function, F(x), of a vector input x.
 */

public interface VectorFunction {

/**
 * This function is the function, F(x).
 * 
 * @param m    The number of equations that will be evaluated.
 * @param x    The input vector at which the function will be evaluated.
 * @param fx   The output vector filled with the F(x) evaluated at x.  This  must have length m.
 * @throws RootException  Throws exception if something goes wrong.
 */
public void function(int m, double[] x, double[] fx) throws RootException;

/**
 * This function evaluates the Jacobain matrix, J, at x.  The contents of the x passed in as 
 * an argument should not be disturbed in any way by this function.  When evaluating the Jacobian 
 * matrix, the first index of the matrix refers to the individual functions in the vector function.  
 * That is, the elements <b>dudx[j][i]</b> are the derivative of the j-th function in a dimension m 
 * vector function with respect to the i-th independent variable in the vector x that is a dimension
 * n vector.
 * <p>
 * This is only an optional method.  If you don't wish to implement this method, you can return 
 * false to indicate that the Jacobian was not computed.
 *
 * @param m    The number of rows and columns requested in the Jacobian.
 * @param x    The inputs to the vector function at which the Jacobian must be evaluated
 * @param j    A two dimensional array to hold the Jacobian matrix [m][n], where m corresponds
 *             to the row index (and therefore the function index) and n is the column index (and
 *             therefore the independent variable index).  n must be 1 or greater and m can be any 
 *             positive number!
 * @return     Indicates whether the Jacobian was computed (true) or not (false).  If not computed
 *             then the Jacobian is never used by the solution algorithm.
 *   
 */
public boolean jacobian(int m, double x[], double[][] j);

}
