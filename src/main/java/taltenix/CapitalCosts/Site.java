/*
 * Builds the site-preparation and building capital cost lines for one facility size as an ordered
 * map from label to QuantityCost. getQuantitiesAndUnitCosts picks a fixed set of unit costs and
 * quantities per size. For the three building lines it first calls getProductionBuildings,
 * getOffice and getMaintenanceShop, which each total their own new-build and refurbish line items
 * into a single dollar figure. The inner QuantityCost keeps quantities multiplied by 100 so that
 * fractional quantities such as 0.1 survive as whole numbers. getTotalCost divides that scaling
 * back out.
 */
package taltenix.CapitalCosts;

import taltenix.Facility;

import java.util.LinkedHashMap;
import java.util.Map;

public class Site extends CostSection {

    public Site(String ID) {
        super(ID);
    }


    @Override
    protected LinkedHashMap<String, Object> getQuantitiesAndUnitCosts(Facility.facilitySizes facilitySize) {
        LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
        // Square feet per acre, used only to turn an acre quantity into square feet for the paving
        // line in the MEDIUM, LARGE and MAJOR cases.
        final long acresToSqFt = 43560l;
        // The -1 is only a starting value; each of the four cases assigns the acre count before
        // any line reads it.
        long landPurchaseQuantity = -1l;
        // There is no default branch, so a size matching none of these cases returns an empty map,
        // and a null size throws NullPointerException when the switch runs.
        switch (facilitySize) {
            case SMALL: {
                landPurchaseQuantity = 1l;
                values.put("Purchase/lease land", new QuantityCost( 14000l,  landPurchaseQuantity) );
                // In SMALL every quantity is a multiplier of landPurchaseQuantity (1 acre), so the
                // multiplier is the quantity itself; lines with 0.0 contribute nothing. Grub, for
                // example, is stored as quantity 10 and totals 5600 * 10 / 100 = 560.
                values.put("Grub, level rock", new QuantityCost(5600l, 0.1 * landPurchaseQuantity) );
                values.put("Paving", new QuantityCost(5l, 0.0 * landPurchaseQuantity) );
                values.put("Fence", new QuantityCost(15l, 0.0 * landPurchaseQuantity) );
                values.put("Storm water drainage", new QuantityCost(6200l, 0.0 * landPurchaseQuantity) );
                values.put("Fuel tanks", new QuantityCost(2300l, 1.0 * landPurchaseQuantity) );
                values.put("Fuel 1st fill", new QuantityCost(2400l, 0.2 * landPurchaseQuantity) );
                values.put("Maintenance tools", new QuantityCost(1000l, 1.0 * landPurchaseQuantity) );
                // The building lines carry their whole precomputed subtotal as the cost with
                // quantity 1.0, so the total equals the subtotal. The quantity is then hidden,
                // since it means nothing for these lines.
                values.put("Production buildings", new QuantityCost(this.getProductionBuildings(facilitySize), 1.0 * landPurchaseQuantity) );
                ((QuantityCost)values.get("Production buildings")).setQuantityVisibility(false);
                values.put("Office", new QuantityCost(this.getOffice(facilitySize), 1.0 * landPurchaseQuantity) );
                ((QuantityCost)values.get("Office")).setQuantityVisibility(false);
                values.put("Maintenance shop", new QuantityCost(this.getMaintenanceShop(facilitySize), 1.0 * landPurchaseQuantity) );
                ((QuantityCost)values.get("Maintenance shop")).setQuantityVisibility(false);
             }
            break;

            case MEDIUM: {
                landPurchaseQuantity = 3l;
                values.put("Purchase/lease land", new QuantityCost( 14000l,  landPurchaseQuantity) );
                // From MEDIUM up, most quantities are fixed literals; only land and paving still
                // depend on the acre count.
                values.put("Grub, level rock", new QuantityCost(5600l, 1.0) );
                // Paving is in square feet: 0.1 * 43560 * 3 = 13068 ft², which at 5 per ft² gives
                // 65340.
                values.put("Paving", new QuantityCost(5l, 0.1 * acresToSqFt * landPurchaseQuantity) );
                values.put("Fence", new QuantityCost(15l, 0.0) );
                values.put("Storm water drainage", new QuantityCost(6200l, 1.0) );
                values.put("Fuel tanks", new QuantityCost(2300l, 1.0) );
                values.put("Fuel 1st fill", new QuantityCost(2400l, 0.5) );
                values.put("Maintenance tools", new QuantityCost(1000l, 3.0) );
                values.put("Production buildings", new QuantityCost(this.getProductionBuildings(facilitySize), 1.0) );
                ((QuantityCost)values.get("Production buildings")).setQuantityVisibility(false);
                values.put("Office", new QuantityCost(this.getOffice(facilitySize), 1.0) );
                ((QuantityCost)values.get("Office")).setQuantityVisibility(false);
                values.put("Maintenance shop", new QuantityCost(this.getMaintenanceShop(facilitySize), 1.0) );
                ((QuantityCost)values.get("Maintenance shop")).setQuantityVisibility(false);
            }
            break;

            case LARGE: {
                landPurchaseQuantity = 6l;
                values.put("Purchase/lease land", new QuantityCost( 14000l,  landPurchaseQuantity) );
                values.put("Grub, level rock", new QuantityCost(5600l, 2.0) );
                // 0.2 * 43560 * 6 = 52272 ft² of paving gives 261360. The fence quantity is 1000
                // units at 15 each.
                values.put("Paving", new QuantityCost(5l, 0.2 * acresToSqFt * landPurchaseQuantity) );
                values.put("Fence", new QuantityCost(15l, 1.0 * 1000) );
                values.put("Storm water drainage", new QuantityCost(6200l, 3.0) );
                values.put("Fuel tanks", new QuantityCost(2300l, 1.0) );
                values.put("Fuel 1st fill", new QuantityCost(2400l, 0.5) );
                values.put("Maintenance tools", new QuantityCost(1000l, 5.0) );
                values.put("Production buildings", new QuantityCost(this.getProductionBuildings(facilitySize), 1.0) );
                ((QuantityCost)values.get("Production buildings")).setQuantityVisibility(false);
                values.put("Office", new QuantityCost(this.getOffice(facilitySize), 1.0) );
                ((QuantityCost)values.get("Office")).setQuantityVisibility(false);
                values.put("Maintenance shop", new QuantityCost(this.getMaintenanceShop(facilitySize), 1.0) );
                ((QuantityCost)values.get("Maintenance shop")).setQuantityVisibility(false);
            }
            break;

            case MAJOR: {
                landPurchaseQuantity = 12l;
                values.put("Purchase/lease land", new QuantityCost( 14000l,  landPurchaseQuantity) );
                values.put("Grub, level rock", new QuantityCost(5600l, 4.0) );
                // 0.5 * 43560 * 12 = 261360 ft² of paving at 5 per ft² gives 1306800.
                values.put("Paving", new QuantityCost(5l, 0.5 * acresToSqFt * landPurchaseQuantity) );
                values.put("Fence", new QuantityCost(15l, 3.0 * 1000) );
                values.put("Storm water drainage", new QuantityCost(6200l, 5.0) );
                values.put("Fuel tanks", new QuantityCost(2300l, 2.0) );
                values.put("Fuel 1st fill", new QuantityCost(2400l, 1.0) );
                values.put("Maintenance tools", new QuantityCost(1000l, 10.0) );
                values.put("Production buildings", new QuantityCost(this.getProductionBuildings(facilitySize), 1.0) );
                ((QuantityCost)values.get("Production buildings")).setQuantityVisibility(false);
                values.put("Office", new QuantityCost(this.getOffice(facilitySize), 1.0) );
                ((QuantityCost)values.get("Office")).setQuantityVisibility(false);
                values.put("Maintenance shop", new QuantityCost(this.getMaintenanceShop(facilitySize), 1.0) );
                ((QuantityCost)values.get("Maintenance shop")).setQuantityVisibility(false);
            }
            break;
        }
        return values;
    }

