package taltenix.OperatingEconomics;

import taltenix.CapitalCosts.LabelValue;
import taltenix.Facility;
import taltenix.GridBagLayoutHandler.Anchor;
import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class OperatingExpenses {
	
	/**
	 *  Object lifecycle attributes
	 */
	private JPanel panel;
	private JPanel dieselPanel;
	private JPanel powerPanel;
	private LabelValue totalOE; //OPERATING EXPENSES total
	private LabelValue dieselFuel; //OPERATING EXPENSES/DIESEL
	private LabelValue power; //OPERATING EXPENSES/POWER
	private LinkedHashMap <String, DieselEntry> dieselCosts ;
	private boolean showDieselPanel=false;
	private boolean showPowerPanel =false; 
	private LabelValue electricityKWHCost;
	private LabelValue connectedHorsepower;
	private final double baseElectricityKWHCost=0.07;    //OPERATING EXPENSES/POWER/ELECTRICITY CONSTANTS
	private final long loadFactor=50; 
	private LabelValue dieselFuelPrice;
	private final double baseDieselFuelPrice=2.00;
	
	/**
	 * Following are for allowances.
	 */
	private LabelValue operatingSuppliesLV;
	private LabelValue maintenanceValueLV;
	private LabelValue contractServicesLV;
	private LabelValue insurancePermitsLegalFeesOtherLV;
	private LabelValue managementExpensesLV;
	private LabelValue salesExpensesLV;
	
	private final String operatingSuppliesLabel = "Operating Supplies";
	private final String maintenanceLabel = "Maintenance (Parts & Services)";
	private final String contractServicesLabel = "Contract Services";
	private final String insurancePermitsLegalFeesOtherLabel1 = "Insurance, Permits,";
	private final String insurancePermitsLegalFeesOtherLabel2 = "    Legal, Fees, Other";
	private final String managementExpensesLabel = "Management Expenses";
	private final String salesExpensesLabel = "Sales Expenses";
	
	/**
	 * Keep track of attributes that have been overridden.
	 * Defaults values can be restored by resetting only the
	 * overridden values, and then clearing the list.
	 */
	protected LinkedList<LabelValue> overriddenValues = null;
	
	public OperatingExpenses() {		
		//create and add a labelValue data member for 
		//OPERATING EXPENSES total
		totalOE = new LabelValue(this, false, 0);
		
		//create and add a labelValue data member for 
		//OPERATING EXPENSES/DIESEL/LIQUID FUEL
		//Values are set in updateExpenses.
		dieselFuel = new LabelValue();
		
		//create and add a labelValue data member for 
		//OPERATING EXPENSES/POWER/ELECTRICITY
		power = new LabelValue();
				
		operatingSuppliesLV = new LabelValue();
		maintenanceValueLV = new LabelValue();
		contractServicesLV = new LabelValue();
		insurancePermitsLegalFeesOtherLV = new LabelValue();
		managementExpensesLV = new LabelValue();
		salesExpensesLV = new LabelValue();
		
		//initialize other data members
		dieselCosts = new LinkedHashMap <String,DieselEntry>();
		
		//Set up electricity costs.
		electricityKWHCost = new LabelValue(this,true,baseElectricityKWHCost);
		//user controls price per kwh. Round to thousandth.
		electricityKWHCost.setRoundingMode(LabelValue.roundingModes.THOUSANDTHS);
		electricityKWHCost.setValue(baseElectricityKWHCost);
		
		//user-editable connected horsepower, rounded to whole numbers.
		connectedHorsepower = new LabelValue(this,true,0);
		connectedHorsepower.setRoundingMode(LabelValue.roundingModes.ONES);
		
		//user-editable diesel price, rounded to thousandths.
		dieselFuelPrice = new LabelValue(this,true,baseDieselFuelPrice);
		dieselFuelPrice.setRoundingMode(LabelValue.roundingModes.THOUSANDTHS);
		dieselFuelPrice.setValue(baseDieselFuelPrice);
		
		if (overriddenValues==null) {
			overriddenValues = new LinkedList<LabelValue>();
		}
	}
	
	/*
	 * Calculate new Operating Expenses given new facility size and cap cost.
	 */
	public void updateExpenses(Facility.facilitySizes facilitySize, long capitalCost) {
		//Remove all values from panel
		panel.removeAll();
		//Update values
		power.setValue(annualPowerCost(facilitySize));
		dieselFuel.setValue(dieselFuel(facilitySize));
		totalOE.setValue(power.getValue() + allowancesTotal(facilitySize,capitalCost) + dieselFuel.getValue());
		//Add refreshed panel values
		addToPanel(panel);
	}
	
	public void addOverriddenValue(LabelValue lv) {
		// push adds at the head, and the same value may be added more than once.
		overriddenValues.push(lv);
	}
	
	public void removeOverriddenValue(LabelValue lv) {
		// Removes only the first occurrence, so a value pushed twice stays listed once.
		overriddenValues.remove(lv);
	}
	
	/**
	 * 
	 * @return Operating Expenses total
	 */
	public long getTotal() {
		return totalOE.getValue();
	}
	
	/**
	 * Default connected horsepower for the facility size.
	 * This is used to calculate the annual power costs.
	 * @return Default connected horsepower.
	 */
	private long defaultConnectedHorsepower(Facility.facilitySizes facilitySize) {
		// A size matching no case gives 0 hp, which makes the annual power cost 0.
		switch (facilitySize) {
		case SMALL: return 2;
		case MEDIUM: return 214;
		case LARGE: return 1476;
		case MAJOR: return 2181;
		}
		return 0;
	}
	
	/**
	 * Number of hours in a year the facility operates. 
	 * @return Number of hours the facility operates in a year.
	 * 
	 */
	private long operatingHoursPerYear(Facility.facilitySizes facilitySize) {
		switch (facilitySize) {
		case SMALL: return 800;
		case MEDIUM: return 1500;
		case LARGE: return 3000;
		case MAJOR: return 5000;
		}
		//Fall back to 1 rather than 0 for unknown sizes.
		return 1;
	}
		
	/**
	 * Calculates the annual electricity cost from connected horsepower,
	 * operating hours, price per kwh and load factor.
	 */
	private long annualPowerCost(Facility.facilitySizes facilitySize) {
		
		long total = 1; //must start with '1' since we're multiplying
		// A user override of connected horsepower survives changes of facility size. Otherwise the
		// default for the new size replaces the value on every update.
		if(!connectedHorsepower.isOverridden()) {
			connectedHorsepower.setValue(defaultConnectedHorsepower(facilitySize));
		}
		total *= connectedHorsepower.getValue();
		total *= operatingHoursPerYear(facilitySize);
		// The compound assignment casts back to long, so any fraction of a cent in the price times
		// 100 is truncated. At the default price, 0.07 * 100 yields 7.000000000000001, which
		// counts as 7.
		total *= electricityKWHCost.getDoubleValue()*100;
		total *= loadFactor;
		
		// The 10000 removes the ×100 on the price and treats loadFactor as a whole percent. For
		// SMALL at defaults: 2 hp × 800 h × 7 × 50 = 560000, and 560000 / 10000 = 56. The long
		// division truncates before Math.round ever sees the value.
		return Math.round(total/10000);
	}
	
	/**
	 * 
	 * OPERATING EXPENSES/ALLOWANCES/...
	 * @return Total value of allowance line items.
	 */
	private long allowancesTotal(Facility.facilitySizes facilitySize, long capitalCost) {
		
		//Local variables used to populate the editable labelValue objects.
		//These objects' default and current values are then used to calculate the total.
		long operatingSupplies = 0; //OPERATING EXPENSES/ALLOWANCES/OPERATING SUPPLIES
		long contractServices = 0;	//OPERATING EXPENSES/ALLOWANCES/CONTRACTED SERVICES
		long insurancePermitsLegalFeesOther = 0; //OPERATING EXPENSES/ALLOWANCES/INSURANCE,...
		long managementExpenses = 0; //OPERATING EXPENSES/ALLOWANCES/MANAGEMENT EXPENSES
		long salesExpenses = 0; //OPERATING EXPENSES/ALLOWANCES/SALES EXPENSES
		
		long maintenancePartsAndSuppliesCapitalCostPercent = 2; //OPERATING EXPENSES/ALLOWANCES/MAINTENANCE
		
		// A size matching no case leaves every allowance at 0, and only the maintenance percentage
		// contributes.
		switch (facilitySize) {
		case SMALL: 
			operatingSupplies = 10000;
			contractServices = 5000;
			insurancePermitsLegalFeesOther = 5000;
			managementExpenses= 2000;
			salesExpenses = 1000;
			break;
		case MEDIUM: 
			operatingSupplies = 50000;
			contractServices = 10000;
			insurancePermitsLegalFeesOther = 10000;
			managementExpenses= 5000;
			salesExpenses = 10000;
			break;
		case LARGE:
			operatingSupplies = 100000;
			contractServices = 30000;
			insurancePermitsLegalFeesOther = 20000;
			managementExpenses= 15000;
			salesExpenses = 25000;
			break;
		case MAJOR:
			operatingSupplies = 200000;
			contractServices = 50000;
			insurancePermitsLegalFeesOther = 30000;
			managementExpenses= 30000;
			salesExpenses = 40000;
			break;			
		}
		
		operatingSuppliesLV.setValue(operatingSupplies);
		contractServicesLV.setValue(contractServices);
		insurancePermitsLegalFeesOtherLV.setValue(insurancePermitsLegalFeesOther);
		managementExpensesLV.setValue(managementExpenses);
		salesExpensesLV.setValue(salesExpenses);
		
		//Maintenance Parts and Supplies
		capitalCost = (maintenancePartsAndSuppliesCapitalCostPercent*capitalCost)/100;
		maintenanceValueLV.setValue(capitalCost);
		
		// The sum uses the per-size defaults held in the locals, not values read back from the
		// LabelValues.
		return (operatingSupplies + capitalCost +
				contractServices + insurancePermitsLegalFeesOther + 
				managementExpenses + salesExpenses);	
	}
	
	/**
	 * OPERATING EXPENSES/DIESEL/...
	 * @return Total diesel fuel value
	 */
	private long dieselFuel(Facility.facilitySizes facilitySize) {
		
		long total = 0; //diesel fuel total for facility
		
		//set values
		setDieselEntriesByFacilitySize(facilitySize);
		
		// Sums whatever is in dieselCosts after the refill, so the total is always built from the
		// same entries that are shown and exported.
		for (Map.Entry<String,DieselEntry> entry : dieselCosts.entrySet()) {
			total += entry.getValue().getCost();
		}
		
		return total;
	}
	
	/**
	 * Fills the diesel equipment entries for the facility size.
	 */
	private void setDieselEntriesByFacilitySize(Facility.facilitySizes facilitySize) {
		switch (facilitySize) {
		case SMALL:
			dieselCosts.put("Log truck", new DieselEntry ("Log truck",450,500,0));
			dieselCosts.put("Excavator log grapple", new DieselEntry("Excavator log grapple",200,2000, 0));
			dieselCosts.put("Log loader, small", new DieselEntry("Log loader, small",250,2000,.25));
			dieselCosts.put("Log loader, large", new DieselEntry("Log loader, large", 540,2000,0));
			dieselCosts.put("Front end loader, sm", new DieselEntry("Front end loader, sm",250,2000,0));
			dieselCosts.put("Front end loader, lg", new DieselEntry("Front end loader, lg", 386,2000,.25));
			dieselCosts.put("Mobile chipper", new DieselEntry("Mobile chipper", 1100,2000,.3));
			dieselCosts.put("Fork lift", new DieselEntry("Fork lift", 75,2000,0));
			break;
		case MEDIUM:
			dieselCosts.put("Log truck", new DieselEntry ("Log truck",450,500,0));
			dieselCosts.put("Excavator log grapple", new DieselEntry("Excavator log grapple",200,2000, .5));
			dieselCosts.put("Log loader, small", new DieselEntry("Log loader, small",250,2000,.5));
			dieselCosts.put("Log loader, large", new DieselEntry("Log loader, large", 540,2000,  0));
			dieselCosts.put("Front end loader, sm", new DieselEntry("Front end loader, sm",250,2000,.5));
			dieselCosts.put("Front end loader, lg", new DieselEntry("Front end loader, lg", 386,2000,  0));
			dieselCosts.put("Mobile chipper", new DieselEntry("Mobile chipper", 1100,2000,.6));
			dieselCosts.put("Fork lift", new DieselEntry("Fork lift", 75,2000,.5));
			break;
		case LARGE:
			dieselCosts.put("Log truck", new DieselEntry ("Log truck",450,500,0));
			dieselCosts.put("Excavator log grapple", new DieselEntry("Excavator log grapple",200,2000, 1));
			dieselCosts.put("Log loader, small", new DieselEntry("Log loader, small",250,2000,0));
			dieselCosts.put("Log loader, large", new DieselEntry("Log loader, large", 540,2000,1));
			dieselCosts.put("Front end loader, sm", new DieselEntry("Front end loader, sm",250,2000,1));
			dieselCosts.put("Front end loader, lg", new DieselEntry("Front end loader, lg", 386,2000,1));
			dieselCosts.put("Mobile chipper", new DieselEntry("Mobile chipper", 1100,2000,0));
			dieselCosts.put("Fork lift", new DieselEntry("Fork lift", 75,2000,1.5));
			break;
		case MAJOR:
			dieselCosts.put("Log truck", new DieselEntry ("Log truck",450,500,0));
			dieselCosts.put("Excavator log grapple", new DieselEntry("Excavator log grapple",200,2000, 2));
			dieselCosts.put("Log loader, small", new DieselEntry("Log loader, small",250,2000,1.5));
			dieselCosts.put("Log loader, large", new DieselEntry("Log loader, large", 540,2000,.7));
			dieselCosts.put("Front end loader, sm", new DieselEntry("Front end loader, sm",250,2000,2));
			dieselCosts.put("Front end loader, lg", new DieselEntry("Front end loader, lg", 386,2000,1.5));
			dieselCosts.put("Mobile chipper", new DieselEntry("Mobile chipper", 1100,2000,0));
			dieselCosts.put("Fork lift", new DieselEntry("Fork lift", 75,2000,2));
			break;
		}
	}
	
	private String exportDiesel() {
		String line = "**Liquid Fuel";
		if (dieselFuel.hasDoubleValue()) {
			line += ": $"+ Double.toString(dieselFuel.getDoubleValue());
		} else if (dieselFuel.hasLongValue()) {
			line = line + ": $" + dieselFuel.getValue();
		} else {
			line = line + ": $NULL";
		}
		// Export lines are separated by a bare carriage return.
		line += "\r";
		
		//Fuel Price
		line = line + "  Diesel Price ($/gallon)";
		if (dieselFuelPrice.hasDoubleValue()) {
			line += ": $"+ Double.toString(dieselFuelPrice.getDoubleValue());
		} else if (dieselFuelPrice.hasLongValue()) {
			line = line + ": $" + dieselFuelPrice.getValue();
		} else {
			line = line + ": $NULL";
		}
		line += "\r";
		
		// Entries are written in the map's insertion order, the same order used on the panel.
		for (Map.Entry<String,DieselEntry> entry : dieselCosts.entrySet()) {
			line += "  "+entry.getKey();
			line += ": $" + entry.getValue().getCost() ;
			line += "\r";
		}
		
		return line;
	}
	
	private String exportPower() {
		String line = "**Electricity";
		if (power.hasDoubleValue()) {
			line += ": $"+ Double.toString(power.getDoubleValue());
		} else if (power.hasLongValue()) {
			line = line + ": $" + power.getValue();
		} else {
			line = line + ": $NULL";
		}
		line += "\r";
		
		//Electricity Price
		line = line + "  Electricity kw/h";
		if (electricityKWHCost.hasDoubleValue()) {
			line += ": $"+ Double.toString(electricityKWHCost.getDoubleValue());
		} else if (electricityKWHCost.hasLongValue()) {
			line = line + ": $" + electricityKWHCost.getValue();
		} else {
			line = line + ": $NULL";
		}
		line += "\r";
		
		//Connected Horsepower
		line = line + "  Connected horsepower";
		if (connectedHorsepower.hasDoubleValue()) {
			line += ": "+ Double.toString(connectedHorsepower.getDoubleValue());
		} else if (connectedHorsepower.hasLongValue()) {
			line = line + ": " + connectedHorsepower.getValue();
		} else {
			line = line + ": $NULL";
		}
		line += "\r";
		
		return line;
	}
	
	private String exportOther() {
		String line = "";
		// Adds whichever form each value holds, double or long. Items with neither form are listed
		// as $NULL and add nothing.
		double total = 0;
		
		//Operating Supplies
		line = line + "  Operating Supplies";
		if(operatingSuppliesLV.hasDoubleValue()) {
			line = line + " : $"+ Double.toString(operatingSuppliesLV.getDoubleValue());
			total += operatingSuppliesLV.getDoubleValue();
		} else if (operatingSuppliesLV.hasLongValue()) {
			line = line + " : $"+ operatingSuppliesLV.getValue();
			total += operatingSuppliesLV.getValue();
		} else {
			line = line + " : $NULL";
			
 		}
		line = line + "\r";
		
		//Maintenance 
		line = line + "  Maintenance (Parts & Services)";
		if(maintenanceValueLV.hasDoubleValue()) {
			line = line + " : $"+ Double.toString(maintenanceValueLV.getDoubleValue());
			total += maintenanceValueLV.getDoubleValue();
		} else if (maintenanceValueLV.hasLongValue()) {
			line = line + " : $"+ maintenanceValueLV.getValue();
			total += maintenanceValueLV.getValue();
		} else {
			line = line + " : $NULL";
			
 		}
		line = line + "\r";
		
		//Contract Services
		line = line + "  Contract Services";
		if(contractServicesLV.hasDoubleValue()) {
			line = line + " : $"+ Double.toString(contractServicesLV.getDoubleValue());
			total += contractServicesLV.getDoubleValue();
		} else if (contractServicesLV.hasLongValue()) {
			line = line + " : $"+ contractServicesLV.getValue();
			total += contractServicesLV.getValue();
		} else {
			line = line + " : $NULL";
			
 		}
		line = line + "\r";
		
		//Insurance, Permits,
		line = line + "  Insurance, Permits,";
		line = line + "\r";
		
		//Legal, Fees, Other
		line = line + "      Legal, Fees, Other";
		if(insurancePermitsLegalFeesOtherLV.hasDoubleValue()) {
			line = line + " : $"+ Double.toString(insurancePermitsLegalFeesOtherLV.getDoubleValue());
			total += insurancePermitsLegalFeesOtherLV.getDoubleValue();
		} else if (insurancePermitsLegalFeesOtherLV.hasLongValue()) {
			line = line + " : $"+ insurancePermitsLegalFeesOtherLV.getValue();
			total += insurancePermitsLegalFeesOtherLV.getValue();
		} else {
			line = line + " : $NULL";
			
 		}
		line = line + "\r";
		
		//Management Expenses
		line = line + "  Management Expenses";
		if(managementExpensesLV.hasDoubleValue()) {
			line = line + " : $"+ Double.toString(managementExpensesLV.getDoubleValue());
			total += managementExpensesLV.getDoubleValue();
		} else if (managementExpensesLV.hasLongValue()) {
			line = line + " : $"+ managementExpensesLV.getValue();
			total += managementExpensesLV.getValue();
		} else {
			line = line + " : $NULL";
			
 		}
		
		line = line + "\r";
		
		//Sales Expenses.
		line = line + "  Sales Expenses";
		if(salesExpensesLV.hasDoubleValue()) {
			line = line + " : $"+ Double.toString(salesExpensesLV.getDoubleValue());
			total += salesExpensesLV.getDoubleValue();
		} else if (salesExpensesLV.hasLongValue()) {
			line = line + " : $"+ salesExpensesLV.getValue();
			total += salesExpensesLV.getValue();
		} else {
			line = line + " : $NULL";
			
 		}
		line = line + "\r";
		
		//summary
		line = "**Other: $"+ Double.toString(Math.round(total)) +
				"\r" +
				line;
		
		return line;
	}
	
	/**
	 * Writes Operating Expenses data to
	 * a string representing the contents of a
	 * data file.
	 * @return Operating Expenses data as text.
	 */
	
	public String exportData() {
		String line = "";
		line = line + exportDiesel();
		line = line + exportPower();
		line = line + exportOther();
		return line;
	}
	
	/**
	 * Returns the same panel that was passed in, so callers can chain or reassign it.
	 */
	private JPanel addLabel(JPanel panel, String text, int GridBagCol, int GridBagRow) {
		panel.add(new JLabel(text), new GBConstraints(GridBagCol,GridBagRow).
				anchor(Anchor.WEST).weightX(1));
		return panel;
	}
	
	private void addLabel(String text, int GridBagCol, int GridBagRow) {
		panel.add(new JLabel(text), new GBConstraints(GridBagCol,GridBagRow).
				anchor(Anchor.WEST).weightX(1));
	}
	
	private JPanel addLabel(JPanel panel, LabelValue labelVal, int GridBagCol, int GridBagRow) {
		// Editable values are shown as their text field, others as a plain label.
		if(labelVal.isEditable()) {
			panel.add(labelVal.getTextField(), new GBConstraints(GridBagCol,GridBagRow).
					anchor(Anchor.WEST).weightX(1));
		} else {
			panel.add(labelVal.getLabel(), new GBConstraints(GridBagCol,GridBagRow).
				anchor(Anchor.WEST).weightX(1));
		}
		return panel;
	}
	
	private void addLabel(LabelValue labelVal, int GridBagCol, int GridBagRow) {
		if(labelVal.isEditable()) {
			panel.add(labelVal.getTextField(), new GBConstraints(GridBagCol,GridBagRow).
					anchor(Anchor.WEST).weightX(1));
		} else {
			panel.add(labelVal.getLabel(), new GBConstraints(GridBagCol,GridBagRow).
				anchor(Anchor.WEST).weightX(1));
		}
	}
	
	public void addToPanel(JPanel panel) {
		int parentRow =0; //tracks row when adding parent line item to panel.
		
		// Kept so updateExpenses and the other addLabel overloads can add to the same panel later.
		this.panel = panel;
		//OPERATING EXPENSES
		JLabel OE = new JLabel("Operating Expenses");
		Font f = OE.getFont();
		OE.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
		panel.add(OE,new GBConstraints(0,parentRow).anchor(Anchor.WEST));
		totalOE.setBold(true);
		addLabel(totalOE,1,parentRow);
		
		//add values using the private method. 
		addValuesToPanel();
	}
	
	/*
	 * Shows or hides a line item detail panel.
	 */
	public void toggleLineItemPanel(JPanel panel, boolean isVisible) {
		panel.setVisible(isVisible);
		
	}
	
	/*
	 * Ask all labelvalues in the overriddenValues list to reset to
	 * defaults. Then remove all values from the list.
	 */
	public void restoreDefaults() {
		//reset each value to default and remove it from the list of
		// overridden values
		//using an iterator, it's important to remove all overridden values using
		//the Iterator.remove method while iterating.
		Iterator<LabelValue> itr = overriddenValues.iterator();
		while(itr.hasNext()) {
			itr.next().resetToDefaultValue();
			itr.remove();
		}
		overriddenValues.clear();
	}
	
	/***
	 * Adds the line items and their detail panels
	 * to the panel.
	 */
	public void addValuesToPanel() {
		// Row 0 of the parent panel holds the header and total added by addToPanel.
		int parentRow = 1; //tracks row when adding parent line item to panel.
		int subRow = 0; //subrow when adding line item details to panel.

		/**********************DIESEL FUEL***********************************/
		if (dieselPanel == null) {
			dieselPanel = new JPanel(new GridBagLayout());
		} else {
			dieselPanel.removeAll();
		}
		
		dieselPanel.setVisible(showDieselPanel);
		dieselPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		
		//main label and value
		addLabel("Liquid Fuel",0,parentRow);
		addLabel(dieselFuel,1,parentRow);
		dieselFuel.toggleLabelVisibility(true);
		final JButton btnExpandCollapseDiesel = new JButton("Show Details");
		
		btnExpandCollapseDiesel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The flag and the button text flip together, so a later rebuild restores the same
				// expanded or collapsed state.
				showDieselPanel = !showDieselPanel;
				toggleLineItemPanel(dieselPanel,showDieselPanel);
				JButton button = (JButton) e.getSource();
					if (button.getText().equals("Show Details")) {
						button.setText("Hide Details");
					} else if (button.getText().equals("Hide Details")) {
						button.setText("Show Details");
					}
			}
		});
		
		
		// The show flags outlive each rebuild, so the new button's text is set to match the
		// panel's current visibility.
		if (showDieselPanel) {
			btnExpandCollapseDiesel.setText("Hide Details");
		} else {
			btnExpandCollapseDiesel.setText("Show Details");
		}
		
		// The row advances after the button so the detail panel sits on its own row below the line
		// item.
		panel.add(btnExpandCollapseDiesel,new GBConstraints(2,parentRow++));
		
		//sub labels and values
		//First entry is the fuel price.
		dieselPanel = addLabel(dieselPanel,"Diesel Price ($/gallon)",0,subRow);
		dieselPanel = addLabel(dieselPanel,dieselFuelPrice, 1,subRow++);
		
		for (Map.Entry<String,DieselEntry> entry : dieselCosts.entrySet()) {
			dieselPanel = addLabel(dieselPanel,entry.getKey(),0,subRow);
			dieselPanel = addLabel(dieselPanel,Long.toString(entry.getValue().getCost()), 1, subRow++);
		}
		//Add dieselPanel to OPERATING EXPENSES panel					
		dieselPanel.revalidate();
		dieselPanel.repaint();
		// Spans all three columns and is indented so the details sit under their parent line.
		panel.add(dieselPanel,new GBConstraints(0,parentRow++).anchor(Anchor.WEST).
				weightX(1).spanX(3).insets(0, 25, 0, 10));
		
		/*************************ELECTRICITY***********************************/
		subRow = 0;
		//line items
		powerPanel = new JPanel(new GridBagLayout());
		powerPanel.setVisible(showPowerPanel);
		powerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

		//main label and value
		addLabel("Electricity",0,parentRow);
		addLabel(power,1,parentRow);
		power.toggleLabelVisibility(true);
		final JButton btnExpandCollapsePower = new JButton("Show Details");
		btnExpandCollapsePower.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				showPowerPanel = !showPowerPanel;
				toggleLineItemPanel(powerPanel,showPowerPanel);
				JButton button = (JButton) e.getSource();
				if (button.getText().equals("Show Details")) {
					button.setText("Hide Details");
				} else if (button.getText().equals("Hide Details")) {
					button.setText("Show Details");
				}

			}

		});

		if (showPowerPanel) {
			btnExpandCollapsePower.setText("Hide Details");
		} else {
			btnExpandCollapsePower.setText("Show Details");
		}

		panel.add(btnExpandCollapsePower,new GBConstraints(2,parentRow++).anchor(Anchor.WEST).
				weightX(1));
		powerPanel = addLabel(powerPanel,"Electricity kw/h",0,subRow);
		powerPanel = addLabel(powerPanel,electricityKWHCost, 1, subRow++);

		powerPanel = addLabel(powerPanel,"Connected horsepower",0,subRow);
		powerPanel = addLabel(powerPanel,connectedHorsepower, 1, subRow++);

		powerPanel.revalidate();
		powerPanel.repaint();
		panel.add(powerPanel,new GBConstraints(0,parentRow++).anchor(Anchor.WEST).
				weightX(1).spanX(3).insets(0, 25, 0, 10));										

		
		//Entries for the "OTHER" allowances: Operating Supplies, Maintenance, Contract Services, ...
		
		addLabel(operatingSuppliesLabel,0,parentRow);
		addLabel(operatingSuppliesLV,1,parentRow++);
		operatingSuppliesLV.toggleLabelVisibility(true);
		
		addLabel(maintenanceLabel,0,parentRow);
		addLabel(maintenanceValueLV,1,parentRow++);
		maintenanceValueLV.toggleLabelVisibility(true);
		
		addLabel(contractServicesLabel,0,parentRow);
		addLabel(contractServicesLV,1,parentRow++);
		contractServicesLV.toggleLabelVisibility(true);
		
		
		addLabel(insurancePermitsLegalFeesOtherLabel1,0,parentRow);
		// The value sits on the first row of the two-line label, and the second row holds only the
		// remaining label text.
		addLabel(insurancePermitsLegalFeesOtherLV,1,parentRow);
		parentRow++;
		addLabel(insurancePermitsLegalFeesOtherLabel2,0,parentRow);
		parentRow++;
		insurancePermitsLegalFeesOtherLV.toggleLabelVisibility(true);
		
		addLabel(managementExpensesLabel,0,parentRow);
		addLabel(managementExpensesLV,1,parentRow++);
		managementExpensesLV.toggleLabelVisibility(true);
		
		addLabel(salesExpensesLabel,0,parentRow);
		addLabel(salesExpensesLV,1,parentRow++);
		salesExpensesLV.toggleLabelVisibility(true);
		
		//Note: not included text
		JLabel capitalInterestNote = new JLabel("Note: Interest on capital not included.");
		//create style to set text as italic.
		Font italicFont = new Font(capitalInterestNote.getFont().getFontName(), Font.ITALIC, capitalInterestNote.getFont().getSize());
		capitalInterestNote.setFont(italicFont);
		panel.add(capitalInterestNote, new GBConstraints(0, parentRow++).anchor(Anchor.WEST).
				weightX(1).spanX(3));
		
		// The panel changed after it may already have been shown, so layout and paint are redone.
		panel.revalidate();
		panel.repaint();
	}
	
	/**
	 * Diesel fuel cost of one piece of equipment.
	 */
	public class DieselEntry {
		private long horsePower;
		private long hoursPerYear;
		private double quantity;
		private final int priceConsumptionRateHours = 4;
		
		public DieselEntry(String name,long horsePower, long hoursPerYear, double quantity) {
			this.horsePower = horsePower;
			this.hoursPerYear = hoursPerYear;
			this.quantity = quantity;
		}
		
		//Used by the facility view
		public long getCost () {
				// Uses the current diesel price of the enclosing OperatingExpenses, so a price
				// edit changes every entry's cost on the next call. Example for the SMALL mobile
				// chipper at $2.00: 0.3 × 2000 × 1100 × 4 × 2.00 / 100 = 52800. A quantity of 0
				// always gives a cost of 0.
				double value = quantity*hoursPerYear*horsePower*priceConsumptionRateHours*dieselFuelPrice.getDoubleValue()/100.0;
		 		// The cast truncates toward zero rather than rounding.
		 		return (long) value;
		}
	}
}
