import rentevan.js.ParamTools.AutoParam;
import rentevan.js.ParamTools.AutoParamInput;
import rentevan.js.ParamTools.AutoParamInputs;
import rentevan.js.ParamTools.ParamDatabase;
import rentevan.js.ParamTools.ParamException;
import rentevan.js.ParamTools.ParamVerifier;
import rentevan.swing.AboutJMenuItem;
import rentevan.swing.AppUtilities;
import rentevan.swing.MDIApplication;
import rentevan.swing.QuitJMenuItem;
import rentevan.swing.StandardMacAboutFrame;
import rentevan.util.GeneralFormat;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Dimensionless;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Application that computes the flow properties of a supersonic cone.
 *
 */
public class SupersonicCone extends MDIApplication implements SharedData {

    //  Static variables to set parameters that affect the look
    //  of the window.
    private static final short WIN_WIDTH = 680;
    /**
     * Default window size passed to AppUtilities.positionWindow for every AppWindow.
     */
    private static final short WIN_HEIGHT = 550;

    /**
     * Counts AppWindow constructions across the whole application. It is only ever incremented, so
     * the numbers of closed windows are not reused.
     */
    private static int _windowCount = 0;

    /**
     * Loaded once during class initialization, before main's try block runs, so main's handlers do
     * not catch a missing bundle here.
     */
    private static final ResourceBundle RESBUNDLE = ResourceBundle.getBundle("appStrings", Locale.getDefault());


