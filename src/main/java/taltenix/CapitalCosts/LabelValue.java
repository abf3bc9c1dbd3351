package taltenix.CapitalCosts;

import taltenix.BiomassEnterpriseEconomicModel;
import taltenix.OperatingEconomics.OperatingExpenses;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.math3.util.Precision;

/**
 * Wraps one number shown as a US-formatted label, or as a text field when editable. Values held as
 * long or double are tracked separately, and edits are reported to a CostSection or
 * OperatingExpenses parent.
 */
public class LabelValue {
	
	/**
	 * The scale is the number of decimal places kept by Precision.round. A negative scale rounds
	 * left of the point, so HUNDREDS turns 12,345 into 12,300. A positive scale has no effect on
	 * long values.
	 */
	public enum roundingModes {
		ONES(0),
		TENS(-1),
		HUNDREDS(-2),
		THOUSANDS(-3),
		TENTHS(1),
		THOUSANDTHS(3);
		
		private final int precisionScale;
		
		private roundingModes(int precisionScale) {
			this.precisionScale = precisionScale;
		}
		
		public int getPrecisionScale() { return this.precisionScale; }
	}
	
	// Reference this LabelValue's parent. For CostSections, this will be an instance of CostSection.
	// For OperatingExpenses section, the parent will be an instance of OperatingExpenses.
	private Object parent = null;
	
	// Define if this value is editable by the user
	private boolean isEditable;

	// Must hold at least one given value type: either as an integer or as a double.
	private Long value = null;
	/**
	 * Exactly one of value and dvalue is non-null after a numeric constructor, and that one
	 * decides long or double handling everywhere. The no-argument constructor leaves both null.
	 */
	private Double dvalue = null;
	
	private Long defaultValue = null;
	private Double defaultDValue = null;
	
	// Keep track of whether this instance's value has been overridden
	private boolean valueOverridden = false;
	
	// Hold the non-editable value as a JLabel
	private JLabel  labelComponent = null;
	
	// Hold the editable value as a JTextField
	private JTextField textfieldComponent = null;
	
	// Hold how this value should be rounded
	private roundingModes roundingMode = roundingModes.THOUSANDTHS;
	
	
	// Constructors for numeric values and format types (pure Java format types)
	public LabelValue(Object parent, boolean editable, long value, NumberFormat textFieldFormat) 	{
		this.parent = parent;
		this.init(editable, value);
	}

	public LabelValue(Object parent, boolean editable, double value, NumberFormat textFieldFormat) {
		this.parent = parent;
		this.init(editable, value);
	}
	
	// SimpleLabelValue constructors
	public LabelValue(Object parent, boolean editable, long value) 	{
		this.parent = parent;
		this.init(editable, value);
	}
	
	public LabelValue(Object parent, boolean editable, double value) {
		this.parent = parent;
		this.init(editable, value);
	}
	
	/**
	 * The mode can only be changed after construction, so the initial value and the default are
	 * always rounded with THOUSANDTHS. For a long this leaves the value unchanged.
	 */
	private void init(boolean editable, long value) {
		// First, round the value based on what is set within the rounding mode
		value = (long)Precision.round((double)value, roundingMode.getPrecisionScale());
		
		isEditable = editable;
		defaultValue = value;
		// The component has to exist before setLabel and toggleLabelVisibility write to it.
		initComponent();
		setLabel(value);
		toggleLabelVisibility(true);
	}
	
	private void init(boolean editable, double value) {
		// First, round the value based on what is set within the rounding mode
		value = Precision.round(value, roundingMode.getPrecisionScale());

		isEditable = editable;
		defaultDValue = value;
		initComponent();
		setLabel(value);
		toggleLabelVisibility(true);
	}
	
	// Empty constructor, no label
	public LabelValue() {
		// No editability for now, and default behavior   
		labelComponent = new JLabel();
		// isEditable is false here, so the label is hidden. With both values null, the update and
		// reset methods do nothing for this instance.
		toggleLabelVisibility(false);
	}
	
	////////////////////////////
	///// Getters/Setters //////
	////////////////////////////
	
	public boolean isEditable() {
		return isEditable;
	}
	
	
	/**
	 * Unboxing throws NullPointerException unless hasLongValue() is true; getDoubleValue needs
	 * hasDoubleValue() in the same way.
	 */
	public long getValue()	{
		return value;
	}
	
	public double getDoubleValue()	{
		return dvalue;
	}

	
	public JLabel getLabel() {
		return labelComponent;
	}
	
