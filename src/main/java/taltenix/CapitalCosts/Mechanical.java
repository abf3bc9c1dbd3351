/*
 * Works out the mechanical capital cost section for the selected plant size. For each size it sets
 * fixed quantities of foundations, steel, air ducts and piping, priced at fixed unit costs, and an
 * extra establishment line. That line is a share of the MRSR and technology totals that
 * updateMechValues receives. updateMechValues writes the line amounts into the shared label maps
 * unless the user has overridden them, then rebuilds the section total. The constructor must run
 * first, because it creates the establishment line that updateMechValues reads and writes.
 */
package taltenix.CapitalCosts;

import taltenix.BMMEApp;
import taltenix.Facility.facilitySizes;

import java.util.LinkedHashMap;
import java.util.Map.Entry;

import javax.swing.JOptionPane;

public class Mechanical extends CostSection
{	
	/**
	 * Key of the establishment line; it is kept out of the line sum and added to the section total
	 * separately at the end of updateMechValues.
	 */
	private final String establishmentCostKey = "Installation labor";
	public Mechanical(String label, LinkedHashMap<facilitySizes, LabelValue> mrsrTotals, LinkedHashMap<facilitySizes, LabelValue> technologyTotals)
	{
		// Precondition: super(label) must have put an entry for every facility size in
		// totalCostBySize and lineItemLabelValues, since the loop reads both with no null check.
		super(label);
		
		for (facilitySizes size : facilitySizes.values())
		{
			// add the sub total for the section.
			long mechTotal = totalCostBySize.get(size).getValue();
			
			lineItemLabelValues.get(size).put(establishmentCostKey, new LabelValue(this, true, 0));
			
			// Replaces the size's total label with one built with the flag false, keeping the
			// amount the old label held.
			totalCostBySize.put(size, new LabelValue(this, false, mechTotal));
		}
		
		
	}
	
