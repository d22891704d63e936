/*
 * Computes the ratio of cone-surface static temperature to free-stream static temperature from
 * Mach number, shock angle and ratio of specific heats. The shared conicalShock solver does the
 * work.
 */
import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;

public class Tc_T0Method extends AbstractParamMethod<Dimensionless> implements SharedData {

    public Tc_T0Method(String machLabel, String thetaSLabel, String gammaLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = machLabel;
        _inputLabels[1] = thetaSLabel;
        _inputLabels[2] = gammaLabel;
    }

    //  Override the calc() method to provide the correct functionality.
    @SuppressWarnings("unchecked")
    @Override
    public Parameter<Dimensionless> calc(Parameter[] p) throws Exception {
        double M = p[0].doubleValue(Dimensionless.UNIT);
        // The shock angle is converted to the Angle base unit whatever unit it was entered in, so
        // the solver sees one unit.
        double thetaS = p[1].doubleValue(Angle.UNIT);
        double gamma = p[2].getValue();
        // The shared solver holds gamma between calls, so it is reset here first.
        conicalShock.setGamma(gamma);
        double t_t0 = conicalShock.coneT_T0(M, thetaS);
        return Parameter.valueOf(t_t0, Dimensionless.UNIT);
    }

}
