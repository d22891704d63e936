package rentevan.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkListener;

/**
 * The About window of an application: its icon, name, version, copyright and credits.
 */
public class StandardMacAboutFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final JLabel _icon = new JLabel();
	private final JLabel _copyright = new JLabel();
	private final JEditorPane _credits = new JEditorPane();

	/**
	 * @param name    The name of the application.
	 * @param version The version of the application.
	 */
	public StandardMacAboutFrame(String name, String version) {
		super("About " + name);
		// Each About frame is freed when closed and stops counting among the showing windows.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JLabel nameLabel = new JLabel(name);
		nameLabel.setFont(nameLabel.getFont().deriveFont(Font.BOLD, 14));
		Box box = new Box(BoxLayout.Y_AXIS);
		box.add(_icon);
		box.add(nameLabel);
		box.add(new JLabel("Version " + version));
		box.add(_copyright);
		box.setBorder(new EmptyBorder(10, 10, 10, 10));
		getContentPane().add(box, BorderLayout.NORTH);

		_credits.setEditable(false);
		JScrollPane scroll = new JScrollPane(_credits);
		// Fixes the credits area at 300 x 150, so long credits scroll instead of stretching the
		// frame.
		scroll.setPreferredSize(new Dimension(300, 150));
		getContentPane().add(scroll, BorderLayout.CENTER);
	}

	public void setApplicationIcon(Icon icon) {
		_icon.setIcon(icon);
	}

	public void setCopyright(String copyright) {
		_copyright.setText(copyright);
	}

	/**
	 * Sets the credits, shown as text of the given MIME type (such as "text/html").
	 */
	public void setCredits(String text, String mimeType) {
		// Must come before setText: setText parses by the current content type, and changing the
		// type replaces the document.
		_credits.setContentType(mimeType);
		_credits.setText(text);
		// Keeps the scroll pane at the start of the credits.
		_credits.setCaretPosition(0);
	}

	/**
	 * Sets the listener told when a link in the credits is used.
	 */
	public void setHyperlinkListener(HyperlinkListener listener) {
		// Adds rather than replaces, so each call adds one more listener.
		_credits.addHyperlinkListener(listener);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			// Packed and centred on each showing, so the size follows the latest texts.
			pack();
			setLocationRelativeTo(null);
		}
		super.setVisible(visible);
	}

}
