/*
 * Drives the window content that UiDriver builds before each test, one user job per test, with
 * clicks and typing, and checks the labels, fields and figures that result. Most expected figures
 * trace back to chooseMediumChipMill: 11,000 bdt a year, split 60/40 between Logs at $50 and
 * Ground biomass at $40. BMMEApp keeps its selections and stale flag in static fields, so each
 * test depends on the reset that runs before it.
 */
package taltenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.HeadlessException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import taltenix.OperatingEconomics.OperatingEconomics;

/**
 * One test a job, through the panel that the program puts in its window. A dialog throws
 * HeadlessException here, which is how an error report shows.
 */
class JobsTest extends UiDriver {

	/**
	 * Must match exactly the text that the status label shows when results go stale.
	 */
	private static final String STALE = "Results are out of date. Press Calculate.";

	private List<String> plantsShown() {
		// The section title's parent panel holds that section's radios, so only the plants visible
		// for the chosen size are listed, in layout order.
		JPanel plants = (JPanel) label("4) Plant configuration").getParent();
		return shown(plants, JRadioButton.class).stream().map(AbstractButton::getText).collect(Collectors.toList());
	}

	private String salesRevenueTotal() {
		// Takes the last component in the Sales Revenue row's panel as the total, so a component
		// added after it would change what this reads.
		Component[] figures = label("Sales Revenue").getParent().getComponents();
		return ((JLabel) figures[figures.length - 1]).getText();
	}

	private boolean staleLineShown() {
		return shown(content, JLabel.class).stream().anyMatch(l -> STALE.equals(l.getText()));
	}

	/**
	 * label and button throw AssertionError when nothing visible carries the text, so finding each
	 * title and control is itself the check.
	 */
	@Test
	void startShowsTheInputSectionsTheResultsAndTheControls() {
		for (String title : new String[] {"1) Facility", "2) Biomass Form at Facility Gate",
				"3) Design/Construction Category", "4) Plant configuration", "Capital Costs", "Operating Economics"}) {
			label(title);
		}
		for (String control : new String[] {"Calculate", "Restore Defaults", "Export PDF", "About"}) {
			button(control);
		}
	}

	@Test
	void facilitySizeShowsOnlyItsPlantsAndCapitalFigures() {
		click("Medium");
		assertEquals(List.of("Pulp Chips & Firewood Plant", "Chip Mill", "Post & Pole Plant", "Small Sawmill"), plantsShown());
		assertEquals("165,640", figure("Site"));
		// One column to the right of a size radio sits its bdt/year combo, which is enabled only
		// for the chosen size.
		assertTrue(beside(button("Medium"), 1).isEnabled());

		click("Small");
		assertEquals(List.of("Satellite Chip Plant", "Firewood Operation"), plantsShown());
		assertEquals("18,340", figure("Site"));
		assertFalse(beside(button("Medium"), 1).isEnabled());
	}

	@Test
	void majorDisablesUsedEquipmentAndLeavingMajorEnablesItAgain() {
		click("Major");
		assertFalse(button("Used Equipment").isEnabled());

		click("Medium");
		click("Used Equipment");
		click("Major");
		assertFalse(button("Used Equipment").isEnabled());
		// Choosing Major while Used Equipment is selected falls back to New, so the disabled radio
		// is never the selected one.
		assertTrue(button("New").isSelected());
		assertEquals("11,295,983", figure("Total"));

		click("Large");
		assertTrue(button("Used Equipment").isEnabled());
	}

	@Test
	void checkingABiomassFormEnablesItsFieldsAndUncheckingClearsItsPercent() {
		// Column 1 beside a biomass check box is its percent field and column 2 its price; both
		// stay disabled until the form is checked.
		JTextField pct = field(button("Logs"), 1);
		Component price = beside(button("Logs"), 2);
		assertFalse(pct.isEnabled());
		assertFalse(price.isEnabled());

		chooseBiomass("Logs", "60");
		assertTrue(pct.isEnabled());
		assertTrue(price.isEnabled());

		// Clicking the checked box again unchecks it, which blanks the percent as well as
		// disabling the field.
		click("Logs");
		assertEquals("", pct.getText());
		assertFalse(pct.isEnabled());
	}

	@Test
	void practicalBalanceShowsEightTenthsOfTheNewTotalWithoutCompounding() {
		click("Medium");
		long newTotal = amount("Total");

		// Practical Balance scales the New total by 0.8; a second click must leave the same
		// figure, because the totals are rebuilt before each scaling.
		click("Practical Balance");
		assertEquals(Math.round(newTotal * 0.8), amount("Total"));
		click("Practical Balance");
		assertEquals(Math.round(newTotal * 0.8), amount("Total"));

		// Back on New, the factor is gone and the total equals the first one exactly.
		click("New");
		assertEquals(newTotal, amount("Total"));
	}

	@Test
	void typingSalesMixPercentsUpdatesTheTotal() {
		click("Medium");
		click("Chip Mill");
		mix("Pulp chips", "45");
		// The total line reads "Total: N%", so finding a label with the expected text is the
		// assertion.
		label("Total: 45%");
		mix("Grade logs", "45");
		label("Total: 90%");
	}

