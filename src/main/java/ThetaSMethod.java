import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.ParamTools.ParamVerifier;
import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;
import javax.swing.JOptionPane;

/**
 * Computes the shock wave angle from Mach, cone half-angle and gamma, and also checks shock angles
 * the user enters.
 */
public class ThetaSMethod extends AbstractParamMethod<Angle> implements SharedData, ParamVerifier {

    /**
     * The labels are stored in the order calc reads its inputs: Mach first, cone half-angle
     * second, gamma third.
     */
    public ThetaSMethod(String machLabel, String thetaCLabel, String gammaLabel) {
        _inputLabels = new String[3];
        _inputLabels[0] = machLabel;
        _inputLabels[1] = thetaCLabel;
        _inputLabels[2] = gammaLabel;
    }

    //  Override the calc() method to provide the correct functionality.
    @SuppressWarnings("unchecked")
    @Override
    public Parameter<Angle> calc(Parameter[] p) {
        double M = p[0].doubleValue(Dimensionless.UNIT);
        double thetaC = p[1].doubleValue(Angle.UNIT);
        // Gamma is dimensionless, so it is read in whatever unit the parameter holds.
        double gamma = p[2].getValue();
        // conicalShock keeps gamma between calls, so gamma is set on every calculation before the
        // shock angle is asked for.
        conicalShock.setGamma(gamma);
        double thetaS = conicalShock.shockAngle(M, thetaC);
        return Parameter.valueOf(thetaS, Angle.UNIT);
    }

    /**
     * A negative angle is replaced with zero after an error dialog.
     */
    @Override
    public Parameter check(Component component, Parameter p) {
        Parameter newP = p;
        // The comparison is made in the unit of the entered value. A NaN entry is never less than
        // zero, so it passes unchanged.
        if (newP.isLessThan(Parameter.ZERO_ANGLE)) {
            newP = Parameter.ZERO_ANGLE;
            JOptionPane.showMessageDialog(component, "Shock wave angle must be >= 0.",
                        "Out of Range", JOptionPane.ERROR_MESSAGE);
        }
        return newP;
    }

}
