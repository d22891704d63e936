package rentevan.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Helper methods used by Swing applications.
 */
public class AppUtilities {

	/**
	 * Sets the look and feel of the platform the program runs on.
	 */
	public static void setSystemLAF() {
		try {
			// On failure the current look and feel stays and only the stack trace is printed.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows an error dialog with a message and the exception.
	 *
	 * @param parent The component the dialog is shown over, or null.
	 * @param title  The title of the dialog.
	 * @param msg    The message.
	 * @param t      The exception that occurred.
	 */
	public static void showException(Component parent, String title, String msg, Throwable t) {
		JOptionPane.showMessageDialog(parent, msg + "\n" + t, title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Builds a menu. Each row is a String[3]: the item text, the accelerator key (or null) and the
	 * name of the target's public method, taking an ActionEvent, that handles the item. A null
	 * method name gives a disabled item, and a row of nulls a separator.
	 *
	 * @param target The object whose methods handle the items.
	 * @param title  The title of the menu.
	 * @param rows   The rows of the menu.
	 * @return the menu.
	 * @throws NoSuchMethodException if the target has no method of a row's name.
	 */
	@SuppressWarnings("rawtypes")
	public static JMenu buildMenu(final Object target, String title, List rows) throws NoSuchMethodException {
		JMenu menu = new JMenu(title);
		for (Object o : rows) {
			String[] row = (String[]) o;
			// Only a row whose three entries are all null is a separator. A row with some nulls
			// still becomes an item.
			if (row[0] == null && row[1] == null && row[2] == null) {
				menu.addSeparator();
				continue;
			}
			JMenuItem item = new JMenuItem(row[0]);
			if (row[1] != null) {
				// Only the first character of the key is used, with the platform's menu shortcut
				// modifier. An empty string throws StringIndexOutOfBoundsException.
				item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.getExtendedKeyCodeForChar(row[1].charAt(0)),
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			}
			if (row[2] == null) {
				item.setEnabled(false);
			} else {
				// The method is looked up once, while the menu is built, so a wrong name fails
				// here rather than on a click. getMethod finds only public methods.
				final Method handler = target.getClass().getMethod(row[2], ActionEvent.class);
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							// Exceptions from the handler are printed, not rethrown, so the menu
							// keeps working.
							handler.invoke(target, e);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			}
			menu.add(item);
		}
		return menu;
	}

	/**
	 * Sizes a window and centres it on the screen.
	 */
	public static void positionWindow(Window window, int width, int height) {
		window.setSize(width, height);
		// Passing null centres the window on the screen.
		window.setLocationRelativeTo(null);
	}

	/**
	 * Sets the grid position, size and weights of a GridBagConstraints.
	 */
	public static void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy) {
		gbc.gridx = gx;
		gbc.gridy = gy;
		gbc.gridwidth = gw;
		gbc.gridheight = gh;
		// The int weights widen to the double fields.
		gbc.weightx = wx;
		gbc.weighty = wy;
	}

}
