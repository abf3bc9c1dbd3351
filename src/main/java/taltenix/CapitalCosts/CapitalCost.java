/*
 * Builds a facility's capital cost for every facility size from six cost components plus a project
 * management component, and keeps a total and a contingency amount for each size. The constructor
 * creates the components, then calcTotals sums their per-size totals, derives project management
 * from those sums, and adds a 20% contingency and the project management cost. updateValues
 * refreshes the components, reruns calcTotals and then scales each total by the selected design
 * category. toggleVisibleCost, addToPanel and exportData all show or report only the size held in
 * selectedPlantSize.
 */
package taltenix.CapitalCosts;

import static taltenix.BMMEApp.selectedDCCategory;
import static taltenix.BMMEApp.selectedPlantSize;

import taltenix.BMMEApp;
import taltenix.DesignConstruction.designConstructionCategories;
import taltenix.Facility;
import taltenix.Facility.facilitySizes;
import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.Font;
import java.io.IOException;
import java.util.LinkedHashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CapitalCost {
	
	//initialize cost components
	private Site Sites;
	private MaterialRSR MRSR;
	private Technology Tech;
	private Mechanical Mech;
	private Electrical Elect;
	private Utilities Util;
	private ProjectManagement ProjMgmt;

	//initialize values/totals
	private LinkedHashMap<facilitySizes, LabelValue> facilityTotalBySize = new LinkedHashMap<Facility.facilitySizes, LabelValue>();
	/**
	 * One label-backed value per size; the same LabelValue objects are reused on recalculation, so
	 * labels already on the panel update in place.
	 */
	private LinkedHashMap<facilitySizes, LabelValue> contingencyBySize = new LinkedHashMap<Facility.facilitySizes, LabelValue>();
	
	private JPanel panel;
	designConstructionCategories currentCategory = designConstructionCategories.NEW;

	
	public CapitalCost(facilitySizes facilitySize){
		
		//create cost components
		Sites = new Site("Site");
		MRSR = new MaterialRSR("Material Receiving, Storage, Retrieval");
		Tech = new Technology("Technology");
		// Mechanical is handed the MRSR and Technology per-size totals, so it must be created
		// after those two.
		Mech = new Mechanical("Mechanical", MRSR.totalCostBySize, Tech.totalCostBySize);
		Elect = new Electrical("Electrical");
		Util = new Utilities("Utilities");
		
		
		//these methods come later in construction b/c they calculate totals and the totals depend on the subcomponents being created
		calcTotals();
		toggleVisibleCost();

	}
	
	public LinkedHashMap<facilitySizes, LabelValue> getAllTotals(){
		return facilityTotalBySize;
	}
	
	/**
	 * Returns the total including contingency and project management, and the design category
	 * factor once updateValues has run.
	 */
	public long getTotalForSize(facilitySizes facilitySize) {
		return facilityTotalBySize.get(facilitySize).getValue();
	}
	
	//shows only the costs of the selected plant size
	public void toggleVisibleCost() {
		Sites.toggleVisibleCost();
		MRSR.toggleVisibleCost();
		Tech.toggleVisibleCost();
		Mech.toggleVisibleCost();
		Elect.toggleVisibleCost();
		Util.toggleVisibleCost();
		ProjMgmt.toggleVisibleCost();
		//toggle custom totals too
		for(facilitySizes size: facilitySizes.values()){
			// Only the selected size's labels stay visible; the others remain on the panel but are
			// hidden.
			if(size == selectedPlantSize){
				facilityTotalBySize.get(size).toggleLabelVisibility(true);
				contingencyBySize.get(size).toggleLabelVisibility(true);
			}
			else{
				facilityTotalBySize.get(size).toggleLabelVisibility(false);
				contingencyBySize.get(size).toggleLabelVisibility(false);
			}
		}
	}	
	
	//this method calculates totals that are used in different methods later in the class
	public void calcTotals() {
		//calculate sub-totals
		updateSubTotals();
		// Project management is created or refreshed while facilityTotalBySize still holds the
		// plain component subtotals, before contingency and project management are added to it.
		if(ProjMgmt == null)
			ProjMgmt = new ProjectManagement("Project Management", facilityTotalBySize);
		else
			ProjMgmt.updateProjMgmtValues(facilityTotalBySize);
		//add contingency
		addContingency();
		addProjectManagement();
	}
	
	//this method calculates subtotals
	private void updateSubTotals() {
		for(facilitySizes size: facilitySizes.values()){
			long sizeTotal = Sites.totalCostBySize.get(size).getValue() + MRSR.totalCostBySize.get(size).getValue() + 
					Tech.totalCostBySize.get(size).getValue() + Mech.totalCostBySize.get(size).getValue() +
					Elect.totalCostBySize.get(size).getValue()+ Util.totalCostBySize.get(size).getValue();
			// The first run creates each LabelValue and later runs overwrite it, which resets any
			// contingency, project management or design factor added earlier.
			if(facilityTotalBySize.get(size) == null)
				facilityTotalBySize.put(size, new LabelValue(this, false, sizeTotal));
			else
				facilityTotalBySize.get(size).setValue(sizeTotal);
		}
	}
	
	//this method calculates and adds contingency
	private void addContingency() {
		//calculate contingency (default is set to 20%)
		double contingencyPct = .20;
		for(facilitySizes size: facilitySizes.values()){
			LabelValue entry = facilityTotalBySize.get(size);
			long value = entry.getValue();
			
			// For example, a 1,000,000 subtotal gives Math.round(200,000.0) = 200,000, so the
			// total becomes 1,200,000.
			long contingencyAmount = Math.round(value * contingencyPct);
			
			if(contingencyBySize.get(size) == null)
				contingencyBySize.put(size, new LabelValue(this, false, contingencyAmount));
			else
				contingencyBySize.get(size).setValue(contingencyAmount);
			
			value = contingencyBySize.get(size).getValue()+ value;
			entry.setValue(value);
			facilityTotalBySize.put(size, entry);
		}
	}
	
	//calculate PM costs
	private void addProjectManagement() {
		for(facilitySizes size: facilitySizes.values()){
			LabelValue entry = facilityTotalBySize.get(size);
			long value = entry.getValue();
			// Continuing the example, a project management cost of 150,000 makes the total
			// 1,350,000.
			value = value + ProjMgmt.totalCostBySize.get(size).getValue();
			entry.setValue(value);
			facilityTotalBySize.put(size, entry);
		}
	}
	
	//sends signal to all subcomponents of capital costs to update their values
	public void updateValues(){
		//update values for each subsection
		Sites.updateValues();
		MRSR.updateValues();
		Tech.updateValues();
		// Mechanical is refreshed after MRSR and Technology so it receives their updated totals.
		Mech.updateMechValues(MRSR.totalCostBySize, Tech.totalCostBySize);
		Elect.updateValues();
		Util.updateValues();
		
		//recalculate totals
		calcTotals();
		//factor in design category
		factorDesignCategory(selectedDCCategory);
	}
	
	//scales the totals by the design category's conversion factor
	public void factorDesignCategory(designConstructionCategories category) {
		for(facilitySizes size: facilitySizes.values()){
			LabelValue entry = facilityTotalBySize.get(size);
			long value = entry.getValue();
			
			// With a factor of 0.5, 1,350,000 becomes 675,000. Only totals are scaled; contingency
			// values keep their unscaled amounts. Calling this again without updateValues scales
			// the already scaled totals a second time.
			value = Math.round(value * category.conversionFactorFromNew());
			entry.setValue(value);
			facilityTotalBySize.put(size, entry);
		}
	}
	
	//restores all subcomponents to defaults and recalculates
	public void restoreDefaults() {
		Sites.restoreDefaults();
		MRSR.restoreDefaults();
		Tech.restoreDefaults();
		Mech.restoreDefaults();
		Elect.restoreDefaults();
		Util.restoreDefaults();
		ProjMgmt.restoreDefaults();
		// Recomputes totals and reapplies the design category from the restored component values.
		updateValues();
	}
	
	//builds the export text, wraps the methods in subcomponents
	public String exportData() {
		String results = "**Capital Costs\n";
		// Each section has its own try, so an IOException in one section shows an error and the
		// export goes on with the next one; text already appended for the failing section stays in
		// the result.
		try{
			results += "**Site";
			results += ": $"+Sites.getCurrentSizeTotal();
			results += "\n";
			results += Sites.exportData();
		} catch (IOException e){
			BMMEApp.displayUserInputError("Error exporting Site data");
		}
		try{
			results += "**Material Receiving, Storage, Retrieval";
			results += ": $"+MRSR.getCurrentSizeTotal();
			results += "\n";
			results += MRSR.exportData();
		} catch (IOException e){
			BMMEApp.displayUserInputError("Error exporting MRSR data");
		}
		try{
			results += "**Technology";
			results += ": $"+Tech.getCurrentSizeTotal();
			results += "\n";
			results += Tech.exportData();
		} catch (IOException e){
			BMMEApp.displayUserInputError("Error exporting Technology data");
		}
		try{
			results += "**Mechanical";
			results += ": $"+Mech.getCurrentSizeTotal();
			results += "\n";
			results += Mech.exportData();
		} catch (IOException e){
			BMMEApp.displayUserInputError("Error exporting Mechanical data");
		}
		try{
			results += "**Electrical";
			results += ": $"+Elect.getCurrentSizeTotal();
			results += "\n";
			results += Elect.exportData();
		} catch (IOException e){
			BMMEApp.displayUserInputError("Error exporting Elect data");
		}
		try{
			results += "**Utilities";
			results += ": $"+Util.getCurrentSizeTotal();
			results += "\n";
			results += Util.exportData();
		} catch (IOException e){
			BMMEApp.displayUserInputError("Error exporting Utilities data");
		}
		try{
			results += "**Project Management";
			results += ": $"+ProjMgmt.getCurrentSizeTotal();
			results += "\n";
			results += ProjMgmt.exportData();
		} catch (IOException e){
			BMMEApp.displayUserInputError("Error exporting Project Management data");
		}
		// Contingency here is the unscaled amount, while the total below includes the design
		// category factor.
		results += "**Contingency: " +contingencyBySize.get(selectedPlantSize)
				.getValue()+"\n";
		results += "**Total Capital Costs: " + facilityTotalBySize.get(selectedPlantSize)
				.getValue()+"\n";
		return results;	
	}
	
	//appends to the already existing user interface (now contains total costs)
	public void addToPanel(JPanel panel) {
		// Each component takes two rows, a header row and a values row, so the seven components
		// fill rows 1 to 14 and contingency and total land on rows 15 and 16.
		int row = 1;
		if(this.panel != panel){
			this.panel = panel;
		}
		//adds subcomponents to gui
		Sites.addToPanel(panel, row++, false);
		Sites.addValuesToPanel(row++);
		MRSR.addToPanel(panel, row++, false);
		MRSR.addValuesToPanel(row++);
		Tech.addToPanel(panel, row++, false);
		Tech.addValuesToPanel(row++);
		Mech.addToPanel(panel, row++, false);
		Mech.addValuesToPanel(row++);
		Elect.addToPanel(panel, row++, false);
		Elect.addValuesToPanel(row++);
		Util.addToPanel(panel, row++, false);
		Util.addValuesToPanel(row++);
		ProjMgmt.addToPanel(panel, row++, false);
		ProjMgmt.addValuesToPanel(row++);
	
		//add contingency and total costs to ui; all sizes share column 1, only the selected one is visible
		int col = 1;
		for(facilitySizes size: facilitySizes.values()){
			// col only ensures the two caption labels are added once, on the first size.
			if(col == 1){
				JLabel contingencyColLabel = new JLabel("Contingency");
				panel.add(contingencyColLabel, new GBConstraints(0, row));
				JLabel totalColLabel = new JLabel("Total");
				totalColLabel.setFont(new Font(totalColLabel.getFont().getFontName(), 
						Font.BOLD, totalColLabel.getFont().getSize()));
				panel.add(totalColLabel, new GBConstraints(0, row+1));
			}
			JLabel contingencyLabel = contingencyBySize.get(size).getLabel();
			// Every size's label is placed in the same cell; toggleVisibleCost decides which one
			// is shown.
			panel.add(contingencyLabel, new GBConstraints(1, row));
			JLabel totalLabel = facilityTotalBySize.get(size).getLabel();
			totalLabel.setFont(new Font(totalLabel.getFont().getFontName(), 
					Font.BOLD, totalLabel.getFont().getSize()));
			panel.add(totalLabel, new GBConstraints(1, row+1));
			col++;
		}
		
	}

}
