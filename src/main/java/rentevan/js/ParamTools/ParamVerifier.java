package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.measure.quantity.Quantity;

/**
 * The interface of an object that checks a parameter value entered by the user.
 *
 * @param <Q> The quantity type of the parameter checked.
 */
public interface ParamVerifier<Q extends Quantity> {

	/**
	 * Checks the given parameter value.
	 *
	 * @param comp  The component to show any message over.
	 * @param param The value to check.
	 * @return The value to keep: param itself if it is accepted, otherwise its replacement.
	 */
	public Parameter<Q> check(Component comp, Parameter<Q> param);

}
