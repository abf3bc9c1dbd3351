/*
 * Works out the capital cost of processing equipment for the selected plant size and product mix,
 * as one CostSection. updateValues starts from getQuantitiesAndUnitCosts, a fresh price list in
 * which every item has quantity 0. It passes that list to the package method for the selected
 * size, which sets quantities according to the product mix's plant name. The filled map is stored
 * under the size in the inherited values map. The line item labels for that size are then
 * refreshed from it, except those listed in overriddenValues, and the parent update runs last.
 * Each line total is unit cost times quantity, scaled by a size multiplier that is 1 here.
 */
package taltenix.CapitalCosts;

import taltenix.BMMEApp;
import taltenix.Facility;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the shared selection fields BMMEApp.selectedPlantSize and BMMEApp.selectedProductMix
 * directly, so its results depend on both being set before updateValues is called.
 */
public class Technology extends CostSection {
    public Technology(String label) {
        super(label);
    }
    /**
     * Rebuilds the quantities from scratch on each call, so a package never sees quantities left
     * over from an earlier size or plant; when no plant size is selected nothing is rebuilt, but
     * the parent update still runs.
     */
    @Override
    public void updateValues() {
        if(BMMEApp.selectedPlantSize != null) {
            // Every item starts at quantity 0, and items the package method below doesn't touch
            // keep 0 and add nothing; for example a SMALL plant whose plant name is CHIP_MILL
            // matches no case in getTechPackageSmall, so every total stays 0.
            LinkedHashMap<String, Object> tempValues = getQuantitiesAndUnitCosts(BMMEApp.selectedPlantSize);
            // Each size has its own package method, and a size outside these four cases leaves the
            // map at all zeros. The package methods call getPlantName on
            // BMMEApp.selectedProductMix before the try block below, so that field must be set
            // whenever a size is.
            switch (BMMEApp.selectedPlantSize) {
                case SMALL:
                    tempValues = getTechPackageSmall(tempValues);
                    break;
                case MEDIUM:
                    tempValues = getTechPackageMedium(tempValues);
                    break;
                case LARGE:
                    tempValues = getTechPackageLarge(tempValues);
                    break;
                case MAJOR:
                    tempValues = getTechPackageMajor(tempValues);
                    break;
            }
            // The package methods return the same map they were given, so this stores the list
            // built above under the selected size, replacing any earlier map for it; it must
            // happen before the loop, which reads values for this size.
            if(tempValues != null)
                values.put(BMMEApp.selectedPlantSize, tempValues);
            // Update line item values with any selected quantities
            for (Map.Entry<String, LabelValue> entry : lineItemLabelValues.get(BMMEApp.selectedPlantSize).entrySet()) {
                // Walks the line item labels registered for this size and copies the matching
                // QuantityCost total and quantity into them, so the keys of lineItemLabelValues
                // have to be the same strings used in getQuantitiesAndUnitCosts.
                try {
                    // The map holds Object values, so the entry is cast; a label with no matching
                    // key gives null, and a value of another type throws ClassCastException into
                    // the catch below.
                    QuantityCost qc = ((QuantityCost) values.get(BMMEApp.selectedPlantSize).get(entry.getKey()));
                    // On a null qc this call throws NullPointerException, so that item is reported
                    // and skipped before any label is touched.
                    qc.getQuantity();
                    // Overrides are matched by the LabelValue object itself; an overridden item
                    // keeps both its cost label and its quantity label, even though its quantity
                    // in values was reset above.
                    if (!overriddenValues.contains(lineItemLabelValues.get(BMMEApp.selectedPlantSize).get(entry.getKey()))) {
                        // For example, 20 firewood baskets at 400 each set the cost label to 8,000
                        // and the quantity label to 20.
                        lineItemLabelValues.get(BMMEApp.selectedPlantSize).get(entry.getKey()).setValue(qc.getTotalCost());
                        lineItemQuantities.get(BMMEApp.selectedPlantSize).get(entry.getKey()).setValue(qc.getQuantity());
                    }
                } catch (Exception e){
                    // A failure on one item is printed with its key and the loop goes on, so the
                    // remaining items are still updated.
                    System.out.println("Error getting quantity for tech: " + entry.getKey());
                }
            }
        }
        // Runs after the line items for the selected size are refreshed, and also when no size is
        // selected.
        super.updateValues();
    }
    /**
     * Sets quantities for a SMALL plant on the map it is given and returns that same map. Each key
     * must match a key from getQuantitiesAndUnitCosts exactly: a missing key yields null and
     * setQuantity then throws, and these calls sit outside the try block in updateValues.
     */
    private LinkedHashMap<String, Object> getTechPackageSmall(LinkedHashMap<String, Object> values) {
        switch(BMMEApp.selectedProductMix.getPlantName()) {
            // At the listed unit costs this package totals 49,000 + 40,000 + 2 × 30,000 + 80,000 +
            // 3,000 = 232,000.
            case FIREWOOD_OPERATION:
                ((QuantityCost)values.get("Firewood processor")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (1000 #/h)")).setQuantity(1);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(2);
                ((QuantityCost)values.get("Fork lift")).setQuantity(1);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                break;
            // The 985,000 chipper plus the 3,000 loading dock gives 988,000.
            case SATELLITE_CHIP_PLANT:
                ((QuantityCost)values.get("Mobile chipper w/flail debarker")).setQuantity(1);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                break;
        }
        return values;
    }
    /**
     * Sets quantities for a MEDIUM plant on the given map and returns it; plant names without a
     * case here, such as FIREWOOD_OPERATION, leave every quantity at 0.
     */
    private LinkedHashMap<String, Object> getTechPackageMedium(LinkedHashMap<String, Object> values) {
        switch(BMMEApp.selectedProductMix.getPlantName()) {
            // The line totals add to 1,714,000, with the stationary disk chipper (625,000) and the
            // ring debarker (425,000) the largest items.
            case CHIP_MILL:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(2);
                ((QuantityCost)values.get("Stationary disk chipper")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (1000 #/h)")).setQuantity(1);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(2);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(2);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(2);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(1);
                ((QuantityCost)values.get("Forklift")).setQuantity(1);
                break;
            // Sets both the "Fork lift" and "Forklift" keys; they are separate entries priced
            // 80,000 each, so together they add 160,000.
            case POST_AND_POLE_PLANT:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(3);
                ((QuantityCost)values.get("Log lathe")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (1000 #/h)")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(1);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(3);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(2);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(2);
                ((QuantityCost)values.get("Fork lift")).setQuantity(1);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(1);
                ((QuantityCost)values.get("Forklift")).setQuantity(1);
                break;
            // Firewood baskets are counted singly: 20 at 400 each give 8,000.
            case PULP_CHIPS_FIREWOOD_PLANT:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(2);
                ((QuantityCost)values.get("Mobile chipper w/flail debarker")).setQuantity(1);
                ((QuantityCost)values.get("Firewood processor")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (1000 #/h)")).setQuantity(1);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(3);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(2);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(2);
                ((QuantityCost)values.get("Firewood baskets")).setQuantity(20);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                ((QuantityCost)values.get("Firewood bundler")).setQuantity(1);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(1);
                ((QuantityCost)values.get("Forklift")).setQuantity(1);
                break;
            // Uses both kinds of sort bin, 3 simple at 3,000 and 2 powered at 10,000, for 29,000,
            // and 2 portable sawmills at 40,000 for 80,000.
            case SMALL_SAWMILL:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(3);
                ((QuantityCost)values.get("Log sort bins, powered, each")).setQuantity(2);
                ((QuantityCost)values.get("Stationary disk chipper")).setQuantity(1);
                ((QuantityCost)values.get("Portable sawmill")).setQuantity(2);
                ((QuantityCost)values.get("Wood hog (1000 #/h)")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(2);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(3);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(2);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(2);
                ((QuantityCost)values.get("Fork lift")).setQuantity(1);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(1);
                ((QuantityCost)values.get("Forklift")).setQuantity(1);
                break;
        }
        return values;
    }
    /**
     * Sets quantities for a LARGE plant; the packages here use the "Wood hog (10,000 #/h" key,
     * whose text must stay character for character the same as in getQuantitiesAndUnitCosts.
     */
    private LinkedHashMap<String, Object> getTechPackageLarge(LinkedHashMap<String, Object> values) {
        switch(BMMEApp.selectedProductMix.getPlantName()) {
            // Heat ducting is priced at 85 per unit, so a quantity of 100 costs 8,500; the 5MMBtu
            // boiler at 450,000 is the largest single item after the disk chipper.
            case PULP_CHIPS_KD_FIREWOOD_PLANT:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(4);
                ((QuantityCost)values.get("Stationary disk chipper")).setQuantity(1);
                ((QuantityCost)values.get("3-deck chip screen")).setQuantity(1);
                ((QuantityCost)values.get("Firewood processor")).setQuantity(1);
                ((QuantityCost)values.get("5MMBtu boiler")).setQuantity(1);
                ((QuantityCost)values.get("Firewood kiln")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (10,000 #/h")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(1);
                ((QuantityCost)values.get("Fuel feed bin")).setQuantity(1);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(5);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(2);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(2);
                ((QuantityCost)values.get("Pneumatic dust system & filter")).setQuantity(1);
                ((QuantityCost)values.get("Firewood baskets")).setQuantity(40);
                ((QuantityCost)values.get("Fork lift")).setQuantity(2);
                ((QuantityCost)values.get("Heat ducting w/ insullation")).setQuantity(100);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                ((QuantityCost)values.get("Firewood bundler")).setQuantity(1);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(1);
                ((QuantityCost)values.get("Forklift")).setQuantity(2);
                ((QuantityCost)values.get("Compressed air system, all in")).setQuantity(1);
                break;
            // Compared with the MEDIUM chip mill, this adds a 3-deck chip screen and a compressed
            // air system, uses the 185,000 wood hog instead of the 40,000 one, doubles the simple
            // sort bins to 4 and takes 2 overhead truck bins.
            case CHIP_MILL:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(4);
                ((QuantityCost)values.get("Stationary disk chipper")).setQuantity(1);
                ((QuantityCost)values.get("3-deck chip screen")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (10,000 #/h")).setQuantity(1);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(5);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(2);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(2);
                ((QuantityCost)values.get("Fork lift")).setQuantity(2);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(2);
                ((QuantityCost)values.get("Forklift")).setQuantity(1);
                ((QuantityCost)values.get("Compressed air system, all in")).setQuantity(1);
                break;
            // Pairs the log shaver (240,000) with the log lathe (285,000) and adds the pneumatic
            // dust system, which the LARGE chip mill package does not set.
            case POST_AND_POLE_PLANT:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(4);
                ((QuantityCost)values.get("Log sort bins, powered, each")).setQuantity(2);
                ((QuantityCost)values.get("Log lathe")).setQuantity(1);
                ((QuantityCost)values.get("Log shaver")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (10,000 #/h")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(2);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(5);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(2);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(2);
                ((QuantityCost)values.get("Pneumatic dust system & filter")).setQuantity(1);
                ((QuantityCost)values.get("Fork lift")).setQuantity(2);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(2);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(2);
                ((QuantityCost)values.get("Forklift")).setQuantity(2);
                ((QuantityCost)values.get("Compressed air system, all in")).setQuantity(1);
                break;
            // Sawmill items here are one portable sawmill, one resaw/edger line, an end trimmer
            // saw and a lumber stacker/bander; the MAJOR package for this plant uses a Tri-Scragg
            // mill instead of the portable sawmill.
            case SAWMILL_CHIP_PLANT:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(4);
                ((QuantityCost)values.get("Stationary disk chipper")).setQuantity(1);
                ((QuantityCost)values.get("3-deck chip screen")).setQuantity(1);
                ((QuantityCost)values.get("Portable sawmill")).setQuantity(1);
                ((QuantityCost)values.get("Resaw, edger line")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (10,000 #/h")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(1);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(5);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(3);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(3);
                ((QuantityCost)values.get("Fork lift")).setQuantity(2);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(2);
                ((QuantityCost)values.get("End trimmer saw")).setQuantity(1);
                ((QuantityCost)values.get("Lumber stacker/bander")).setQuantity(1);
                ((QuantityCost)values.get("Forklift")).setQuantity(1);
                ((QuantityCost)values.get("Compressed air system, all in")).setQuantity(1);
                break;
        }
        return values;
    }
    /**
     * Sets quantities for a MAJOR plant; as in the other package methods, plant names without a
     * case, such as FIREWOOD_OPERATION, leave the whole map at quantity 0.
     */
    private LinkedHashMap<String, Object> getTechPackageMajor(LinkedHashMap<String, Object> values) {
        switch(BMMEApp.selectedProductMix.getPlantName()) {
            // 500 units of heat ducting at 85 give 42,500, and 60 firewood baskets at 400 give
            // 24,000.
            case PULP_CHIPS_KD_FIREWOOD_PLANT:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(4);
                ((QuantityCost)values.get("Log sort bins, powered, each")).setQuantity(1);
                ((QuantityCost)values.get("Stationary disk chipper")).setQuantity(1);
                ((QuantityCost)values.get("3-deck chip screen")).setQuantity(1);
                ((QuantityCost)values.get("Firewood processor")).setQuantity(2);
                ((QuantityCost)values.get("5MMBtu boiler")).setQuantity(1);
                ((QuantityCost)values.get("Firewood kiln")).setQuantity(2);
                ((QuantityCost)values.get("Bed dryer")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (10,000 #/h")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(1);
                ((QuantityCost)values.get("Fuel feed bin")).setQuantity(2);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(6);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(4);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(4);
                ((QuantityCost)values.get("Pneumatic dust system & filter")).setQuantity(1);
                ((QuantityCost)values.get("Firewood baskets")).setQuantity(60);
                ((QuantityCost)values.get("Fork lift")).setQuantity(2);
                ((QuantityCost)values.get("Heat ducting w/ insullation")).setQuantity(500);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                ((QuantityCost)values.get("Firewood bundler")).setQuantity(2);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(2);
                ((QuantityCost)values.get("Forklift")).setQuantity(3);
                ((QuantityCost)values.get("Compressed air system, all in")).setQuantity(2);
                break;
            // Two bucking lines at 80,000 give 160,000, and two chip screens at 50,000 give
            // 100,000.
            case CHIP_MILL:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(2);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(4);
                ((QuantityCost)values.get("Log sort bins, powered, each")).setQuantity(4);
                ((QuantityCost)values.get("Stationary disk chipper")).setQuantity(1);
                ((QuantityCost)values.get("3-deck chip screen")).setQuantity(2);
                ((QuantityCost)values.get("Wood hog (10,000 #/h")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(1);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(5);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(4);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(4);
                ((QuantityCost)values.get("Fork lift")).setQuantity(1);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(2);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(2);
                ((QuantityCost)values.get("Forklift")).setQuantity(1);
                ((QuantityCost)values.get("Compressed air system, all in")).setQuantity(2);
                break;
            // The only package in this class that sets the biochar pyrolysis unit (1,900,000), the
            // briquette press (416,000) and the biochar super sack loader (5,000).
            case INTEGRATED_ECOPLEX:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(1);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(4);
                ((QuantityCost)values.get("Log sort bins, powered, each")).setQuantity(2);
                ((QuantityCost)values.get("Stationary disk chipper")).setQuantity(1);
                ((QuantityCost)values.get("3-deck chip screen")).setQuantity(1);
                ((QuantityCost)values.get("Firewood processor")).setQuantity(1);
                ((QuantityCost)values.get("5MMBtu boiler")).setQuantity(1);
                ((QuantityCost)values.get("Biochar pyrolysis")).setQuantity(1);
                ((QuantityCost)values.get("Firewood kiln")).setQuantity(1);
                ((QuantityCost)values.get("Briquette press")).setQuantity(1);
                ((QuantityCost)values.get("Bed dryer")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (10,000 #/h")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(1);
                ((QuantityCost)values.get("Fuel feed bin")).setQuantity(2);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(6);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(4);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(4);
                ((QuantityCost)values.get("Pneumatic dust system & filter")).setQuantity(1);
                ((QuantityCost)values.get("Firewood baskets")).setQuantity(40);
                ((QuantityCost)values.get("Fork lift")).setQuantity(4);
                ((QuantityCost)values.get("Heat ducting w/ insullation")).setQuantity(500);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(1);
                ((QuantityCost)values.get("Firewood bundler")).setQuantity(1);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(2);
                ((QuantityCost)values.get("Biochar super sack loader")).setQuantity(1);
                ((QuantityCost)values.get("Forklift")).setQuantity(3);
                ((QuantityCost)values.get("Compressed air system, all in")).setQuantity(2);
                break;
            // Two log shavers at 240,000 give 480,000, next to one lathe at 285,000.
            case POST_AND_POLE_PLANT:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(2);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(4);
                ((QuantityCost)values.get("Log sort bins, powered, each")).setQuantity(2);
                ((QuantityCost)values.get("Log lathe")).setQuantity(1);
                ((QuantityCost)values.get("Log shaver")).setQuantity(2);
                ((QuantityCost)values.get("Wood hog (10,000 #/h")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(2);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(6);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(4);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(4);
                ((QuantityCost)values.get("Pneumatic dust system & filter")).setQuantity(1);
                ((QuantityCost)values.get("Fork lift")).setQuantity(2);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(2);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(2);
                ((QuantityCost)values.get("Forklift")).setQuantity(2);
                ((QuantityCost)values.get("Compressed air system, all in")).setQuantity(2);
                break;
            // The only package that sets both wood hog keys and the separate "3-deck screen" entry
            // (55,000), on top of 2 chip screens at 50,000.
            case SAWMILL_CHIP_PLANT:
                ((QuantityCost)values.get("Log bucking line, each")).setQuantity(2);
                ((QuantityCost)values.get("Ring debarker, w/infeed & outfeed")).setQuantity(1);
                ((QuantityCost)values.get("Log sort bins, simple, each")).setQuantity(4);
                ((QuantityCost)values.get("Log sort bins, powered, each")).setQuantity(2);
                ((QuantityCost)values.get("Stationary disk chipper")).setQuantity(1);
                ((QuantityCost)values.get("3-deck chip screen")).setQuantity(2);
                ((QuantityCost)values.get("Tri-Scragg mill")).setQuantity(1);
                ((QuantityCost)values.get("Resaw, edger line")).setQuantity(3);
                ((QuantityCost)values.get("Wood hog (1000 #/h)")).setQuantity(1);
                ((QuantityCost)values.get("Wood hog (10,000 #/h")).setQuantity(1);
                ((QuantityCost)values.get("3-deck screen")).setQuantity(1);
                ((QuantityCost)values.get("Sawdust/shake collection")).setQuantity(1);
                ((QuantityCost)values.get("Bark & fines conveyors, 100' drag chain")).setQuantity(5);
                ((QuantityCost)values.get("Chip conveyors, small, each")).setQuantity(4);
                ((QuantityCost)values.get("Chip conveyors, large, each")).setQuantity(4);
                ((QuantityCost)values.get("Fork lift")).setQuantity(2);
                ((QuantityCost)values.get("Hog/fines van loading dock")).setQuantity(2);
                ((QuantityCost)values.get("Overhead truck bin, chips/furnish")).setQuantity(2);
                ((QuantityCost)values.get("End trimmer saw")).setQuantity(1);
                ((QuantityCost)values.get("Lumber stacker/bander")).setQuantity(2);
                ((QuantityCost)values.get("Forklift")).setQuantity(2);
                ((QuantityCost)values.get("Compressed air system, all in")).setQuantity(3);
                break;
        }
        return values;
    }
    /**
     * Builds a new price list on every call, with each item at its unit cost, quantity 0 and the
     * given facility size. Because it is a LinkedHashMap, iteration follows the order of these put
     * calls. The package methods change this map in place, so returning a fresh one per call keeps
     * one update's quantities from carrying into the next.
     */
    @Override
    protected LinkedHashMap<String, Object> getQuantitiesAndUnitCosts(Facility.facilitySizes facilitySize) {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        // Keys are the exact strings that the package methods and the line item lookups use, so
        // renaming one here means renaming it in every place it is looked up.
        values.put("Log bucking line, each",new QuantityCost(80000, 0, facilitySize));
        values.put("Ring debarker, w/infeed & outfeed", new QuantityCost(425000, 0, facilitySize));
        // Entries that no package method in this class sets keep quantity 0 after updateValues;
        // these are this drum debarker, the 40 MMBtu boiler, the vertical silo reactor, the rotary
        // drum dryer and the engine & generator.
        values.put("Drum debarker, w/infeed & outfeed", new QuantityCost(650000, 0, facilitySize));
        values.put("Log sort bins, simple, each", new QuantityCost(3000, 0, facilitySize));
        values.put("Log sort bins, powered, each", new QuantityCost(10000, 0, facilitySize));
        values.put("Mobile chipper w/flail debarker", new QuantityCost(985000, 0, facilitySize));
        values.put("Stationary disk chipper", new QuantityCost(625000, 0, facilitySize));
        values.put("3-deck chip screen", new QuantityCost(50000, 0, facilitySize));
        values.put("Firewood processor", new QuantityCost(49000, 0, facilitySize));
        values.put("5MMBtu boiler", new QuantityCost(450000, 0, facilitySize));
        values.put("40 MMBtu boiler", new QuantityCost(3600000, 0, facilitySize));
        values.put("Biochar pyrolysis", new QuantityCost(1900000, 0, facilitySize));
        values.put("Vertical silo Biochar reactor", new QuantityCost(200000, 0, facilitySize));
        values.put("Firewood kiln", new QuantityCost(26000, 0, facilitySize));
        values.put("Briquette press", new QuantityCost(416000, 0, facilitySize));
        values.put("Log lathe", new QuantityCost(285000, 0, facilitySize));
        values.put("Log shaver", new QuantityCost(240000, 0, facilitySize));
        values.put("Portable sawmill", new QuantityCost(40000, 0, facilitySize));
        values.put("Tri-Scragg mill", new QuantityCost(85000, 0, facilitySize));
        values.put("Resaw, edger line", new QuantityCost(55000, 0, facilitySize));
        values.put("Bed dryer", new QuantityCost(100000, 0, facilitySize));
        values.put("Rotary drum dryer w/fan", new QuantityCost(140000, 0, facilitySize));
        values.put("Engine & generator", new QuantityCost(2200000, 0, facilitySize));
        // The two wood hog entries are separate items; only the MAJOR sawmill chip plant package
        // sets both.
        values.put("Wood hog (1000 #/h)", new QuantityCost(40000, 0, facilitySize));
        values.put("Wood hog (10,000 #/h", new QuantityCost(185000, 0, facilitySize));
        values.put("3-deck screen", new QuantityCost(55000, 0, facilitySize));
        values.put("Sawdust/shake collection", new QuantityCost(30000, 0, facilitySize));
        values.put("Fuel feed bin", new QuantityCost(17500, 0, facilitySize));
        values.put("Bark & fines conveyors, 100' drag chain", new QuantityCost(65000, 0, facilitySize));
        values.put("Chip conveyors, small, each", new QuantityCost(30000, 0, facilitySize));
        values.put("Chip conveyors, large, each", new QuantityCost(100000, 0, facilitySize));
        values.put("Pneumatic dust system & filter", new QuantityCost(115000, 0, facilitySize));
        // Firewood baskets (400) and heat ducting (85) go with large quantities in the packages,
        // up to 60 baskets and 500 units of ducting.
        values.put("Firewood baskets", new QuantityCost(400, 0, facilitySize));
        // "Fork lift" here and "Forklift" below are distinct keys with the same 80,000 unit cost;
        // the packages set each one on its own, and both add to the total.
        values.put("Fork lift", new QuantityCost(80000, 0, facilitySize));
        values.put("Heat ducting w/ insullation", new QuantityCost(85, 0, facilitySize));
        values.put("Hog/fines van loading dock", new QuantityCost(3000, 0, facilitySize));
        values.put("Firewood bundler", new QuantityCost(4000, 0, facilitySize));
        values.put("Overhead truck bin, chips/furnish", new QuantityCost(65000, 0, facilitySize));
        values.put("End trimmer saw", new QuantityCost(50000, 0, facilitySize));
        values.put("Lumber stacker/bander", new QuantityCost(60000, 0, facilitySize));
        values.put("Biochar super sack loader", new QuantityCost(5000, 0, facilitySize));
        values.put("Forklift", new QuantityCost(80000, 0, facilitySize));
        values.put("Compressed air system, all in", new QuantityCost(50000, 0, facilitySize));
        return values;
    }
    /**
     * A priced line item whose total comes from its own unit cost and quantity; as a non-static
     * inner class, each instance belongs to a Technology object, so instances are created from
     * Technology's instance methods.
     */
    public class QuantityCost extends CostSection.CapitalQuantityCost {
        private Facility.facilitySizes size;
        /**
         * Takes the unit cost and starting quantity, which go to the parent class, plus the
         * facility size, which is kept in size.
         */
        public QuantityCost(long cost, long quantity, Facility.facilitySizes facilitySize) {
            super(cost, quantity);
            size = facilitySize;
        }
        /**
         * Multiplies cost by quantity before the double multiplier and then rounds; with the
         * multiplier at 1, 3 bark conveyors at 65,000 give 195,000.
         */
        @Override
        public long getTotalCost(){
            return Math.round(cost * quantity * sizeMultiplier());
        }
        /**
         * Returns the stored quantity as a double; updateValues copies it into the quantity label.
         */
        @Override
        public double getQuantity() {return quantity;}
        /**
         * Always returns 1, so the facility size does not change any line total here.
         */
        private double sizeMultiplier() {
            return 1;
        }
    }
}
