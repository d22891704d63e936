import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;

/**
*  A Method for calculating the cone Mach number from the free-stream Mach number,
*  shock wave angle, and the ratio of specific heats for a gas.
*/

 public class McMethod extends AbstractParamMethod<Dimensionless> implements SharedData {

   /**
     *  Create a new McMethod object.
     */
    public McMethod(String MInfLabel, String bLabel, String gammaLabel) {
	    
	    // Label order fixes each input's index in calc: p[0] Mach, p[1] shock angle, p[2] gamma.
	    _inputLabels = new String[3];
	    _inputLabels[0] = MInfLabel;
	    _inputLabels[1] = bLabel;
	    _inputLabels[2] = gammaLabel;
    }

@Override
	public Parameter<Dimensionless> calc(Parameter[] p) throws Exception {
		
		//Obtain input parameters.
		double M_infinity = p[0].doubleValue(Dimensionless.UNIT);
		double beta = p[1].doubleValue(Angle.UNIT);
		// The shared static model keeps whatever gamma the last method set, so it is reset here on
		// every call.
		double gamma = p[2].getValue();
		
		//Setup the model with the given gamma. 
		conicalShock.setGamma(gamma);
		
		//Perform the calculation.
		double Mc = conicalShock.coneMach(M_infinity, beta);
		
		return Parameter.valueOf(Mc, Dimensionless.UNIT);
	}

}