	public JTextField getTextField() {
		return textfieldComponent;
	}
	
	
	/**
	 * Rounds with the current mode but does not mark the value as overridden; only a focus-lost
	 * edit does that.
	 */
	public void setValue(long value) {
		// First, round the value based on what is set within the rounding mode
		value = (long)Precision.round((double)value, roundingMode.getPrecisionScale());

		this.value = value; 
		setLabel(value);
    }
	
	public void setValue(double value) {
		// First, round the value based on what is set within the rounding mode
		value = Precision.round(value, roundingMode.getPrecisionScale());

		this.dvalue = value; 
		setLabel(value);
    }
	
	// Some values are stored as longs, others as doubles
	public boolean hasDoubleValue() {
		if (dvalue != null)
			return true;
		else
			return false;
	}
	
	public boolean hasLongValue() {
		if (value != null)
			return true;
		else
			return false;
	}
	
	public boolean isOverridden() {
		return valueOverridden;
	}
	
	/**
	 * @param mode rounding mode
	 */
	public void setRoundingMode(roundingModes mode) {
		this.roundingMode = mode;
	}
	
	/////////////////////////////////////
	///// Public utility functions //////
	/////////////////////////////////////
	
	/**
	 * This function must be called before the LabelValue is persisted to memory otherwise, the value used in calculations for using LabelValues
	 * will be out of sync with what is displayed in the application.
	 */
	public void updateValueFromComponent() {
		// Read the value back from whichever component is present
		if (textfieldComponent != null) { 
			if (this.dvalue != null) {
				// Commas are stripped because setLabel writes US grouping, for example
				// "1,234,567". Text that still isn't a number throws NumberFormatException. A long
				// field holding "1.5" also throws.
				this.setValue(Double.valueOf(textfieldComponent.getText().replace(",", "")));
			} else if (this.value != null) {
				this.setValue(Long.valueOf(textfieldComponent.getText().replace(",", "")));
			}
			
		} else if (labelComponent != null) {
			if (dvalue != null) {
				this.setValue(Double.valueOf(labelComponent.getText().replace(",", "")));
			} else if (value != null) {
				this.setValue(Long.valueOf(labelComponent.getText().replace(",", "")));
			}
		}
	}
	
	/**
	 * Reset to its default value, but don't attempt to remove this instance from the list of overridden values
	 * of the parent that owns it.
	 */
	public void resetToDefaultValue() {
		this.resetToDefaultValue(false);
	}
	
	
	/**
	 * Should this instance be penalized (ie. removed from the list of overridden values that it's parent
	 * maintains) if it is reset to its default value.
	 * @param removeFromParentList whether to remove this instance from the list of overridden values.
	 */
	public void resetToDefaultValue(boolean removeFromParentList) {
		// This function should only work for editable components, but will be called for all components.
		if (textfieldComponent != null) {
			if (this.dvalue != null) {
				this.setValue(defaultDValue);
				this.valueOverridden = false;
			} else if (value != null) {
				this.setValue(defaultValue);
			    this.valueOverridden = false;
			}

			// Reset the background to default white color
			textfieldComponent.setBackground(Color.WHITE);
			
			// If we're removing this value from the global list of overridden values, then notify it's parent 
			// ("might not be dirty any longer...")
			if (removeFromParentList) {
				// Parents of any other type are not notified.
				if (this.parent instanceof CostSection) {
					((CostSection)this.parent).removeOverriddenValue(this);
				} else if (this.parent instanceof OperatingExpenses) {
					((OperatingExpenses)this.parent).removeOverriddenValue(this);
				}
			}
			
		} else if (labelComponent != null) {
			if (this.dvalue != null) {
				this.setValue(defaultDValue);
				this.valueOverridden = false;
			} else if (value != null) {
				this.setValue(defaultValue);
			    this.valueOverridden = false;
			}
		}
	}
	
