/*
 * Checks how GeneralFormat switches between plain and scientific notation, how it parses, and how
 * DecimalField reads its text through that format.
 */
package rentevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import rentevan.swing.DecimalField;

import org.junit.Test;

public class GeneralFormatTest {

    private final GeneralFormat format = new GeneralFormat();

    @Test
    public void plainForOrdinaryScientificForExtremeMagnitudes() throws Exception {
        // Ordinary magnitudes print plain with six significant digits (31.20609094 becomes
        // 31.2061), very small or large ones switch to E notation, and parse accepts a lowercase e
        // and a leading dot.
        assertEquals("31.2061", format.format(31.20609094));
        assertEquals("-0.00123457", format.format(-0.001234567));
        assertEquals("0", format.format(0.0));
        assertEquals("1.23457E-5", format.format(1.234567e-5));
        assertEquals("1.5E10", format.format(1.5e10));
        assertEquals(1.23457e-5, format.parse("1.23457E-5").doubleValue(), 0);
        assertEquals(-2e3, format.parse("-2e3").doubleValue(), 0);
        assertEquals(0.5, format.parse(".5").doubleValue(), 0);
    }

    @Test
    public void fieldReadsNaNWhenEmptyOrUnreadable() {
        DecimalField field = new DecimalField(1.5, 10, format);
        assertEquals(1.5, field.getValue(), 0);
        // Blanks around the number are trimmed before parsing.
        field.setText(" 2 ");
        assertEquals(2, field.getValue(), 0);
        field.setText("");
        assertTrue(Double.isNaN(field.getValue()));
        // Trailing text makes the whole field unreadable rather than reading the leading 2.
        field.setText("2x");
        assertTrue(Double.isNaN(field.getValue()));
        field.setText("abc");
        assertTrue(Double.isNaN(field.getValue()));
    }

}
