package rentevan.js.ParamTools;

import java.net.URL;
import java.text.NumberFormat;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

/**
 * The inputs used to create an {@link AutoParam}.
 *
 * @param <Q> The quantity type of the parameter.
 */
public class AutoParamInputs<Q extends Quantity> {

	/** The database the parameter is put in. */
	public ParamDatabase theDatabase;

	/** The format used to display the value. */
	public NumberFormat numFormat;

	/** The label that identifies the parameter. */
	public String label;

	/** A description of the parameter. */
	public String desc;

	/** The image of the parameter's symbol, or null. */
	public URL symbolURL;

	/** The display unit. */
	public Unit<Q> theUnits;

	/** The units the user may pick, or null. */
	public Unit<Q>[] availUnits;

	/** The method that calculates the parameter, or null if it is only entered. */
	public AbstractParamMethod<Q> theMethod;

	/** The verifier of entered values, or null. */
	public ParamVerifier<Q> verifierMethod;

}
