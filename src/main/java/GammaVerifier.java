import rentevan.js.ParamTools.ParamVerifier;
import rentevan.js.param.Parameter;

import java.awt.Component;

import javax.measure.quantity.Dimensionless;
import javax.swing.JOptionPane;

/**
*  Value verifier that checks that a value of gamma (ratio of specific heats) is
*  in the correct range.
*/

 public class GammaVerifier implements ParamVerifier {

    /**
     * Exactly 1 is rejected too. NaN fails this comparison and is returned unchanged.
     */
    public Parameter check(Component comp, Parameter param) {

	    Parameter newParam = param;
	    double value = newParam.getValue();
	    
	    if(value <= 1) {
		    
		    // NaN marks the rejected value.
		    newParam = Parameter.valueOf(Double.NaN, Dimensionless.UNIT);

		    JOptionPane.showMessageDialog(comp, 
			    "The ratio of specific heats must be > 1.", 
			    "Out of Range", JOptionPane.ERROR_MESSAGE);

	    }

	    return newParam;
    }
 }
