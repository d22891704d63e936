package rentevan.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A number format that shows about six significant digits: plain decimals for ordinary
 * magnitudes and scientific notation for very large or very small ones. It parses what it
 * formats and plain numbers with or without an exponent.
 */
public class GeneralFormat extends NumberFormat {

	private static final long serialVersionUID = 1L;

	/**
	 * Accepts "12", "12.", ".5" and "1.5e-3"; no grouping, locale decimal sign, NaN or Infinity.
	 */
	private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

	/**
	 * Root symbols always give '.' as the decimal sign, as parse expects; the pattern keeps six
	 * significant digits, so 123456789 becomes "1.23457E8".
	 */
	private final DecimalFormat _scientific = new DecimalFormat("0.#####E0",
			DecimalFormatSymbols.getInstance(Locale.ROOT));

	public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
		double mag = Math.abs(number);
		// Both 0.0 and -0.0 print as "0"; NaN and infinities print as Double.toString does, which
		// parse does not read back.
		if (Double.isNaN(number) || Double.isInfinite(number) || number == 0) {
			return toAppendTo.append(number == 0 ? "0" : Double.toString(number));
		}
		// Plain notation for magnitudes in [0.001, 10000000).
		if (mag >= 1.0e-3 && mag < 1.0e7) {
			// The BigDecimal holds the exact binary value; rounding to six digits hides its error,
			// so 1.4 gives "1.4" and 31.206137 gives "31.2061".
			return toAppendTo.append(new BigDecimal(number).round(new MathContext(6)).stripTrailingZeros().toPlainString());
		}
		return _scientific.format(number, toAppendTo, pos);
	}

	public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
		// Longs beyond 2^53 lose precision in the conversion.
		return format((double) number, toAppendTo, pos);
	}

	public Number parse(String source, ParsePosition parsePosition) {
		// lookingAt anchors at the current index but not at the end, so trailing text is left and
		// the index shows where reading stopped.
		Matcher m = NUMBER.matcher(source).region(parsePosition.getIndex(), source.length());
		if (!m.lookingAt()) {
			// On failure the index is left as it was and null is returned.
			parsePosition.setErrorIndex(parsePosition.getIndex());
			return null;
		}
		parsePosition.setIndex(m.end());
		// Always a Double, even for "2".
		return Double.valueOf(m.group());
	}

}
