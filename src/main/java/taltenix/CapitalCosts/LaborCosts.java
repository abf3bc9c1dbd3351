package taltenix.CapitalCosts;

import taltenix.BMMEApp;
import taltenix.Facility;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Labor cost section: staffing wages and FTEs per facility size, plus overtime and benefit loading.
 */
public class LaborCosts extends CostSection {
	
	
	/**
	 * Both percentages are whole numbers applied with integer division, so fractions of a dollar
	 * are dropped.
	 */
	private final long overtimeFactorPct = 10;
	private final long benefitLoadingPct = 40;
	
	public LaborCosts(String sectionTitle) {
		super(sectionTitle);
		
		// Add overtime/benefit labels
		for (Facility.facilitySizes size : Facility.facilitySizes.values()) {
			addOvertimeBenefitLoading(size);
		}
		
		toggleVisibleCost();
	}
	
	
	public long getTotal() {
		return this.totalCostBySize.get(BMMEApp.selectedPlantSize).getValue();	
	}
	
	
	/**
	 * Only the currently selected size is recalculated.
	 */
	@Override
	public void updateValues() {
		
		// Sum through and then add to total
		double total = 0;
		for (Map.Entry<String, LabelValue> entry : this.lineItemLabelValues.get(BMMEApp.selectedPlantSize).entrySet()) {
			// Each line is read back from its component first so typed edits are included.
			entry.getValue().updateValueFromComponent();
			// Overtime and Benefit Loading are left out so the sum is base wages only and the
			// loading is not applied on top of itself.
			if (entry.getKey() != "Overtime" && entry.getKey() != "Benefit Loading") {
				if (entry.getValue().hasDoubleValue()) total += entry.getValue().getDoubleValue();
				else if (entry.getValue().hasLongValue()) total += entry.getValue().getValue();
			}
		}
		
		if (totalCostBySize.get(BMMEApp.selectedPlantSize).hasDoubleValue()) 
			this.totalCostBySize.get(BMMEApp.selectedPlantSize).setValue(total);
		else if (totalCostBySize.get(BMMEApp.selectedPlantSize).hasLongValue()) {
			// The cast truncates toward zero, so 12,345.9 becomes 12,345.
			this.totalCostBySize.get(BMMEApp.selectedPlantSize).setValue((long) total);
		}
		// Must come after the base sum is stored, because it reads that sum as its subtotal and
		// then overwrites the total.
		addOvertimeBenefitLoading(BMMEApp.selectedPlantSize);
	}
	
	
	private void addOvertimeBenefitLoading(Facility.facilitySizes size) {
		// Example: subtotal 286,000 gives overtime 28,600. The loading base is 286,000 + 28,600 −
		// 8,000 (Sales) − 21,000 (Management) = 285,600. Benefit loading is then 114,240, and the
		// stored total is 286,000 + 28,600 + 114,240 = 428,840.
		long subtotal = this.totalCostBySize.get(size).getValue();
		
		// Add to the total:
		// 1) Overtime, 10%. 
		//    Note: Overtime is taken as a percentage of the TOTAL labor costs, not as a portion of the operating expenses.
		// 2) Benefit Loading, 40%. 
		//    Note: Take benefit loading as a percentage of labor costs including overtime, excluding sales and management salaries
		long overtime = Math.round((subtotal * overtimeFactorPct)/100L);
		
		long total = (subtotal + overtime - this.lineItemLabelValues.get(size).get("Sales").getValue() - 
									    		  this.lineItemLabelValues.get(size).get("Management").getValue());
		long benefitLoading = Math.round((total * benefitLoadingPct)/100L);
		total = subtotal + overtime + benefitLoading;
		
		// Add these labels
		LinkedHashMap<String, LabelValue> toInsert = this.lineItemLabelValues.get(size);
		if (toInsert.containsKey("Overtime")) {
			if (toInsert.get("Overtime").hasDoubleValue())
				toInsert.get("Overtime").setValue((double)overtime);
			else if (toInsert.get("Overtime").hasLongValue()) {
				toInsert.get("Overtime").setValue(overtime);
			}
		} else {
			// Computed lines are created non-editable. On first insertion they fall after the wage
			// lines in map order, and later updates keep that position.
			toInsert.put("Overtime", new LabelValue(this, false, overtime));
		}

		if (toInsert.containsKey("Benefit Loading"))
			toInsert.get("Benefit Loading").setValue(benefitLoading);
		else {
			toInsert.put("Benefit Loading", new LabelValue(this, false, benefitLoading));
		}
				
		// Add in overtime factor and benefit loading
		if (this.lineItemLabelValues.containsKey(size))
			this.lineItemLabelValues.replace(size,  toInsert);
		else {
			this.lineItemLabelValues.put(size, toInsert);
		}
		
		// Update the total
		this.totalCostBySize.get(size).setValue(total);
	}
	
