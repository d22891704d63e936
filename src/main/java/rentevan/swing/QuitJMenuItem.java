package rentevan.swing;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The menu item that quits an application. The {@link MDIApplication} hands one out for each menu
 * bar that needs it.
 */
public class QuitJMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	public QuitJMenuItem() {
		super("Quit");
		// Q with the platform's menu shortcut modifier.
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
	}

	/**
	 * Returns true where the platform's own application menu already has a Quit item.
	 */
	public static boolean isAutomaticallyPresent() {
		// True only when the Desktop API exists and supports APP_QUIT_HANDLER.
		return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER);
	}

}
