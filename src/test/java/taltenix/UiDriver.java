package taltenix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;

/**
 * Builds the window's own panel for each test and drives it as a user would.
 */
abstract class UiDriver {

	protected BMMEApp app;
	protected JPanel content;

	@BeforeEach
	void buildWindowContent() {
		// BMMEApp keeps the selections in static fields: start every test from none.
		BMMEApp.selectedFacility = null;
		BMMEApp.selectedProductMix = null;
		BMMEApp.selectedPlantSize = null;
		BMMEApp.selectedDCCategory = DesignConstruction.designConstructionCategories.NEW;
		BMMEApp.dataIsStale = false;
		app = new BMMEApp();
		content = BiomassEnterpriseEconomicModel.buildContent(app);
	}

	/** Every component of the type below root that the user can see, in layout order. */
	protected <T extends Component> List<T> shown(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (!c.isVisible()) continue;
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(shown((Container) c, type));
		}
		return found;
	}

	protected <T extends Component> T shown(Class<T> type, String text) {
		for (T c : shown(content, type)) {
			String t = c instanceof AbstractButton ? ((AbstractButton) c).getText() : ((JLabel) c).getText();
			if (text.equals(t)) return c;
		}
		throw new AssertionError("nothing shown reads " + text);
	}

	protected AbstractButton button(String text) {
		return shown(AbstractButton.class, text);
	}

	protected JLabel label(String text) {
		return shown(JLabel.class, text);
	}

	protected void click(String text) {
		button(text).doClick(0);
	}

	/** The shown component in the same grid row as the labelled one, columns to its right. */
	protected Component beside(Component labelled, int columns) {
		Container panel = labelled.getParent();
		GridBagLayout layout = (GridBagLayout) panel.getLayout();
		GridBagConstraints at = layout.getConstraints(labelled);
		for (Component c : panel.getComponents()) {
			GridBagConstraints gbc = layout.getConstraints(c);
			if (c.isVisible() && gbc.gridy == at.gridy && gbc.gridx == at.gridx + columns) return c;
		}
		throw new AssertionError("nothing beside " + labelled);
	}

	protected JTextField field(Component labelled, int columns) {
		return (JTextField) beside(labelled, columns);
	}

	/** The figure shown to the right of a label. */
	protected String figure(String label) {
		Component c = beside(label(label), 1);
		return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText();
	}

	protected long amount(String label) {
		return Long.parseLong(figure(label).replace(",", ""));
	}

	/**
	 * Types into a field and leaves it: the focus listeners read the raw text, then a formatted
	 * field commits what it can parse or reverts to its last value.
	 */
	protected void type(JTextField field, String text) {
		field.setText(text);
		for (FocusListener l : field.getFocusListeners()) {
			l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		}
		if (field instanceof JFormattedTextField) {
			JFormattedTextField formatted = (JFormattedTextField) field;
			try {
				formatted.commitEdit();
			} catch (ParseException e) {
				formatted.setValue(formatted.getValue());
			}
		}
	}

	protected void showDetails(String section) {
		((AbstractButton) beside(label(section), 2)).doClick(0);
	}

	protected boolean yellow(JTextField field) {
		return Color.YELLOW.equals(field.getBackground());
	}

	protected void chooseBiomass(String form, String pct) {
		click(form);
		type(field(button(form), 1), pct);
	}

	protected void mix(String product, String pct) {
		type(field(label(product), 1), pct);
	}

	/** Medium, Logs 60 % at $50 and Ground biomass 40 % at $40, Chip Mill 45 / 45 / 10. */
	protected void chooseMediumChipMill() {
		click("Medium");
		chooseBiomass("Logs", "60");
		chooseBiomass("Ground biomass", "40");
		click("Chip Mill");
		mix("Pulp chips", "45");
		mix("Grade logs", "45");
		mix("Hog fuel (Min. 10%)", "10");
	}
}
