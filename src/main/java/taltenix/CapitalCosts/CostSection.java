/*
 * Holds one capital-cost section: for each facility size it keeps the line items a subclass
 * supplies, their totals and quantities as display values, and one section total. The constructor
 * does all the setup. It asks the subclass for each size's cost objects, sums them into the
 * totals, makes one line-item panel per size, and then derives the line-item values and
 * quantities. Cost objects are read by reflection through their public getTotalCost, getQuantity
 * and shouldShowQuantity methods. The global selected plant size decides which size's data is
 * updated, shown and exported, and addToPanel must run before addValuesToPanel(int) because the
 * latter attaches panels to the panel stored by the former.
 */
package taltenix.CapitalCosts;

import taltenix.BMMEApp;
import taltenix.Facility.facilitySizes;
import taltenix.GridBagLayoutHandler.Anchor;
import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public abstract class CostSection {

	// To keep this simple, quantities are multiplied by 100 before saving to memory and divided by
	// 100 before display, in order to be able to deal in integers. 
	abstract class CapitalQuantityCost {
		/**
		 * Cost and quantity are stored as raw longs; the base getQuantity divides by 100, so a
		 * stored 250 reads as 2.5, while getTotalCost and any getQuantity override are left to
		 * subclasses.
		 */
		protected long cost, quantity;
		/**
		 * When false, populateLineItemQuantities leaves this item out of the quantity column,
		 * though it still counts toward the line-item values and the section total.
		 */
		protected boolean showQuantity = true;
		public CapitalQuantityCost(long cost, long quantity) {
			this.quantity = quantity;
			this.cost = cost;
		}
		
		public void setQuantity(long q) {
			this.quantity = q;
		}
		
		public double getQuantity() {
			return this.quantity / 100.0;
		}
		
		public long getUnitCost() {
			return this.cost;
		}

		public void setQuantityVisibility(boolean showit) {
			this.showQuantity = showit;
			
		}
		public boolean shouldShowQuantity() {
			return this.showQuantity;
		}
		
		/**
		 * Found by name through reflection in CostSection, so implementations must stay public for
		 * their line item to be counted.
		 */
		public abstract long getTotalCost();
	}
		
	// Instance variables
	protected boolean staleData = false;
	/**
	 * Only toggleVisibleCost sets this, so it stays null until that method has run once.
	 */
	protected facilitySizes currentFacilitySize = null;				  // The currently selected facility size
	protected String label;
	/**
	 * Per size, line-item name to cost object; LinkedHashMap keeps the subclass's insertion order,
	 * which becomes the display row order.
	 */
	protected LinkedHashMap <facilitySizes, LinkedHashMap<String, Object>> values = new LinkedHashMap<facilitySizes, LinkedHashMap<String, Object>>();
	protected LinkedHashMap <facilitySizes, LinkedHashMap<String, LabelValue>> lineItemLabelValues = new LinkedHashMap<facilitySizes, LinkedHashMap<String, LabelValue>>();
	/**
	 * Uses the same keys as lineItemLabelValues but may hold fewer entries, since items with
	 * hidden quantities are skipped.
	 */
	protected LinkedHashMap <facilitySizes, LinkedHashMap<String, LabelValue>> lineItemQuantities = new LinkedHashMap<facilitySizes, LinkedHashMap<String, LabelValue>>();
	protected LinkedHashMap <facilitySizes, LabelValue> totalCostBySize = new LinkedHashMap<facilitySizes, LabelValue>();
	protected JPanel panel;
	protected LinkedHashMap <facilitySizes, JPanel> lineItemsPanels;
	/**
	 * Used as a stack: the newest override sits at the head.
	 */
	protected LinkedList<LabelValue> overriddenValues = new LinkedList<LabelValue>();

	public boolean showLineItemPanel = false;
	private static final String SHOW_DETAILS = "Show Details";
	private static final String HIDE_DETAILS = "Hide Details";
	
	// Constructor
	public CostSection(String label) {
		this.label = label;
		this.lineItemsPanels = new LinkedHashMap <facilitySizes, JPanel>();
		for (facilitySizes size : facilitySizes.values()) {
			// This abstract call runs before any subclass constructor body, so implementations
			// must not depend on subclass instance fields.
			LinkedHashMap<String, Object> sizeValues = new LinkedHashMap<String, Object>(getQuantitiesAndUnitCosts(size));
			this.values.put(size, sizeValues);
			// Sums every line's total for this size, e.g. Electrical SMALL gives 0 + 500 + 0 +
			// 1600 = 2100.
			this.totalCostBySize.put(size, new LabelValue(this, false, getSectionTotalCost(sizeValues, 0, 0)));
			JPanel lineItemsPanel = new JPanel(new GridBagLayout());
			lineItemsPanel.setName("lineItemsPanel_" + label);
			lineItemsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			this.lineItemsPanels.put(size, lineItemsPanel);
		} // end of for each size
		// The order matters: line-item values are read from this.values filled above, and
		// quantities iterate the keys of lineItemLabelValues, so each step needs the one before
		// it.
		this.populateLineItemValues();
		this.populateLineItemQuantities();
	}
	
	// Returns the current total cost, based upon the relevant facility size.
	public long getCurrentSizeTotal() {
		// Every facilitySizes constant was put into totalCostBySize by the constructor, so the
		// lookup finds an entry as long as the selected size is one of them.
		return this.totalCostBySize.get(BMMEApp.selectedPlantSize).getValue();
	}
	
	public void addOverriddenValue(LabelValue lv) {
		this.overriddenValues.push(lv);
	}
	
	public void removeOverriddenValue(LabelValue lv) {
		this.overriddenValues.remove(lv);
	}
	
	public void updateValues() {
		double total = 0.0;
		// Recomputes only the selected size's total from its line items after each one refreshes
		// from its component; other sizes keep their old totals.
		for (Map.Entry<String, LabelValue> entry : this.lineItemLabelValues.get(BMMEApp.selectedPlantSize).entrySet()) {
			entry.getValue().updateValueFromComponent();
			if (entry.getValue().hasDoubleValue()) {
				total += entry.getValue().getDoubleValue();
			}
			else if (entry.getValue().hasLongValue()) {
				total += entry.getValue().getValue();
			}
		}
		// The total keeps the numeric kind it already holds; a long total truncates, so a sum of
		// 1234.9 is stored as 1234.
		if (this.totalCostBySize.get(BMMEApp.selectedPlantSize).hasDoubleValue()) {
			this.totalCostBySize.get(BMMEApp.selectedPlantSize).setValue(total);
		}
		else if (this.totalCostBySize.get(BMMEApp.selectedPlantSize).hasLongValue()) {
			long ltotal = (long)total;
			this.totalCostBySize.get(BMMEApp.selectedPlantSize).setValue(ltotal);
		}
	}
	
	// Assumes that values are properly populated in children
	protected void populateLineItemValues() {
		for (facilitySizes size : facilitySizes.values()) {
			LinkedHashMap <String, LabelValue> toInsert = new LinkedHashMap <String, LabelValue>();
			LinkedHashMap<String, Object> sizeValues = this.values.get(size);
			for (Map.Entry<String, Object> entry : sizeValues.entrySet()) {
				try {
					Object obj = entry.getValue();
					// Any reflection failure is swallowed and that line is left out, so it gets no
					// display value and no quantity row.
					Method getTotalCost = obj.getClass().getMethod("getTotalCost");
					toInsert.put(entry.getKey(), new LabelValue(this, true, (long)getTotalCost.invoke(obj)));
				} 
				catch (Exception e) {}
			} // end of for each value
			this.lineItemLabelValues.put(size, toInsert);
		} // end of for each size
	}
	
	// Put the quantities for each line item into a LinkedHashMap containing 
	// LabelValues. 
	protected void populateLineItemQuantities() {
		for (facilitySizes size : facilitySizes.values()) {
			LinkedHashMap <String, LabelValue> toInsert = new LinkedHashMap <String, LabelValue>();
			// Quantities come from a fresh call to the subclass rather than from this.values, so
			// that call must return the same keys and quantities each time.
			LinkedHashMap<String, Object> quantityCosts = this.getQuantitiesAndUnitCosts(size);
			for (Map.Entry<String, LabelValue> entry : this.lineItemLabelValues.get(size).entrySet()) {
				try {
					Object qc = quantityCosts.get(entry.getKey());
					Method getQuantity = qc.getClass().getMethod("getQuantity");
					Method shouldShowQuantity = qc.getClass().getMethod("shouldShowQuantity");
					if ((boolean) shouldShowQuantity.invoke(qc)) {
						toInsert.put(entry.getKey(), new LabelValue(this, false, (double)getQuantity.invoke(qc)));
					}
				}
				catch (Exception e) {
					// The item is only reported; the size still gets a quantity map without it.
					System.out.println("Error getting quantity for " + entry.getKey() + " size " + size);
				}
			}
			this.lineItemQuantities.put(size, toInsert);
		}
	}
	
	/**
	 * Adds getTotalCost of every entry reachable by reflection; entries that fail are skipped
	 * silently and add nothing.
	 */
	protected long getSectionTotalCost(LinkedHashMap<String, Object> vals, int col, int row) {
		long total = 0;
		for (Map.Entry<String, Object> entry : vals.entrySet()) {
			try {
				Object obj = entry.getValue();
				Method getTotalCost = obj.getClass().getMethod("getTotalCost");
				total += (long)getTotalCost.invoke(obj);
			} 
			catch (Exception e) {
			}
		} // end of for each value
		return total;
	}
	
	// The child class implements this to get quantities and unit costs for each facility size.
	protected abstract LinkedHashMap<String, Object> getQuantitiesAndUnitCosts(facilitySizes facilitySize);

	public void factorDesignCategory(double conversionMultiplier) {
		for (facilitySizes size : facilitySizes.values()) {
			LabelValue entry = this.totalCostBySize.get(size);
			long value = entry.getValue();
			// Scales every size's total in place and rounds, e.g. 2100 × 1.15 gives 2415; calling
			// it twice compounds the factor.
			value = Math.round(value * conversionMultiplier);
			entry.setValue(value);
			this.totalCostBySize.put(size, entry);
		}
	}
	
	public void toggleVisibleCost() {
		for (facilitySizes size : facilitySizes.values()) {
			// Only the selected size's total label is made visible, and that size is recorded as
			// the current one.
			if (size == BMMEApp.selectedPlantSize) {
				this.totalCostBySize.get(size).toggleLabelVisibility(true);
				this.currentFacilitySize = size;
			} else {
				this.totalCostBySize.get(size).toggleLabelVisibility(false);
			}
		}
		this.toggleLineItemPanel();
	}
	
	// Show or hide the line item panels for the current facility size
	public void toggleLineItemPanel() {
		for (facilitySizes size : facilitySizes.values()) {
			// A size's panel is shown only while details are expanded and that size is selected,
			// so at most one panel is visible.
			if (this.showLineItemPanel && size == BMMEApp.selectedPlantSize) {
				this.lineItemsPanels.get(size).setVisible(true);
			} else {
				this.lineItemsPanels.get(size).setVisible(false);
			}
		}
	}
	
	protected void addLabel(JPanel panel, String text, int GridBagCol, int GridBagRow) {
		panel.add(new JLabel(text), new GBConstraints(GridBagCol, GridBagRow).anchor(Anchor.WEST).weightX(1.0));
	}
	
	/**
	 * The LabelValue's editability decides whether its text field or its plain label goes into the
	 * grid.
	 */
	protected void addLabel(JPanel panel, LabelValue labelVal, int GridBagCol, int GridBagRow) {
		if (labelVal.isEditable()) {
			panel.add(labelVal.getTextField(), new GBConstraints(GridBagCol, GridBagRow).anchor(Anchor.WEST).weightX(1.0));
		} else {
			panel.add(labelVal.getLabel(), new GBConstraints(GridBagCol, GridBagRow).anchor(Anchor.WEST).weightX(1.0));
		}
	}
	
	public void addToPanel(JPanel panel, int row, boolean addColumnLabel) {
		// Column is 1 for the first size only; after that it is bumped once, so the section label
		// and the toggle button are added a single time.
		int col = 1;
		for (facilitySizes size : facilitySizes.values()) {
			if (addColumnLabel) {
				JLabel facilitySize = new JLabel(size.toString());
				panel.add(facilitySize, new GBConstraints(col, 0));
			}
			if (col == 1) {
				this.addLabel(panel, this.label, 0, row);
				JButton btnExpandCollapse = new JButton(SHOW_DETAILS);
				btnExpandCollapse.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Flips the shared flag, re-applies panel visibility, then swaps the
						// button caption to match.
						showLineItemPanel = !showLineItemPanel;
						toggleLineItemPanel();
						JButton button = (JButton) e.getSource();
						if (button.getText().equals(SHOW_DETAILS)) {
							button.setText(HIDE_DETAILS);
						} else if (button.getText().equals(HIDE_DETAILS)) {
							button.setText(SHOW_DETAILS);
						}
					}
				});
				panel.add(btnExpandCollapse, new GBConstraints(2, row));
				col++;
			}
			// Every size's total goes into the same cell (1, row); toggleVisibleCost hides all but
			// the selected size's label.
			this.addLabel(panel, this.totalCostBySize.get(size), 1, row);
		}
		// Stored so addLineItemPanelsToPanel can attach the per-size panels beneath this row.
		this.panel = panel;
	}
	
	public void addValuesToPanel(LinkedHashMap <facilitySizes, JPanel> valuesPanel, int row) {
		// Each size's panel starts at the same row, so names go in column 0 and values in column 1
		// on matching rows across sizes.
		int initialRow = row;
		for (facilitySizes size : facilitySizes.values()) {
			JPanel thisPanel = valuesPanel.get(size); // make sure we're getting the right panel
			for (Map.Entry<String, LabelValue> entry : this.lineItemLabelValues.get(size).entrySet()) {
				this.addLabel(thisPanel, entry.getKey(), 0, row);
				this.addLabel(thisPanel, entry.getValue(), 1, row);
				row++;
			} // end of for each line item in the current facility size
			row = initialRow;
			valuesPanel.put(size, thisPanel);
		} // end of for each facility size
	}
	

	
	public void addQuantitiesToPanel(LinkedHashMap <facilitySizes, JPanel> valuesPanel, int row) {
		int initialRow = row;
		for (facilitySizes size : facilitySizes.values()) {
			JPanel thisPanel = valuesPanel.get(size); // make sure we're getting the right panel
			// Rows advance only for items with shown quantities, so a quantity lines up with its
			// value row only if every hidden-quantity item comes after the shown ones.
			for (Map.Entry<String, LabelValue> entry : this.lineItemQuantities.get(size).entrySet()) {
				this.addLabel(thisPanel, entry.getValue(), 2, row);
				row++;
			}
			row = initialRow;
			valuesPanel.put(size, thisPanel);
		}
	}
	
	public void addLineItemPanelsToPanel(LinkedHashMap <facilitySizes, JPanel> valuesPanel, int row) {
		for (facilitySizes size : facilitySizes.values()) {
			// All sizes' panels share cell (0, row) across three columns with a 25-pixel left
			// inset; visibility toggling decides which one shows.
			this.panel.add(valuesPanel.get(size), new GBConstraints(0, row).spanX(3).insets(0, 25, 0, 10));
		}
	}
	
	public void addValuesToPanel(int row) {
		// Values, then quantities, then attaching, then visibility: the panels are filled before
		// they are placed and hidden.
		this.addValuesToPanel(this.lineItemsPanels, row);
		this.addQuantitiesToPanel(this.lineItemsPanels, row);
		this.addLineItemPanelsToPanel(this.lineItemsPanels, row);
		this.toggleLineItemPanel();
	}
	
	public void restoreDefaults() {
		// Resets the newest override first, because push puts items at the head, and removes each
		// one as it goes.
		Iterator<LabelValue> itr = this.overriddenValues.iterator();
		while(itr.hasNext()) {
			LabelValue lv = itr.next();
			lv.resetToDefaultValue();
			itr.remove();
		}
		this.overriddenValues.clear();
	}
	
	public String exportData() throws IOException {
	    String line = "";
		// Writes one line per line item of the selected size, e.g. "  Lighting: $500" for
		// Electrical SMALL, each ending in a carriage return.
		for (Map.Entry<String, LabelValue> entry : this.lineItemLabelValues.get(BMMEApp.selectedPlantSize).entrySet()) {
			line += "  " + entry.getKey();
			if (entry.getValue().hasDoubleValue()) {
				line += ": $" + Double.toString(entry.getValue().getDoubleValue());
			}
			else if (entry.getValue().hasLongValue()) {
				line += ": $" + entry.getValue().getValue();
			}
			else
				line += ": $NULL";
			line += "\r";
		}
		
		return line;
	}
}
