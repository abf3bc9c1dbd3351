/*
 * Models one selectable design/construction category as a Swing radio button. buildSwing must run
 * first to create the button; addToGroup then places it in a shared ButtonGroup and a panel row.
 * Selecting it pushes the category into the economic model's capital costs, marks model data stale
 * and records it as the application's current category, and exportData renders the choice as one
 * text line.
 */
package taltenix;

import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DesignConstruction {
  
  private designConstructionCategories category;
  
  public enum designConstructionCategories {
    /**
     * Each constant pairs a display label with a factor relative to NEW, which is 1.0;
     * USED_EQUIPMENT uses 0.6 and PRACTICAL_BALANCE uses 0.8.
     */
    NEW("New", 1.0), USED_EQUIPMENT("Used Equipment", 0.6), PRACTICAL_BALANCE("Practical Balance", 0.8);
    
    private final String text;
    private final double conversionFactorFromNew;
    
    designConstructionCategories(String text, double conversionFactorFromNew) {
      this.text = text;
      this.conversionFactorFromNew = conversionFactorFromNew;
    }
    
    @Override
    public String toString() {
      return text;
    }

    public double conversionFactorFromNew() {
      return conversionFactorFromNew;
    }
    
  }
  
  public JRadioButton radioSelect = null;
  
  public ButtonGroup buttonGroup;
  
  public DesignConstruction(designConstructionCategories category) {
    this.category = category;
  }
  
  public void buildSwing() {
    radioSelect = getOptionRadioButton();
  }
  
  /**
   * The button must already exist from buildSwing; the group is also kept in the public
   * buttonGroup field.
   */
  public void addToGroup(JPanel panel, ButtonGroup btnGroup, int row) {
    btnGroup.add(radioSelect);
    buttonGroup = btnGroup;
    if (radioSelect == null) {
      return;
    }
    panel.add(radioSelect, new GBConstraints(0, row));
  }
  
  private JRadioButton getOptionRadioButton() {
    final JRadioButton radio = new JRadioButton();
    radio.setFont(new Font("Century Gothic", Font.PLAIN, 12));
    radio.setText(getSwingLabel());
    // Without rollover, mouse hover does not change the button model, so fewer change events reach
    // the listener below.
    radio.setRolloverEnabled(false);
    radio.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        // Change events fire for several model transitions, so the update runs only while this
        // button is selected.
        if (radioSelect.isSelected()) {
          BiomassEnterpriseEconomicModel.updateCapitalCostsForDCCategory(category);
          BiomassEnterpriseEconomicModel.markDataStale();
          BMMEApp.selectedDCCategory = category;
        }
      }
    });
    return radio;
  }
  
  private String getSwingLabel() {
    return category.toString();
  }
  
  public String exportData() {
    // For USED_EQUIPMENT this yields "Selection: Used Equipment" ended by a carriage return.
    return "Selection: " + getSwingLabel() + "\r";
  }
}