    /**
     * Returns one dollar subtotal from a new-build line and a refurbish line priced per square
     * foot. For example, MEDIUM gives 20 * 2000 = 40000 and MAJOR gives 40 * 25000 = 1000000. The
     * labels are used only within this method.
     */
    private long getProductionBuildings(Facility.facilitySizes facilitySize) {
        long total = 0;
        LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
        switch (facilitySize) {
            case SMALL: {
                lineitems.put("Production, New, $/ft2", new QuantityCost(40l, 0.0));
                lineitems.put("Production, refurbish, $/ft2", new QuantityCost(20l, 0.0));
            }
            break;

            case MEDIUM: {
                lineitems.put("Production, New, $/ft2", new QuantityCost(40l, 0.0));
                lineitems.put("Production, refurbish, $/ft2", new QuantityCost(20l, 2000.0));
            }
            break;

            case LARGE: {
                lineitems.put("Production, New, $/ft2", new QuantityCost(40l, 0.0));
                lineitems.put("Production, refurbish, $/ft2", new QuantityCost(20l, 5000.0));
            }
            break;

            case MAJOR: {
                lineitems.put("Production, New, $/ft2", new QuantityCost(40l, 25000.0));
                lineitems.put("Production, refurbish, $/ft2", new QuantityCost(20l, 0.0));
            }
            break;
        }
        // Adds each line's rounded total; a size with no case leaves the map empty and the result
        // 0.
        for (Map.Entry<String, QuantityCost> entry : lineitems.entrySet()) {
            total = total + entry.getValue().getTotalCost();
        }
        return total;
    }


