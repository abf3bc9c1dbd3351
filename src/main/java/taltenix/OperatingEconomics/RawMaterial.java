/*
 * Computes the yearly delivered cost of each biomass form and shows one name/cost row per form in
 * a panel it keeps from addToPanel. updateCosts rebuilds the map and the panel together, so
 * addToPanel must be called first to supply that panel. getTotal and exportData read the same map
 * in insertion order.
 */
package taltenix.OperatingEconomics;

import taltenix.BiomassForm;
import taltenix.CapitalCosts.LabelValue;
import taltenix.GridBagLayoutHandler.Anchor;
import taltenix.GridBagLayoutHandler.GBConstraints;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An input-output class for Raw Material Costs
 */
public class RawMaterial {

	// yearly cost per biomass form
	private LinkedHashMap<BiomassForm, LabelValue> biomassFormCosts;
	
	/**
	 * Set by addToPanel and reused by updateCosts for each redraw.
	 */
	private JPanel panel;

	/**
	 * Constructor.
	 *
	 */
	public RawMaterial() {
		biomassFormCosts = new LinkedHashMap<BiomassForm, LabelValue>();
	}

	/**
	 * Recalculates the yearly cost of each biomass form and redraws the panel.
	 * 
	 * @param bdtPerYear
	 * @param biomassForms
	 */
	public void updateCosts(long bdtPerYear, List<BiomassForm> biomassForms) {
		// Both the panel and the map are emptied, so forms missing from the new list disappear
		// from the display.
		panel.removeAll();
		biomassFormCosts.clear();
		double total;
		for (BiomassForm b : biomassForms) {
			total = 0;
			double bdtPercent = b.getPctByWeight();
			// Tons per year times weight share times delivered price, e.g. 100,000 × (25 / 100.0)
			// × 40 = 1,000,000.
			total = bdtPerYear * (bdtPercent /100.0) * b.getDeliveredPrice();
			// The map was just cleared, so this branch is reached only when the list holds the
			// same form twice, and then the later cost replaces the earlier one.
			if (biomassFormCosts.get(b) == null) {
				biomassFormCosts.put(b,  new LabelValue(this, false, total));
			}
			else {
				LabelValue entry = biomassFormCosts.get(b);
				entry.setValue(total);
				biomassFormCosts.put(b, entry);
			}
		}
		
		addToPanel(panel);
	}
	
	/**
	 * @return total cost
	 */
	public long getTotal() {
		long total = 0;
		// The compound assignment casts the running sum back to long at each step: costs of 10.7
		// and 20.6 give 10, then 30.
		for(Entry<BiomassForm, LabelValue> entry : biomassFormCosts.entrySet()) {
			total += entry.getValue().getDoubleValue();	
		}
		return total;
	}

	private void addLabel(String text, int GridBagCol, int GridBagRow) {
		panel.add(new JLabel(text), new GBConstraints(GridBagCol, GridBagRow).anchor(Anchor.WEST).weightX(1.0));
	}
	
	private void addLabel(LabelValue labelVal, int GridBagCol, int GridBagRow) {
		panel.add(labelVal.getLabel(), new GBConstraints(GridBagCol, GridBagRow).anchor(Anchor.WEST).weightX(1.0));
	}
	
	/**
	 * Lays out the heading and one name/cost row per biomass form.
	 * 
	 * @param panel
	 */
	public void addToPanel(JPanel panel) {
		this.panel = panel;
		int row = 1;
		panel.add(new JLabel("Raw Material Costs"),new GBConstraints(0,0));

		for(Entry<BiomassForm, LabelValue> entry : biomassFormCosts.entrySet()) {
			addLabel(entry.getKey().getName(),0, row);
			addLabel(entry.getValue(),1,row++);
		}
		panel.revalidate();
		panel.repaint();	
	}
	
	public String exportData() {
		String line = "";
		for(Entry<BiomassForm, LabelValue> entry : biomassFormCosts.entrySet()) {
			line += "  " + entry.getKey().getName();
			if (entry.getValue().hasDoubleValue()) {
				line += " : $" + Double.toString(entry.getValue().getDoubleValue());
			}
			else if (entry.getValue().hasLongValue()) {
				line += " : $" + entry.getValue().getValue();
			}
			else {
				line += " : $" + "NULL";
			}
			// Each entry ends with a carriage return.
			line += "\r";
		}
		return line;
	}
}
