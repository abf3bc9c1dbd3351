package taltenix;

import taltenix.GridBagLayoutHandler.GBConstraints;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.NumberFormatter;

/**
 * This class represents a biomass product that will be (possibly) produced by the process
 * represented by the Depot/modelcase
 */
public class Product{
    
    public enum productUnits{
        ADT("$/ADT"),
        BDT("$/BDT"),
        BUNDLE("$/bundle"),
        CORD("$/cord"),
        /**
         * Unlike the other units, this text has no "$/" prefix.
         */
        EIGHTEACH("8'x7\", each"),
        GALLON("$/gallon"),
        KWH("$/kWh"),
        MBF("$/MBF"),
        MMBTU("$/MMBTU");
        
        private final String text;
        
        private productUnits(String text){
            this.text=text;
        }
        
        @Override
        public String toString(){
            return text;
        }
    }
    
    public enum productNames {
        /**
         * Each product carries its sales unit, and Product takes its units from here.
         */
        BIOCHAR("Biochar", productUnits.ADT),
        BRIQUETTES_FIRE_LOGS("Briquettes, fire logs", productUnits.ADT),
        BULK_SAWDUST("Bulk sawdust", productUnits.BDT),
        BULK_SHAVINGS_SAWDUST("Bulk shavings & sawdust", productUnits.BDT),
        BUNDLED_KD_FIREWOOD("Bundled KD firewood", productUnits.BUNDLE),
        BUNDLED_SEASONED_FIREWOOD("Bundled seasoned firewood", productUnits.BUNDLE),
        COARSE_SCREENED_PULP_CHIPS("Coarse-screened pulp chips", productUnits.BDT),
        DRY_FUEL_CHIPS("Dry fuel chips", productUnits.ADT),
        ELECTRICAL_POWER("Electrical power", productUnits.KWH),
        GRADE_LOGS("Grade logs", productUnits.MBF),
        HOG_FUEL("Hog fuel (Min. 10%)", productUnits.BDT),
        KD_FIREWOOD("KD firewood", productUnits.CORD),
        POSTS_AND_POLES("Posts & poles", productUnits.EIGHTEACH),
        PYROLYSIS_OIL_OR_WOOD_VINEGAR("Pyrolysis oil or wood vinegar", productUnits.GALLON),
        SAWN_BOARDS_AND_TIMBERS("Sawn boards & timbers", productUnits.MBF),
        /**
         * Shares the display text "Pulp chips" with UNSCREENED_PULP_CHIPS_WITH_MOBILE_CHIPPER, so
         * toString does not identify a constant uniquely.
         */
        SCREENED_PULP_CHIPS_FIXED_CHIPPER("Pulp chips", productUnits.BDT),
        SEASONED_FIREWOOD("Seasoned firewood", productUnits.CORD),
        THERMAL_ENERGY("Thermal energy", productUnits.MMBTU),
        UNSCREENED_PULP_CHIPS("Unscreened pulp chips", productUnits.BDT),
        UNSCREENED_PULP_CHIPS_WITH_MOBILE_CHIPPER("Pulp chips", productUnits.BDT);
        
        private final String text;
        private final productUnits units;
        
        private productNames(String text, productUnits units) {
            this.text = text;
            this.units=units;
        }
        
        @Override
        public String toString() {
            return text;
        }
        
        public productUnits getUnits(){ return units; }
    }
    
    /**
     * The name of the product 
     */
    private productNames name;
    
    /**
     * The unit for the  type of product
     */
    private productUnits units;
    
    /**
     * Labels used to populate the GUI
     */
    public javax.swing.JLabel labelName = null;
    public javax.swing.JFormattedTextField textSalesMixPercent = null;
    public javax.swing.JFormattedTextField textPricePerUnit = null;
    
    public javax.swing.JLabel labelUnit = null;
    
    /**
     * Information for sales prices of each product
     */
    public ProductSalesPrice productSalesDetails;
    
    /**
     * Constructor that uses the enum productNames as an argument
     * @param name the product's enum name
     */
    public Product(productNames name){
        this.name = name;
        this.units = name.getUnits();
        // Must run before setupPPU and buildSwing, since the listener and the initial field text
        // both read productSalesDetails.
        setSalesDetails();
        setupPPU();
    }
    
