/*
 * Builds and refreshes the operating-economics section: sales revenue, labor, raw material costs
 * and operating expenses, each in its own bordered sub-panel, plus bold EBITDA and simple payback
 * rows. addToPanel must run before updateExpenses, because the revenue and raw-material parts keep
 * the panel they are given and redraw into it on each update. updateExpenses reads the selected
 * facility, product mix and plant size from static BMMEApp fields, refreshes every section, then
 * derives EBITDA from their totals and payback from EBITDA. exportData writes the same values out
 * as a text report.
 */
package taltenix.OperatingEconomics;

import taltenix.BMMEApp;
import taltenix.BiomassForm;
import taltenix.CapitalCosts.LabelValue;
import taltenix.CapitalCosts.LaborCosts;
import taltenix.GridBagLayoutHandler.Anchor;
import taltenix.GridBagLayoutHandler.Fill;
import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * 
 * Responsible for input and display of operating economic parameters.
 */
public class OperatingEconomics
{	    
	private LaborCosts Labor;
	private SalesRevenue salesRevenue;
	private RawMaterial rawMaterialCosts;
	private OperatingExpenses operatingExpenses;	
	private LabelValue EBITDA;
	private LabelValue payback;

	/**
	 * 
	 * Constructor.
	 */
	public OperatingEconomics() {
		Labor = new LaborCosts("Labor");
		salesRevenue = new SalesRevenue();
		rawMaterialCosts = new RawMaterial();
		operatingExpenses = new OperatingExpenses();	
		EBITDA = new LabelValue();
		payback = new LabelValue();
	}
			
	/**
	 * Adds one bordered sub-panel per section (sales revenue, labor, raw
	 * material costs, operating expenses, EBITDA, payback), stacked in rows.
	 * 
	 * @param panel
	 */
	public void addToPanel(JPanel panel) {
		// One counter places the sub-panels in the outer panel's single column and also supplies
		// the row arguments passed to Labor.
		int row = 0;
		JPanel panelSub = new JPanel(new GridBagLayout());
		panelSub.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panelSub.setName("salesRevenue");
		salesRevenue.addToPanel(panelSub);
		panel.add(panelSub, new GBConstraints(0, row++).anchor(Anchor.WEST).fill(Fill.HORIZONTAL).weightX(1.0));
		
		panelSub = new JPanel(new GridBagLayout());
		panelSub.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panelSub.setName("laborCosts");
		// Both Labor calls take a row from the shared counter, so the labor sub-panel lands at
		// outer row 3 and rows 1 and 2 of the outer panel stay unused; the later sections follow
		// at rows 4 to 7.
		Labor.addToPanel(panelSub, row++, false);
		Labor.addValuesToPanel(row++);
		panel.add(panelSub, new GBConstraints(0, row++).anchor(Anchor.WEST).fill(Fill.HORIZONTAL).weightX(1.0));
		
		panelSub = new JPanel(new GridBagLayout());
		panelSub.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panelSub.setName("rawMaterialCosts");
		rawMaterialCosts.addToPanel(panelSub);
		panel.add(panelSub, new GBConstraints(0, row++).anchor(Anchor.WEST).fill(Fill.HORIZONTAL).weightX(1.0));
		
		panelSub = new JPanel(new GridBagLayout());
		panelSub.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panelSub.setName("operatingExpenses");
		operatingExpenses.addToPanel(panelSub);
		panel.add(panelSub, new GBConstraints(0, row++).anchor(Anchor.WEST).fill(Fill.HORIZONTAL).weightX(1.0));

		panelSub = new JPanel(new GridBagLayout());
		panelSub.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panelSub.setName("EBITDA");
		panelSub.add(new JLabel("EBITDA"),new GBConstraints(0,0).anchor(Anchor.WEST).weightX(1.0));
		panelSub.add(EBITDA.getLabel(),new GBConstraints(1,0).anchor(Anchor.WEST).weightX(1.0));
		panel.add(panelSub, new GBConstraints(0, row++).anchor(Anchor.WEST).fill(Fill.HORIZONTAL).weightX(1.0));

		panelSub = new JPanel(new GridBagLayout());
		panelSub.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		panelSub.setName("payback");
		panelSub.add(new JLabel("Simple Payback, years"),new GBConstraints(0,0).anchor(Anchor.WEST).weightX(1.0));
		panelSub.add(payback.getLabel(),new GBConstraints(1,0).anchor(Anchor.WEST).weightX(1.0));
		panel.add(panelSub, new GBConstraints(0, row++).anchor(Anchor.WEST).fill(Fill.HORIZONTAL).weightX(1.0));
	}
		
