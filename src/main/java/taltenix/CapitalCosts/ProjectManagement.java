/*
 * Builds the project management cost section: five lines, each a fixed rate times a utilization
 * share applied to a per-size subtotal. The constructor creates the line objects, their labels and
 * a section total for every size in the given map. updateProjMgmtValues later feeds in new
 * subtotals, recomputes each line that is not overridden and re-sums the total.
 */
package taltenix.CapitalCosts;

import taltenix.Facility.facilitySizes;

import java.util.LinkedHashMap;
import java.util.Map.Entry;

public class ProjectManagement extends CostSection
{
	/**
	 * These names double as the map keys for the line items and as the case labels in the
	 * utilization tables.
	 */
	final String gcStr = "General Contractor", engrStr = "Engineering",
			cmStr = "Construction Management", omStr = "Owner Management", spffStr = "Spare Parts & First Fills";
	
	public ProjectManagement(String label, LinkedHashMap<facilitySizes, LabelValue> sizeSubTotals)
	{
		super(label);
	
		// Only sizes present in sizeSubTotals get lines, and updateProjMgmtValues expects these
		// entries to exist for every size it is passed.
		for (facilitySizes facilitySize : sizeSubTotals.keySet())
		{
			LinkedHashMap<String, Object> vals = new LinkedHashMap<String, Object>();
			LinkedHashMap<String, LabelValue> valsLV = new LinkedHashMap<String, LabelValue>();
			
			// Rate, size subtotal as quantity, and utilization give the line cost; for example a
			// large plant with subtotal 1000000 pays .06 * 0.2 * 1000000 = 12000 for general
			// contracting.
			vals.put(gcStr, new QuantityCost(.06, sizeSubTotals.get(facilitySize).getValue(), getUtilizationBySizeItem(facilitySize, gcStr)));
			valsLV.put(gcStr, new LabelValue(this, true, ((QuantityCost)vals.get(gcStr)).getTotalCost()));
			
			vals.put(engrStr, new QuantityCost(.03, sizeSubTotals.get(facilitySize).getValue(), getUtilizationBySizeItem(facilitySize, engrStr)));
			valsLV.put(engrStr, new LabelValue(this, true, ((QuantityCost)vals.get(engrStr)).getTotalCost()));
			
			vals.put(cmStr, new QuantityCost(.015, sizeSubTotals.get(facilitySize).getValue(), getUtilizationBySizeItem(facilitySize, cmStr)));
			valsLV.put(cmStr, new LabelValue(this, true, ((QuantityCost)vals.get(cmStr)).getTotalCost()));
			
			vals.put(omStr, new QuantityCost(.01, sizeSubTotals.get(facilitySize).getValue(), getUtilizationBySizeItem(facilitySize, omStr)));
			valsLV.put(omStr, new LabelValue(this, true, ((QuantityCost)vals.get(omStr)).getTotalCost()));
	
			vals.put(spffStr, new QuantityCost(.03, sizeSubTotals.get(facilitySize).getValue(), getUtilizationBySizeItem(facilitySize, spffStr)));
			valsLV.put(spffStr, new LabelValue(this, true, ((QuantityCost)vals.get(spffStr)).getTotalCost()));
			
			values.put(facilitySize, vals);
			lineItemLabelValues.put(facilitySize, valsLV);
			totalCostBySize.put(facilitySize, new LabelValue(this, false, super.getSectionTotalCost(vals, 0, 0)));
		}
	}
	
	private double getUtilizationBySizeItem(facilitySizes facilitySize, String lineItemStr)
	{
		switch (facilitySize)
		{
			case SMALL:
				return ProjectManagement.this.getSmallUtilizationByItem(lineItemStr);
			case MEDIUM:
				return ProjectManagement.this.getMediumUtilizationByItem(lineItemStr);
			case LARGE:
				return ProjectManagement.this.getLargeUtilizationByItem(lineItemStr);
			case MAJOR:
				return ProjectManagement.this.getMajorUtilizationByItem(lineItemStr);
			default:
				return 0.0;
		}
	}
	
