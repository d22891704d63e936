package rentevan.js.ParamTools;

import rentevan.util.HelpSystem;

import java.net.URL;
import java.text.NumberFormat;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

/**
 * A parameter that also has a symbol image, a verifier for the values the user enters and
 * possibly a help system.
 *
 * @param <Q> The quantity type associated with this parameter.
 */
public class AdvParam<Q extends Quantity> extends Param<Q> {

	private static final long serialVersionUID = 1L;

	private URL _symbolURL;
	/**
	 * These are transient, so Java serialization does not write the verifier or the help system.
	 */
	private transient ParamVerifier<Q> _verifier;

	/**
	 * The help system for this parameter, null if there is no help.
	 */
	protected transient HelpSystem _helpSystem;

	/**
	 * The image shown on the help button, null for a text button.
	 */
	protected URL _helpImageURL;

	/**
	 * Creates a new parameter.
	 *
	 * @param symbolURL The image of the parameter's symbol, or null to show its label.
	 * @param verifier  The verifier of entered values, or null.
	 * @see Param#Param
	 */
	public AdvParam(String label, String description, double value, Unit<Q> unit, Unit<Q>[] availUnits,
			NumberFormat nf, URL symbolURL, ParamVerifier<Q> verifier) {
		super(label, description, value, unit, availUnits, nf);
		_symbolURL = symbolURL;
		_verifier = verifier;
	}

	public URL getSymbolURL() {
		return _symbolURL;
	}

	public ParamVerifier<Q> getVerifier() {
		return _verifier;
	}

	/**
	 * Help is offered only when _helpSystem is set.
	 */
	public boolean isHelpAvail() {
		return _helpSystem != null;
	}

	public URL getHelpImageURL() {
		return _helpImageURL;
	}

	public HelpSystem getHelpSystem() {
		return _helpSystem;
	}

}
