package rentevan.swing;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JTextField;

/**
 * A text field for entering a number shown in a given NumberFormat.
 */
public class DecimalField extends JTextField {

	private static final long serialVersionUID = 1L;

	private final NumberFormat _format;

	/**
	 * Creates a field showing the given value.
	 *
	 * @param value   The value shown.
	 * @param columns The width of the field in columns.
	 * @param format  The format of the number.
	 */
	public DecimalField(double value, int columns, NumberFormat format) {
		this(columns, format);
		setValue(value);
	}

	/**
	 * Creates an empty field.
	 *
	 * @param columns The width of the field in columns.
	 * @param format  The format of the number.
	 */
	public DecimalField(int columns, NumberFormat format) {
		super(columns);
		_format = format;
	}

	/**
	 * Returns the number in the field, NaN if the field is empty or does not hold a number.
	 */
	public double getValue() {
		// Surrounding spaces are trimmed so they do not fail the full-length test below.
		String text = getText().trim();
		ParsePosition pos = new ParsePosition(0);
		Number value = _format.parse(text, pos);
		// Parsing stops at the first unreadable character. Requiring the whole text to be read
		// rejects input such as "12abc" rather than taking 12. An empty field parses to null.
		if (value == null || pos.getIndex() != text.length()) {
			return Double.NaN;
		}
		return value.doubleValue();
	}

	/**
	 * Shows the given value in the field.
	 */
	public void setValue(double value) {
		setText(_format.format(value));
	}

}
