/*
 * Builds the list of products a plant offers, chosen once in the constructor from the facility
 * size and plant type, and wraps it in a Swing form. Callers construct the mix, call buildSwing,
 * then addToGroup to place a radio button and a hidden products panel in a parent panel. The
 * products list is shared by reference between the outer object and the inner form class.
 * Selecting the radio shows the panel, recomputes the sales-mix total and records this mix as the
 * application's selected one, while edits to any product's percentage field refresh the total
 * label. exportData renders the plant and its products as plain text.
 */
package taltenix;

import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProductMix {

    /**
     * Plant types offered; each constant carries the label that toString returns, and that label
     * becomes the radio button text and the Plant Type line in exportData.
     */
    public enum plantNames {
        PULP_CHIPS_KD_FIREWOOD_PLANT("Pulp Chips & Kiln-dried Firewood Plant"),
        CHIP_MILL("Chip Mill"),
        FIREWOOD_OPERATION("Firewood Operation"),
        INTEGRATED_ECOPLEX("Integrated Ecoplex"),
        POST_AND_POLE_PLANT("Post & Pole Plant"),
        SATELLITE_CHIP_PLANT("Satellite Chip Plant"),
        PULP_CHIPS_FIREWOOD_PLANT("Pulp Chips & Firewood Plant"),
        SAWMILL_CHIP_PLANT("Sawmill & Chip Plant"),
        SMALL_SAWMILL("Small Sawmill");

        private final String text;

        private plantNames(String text) {this.text = text; }

        @Override
        public String toString() { return text; }
    }

    /**
     * Filled once by addProductsByMixType during construction; stays empty when the size and plant
     * pair has no matching case below.
     */
    private List<Product> products = new ArrayList<>();
    public Facility.facilitySizes facilitySize;
    protected plantNames plantName;

    /**
     * Null until buildSwing runs; addToGroup and getTotalProductPct dereference it, so buildSwing
     * must be called before either.
     */
    private productMixSwing productsMarkup = null;

    // ****************************************************************** PUBLIC CODE *********************************************************************

    public ProductMix(Facility.facilitySizes facilitySize, plantNames plantName) {
        this.facilitySize = facilitySize;
        this.plantName = plantName;
        // The product list depends on both fields, so they must be assigned before this call.
        addProductsByMixType();
    }

    /**
     * Passes the same list reference, so the form and getProducts see the same Product objects;
     * each product builds its own Swing parts inside the form's constructor.
     */
    public void buildSwing() {productsMarkup = new productMixSwing(products);}

    public void addToGroup(JPanel panel, ButtonGroup btnGroup, int row) {productsMarkup.addToGroup(panel, btnGroup, row);}

    public int getOptionCount() {return products.size();}

    public List<Product> getProducts() {return products;}

    /**
     * Returns the total cached by the last updateProductTotalPcts call, made on radio selection or
     * a percentage edit, not a fresh sum; it is 0 before either has happened.
     */
    public int getTotalProductPct() {return productsMarkup.totalPct;}

    /**
     * Delegates to each product; nothing here recomputes totalPct or the total label.
     */
    public void resetToDefault() {
        for (Product prod : getProducts()) {
            prod.resetToDefault();}
    }

    // ******************************************************************* FETCH HANDLERS *********************************************************************************

    public plantNames getPlantName() { return plantName; }

    /**
     * Returns the mix percent of the first HOG_FUEL product, or -1 when there is none. Every
     * populated branch below adds HOG_FUEL, so -1 comes back only for size and plant pairs that
     * add no products.
     */
    public int getHogFuelPct() {
        for (Product prod : getProducts()){
            if(prod.getEnumName() == Product.productNames.HOG_FUEL) {return prod.getMixPercent();}}
        return -1;
    }

    // ************************************************************** PRIVATE BUILDERS ******************************************************************************

    private void addProductsByMixType() {
        // Switching on a null facilitySize throws NullPointerException; a size with no case leaves
        // the list empty.
        switch (facilitySize) {
            case SMALL:
                smallFacilityProducts();
                break;
            case MEDIUM:
                mediumFacilityProducts();
                break;
            case LARGE:
                largeFacilityProducts();
                break;
            case MAJOR:
                majorFacilityProducts();
                break;
        }
    }

    /**
     * Only two plant types yield products for a small facility; any other plantName adds nothing,
     * so getOptionCount returns 0.
     */
    private void smallFacilityProducts() {
        switch (plantName) {
            case FIREWOOD_OPERATION:
                products.add(new Product(Product.productNames.SEASONED_FIREWOOD));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;
            case SATELLITE_CHIP_PLANT:
                products.add(new Product(Product.productNames.UNSCREENED_PULP_CHIPS_WITH_MOBILE_CHIPPER));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;
        }
    }

    /**
     * Medium facilities cover four plant types; CHIP_MILL produces the same three products here as
     * in the large and major cases.
     */
    private void mediumFacilityProducts() {

        switch (plantName) {
            case CHIP_MILL:
                products.add(new Product(Product.productNames.SCREENED_PULP_CHIPS_FIXED_CHIPPER));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;
            case POST_AND_POLE_PLANT:
                products.add(new Product(Product.productNames.POSTS_AND_POLES));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.BULK_SHAVINGS_SAWDUST));
                products.add(new Product(Product.productNames.UNSCREENED_PULP_CHIPS_WITH_MOBILE_CHIPPER));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;
            case PULP_CHIPS_FIREWOOD_PLANT:
                products.add(new Product(Product.productNames.UNSCREENED_PULP_CHIPS_WITH_MOBILE_CHIPPER));
                products.add(new Product(Product.productNames.SEASONED_FIREWOOD));
                products.add(new Product(Product.productNames.BUNDLED_SEASONED_FIREWOOD));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;
            case SMALL_SAWMILL:
                products.add(new Product(Product.productNames.SAWN_BOARDS_AND_TIMBERS));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.BULK_SAWDUST));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;
        }
    }

    /**
     * SAWMILL_CHIP_PLANT here uses COARSE_SCREENED_PULP_CHIPS, while the major case uses
     * UNSCREENED_PULP_CHIPS for the same plant.
     */
    private void largeFacilityProducts() {

        switch (plantName){
            case PULP_CHIPS_KD_FIREWOOD_PLANT:
                products.add(new Product(Product.productNames.SCREENED_PULP_CHIPS_FIXED_CHIPPER));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.KD_FIREWOOD));
                products.add(new Product(Product.productNames.BUNDLED_KD_FIREWOOD));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;

            case CHIP_MILL:

                products.add(new Product(Product.productNames.SCREENED_PULP_CHIPS_FIXED_CHIPPER));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;

            case POST_AND_POLE_PLANT:

                products.add(new Product(Product.productNames.POSTS_AND_POLES));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.BULK_SHAVINGS_SAWDUST));
                products.add(new Product(Product.productNames.UNSCREENED_PULP_CHIPS_WITH_MOBILE_CHIPPER));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;

            case SAWMILL_CHIP_PLANT:

                products.add(new Product(Product.productNames.SAWN_BOARDS_AND_TIMBERS));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.BULK_SAWDUST));
                products.add(new Product(Product.productNames.COARSE_SCREENED_PULP_CHIPS));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;
        }
    }

    /**
     * INTEGRATED_ECOPLEX appears only at this size and gives the longest list, eleven products.
     */
    private void majorFacilityProducts() {
        switch (plantName) {

            case PULP_CHIPS_KD_FIREWOOD_PLANT:
                products.add(new Product(Product.productNames.SCREENED_PULP_CHIPS_FIXED_CHIPPER));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.KD_FIREWOOD));
                products.add(new Product(Product.productNames.BUNDLED_KD_FIREWOOD));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;

            case CHIP_MILL:
                products.add(new Product(Product.productNames.SCREENED_PULP_CHIPS_FIXED_CHIPPER));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;

            case INTEGRATED_ECOPLEX:
                products.add(new Product(Product.productNames.SCREENED_PULP_CHIPS_FIXED_CHIPPER));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.KD_FIREWOOD));
                products.add(new Product(Product.productNames.BUNDLED_KD_FIREWOOD));
                products.add(new Product(Product.productNames.BRIQUETTES_FIRE_LOGS));
                products.add(new Product(Product.productNames.DRY_FUEL_CHIPS));
                products.add(new Product(Product.productNames.BIOCHAR));
                products.add(new Product(Product.productNames.PYROLYSIS_OIL_OR_WOOD_VINEGAR));
                products.add(new Product(Product.productNames.THERMAL_ENERGY));
                products.add(new Product(Product.productNames.ELECTRICAL_POWER));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;

            case POST_AND_POLE_PLANT:

                products.add(new Product(Product.productNames.POSTS_AND_POLES));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.BULK_SHAVINGS_SAWDUST));
                products.add(new Product(Product.productNames.UNSCREENED_PULP_CHIPS_WITH_MOBILE_CHIPPER));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;

            case SAWMILL_CHIP_PLANT:

                products.add(new Product(Product.productNames.SAWN_BOARDS_AND_TIMBERS));
                products.add(new Product(Product.productNames.GRADE_LOGS));
                products.add(new Product(Product.productNames.BULK_SAWDUST));
                products.add(new Product(Product.productNames.UNSCREENED_PULP_CHIPS));
                products.add(new Product(Product.productNames.HOG_FUEL));
                break;
        }
    }

    /**
     * Builds the text with carriage-return line breaks and indents by nesting level. For a chip
     * mill whose hog fuel is at 20 percent, a Plant Type line comes first, then per product a
     * two-space Product Name line followed by four-space lines such as '    Sales Mix %: 20' and
     * the price with its units.
     */
    public String exportData() {

        String line = "";

        line += "Plant Type: ";
        // Concatenation goes through toString, so the readable label is written, not the constant
        // name.
        line += getPlantName();
        line += "\r";

        for (Product prod: getProducts()) {
            line += "  Product Name: ";
            line += prod.getName();
            line += "\r";
            line += "    Sales Mix %: ";
            line += prod.getMixPercent();
            line += "\r";
            line += "    $ per unit: ";
            line += prod.getPricePerUnit();
            line += " ";
            line += prod.getProductUnits();
            line += "\r";
        }

        return line;
    }

    // ********************************************************* SWING ********************************************************************************************************

    class productMixSwing {

        // form fields
        private JPanel productsPanel = null;
        /**
         * Assigned in the constructor before any listener can fire; the change listener reads this
         * field, not the local variable in getOptionRadioButton.
         */
        public JRadioButton radioSelect = null;
        /**
         * Holds the group passed to addToGroup so it can be handed on to each product's
         * addToGroup.
         */
        private ButtonGroup buttonGroup;
        public JTextField textPctByWeight = null;

        private JLabel totalPctLabel;
        private List<Product> products = null;
        /**
         * Sum of all products' mix percents as of the last updateProductTotalPcts call.
         */
        private int totalPct;

        /**
         * Needs the outer plantName to be set; builds every product's Swing parts before storing
         * the list, so addToGroup can later register listeners on their percentage fields.
         */
        public productMixSwing(List<Product> products) {

            radioSelect = getOptionRadioButton();
            radioSelect.setText(plantName.toString());

            for (Product product: products) {
                product.buildSwing();}

            this.products = products;
        }


        public void addToGroup(JPanel panel, ButtonGroup btnGroup, int row) {

            btnGroup.add(radioSelect);
            buttonGroup = btnGroup;

            if (radioSelect == null || products ==null) {return;}

            // The radio takes column 0 of the caller's row; the products panel goes further down
            // the same column.
            panel.add(radioSelect, new GBConstraints(0, row));

            // setup product panel
            productsPanel = new JPanel(new GridBagLayout());

            // add headers
            JLabel optionNameLabel = new JLabel("Product Name");
            productsPanel.add(optionNameLabel, new GBConstraints(0, 0).insets(0, 2, 0, 0));

            JLabel salesMixLabel = new JLabel("Sales Mix %");
            productsPanel.add(salesMixLabel, new GBConstraints(1, 0).insets(0, 5, 0, 0).spanX(2));

            JLabel pricePerUnitLabel = new JLabel("$ per unit");
            productsPanel.add(pricePerUnitLabel, new GBConstraints(2, 0).insets(0, 5, 0, 0).spanX(2));

            // Row 0 holds the headers, so product rows start at 1.
            int productRow = 1;
            for (Product product: products) {
                // Any edit to this product's textSalesMixPercent field recomputes the total label.
                product.textSalesMixPercent.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent e) {updateProductTotalPcts();}
                    @Override
                    public void removeUpdate(DocumentEvent e) {updateProductTotalPcts();}
                    @Override
                    public void changedUpdate(DocumentEvent e) {updateProductTotalPcts();}});
                // Each product lays out its own row in the products panel and receives the shared
                // button group.
                product.addToGroup(productsPanel, buttonGroup, productRow);
                productRow++;
            }

            productsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
            // Hidden until the radio is selected; the change listener toggles this visibility.
            productsPanel.setVisible(false);

            // add total pct field
            totalPctLabel = new JLabel();
            // After the loop productRow equals the product count plus one; for example, 3 products
            // fill rows 1 to 3, the total lands on row 4, and the panel goes at row plus 4 in the
            // caller's panel.
            productsPanel.add(totalPctLabel, new GBConstraints(1, productRow).insets(0, 22, 0, 0));

            // add panel
            panel.add(productsPanel, new GBConstraints(0, row+productRow).insets(0, 30, 0, 0));
        }

        // radio button fetch utilities
        private JRadioButton getOptionRadioButton() {
            JRadioButton radio = new JRadioButton();
            radio.setFont(new java.awt.Font("Century Gothic", Font.PLAIN, 12));
            // With rollover disabled, hover no longer changes the button model, so fewer state
            // changes reach the listener below.
            radio.setRolloverEnabled(false);
            // A ChangeListener fires on pressed and armed changes as well as selection, so the
            // selected branch may run more than once per click, repeating the same steps. Both
            // branches use productsPanel, so addToGroup must run before the radio can be selected.
            radio.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    if (radioSelect.isSelected()){
                        productsPanel.setVisible(true);

                        updateProductTotalPcts();
                        // Makes this mix the application-wide selection held in BMMEApp.
                        BMMEApp.selectedProductMix = ProductMix.this;

                        // workbook
                        BiomassEnterpriseEconomicModel.markDataStale();

                    } else {productsPanel.setVisible(false);}}});
            return radio;
        }

        /**
         * Re-sums from scratch instead of adjusting by a delta, so insertions, deletions and
         * resets all give a consistent total; for example, mixes of 60, 30 and 10 show 'Total:
         * 100%'.
         */
        private void updateProductTotalPcts() {
            totalPct = 0;
            for (Product product: products) {
                totalPct += product.getMixPercent();}

            // totalPctLabel exists only after addToGroup, so this method must not run before it.
            totalPctLabel.setText("Total: " + Integer.toString(totalPct) + "%");
        }
     }
}
