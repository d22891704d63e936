package rentevan.js.param;

import java.io.Serializable;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

/**
 * An immutable value of a physical quantity together with the unit it is given in.
 *
 * @param <Q> The quantity type of this parameter.
 */
public final class Parameter<Q extends Quantity> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An angle of zero.
	 */
	public static final Parameter<Angle> ZERO_ANGLE = valueOf(0, Angle.UNIT);

	private final double _value;
	private final Unit<Q> _unit;

	private Parameter(double value, Unit<Q> unit) {
		_value = value;
		_unit = unit;
	}

	/**
	 * Returns a parameter with the given value in the given unit.
	 *
	 * @param value The value, NaN if undefined.
	 * @param unit  The unit of the value.
	 */
	public static <Q extends Quantity> Parameter<Q> valueOf(double value, Unit<Q> unit) {
		return new Parameter<Q>(value, unit);
	}

	/**
	 * Returns the value of this parameter in its own unit.
	 */
	public double getValue() {
		return _value;
	}

	/**
	 * Returns the value of this parameter converted to the given unit.
	 *
	 * @param unit The unit to convert the value to.
	 */
	public double doubleValue(Unit<Q> unit) {
		// Equal units skip the converter, so the stored value comes back exactly.
		return _unit.equals(unit) ? _value : _unit.getConverterTo(unit).convert(_value);
	}

	/**
	 * Returns true if this parameter is less than the given one, both taken in this unit.
	 *
	 * @param p The parameter to compare with.
	 */
	public boolean isLessThan(Parameter<Q> p) {
		// The comparison is done in this parameter's unit. NaN on either side gives false.
		return _value < p.doubleValue(_unit);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Parameter)) {
			return false;
		}
		Parameter<?> p = (Parameter<?>) obj;
		// Double.compare counts NaN equal to NaN and 0.0 unequal to −0.0, which matches hashCode.
		// The same amount in different units is not equal.
		return Double.compare(_value, p._value) == 0 && _unit.equals(p._unit);
	}

	public int hashCode() {
		return Double.hashCode(_value) * 31 + _unit.hashCode();
	}

}
