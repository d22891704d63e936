import rentevan.js.ParamTools.AbstractParamMethod;
import rentevan.js.param.Parameter;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;

/**
*  A Method for calculating the ratio of the boundary layer edge density to the free-stream static
*  density on a cone from the free-stream Mach number,
*  shock wave angle, and the ratio of specific heats for a gas.
*/

 public class Rhoc_Rho0Method extends AbstractParamMethod<Dimensionless> implements SharedData {

   /**
     *  Create a new Rhoc_Rho0Method object.
     */
    public Rhoc_Rho0Method(String M0Label, String bLabel, String gammaLabel) {
	    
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
		// The shared static model keeps the last gamma set by any method, so it is reset before
		// this calculation.
		double gamma = p[2].getValue();
		
		//Setup the model with the given gamma. 
		conicalShock.setGamma(gamma);
		
		//Perform the calculation.
		double Rhoc_Rho0 = conicalShock.coneRho_Rho0(M_infinity, beta);
		
		return Parameter.valueOf(Rhoc_Rho0, Dimensionless.UNIT);
	}

}
