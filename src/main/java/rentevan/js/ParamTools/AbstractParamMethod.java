package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import javax.measure.quantity.Quantity;

/**
 * A method that calculates the value of an {@link AutoParam} from the values of other parameters.
 *
 * @param <Q> The quantity type of the calculated parameter.
 */
public abstract class AbstractParamMethod<Q extends Quantity> {

	/**
	 * The labels of the input parameters, in the order they are given to {@link #calc}.
	 */
	protected String[] _inputLabels;

	/**
	 * Calculates the parameter value.
	 *
	 * @param p The input parameters, in the order of _inputLabels.
	 * @return The calculated value.
	 */
	@SuppressWarnings("rawtypes")
	public abstract Parameter<Q> calc(Parameter[] p) throws Exception;

}
