package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;
import rentevan.swing.DecimalField;
import rentevan.util.HelpSystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Makes an input panel for a {@link Parameter} or a subclass like the
 * {@link AdvParam} class.
 * <br>
 * This is a JavaBean class.
 *
 * <br>
 * @opt attributes
 * @opt all
 * @opt operations
 * @opt types
 *
 * @param <Q> The quantity type associated with this parameter.
 *
 */
public class AdvParamInput<Q extends Quantity> extends ParamInput<Q> {

    //	Private global variables:
    private static final long serialVersionUID = 5290575010422455062L;

    protected JPanel _bottomPanel;

    /**
     * Creates a new empty instance of AdvParamInput to use with newInstance() in the case where
     * this class is used as a JavaBean.
     */
    protected AdvParamInput() {
    }

    /**
     * Creates a new instance of AdvParamInput.
     *
     * @param param The parameter to be shown in this entry panel.
     */
    @SuppressWarnings("unchecked")
    public AdvParamInput(AdvParam<Q> param) throws MalformedURLException {

        super(new BorderLayout());

        _theParam = param;

        //	Get the NumberFormat to use to display the number:
        _nf = param.getNumberFormat();
        // Falling back to the locale default format keeps the field usable when the parameter
        // carries no format of its own.
        if (_nf == null) {
            _nf = NumberFormat.getInstance();
        }

        //	Create the text field to get the param input.
        if (param.isDefined()) {
            _theTField = new DecimalField(param.getValue(), 10, _nf);
        } else {
            _theTField = new DecimalField(10, _nf);
        }
        _tfActionListener = new TextFieldListener();
        _tfFocusListener = new TextFieldFocusL();
        _theTField.addActionListener(_tfActionListener);
        _theTField.addFocusListener(_tfFocusListener);
        this.add(_theTField, BorderLayout.CENTER);

        //	Create a label for the panel:
        URL symbolURL = param.getSymbolURL();
        // A symbol image, when given, replaces the text label; both carry the description as a
        // tooltip.
        if (symbolURL == null) {
            JLabel label = new JLabel(param.getLabel() + " =", SwingConstants.RIGHT);
            Font f = new Font("Serif", Font.PLAIN, 12);
            label.setFont(f);
            label.setLabelFor(_theTField);
            label.setToolTipText(param.getDescription());
            this.add(label, BorderLayout.WEST);
        } else {
            ImageIcon image = new ImageIcon(symbolURL);
            JLabel label = new JLabel(image, SwingConstants.RIGHT);
            label.setLabelFor(_theTField);
            label.setToolTipText(param.getDescription());
            this.add(label, BorderLayout.WEST);
        }

        //	Create a rangeMenu if alternate units are present,
        //	otherwise just output the default units:
        if (param._availUnits == null || param._availUnits.length <= 1) {
            String s = " ";
            Unit un = param.getUnit();
            if (un != null) {
                s += un.toString();
            }
            s += " ";
            JLabel units = new JLabel(s, SwingConstants.LEFT);
            this.add(units, BorderLayout.EAST);
        } else {
            JComboBox units = new JComboBox(param.getAvailUnits());
            units.addActionListener(new UnitMenuListener());
            units.setToolTipText(RESOURCES.getString("availUnitsToolTip"));
            // The current unit is selected after the listener is attached, so the listener also
            // sees this first selection.
            units.setSelectedItem(param.getUnit());
            this.add(units, BorderLayout.EAST);
        }

        //	Create a panel for things to go on the bottom.
        _bottomPanel = new JPanel();
        // The bottom panel is added even when empty so subclasses or callers can place extra
        // controls in it.
        this.add(_bottomPanel, BorderLayout.SOUTH);

        //	Create the help button:
        if (param.isHelpAvail()) {
            //	Create the button and specify what to do when clicked.
            JButton b;
            URL helpURL = param.getHelpImageURL();
            if (helpURL != null) {
                b = new JButton(new ImageIcon(helpURL));
                // With an image the border is hidden so only the icon shows.
                b.setBorderPainted(false);
            } else {
                b = new JButton(RESOURCES.getString("helpBtnText"));
            }
            b.setAlignmentX(Component.CENTER_ALIGNMENT);
            b.setAlignmentY(Component.CENTER_ALIGNMENT);
            b.setMargin(new Insets(0, 0, 0, 0));
            b.addActionListener(new ButtonL());
            b.setToolTipText(RESOURCES.getString("helpBtnToolTip"));
            _bottomPanel.add(b);
        }

        setOldValue();
    }

    /**
     * Get the text out of the field and store in the parameter.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void getInput() {
        //	If the user has left the parameter value undefined then set the Parameter appropriately:
        double numb = _theTField.getValue();
        // A NaN from the field means the entry was left blank or unreadable, so the parameter
        // becomes undefined instead of taking a number, and no verifier runs.
        if (Double.isNaN(numb)) {
            _theParam.makeUndefined();
            setOldValue();
            return;
        }

        //	Only reset the param if the input has changed!
        //	(Avoids rounding errors when the param is repeatedly set and retrieved).
        if (numb != _oldValue) {
            // Setting only when the value differs from the last one shown keeps a value read back
            // unchanged from being rounded through the display format again.
            _theParam.setValue(numb);

            //	Was a ParamVerifier specified?
            ParamVerifier<Q> verifier = ((AdvParam) _theParam).getVerifier();
            if (verifier != null) {
                //	Yes, verify that this parameter is OK.
                Parameter<Q> q = _theParam.get();
                //	Note: This only handles instances of ParamGUI that are implemented as Components:
                Parameter<Q> sq = verifier.check(SwingUtilities.getRoot(this), q);
                // The verifier may hand back a corrected parameter; only when it differs is it
                // stored and the field redrawn, so an accepted value is left exactly as entered.
                if (!q.equals(sq)) {
                    //	If the param is changed, store the new value
                    //	and reset the text in the text field:
                    _theParam.set(sq);
                    // The text is refreshed after the store so the field shows the value the
                    // verifier settled on, not what was typed.
                    resetText();
                }
            }
        }

        // The stored value becomes the baseline, so a later return to an earlier value is seen.
        setOldValue();
    }


//    ================================
//
//	Private inner classes:
//
//    ================================
//

    /**
     * Pass any button clicks to the HelpSystem attached to the Parameter.
     */
    private class ButtonL implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            // Same cast as in getInput; the button only exists when the parameter reported help as
            // available, and a null help system makes the click do nothing.
            HelpSystem helpSystem = ((AdvParam) _theParam).getHelpSystem();
            if (helpSystem != null) {
                helpSystem.showHelp();
            }
        }

    }

}
