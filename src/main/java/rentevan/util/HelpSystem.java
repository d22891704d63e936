package rentevan.util;

/**
 * The interface of an object that shows help to the user.
 */
public interface HelpSystem {

	/**
	 * Shows the help.
	 */
	public void showHelp();

}
