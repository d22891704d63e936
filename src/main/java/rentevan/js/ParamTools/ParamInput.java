package rentevan.js.ParamTools;

import rentevan.js.param.Parameter;
import rentevan.swing.DecimalField;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.measure.converter.ConversionException;
import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A special JPanel for accepting input for a Parameter object.  This can be added
 * to any GUI where input for parameter values is needed.  It displays a 
 * JLabel that describes the parameter, a DecimalField for entering a new value
 * and a drop down menu for changing the unit of the parameter.  If the parameter
 * only has one unit available for it's material type then a non-editable JLabel
 * is displayed with the unit name to the right of the parameter entry field.
 * <p>
 * This object must be constructed around a specific Parameter object.  A DecimalField
 * is used to accept input for the parameter.  Parameter input is retrieved by calling 
 * the {@link #get} or {@link #getValue} methods.  If the parameter was 
 * undefined when this object was created, a new Parameter is created when the
 * {@link #get} or {@link #getValue} methods are called and a new
 * parameter value was specified.<br> 
 * <p>
 * When the ParamInput is being used in a JTable cell editor, for example, a possible
 * sequence of calls might be:
 * <br> 1. The component is instantiated.
 * <br> 2. {@link #resetText} is called to update the field text.
 * <br> 3. {@link #get} is called to retrieve the inputs.
 * <br> 4. Go to Step 2.
 * <p>
 * @see Parameter
 *
 * @param <Q> The Quantity type that this parameter is based on.
 */
public class ParamInput<Q extends Quantity> extends JPanel{
	
	/**
	 * Serialization versioning field.
	 */
	private static final long serialVersionUID = 3835734949707038858L;
	
	/**
	 * Shares Param's bundle, so the "availUnitsToolTip" key must exist there.
	 */
	protected static final ResourceBundle RESOURCES = Param.RESOURCES;

	protected FocusListener _tfFocusListener;
	protected ActionListener _tfActionListener;
	/**
	 * Holds the value as shown after format and parse, so getInput can skip an unchanged field. It
	 * is NaN when the parameter is undefined.
	 */
	protected double _oldValue;
	protected DecimalField _theTField;
	//
	// List of units menu item objects.  Only created if 
	// there is available units.
	//
	@SuppressWarnings("unchecked")
	private JComboBox _unitList = null;
	private JLabel _unitLabel = null;
	protected NumberFormat _nf;
	
	//
	// The parameter that this is all about.
	//
	protected Param<Q> _theParam;

	
	// Constructors:

	/** Protected no-arg constructor. Only used by derived classes. */
	protected ParamInput(){}
	
	
	/**
	 * A constructor for use by derived classes.
	 *
	 * @param mgr  The layout manager for this container.  
	 */
	protected ParamInput(LayoutManager mgr){
		super(mgr);
	}

	
	
	/**
	 * Creates an editable entry field for the given <code>Parameter</code> object.
	 * This panel contains the title for the parameter, a text field for entering
	 * the parameter value and a text label or menu containing the units for
	 * the parameter.
	 *
	 * @param param The <code>Parameter</code> object to create an entry object for.
	 */
	public ParamInput(Param<Q> param) {
		
		_theParam = param;
		setLayout(new BorderLayout());
		
		//
		// Get the number format.
		//
		_nf = param.getNumberFormat();
		// Falls back to the default locale format when the parameter supplies none.
		if(_nf==null)_nf = NumberFormat.getInstance();		

		//
		// First the title and text field.
		//
		if(param.isDefined()){
			// The width of 10 columns is the same in both branches; an undefined parameter starts
			// with an empty field.
			_theTField = new DecimalField(param.getValue(), 10, _nf);
		}else{
			_theTField = new DecimalField(10, _nf);
		}
		_tfActionListener = new TextFieldListener();
		_tfFocusListener = new TextFieldFocusL();
		_theTField.addActionListener(_tfActionListener);
		_theTField.addFocusListener(_tfFocusListener);
		add(_theTField, BorderLayout.CENTER);		
		//
		// Now the title.
		//
		JLabel titleLabel = new JLabel(param.getLabel()+" =", SwingConstants.RIGHT);
		titleLabel.setFont(new Font("Serif", Font.PLAIN, 12));
		titleLabel.setLabelFor(_theTField);
		add(titleLabel, BorderLayout.WEST);
		
		//
		// Finally some kind of unit indication.
		//
		if(param._availUnits!=null && param._availUnits.length>1){
			//
			// If more than one unit is available, then display a popup menu.
			//
			_unitList = new JComboBox(param.getAvailUnits());
			_unitList.addActionListener( new UnitMenuListener() );
			_unitList.setToolTipText(RESOURCES.getString("availUnitsToolTip"));
			// Selecting the item fires UnitMenuListener, but the unit equals the current one, so
			// nothing is converted.
			_unitList.setSelectedItem(param.getUnit());
			add(_unitList, BorderLayout.EAST);
		}else{
			//
			// Only one unit available so just display it.
			//
			String buff = " ";
			// A null unit leaves the label blank, with only its padding spaces.
			Unit<Q> u = param.getUnit();
			if(u!=null) buff += u.toString();
			buff += " ";
			_unitLabel = new JLabel(buff, SwingConstants.LEFT);	
			add(_unitLabel, BorderLayout.EAST);
		}

		// Remember the initially displayed value so unchanged input is recognized.
		setOldValue();
	}
	
	
	
	//
	// Override:
	//

	/**
	 * Specifies the margins to be placed around the components
	 * that this ParamInput displays.
	 *
	 * @return An <code>Insets</code> object containing this container's
	 *         insets.
	 */
	public Insets getInsets() {
		return new Insets(0, 2, 0, 2);
	}
	

	
	//
	// Public Methods:
	//

	/**
	 * Calling this method causes this object to get the inputed value from the
	 * input field and stuffs it into the <code>Parameter</code> object passed to
	 * this object in the constructor.
	 * <p>
	 * NOTE: DO NOT call the Parameter.get() method before this method is 
	 * called.  This method causes the creation of a new Parameter if the 
	 * initial Parameter passed to this class is undefined and the user enters a
	 * valid value for the parameter.
	 */
	public void getInput() {
		
		// An empty or unparsable field appears to give NaN, which is treated below as a request to
		// make the parameter undefined.
		double v = _theTField.getValue();

		//
		// Get the value.
		//
		if( Double.isNaN(v) ){
			
			// Make the parameter undefined...
			_theParam.makeUndefined();
			
		}else if ( v!=_oldValue ){
			
			// Change the parameter's value...
			_theParam.setValue(v);
		}
		
		// The stored value becomes the baseline, so a later return to an earlier value is seen.
		setOldValue();
	}
		
	
	/**
	 * Calling this method causes this object to get the inputed value from the
	 * input field and stuffs it into the <code>Parameter</code> object passed to
	 * this object in the constructor.  Then returns a reference to
	 * the <code>Parameter</code> that was passed to this object in its constructor.  
	 * <p>
	 * NOTE: DO NOT call the Parameter.get() method before this method is 
	 * called.  This method causes the creation of a new Parameter if the 
	 * initial Parameter passed to this class is undefined and the user enters a
	 * valid value for the parameter.
	 *
	 * @return A reference to the Parameter created from this object.  
	 */
	public Parameter<Q> get() {
		
		getInput();
		// getInput must run first so the returned Parameter reflects the field contents.
		return _theParam.get();
	} 
	
		

	/**
	 * Calling this method causes this object to get the inputed value from the
	 * input field and stuffs it into the <code>Parameter</code> object passed to
	 * this object in the constructor.  Then returns
	 * the value of the <code>Parameter</code> that was passed to this object in its 
	 * constructor.  
	 * <p>
	 * NOTE: User beware!  DO NOT call the Parameter.get() method before this method is 
	 * called.  This method causes the creation of a new Parameter if the 
	 * initial Parameter passed to this class is undefined and the user enters a
	 * valid value for the parameter.
	 *
	 * @return The value of the Parameter.  
	 */
	public double getValue(){
		getInput();
		return _theParam.getValue();
	}
	


	/**
	 * Resets the contents of this parameter input field, such that it will display
	 * the current contents of the Parameter object given to this object in
	 * its constructor.
	 */
	public void resetText() {
				
		//
		// Reset the value in the text Field.
		//
		if(_theParam.isDefined()){

			_theTField.setValue(_theParam.getValue());

		}else{

			_theTField.setText("");
		}
		
		//
	  	// Change the units in the units menu.
	  	//
	  	if(_unitList!=null){
	  		_unitList.setSelectedItem(_theParam.getUnit());
	  	}else if(_unitLabel!=null){
	  		// Unlike the constructor, this has no padding; a null unit leaves the label empty.
	  		Unit<Q> u = _theParam.getUnit();
	  		_unitLabel.setText(u!=null ? u.toString() : "");
	  	}
		
		//
		// Update the old value.
		//
		setOldValue();
	}
	
	
	
	/**
	 * Set the editable property for this object.
	 * 
	 * @param flag If true, this field is editable.  
	 */
	public void setEditable(boolean flag){
		_theTField.setEditable(flag);
	}
	
	
	
	/**
	 * Check to see if this object is editable.
	 * 
	 * @return Return true if this field is editable.
	 */
	public boolean isEditable(){
		return _theTField.isEditable();
	}
	
		

	//
	// Miscellaneous helper methods.
	//
	
	//
	// Sets the old value to the current value of the parameter.
	//
	protected void setOldValue(){
		
		try{
			if(_theParam.isDefined()){
				_oldValue = _theParam.getValue();
				
				// Round tripped this, to make sure the value is
				// properly formatted.
				if(_nf!=null){
					// For example, with two fraction digits 3.14159 becomes "3.14" and then 3.14,
					// the same value the field gives back, so an unedited field is not seen as
					// changed.
					String temp = _nf.format(_oldValue);
					_oldValue =_nf.parse(temp).doubleValue();					
				}
				
			}else{
				_oldValue = Double.NaN;
			}
		}catch (ParseException e) {
			// On a parse failure _oldValue keeps the raw unrounded value set just above.
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Returns a String representation of this object.
	 * 
	 * @return A string representing this object.
	 */
	public String toString(){
		if(_nf!=null && _theParam!=null){
			// This calls getValue even when the parameter is undefined.
			return _nf.format(_theParam.getValue());
		}else{
			return super.toString();
		}
	}
	

	

	//
	// Listeners:
	//

	/**
	 * An action listener to get parameter input whenever the user hits enter in the
	 * parameter input text field.
	 */
	protected class TextFieldListener implements ActionListener{		
		public void actionPerformed(ActionEvent evt) {
			getInput();
		}
	}

	
	//
	// A focus listener to retrieve the input whenever this entry object loses the 
	//	keyboard focus.  Note: getInput() doesn't do anything if the input 
	// field contents haven't been changed, so calling getInput() if the 
	// componet loses the focus is relatively fast.
	//
	protected class TextFieldFocusL extends FocusAdapter {
		public void focusLost(FocusEvent evt) {
			getInput();
		}
	}

	
	/**
	 * An action listener for the unit drop down menu.
	 */
	protected class UnitMenuListener implements ActionListener {
		
	    public void actionPerformed(ActionEvent e) {
	    	
	    	//
	    	// Change the paramater units.
	    	//
	    	@SuppressWarnings("unchecked")
			JComboBox cb = (JComboBox)e.getSource();
	    	Unit newUnits = (Unit)cb.getSelectedItem();
	    	// Returning early when the unit is unchanged avoids a needless conversion and a reset
	    	// of the field, including the one caused by the constructor's setSelectedItem.
	    	if(newUnits.equals(_theParam.getUnit())){
	    		// The units didn't change.
	    		
	    	}else{
		    	try {
					_theParam.changeUnits(newUnits);
					
					// Reset the display of the parameter...
					resetText();
					
				} catch (ConversionException e1) {
					// Nothing altered...
				}
	    	}
		}
	}
	
	

}
