package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import java.util.ArrayList;
import java.util.List;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A parameter that is calculated by its method from the other parameters of its database
 * whenever the user has not entered it. A value set with {@link #setValue} or {@link #set} is
 * entered; {@link #makeUndefined} un-enters it. After every change all parameters that are not
 * entered are calculated again from the entered ones. When a parameter is entered while all the
 * inputs of its method are entered, the earliest entered of those inputs that has a method of its
 * own is calculated instead, so the values always agree.
 *
 * @param <Q> The quantity type associated with this parameter.
 */
public class AutoParam<Q extends Quantity> extends AdvParam<Q> {

	private static final long serialVersionUID = 1L;

	/**
	 * Counts the entries, so that the order in which parameters were entered is known.
	 */
	private static long _entryCount = 0;

	private final transient AbstractParamMethod<Q> _method;
	private final transient ParamDatabase _db;
	private transient AutoParam<?>[] _inputs;
	private transient List<ChangeListener> _listeners = new ArrayList<ChangeListener>();

	/**
	 * When this parameter was entered, 0 if it is not entered.
	 */
	private long _entered = 0;

	/**
	 * Creates a new undefined parameter and puts it into the database of the inputs.
	 *
	 * @param inputs The database, label, description, units, format, method and verifier.
	 */
	public AutoParam(AutoParamInputs<Q> inputs) {
		super(inputs.label, inputs.desc, Double.NaN, inputs.theUnits, inputs.availUnits, inputs.numFormat,
				inputs.symbolURL, inputs.verifierMethod);
		_method = inputs.theMethod;
		_db = inputs.theDatabase;
		_db.put(inputs.label, this);
	}

	/**
	 * Joins the inputs of the method of each parameter in the database to the parameters of the
	 * database, and calculates the parameters.
	 *
	 * @param db The database of AutoParams.
	 * @throws ParamException if a method input is not in the database.
	 */
	public static void linkAllParams(ParamDatabase db) throws ParamException {
		for (Param<?> param : db) {
			// Every parameter in the database must be an AutoParam, or this cast throws
			// ClassCastException.
			AutoParam<?> p = (AutoParam<?>) param;
			if (p._method != null) {
				String[] labels = p._method._inputLabels;
				p._inputs = new AutoParam<?>[labels.length];
				for (int i = 0; i < labels.length; i++) {
					p._inputs[i] = (AutoParam<?>) db.get(labels[i]);
					if (p._inputs[i] == null) {
						throw new ParamException("Input \"" + labels[i] + "\" of \"" + p.getLabel()
								+ "\" is not in the database.");
					}
				}
			}
		}
		// The calculation runs only after every method's inputs are linked.
		update(db);
	}

	/**
	 * Makes every parameter of the database undefined.
	 *
	 * @param db The database of AutoParams.
	 */
	public static void clearAllParams(ParamDatabase db) {
		for (Param<?> param : db) {
			((AutoParam<?>) param)._entered = 0;
		}
		update(db);
	}

	/**
	 * Enters a value in the display unit; NaN un-enters the parameter.
	 */
	@Override
	public void setValue(double value) {
		// A NaN entry is routed through makeUndefined so that it never counts as entered.
		if (Double.isNaN(value)) {
			//  An undefined value is not entered.
			makeUndefined();
			return;
		}
		super.setValue(value);
		// If every input is entered, this value and its method would both fix it. The
		// earliest-entered input that has a method is released so it can be calculated. When no
		// entered input has a method, nothing is released.
		if (_method != null && _inputs != null) {
			AutoParam<?> earliest = null;
			boolean allEntered = true;
			for (AutoParam<?> p : _inputs) {
				allEntered &= p._entered != 0;
				if (p._entered != 0 && p._method != null && (earliest == null || p._entered < earliest._entered)) {
					earliest = p;
				}
			}
			if (allEntered && earliest != null) {
				earliest._entered = 0;
			}
		}
		// The stamp is taken after the counter rises, so this parameter is always the latest
		// entry.
		_entered = ++_entryCount;
		update(_db);
	}

	/**
	 * Un-enters this parameter, so that it is calculated if it can be.
	 */
	@Override
	public void makeUndefined() {
		_entered = 0;
		update(_db);
	}

	/**
	 * Changes the display unit, converting the value.
	 */
	@Override
	public void changeUnits(Unit<Q> unit) {
		super.changeUnits(unit);
		fireChange();
	}

	/**
	 * Adds a listener told of every change of this parameter's value or unit.
	 */
	public void addChangeListener(ChangeListener listener) {
		_listeners.add(listener);
	}

	/**
	 * Calculates every parameter of the database that is not entered from the entered ones, and
	 * tells every listener.
	 */
	private static void update(ParamDatabase db) {
		List<AutoParam<?>> calculated = new ArrayList<AutoParam<?>>();
		for (Param<?> param : db) {
			AutoParam<?> p = (AutoParam<?>) param;
			// Parameters that are not entered are cleared first, so calculations see only entered
			// values and fresh results.
			if (p._entered == 0) {
				p.clearValue();
				if (p._method != null && p._inputs != null) {
					calculated.add(p);
				}
			}
		}
		boolean changed = true;
		// Passes repeat until none gains a value, so chains resolve in any database order. Each
		// extra pass defines at least one more parameter, so the loop ends.
		while (changed) {
			changed = false;
			for (AutoParam<?> p : calculated) {
				changed |= !p.isDefined() && p.calculate();
			}
		}
		// Every parameter's listeners are told, even when its value did not change.
		for (Param<?> param : db) {
			((AutoParam<?>) param).fireChange();
		}
	}

	/**
	 * Calculates this parameter if all its inputs are defined.
	 *
	 * @return true if this parameter got a value.
	 */
	@SuppressWarnings("rawtypes")
	private boolean calculate() {
		Parameter[] args = new Parameter[_inputs.length];
		for (int i = 0; i < args.length; i++) {
			if (!_inputs[i].isDefined()) {
				return false;
			}
			args[i] = _inputs[i].get();
		}
		try {
			// The result is converted to this display unit. A method that throws leaves the
			// parameter undefined.
			super.setValue(_method.calc(args).doubleValue(getUnit()));
		} catch (Exception ex) {
			clearValue();
		}
		return isDefined();
	}

	private void clearValue() {
		super.makeUndefined();
	}

	private void fireChange() {
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener listener : _listeners) {
			listener.stateChanged(event);
		}
	}

}
