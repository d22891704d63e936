package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.measure.converter.ConversionException;
import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

import javolution.xml.XMLFormat;
import javolution.xml.XMLSerializable;
import javolution.xml.stream.XMLStreamException;

/**
 * A labelled parameter value that is kept in a {@link ParamDatabase}. The value is held in a
 * display unit that may be changed to any of the available units. A NaN value is undefined.
 *
 * @param <Q> The quantity type associated with this parameter.
 */
public class Param<Q extends Quantity> implements Serializable, XMLSerializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The texts used by the parameter input panels.
	 */
	public static final ResourceBundle RESOURCES = ResourceBundle.getBundle("rentevan.js.ParamTools.ParamResources");

	private String _label;
	private String _description;
	private double _value;
	private Unit<Q> _unit;

	/**
	 * The units the user may pick for this parameter, null if only the display unit is available.
	 */
	protected Unit<Q>[] _availUnits;

	private NumberFormat _numberFormat;

	/**
	 * Used only by the XML format, whose read fills in every field.
	 */
	private Param() {
	}

	/**
	 * Creates a new parameter.
	 *
	 * @param label       The label that identifies this parameter.
	 * @param description A description of this parameter.
	 * @param value       The value in the display unit, NaN if undefined.
	 * @param unit        The display unit.
	 * @param availUnits  The units the user may pick, or null.
	 * @param nf          The format used to display the value, or null.
	 */
	public Param(String label, String description, double value, Unit<Q> unit, Unit<Q>[] availUnits,
			NumberFormat nf) {
		_label = label;
		_description = description;
		_value = value;
		_unit = unit;
		_availUnits = availUnits;
		_numberFormat = nf;
	}

	/**
	 * Returns true if this parameter has a value.
	 */
	public boolean isDefined() {
		return !Double.isNaN(_value);
	}

	/**
	 * Returns the value of this parameter in its display unit.
	 */
	public Parameter<Q> get() {
		return Parameter.valueOf(_value, _unit);
	}

	/**
	 * Sets the value of this parameter, converted to the display unit.
	 */
	public void set(Parameter<Q> param) {
		setValue(param.doubleValue(_unit));
	}

	/**
	 * Returns the value of this parameter in its display unit, NaN if undefined.
	 */
	public double getValue() {
		return _value;
	}

	/**
	 * Sets the value of this parameter in its display unit.
	 */
	public void setValue(double value) {
		_value = value;
	}

	/**
	 * Makes this parameter undefined.
	 */
	public void makeUndefined() {
		_value = Double.NaN;
	}

	public Unit<Q> getUnit() {
		return _unit;
	}

	public Unit<Q>[] getAvailUnits() {
		return _availUnits;
	}

	/**
	 * Changes the display unit of this parameter, converting its value.
	 *
	 * @param unit The new display unit.
	 * @throws ConversionException if the value can not be converted to the new unit.
	 */
	public void changeUnits(Unit<Q> unit) throws ConversionException {
		// The converter is fetched before anything is assigned, so a ConversionException leaves
		// both the value and the unit unchanged.
		_value = _unit.getConverterTo(unit).convert(_value);
		_unit = unit;
	}

	public NumberFormat getNumberFormat() {
		return _numberFormat;
	}

	public String getLabel() {
		return _label;
	}

	public String getDescription() {
		return _description;
	}

	public String toString() {
		return _label + " = " + _value + " " + _unit;
	}


	//
	// XML serialization: the number format is saved by its class alone.
	//
	@SuppressWarnings({"rawtypes", "unchecked"})
	protected static final XMLFormat<Param> XML = new XMLFormat<Param>(Param.class) {

		public Param newInstance(Class<Param> cls, XMLFormat.InputElement xml) {
			return new Param();
		}

		public void write(Param param, XMLFormat.OutputElement xml) throws XMLStreamException {
			xml.setAttribute("label", param._label);
			xml.setAttribute("description", param._description);
			// An undefined value is written as NaN. read also falls back to NaN when the attribute
			// is missing.
			xml.setAttribute("value", param._value);
			xml.setAttribute("unit", param._unit.toString());
			if (param._availUnits != null) {
				StringBuilder units = new StringBuilder();
				for (Unit unit : param._availUnits) {
					// Every unit is followed by ';', so two units give text such as "m;ft;".
					units.append(unit).append(';');
				}
				xml.setAttribute("availUnits", units);
			}
			xml.add(param._numberFormat, "format");
		}

		public void read(XMLFormat.InputElement xml, Param param) throws XMLStreamException {
			param._label = xml.getAttribute("label", (String) null);
			param._description = xml.getAttribute("description", (String) null);
			param._value = xml.getAttribute("value", Double.NaN);
			param._unit = Unit.valueOf(xml.getAttribute("unit", ""));
			String units = xml.getAttribute("availUnits", (String) null);
			if (units != null) {
				// The limit −1 keeps the empty string after the final ';'. The last name is
				// therefore skipped: "m;ft;" gives ["m", "ft", ""], which is two units.
				String[] names = units.split(";", -1);
				param._availUnits = new Unit[names.length - 1];
				for (int i = 0; i < names.length - 1; i++) {
					param._availUnits[i] = Unit.valueOf(names[i]);
				}
			}
			param._numberFormat = xml.get("format");
		}
	};

}
