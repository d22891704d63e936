/*
 * Drives the running program through its Swing windows: it starts the application once for all
 * tests, opens fresh windows with handleNew, types into fields found by their labels, clicks menu
 * items and buttons, and reads back the text shown. Component changes run on the event thread
 * through invokeAndWait, and a helper thread disposes any dialog an input raises so the test does
 * not block. Windows a test opens are listed in opened and disposed after it, while the first
 * window stays for the whole class. Quitting is checked in a separate JVM, since it ends the
 * process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import rentevan.js.ParamTools.AutoParamInput;
import rentevan.swing.StandardMacAboutFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.measure.quantity.Angle;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program as a user drives it, in windows under a (virtual) display.
 */
public class SupersonicConeTest {

    private static final String APP_NAME = "Supersonic Cone";

    private static SupersonicCone app;
    private static JFrame firstWindow;
    /**
     * Per test, since JUnit makes a new instance for each; the first window is never added, so it
     * survives every test.
     */
    private final List<Frame> opened = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                app = new SupersonicCone(APP_NAME);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        firstWindow = (JFrame) showingWindow(APP_NAME);
    }

    @After
    public void closeOpenedWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> opened.forEach(Window::dispose));
    }

    /**
     * Returns the first showing frame whose title matches exactly, in the order Window.getWindows
     * gives, or null when none does.
     */
    private static Window showingWindow(String title) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Frame && ((Frame) w).getTitle().equals(title)) {
                return w;
            }
        }
        return null;
    }

    private JFrame newWindow() throws Exception {
        // A one-slot array carries the frame out of the lambda, which can only capture effectively
        // final locals; invokeAndWait returns only after it is set.
        Frame[] frame = new Frame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = app.handleNew(null));
        opened.add(frame[0]);
        return (JFrame) frame[0];
    }

    /**
     * Depth-first over the whole component tree: a match is added and then searched inside as
     * well, so nested matches come after their container.
     */
    private static <T extends Component> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Picks the input panel whose first label reads the label followed by " =", so Mach is found
     * by the text "Mach =".
     */
    private static AutoParamInput<?> input(JFrame window, String label) {
        for (AutoParamInput<?> in : find(window.getContentPane(), AutoParamInput.class)) {
            if (find(in, JLabel.class).get(0).getText().equals(label + " =")) {
                return in;
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static JTextField field(JFrame window, String label) {
        return find(input(window, label), JTextField.class).get(0);
    }

    private static String text(JFrame window, String label) {
        return field(window, label).getText();
    }

    /**
     * Types a value into a field and presses Enter, closing every dialog that shows meanwhile.
     *
     * @return the titles of the dialogs closed.
     */
    private static List<String> type(JFrame window, String label, String value) throws Exception {
        // postActionEvent fires the field's action listeners as Enter would, which is how an entry
        // is taken; it runs inside closingDialogs because the entry may raise a dialog.
        return closingDialogs(() -> {
            JTextField f = field(window, label);
            f.setText(value);
            f.postActionEvent();
        });
    }

    /**
     * A dialog shown during the action, if modal, keeps invokeAndWait from returning until it
     * closes, so a poller disposes each showing JDialog and records its title.
     */
    private static List<String> closingDialogs(Runnable action) throws Exception {
        List<String> titles = Collections.synchronizedList(new ArrayList<>());
        AtomicBoolean done = new AtomicBoolean();
        Thread closer = new Thread(() -> {
            // seen makes each dialog count once, since it can still be showing on the next poll
            // before its queued dispose has run.
            Map<Window, Boolean> seen = new IdentityHashMap<>();
            while (!done.get()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && seen.put(w, true) == null) {
                        titles.add(((JDialog) w).getTitle());
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        // Daemon, so the poller can never keep the JVM alive on its own.
        closer.setDaemon(true);
        closer.start();
        try {
            SwingUtilities.invokeAndWait(action);
        } finally {
            // Stopping and joining before returning makes the list complete: no title is added
            // after the caller reads it.
            done.set(true);
            closer.join();
        }
        return titles;
    }

    /**
     * Searches the menu bar by menu text, then by item text; getItem gives null for entries that
     * are not menu items, such as separators, hence the null check.
     */
    private static JMenuItem menuItem(JFrame window, String menu, String item) {
        for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
            JMenu m = window.getJMenuBar().getMenu(i);
            if (m.getText().equals(menu)) {
                for (int j = 0; j < m.getItemCount(); j++) {
                    if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) {
                        return m.getItem(j);
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    private static List<String> windowsMenu(JFrame window) {
        List<String> titles = new ArrayList<>();
        // Takes the third menu of the bar as the Windows menu.
        JMenu m = window.getJMenuBar().getMenu(2);
        for (int j = 0; j < m.getItemCount(); j++) {
            titles.add(m.getItem(j).getText());
        }
        return titles;
    }

    @Test
    public void startsWithOneWindowOfFields() {
        // Mach, the two angles and gamma are editable inputs; the seven ratio and Mc fields are
        // read-only, and gamma starts at 1.4.
        assertEquals(APP_NAME, firstWindow.getTitle());
        List<String> texts = new ArrayList<>();
        find(firstWindow.getContentPane(), JLabel.class).forEach(l -> texts.add(l.getText()));
        assertTrue(texts.toString(), texts.contains("Version 1.0") && texts.contains("Written by:  Alex Sample"));
        assertTrue(find(firstWindow.getContentPane(), AbstractButton.class).get(0).getText().equals("Clear All"));
        for (String label : new String[]{"Mach", "thetaC", "thetaS", "gamma"}) {
            assertTrue(label, field(firstWindow, label).isEditable());
        }
        for (String label : new String[]{"TT/T", "PT/P", "rhoT/rho", "Tc/T0", "Pc/P0", "rhoc/rho0", "Mc"}) {
            assertFalse(label, field(firstWindow, label).isEditable());
        }
        assertEquals("1.4", text(firstWindow, "gamma"));
    }

    @Test
    public void computesTheThirdAndTheRatiosFromTwoInputs() throws Exception {
        // Expects six significant digits, for example 31.2061 for the shock angle at Mach 2 and a
        // 10 degree cone; a new gamma must then change the results.
        JFrame w = newWindow();
        type(w, "Mach", "2");
        type(w, "thetaC", "10");
        assertEquals("31.2061", text(w, "thetaS"));
        assertEquals("1.29252", text(w, "Pc/P0"));
        assertEquals("1.83403", text(w, "Mc"));
        for (String label : new String[]{"TT/T", "PT/P", "rhoT/rho", "Tc/T0", "rhoc/rho0"}) {
            assertFalse(label, text(w, label).isEmpty());
        }
        type(w, "gamma", "1.3");
        assertNotEquals("31.2061", text(w, "thetaS"));
        assertNotEquals("1.83403", text(w, "Mc"));
    }

    @Test
    public void outOfRangeInputIsRefusedOrReplaced() throws Exception {
        JFrame w = newWindow();
        // A zero-degree cone makes the shock a Mach wave, so Mach is 1/sin 35°, about 1.74345.
        type(w, "thetaC", "0");
        type(w, "thetaS", "35");
        assertEquals("1.74345", text(w, "Mach"));

        // Each bad entry raises exactly one dialog titled Out of Range; gamma and Mach are left
        // empty, while the angles fall back to 0.
        assertEquals(List.of("Out of Range"), type(w, "gamma", "1"));
        assertEquals("", text(w, "gamma"));
        assertEquals(List.of("Out of Range"), type(w, "Mach", "0.9"));
        assertEquals("", text(w, "Mach"));
        assertEquals(List.of("Out of Range"), type(w, "thetaC", "-5"));
        assertEquals("0", text(w, "thetaC"));
        assertEquals(List.of("Out of Range"), type(w, "thetaS", "-5"));
        assertEquals("0", text(w, "thetaS"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void unitMenuSwitchesAnAngleToRadians() throws Exception {
        JFrame w = newWindow();
        type(w, "thetaC", "10");
        JComboBox<Object> units = find(input(w, "thetaC"), JComboBox.class).get(0);
        // Selecting radians converts the value shown: 10 × π/180 ≈ 0.1745329, shown as 0.174533.
        SwingUtilities.invokeAndWait(() -> units.setSelectedItem(Angle.UNIT));
        assertEquals("0.174533", text(w, "thetaC"));
    }

    @Test
    public void clearAllEmptiesOnlyItsWindow() throws Exception {
        JFrame a = newWindow();
        JFrame b = newWindow();
        type(a, "Mach", "2");
        type(b, "Mach", "2");
        // The first button in the content pane is Clear All, as the startup test checks; each
        // window keeps its own parameters, so b is untouched.
        AbstractButton clear = find(a.getContentPane(), AbstractButton.class).get(0);
        SwingUtilities.invokeAndWait(clear::doClick);
        assertEquals("", text(a, "Mach"));
        assertEquals("", text(a, "gamma"));
        assertEquals("2", text(b, "Mach"));
        assertEquals("1.4", text(b, "gamma"));
    }

    @Test
    public void newWindowsAreListedAndClosed() throws Exception {
        // Comparing the Windows menu before and after File > New isolates the one new title, since
        // every Windows menu is rebuilt when a window is added.
        List<String> before = windowsMenu(firstWindow);
        SwingUtilities.invokeAndWait(menuItem(firstWindow, "File", "New")::doClick);
        List<String> after = windowsMenu(firstWindow);
        after.removeAll(before);
        JFrame created = (JFrame) showingWindow(after.get(0));
        opened.add(created);
        assertTrue(created.getTitle().matches(APP_NAME + " \\d+"));
        assertEquals(1, after.size());

        // The item sits in its menu's popup, so closing goes to the window owning that menu rather
        // than the focused one; the empty invokeAndWait lets events queued by disposal, such as
        // the closed notice that rebuilds the menus, run before the checks.
        SwingUtilities.invokeAndWait(menuItem(created, "File", "Close")::doClick);
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(created.isDisplayable());
        assertEquals(before, windowsMenu(firstWindow));
    }

    @Test
    public void aboutShowsNameVersionCopyrightAndCredits() throws Exception {
        SwingUtilities.invokeAndWait(menuItem(firstWindow, "Help", "About " + APP_NAME)::doClick);
        StandardMacAboutFrame about = (StandardMacAboutFrame) showingWindow("About " + APP_NAME);
        opened.add(about);
        List<String> texts = new ArrayList<>();
        find(about.getContentPane(), JLabel.class).forEach(l -> texts.add(l.getText()));
        assertTrue(texts.toString(), texts.containsAll(List.of(APP_NAME, "Version 1.0 - December 12, 2026",
                "Copyright (C) 2026 Alex Sample")));
        String credits = find(about.getContentPane(), javax.swing.JEditorPane.class).get(0).getText();
        assertTrue(credits, credits.contains("Alex Sample"));
    }

    /**
     * Starts the program and chooses File > Quit.
     */
    public static class QuitRun {
        /**
         * If Quit returns without ending the JVM, exit code 2 makes that visible to
         * quitEndsTheProgram.
         */
        public static void main(String[] args) throws Exception {
            SupersonicConeTest.start();
            SwingUtilities.invokeAndWait(menuItem(firstWindow, "File", "Quit")::doClick);
            System.exit(2);
        }
    }

    @Test
    public void quitEndsTheProgram() throws Exception {
        // Runs QuitRun in a child JVM with the same java and class path, sharing this process's
        // output; it must end within 60 seconds with code 0.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), QuitRun.class.getName()).inheritIO().start();
        assertTrue("still running", p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

}
