package rentevan.swing;

import java.awt.Desktop;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * An application that shows its documents in several top level windows, each with its own menu
 * bar. The windows are listed in every Windows menu. The application's strings are in the
 * resource bundle "appStrings".
 */
public abstract class MDIApplication {

	/**
	 * The open windows, in the order they were added.
	 */
	private static final List<Frame> _windows = new ArrayList<Frame>();

	/**
	 * The Windows menus handed out.
	 */
	private static final List<JMenu> _windowsMenus = new ArrayList<JMenu>();

	private final String _name;
	private QuitHandler _quitHandler;
	private AboutHandler _aboutHandler;

	/**
	 * @param name The name of the application.
	 */
	public MDIApplication(String name) {
		_name = name;
	}

	/**
	 * Creates and shows a new document window.
	 *
	 * @param event The menu event.
	 * @return the new window, or null if it could not be created.
	 */
	public abstract Frame handleNew(ActionEvent event);

	/**
	 * Closes the active window: the one whose menu holds the item chosen.
	 *
	 * @param event The menu event.
	 */
	public void handleClose(ActionEvent event) {
		// Defaults to the focused window; an item chosen from a menu instead names its own window
		// below, even when focus is elsewhere.
		Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		if (event != null && event.getSource() instanceof JMenuItem
				&& ((JMenuItem) event.getSource()).getParent() instanceof JPopupMenu) {
			// An item in a JMenu sits in that menu's JPopupMenu; the popup's invoker is the JMenu,
			// whose window ancestor is the frame that owns the menu bar.
			window = SwingUtilities.getWindowAncestor(((JPopupMenu) ((JMenuItem) event.getSource()).getParent()).getInvoker());
		}
		// Null when no window is active and the event came from no popup menu item; then nothing
		// is closed.
		if (window != null) {
			// Sending WINDOW_CLOSING rather than disposing runs the window's listeners and its
			// default close operation, so a window can still confirm or refuse.
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * Closes the windows and ends the program.
	 */
	public void handleQuit(QuitEvent event, QuitResponse response) {
		// Iterates a copy because each window's windowClosed listener removes it from _windows.
		for (Frame window : new ArrayList<Frame>(_windows)) {
			window.dispose();
		}
		// Reached only after every window is disposed; with the Quit item's own response this is
		// System.exit(0).
		response.performQuit();
	}

	/**
	 * Sets the menu bar shown when no window is open, where the platform shows one.
	 */
	public void setFramelessJMenuBar(JMenuBar menuBar) {
		// Elsewhere the call does nothing, so menus must also sit on each window.
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_MENU_BAR)) {
			Desktop.getDesktop().setDefaultMenuBar(menuBar);
		}
	}

	/**
	 * Adds a window to the application: it is listed in every Windows menu until it is closed.
	 */
	public void addWindow(final Frame window) {
		// _windows and _windowsMenus are static, so every MDIApplication instance shares one list
		// of windows and menus.
		_windows.add(window);
		window.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				_windows.remove(window);
				// Drops the closed window's own Windows menus so later rebuilds skip them; menus
				// not yet in any window have a null ancestor and stay.
				_windowsMenus.removeIf(menu -> SwingUtilities.getWindowAncestor(menu) == window);
				updateWindowsMenus();
			}
		});
		updateWindowsMenus();
	}

	/**
	 * Renames the entry of a window in the Windows menus.
	 */
	public static void windowTitleChanged(Frame window) {
		// Every menu is rebuilt from the current titles, so call this after each setTitle.
		updateWindowsMenus();
	}

	/**
	 * Returns a new menu that lists the open windows; choosing one brings it to the front.
	 */
	public JMenu newWindowsMenu(String title) {
		JMenu menu = new JMenu(title);
		_windowsMenus.add(menu);
		updateWindowsMenus();
		return menu;
	}

	/**
	 * Rebuilds every menu from scratch, one item per window, in the order the windows were added;
	 * 3 menus and 4 windows make 12 items.
	 */
	private static void updateWindowsMenus() {
		for (JMenu menu : _windowsMenus) {
			menu.removeAll();
			for (final Frame window : _windows) {
				JMenuItem item = new JMenuItem(window.getTitle());
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Restores an iconified window before raising it; toFront alone leaves it
						// minimised.
						window.setState(Frame.NORMAL);
						window.toFront();
						window.requestFocus();
					}
				});
				menu.add(item);
			}
		}
	}

	/**
	 * Sets the handler run by the Quit items, and by the platform's own Quit where it has one.
	 */
	public void setQuitHandler(QuitHandler handler) {
		_quitHandler = handler;
		// Without platform support the handler runs only from the Quit items.
		if (QuitJMenuItem.isAutomaticallyPresent()) {
			Desktop.getDesktop().setQuitHandler(handler);
		}
	}

	/**
	 * Returns a new Quit item that runs the quit handler.
	 */
	public QuitJMenuItem getQuitJMenuItem() {
		QuitJMenuItem item = new QuitJMenuItem();
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// performQuit ends the program with status 0; cancelQuit does nothing, so the
				// program keeps running.
				QuitResponse response = new QuitResponse() {
					public void performQuit() {
						System.exit(0);
					}

					public void cancelQuit() {
					}
				};
				// The QuitEvent constructor throws where the Desktop API is unsupported, so the
				// handler then gets null.
				QuitEvent event = Desktop.isDesktopSupported() ? new QuitEvent() : null;
				// A handler that was set decides; otherwise every window is closed and the program
				// exits.
				if (_quitHandler != null) {
					_quitHandler.handleQuitRequestWith(event, response);
				} else {
					handleQuit(event, response);
				}
			}
		});
		return item;
	}

	/**
	 * Sets the handler run by the About items, and by the platform's own About where it has one.
	 */
	public void setAboutHandler(AboutHandler handler) {
		_aboutHandler = handler;
		if (AboutJMenuItem.isAutomaticallyPresent()) {
			Desktop.getDesktop().setAboutHandler(handler);
		}
	}

	/**
	 * Returns a new About item that runs the about handler.
	 */
	public AboutJMenuItem getAboutJMenuItem() {
		AboutJMenuItem item = new AboutJMenuItem(_name);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no handler set, choosing the item does nothing.
				if (_aboutHandler != null) {
					_aboutHandler.handleAbout(Desktop.isDesktopSupported() ? new AboutEvent() : null);
				}
			}
		});
		return item;
	}

	/**
	 * Opens a link in the desktop's browser.
	 */
	public void browse(URI uri) throws IOException {
		Desktop.getDesktop().browse(uri);
	}

	/**
	 * Returns the application's strings.
	 */
	public ResourceBundle getResourceBundle() {
		// Throws MissingResourceException when no "appStrings" bundle is on the class path.
		return ResourceBundle.getBundle("appStrings");
	}

}