    /**
     * Office subtotal, built the same way. SMALL and MEDIUM give 0, LARGE gives 40 * 500 = 20000,
     * and MAJOR gives 100 * 1000 + 40 * 500 = 120000.
     */
    private long getOffice(Facility.facilitySizes facilitySize) {
        long total = 0;
        LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
        switch (facilitySize) {
            case SMALL: {
                lineitems.put("Office, New, $/ft2", new QuantityCost(100l, 0.0));
                lineitems.put("Office, refurbish, $/ft2", new QuantityCost(40l, 0.0));
            }
            break;

            case MEDIUM: {
                lineitems.put("Office, New, $/ft2", new QuantityCost(100l, 0.0));
                lineitems.put("Office, refurbish, $/ft2", new QuantityCost(40l, 0.0));
            }
            break;

            case LARGE: {
                lineitems.put("Office, New, $/ft2", new QuantityCost(100l, 0.0));
                lineitems.put("Office, refurbish, $/ft2", new QuantityCost(40l, 500.0));
            }
            break;

            case MAJOR: {
                lineitems.put("Office, New, $/ft2", new QuantityCost(100l, 1000.0));
                lineitems.put("Office, refurbish, $/ft2", new QuantityCost(40l, 500.0));
            }
            break;
        }
        for (Map.Entry<String, QuantityCost> entry : lineitems.entrySet()) {
            total = total + entry.getValue().getTotalCost();
        }
        return total;
    }

    /**
     * Maintenance shop subtotal. LARGE gives 40 * 500 + 20 * 1000 = 40000, and MAJOR gives 20000 +
     * 40000 = 60000.
     */
    private long getMaintenanceShop(Facility.facilitySizes facilitySize) {
        long total = 0;
        LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
        switch (facilitySize) {
            case SMALL: {
                lineitems.put("New, $/ft2", new QuantityCost(40l, 0.0));
                lineitems.put("Refurbish, $/ft2", new QuantityCost(20l, 0.0));
            }
            break;

            case MEDIUM: {
                lineitems.put("New, $/ft2", new QuantityCost(40l, 0.0));
                lineitems.put("Refurbish, $/ft2", new QuantityCost(20l, 0.0));
            }
            break;

            case LARGE: {
                lineitems.put("New, $/ft2", new QuantityCost(40l, 500.0));
                lineitems.put("Refurbish, $/ft2", new QuantityCost(20l, 1000.0));
            }
            break;

            case MAJOR: {
                lineitems.put("New, $/ft2", new QuantityCost(40l, 500.0));
                lineitems.put("Refurbish, $/ft2", new QuantityCost(20l, 2000.0));
            }
            break;
        }
        for (Map.Entry<String, QuantityCost> entry : lineitems.entrySet()) {
            total = total + entry.getValue().getTotalCost();
        }
        return total;
    }


    /**
     * A non-static inner class, so each instance needs an enclosing Site; every construction here
     * runs inside Site's own instance methods.
     */
    public class QuantityCost
            extends CapitalQuantityCost {


        public QuantityCost(long cost, double quantity) {
            // Multiplies the quantity by 100 and rounds it, keeping two decimal places in a long.
            // For example, 0.2 becomes 20, and 13068.0 ft² becomes 1306800; a third decimal place
            // is lost.
            super(cost, Math.round(100.0 * quantity));
        }

        @Override
        public long getTotalCost() {
            // Dividing by 100 undoes the quantity scaling applied in the constructor, so 2400 * 20
            // / 100 gives 480 for the SMALL first fuel fill.
            return Math.round(cost * quantity / 100l);
        }

    }
}
