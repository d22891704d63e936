/*
 * Solves for the cone half-angle from Mach number, shock angle and gamma, and also acts as the
 * verifier that keeps user-entered half-angles non-negative.
 */
import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.ParamTools.ParamVerifier;
import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;
import javax.swing.JOptionPane;

public class ThetaCMethod extends AbstractParamMethod<Angle> implements SharedData, ParamVerifier {

    public ThetaCMethod(String machLabel, String thetaSLabel, String gammaLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = machLabel;
        _inputLabels[1] = thetaSLabel;
        _inputLabels[2] = gammaLabel;
    }

    //  Override the calc() method to provide the correct functionality.
    @SuppressWarnings("unchecked")
    @Override
    public Parameter<Angle> calc(Parameter[] p) {
        double M = p[0].doubleValue(Dimensionless.UNIT);
        double thetaS = p[1].doubleValue(Angle.UNIT);
        double gamma = p[2].getValue();
        // Gamma goes in first because conicalShock is shared through SharedData and keeps whatever
        // gamma the previous caller left.
        conicalShock.setGamma(gamma);
        double thetaC = conicalShock.coneAngle(M, thetaS);
        return Parameter.valueOf(thetaC, Angle.UNIT);
    }

    @Override
    public Parameter check(Component component, Parameter p) {
        Parameter newP = p;
        // A negative entry such as -5 degrees is replaced by zero and reported in a dialog. Zero
        // or positive values pass through unchanged.
        if (newP.isLessThan(Parameter.ZERO_ANGLE)) {
            newP = Parameter.ZERO_ANGLE;
            JOptionPane.showMessageDialog(component, "Cone half-angle must be >= 0.",
                        "Out of Range", JOptionPane.ERROR_MESSAGE);
        }
        return newP;
    }

}