	@Test
	void calculateFillsCapitalCostsAndOperatingEconomics() {
		chooseMediumChipMill();
		// Choices made before any Calculate leave the results marked stale.
		assertTrue(staleLineShown());

		click("Calculate");

		// Worked: Logs 11,000 × 60 % × $50 = 330,000 and Ground biomass 11,000 × 40 % × $40 =
		// 176,000; Contingency 682,458 is 20 % of the six sections' sum, 3,412,290.
		assertEquals("1,714,000", figure("Technology"));
		assertEquals("682,458", figure("Contingency"));
		assertEquals("4,214,179", figure("Total"));
		assertEquals("1,660,450", salesRevenueTotal());
		assertEquals("428,840", figure("Labor"));
		assertEquals("330,000", figure("Logs"));
		assertEquals("176,000", figure("Ground biomass"));
		assertEquals("348,118", figure("Operating Expenses"));
		assertEquals("377,492", figure("EBITDA"));
		assertEquals("11.2", figure("Simple Payback, years"));
		assertFalse(BMMEApp.dataIsStale);
		assertFalse(staleLineShown());
	}

	/**
	 * A refused Calculate throws from its error dialog and leaves the capital and operating
	 * figures at 0, with the stale line still shown.
	 */
	private void assertCalculateRefused() {
		assertThrows(HeadlessException.class, () -> click("Calculate"));
		assertEquals("0", figure("Technology"));
		assertEquals("0", figure("Operating Expenses"));
		assertTrue(staleLineShown());
	}

	@Test
	void calculateReportsBadPercentsAndComputesNothing() {
		chooseMediumChipMill();
		JTextField logs = field(button("Logs"), 1);

		// 50 + 40 makes 90 % of biomass and 70 + 40 makes 110 %; both are refused, so the forms
		// must add to exactly 100.
		type(logs, "50");
		assertCalculateRefused();
		type(logs, "70");
		assertCalculateRefused();

		type(logs, "60");
		// With biomass back at 100 %, a sales mix of 40 + 45 + 10 makes 95 %, which is also
		// refused.
		mix("Pulp chips", "40");
		assertCalculateRefused();

		// Another plant whose hog fuel is left blank while the rest makes 100 %
		click("Small Sawmill");
		mix("Sawn boards & timbers", "50");
		mix("Grade logs", "50");
		assertCalculateRefused();
	}

	@Test
	void anUncheckedBiomassFormNoLongerCounts() {
		chooseMediumChipMill();
		// Unchecking Ground biomass leaves only 60 % of biomass, so Calculate is refused until
		// another form supplies the missing 40.
		click("Ground biomass");
		assertCalculateRefused();

		chooseBiomass("Chunk wood, short logs", "40");
		click("Calculate");
		// The unchecked form now shows 0 instead of its earlier cost, and Chunk wood at 40 % takes
		// over the 176,000.
		assertEquals("330,000", figure("Logs"));
		assertEquals("0", figure("Ground biomass"));
		assertEquals("176,000", figure("Chunk wood, short logs"));
	}

	@Test
	void aNewSizeDropsThePlantOfTheOldOne() {
		chooseMediumChipMill();
		// The Chip Mill belongs to Medium, so once Large is chosen no plant is selected; Calculate
		// then leaves Technology at 0 and the results still stale, and throws no error.
		click("Large");
		click("Calculate");
		assertEquals("0", figure("Technology"));
		assertTrue(staleLineShown());
	}

	@Test
	void showDetailsShowsAndHidesASectionsLineItems() {
		click("Medium");
		// Column 2 in a section's row holds its Show/Hide Details button.
		AbstractButton details = (AbstractButton) beside(label("Site"), 2);

		details.doClick(0);
		assertEquals("Hide Details", details.getText());
		assertEquals("42,000", figure("Purchase/lease land"));

		details.doClick(0);
		assertEquals("Show Details", details.getText());
		// Once the details are hidden the line item is no longer visible, so label fails with
		// AssertionError.
		assertThrows(AssertionError.class, () -> label("Purchase/lease land"));
	}

	@Test
	void anOverriddenValueTurnsYellowMarksResultsStaleAndCountsInTheNextCalculate() {
		chooseMediumChipMill();
		click("Calculate");

		showDetails("Site");
		JTextField paving = field(label("Paving"), 1);
		// 65,340 is the default, so typing a fraction of it falls back to 65,340 and does not
		// count as an override, hence no yellow.
		type(paving, "65,340.5");
		assertEquals("65,340", paving.getText(), "a fraction in a whole-dollar field is put back");
		assertFalse(yellow(paving));
		type(paving, "70,000");
		// A value that differs from the default turns the field yellow and marks the results
		// stale.
		assertTrue(yellow(paving));
		assertTrue(staleLineShown());

		showDetails("Electricity");
		JTextField kwh = field(label("Electricity kw/h"), 1);
		type(kwh, "0.1");
		assertTrue(yellow(kwh));

		click("Calculate");
		// Site rises by 70,000 − 65,340 = 4,660, and the Total rises by 5,755, which is 4,660 ×
		// 1.235 from 20 % contingency and 3.5 % project management.
		assertEquals("170,300", figure("Site"));
		assertEquals("4,219,934", figure("Total"));
		// Electricity at 0.1 is the default 11,235 scaled by 0.1 / 0.07, which gives 16,050.
		assertEquals("16,050", figure("Electricity"));
		assertFalse(staleLineShown());
	}