	/**
	 * At small size the general contractor, engineering and construction management lines come to
	 * zero.
	 */
	private double getSmallUtilizationByItem(String lineItemStr)
	{
		switch (lineItemStr)
		{
		case gcStr: 
			return 0.0;
		case engrStr:
			return 0.0;
		case cmStr:
			return 0.0;
		case omStr:
			return 0.2;
		case spffStr:
			return 1.0;
		default:
			return 0.0;
		}
	}
	
	private double getMediumUtilizationByItem(String lineItemStr)
	{
		switch (lineItemStr)
		{
		case gcStr: 
			return 0.0;
		case engrStr:
			return 0.1;
		case cmStr:
			return 0.0;
		case omStr:
			return 0.2;
		case spffStr:
			return 1.0;
		default:
			return 0.0;
		}
	}
	
	private double getLargeUtilizationByItem(String lineItemStr)
	{
		switch (lineItemStr)
		{
		case gcStr: 
			return 0.2;
		case engrStr:
			return 0.25;
		case cmStr:
			return 0;
		case omStr:
			return 0.5;
		case spffStr:
			return 1.0;
		default:
			return 0.0;
		}
	}
	
	/**
	 * Every line, and any unknown name, is charged in full at major size.
	 */
	private double getMajorUtilizationByItem(String lineItemStr)
	{
		switch (lineItemStr)
		{
		case gcStr: 
			return 1.0;
		case engrStr:
			return 1.0;
		case cmStr:
			return 1.0;
		case omStr:
			return 1.0;
		case spffStr:
			return 1.0;
		default:
			return 1.0;
		}
	}
	
	public void updateProjMgmtValues(LinkedHashMap<facilitySizes, LabelValue> sizeSubTotals)
	{
		for (facilitySizes facilitySize : sizeSubTotals.keySet())
		{
			for (Entry<String, Object> entry : values.get(facilitySize).entrySet())
			{
				// Sets each line's quantity to the new subtotal so that its rate and utilization
				// apply to the current amount.
				if (entry.getValue() instanceof QuantityCost)
					((QuantityCost)entry.getValue()).updateQuantity(sizeSubTotals.get(facilitySize).getValue());
			}
			
			// A line the user has overridden keeps its entered value, and the total is taken from
			// the lines as shown.
			long total = 0;
			for (Entry<String, LabelValue> entry : lineItemLabelValues.get(facilitySize).entrySet())
			{
				if (!overriddenValues.contains(entry.getValue()))
					entry.getValue().setValue(((QuantityCost)values.get(facilitySize).get(entry.getKey())).getTotalCost());
				total += entry.getValue().getValue();
			}
			
			totalCostBySize.get(facilitySize).setValue(total);
		}
	}
	
	/**
	 * Returns an empty map; the lines are created in the constructor from the subtotals instead.
	 */
	@Override
	protected LinkedHashMap<String, Object> getQuantitiesAndUnitCosts(facilitySizes facilitySize)
	{
		// default
		LinkedHashMap<String, Object> values= new LinkedHashMap<String, Object>();
	
		return values;
		
	}
	
	public class QuantityCost extends CostSection.CapitalQuantityCost
	{
		double utilization = 0.0;
		/**
		 * Hides the superclass cost as a double so fractional rates survive; .015 stays 1.5 here,
		 * while the rounded value passed to super is 2.
		 */
		double cost = 0.0;
		public QuantityCost(double cost, long quantity, double utilizationPctDecimal)
		{
			super(Math.round(cost * 100), quantity);
			this.cost = cost * 100.0;
			setUtilization(utilizationPctDecimal);
		}
		
		@Override
		public long getTotalCost()
		{
			// Example: rate .03 kept as 3.0, utilization 0.1 and quantity 1000000 give round(3.0 *
			// 0.1 * 1000000 / 100) = 3000.
			return Math.round((cost * utilization * quantity) / 100.0);
		}
		
		public void updateQuantity(long quantity)
		{
			this.quantity = quantity;
		}
		
		public void setUtilization(double percentDecimal)
		{
			utilization = percentDecimal;
		}
	}
}