    private void setupPPU(){
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        // Grouping is off so the text holds only digits and a decimal point. Values are rounded
        // half-up to at most two decimals.
        format.setGroupingUsed(false);
        format.setMaximumIntegerDigits(10);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        format.setRoundingMode(RoundingMode.HALF_UP);
        textPricePerUnit = new JFormattedTextField(format);
        textPricePerUnit.setColumns(5);
        
        // Get updates after GUI updates the textbox
        PropertyChangeListener l = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A null value becomes "", which Double.valueOf rejects. That case falls into the
                // catch below and is ignored.
                final String textValue = evt.getNewValue() != null ? evt.getNewValue().toString() : "";
                try {
                    // Only update when the value actually changed
                    double newPPU = Double.valueOf(textValue);
                    // Only a real change updates the model, marks results stale and turns the
                    // field yellow. Committing the same number again leaves everything as it was.
                    if(productSalesDetails.getPricePerUnits()!=newPPU){
                        productSalesDetails.updatePricePerUnit(newPPU);
                        setPricePerUnit(newPPU);
                    }
                }
                catch (Exception e) {
                    // Wait until the GUI is properly filled out
                }
            }
        };
        
        // Listens only to the "value" property, which changes when edited text is committed, not
        // on each keystroke.
        textPricePerUnit.addPropertyChangeListener("value",l);
    }
    
    /**
     * Create the Swing components
     */
    public void buildSwing(){
        labelName = getProductNameLabel();
        textSalesMixPercent = getTextSalesMixPercent();
        labelUnit = getUnitLabel();
        // Seeds the field from the model's current price, which is the default right after
        // construction.
        textPricePerUnit.setText(Double.toString(getPricePerUnit()));
    }
    
    /**
     * Adds the name label, sales mix % field, price per unit field and unit label
     * to a given panel; places them in a given row
     * @param panel
     * @param btnGroup
     * @param row 
     */
    public void addToGroup(javax.swing.JPanel panel, javax.swing.ButtonGroup btnGroup, int row){
        // Does nothing until buildSwing has created these components. textPricePerUnit already
        // exists from the constructor, so it is not checked.
        if(labelName!=null && textSalesMixPercent!=null && labelUnit!=null){
            panel.add(labelName,new GBConstraints(0,row)); // Enum name
            panel.add(textSalesMixPercent,new GBConstraints(1,row)); // Sales mix % field
            
            panel.add(textPricePerUnit,new GBConstraints(2,row)); // Text Box for price
            panel.add(labelUnit,new GBConstraints(3,row)); // Label for unit
        }
    }
    
    /**
     * Returns the units of this product
     * @return 
     */
    public productUnits getProductUnits(){ return units; }
    
    
    /**
    * Returns the price each unit of this product sells for
    * @return the price each unit of this product sells for [$/BDT]
    */
    public double getProductPrice(){
        return productSalesDetails.getFinalUnitPrice();
    }
    
    public double getPricePerUnit(){
        // Same value as getPricePerUnits, read straight from the inner class field.
        return productSalesDetails.pricePerUnit;
    }
    
    /**
     * When the default button is clicked, the PPU will be returned to default
     */
    public void resetToDefault(){
        productSalesDetails.resetPPUToDefault();
        // Restores the default price in the model first, then shows it, as the field's value too
        // so that typing the edited price again is a change. The white background clears the
        // yellow set by setPricePerUnit.
        textPricePerUnit.setValue(productSalesDetails.getPricePerUnits());
        textPricePerUnit.setText(Double.toString(productSalesDetails.getPricePerUnits()));
        textPricePerUnit.setBackground(Color.WHITE);
    }
    
    private void setPricePerUnit(double newPPU){
        // Any price edit invalidates computed results. The yellow background marks the price as
        // changed from its default.
        BiomassEnterpriseEconomicModel.markDataStale();
        textPricePerUnit.setText(Double.toString(newPPU));
        textPricePerUnit.setBackground(Color.YELLOW);
    }
    
    // Return the label with the product name
    private JLabel getProductNameLabel(){
        return new JLabel(name.toString());
    }
    
    public productNames getEnumName(){
        return name;
    }
    
    // Get the textbox for the sales mix percent
    private javax.swing.JFormattedTextField getTextSalesMixPercent(){
        NumberFormat longFormat = NumberFormat.getIntegerInstance();
        NumberFormatter numberFormatter = new NumberFormatter(longFormat);
        numberFormatter.setValueClass(Integer.class);
        // Out-of-range or partial text may be typed. The formatter only commits the value when it
        // parses and fits the range.
        numberFormatter.setAllowsInvalid(true);
        // The range matches the "Min. 10%" in the hog fuel name: 10 to 100 for HOG_FUEL, 0 to 100
        // for the rest.
        if(name==productNames.HOG_FUEL){
            numberFormatter.setMinimum(10);
        } else {
            numberFormatter.setMinimum(0);
        }
        numberFormatter.setMaximum(100);
        javax.swing.JFormattedTextField textField = new javax.swing.JFormattedTextField(numberFormatter);
        textField.setColumns(8);
        
        return textField;
    }
    
    // Get the text for the unit being used
    private javax.swing.JLabel getUnitLabel(){
        return new JLabel(units.toString());
    }
    
    /**
     * Returns the name of the enum represented by this class
     * @return Text of productNames
     */
    public String getName(){
        return name.toString();
    }
    
    /**
     * Returns the mix percent entered for this product
     * @return the entered percent, or 0 if it is not a valid integer
     */
    public int getMixPercent(){
        try{
            // Reads the raw text, not the committed value. Text the integer parse rejects,
            // including grouped digits like "1,000", gives 0.
            return Integer.parseInt(textSalesMixPercent.getText());
        } catch(NumberFormatException e){
            return 0;
        }
    }
    
    // Assign the sales details based on the units and enum name
    private void setSalesDetails(){
        double pricePerUnit = 0; // [$/unit]
        double conversionFactorUnitsToBDT = 0; // unit of product per BDT of input material
        double yieldBDTOutToBDTIn = 0; // Mass of material out / Mass of material in
        
        // Every current constant has a case. A new constant without one keeps all three values at
        // 0, so its price, yield and getProductPrice are all 0.
        switch(name){
            case BIOCHAR:
                pricePerUnit = 500; // [$/ADT] Biochar
                conversionFactorUnitsToBDT = 1.05; // [1.05 ADT/BDT]
                yieldBDTOutToBDTIn = 0.3; // [30%]
                break;
            case BRIQUETTES_FIRE_LOGS:
                pricePerUnit = 300; // [$/ADT] Briquettes/fire logs
                conversionFactorUnitsToBDT = 1.12; // [1.12 ADT/BDT]
                yieldBDTOutToBDTIn = 0.9; // [90%]
                break;
            case BULK_SAWDUST:
            case BULK_SHAVINGS_SAWDUST:
                pricePerUnit = 40; // [$/BDT] Bulk shavings (or sawdust)
                conversionFactorUnitsToBDT = 1; // [1 BDT/BDT]
                yieldBDTOutToBDTIn = 1; // [1 BDT/BDT]
                break;
            case BUNDLED_KD_FIREWOOD:
                pricePerUnit = 3; // [$/bundle] Bundled Kiln-dried (KD) firewood (<20 % M.C.)
                conversionFactorUnitsToBDT = 64.1; // [bundle/BDT]
                yieldBDTOutToBDTIn = 0.85; // [85%]
                break;
            case BUNDLED_SEASONED_FIREWOOD:
                pricePerUnit = 2.5; // [$/bundle] Bundled Seasoned firewood (30 %<MC<50 %)
                conversionFactorUnitsToBDT = 64.1; // [bundle/BDT]
                yieldBDTOutToBDTIn = 0.9; // [90%]
                break;
            case COARSE_SCREENED_PULP_CHIPS:
            case SCREENED_PULP_CHIPS_FIXED_CHIPPER:
                pricePerUnit = 100; // [$/BDT] Pulp chips
                conversionFactorUnitsToBDT = 1; // [1 BDT/BDT]
                yieldBDTOutToBDTIn = 1; // [1 BDT/BDT]
                break;
            case DRY_FUEL_CHIPS:
                pricePerUnit = 110; // [$/ADT] Dry fuel chips
                conversionFactorUnitsToBDT = 1.12; // [1.12 ADT/BDT]
                yieldBDTOutToBDTIn = 0.9; // [90%]
                break;
            case ELECTRICAL_POWER:
                pricePerUnit = 0.07; // [$/kWh] Electrical power; default value
                conversionFactorUnitsToBDT = 769; // [769 kWh/BDT]
                yieldBDTOutToBDTIn = 1; // [1 BDT/BDT]
                break;
            case GRADE_LOGS:
                pricePerUnit = 600; // [$/MBF] Grade logs; default value
                conversionFactorUnitsToBDT = 0.385; // [MBF/BDT]
                yieldBDTOutToBDTIn = 1; // [1 BDT/BDT]
                break;
            case HOG_FUEL:
                pricePerUnit = 20; // [$/BDT] Hog fuel (Min. 10%)
                conversionFactorUnitsToBDT = 1; // [1 BDT/BDT]
                yieldBDTOutToBDTIn = 1; // [1 BDT/BDT]
                break;
            case KD_FIREWOOD:
                pricePerUnit = 200; // [$/Cord] Kiln-dried (KD) firewood (<20 % M.C.)
                conversionFactorUnitsToBDT = 0.75; // [0.75 cord/BDT]
                yieldBDTOutToBDTIn = 0.9; // [90%]
                break;
            case POSTS_AND_POLES:
                pricePerUnit = 5.5; // [$/8'x7", each] Posts & poles
                // Posts per BDT. With the 0.6 yield, 44.8 × 0.6 = 26.88 posts per input BDT.
                conversionFactorUnitsToBDT = 44.8;
                yieldBDTOutToBDTIn = 0.6; // [60%]
                break;
            case PYROLYSIS_OIL_OR_WOOD_VINEGAR:
                pricePerUnit = 1.5; // [$/gallon] Pyrolysis oil or wood vinegar
                conversionFactorUnitsToBDT = 250; // [250 gallons/BDT]
                yieldBDTOutToBDTIn = 0.1; // [10%]
                break;
            case SAWN_BOARDS_AND_TIMBERS:
                pricePerUnit = 350; // [$/MBF] Sawn boards & timbers
                conversionFactorUnitsToBDT = 0.82; // [MBF/BDT]
                yieldBDTOutToBDTIn = 0.45; // [45%]
                break;
            case SEASONED_FIREWOOD:
                pricePerUnit = 180; // [$/Cord] Seasoned firewood (30 %<MC<50 %)
                conversionFactorUnitsToBDT = 0.75; // [0.75 cord/BDT]
                yieldBDTOutToBDTIn = 0.9; // [90%]
                break;
            case THERMAL_ENERGY:
                pricePerUnit = 6; // [$/MMBtu] Thermal energy; default value
                // Expressed in MMBtu to match the $/MMBtu price. At $6/MMBtu, 11.9 × $6 = $71.40
                // per BDT.
                conversionFactorUnitsToBDT = 11.9; // [11,900,000 Btu/BDT]
                yieldBDTOutToBDTIn = 1; // [1 BDT/BDT]
                break;
            case UNSCREENED_PULP_CHIPS:
            case UNSCREENED_PULP_CHIPS_WITH_MOBILE_CHIPPER:
                pricePerUnit = 100; // [$/BDT] Unscreened pulp chips
                conversionFactorUnitsToBDT = 1; // [1 BDT/BDT]
                yieldBDTOutToBDTIn = 1; // [1 BDT/BDT]
                break;
            default:
                break;
        }
        
        // Built once per Product. Later price edits update this object rather than replacing it.
        productSalesDetails = new ProductSalesPrice(name,units,pricePerUnit,conversionFactorUnitsToBDT,yieldBDTOutToBDTIn);
    }
    
    /**
     * Class that contains the details of the sales price of the biomass product
     */
    class ProductSalesPrice{
        
        /**
         * Kept apart from pricePerUnit so resetPPUToDefault can restore the starting price after
         * user edits.
         */
        private double defaultPricePerUnit;
        private double pricePerUnit;
        /**
         * Product of the conversion factor and the mass yield. It is fixed at construction, so
         * only the price changes afterwards.
         */
        private double yieldUnitsOutToBDTIn;
        private double salesRevenuePriceBDTEquivalent;
        
        
        /**
         * Constructor that will default to the price per unit
         * @param productName
         * @param units
         * @param pricePerUnit 
         */
        public ProductSalesPrice(productNames productName, productUnits units, double pricePerUnit, double conversionFactorUnitsToBDT, double yieldBDTOutToBDTIn){
            // Combines the two factors into units sold per BDT of input. For BIOCHAR, 1.05 ADT/BDT
            // × 0.3 yield = 0.315 ADT sold per BDT fed in.
            yieldUnitsOutToBDTIn = conversionFactorUnitsToBDT * yieldBDTOutToBDTIn;
            defaultPricePerUnit = pricePerUnit;
            updatePricePerUnit(pricePerUnit);
        }
        
        /**
         * Updates the internal price
         * @param pricePerUnit 
         */
        public void updatePricePerUnit(double pricePerUnit){
            this.pricePerUnit = pricePerUnit;
            // The BDT-equivalent price is cached, so every price change must go through this
            // method to keep it in step. For BIOCHAR, $500 × 0.315 = $157.50 per input BDT.
            salesRevenuePriceBDTEquivalent = pricePerUnit*yieldUnitsOutToBDTIn;
        }
        
        /**
         * Returns the internal price to the default value
         */
        public void resetPPUToDefault(){
            // Goes through updatePricePerUnit so the BDT-equivalent price is recomputed along with
            // the price.
            updatePricePerUnit(defaultPricePerUnit);
        }
        
        /**
         * Returns the price per unit of the product sold
         * @return Price per unit sold
         */
        public double getPricePerUnits(){
            return pricePerUnit;
        }
        
        /**
         * Converts the sales units into BDT
         * @return [$/BDT]
         */
        public double getFinalUnitPrice(){
            return salesRevenuePriceBDTEquivalent;
        }
    }
}
