/*
 * Checks Param values outside the automatic linking: a small database must survive Java
 * serialization and XML writing unchanged, and a ParamInput must move text into its Param and
 * back. Sitting in the ParamTools package lets it reach the panel's text field directly.
 */
package rentevan.js.ParamTools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import rentevan.util.GeneralFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

import javolution.xml.XMLObjectReader;
import javolution.xml.XMLObjectWriter;

import org.junit.Test;

public class ParamTest {

    @SuppressWarnings("unchecked")
    private static ParamDatabase database() {
        // thetaC has a value, two units and a format; Mach starts from NaN with no unit list or
        // format, so both filled and empty fields are written and read.
        ParamDatabase db = new ParamDatabase();
        db.put("thetaC", new Param<Angle>("thetaC", "Cone half-angle.", 10, NonSI.DEGREE_ANGLE,
                new Unit[]{NonSI.DEGREE_ANGLE, Angle.UNIT}, new GeneralFormat()));
        db.put("Mach", new Param<Dimensionless>("Mach", "Free-stream Mach number.", Double.NaN,
                Dimensionless.UNIT, null, null));
        return db;
    }

    /**
     * Matches params by label, so order need not be kept; formats are compared only on whether one
     * is present.
     */
    private static void assertSameParams(ParamDatabase expected, ParamDatabase actual) {
        assertEquals(expected.size(), actual.size());
        for (Param<?> e : expected) {
            Param<?> a = actual.get(e.getLabel());
            assertEquals(e.toString(), a.toString());
            assertEquals(e.getDescription(), a.getDescription());
            assertEquals(e.getUnit(), a.getUnit());
            assertArrayEquals(e.getAvailUnits(), a.getAvailUnits());
            assertEquals(e.getNumberFormat() == null, a.getNumberFormat() == null);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void databaseRoundTripsThroughSerializationAndXML() throws Exception {
        ParamDatabase db = database();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(db);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertSameParams(db, (ParamDatabase) in.readObject());

        bytes = new ByteArrayOutputStream();
        XMLObjectWriter writer = XMLObjectWriter.newInstance(bytes);
        writer.write(db, "db");
        writer.close();
        XMLObjectReader reader = XMLObjectReader.newInstance(new ByteArrayInputStream(bytes.toByteArray()));
        ParamDatabase read = reader.read("db");
        assertSameParams(db, read);
        // The stored value is read in radians and turned back to degrees, so the round trip must
        // keep 10 degrees to within 1e-12.
        assertEquals(10, ((Param<Angle>) read.get("thetaC")).get().doubleValue(Angle.UNIT) * 180 / Math.PI, 1e-12);
    }

    @Test
    public void inputPanelSetsThePlainParam() {
        @SuppressWarnings("unchecked")
        Param<Angle> thetaC = (Param<Angle>) database().get("thetaC");
        ParamInput<Angle> input = new ParamInput<Angle>(thetaC);
        // The panel shows the param's value when built; getInput parses the text into the param,
        // and empty text leaves it undefined.
        assertEquals("10", input._theTField.getText());

        input._theTField.setText("2.5");
        input.getInput();
        assertEquals(2.5, thetaC.getValue(), 0);

        input._theTField.setText("10");
        input.getInput();
        assertEquals(10, thetaC.getValue(), 0);

        input._theTField.setText("");
        input.getInput();
        assertFalse(thetaC.isDefined());

        // resetText goes the other way, showing the param's current value; a param with no unit
        // and no format must still show 1.
        thetaC.setValue(0.5);
        input.resetText();
        assertEquals("0.5", input._theTField.getText());

        ParamInput<Dimensionless> unitless = new ParamInput<Dimensionless>(
                new Param<Dimensionless>("n", "No unit.", 1, null, null, null));
        unitless.resetText();
        assertEquals("1", unitless._theTField.getText());
    }

}