	/**
	 * Sections must be refreshed before EBITDA is computed, because calculateEBITDA reads their
	 * totals. EBITDA must be set before payback, because calculatePayback divides by EBITDA's
	 * stored value.
	 */
	public void updateExpenses(List<BiomassForm> biomassForms, long capitalCosts) {
		Labor.updateValues();
		this.Labor.toggleVisibleCost();
		// The yearly bone-dry-ton figure of the selected facility drives both revenue and
		// raw-material cost, so both sections are updated from the same value.
		long bdtPerYear = BMMEApp.selectedFacility.getSelectedBDT();
		salesRevenue.updateSalesRevenue(bdtPerYear, BMMEApp.selectedProductMix);
		rawMaterialCosts.updateCosts(bdtPerYear, biomassForms);
		operatingExpenses.updateExpenses(BMMEApp.selectedPlantSize, capitalCosts);
		EBITDA.setValue(this.calculateEBITDA());
		EBITDA.toggleLabelVisibility(true);
		EBITDA.setBold(true);
		// The rounding mode is set before the value is assigned.
		payback.setRoundingMode(LabelValue.roundingModes.TENTHS);
		payback.setValue(this.calculatePayback());
		payback.toggleLabelVisibility(true);
		payback.setBold(true);

	}
	
	/**
	 * Only labor and operating expenses are reset here; sales revenue and raw material rows are
	 * rebuilt from the current selections on every update.
	 */
	public void restoreDefaults() {
		Labor.restoreDefaults();
		operatingExpenses.restoreDefaults();
	}
	
	/**
	 * Revenue minus raw material, operating and labor costs, e.g. 5,000,000 − 2,000,000 −
	 * 1,000,000 − 500,000 = 1,500,000.
	 */
	private long calculateEBITDA() {
		long total = 0;
		total += salesRevenue.getTotal();
		total -= rawMaterialCosts.getTotal();
		total -= operatingExpenses.getTotal();
		total -= Labor.getTotal();
		return total;
	}
	
	/**
	 * The cast makes this floating-point division, so capital costs of 6,000,000 against an EBITDA
	 * of 1,500,000 give 4.0 years.
	 */
	private double calculatePayback() {
		return (double)BMMEApp.capitalCosts.getTotalForSize(BMMEApp.selectedPlantSize) / EBITDA.getValue();
	}
 	
	public String exportData() {
		String results = "**Operating Economics\n";
		// Each section has its own try block, so a failure in one still lets the following
		// sections be exported. Text appended before the failure stays in the result.
		try {
			results += "**Sales Revenue";
			results += ": $" + Long.toString(salesRevenue.getTotal());
			results += "\n";
			results += salesRevenue.exportData();
		}
		catch (Exception e) {
			BMMEApp.displayUserInputError("Error exporting Sales Revenue data");
		}

		try {
			results += "**Labor";
			// Labor reports getCurrentSizeTotal(), a different call from the getTotal() used in
			// calculateEBITDA.
			results += ": $" + Labor.getCurrentSizeTotal();
			results += "\n";
			results += Labor.exportData();
		}
		catch (Exception e) {
			BMMEApp.displayUserInputError("Error exporting Labor data");
		}
		
		try {
			results += "**Raw Material Costs";
			results += ": $" + Long.toString(rawMaterialCosts.getTotal());
			results += "\n";
			results += rawMaterialCosts.exportData();
		}
		catch (Exception e) {
			BMMEApp.displayUserInputError("Error exporting Raw Material Cost data");
		}
		
		try {
			results += "**Operating Expenses";
			results += ": $" + operatingExpenses.getTotal();
			results += "\n";
			results += operatingExpenses.exportData();
		}
		catch (Exception e) {
			BMMEApp.displayUserInputError("Error exporting Operating Expense data");
		}
		
		try {
			results += "**EBITDA";
			// A double value takes priority over a long one; if neither is set, the line reads
			// "$NULL".
			if (EBITDA.hasDoubleValue()) {
				results += ": $" + Double.toString(EBITDA.getDoubleValue());
			}
			else if (EBITDA.hasLongValue()) {
				results += ": $" + EBITDA.getValue();
			}
			else {
				results += ": $NULL";
			}
			results += "\n";
		}
		catch (Exception e) {
			BMMEApp.displayUserInputError("Error exporting Operating Expense data");
		}
		
		try {
			results += "**Payback (simple, years)";
			if (payback.hasDoubleValue()) {
				results += ": " + Double.toString(payback.getDoubleValue());
			}
			else if (payback.hasLongValue()) {
				results += ": $" + payback.getValue();
			}
			else {
				results += ": $NULL";
			}
			results += "\n";
		}
		catch (Exception e) {
			BMMEApp.displayUserInputError("Error exporting Operating Expense data");
		}
		
		return results;
	}
}
