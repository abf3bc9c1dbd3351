/*
 * Supplies the electrical section's line items for each facility size: sensors and controls,
 * lighting, transformers, and a wiring/MCC line. The wiring/MCC line is built from two
 * horsepower-based sub-items whose total becomes its unit cost, with a quantity of 1 that is
 * hidden from display. Its QuantityCost computes totals as cost times quantity and reports the raw
 * quantity without the base class's division by 100.
 */
package taltenix.CapitalCosts;

import taltenix.Facility.facilitySizes;

import java.util.LinkedHashMap;
import java.util.Map;

public class Electrical extends CostSection {
	// Constructor
    	public Electrical(String label) {
    		super(label);
    	}

		@Override
		protected LinkedHashMap<String, Object> getQuantitiesAndUnitCosts(facilitySizes facilitySize) {
			LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
			// The switch has no default, so any size not named here gets an empty map and
			// contributes no line items.
			switch (facilitySize) {
				case SMALL:
					values.put("Sensors & controls", new QuantityCost(1, 0));
					values.put("Lighting", new QuantityCost(1, 500));
					values.put("Transformer(s)", new QuantityCost(1, 0));
					// The sub-item total is used as the unit cost with quantity 1, so the line
					// total equals it; hiding the quantity keeps this line out of the quantity
					// column.
					values.put("Power & control wiring, MCCs", new QuantityCost(getPowerControlWiringMCCs(facilitySize), 1));
					((QuantityCost) values.get("Power & control wiring, MCCs")).setQuantityVisibility(false);
				break;
				case MEDIUM:
					values.put("Sensors & controls", new QuantityCost(1, 0));
					values.put("Lighting", new QuantityCost(1, 1000));
					values.put("Transformer(s)", new QuantityCost(1, 50000));
					values.put("Power & control wiring, MCCs", new QuantityCost(getPowerControlWiringMCCs(facilitySize), 1));
					((QuantityCost) values.get("Power & control wiring, MCCs")).setQuantityVisibility(false);
				break;
				case LARGE:
					values.put("Sensors & controls", new QuantityCost(1, 10000));
					values.put("Lighting", new QuantityCost(1, 10000));
					values.put("Transformer(s)", new QuantityCost(1, 75000));
					values.put("Power & control wiring, MCCs", new QuantityCost(getPowerControlWiringMCCs(facilitySize), 1));
					((QuantityCost) values.get("Power & control wiring, MCCs")).setQuantityVisibility(false);
				break;
				case MAJOR:
					values.put("Sensors & controls", new QuantityCost(1, 30000));
					values.put("Lighting", new QuantityCost(1, 20000));
					values.put("Transformer(s)", new QuantityCost(1, 100000));
					values.put("Power & control wiring, MCCs", new QuantityCost(getPowerControlWiringMCCs(facilitySize), 1));
					((QuantityCost) values.get("Power & control wiring, MCCs")).setQuantityVisibility(false);
				break;
			}
			return values;
		}
		
		
		/**
		 * Return the total of individual equipment cost based on horsepower
		 */
		private long getPowerControlWiringMCCs (facilitySizes facilitySize) {
			// Each sub-item is 800 per unit of horsepower, e.g. MEDIUM gives 800 × 2 + 800 × 212 =
			// 171200 and MAJOR gives 800 × (472 + 1709) = 1744800.
			long total = 0;
			LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
			
			switch (facilitySize) {
				case SMALL:
					lineitems.put("Power & control wiring, MCC, MRSR total hp", new QuantityCost(800, 2));
					lineitems.put("Power & control wiring, MCC, Tech total hp", new QuantityCost(800, 0));
				break;
				case MEDIUM:
					lineitems.put("Power & control wiring, MCC, MRSR total hp", new QuantityCost(800, 2));
					lineitems.put("Power & control wiring, MCC, Tech total hp", new QuantityCost(800, 212));
				break;
				case LARGE:
					lineitems.put("Power & control wiring, MCC, MRSR total hp", new QuantityCost(800, 262));
					lineitems.put("Power & control wiring, MCC, Tech total hp", new QuantityCost(800, 1214));
				break;
				case MAJOR:
					lineitems.put("Power & control wiring, MCC, MRSR total hp", new QuantityCost(800, 472));
					lineitems.put("Power & control wiring, MCC, Tech total hp", new QuantityCost(800, 1709));
				break;
			}
			
			for (Map.Entry<String, QuantityCost> entry : lineitems.entrySet()) {
				total += entry.getValue().getTotalCost();
			}
			return total;
		}
		
	public class QuantityCost extends CapitalQuantityCost {
		public QuantityCost(long cost, long quantity) { 
			super(cost, quantity);
		}
		@Override
		public long getTotalCost() {
			// With no scaling applied, Lighting in MEDIUM totals 1 × 1000 = 1000.
			return this.cost * this.quantity;
		}
		
		@Override
		public double getQuantity() {
			// Returns the stored quantity as is, so a quantity of 500 displays as 500.0 rather
			// than 5.0.
			return this.quantity;
		}
	}
}