    /**
     * Launch this application by creating it and then letting it run.
     */
    public static void main(String[] args) {
        // Parameter errors and resource URL errors each get their own dialog title, and anything
        // else goes to the general handler. Every failure path exits with status 0.
        try {
            //  Make sure the look and feel is set to match the current platform:
            AppUtilities.setSystemLAF();

            //  Use the system menu bar on Mac OS:
            System.setProperty("apple.laf.useScreenMenuBar", "true");

            //  Create the application and let it run:
            new SupersonicCone(RESBUNDLE.getString("appName"));

        } catch (ParamException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), RESBUNDLE.getString("paramErrorTitle"),
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), RESBUNDLE.getString("paramDispErrorTitle"),
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        } catch (Throwable t) {
            t.printStackTrace();
            AppUtilities.showException(null, RESBUNDLE.getString("unexpectedTitle"),
                    RESBUNDLE.getString("unexpectedMsg"), t);
            System.exit(0);
        }

    }

    /**
     * Sets up the menu bar for the application and initialize some variables.
     *
     * @param name The name that will be used for this application
     */
    @SuppressWarnings("deprecation")
    public SupersonicCone(String name) throws Exception {
        super(name);

        // The frameless menu bar is built without a Windows menu. Each AppWindow builds its own
        // bar, and that bar has one.
        setFramelessJMenuBar(createMenuBar(false));
        // The constructor opens the first window itself, so the application always starts with one
        // window.
        AppWindow firstWindow = new AppWindow(name);
        addWindow(firstWindow);
        firstWindow.setVisible(true);
    }

    /**
     * Handle the "New" menu item.
     *
     * @param event The menu event object.
     * @return the new window, or null if it could not be created.
     */
    @Override
    public Frame handleNew(ActionEvent event) {
        // Stays null if creation fails. Errors are shown in a dialog and not rethrown. The window
        // counter may already have advanced, so the next window skips a number.
        Frame newWindow = null;
        try {
            newWindow = new AppWindow(RESBUNDLE.getString("appName"));
            addWindow(newWindow);
            newWindow.setVisible(true);
        } catch (ParamException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), RESBUNDLE.getString("paramErrorTitle"),
                    JOptionPane.ERROR_MESSAGE);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.getMessage(), RESBUNDLE.getString("paramDispErrorTitle"),
                    JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtilities.showException(null, RESBUNDLE.getString("unexpectedTitle"),
                    RESBUNDLE.getString("unexpectedMsg"), ex);
        }

        return newWindow;
    }

    /**
     * General purpose routine that sets up the menu bar for the application.
     *
     * @param isNewWindow true to include the Windows menu.
     * @return the main menu bar.
     * @throws java.lang.NoSuchMethodException if a menu item's handler method can not be found.
     */
    private JMenuBar createMenuBar(boolean isNewWindow) throws NoSuchMethodException {

        JMenuBar menuBar = new JMenuBar();

        // Each entry holds the item text, the accelerator key and the handler method name, in that
        // order, for AppUtilities.buildMenu. The same list is cleared and reused for the Edit
        // menu.
        List itemList = new ArrayList();

        // File menu:
        itemList.add(new String[]{RESBUNDLE.getString("newItemText"), RESBUNDLE.getString("newItemKey"), "handleNew"});
        itemList.add(new String[]{RESBUNDLE.getString("openItemText"), RESBUNDLE.getString("openItemKey"), null});
        itemList.add(new String[3]);
        itemList.add(new String[]{RESBUNDLE.getString("closeItemText"), RESBUNDLE.getString("closeItemKey"),
                    "handleClose"});
        itemList.add(new String[]{RESBUNDLE.getString("saveItemText"), RESBUNDLE.getString("saveItemKey"), null});
        itemList.add(new String[]{RESBUNDLE.getString("saveAsItemText"), null, null});

        JMenu fileMenu = AppUtilities.buildMenu(this, RESBUNDLE.getString("fileMenuText"), itemList);
        menuBar.add(fileMenu);

        //  Add a quit menu item if it isn't set automatically.
        if (!QuitJMenuItem.isAutomaticallyPresent()) {
            fileMenu.addSeparator();
            fileMenu.add(getQuitJMenuItem());
        }
        // Runs on every menu bar build, so each new window registers the quit handler again.
        setQuitHandler(new QuitHandler() {
            public void handleQuitRequestWith(QuitEvent event, QuitResponse response) {
                handleQuit(event, response);
            }
        });

        // Edit menu:
        itemList.clear();
        itemList.add(new String[]{RESBUNDLE.getString("undoItemText"), RESBUNDLE.getString("undoItemKey"), null});
        itemList.add(new String[]{RESBUNDLE.getString("redoItemText"), null, null});
        itemList.add(new String[3]);
        itemList.add(new String[]{RESBUNDLE.getString("cutItemText"), RESBUNDLE.getString("cutItemKey"), null});
        itemList.add(new String[]{RESBUNDLE.getString("copyItemText"), RESBUNDLE.getString("copyItemKey"), null});
        itemList.add(new String[]{RESBUNDLE.getString("pasteItemText"), RESBUNDLE.getString("pasteItemKey"), null});

        menuBar.add(AppUtilities.buildMenu(this, RESBUNDLE.getString("editMenuText"), itemList));

        //  Add the Windows menu if needed:
        if (isNewWindow) {
            // Only window menu bars pass true.
            menuBar.add(newWindowsMenu(RESBUNDLE.getString("windowsMenuText")));
        }

        //  Add an about menu.
        setAboutHandler(createAboutHandler());
        // As with the quit handler, the about handler is registered again on every build. The Help
        // menu is added only where the system does not already supply an About item.
        if (!AboutJMenuItem.isAutomaticallyPresent()) {
            //  Put the about option at the bottom of the Help menu on Windows and Linux.
            //  It is normal not to use a Help menu on the Mac (use About on the App menu).
            JMenu helpMenu = new JMenu(RESBUNDLE.getString("helpMenuText"));
            menuBar.add(helpMenu);
            helpMenu.add(getAboutJMenuItem());
        }

        return menuBar;
    }

    /**
     * Create an about handler that displays the info on this app.
     */
    public AboutHandler createAboutHandler() {
        // A new about frame is built on each request.
        AboutHandler handler = new AboutHandler() {
            public void handleAbout(final AboutEvent e) {
                //  Load the application icon from the resource file:
                Icon appIcon = null;
                try {
                    // getSystemResource returns null for a missing resource, and ImageIcon then
                    // throws on the null URL. The catch leaves appIcon null, so the default
                    // information icon is used below.
                    URL iconURL = ClassLoader.getSystemResource(RESBUNDLE.getString("applicationIconURL"));
                    appIcon = new ImageIcon(iconURL);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                //  If that fails, use the default icon...
                if (Objects.isNull(appIcon)) {
                    appIcon = UIManager.getIcon("OptionPane.informationIcon");
                }

                //  Create and show the "about" window:
                String aboutText = readAboutText(RESBUNDLE.getString("aboutTextURLStr"));
                StandardMacAboutFrame about = new StandardMacAboutFrame(RESBUNDLE.getString("appName"),
                        RESBUNDLE.getString("appVersion") + " - " + RESBUNDLE.getString("appModDate"));
                about.setApplicationIcon(appIcon);
                about.setCopyright(RESBUNDLE.getString("copyright"));
                about.setCredits(aboutText, "text/html");
                about.setHyperlinkListener(new HyperlinkListener() {
                    public void hyperlinkUpdate(HyperlinkEvent e) {
                        // Only ACTIVATED (click) events open the browser, and hover events are
                        // ignored. Failures from toURI or browse are printed and otherwise
                        // swallowed.
                        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                            try {
                                browse(e.getURL().toURI());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                about.setVisible(true);
            }
        };
        return handler;
    }

    /**
     * Helper method that will read the contents of the "About" text file
     * specified by the URL string argument and return it as a String.
     *
     * @param aboutTextURLStr The URL string specifying the location of the
     * "about" text.
     */
    private String readAboutText(String aboutTextURLStr) {
        String aboutText = null;
        try {
            // Resolved by the system class loader against the classpath root, not this class's
            // package.
            URL aboutURL = ClassLoader.getSystemResource(aboutTextURLStr);
            // A missing resource is reported like an unreadable one, so the fallback below is used.
            if (aboutURL == null) {
                throw new FileNotFoundException(aboutTextURLStr);
            }
            // Decoded as UTF-8 whatever the platform default charset is; closed on success or error.
            try (InputStream aboutStream = aboutURL.openStream();
                    InputStreamReader reader = new InputStreamReader(aboutStream, "UTF-8")) {
                StringWriter buff = new StringWriter();
                // Reads one character at a time until read() returns -1 at end of stream.
                int ch = reader.read();
                while (ch != -1) {
                    buff.write(ch);
                    ch = reader.read();
                }
                aboutText = buff.toString();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Built-in fallback HTML, used when the text is missing or reading fails.
            aboutText = "<html><body><b>Author:</b><br>Alex Sample<br>"
                    + "<a href=\"mailto:asample@mail.example\">asample@mail.example</a><br>";
            aboutText += "<P ALIGN=CENTER><BR>" + SupersonicCone.this.getResourceBundle().getString("appName")
                    + " comes with ABSOLUTELY NO WARRANTY;";
            aboutText += "</body></html>";
        }

        return aboutText;
    }

    //******************************************************************************
    //      This is a subclass of JFrame that displays the input and output windows.
    //******************************************************************************
    private class AppWindow extends JFrame {

        //  Create a parameter database:
        private final ParamDatabase _pdb = new ParamDatabase();

        //*************************************************************
        //      Constructor for the main window of this application.
        //*************************************************************
        public AppWindow(String title) throws Exception {
            // The counter is incremented before the title is built. The first window gets the bare
            // title, the second gets "title 2", and so on. The counter advances even if the rest
            // of this constructor throws.
            super(title + ((++SupersonicCone._windowCount) > 1 ? (" " + SupersonicCone._windowCount)
                    : ""));

            // Closing a window disposes only that window.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);

            // true adds the Windows menu to this window's own bar.
            setJMenuBar(createMenuBar(true));

            //  Create the parameters in the database.
            initParams();

            //  Lay out the GUI region for this app.
            Container ccp = getContentPane();
            ccp.setLayout(new BorderLayout());

            JPanel headerRgn = layoutInfoRgn(title, RESBUNDLE.getString("versionTxt") + " "
                    + RESBUNDLE.getString("appVersion"),
                    RESBUNDLE.getString("writtenByTxt") + "  " + RESBUNDLE.getString("appAuthor"),
                    RESBUNDLE.getString("appModDate"));
            ccp.add(headerRgn, BorderLayout.NORTH);

            JPanel contentRgn = new JPanel(new BorderLayout());
            ccp.add(contentRgn, BorderLayout.CENTER);

            // Class.getResource resolves relative to this class's package. A missing image gives a
            // null URL, and construction of the window fails.
            URL imageURL = SupersonicCone.class.getResource(RESBUNDLE.getString("illustrationLabelImg"));
            ImageIcon conImage = new ImageIcon(imageURL);
            JLabel imageLabel = new JLabel(conImage);
            contentRgn.add(imageLabel, BorderLayout.CENTER);

            //  Lay out the top portion of the parameter input fields region...
            List<String> topList = new ArrayList<>();
            // These symbols must match the labels given in initParams exactly. List order is
            // layout order, filled row by row with three per row.
            topList.add("Mach");
            topList.add("thetaC");
            topList.add("thetaS");
            topList.add("gamma");
            // initParams must already have run, because layoutOrderedParams throws for any symbol
            // missing from _pdb. The top parameters are editable inputs.
            JPanel paramPanel = layoutOrderedParams(_pdb, topList, true);
            contentRgn.add(paramPanel, BorderLayout.NORTH);

            //  Lay out the bottom portion of the parameter input fields region...
            List<String> bottomList = new ArrayList<>();
            bottomList.add("TT/T");
            bottomList.add("PT/P");
            bottomList.add("rhoT/rho");
            bottomList.add("Tc/T0");
            bottomList.add("Pc/P0");
            bottomList.add("rhoc/rho0");
            bottomList.add("Mc");
            // The results are shown read-only.
            paramPanel = layoutOrderedParams(_pdb, bottomList, false);
            contentRgn.add(paramPanel, BorderLayout.SOUTH);

            AppUtilities.positionWindow(this, WIN_WIDTH, WIN_HEIGHT);
        }

        /**
         * Method used to update the title of a window, it also updates the name
         * in the windows menu.
         *
         * @param title The new title of this window.
         */
        @SuppressWarnings("deprecation")
        public void setTitle(String title) {
            // Overridden so that the Windows menu entry follows the title change.
            super.setTitle(title);
            MDIApplication.windowTitleChanged(this);
        }

        /**
         * Lay out the upper info window region.
         *
         *
         * @param appName String containing the application name to be displayed
         * in the info region.
         * @param version String containing the application version.
         * @param author String containing the applications author.
         * @param lastModTime String containing the last mod time of the
         * application.
         * @return The layed out "information region" JPanel.
         */
        private JPanel layoutInfoRgn(String appName, String version, String author, String lastModTime) {

            JPanel infoRgn = new JPanel(new BorderLayout());

            //  Central information area:
            Box textBox = new Box(BoxLayout.Y_AXIS);
            textBox.add(new JLabel(appName));
            textBox.add(Box.createVerticalStrut(5));
            textBox.add(new JLabel(version));

            //  Author and last updated:
            Box authorBox = new Box(BoxLayout.Y_AXIS);
            authorBox.add(new JLabel(author));
            authorBox.add(Box.createVerticalStrut(5));
            authorBox.add(new JLabel(lastModTime));

            Box hb = new Box(BoxLayout.X_AXIS);
            hb.add(textBox);
            hb.add(Box.createHorizontalStrut(40));
            hb.add(authorBox);
            infoRgn.add(hb, BorderLayout.WEST);

            // Clear button in the top right corner:
            JButton clearButton = new JButton(RESBUNDLE.getString("clearAllBtnStr"));
            clearButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Clears only this window's database. Other windows keep their values.
                    AutoParam.clearAllParams(_pdb);
                }
            });
            clearButton.setToolTipText(RESBUNDLE.getString("clearAllToolTip"));
            infoRgn.add(clearButton, BorderLayout.EAST);

            infoRgn.setBorder(new EmptyBorder(10, 20, 10, 20));

            return infoRgn;
        }

        //***************************************************************
        //  This helper method creates the parameter panel for the
        //  listed parameters, editable or not as we specify.
        //***************************************************************
        private JPanel layoutOrderedParams(ParamDatabase pdb, List<String> symbolList, boolean isEditable)
                throws MalformedURLException {

            //  Lay out the parameter input fields.
            int numCols = 3;
            // Fields are placed left to right and wrap after numCols. The top list of 4 gives rows
            // of 3 and 1, and the bottom list of 7 gives rows of 3, 3 and 1.
            int gx = 0, gy = 0;
            GridBagConstraints gbc = new GridBagConstraints();
            GridBagLayout gbl = new GridBagLayout();
            JPanel panel = new JPanel(gbl);

            Iterator<String> iter = symbolList.iterator();
            while (iter.hasNext()) {
                String symbol = iter.next();
                // Integer division gives each column a weightx of 100/3 = 33, with a weighty of
                // 10.
                AppUtilities.buildConstraints(gbc, gx, gy, 1, 1, 100 / numCols, 10);
                gbc.fill = GridBagConstraints.BOTH;
                gbc.anchor = GridBagConstraints.CENTER;

                AutoParam p = (AutoParam) pdb.get(symbol);
                // A missing symbol is reported as a NullPointerException naming the symbol, and it
                // propagates out of the AppWindow constructor.
                if (p == null) {
                    throw new NullPointerException(RESBUNDLE.getString("paramNotFoundMsg1") + " " + symbol + " "
                            + RESBUNDLE.getString("paramNotFoundMsg2"));
                }
                AutoParamInput paramInput = new AutoParamInput(p);
                paramInput.setEditable(isEditable);
                gbl.setConstraints(paramInput, gbc);
                panel.add(paramInput);

                gx++;
                if (gx >= numCols) {
                    gx = 0;
                    gy++;
                }
            }

            return panel;
        }

        //*****************************************************************
        //  Initialize all the parameters needed for this application.
        //*****************************************************************
        public void initParams() throws Exception {
            //  Initialize commonly used arguments for parameter creation:
            Unit u = NonSI.DEGREE_ANGLE;
            // Angles display in degrees by default, with Angle.UNIT (radians) as the alternative.
            // The calc methods always read angles in Angle.UNIT, whatever the display unit.
            Unit[] angleUnits = {u, Angle.UNIT};
            // This one inputs object is reused for every parameter. Each block below sets every
            // field again so nothing carries over from the previous parameter, and new blocks must
            // do the same.
            AutoParamInputs inputs = new AutoParamInputs<>();
            inputs.theDatabase = _pdb;
            inputs.numFormat = new GeneralFormat();

            //  Now create the parameter objects...
            inputs.label = "gamma";
            inputs.desc = "Ratio of specific heats.";
            inputs.symbolURL = getResource("GammaLabelImg");
            inputs.theUnits = Dimensionless.UNIT;
            inputs.availUnits = null;
            inputs.theMethod = null;
            inputs.verifierMethod = new GammaVerifier();
            new AutoParam<>(inputs).setValue(1.4);

            inputs.label = "Mach";
            inputs.desc = "Free-stream Mach number.";
            inputs.symbolURL = getResource("MinfLabelImg");
            inputs.theUnits = Dimensionless.UNIT;
            inputs.availUnits = null;
            // Mach, thetaC and thetaS are each computed from the other two plus gamma. Their
            // method objects also serve as verifiers, and the cast requires each one to implement
            // ParamVerifier.
            inputs.theMethod = new MachMethod("thetaC", "thetaS", "gamma");
            inputs.verifierMethod = (ParamVerifier) inputs.theMethod;
            new AutoParam<>(inputs);

            inputs.label = "thetaC";
            inputs.desc = "Cone half-angle.";
            inputs.symbolURL = getResource("thetaCLabelImg");
            inputs.theUnits = u;
            inputs.availUnits = angleUnits;
            inputs.theMethod = new ThetaCMethod("Mach", "thetaS", "gamma");
            inputs.verifierMethod = (ParamVerifier) inputs.theMethod;
            new AutoParam<>(inputs);

            inputs.label = "thetaS";
            inputs.desc = "Oblique shock wave angle.";
            inputs.symbolURL = getResource("thetaSLabelImg");
            inputs.theUnits = u;
            inputs.availUnits = angleUnits;
            inputs.theMethod = new ThetaSMethod("Mach", "thetaC", "gamma");
            inputs.verifierMethod = (ParamVerifier) inputs.theMethod;
            new AutoParam<>(inputs);

            // Every output depends on Mach, thetaS and gamma, not on thetaC, and has no verifier.
            inputs.label = "TT/T";
            inputs.desc = "Total-temp. to static temp. ratio at cone surface.";
            inputs.symbolURL = getResource("TT_TLabelImg");
            inputs.theUnits = Dimensionless.UNIT;
            inputs.availUnits = null;
            inputs.theMethod = new TT_TMethod("Mach", "thetaS", "gamma");
            inputs.verifierMethod = null;
            new AutoParam<>(inputs);

            inputs.label = "PT/P";
            inputs.desc = "Total-pressure to static pressure ratio at cone surface.";
            inputs.symbolURL = getResource("PT_PLabelImg");
            inputs.theUnits = Dimensionless.UNIT;
            inputs.availUnits = null;
            inputs.theMethod = new PT_PMethod("Mach", "thetaS", "gamma");
            inputs.verifierMethod = null;
            new AutoParam<>(inputs);

            inputs.label = "rhoT/rho";
            inputs.desc = "Total-density to static density ratio at cone surface.";
            inputs.symbolURL = getResource("rhoT_rhoLabelImg");
            inputs.theUnits = Dimensionless.UNIT;
            inputs.availUnits = null;
            inputs.theMethod = new RhoT_RhoMethod("Mach", "thetaS", "gamma");
            inputs.verifierMethod = null;
            new AutoParam<>(inputs);

            inputs.label = "Tc/T0";
            inputs.desc = "Static temp. at cone surface to free-stream static temp. ratio.";
            inputs.symbolURL = getResource("Tc_TinfLabelImg");
            inputs.theUnits = Dimensionless.UNIT;
            inputs.availUnits = null;
            inputs.theMethod = new Tc_T0Method("Mach", "thetaS", "gamma");
            inputs.verifierMethod = null;
            new AutoParam<>(inputs);

            inputs.label = "Pc/P0";
            inputs.desc = "Static pressure at cone surface to free-stream static pressure ratio.";
            inputs.symbolURL = getResource("Pc_PinfLabelImg");
            inputs.theUnits = Dimensionless.UNIT;
            inputs.availUnits = null;
            inputs.theMethod = new Pc_P0Method("Mach", "thetaS", "gamma");
            inputs.verifierMethod = null;
            new AutoParam<>(inputs);

            inputs.label = "rhoc/rho0";
            inputs.desc = "Static density at cone surface to free-stream static density ratio.";
            inputs.symbolURL = getResource("rhoC_rhoinfLabelImg");
            inputs.theUnits = Dimensionless.UNIT;
            inputs.availUnits = null;
            inputs.theMethod = new Rhoc_Rho0Method("Mach", "thetaS", "gamma");
            inputs.verifierMethod = null;
            new AutoParam<>(inputs);

            inputs.label = "Mc";
            inputs.desc = "Mach number at the cone surface.";
            inputs.symbolURL = getResource("McLabelImg");
            inputs.theUnits = Dimensionless.UNIT;
            inputs.availUnits = null;
            inputs.theMethod = new McMethod("Mach", "thetaS", "gamma");
            inputs.verifierMethod = null;
            new AutoParam<>(inputs);

            //  Establish links between all of the parameters.
            AutoParam.linkAllParams(_pdb);

        }

        //  Routine used to decipher image resource file URLs...
        private URL getResource(String key) {
            // Resolved relative to AppWindow's package, which is SupersonicCone's. Returns null if
            // the named file is missing.
            return this.getClass().getResource(RESBUNDLE.getString(key));
        }
    }

}
