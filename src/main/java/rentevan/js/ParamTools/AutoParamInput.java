package rentevan.js.ParamTools;

import java.net.MalformedURLException;

import javax.measure.quantity.Quantity;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An input panel for an {@link AutoParam} that shows the parameter again whenever its value or
 * unit changes.
 *
 * @param <Q> The quantity type associated with this parameter.
 */
public class AutoParamInput<Q extends Quantity> extends AdvParamInput<Q> {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new input panel for the given parameter.
     *
     * @param param The parameter to be shown in this entry panel.
     */
    public AutoParamInput(AutoParam<Q> param) throws MalformedURLException {
        super(param);
        // The panel text is redrawn on each value or unit change, including the change events
        // update fires for every parameter in the database.
        param.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                resetText();
            }
        });
    }

}
