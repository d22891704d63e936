package rentevan.tools.math;

/**
 * The checked exception thrown by a {@link VectorFunction} when its function can not be
 * evaluated.
 */
public class RootException extends Exception {

	/**
	 * Exception is Serializable; a fixed id keeps the stream identity stable.
	 */
	private static final long serialVersionUID = 1L;

}
