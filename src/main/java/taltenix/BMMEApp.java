/*
 * Drives the model's input screen and its calculations. The constructor fills fixed lists of
 * facility sizes, biomass forms, plant configurations per size and design/construction categories,
 * and the build methods turn each list into a Swing panel. User choices live in public static
 * fields that other classes also write; for example, the biomass form checkboxes add to
 * selectedBiomassForms. getDataPanel and getOperatingEconomicsPanel create capitalCosts and
 * operatingEconomics, and buildProductMixPanel fills the maps facilitySizeChanged reads, so they
 * must run before runCalcs, restoreDefaults, exportData or a size change. runCalcs validates the
 * percentages, updates both data components and marks data fresh, and exportData writes every
 * section to a PDF.
 */
package taltenix;

import taltenix.CapitalCosts.CapitalCost;
import taltenix.GridBagLayoutHandler.Anchor;
import taltenix.GridBagLayoutHandler.Fill;
import taltenix.GridBagLayoutHandler.GBConstraints;
import taltenix.OperatingEconomics.OperatingEconomics;

import java.awt.GridBagLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class BMMEApp {
	
	public BMMEApp() {

		// Build Facilities
		defineFacilities();
		
		// Build Biomass Forms
		defineBiomassForms();
		
		// Define product mix options
		defineProductMixOptions();
		
		// Define design/construction categories
		defineDesignConstructionCategories();
		
		// Created after the option lists and shared with every BiomassForm checkbox listener;
		// since the field is static, constructing another BMMEApp swaps in a new empty list.
		selectedBiomassForms = new ArrayList<BiomassForm>();

	}
	
	// selected values the user has chosen
	public static boolean dataIsStale = false;
	
	/**
	 * runCalcs does nothing while this or selectedFacility is null, and facilitySizeChanged resets
	 * it to null when the size changes.
	 */
	public static ProductMix selectedProductMix;
	public static Facility selectedFacility;

	/**
	 * Null until the first size choice; facilitySizeChanged treats null as having no earlier size,
	 * and getDataPanel passes the current value to CapitalCost.
	 */
	public static Facility.facilitySizes selectedPlantSize = null;
	public static List<BiomassForm> selectedBiomassForms;
	/**
	 * Starts at NEW, matching the radio button that buildDesignConstructionCategoryPanel
	 * preselects.
	 */
	public static DesignConstruction.designConstructionCategories selectedDCCategory = DesignConstruction.designConstructionCategories.NEW;  // User selection of D/C Category	
	
	// lists of facilities, biomass forms and design construction options
	private List<Facility> facilities = new ArrayList<Facility>();  // Facilities
	private List<BiomassForm> biomassForms = new ArrayList<BiomassForm>(); // BiomassForms
	/**
	 * Plant configurations offered for each size, in display order; every size in facilities needs
	 * an entry here, or buildProductMixPanel fails on the missing list.
	 */
	private Map<Facility.facilitySizes, ArrayList<ProductMix.plantNames>> facilityPlantNameMap = new LinkedHashMap<Facility.facilitySizes, ArrayList<ProductMix.plantNames>>();
	private Map<Facility.facilitySizes, JPanel> productMixPanels = new LinkedHashMap<Facility.facilitySizes, JPanel>(); // Map panels to their corresponding facility choice
	/**
	 * One group is shared by the plant configurations of all sizes and kept here so
	 * facilitySizeChanged can clear the choice.
	 */
	private ButtonGroup productMixButtonGroup;
	
	private List<DesignConstruction> designConstructionOptions = new ArrayList<DesignConstruction>();
	/**
	 * Positions in designConstructionOptions that are disabled while MAJOR is chosen; given the
	 * add order, index 2 is USED_EQUIPMENT.
	 */
	private List<Integer> dcUnavailableMajorSelected = new ArrayList<Integer>();
	
	// Application Data Components
	public static CapitalCost capitalCosts;
	/**
	 * Created by getOperatingEconomicsPanel and null until then, so runCalcs and restoreDefaults
	 * need that panel built first.
	 */
	private OperatingEconomics operatingEconomics;
	
	// Define available facility choices
	private void defineFacilities() {	
		
		int min; int max;
		
		// Ranges are in bdt/year; list order sets the row order in the facility panel and the
		// order of the plant configuration panels.
		min = 0; max = 10000;
		facilities.add(new Facility(Facility.facilitySizes.SMALL, min, max));
		min = 10000; max = 20000;
		facilities.add(new Facility(Facility.facilitySizes.MEDIUM, min, max));
		min = 20000; max = 50000;		
		facilities.add(new Facility(Facility.facilitySizes.LARGE, min, max));
		min = 55000; max = 200000;
		facilities.add(new Facility(Facility.facilitySizes.MAJOR, min, max));
		
	}
	
	// Define available biomass forms (name, delivered price, default price)
	private void defineBiomassForms() {
		
		// The last argument becomes the price the combo shows after buildSwing and
		// restoreDefaults: 50 for Logs and 40 for the other two.
		biomassForms.add(new BiomassForm("Logs", 20, 50));
		biomassForms.add(new BiomassForm("Ground biomass", 40, 40));
		biomassForms.add(new BiomassForm("Chunk wood, short logs", 30, 40));
		
	}
	
	/**
	 * Each size gets a freshly built list, so POST_AND_POLE_PLANT and CHIP_MILL appear under
	 * several sizes as separate entries.
	 */
	private void defineProductMixOptions() {

		ArrayList<ProductMix.plantNames> values = new ArrayList<ProductMix.plantNames>();

		values.add(ProductMix.plantNames.SATELLITE_CHIP_PLANT);
		values.add(ProductMix.plantNames.FIREWOOD_OPERATION);
		
		facilityPlantNameMap.put(Facility.facilitySizes.SMALL, values);
		
		values = new ArrayList<ProductMix.plantNames>();

		values.add(ProductMix.plantNames.PULP_CHIPS_FIREWOOD_PLANT);
		values.add(ProductMix.plantNames.CHIP_MILL);
		values.add(ProductMix.plantNames.POST_AND_POLE_PLANT);
		values.add(ProductMix.plantNames.SMALL_SAWMILL);
	
		facilityPlantNameMap.put(Facility.facilitySizes.MEDIUM, values);
		
		values = new ArrayList<ProductMix.plantNames>();
		
		values.add(ProductMix.plantNames.PULP_CHIPS_KD_FIREWOOD_PLANT);
		values.add(ProductMix.plantNames.POST_AND_POLE_PLANT);
		values.add(ProductMix.plantNames.CHIP_MILL);
		values.add(ProductMix.plantNames.SAWMILL_CHIP_PLANT);
		
		facilityPlantNameMap.put(Facility.facilitySizes.LARGE, values);
		
		values = new ArrayList<ProductMix.plantNames>();
		
		values.add(ProductMix.plantNames.INTEGRATED_ECOPLEX);
		values.add(ProductMix.plantNames.PULP_CHIPS_KD_FIREWOOD_PLANT);
		values.add(ProductMix.plantNames.POST_AND_POLE_PLANT);
		values.add(ProductMix.plantNames.CHIP_MILL);
		values.add(ProductMix.plantNames.SAWMILL_CHIP_PLANT);
		
		facilityPlantNameMap.put(Facility.facilitySizes.MAJOR, values);
		
	}
  	
	private void defineDesignConstructionCategories() {

		// Design/Construction Categories
		designConstructionOptions.add(new DesignConstruction(DesignConstruction.designConstructionCategories.NEW));
		designConstructionOptions.add(new DesignConstruction(DesignConstruction.designConstructionCategories.PRACTICAL_BALANCE));
		designConstructionOptions.add(new DesignConstruction(DesignConstruction.designConstructionCategories.USED_EQUIPMENT));
		
		// Indexes of options not available for major facilities
		dcUnavailableMajorSelected.add(2);
		
	}		
	
	public JPanel buildFacilitiesPanel() {
		
		// Facility Panel
		JPanel panel = new JPanel(new GridBagLayout());
		
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panel.setName("Facilities");
		
		JLabel panelTitle = new JLabel("1) Facility");
		panel.add(panelTitle, (new GBConstraints(0, 0).spanX(2).insets(0)));
		JLabel sizeLabel = new JLabel("Size");
		panel.add(sizeLabel, (new GBConstraints(0, 1).insets(0, 7, 0, 0)));
		JLabel bdtYrLabel = new JLabel("bdt/year");
		panel.add(bdtYrLabel, (new GBConstraints(1, 1).insets(0, 7, 0, 0)));		
		// The one group is handed to every facility, so their options share it.
		ButtonGroup facilityOptions = new ButtonGroup();
		
		// Rows 0 and 1 hold the title and the column headers, so options start at row 2, one row
		// per facility.
		int row = 2;
		
		for (Facility f : facilities) {
			f.buildSwing();
			f.addToGroup(panel, facilityOptions, row);  // add options to panel
			row++;
		}
	
		return panel;
	}	

	public JPanel buildBiomassFormPanel() {
		
		JPanel panel = new JPanel(new GridBagLayout());
		
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panel.setName("Biomass Form");
		
		JLabel panelTitle = new JLabel("2) Biomass Form at Facility Gate");
		
		panel.add(panelTitle, (new GBConstraints(0, 0).spanX(2)));
		
		JLabel biomassFormLabel = new JLabel("Biomass form");
		
		// Header columns 0 to 2 line up with the checkbox, percent field and price combo that
		// BiomassForm.addToGroup puts in each row.
		panel.add(biomassFormLabel, (new GBConstraints(0, 1).insets(0, 7, 0, 0)));
		JLabel pctByWeightLabel = new JLabel("% by weight");
		
		panel.add(pctByWeightLabel, (new GBConstraints(1, 1).insets(0, 5, 0, 0)));
		JLabel deliveredPriceLabel = new JLabel("delivered price ($)");
		
		panel.add(deliveredPriceLabel, (new GBConstraints(2, 1).insets(0, 5, 0, 0)));
		ButtonGroup biomassOptions = new ButtonGroup();
		
		int row = 2; // first row is header
		
		for (BiomassForm bmf : biomassForms) {
			bmf.buildSwing();  // build the swing components (one per option)
			bmf.addToGroup(panel, biomassOptions, row);  // add each biomass form option to the panel
			row++;
		}	
		
		return panel;

	}
	
	public JPanel buildDesignConstructionCategoryPanel() {
		
		JPanel panel = new JPanel(new GridBagLayout());
		
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panel.setName("DesignConstruction Category Details");
		
		JLabel panelTitle = new JLabel("3) Design/Construction Category");
		panel.add(panelTitle, (new GBConstraints(0, 0).spanX(2)));

		ButtonGroup designConstructionOptionsRadios = new ButtonGroup();
		
		// There is no column header row here, so options start directly under the title at row 1.
		int i = 1;
		
		for (DesignConstruction db : designConstructionOptions) {
			db.buildSwing(); 
			db.addToGroup(panel, designConstructionOptionsRadios, i);
			i++;
		}
		
		// Preselects the first option, NEW, which matches the start value of selectedDCCategory;
		// facilitySizeChanged also falls back to index 0.
		designConstructionOptions.get(0).radioSelect.setSelected(true);
		
		return panel;

	}	
	
	public JPanel buildProductMixPanel() {
		
		JPanel panel = new JPanel(new GridBagLayout());
		
		panel.setName("Products");
		
		JLabel panelTitle = new JLabel("4) Plant configuration");
		panel.add(panelTitle, (new GBConstraints(0, 0).spanX(2)));
		
		ButtonGroup productMixOptions = new ButtonGroup();
		
		// One row counter runs across every facility, so each configuration gets its own row even
		// though each size has its own inner panel.
		int gridBagRow = 1;

		// For each facility, make a panel of its product mix options and add to productMixPanels
		for (int i=0; i< facilities.size(); i++) {

			JPanel facilityOptionsPanel = new JPanel(new GridBagLayout());
			
			for (int j = 0; j < facilityPlantNameMap.get(facilities.get(i).getFacilitySize()).size(); j++) {
				
				ProductMix productMix = new ProductMix(facilities.get(i).getFacilitySize(), facilityPlantNameMap.get(facilities.get(i).getFacilitySize()).get(j));
				productMix.buildSwing();
				productMix.addToGroup(facilityOptionsPanel, productMixOptions, gridBagRow);
				// Hidden until facilitySizeChanged shows the panel for the chosen size;
				// GridBagLayout gives hidden components no space, so only that panel takes room.
				facilityOptionsPanel.setVisible(false); // start hidden
				// Leaves two spare rows after a configuration's options; for example, at row 1
				// with 3 options the next configuration starts at row 6.
				gridBagRow = gridBagRow + productMix.getOptionCount() + 2;
			
			}
			
			panel.add(facilityOptionsPanel,  new GBConstraints(0, gridBagRow));
			
			productMixPanels.put(facilities.get(i).getFacilitySize(), facilityOptionsPanel);

		}
		
		// keep the product mix button group for later use
		productMixButtonGroup = productMixOptions;
		
		return panel;
	}
	
	/**
	 * Requires buildProductMixPanel to have run first, since productMixPanels and
	 * productMixButtonGroup are used here. The first call (no previous size) clears no product
	 * mix. Choosing the same size again just re-shows it.
	 */
	public void facilitySizeChanged(Facility.facilitySizes facilitySize) {
		
		if (facilitySize == null) return;  // discard nulls
		
		// Check if the size changed
		if (selectedPlantSize != null && facilitySize != selectedPlantSize) {
			// Hide product mix choices of the previous size since they may not be valid now
			productMixPanels.get(selectedPlantSize).setVisible(false);
			// Unselect product mix button group, and the model's product mix with it
			productMixButtonGroup.clearSelection();
			selectedProductMix = null;
		}
		
		// Example: going from LARGE to MAJOR with USED_EQUIPMENT chosen disables that button and
		// switches to NEW; going back to SMALL re-enables it but keeps NEW.
		if (facilitySize == Facility.facilitySizes.MAJOR) {
			// Disable design/construction options unavailable for major facilities
			for (int i=0; i < designConstructionOptions.size(); i++) {
				if (dcUnavailableMajorSelected.contains(i)) {
					designConstructionOptions.get(i).radioSelect.setEnabled(false);
					if (designConstructionOptions.get(i).radioSelect.isSelected()) {
						// Select New instead, as at start; its listener sets the category
						// and rescales the totals.
						designConstructionOptions.get(0).radioSelect.setSelected(true);
					}
				}
			}
		} else {
			// Previously was major.  Restore to selectable for other plants.
			if (selectedPlantSize == Facility.facilitySizes.MAJOR) {
				for (int i=0; i < designConstructionOptions.size(); i++) {
					if (dcUnavailableMajorSelected.contains(i)) {
						designConstructionOptions.get(i).radioSelect.setEnabled(true);
					}
				}
			}
		}
		
		selectedPlantSize = facilitySize;  // Record selection
		
		productMixPanels.get(selectedPlantSize).setVisible(true);  // Make new product mix panel visible
		
	}
	
    public JPanel getDataPanel() {
     
    		JPanel panel = new JPanel(new GridBagLayout());
    		
    		panel.setBorder(null);
    		panel.setName("AppData");
    		
    		// Create panel for capital costs data
    		JPanel ccPanel = new JPanel(new GridBagLayout());
    		
    		ccPanel.setName("CapitalCosts");
    		ccPanel.setBorder(null);
    		
    		JLabel ccPanelTitle = new JLabel("Capital Costs");

    		// Create data component and add to panel
    		capitalCosts = new CapitalCost(selectedPlantSize);
    		// The CapitalCost just built uses the size chosen when this runs (null if none yet).
    		// It replaces any earlier instance and is the one runCalcs, restoreDefaults and
    		// exportData use.
    		capitalCosts.addToPanel(ccPanel);
        
        	// Add to main panel
        	panel.add(ccPanelTitle, new GBConstraints(0, 0).anchor(Anchor.NORTHWEST).fill(Fill.HORIZONTAL).weight(1.0, 0.0));
		    // The title row gets no vertical weight and the data row weight 1, so extra height
		    // goes to the data; both rows stretch across the width.
		    panel.add(ccPanel, new GBConstraints(0, 1).anchor(Anchor.NORTHWEST).fill(Fill.HORIZONTAL).weight(1.0, 1.0)); // add data panel in second row of grid
			        
          return panel;
    
    }

    public JPanel getOperatingEconomicsPanel() {
     
    		JPanel panel = new JPanel(new GridBagLayout());
    		
    		panel.setBorder(null);
    		panel.setName("OperatingEconomics");
    		
    		// Create panel for operating economics data
    		JPanel oePanel = new JPanel(new GridBagLayout());
    		
    		oePanel.setName("OperatingEconomics");
    		oePanel.setBorder(null);
    		
    		JLabel oePanelTitle = new JLabel("Operating Economics");

    		// Create data component and add to panel
    		operatingEconomics = new OperatingEconomics();
    		// Each call makes a new OperatingEconomics, replacing the one runCalcs and
    		// restoreDefaults update.
    		operatingEconomics.addToPanel(oePanel);
 
    		// Add panels to main panel
    		panel.add(oePanelTitle, new GBConstraints(0, 0).anchor(Anchor.NORTHWEST).fill(Fill.HORIZONTAL).weight(1.0, 0.0));
    		panel.add(oePanel, new GBConstraints(0, 1).anchor(Anchor.NORTHWEST).fill(Fill.HORIZONTAL).weight(1.0, 1.0));
			        
          return panel;
    
    }
    
	// Join the biomass form names with the given delimiter
	public String join(List<BiomassForm> list, String delim) {

	   StringBuilder sb = new StringBuilder();

	   // The delimiter goes only before the second and later names: Logs and Ground biomass joined
	   // with a comma and space give "Logs, Ground biomass", and an empty list gives no text.
	   String loopDelim = "";

	   for(BiomassForm s : list) {

	      sb.append(loopDelim);
	      sb.append(s.name);            
	      loopDelim = delim;
	   }

	   return sb.toString();

	}
  
	private boolean validateBiomassForms() {
		
		int total = 0;
		
		// Sums every form, not just the checked ones. Unchecking a form resets its percent to 0,
		// so only checked forms add up; for example, 60 + 30 = 90 fails with the below-100
		// message.
		for (BiomassForm bmf : biomassForms) {
			total = total + bmf.getPctByWeight();
		}
		
		if (total == 100) {
			return true;
		} else if (total < 100) {
			displayUserInputError("Biomass Form is less than 100%");
		} else if (total > 100) {
			displayUserInputError("Biomass Form exceeds 100%");
		}
		
		return false;
		
	}
	
	private boolean validateProductMixPct() {
		
		// Needs selectedProductMix to be set; runCalcs checks that before calling.
		int total = selectedProductMix.getTotalProductPct();
		int hogFuelPct = selectedProductMix.getHogFuelPct();

		// The hog fuel minimum is only reported once the total is exactly 100. A total of 100 with
		// hog fuel 5 gives the hog fuel error, a total of 95 with hog fuel 5 gives the below-100
		// error, and a negative hog fuel skips this check.
		if (hogFuelPct >= 0 && hogFuelPct < 10) {
			if (total == 100) {
				displayUserInputError("Hog fuel percent is less than minimum (10)");
				return(false);
			}
		}
		
		if (total == 100) {
			return true;
		} else if (total < 100) {
			displayUserInputError("Product mix percent is less than 100");
		} else if (total > 100) {
			displayUserInputError("Product mix percent exceeds 100");
		}
		
		return false;
		
	}
	
	public static void displayUserInputError(String message) {
		// Static so other classes can report errors; with a null parent the modal dialog has no
		// owning window.
		JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void displayUserNotice(String message) {
		JOptionPane.showMessageDialog(null, message, "Notice", JOptionPane.INFORMATION_MESSAGE);
	}

	public void runCalcs() {
		
		// Check for valid user inputs
		if (selectedFacility != null && selectedProductMix != null && selectedBiomassForms != null) {

			// Forms are checked before the product mix, so at most one error dialog appears per
			// run.
			if (!validateBiomassForms()) {
				System.out.println("Invalid biomass selections");
				return;
			}
			
			if (!validateProductMixPct()) {
				System.out.println("Invalid product mix amounts");
				return;
			}

		} else {
			return;
		}
				
		// Capital costs are refreshed first, so getTotalForSize hands the updated total to the
		// expense calculation, which receives every biomass form, checked or not.
		capitalCosts.updateValues();
		operatingEconomics.updateExpenses(biomassForms, capitalCosts.getTotalForSize(selectedPlantSize));
		
		BiomassEnterpriseEconomicModel.markDataFresh();
		
	}
	
	public void restoreDefaults() {
		
		// Restore UI to default state
		
		// Restore Default Selections
		for (BiomassForm bmf:biomassForms) {
			// Resets only each form's delivered price; checkbox state and percentages stay as
			// entered.
			bmf.restoreDefaults();
		}
		
		// Needs a product mix chosen and both data panels built; otherwise a NullPointerException
		// is thrown here or below.
		selectedProductMix.resetToDefault();
		
		capitalCosts.restoreDefaults();
		operatingEconomics.restoreDefaults();
		// Expenses are recomputed from the restored capital cost total for the current size.
		operatingEconomics.updateExpenses(biomassForms, capitalCosts.getTotalForSize(selectedPlantSize));
		
	}
	
	public String exportBiomassForms() {

		// **Biomass Form at Facility Gate
		String line = "**Biomass Form at Facility Gate\r";
		
        // Only checked forms are written, in the order they were checked; lines end with a
        // carriage return, as in every export section.
        for (BiomassForm bmf : selectedBiomassForms) {
       	
        		line += bmf.exportData();
        	
        }
        
        return(line);

	}
	
	public String exportDesignConstructionCategory() {
		
		// **Design/Construction Category
		String line = "**Design/Construction Category";
		line += "\r";
		
		// If no option is selected, only the header is exported.
		for (int i=0; i<designConstructionOptions.size(); i++) {
			
			if (designConstructionOptions.get(i).radioSelect.isSelected()) {
				
				line += designConstructionOptions.get(i).exportData();
				
			}
			
		}
		
		return(line);
		
	}
	
	public String exportPlantConfiguration() {
		
		// **Plant Configuration
		String line = "**Plant Configuration";
		line += "\r";
		
		// Throws a NullPointerException when no configuration is chosen; exportData turns that
		// into an error dialog.
		line += selectedProductMix.exportData();
		
		return(line);
		
	}
	
	public void exportData() throws IOException {

		PDFExport export = new PDFExport();
		
			try {
				// Sections follow the input screen: facility, biomass forms, design/construction,
				// plant configuration, capital costs, then operating economics.
				export.addData(selectedFacility.exportData());
				export.addNewline();
				export.addData(exportBiomassForms());
				export.addNewline();
				export.addData(exportDesignConstructionCategory());
				export.addNewline();
				export.addData(exportPlantConfiguration());
				export.addNewline();
				export.addData(capitalCosts.exportData());
				export.addNewline();
				export.addData(operatingEconomics.exportData());
		
				// Saving is the last step, so when any section throws, saveFile is not reached.
				export.saveFile();
		
			} catch (NullPointerException e) {
					
				// A null facility, configuration or data component surfaces as this exception; an
				// IOException is not caught and reaches the caller.
				String message = "Error, at least one required field was empty.";
				displayUserInputError(message);
					
			}
        
	}
	
}
