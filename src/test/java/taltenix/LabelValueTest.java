/*
 * Checks LabelValue by itself, without the window: its rounding modes, the grouped text it shows
 * and parses back, and what a blanked field does when it loses focus.
 */
package taltenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import taltenix.CapitalCosts.LabelValue;

class LabelValueTest {

	@Test
	void roundsByItsModeAndReadsBackGroupedText() {
		// With HUNDREDS, 12,345 rounds to 12,300, and the label shows the result with grouping.
		LabelValue hundreds = new LabelValue(null, false, 0L);
		hundreds.setRoundingMode(LabelValue.roundingModes.HUNDREDS);
		hundreds.setValue(12345L);
		assertEquals(12300, hundreds.getValue());
		assertEquals("12,300", hundreds.getLabel().getText());

		LabelValue tenths = new LabelValue();
		tenths.setRoundingMode(LabelValue.roundingModes.TENTHS);
		// TENTHS turns 7.96 into 8.0.
		tenths.setValue(7.96);
		assertEquals(8.0, tenths.getDoubleValue());

		LabelValue editable = new LabelValue(null, true, 1234L);
		assertEquals("1,234", editable.getTextField().getText());
		// updateValueFromComponent parses the grouped text back into 1,500.
		editable.getTextField().setText("1,500");
		editable.updateValueFromComponent();
		assertEquals(1500, editable.getValue());
	}

	@Test
	void aBlankedFieldCountsAsAnOverriddenZeroUntilReset() {
		LabelValue lv = new LabelValue(null, true, 1234L);
		JTextField field = lv.getTextField();
		field.setText("");
		// Calls each focusLost as if the user had just left the field.
		for (FocusListener l : field.getFocusListeners()) {
			l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		}
		assertEquals(0, lv.getValue());
		assertTrue(lv.isOverridden());
		// Blanking the field also sets the shared static stale flag.
		assertTrue(BMMEApp.dataIsStale);

		// Reset brings back 1,234 and its grouped text.
		lv.resetToDefaultValue();
		assertEquals(1234, lv.getValue());
		assertEquals("1,234", field.getText());
	}
}
