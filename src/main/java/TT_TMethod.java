/*
 * Computes the cone total-to-static temperature ratio from free-stream Mach number, shock angle
 * and ratio of specific heats, handing the physics to the shared conicalShock solver.
 */
import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;

public class TT_TMethod extends AbstractParamMethod<Dimensionless> implements SharedData {

    public TT_TMethod(String machLabel, String thetaSLabel, String gammaLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = machLabel;
        _inputLabels[1] = thetaSLabel;
        _inputLabels[2] = gammaLabel;
    }

    //  Override the calc() method to provide the correct functionality.
    @SuppressWarnings("unchecked")
    @Override
    public Parameter<Dimensionless> calc(Parameter[] p) throws Exception {
        // Inputs arrive in the label order set by the constructor: Mach, shock angle, gamma.
        double M = p[0].doubleValue(Dimensionless.UNIT);
        double thetaS = p[1].doubleValue(Angle.UNIT);
        double gamma = p[2].getValue();
        // Gamma is set before each call because the solver is shared through SharedData and keeps
        // the last gamma it was given.
        conicalShock.setGamma(gamma);
        double tt_t = conicalShock.coneTT_T(M, thetaS);
        return Parameter.valueOf(tt_t, Dimensionless.UNIT);
    }
}
