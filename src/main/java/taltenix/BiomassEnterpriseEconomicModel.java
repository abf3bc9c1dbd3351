package taltenix;

import taltenix.GridBagLayoutHandler.Anchor;
import taltenix.GridBagLayoutHandler.Fill;
import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program: builds the window around a BMMEApp and passes the panels' notifications on
 * to it.
 */
public class BiomassEnterpriseEconomicModel {

	private static final String APP_TITLE = "Biomass Enterprise Economic Model";
	private static final String APP_VERSION = "2.2.0";
	private static final String APP_URL = "http://biomass-model.example/biomass-enterprise-economic-model";
	private static final String STALE_TEXT = "Results are out of date. Press Calculate.";

	private static BMMEApp app;
	private static JFrame mainFrame;
	private static JLabel statusLabel;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mainFrame = new JFrame(getAppTitle());
				mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				mainFrame.add(new JScrollPane(buildContent(new BMMEApp())));
				// Room for the sections that open once a facility and a plant are chosen
				Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
				mainFrame.setSize(screen.width * 9 / 10, screen.height * 9 / 10);
				mainFrame.setLocationRelativeTo(null);
				mainFrame.setVisible(true);
			}
		});
	}

	/**
	 * Builds the window's content around the given app: inputs 1) to 4) with the controls, then
	 * Capital Costs and Operating Economics.
	 */
	public static JPanel buildContent(BMMEApp bmmeApp) {
		app = bmmeApp;
		statusLabel = new JLabel(" ");

		// The data panel comes first: building section 3 selects NEW, whose listener works on
		// BMMEApp.capitalCosts.
		JPanel dataPanel = app.getDataPanel();
		JPanel operatingEconomicsPanel = app.getOperatingEconomicsPanel();

		JPanel inputPanel = new JPanel(new GridBagLayout());
		inputPanel.setName("Inputs");
		int row = 0;
		for (JPanel section : new JPanel[] {app.buildFacilitiesPanel(), app.buildBiomassFormPanel(),
				app.buildDesignConstructionCategoryPanel(), app.buildProductMixPanel()}) {
			inputPanel.add(section, new GBConstraints(0, row++).anchor(Anchor.NORTHWEST).fill(Fill.HORIZONTAL).weightX(1.0).insets(0, 0, 5, 0));
		}

		JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
		controls.setName("Controls");
		controls.add(button("Calculate", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				app.runCalcs();
			}
		}));
		controls.add(button("Restore Defaults", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				app.restoreDefaults();
			}
		}));
		controls.add(button("Export PDF", new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					app.exportData();
				} catch (IOException ex) {
					BMMEApp.displayUserInputError("Error exporting PDF: " + ex.getMessage());
				}
			}
		}));
		// AboutListener is an InvocationHandler, so the About button gets a proxy that calls it.
		controls.add(button("About", (ActionListener) Proxy.newProxyInstance(ActionListener.class.getClassLoader(),
				new Class<?>[] {ActionListener.class}, new AboutListener())));
		inputPanel.add(controls, new GBConstraints(0, row++).anchor(Anchor.NORTHWEST));
		inputPanel.add(statusLabel, new GBConstraints(0, row++).anchor(Anchor.NORTHWEST).insets(0, 5, 0, 0));

		JPanel content = new JPanel(new GridBagLayout());
		content.setName("Content");
		content.add(inputPanel, new GBConstraints(0, 0).anchor(Anchor.NORTHWEST).insets(5));
		content.add(dataPanel, new GBConstraints(1, 0).anchor(Anchor.NORTHWEST).fill(Fill.HORIZONTAL).weight(1.0, 1.0).insets(5));
		content.add(operatingEconomicsPanel, new GBConstraints(2, 0).anchor(Anchor.NORTHWEST).fill(Fill.HORIZONTAL).weight(1.0, 1.0).insets(5));
		return content;
	}

	private static JButton button(String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		return button;
	}

	public static void markDataStale() {
		BMMEApp.dataIsStale = true;
		if (statusLabel != null) statusLabel.setText(STALE_TEXT);
	}

	public static void markDataFresh() {
		BMMEApp.dataIsStale = false;
		if (statusLabel != null) statusLabel.setText(" ");
	}

	/**
	 * Shows the plant configurations of the chosen facility size.
	 */
	public static void updateProductMixPanel(Facility.facilitySizes facilitySize) {
		app.facilitySizeChanged(facilitySize);
		if (mainFrame != null) {
			mainFrame.getContentPane().revalidate();
			mainFrame.repaint();
		}
	}

	/**
	 * Rebuilds the capital totals from their sections before scaling, so the radio's repeated
	 * change events never compound the factor.
	 */
	public static void updateCapitalCostsForDCCategory(DesignConstruction.designConstructionCategories category) {
		if (BMMEApp.capitalCosts != null) {
			BMMEApp.capitalCosts.calcTotals();
			BMMEApp.capitalCosts.factorDesignCategory(category);
		}
	}

	public static String getAppTitle() {
		return APP_TITLE;
	}

	public static String getAppVersion() {
		return APP_VERSION;
	}

	public static String getAppURL() {
		return APP_URL;
	}

	public static JFrame getMainFrame() {
		return mainFrame;
	}
}
