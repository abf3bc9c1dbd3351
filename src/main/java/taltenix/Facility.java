/*
 * Represents one facility size option as a radio button paired with a combo box of ten
 * US-formatted annual BDT amounts derived from the size's bounds. buildSwing creates both
 * controls, and addToGroup adds the button to a shared ButtonGroup and puts both controls side by
 * side in one panel row. Selecting the button enables its combo box, updates the product mix panel
 * for the size, records this facility as the application's selection and refreshes capital cost
 * visibility; deselecting disables the combo box. getSelectedBDT parses the chosen text back to an
 * integer for exportData.
 */
package taltenix;

import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Facility {
  
  public enum facilitySizes {
    SMALL("Small"), MEDIUM("Medium"), LARGE("Large"), MAJOR("Major");
    
    private final String text;
    
    facilitySizes(String text) {
      this.text = text;
    }
    
    @Override
    public String toString() {
      return text;
    }
  }
  
  private facilitySizes sizeName;
  /**
   * Bounds of the annual BDT range; MAJOR options step from the min by a fixed amount and do not
   * read the max.
   */
  private int bdtPerYearMin;
  private int bdtPerYearMax;
  
  public JRadioButton radioSelect = null;
  public JComboBox<String> annualBDTConsumption = null;
  
  public Facility(facilitySizes type, int bdtPerYearMin, int bdtPerYearMax) {
    sizeName = type;
    this.bdtPerYearMin = bdtPerYearMin;
    this.bdtPerYearMax = bdtPerYearMax;
  }
  
  public void buildSwing() {
    radioSelect = getOptionRadioButton();
    annualBDTConsumption = getAnnualBDTConsumption();
  }
  
  public void addToGroup(JPanel panel, ButtonGroup btnGroup, int row) {
    btnGroup.add(radioSelect);
    // Neither control is put on the panel unless buildSwing has created both.
    if (radioSelect == null || annualBDTConsumption == null) {
      return;
    }
    panel.add(radioSelect, new GBConstraints(0, row));
    panel.add(annualBDTConsumption, new GBConstraints(1, row));
  }
  
  public facilitySizes getFacilitySize() {
    return sizeName;
  }
  
  public int getSelectedBDT() {
    try {
      // Combo entries carry US grouping commas, so a US NumberFormat is needed to read "12,000"
      // back as the Long 12000; text that cannot be parsed gives -1.
      Long value = (Long) NumberFormat.getNumberInstance(Locale.US).parse((String) annualBDTConsumption.getSelectedItem());
      return value.intValue();
    } catch (ParseException e) {
      System.out.println("Error parsing facility size value");
    }
    return -1;
  }
  
  private JRadioButton getOptionRadioButton() {
    final JRadioButton radio = new JRadioButton();
    radio.setFont(new Font("Century Gothic", Font.PLAIN, 12));
    radio.setText(getSwingLabel());
    radio.setRolloverEnabled(false);
    radio.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        if (radioSelect.isSelected()) {
          // Only the selected facility's combo box is editable, matching the disabled state it is
          // created with.
          annualBDTConsumption.setEnabled(true);
          BiomassEnterpriseEconomicModel.updateProductMixPanel(sizeName);
          BMMEApp.selectedFacility = Facility.this;
          BMMEApp.capitalCosts.toggleVisibleCost();
          BiomassEnterpriseEconomicModel.markDataStale();
        } else {
          annualBDTConsumption.setEnabled(false);
        }
      }
    });
    return radio;
  }
  
  private JComboBox<String> getAnnualBDTConsumption() {
    final JComboBox<String> cb = new JComboBox<String>(getBDTOptions());
    cb.setFont(new Font("Century Gothic", Font.PLAIN, 12));
    cb.setEnabled(false);
    cb.addActionListener(new ActionListener() {
      
      @Override
      public void actionPerformed(ActionEvent e) {
        // Any change of consumption invalidates previously computed results.
        BiomassEnterpriseEconomicModel.markDataStale();
      }
    });
    return cb;
  }
  
  
  private String getSwingLabel() {
    return sizeName.toString();
  }
  
  private String[] getBDTOptions() {
    int numOptions = 11;
    // Ten entries are produced, one fewer than numOptions.
    String[] bdtOptions = new String[numOptions - 1];
    if (sizeName == facilitySizes.MAJOR) {
      int step = 15000;
      // MAJOR starts at the min itself and climbs in 15,000 steps, so a min of 100000 gives
      // 100,000 through 235,000.
      bdtOptions[0] = NumberFormat.getNumberInstance(Locale.US).format(bdtPerYearMin);
      for (int i = 1; i < numOptions - 1; i++) {
        bdtOptions[i] = NumberFormat.getNumberInstance(Locale.US).format(bdtPerYearMin + step * i);
      }
      return bdtOptions;
    } else {
      // Other sizes divide the span by ten with integer division and start one step above the min:
      // min 1000 and max 11000 give step 1000 and entries 2,000 through 11,000.
      int step = Math.round((bdtPerYearMax - bdtPerYearMin) / (numOptions - 1));
      for (int i = 0; i < numOptions - 1; i++) {
        bdtOptions[i] = NumberFormat.getNumberInstance(Locale.US).format(bdtPerYearMin + step * (i + 1));
      }
      return bdtOptions;
    }
  }
  
  public String exportData() {
    String line = "**Facility";
    line += "\r";
    line += "Size: " + sizeName.toString() + "\r";
    // The "**Facility" line becomes a bold heading in PDFExport, followed by size and amount
    // lines, each ended by a carriage return.
    line += "bdt/year: " + getSelectedBDT() + "\r";
    return line;
  }
}
