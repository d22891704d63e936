package rentevan.js.ParamTools;

/**
 * An exception thrown when parameters can not be set up as asked.
 */
public class ParamException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * linkAllParams puts the missing input's label and its parameter's label here.
	 */
	public ParamException(String msg) {
		super(msg);
	}

}
