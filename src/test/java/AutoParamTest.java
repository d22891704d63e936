/*
 * Builds a small database of cone parameters and checks how entered values drive the computed
 * ones: which parameters become defined, which entered value gets recomputed when one too many is
 * entered, and that a method naming an absent parameter makes linking fail. Each test builds its
 * own database, since JUnit makes a new instance for every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.ParamTools.AutoParam;
import rentevan.js.ParamTools.AutoParamInputs;
import rentevan.js.ParamTools.Param;
import rentevan.js.ParamTools.ParamDatabase;
import rentevan.js.ParamTools.ParamException;
import rentevan.util.GeneralFormat;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

import org.junit.Test;

/**
 * The parameters joined as the program joins them, with its own methods.
 */
public class AutoParamTest {

    private final ParamDatabase db = new ParamDatabase();

    /**
     * The constructed object is not kept here; the tests find it afterwards only through db by its
     * label, as p does.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void add(String label, Unit unit, AbstractParamMethod method) {
        AutoParamInputs inputs = new AutoParamInputs();
        inputs.theDatabase = db;
        inputs.numFormat = new GeneralFormat();
        inputs.label = label;
        inputs.theUnits = unit;
        inputs.theMethod = method;
        new AutoParam(inputs);
    }

    private Param<?> p(String label) {
        return db.get(label);
    }

    /**
     * gamma has no method, so it is only ever entered; it is set before linking, and the four
     * others each name three labels that linkAllParams must find in db.
     */
    private void buildCone() throws ParamException {
        add("gamma", Dimensionless.UNIT, null);
        p("gamma").setValue(1.4);
        add("Mach", Dimensionless.UNIT, new MachMethod("thetaC", "thetaS", "gamma"));
        add("thetaC", NonSI.DEGREE_ANGLE, new ThetaCMethod("Mach", "thetaS", "gamma"));
        add("thetaS", NonSI.DEGREE_ANGLE, new ThetaSMethod("Mach", "thetaC", "gamma"));
        add("Mc", Dimensionless.UNIT, new McMethod("Mach", "thetaS", "gamma"));
        AutoParam.linkAllParams(db);
    }

    @Test
    public void computesUndefinedParamsFromEnteredOnes() throws ParamException {
        // With Mach 2 and a 10 degree cone, the test expects a shock of about 31.206 degrees;
        // changing Mach then keeps both entered values and recomputes only thetaS.
        buildCone();
        p("Mach").setValue(2);
        assertFalse(p("thetaS").isDefined());
        p("thetaC").setValue(10);
        assertEquals(31.206, p("thetaS").getValue(), 1e-3);
        assertEquals(1.834, p("Mc").getValue(), 1e-3);

        p("Mach").setValue(3);
        assertEquals(3, p("Mach").getValue(), 0);
        assertEquals(10, p("thetaC").getValue(), 0);
        assertNotEquals(31.206, p("thetaS").getValue(), 0.1);

        p("thetaC").makeUndefined();
        assertFalse(p("thetaS").isDefined());
        assertFalse(p("Mc").isDefined());

        p("thetaC").setValue(10);
        AutoParam.clearAllParams(db);
        for (Param<?> param : db) {
            assertFalse(param.isDefined());
        }
    }

    @Test
    public void enteringTheThirdAngleOrMachComputesTheEarliestEntered() throws ParamException {
        // Three entries for a problem fixed by two: entering thetaS displaces Mach, the earliest
        // entered; entering Mach then displaces thetaC, now the earliest entered, giving 20.413
        // degrees.
        buildCone();
        p("Mach").setValue(2);
        p("thetaC").setValue(10);
        p("thetaS").setValue(30);
        assertEquals(10, p("thetaC").getValue(), 0);
        assertEquals(30, p("thetaS").getValue(), 0);
        assertNotEquals(2, p("Mach").getValue(), 0.01);

        p("Mach").setValue(3);
        assertEquals(20.413, p("thetaC").getValue(), 1e-3);
        assertEquals(30, p("thetaS").getValue(), 0);

        // The computed Mach is no longer an entered input that could be displaced.
        p("thetaC").setValue(20);
        assertEquals(3, p("Mach").getValue(), 0);
        assertNotEquals(30, p("thetaS").getValue(), 0.1);
    }

    @Test
    public void methodInputMissingFromTheDatabase() {
        add("gamma", Dimensionless.UNIT, null);
        add("Mc", Dimensionless.UNIT, new McMethod("Mach", "thetaS", "gamma"));
        try {
            AutoParam.linkAllParams(db);
            fail("no ParamException");
        } catch (ParamException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("Mach"));
        }
    }

}