	public class QuantityCost extends CapitalQuantityCost {

		public QuantityCost(long cost, double quantity, Facility.facilitySizes theSize) {
			// FTEs are held in hundredths, so 0.20 is stored as 20. Rounding absorbs binary error
			// such as 0.29*100 = 28.999999999999996.
			super(cost, Math.round(quantity*100));
		}
		
		@Override
		public long getTotalCost() {
			// The Staffing table is stored as values to 2 decimal components: XX.YZ; therefore,
			// we need to divide by 100 to get the true total cost.
			return Math.round(this.cost*this.quantity/100L);
		}
	}

	
	/////////////////////////////////////////
	// Annual wages ($) and FTEs for       //
	// different plant sizes               //
	/////////////////////////////////////////
	@Override
	protected LinkedHashMap<String, Object> getQuantitiesAndUnitCosts(Facility.facilitySizes facilitySize) {
		
		// Each entry is an annual wage and an FTE count. Sales and Management must appear for
		// every size because the loading calculation looks them up by name. A size not listed here
		// gets an empty map.
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object> ();
		// Worker wages - to be multiplied by FTEs
		switch (facilitySize) {
		case SMALL:
			values.put("Supervisors", new QuantityCost(65000, 0.20, facilitySize));
			values.put("Laborers", new QuantityCost(30000, 0.0, facilitySize));
			values.put("Operators", new QuantityCost(45000, 0.60, facilitySize));
			values.put("Maintenance", new QuantityCost(60000, 0.30, facilitySize));
			values.put("Office", new QuantityCost(40000, 0.10, facilitySize));
			values.put("Sales", new QuantityCost(80000, 0.10, facilitySize));
			values.put("Management", new QuantityCost(105000, 0.20, facilitySize));
			break;
		case MEDIUM:
			values.put("Supervisors", new QuantityCost(65000, 1.0, facilitySize));
			values.put("Laborers", new QuantityCost(30000, 2.0, facilitySize));
			values.put("Operators", new QuantityCost(45000, 2.0, facilitySize));
			values.put("Maintenance", new QuantityCost(60000, 0.50, facilitySize));
			values.put("Office", new QuantityCost(40000, 0.30, facilitySize));
			values.put("Sales", new QuantityCost(80000, 0.10, facilitySize));
			values.put("Management", new QuantityCost(105000, 0.20, facilitySize));
			break;				
		case LARGE:
			values.put("Supervisors", new QuantityCost(65000, 1.0, facilitySize));
			values.put("Laborers", new QuantityCost(30000, 3.0, facilitySize));
			values.put("Operators", new QuantityCost(45000, 4.5, facilitySize));
			values.put("Maintenance", new QuantityCost(60000, 2.0, facilitySize));
			values.put("Office", new QuantityCost(40000, 0.50, facilitySize));
			values.put("Sales", new QuantityCost(80000, 0.50, facilitySize));
			values.put("Management", new QuantityCost(105000, 0.50, facilitySize));
			break;
			
		case MAJOR:
			values.put("Supervisors", new QuantityCost(65000, 2.0, facilitySize));
			values.put("Laborers", new QuantityCost(30000, 5.0, facilitySize));
			values.put("Operators", new QuantityCost(45000, 6.5, facilitySize));
			values.put("Maintenance", new QuantityCost(60000, 3.0, facilitySize));
			values.put("Office", new QuantityCost(40000, 1.0, facilitySize));
			values.put("Sales", new QuantityCost(80000, 1.0, facilitySize));
			values.put("Management", new QuantityCost(105000, 1.0, facilitySize));
			break;
		}
		
		return values;
	}

	
	@Override
	public void addQuantitiesToPanel(LinkedHashMap<Facility.facilitySizes, JPanel> valuesPanel, int row) {
		
		// Holds the current panel of interest for a given facility size
		JPanel thisPanel;
		int initialRow = row;
		
		for (Facility.facilitySizes size : Facility.facilitySizes.values()) {
			thisPanel = valuesPanel.get(size);
			double totalFTE = 0;
			
			for (Map.Entry<String, LabelValue> quantity : this.lineItemQuantities.get(size).entrySet()) {
				this.addLabel(thisPanel, quantity.getValue(), 2, row);
				
				// Accumulate total FTE
				totalFTE = totalFTE + quantity.getValue().getDoubleValue();
				row++;
			}
			
			// Add the total FTE to the panel
			row += 2;
			addLabel(thisPanel, "Total FTE", 0, row);
			addLabel(thisPanel, new LabelValue(this, false, totalFTE), 2, row);
			// Every size's panel starts from the same row, so the columns line up.
			row = initialRow;
			valuesPanel.put(size, thisPanel);
		}
	}
	
}
