/*
 * Computes each product's yearly revenue and mix percent from the selected product mix and shows
 * them, with a bold total, in a panel kept from addToPanel. The two maps are filled together with
 * the same keys, so exportData can walk the percent map and look up revenues by product.
 * updateSalesRevenue clears and redraws the panel, so addToPanel must have run first.
 */
package taltenix.OperatingEconomics;

import taltenix.CapitalCosts.LabelValue;
import taltenix.GridBagLayoutHandler.Anchor;
import taltenix.GridBagLayoutHandler.GBConstraints;
import taltenix.Product;
import taltenix.ProductMix;

import java.awt.Font;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map.Entry;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An input-output class for Sales Revenue
 */
public class SalesRevenue {

	// yearly revenue per product type at current PlantSize
	private LinkedHashMap<Product, LabelValue> productRevenues;
	// Percent of product mix for each product
	private LinkedHashMap<Product, LabelValue> productMixPcts;
	
	/**
	 * Set by addToPanel and reused by updateSalesRevenue for each redraw.
	 */
	private JPanel panel;

	/**
	 * Constructor.
	 *
	 */
	public SalesRevenue() {
		productRevenues = new LinkedHashMap<Product, LabelValue>();
		productMixPcts = new LinkedHashMap<Product, LabelValue>();
	}

	/**
	 * Recalculates the yearly revenue and mix percent of each product and
	 * redraws the panel.
	 * 
	 * @param bdtPerYear
	 * @param products
	 */
	public void updateSalesRevenue(long bdtPerYear, ProductMix products) {
		// The panel and both maps are emptied, so products dropped from the mix no longer appear.
		panel.removeAll();
		productRevenues.clear();
		productMixPcts.clear();
		double total;
		for (Product p : products.getProducts()) {
			total = 0;
			int mixPct = p.getMixPercent();
			// Dividing by 100.0 keeps the integer percent from truncating to zero, e.g. 30 / 100.0
			// × 50,000 tons × 2 = 30,000.
			total = mixPct /100.0 * bdtPerYear * p.getProductPrice();
			// After the clears above, this branch runs only when the mix lists the same product
			// twice, and then the later values replace the earlier ones.
			if (productRevenues.get(p) == null) {
				productRevenues.put(p, new LabelValue(this, false, total));
				productMixPcts.put(p, new LabelValue(this, false, p.getMixPercent()));
			}
			else {
				LabelValue entry = productRevenues.get(p);
				entry.setValue(total);
				productRevenues.put(p, entry);
				
				entry = productMixPcts.get(p);
				entry.setValue(p.getMixPercent());
				productMixPcts.put(p, entry);
			}
		}
		
		addToPanel(panel);
	}
	
	/**
	 * @return total revenue
	 */
	public long getTotal() {
		long total = 0;
		for(Entry<Product, LabelValue> entry : productRevenues.entrySet()) {
			// The running sum is cast back to long on each addition, so fractional dollars are
			// dropped.
			total += entry.getValue().getDoubleValue();	
		}
		return total;
	}

	private void addLabel(String text, int GridBagCol, int GridBagRow) {
		panel.add(new JLabel(text), new GBConstraints(GridBagCol, GridBagRow).anchor(Anchor.WEST).weightX(1.0));
	}
	
	private void addLabel(LabelValue labelVal, int GridBagCol, int GridBagRow) {
		panel.add(labelVal.getLabel(), new GBConstraints(GridBagCol, GridBagRow).anchor(Anchor.WEST).weightX(1.0));
	}
	
	/**
	 * Lays out the headings, one row per product with positive revenue, and
	 * the bold total.
	 * 
	 * @param panel
	 */
	public void addToPanel(JPanel panel) {
		this.panel = panel;
		int row = 1;
		panel.add(new JLabel("Sales Revenue"),new GBConstraints(0,0));
		panel.add(new JLabel("Total $"),new GBConstraints(1, 0));
		panel.add(new JLabel("% Input"),new GBConstraints(2, 0));

		for(Entry<Product, LabelValue> entry : productRevenues.entrySet()) {
			// Products with zero or negative revenue get no row but still count toward getTotal,
			// so the bold total can differ from the sum of the visible rows.
			if (entry.getValue().getDoubleValue() > 0.0) {
				addLabel(entry.getKey().getName(),0, row);
				addLabel(entry.getValue(),1,row);
				addLabel(productMixPcts.get(entry.getKey()), 2, row++);
			}
		}
		// The total uses US digit grouping, e.g. 1234567 prints as "1,234,567", and deriveFont
		// adds bold to the label's existing style.
		final JLabel totalLabel = new JLabel(NumberFormat.getNumberInstance(Locale.US).format(getTotal()));
		final Font f = totalLabel.getFont();
		totalLabel.setFont(f.deriveFont(f.getStyle() | Font.BOLD));	
		panel.add(totalLabel,new GBConstraints(1, row++));
		panel.revalidate();
		panel.repaint();
	}
	
	public String exportData() {
		String line = "";
		// Each product's revenue, then its percent, is written as a double when present, otherwise
		// as a long, otherwise as NULL.
		for(Entry<Product, LabelValue> entry : productMixPcts.entrySet()) {
			Product prod = entry.getKey();
			line += "  " + prod.getName();
			LabelValue entryRevenue = productRevenues.get(prod);
			if (entryRevenue.hasDoubleValue()) {
				line += " : $" + Double.toString(entryRevenue.getDoubleValue());
			}
			else if (entryRevenue.hasLongValue()) {
				line += " : $" + entryRevenue.getValue();
			}
			else {
				line += " : $" + "NULL";
			}
			if (entry.getValue().hasDoubleValue()) {
				line += " ; " + Double.toString(entry.getValue().getDoubleValue()) + "% input";
			}
			else if (entry.getValue().hasLongValue()) {
				line += " ; " + entry.getValue().getValue() + "% input";
			}
			else {
				line += " ; NULL%";
			}
			// Each product's line ends with a carriage return.
			line += "\r";
		}
		return line;
	}
}