	@Override
	public void updateValues()
	{
		// The section is refreshed through updateMechValues, which needs the MRSR and technology
		// totals; this no-argument override only shows an error dialog and changes no value.
		JOptionPane.showMessageDialog(null, "Invalid call to Mech.updateValues. Please contact support.", "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	public void updateMechValues(LinkedHashMap<facilitySizes, LabelValue> mrsrTotals, LinkedHashMap<facilitySizes, LabelValue> technologyTotals)
	{
		// Rebuilds the selected size's quantities from scratch, so package quantities from an
		// earlier call never carry over.
		LinkedHashMap<String, Object> tempValues = updateValuesForCurrentPlantSize();
		if (tempValues != null) values.put(BMMEApp.selectedPlantSize, tempValues);	
		
		

		for (Entry<String, LabelValue> entry : lineItemLabelValues.get(BMMEApp.selectedPlantSize).entrySet())
		{
			try
			{
				if (values.containsKey(BMMEApp.selectedPlantSize) &&
					values.get(BMMEApp.selectedPlantSize).containsKey(entry.getKey()))
				{
					// A failed cast, or a line with no matching quantity label, ends in the catch
					// below, which prints the key and moves on to the next line.
					QuantityCost qc = (QuantityCost)values.get(BMMEApp.selectedPlantSize).get(entry.getKey());
					
					// A line the user has overridden keeps both its entered amount and its
					// quantity.
					if (
					     !overriddenValues.contains(lineItemLabelValues.get(BMMEApp.selectedPlantSize).get(entry.getKey())))
					{
						lineItemLabelValues.get(BMMEApp.selectedPlantSize).get(entry.getKey()).setValue(qc.getTotalCost());
						lineItemQuantities.get(BMMEApp.selectedPlantSize).get(entry.getKey()).setValue(qc.getQuantity());
					}
				}
			}
			catch (Exception e)
			{
				System.out.println("Error getting quantity for mech: " + entry.getKey());
			}
		}
		
		
		double total = 0.0; 
		for (Entry<String, LabelValue> entry : lineItemLabelValues.get(BMMEApp.selectedPlantSize).entrySet())
		{
			// Skipped because it is added on its own below; summing it here would count it twice.
			if (entry.getKey() == establishmentCostKey) continue;
							
			entry.getValue().updateValueFromComponent();
			if (entry.getValue().hasDoubleValue()) total += entry.getValue().getDoubleValue();
			else if (entry.getValue().hasLongValue()) total += entry.getValue().getValue();
		}
		
		// The total is stored in the kind the label holds; for a long label the fraction is
		// dropped, so 1234.9 becomes 1234.
		if (totalCostBySize.get(BMMEApp.selectedPlantSize).hasDoubleValue()) totalCostBySize.get(BMMEApp.selectedPlantSize).setValue(total);
		else if (totalCostBySize.get(BMMEApp.selectedPlantSize).hasLongValue()) 
		{
			long ltotal = (long)total;
			totalCostBySize.get(BMMEApp.selectedPlantSize).setValue(ltotal);
		}
		long mechTotal = totalCostBySize.get(BMMEApp.selectedPlantSize).getValue();
		
		// calc the establishment costs for this size
		long establishmentCost = establishmentCosts(BMMEApp.selectedPlantSize, mrsrTotals.get(BMMEApp.selectedPlantSize).getValue(), technologyTotals.get(BMMEApp.selectedPlantSize).getValue());
		// make sure this object hasn't been overridden
		if (!lineItemLabelValues.get(BMMEApp.selectedPlantSize).get(establishmentCostKey).isOverridden())
		{
			lineItemLabelValues.get(BMMEApp.selectedPlantSize).get(establishmentCostKey).setValue(establishmentCost); 
			mechTotal += establishmentCost;
		}
		else
		{
			// When overridden, the user's amount is added to the total instead of the computed
			// one.
			mechTotal += lineItemLabelValues.get(BMMEApp.selectedPlantSize).get(establishmentCostKey).getValue();
	    }
		totalCostBySize.get(BMMEApp.selectedPlantSize).setValue(mechTotal);
	}
	
	/**
	 * Only a firewood operation gets small-size quantities, and even then air ducts stays at zero;
	 * any other plant mix keeps the zero quantities, so its small mechanical lines cost nothing.
	 */
	private LinkedHashMap<String, Object> getMechPackageSmall(LinkedHashMap<String, Object> values)
	{
		switch(BMMEApp.selectedProductMix.getPlantName())
		{
		case FIREWOOD_OPERATION:
			((QuantityCost)values.get("Concrete foundations")).setQuantity(10);
			((QuantityCost)values.get("Fabricated steel")).setQuantity(2000);
			((QuantityCost)values.get("Piping")).setQuantity(2);
		
			break;
		default:
			break;
		}
		return values;
	}
	
	/**
	 * Example: 50 concrete foundations at 500 each come to 25000, and 15000 of fabricated steel at
	 * 2 comes to 30000.
	 */
	private LinkedHashMap<String, Object> getMechPackageMedium(LinkedHashMap<String, Object> values)
	{
		((QuantityCost)values.get("Concrete foundations")).setQuantity(50);
		((QuantityCost)values.get("Fabricated steel")).setQuantity(15000);
		((QuantityCost)values.get("Air ducts")).setQuantity(5);
		((QuantityCost)values.get("Piping")).setQuantity(10);
		return values;
	}
	
	private LinkedHashMap<String, Object> getMechPackageLarge(LinkedHashMap<String, Object> values)
	{
		((QuantityCost)values.get("Concrete foundations")).setQuantity(100);
		((QuantityCost)values.get("Fabricated steel")).setQuantity(25000);
		((QuantityCost)values.get("Air ducts")).setQuantity(10);
		((QuantityCost)values.get("Piping")).setQuantity(20);
		return values;
	}
	
	private LinkedHashMap<String, Object> getMechPackageMajor(LinkedHashMap<String, Object> values)
	{
		((QuantityCost)values.get("Concrete foundations")).setQuantity(200);
		((QuantityCost)values.get("Fabricated steel")).setQuantity(50000);
		((QuantityCost)values.get("Air ducts")).setQuantity(25);
		((QuantityCost)values.get("Piping")).setQuantity(50);
		return values;
	}
	
	public LinkedHashMap<String, Object> updateValuesForCurrentPlantSize()
	{
		LinkedHashMap<String, Object> baseValues = getQuantitiesAndUnitCosts(BMMEApp.selectedPlantSize);
		
		// With no size selected, the base values are returned with every quantity still zero.
		if (BMMEApp.selectedPlantSize != null)
		{
			switch(BMMEApp.selectedPlantSize)
			{
			case SMALL:
				baseValues = getMechPackageSmall(baseValues);
				break;
			case MEDIUM:
				baseValues = getMechPackageMedium(baseValues);
				break;
			case LARGE:
				baseValues = getMechPackageLarge(baseValues);
				break;
			case MAJOR:
				baseValues = getMechPackageMajor(baseValues);
				break;
			}
		}
		
		return baseValues;
	}
	
	@Override
	protected LinkedHashMap<String, Object> getQuantitiesAndUnitCosts(facilitySizes facilitySize)
	{
		// Holds unit costs in dollars with quantities at zero; facilitySize is not used, since the
		// size packages set the quantities afterward.
		LinkedHashMap<String, Object> values= new LinkedHashMap<String, Object>();
	
		values.put("Concrete foundations", new QuantityCost(500, 0));
		values.put("Fabricated steel", new QuantityCost(2, 0));
		values.put("Air ducts", new QuantityCost(10000, 0));
		values.put("Piping", new QuantityCost(1200, 0));
		
		return values;
	}
	
	private long establishmentCosts(facilitySizes facilitySize, long MRSRTotal, long technologyTotal)
	{
		return Math.round((MRSRTotal + technologyTotal) * sizeMultiplier(facilitySize));
	}
	
	// Return a multiplier associated with the size of the facility for the line item "Establishment Costs".
	private double sizeMultiplier(facilitySizes size)
	{
		// Example: a small satellite chip plant uses .05, so totals of 120000 give an
		// establishment cost of 6000.
		switch(size)
		{
		case SMALL:
			switch(BMMEApp.selectedProductMix.getPlantName())
			{
			case FIREWOOD_OPERATION:
				return .15;
			case SATELLITE_CHIP_PLANT:
				return .05;
			default:
				return .15;
			}
		case MEDIUM:
			return .15;
		case LARGE:
			return .15;
		case MAJOR:
			return .15;
		}
		
		// Reached only for a size that none of the cases name.
		return 1;
	}
	
	/**
	 * Stores the unit cost in cents, so 500 becomes 50000; getTotalCost multiplies by the quantity
	 * and divides by 100 to return dollars.
	 */
	public class QuantityCost extends CostSection.CapitalQuantityCost
	{
		public QuantityCost(double cost, long quantity)
		{
			super(Math.round(cost * 100), quantity);
		}
		
		@Override
		public long getTotalCost()
		{
			return Math.round((cost * quantity) / 100);
		}
		
		@Override
		public double getQuantity()
		{
			return quantity;
		}
	}
}
