import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.ParamTools.ParamVerifier;
import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;
import javax.swing.JOptionPane;

/**
*  A Method for calculating the free-stream Mach number from the cone half angle,
*  shock wave angle, and the ratio of specific heats for a gas.
*/

 public class MachMethod extends AbstractParamMethod<Dimensionless> 
    implements SharedData, ParamVerifier {

   /**
     *  Create a new MachMethod object.
     */
    public MachMethod(String thetaLabel, String bLabel, String gammaLabel) {
	    
	    // Label order fixes each input's index in calc: p[0], p[1], p[2].
	    _inputLabels = new String[3];
	    _inputLabels[0] = thetaLabel;
	    _inputLabels[1] = bLabel;
	    _inputLabels[2] = gammaLabel;
    }

@Override
	public Parameter<Dimensionless> calc(Parameter[] p) throws Exception {
		
		//Obtain input parameters.
		double theta = p[0].doubleValue(Angle.UNIT);
		double beta = p[1].doubleValue(Angle.UNIT);
		// The model is one static instance shared by every method, so gamma is set on each call
		// before the calculation uses it.
		double gamma = p[2].getValue();
		
		//Setup the model with the given gamma. 
		conicalShock.setGamma(gamma);
		
		//Perform the calculation.
		double M_infinity = conicalShock.freeStreamMach(theta, beta);
		
		return Parameter.valueOf(M_infinity, Dimensionless.UNIT);
	}

@Override
	public Parameter check(Component comp, Parameter param) {

	    Parameter newParam = param;
	    double value = newParam.getValue();
	    
	    // Exactly 1 is rejected as well. A NaN value passes, since the comparison is false.
	    if(value <= 1) {
		    
		    newParam = Parameter.valueOf(Double.NaN, Dimensionless.UNIT);

		    JOptionPane.showMessageDialog(comp, 
			    "Free-stream Mach number must be supersonic.", 
			    "Out of Range", JOptionPane.ERROR_MESSAGE);

	    }

	    return newParam;
    }


}
