/*
 * Represents one biomass input option as a name, a default delivered price and, after buildSwing,
 * a row with a checkbox, a percent-by-weight field and a price combo. Checking the box adds this
 * form to the shared BMMEApp.selectedBiomassForms and enables the other two controls; unchecking
 * removes it and zeroes its percent. The percent is parsed from the field when it loses focus, and
 * changes mark the model's data stale. Equality and hashing use only the name, so list lookups
 * match forms by name. buildSwing must run before addToGroup, setSelectedPrice or
 * getDeliveredPrice.
 */
package taltenix;

import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.NumberFormatter;

public class BiomassForm {

	public String name;
	
	public JCheckBox checkSelect = null;
	public JTextField textPctByWeight = null;
	public JComboBox<Integer> comboDeliveredPrice = null;
	
	/**
	 * Stays at 10 only when the two-argument constructor is used.
	 */
	private Integer defaultPrice = 10;  // default delivered price
	private int pctByWeight;
	
	public BiomassForm(String name, long deliveredPrice, int defaultPrice) {
		this.name = name;
		this.defaultPrice = defaultPrice;
	}
	
	public BiomassForm(String name, long deliveredPrice) { 
		this.name = name;
	}	
	
	public void setSelectedPrice(long price) {
		
		// Leaves the selection unchanged when the price is not an option: 50 selects index 4,
		// while 45 changes nothing.
		for (int i=0; i < comboDeliveredPrice.getItemCount(); i++) {
			long value = comboDeliveredPrice.getItemAt(i).intValue();
			if (value == price) {
				comboDeliveredPrice.setSelectedIndex(i);
				break;
			}
		}		
		
	}
	
	public void restoreDefaults() {

		setSelectedPrice(defaultPrice);
		
	}
	
	public void buildSwing() {
		checkSelect = getOptionCheckbox();
		textPctByWeight = getTextPctByWeight();
		comboDeliveredPrice = getDeliveredPriceCombo();
		setSelectedPrice(defaultPrice);
	}

	public void addToGroup(JPanel panel, ButtonGroup btnGroup, int row) {
		
		if (checkSelect == null || textPctByWeight == null || comboDeliveredPrice == null) return;

		panel.add(checkSelect, new GBConstraints(0, row));
		panel.add(textPctByWeight, new GBConstraints(1, row));
		panel.add(comboDeliveredPrice, new GBConstraints(2, row));
		
	}
	
	public String getName() {
		return name;
	}
	
	public int getPctByWeight() {
		return pctByWeight;
	}
	
	private void setPctByWeight() {
		int oldWeight = pctByWeight;
		try {
			// Empty or non-numeric text counts as 0, and data is marked stale only when the value
			// actually changes.
			pctByWeight = Integer.parseInt(textPctByWeight.getText());
		} catch (NumberFormatException e) {
			pctByWeight = 0;
		}
		if (pctByWeight != oldWeight)
			BiomassEnterpriseEconomicModel.markDataStale();
	}
	
	public int getDeliveredPrice() {
		return (Integer)comboDeliveredPrice.getSelectedItem();
	}
	
	protected static <E> boolean containsInstance(List<E> list, Class<? extends E> clazz){
	    // True when any element is an instance of the class, and false for an empty list.
	    return list.stream().anyMatch(e -> clazz.isInstance(e));
	}
	
	private JCheckBox getOptionCheckbox() {
		
		JCheckBox checkbox = new JCheckBox();
		
		checkbox.setFont(new Font("Century Gothic",Font.PLAIN, 12));
		checkbox.setText(name);
		// With rollover off, hovering does not change the button model, so fewer change events
		// reach the listener below.
		checkbox.setRolloverEnabled(false);
		
		checkbox.addChangeListener(new ChangeListener() {
	           public void stateChanged(ChangeEvent e) {
		        		if (checkbox.isSelected()) {
		        			// Equality by name keeps a single entry per form, even though this
		        			// runs on every state change.
		        			if (!BMMEApp.selectedBiomassForms.contains(BiomassForm.this))
		        				BMMEApp.selectedBiomassForms.add(BiomassForm.this);
		        		} else {
		        			if (BMMEApp.selectedBiomassForms.contains(BiomassForm.this)) {
		        				BMMEApp.selectedBiomassForms.remove(BiomassForm.this);
		        				// Clearing the text and reparsing sets the percent to 0, so
		        				// unchecked forms add nothing in validateBiomassForms.
		        				textPctByWeight.setText("");
		        				setPctByWeight();
		        			}
		        		}
		        		comboDeliveredPrice.setEnabled(checkSelect.isSelected());
		        		textPctByWeight.setEnabled(checkSelect.isSelected());
		        		// Notify App
		        		BiomassEnterpriseEconomicModel.markDataStale();
	           }
		});

		return checkbox;
		
	}

	private JTextField getTextPctByWeight() {

		NumberFormat longFormat = NumberFormat.getIntegerInstance();
		NumberFormatter numberFormatter = new NumberFormatter(longFormat);
		numberFormatter.setValueClass(Integer.class);
		// Any text may be typed; the field is read through getText on focus loss, so parsing in
		// setPctByWeight decides the value.
		numberFormatter.setAllowsInvalid(true);
		numberFormatter.setMinimum(0);
		numberFormatter.setMaximum(100);
		
		JFormattedTextField textField = new JFormattedTextField(numberFormatter);
		textField.setColumns(8);
		textField.setEnabled(false);
		textField.addFocusListener(new FocusListener() {
			  public void focusGained(FocusEvent e) {}
			  public void focusLost(FocusEvent e) {
				  setPctByWeight();
	      }
		});
		
		return textField;

	}
	
	private JComboBox<Integer> getDeliveredPriceCombo() {
		
		JComboBox<Integer> cb = new JComboBox<Integer>(getDeliveredPriceOptions());
		
		cb.setFont(new Font("Century Gothic",Font.PLAIN, 12));
		cb.setEnabled(false);
		
		return cb;
		
	}
	
    private Integer[] getDeliveredPriceOptions() { 
   
    		// Delivered price options
	    Integer[] priceOptions = {10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150};
	    // Fifteen prices from 10 to 150 in steps of 10.
	    return priceOptions; 

    }
    
    @Override
    public boolean equals(Object object) {
       
    		boolean isEqual = false;
       
    		if (object != null && object instanceof BiomassForm) {
    			isEqual = this.name.equals(((BiomassForm) object).name);
    		}

        return isEqual;
        
    }
    
    @Override
    public int hashCode() {
        // Gives the same hash as name itself, and throws if name is null.
        return name.hashCode();
    }
    
    
    public String exportData() {

    		// Produces, for example, Biomass Form: Logs, then indented % by weight: 60 and
    		// Delivered Price: 50, each line ended by a carriage return.
    		String line = "Biomass Form: ";
		
		line = line + name;
		line += "\r";
		line = line + "  % by weight: ";
		line = line + getPctByWeight();
		line += "\r";
		line = line + "  Delivered Price: ";
		line = line + getDeliveredPrice();
		line += "\r";

		return(line);
		
    }
    
 }
