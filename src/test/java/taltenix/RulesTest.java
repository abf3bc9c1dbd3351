/*
 * Checks the rules behind the calculation against the figures the window shows, mostly for the
 * Medium Chip Mill case. Each expected value is either worked from other shown figures using the
 * model's own rounding, as contingency and project management are from the six capital sections,
 * or traced from the inputs, as raw material is from bdt/year and prices.
 */
package taltenix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The rules that the calculation rests on, read from the window as the user sees them.
 */
class RulesTest extends UiDriver {

	private List<Object> bdtOptions(String size) {
		// Column 1 beside a size radio is its bdt/year combo, whose items are the grouped strings
		// shown to the user.
		JComboBox<?> combo = (JComboBox<?>) beside(button(size), 1);
		List<Object> options = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++) options.add(combo.getItemAt(i));
		return options;
	}

	@Test
	void bdtPerYearOptionsStepThroughEachSizeAndMajorStepsBy15000() {
		// Small steps by 1,000 from 1,000, Medium starts at 11,000 and its tenth item is 20,000,
		// and Major runs from 55,000 in steps of 15,000.
		assertEquals(List.of("1,000", "2,000", "3,000", "4,000", "5,000", "6,000", "7,000", "8,000", "9,000", "10,000"), bdtOptions("Small"));
		assertEquals("11,000", bdtOptions("Medium").get(0));
		assertEquals("20,000", bdtOptions("Medium").get(9));
		assertEquals(List.of("55,000", "70,000", "85,000", "100,000", "115,000", "130,000", "145,000", "160,000", "175,000", "190,000"), bdtOptions("Major"));
	}

	@Test
	void theChosenBdtPerYearDrivesRevenueAndRawMaterial() {
		chooseMediumChipMill();
		((JComboBox<?>) beside(button("Medium"), 1)).setSelectedItem("20,000");
		click("Calculate");

		// 20,000 × 60 % × $50 = 600,000 and 20,000 × 40 % × $40 = 320,000.
		assertEquals("600,000", figure("Logs"));
		assertEquals("320,000", figure("Ground biomass"));
	}

	@Test
	void contingencyIsAFifthOfTheSectionsAndProjectManagementTakesTheSizesShares() {
		chooseMediumChipMill();
		click("Calculate");

		long sections = 0;
		for (String section : new String[] {"Site", "Material Receiving, Storage, Retrieval", "Technology", "Mechanical", "Electrical", "Utilities"}) {
			sections += amount(section);
		}
		// Medium: 10 % of engineering (3 %), 20 % of owner management (1 %), all spare parts (3 %)
		long projectManagement = Math.round(sections * 0.003) + Math.round(sections * 0.002) + Math.round(sections * 0.03);
		assertEquals(Math.round(sections * 0.2), amount("Contingency"));
		assertEquals(projectManagement, amount("Project Management"));
		// Total is the sections plus contingency plus project management, each as rounded.
		assertEquals(sections + Math.round(sections * 0.2) + projectManagement, amount("Total"));
	}

	@Test
	void laborAddsOvertimeAndLoadsBenefitsOnAllButSalesAndManagement() {
		chooseMediumChipMill();
		click("Calculate");
		showDetails("Labor");
		assertEquals("28,600", figure("Overtime"));
		assertEquals("114,240", figure("Benefit Loading"));
		// 428,840 = 286,000 wages + 28,600 overtime at 10 % + 114,240 loading.
		assertEquals("428,840", figure("Labor"));

		// Wages 328,000, without the last overtime and loading: overtime 32,800; loading 40 % of
		// 328,000 + 32,800 - 50,000 (the edited Sales) - 21,000
		type(field(label("Sales"), 1), "50,000");
		// Sales 42,000 higher adds 42,000 to wages and 4,200 to overtime but stays out of the
		// loading base, so loading rises only by 40 % of 4,200 = 1,680.
		click("Calculate");
		assertEquals("32,800", figure("Overtime"));
		assertEquals("115,920", figure("Benefit Loading"));
		assertEquals("476,720", figure("Labor"));
	}

	@Test
	void anEditedProjectManagementLineIsKeptAndTotalledUntilRestored() {
		chooseMediumChipMill();
		showDetails("Project Management");
		JTextField contractor = field(label("General Contractor"), 1);
		type(contractor, "50,000");
		click("Calculate");
		assertEquals("50,000", contractor.getText());
		// Project Management and the Total both grow by exactly 50,000, so contingency is not
		// taken on project management.
		assertEquals("169,431", figure("Project Management"));
		assertEquals("4,264,179", figure("Total"));

		click("Restore Defaults");
		// Restore sets the line back to 0 and returns Project Management to its share-based
		// figure.
		assertEquals("0", contractor.getText());
		assertEquals("119,431", figure("Project Management"));
	}

	@Test
	void installationLaborIsAShareOfMaterialHandlingAndTechnologySetByThePlant() {
		click("Small");
		chooseBiomass("Logs", "100");
		click("Satellite Chip Plant");
		mix("Pulp chips", "90");
		mix("Hog fuel (Min. 10%)", "10");
		click("Calculate");
		showDetails("Mechanical");
		long base = amount("Material Receiving, Storage, Retrieval") + amount("Technology");
		// The Satellite Chip Plant takes 5 %; the Firewood Operation below takes 15 %.
		assertEquals(Math.round(base * 0.05), amount("Installation labor"));

		click("Firewood Operation");
		mix("Seasoned firewood", "50");
		mix("Grade logs", "40");
		mix("Hog fuel (Min. 10%)", "10");
		click("Calculate");
		base = amount("Material Receiving, Storage, Retrieval") + amount("Technology");
		assertEquals(Math.round(base * 0.15), amount("Installation labor"));
	}

	@Test
	void dieselFollowsItsPriceAndAnOverriddenHorsepowerOutlastsASizeChange() {
		chooseMediumChipMill();
		click("Calculate");
		assertEquals("167,600", figure("Liquid Fuel"));
		assertEquals("11,235", figure("Electricity"));

		showDetails("Liquid Fuel");
		type(field(label("Diesel Price ($/gallon)"), 1), "2.125");
		showDetails("Electricity");
		type(field(label("Connected horsepower"), 1), "300");
		JTextField kwh = field(label("Electricity kw/h"), 1);
		type(kwh, "0.075");
		click("Calculate");
		// Liquid fuel grows in proportion to the price: 178,075 / 167,600 = 1.0625.
		assertEquals("178,075", figure("Liquid Fuel"));
		// 300 hp x 1,500 h x $0.075 x 50 % load
		assertEquals("0.075", kwh.getText());
		assertEquals("16,875", figure("Electricity"));

		click("Large");
		click("Chip Mill");
		mix("Pulp chips", "45");
		mix("Grade logs", "45");
		mix("Hog fuel (Min. 10%)", "10");
		click("Calculate");
		// Large gives twice 16,875, with the 300 hp and 0.075 kept as typed through the size
		// change.
		assertEquals("33,750", figure("Electricity"));
	}
}