	@Test
	void restoreDefaultsBringsBackOverriddenValuesAndPricesAndRecomputes() {
		chooseMediumChipMill();
		showDetails("Site");
		JTextField paving = field(label("Paving"), 1);
		type(paving, "70,000");
		JTextField pulpPrice = field(label("Pulp chips"), 2);
		type(pulpPrice, "120");
		assertTrue(yellow(pulpPrice));
		click("Calculate");
		showDetails("Electricity");
		JTextField kwh = field(label("Electricity kw/h"), 1);
		type(kwh, "0.1");
		click("Calculate");
		// Pulp chips at 120 instead of 100 adds 20 × 4,950 bdt (45 % of 11,000) = 99,000 to
		// 1,660,450.
		assertEquals("1,759,450", salesRevenueTotal());

		// Restore Defaults puts back every overridden value and price, clears the yellow and
		// recomputes, so the figures return without another Calculate.
		click("Restore Defaults");

		assertEquals("65,340", paving.getText());
		assertFalse(yellow(paving));
		assertEquals("0.07", kwh.getText());
		assertEquals("100.0", pulpPrice.getText());
		assertFalse(yellow(pulpPrice));
		assertEquals("165,640", figure("Site"));
		assertEquals("11,235", figure("Electricity"));
		assertEquals("1,660,450", salesRevenueTotal());

		type(pulpPrice, "120");
		// After the restore, the field still takes an override, and that override counts in the
		// next Calculate.
		assertTrue(yellow(pulpPrice), "the price edited before the restore counts again");
		click("Calculate");
		assertEquals("1,759,450", salesRevenueTotal());
	}

	@Test
	void aPriceWithDecimalsCountsWhereTheLocaleWritesADecimalComma() {
		Locale locale = Locale.getDefault();
		// Locale.GERMANY writes a decimal comma; the previous default is restored in finally so
		// that later tests keep their own locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			// Builds the content again under the German locale, replacing the content from the
			// shared set-up.
			buildWindowContent();
			chooseMediumChipMill();
			type(field(label("Hog fuel (Min. 10%)"), 2), "20.5");
			click("Calculate");
			// The 550 above 1,660,450 is 0.5 × 1,100 bdt (10 % of 11,000), so the ".5" counted
			// instead of being dropped.
			assertEquals("1,661,000", salesRevenueTotal());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void exportHoldsEverySectionWithItsFigures() throws Exception {
		// With nothing chosen, the export reports an error through a dialog.
		assertThrows(HeadlessException.class, () -> click("Export PDF"), "nothing chosen is reported");

		chooseMediumChipMill();
		click("Calculate");
		// operatingEconomics is a private field of BMMEApp, so it is read by reflection to reach
		// its export text.
		Field oe = BMMEApp.class.getDeclaredField("operatingEconomics");
		oe.setAccessible(true);
		// Joins the export text of every section, from facility to operating economics, into one
		// string that can be searched.
		String text = BMMEApp.selectedFacility.exportData() + app.exportBiomassForms()
				+ app.exportDesignConstructionCategory() + app.exportPlantConfiguration()
				+ BMMEApp.capitalCosts.exportData() + ((OperatingEconomics) oe.get(app)).exportData();

		// Inside an entry, lines are separated by "\r" and sub-items are indented by two spaces;
		// section totals start with "**".
		for (String expected : new String[] {"Size: Medium", "bdt/year: 11000", "Biomass Form: Logs\r  % by weight: 60\r  Delivered Price: 50",
				"Biomass Form: Ground biomass", "Selection: New", "Plant Type: Chip Mill", "Sales Mix %: 45",
				"**Site: $165640", "  Paving: $65340", "**Material Receiving, Storage, Retrieval: $789000", "**Technology: $1714000",
				"**Mechanical: $492450", "  Installation labor: $375450", "**Electrical: $222200", "**Utilities: $29000",
				"**Project Management: $119431", "**Contingency: 682458", "**Total Capital Costs: 4214179",
				"**Sales Revenue: $1660450", "**Labor: $428840", "**Raw Material Costs: $506000",
				"**Operating Expenses: $348118", "**Liquid Fuel: $167600", "**Electricity: $11235",
				"**EBITDA: $377492", "**Payback (simple, years): 11.2"}) {
			assertTrue(text.contains(expected), expected);
		}
	}

	@Test
	void aboutLoadsTheLogoAndOpensItsDialog() {
		// The logo must be on the classpath at this path for the About dialog to load it.
		assertNotNull(AboutListener.class.getResource("/taltenix/images/osu_logo_cof_v_325x435.png"));
		assertThrows(HeadlessException.class, () -> click("About"));
	}
}