	/**
	 * Only works on instances that have a label component; editable ones hold only a text field.
	 */
	public void setBold(boolean bold) {
		Font f = this.labelComponent.getFont();
		
		if (bold) { // Add to style
			this.labelComponent.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
		} else { // remove style
			this.labelComponent.setFont(f.deriveFont(f.getStyle() & ~Font.BOLD));
		}	
	}
	
	
	private void indicateOverwritten() {
		// Set the flag for this value, so that the program knows that the value is different
		// from default values.
		this.valueOverridden = true;
		
		// Set the background color to yellow
		if (textfieldComponent != null) {
			textfieldComponent.setBackground(Color.YELLOW);
		}
		
		// Mark the data as stale so the costs get recalculated
		BiomassEnterpriseEconomicModel.markDataStale();
		
		// Notify this instance's parent that the value is dirty						
		if (this.parent instanceof CostSection) {
			((CostSection)this.parent).addOverriddenValue(this);
		} else if (this.parent instanceof OperatingExpenses) {
			((OperatingExpenses)this.parent).addOverriddenValue(this);
		}
	}
	
	
	private void overrideDefaultValue() {
		// This function should only ever work for editable components!
		if (textfieldComponent != null) {
			// Take the value from the text field and flag it as overridden
			if (this.dvalue != null) {
				this.setValue(Double.valueOf(textfieldComponent.getText().replace(",", "")));
				indicateOverwritten();
			} else if (value != null) {
				this.setValue(Long.valueOf(this.textfieldComponent.getText().replace(",", "")));
				indicateOverwritten();
			}
		}
	}
	
	
	private void initComponent() {
		if (isEditable) {
			// Setting the minimum size to the preferred seven-column width stops layouts from
			// squeezing the field narrower.
			textfieldComponent = new JTextField(7);
			textfieldComponent.setMinimumSize(textfieldComponent.getPreferredSize());
			textfieldComponent.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
				}
			});
			
			// Must add a "Focus Lost" handler
			// When focus is lost, apply the entered value as an override if it changed
			textfieldComponent.addFocusListener(new FocusListener() {
				
				@Override
				public void focusLost(FocusEvent event) {
					// An empty field is treated as 0 so the parse below does not throw on blank
					// input.
					if (textfieldComponent.getText().replace(",", "").length() == 0) {
						// Use a value of 0 as the default starting point
						textfieldComponent.setText("0");
					}
					
					// Now, actually do work after focus lost.
					// Did we modify the components value?
					// Must account for usage of dvalue/value here:
					try {
						if (dvalue != null && dvalue.doubleValue() != Double.valueOf(
								textfieldComponent.getText().replace(",", "")).doubleValue() ||
							    (value != null && value.longValue() != Long.valueOf(
							    		textfieldComponent.getText().replace(",", "")).longValue())) {
							
							overrideDefaultValue();
						} 
					} catch (NumberFormatException e) {
						// Text that is not a number of this field's kind, such as "abc" or "1.5" in
						// a whole-number field, puts the held value back in the field.
						if (dvalue != null) setLabel(dvalue.doubleValue());
						else if (value != null) setLabel(value.longValue());
					}
				}
				
				@Override
				public void focusGained(FocusEvent e) {
				}
			});
			
		} else {
			labelComponent  = new JLabel();
		}
	}
	
	
	private void setLabel(long value) {
		this.value = value;
		
		if (isEditable) {
			try {
				// US formatting groups thousands and shows at most three fraction digits for
				// doubles, for example 0.12345 becomes "0.123".
				textfieldComponent.setText(NumberFormat.getNumberInstance(Locale.US).format(value));
			} catch (IllegalArgumentException ex) {
				System.out.println(ex.getMessage() + ": " + value);
				textfieldComponent.setText(Long.toString(value));
			}
		}
		else {
			try {
				labelComponent.setText(NumberFormat.getNumberInstance(Locale.US).format(value));
			} catch (IllegalArgumentException ex) {
				System.out.println(ex.getMessage() + ": " + value);
				labelComponent.setText(Long.toString(value));
			}
		}
	}
	
	private void setLabel(double value) {
		this.dvalue = value;

		if (isEditable) {
			try {
				textfieldComponent.setText(NumberFormat.getNumberInstance(Locale.US).format(value));
			} catch (IllegalArgumentException ex) {
				System.out.println(ex.getMessage() + ": " + value);
				textfieldComponent.setText(Double.toString(value));
			}
		} else {
			try {
				labelComponent.setText(NumberFormat.getNumberInstance(Locale.US).format(value));
			} catch (IllegalArgumentException ex) {
				System.out.println(ex.getMessage() + ": " + value);
				labelComponent.setText(Double.toString(value));
			}
		}
	}

	/**
	 * Acts on whichever single component the editability created.
	 */
	public void toggleLabelVisibility(boolean visible) {
		if (isEditable) {
			textfieldComponent.setVisible(visible);
		}
		else {
			labelComponent.setVisible(visible);
		}
	}
}
