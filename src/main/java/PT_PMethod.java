import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;

/**
*  A Method for calculating the cone stagnation pressure ratio from the free-stream Mach number,
*  shock wave angle, and the ratio of specific heats for a gas.
*/

 public class PT_PMethod extends AbstractParamMethod<Dimensionless> implements SharedData {

   /**
     *  Create a new PT_PMethod object.
     */
    public PT_PMethod(String M0Label, String bLabel, String gammaLabel) {
	    
	    // Label order fixes each input's index in calc: p[0] Mach, p[1] shock angle, p[2] gamma.
	    _inputLabels = new String[3];
	    _inputLabels[0] = M0Label;
	    _inputLabels[1] = bLabel;
	    _inputLabels[2] = gammaLabel;
    }

@Override
	public Parameter<Dimensionless> calc(Parameter[] p) throws Exception {
		
		//Obtain input parameters.
		double M_infinity = p[0].doubleValue(Dimensionless.UNIT);
		double beta = p[1].doubleValue(Angle.UNIT);
		// Gamma must be set on the shared static model before each calculation. Another method may
		// have left a different value.
		double gamma = p[2].getValue();
		
		//Setup the model with the given gamma. 
		conicalShock.setGamma(gamma);
		
		//Perform the calculation.
		double PT_P = conicalShock.conePT_P(M_infinity, beta);
		
		return Parameter.valueOf(PT_P, Dimensionless.UNIT);
	}

}
