import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;

/**
*  A Method for calculating the ratio of the boundary layer edge pressure to the free-stream static
*  pressure on a cone from the free-stream Mach number,
*  shock wave angle, and the ratio of specific heats for a gas.
*/

 public class Pc_P0Method extends AbstractParamMethod<Dimensionless> implements SharedData {

   /**
     *  Create a new Pc_P0Method object.
     */
    public Pc_P0Method(String M0Label, String bLabel, String gammaLabel) {
	    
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
		// The shock angle is converted to Angle.UNIT before reaching the model.
		double beta = p[1].doubleValue(Angle.UNIT);
		// The model is a shared static instance, so its gamma is reset on every call.
		double gamma = p[2].getValue();
		
		//Setup the model with the given gamma. 
		conicalShock.setGamma(gamma);
		
		//Perform the calculation.
		double Pc_P0 = conicalShock.coneP_P0(M_infinity, beta);
		
		return Parameter.valueOf(Pc_P0, Dimensionless.UNIT);
	}

}
