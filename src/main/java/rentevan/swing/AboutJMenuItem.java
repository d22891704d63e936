package rentevan.swing;

import java.awt.Desktop;

import javax.swing.JMenuItem;

/**
 * The menu item that shows information about an application. The {@link MDIApplication} hands
 * one out for each menu bar that needs it.
 */
public class AboutJMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	/**
	 * @param appName The name of the application.
	 */
	public AboutJMenuItem(String appName) {
		super("About " + appName);
	}

	/**
	 * Returns true where the platform's own application menu already has an About item.
	 */
	public static boolean isAutomaticallyPresent() {
		// isDesktopSupported is checked first because getDesktop throws
		// UnsupportedOperationException where there is no desktop.
		return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_ABOUT);
	}

}
