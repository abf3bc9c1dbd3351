/*
 * Builds a capital-cost table of material-handling equipment for one facility size, as an ordered
 * map from a line-item label to a unit cost paired with a quantity. getQuantitiesAndUnitCosts
 * fills the same labels for every size. Most rows carry a literal unit cost and quantity. The five
 * conveyor, log-handler and loader rows instead call private helpers, which sum several sub-items
 * into one unit cost entered with quantity 1. Every row and sub-item is a QuantityCost, which
 * keeps a fractional quantity so quarter or half shares of a machine can be priced, with each
 * total rounded to a whole number. No state is shared between calls: each call builds fresh maps.
 */
package taltenix.CapitalCosts;

import taltenix.Facility;

import java.util.LinkedHashMap;
import java.util.Map;

public class MaterialRSR extends CostSection{
    public MaterialRSR(String label){
        // The label goes to CostSection unchanged; this class adds no fields of its own.
        super(label);
    }

    /**
     * Returns a LinkedHashMap, so rows iterate in the order they are put. Each of the four sizes
     * puts the same 18 labels in the same order, and only the unit costs and quantities differ.
     * Values are typed Object, so reading one back as a QuantityCost needs a cast. A null size
     * makes the enum switch throw NullPointerException.
     */
    protected LinkedHashMap<String, Object> getQuantitiesAndUnitCosts(Facility.facilitySizes facilitySize){
        LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
        switch (facilitySize){
            case SMALL:
                // Constructor arguments are unit cost first, then quantity, so this row is one
                // scale at 80000. A row with quantity 0 is still put in the map.
                values.put("Truck Scale", new QuantityCost( 80000, 1));
                values.put("Portable chip truck dump", new QuantityCost( 265000, 0));
                values.put("Permanent chip truck dump", new QuantityCost( 275000, 0));
                values.put("Disk screen", new QuantityCost( 1000, 0));
                values.put("Reject bunk", new QuantityCost( 1000, 0));
                values.put("Self-loading log truck", new QuantityCost( 80000, 0));
                values.put("Excavator, track loader", new QuantityCost( 230000, 1));
                values.put("Log decks area", new QuantityCost( 5000, 1));
                // Priced per unit at 10 with quantity 0 for this size; MEDIUM and LARGE use 400
                // units, which comes to 4000.
                values.put("Chip pile pad", new QuantityCost( 10, 0));
                values.put("Chip silo(s)", new QuantityCost( 7000, 0));
                values.put("Log infeed table & grapple", new QuantityCost( 70000, 0));
                values.put("Chip re-entry bin", new QuantityCost( 40000, 0));
                values.put("Chip metering bin", new QuantityCost( 30000, 0));
                // The helper returns the already summed cost of all conveyor sub-items, which
                // becomes the unit cost with quantity 1. For SMALL every conveyor sub-item has
                // quantity 0, so this unit cost is 0. The following get must use the same label as
                // the put, and needs the cast because the map holds Object.
                values.put("Chip conveyors", new QuantityCost( getChipConveyors(Facility.facilitySizes.SMALL), 1));
                ((QuantityCost) values.get("Chip conveyors")).setQuantityVisibility(false);
                // For SMALL the helper prices two quarter shares of a 300000 handler at 75000
                // each, so the unit cost is 150000.
                values.put("Small log handlers", new QuantityCost( getSmallLogHandlers(Facility.facilitySizes.SMALL), 1));
                ((QuantityCost) values.get("Small log handlers")).setQuantityVisibility(false);
                // Both large log handler quantities are 0 for SMALL, giving a unit cost of 0.
                values.put("Large log handlers", new QuantityCost( getLargeLogHandlers(Facility.facilitySizes.SMALL), 1));
                ((QuantityCost) values.get("Large log handlers")).setQuantityVisibility(false);
                // Same quarter-share pricing as the small log handlers: 2 × 75000 = 150000.
                values.put("Small front-end loaders", new QuantityCost( getSmallFrontEndLoaders(Facility.facilitySizes.SMALL), 1));
                ((QuantityCost) values.get("Small front-end loaders")).setQuantityVisibility(false);
                values.put("Large front-end loaders", new QuantityCost( getLargeFrontEndLoaders(Facility.facilitySizes.SMALL), 1));
                ((QuantityCost) values.get("Large front-end loaders")).setQuantityVisibility(false);

                break;
            // Same labels as SMALL. MEDIUM swaps the excavator for one self-loading log truck and
            // has five log deck areas (25000) and a 400-unit chip pile pad (4000).
            case MEDIUM:
                values.put("Truck Scale", new QuantityCost( 80000, 1));
                values.put("Portable chip truck dump", new QuantityCost( 265000, 0));
                values.put("Permanent chip truck dump", new QuantityCost( 275000, 0));
                values.put("Disk screen", new QuantityCost( 1000, 0));
                values.put("Reject bunk", new QuantityCost( 1000, 0));
                values.put("Self-loading log truck", new QuantityCost( 80000, 1));
                values.put("Excavator, track loader", new QuantityCost( 230000, 0));
                values.put("Log decks area", new QuantityCost( 5000, 5));
                values.put("Chip pile pad", new QuantityCost( 10, 400));
                values.put("Chip silo(s)", new QuantityCost( 7000, 0));
                values.put("Log infeed table & grapple", new QuantityCost( 70000, 0));
                values.put("Chip re-entry bin", new QuantityCost( 40000, 0));
                values.put("Chip metering bin", new QuantityCost( 30000, 0));
                values.put("Chip conveyors", new QuantityCost( getChipConveyors(Facility.facilitySizes.MEDIUM), 1));
                ((QuantityCost) values.get("Chip conveyors")).setQuantityVisibility(false);
                // Half shares of 300000 give 150000 per sub-item, so the unit cost is 300000; the
                // small front-end loaders below come to the same figure.
                values.put("Small log handlers", new QuantityCost( getSmallLogHandlers(Facility.facilitySizes.MEDIUM), 1));
                ((QuantityCost) values.get("Small log handlers")).setQuantityVisibility(false);
                values.put("Large log handlers", new QuantityCost( getLargeLogHandlers(Facility.facilitySizes.MEDIUM), 1));
                ((QuantityCost) values.get("Large log handlers")).setQuantityVisibility(false);
                values.put("Small front-end loaders", new QuantityCost( getSmallFrontEndLoaders(Facility.facilitySizes.MEDIUM), 1));
                ((QuantityCost) values.get("Small front-end loaders")).setQuantityVisibility(false);
                values.put("Large front-end loaders", new QuantityCost( getLargeFrontEndLoaders(Facility.facilitySizes.MEDIUM), 1));
                ((QuantityCost) values.get("Large front-end loaders")).setQuantityVisibility(false);

                break;
            // Compared with MEDIUM, LARGE adds a disk screen, a reject bunk, 40 chip silo units at
            // 7000 (280000), an infeed table and two metering bins, and brings the excavator back
            // in place of the log truck.
            case LARGE:
                values.put("Truck Scale", new QuantityCost( 80000, 1));
                values.put("Portable chip truck dump", new QuantityCost( 265000, 0));
                values.put("Permanent chip truck dump", new QuantityCost( 275000, 0));
                values.put("Disk screen", new QuantityCost( 1000, 1));
                values.put("Reject bunk", new QuantityCost( 1000, 1));
                values.put("Self-loading log truck", new QuantityCost( 80000, 0));
                values.put("Excavator, track loader", new QuantityCost( 230000, 1));
                values.put("Log decks area", new QuantityCost( 5000, 10));
                values.put("Chip pile pad", new QuantityCost( 10, 400));
                values.put("Chip silo(s)", new QuantityCost( 7000, 40));
                values.put("Log infeed table & grapple", new QuantityCost( 70000, 1));
                values.put("Chip re-entry bin", new QuantityCost( 40000, 0));
                values.put("Chip metering bin", new QuantityCost( 30000, 2));
                // First size with nonzero conveyor quantities: 4 × 15000 + 2 × 17500 + 3 × 15000 +
                // 3 × 17500 = 60000 + 35000 + 45000 + 52500 = 192500.
                values.put("Chip conveyors", new QuantityCost( getChipConveyors(Facility.facilitySizes.LARGE), 1));
                ((QuantityCost) values.get("Chip conveyors")).setQuantityVisibility(false);
                values.put("Small log handlers", new QuantityCost( getSmallLogHandlers(Facility.facilitySizes.LARGE), 1));
                ((QuantityCost) values.get("Small log handlers")).setQuantityVisibility(false);
                // Two half shares of 580000 add back to exactly 580000.
                values.put("Large log handlers", new QuantityCost( getLargeLogHandlers(Facility.facilitySizes.LARGE), 1));
                ((QuantityCost) values.get("Large log handlers")).setQuantityVisibility(false);
                // Whole quantities of 1 for both small loader sub-items give 2 × 300000 = 600000.
                values.put("Small front-end loaders", new QuantityCost( getSmallFrontEndLoaders(Facility.facilitySizes.LARGE), 1));
                ((QuantityCost) values.get("Small front-end loaders")).setQuantityVisibility(false);
                values.put("Large front-end loaders", new QuantityCost( getLargeFrontEndLoaders(Facility.facilitySizes.LARGE), 1));
                ((QuantityCost) values.get("Large front-end loaders")).setQuantityVisibility(false);

                break;
            // MAJOR is the only size with a portable chip truck dump and re-entry bins. Log decks
            // rise to 15 (75000), the pad to 600 units (6000) and silos to 80 units (560000).
            case MAJOR:
                values.put("Truck Scale", new QuantityCost( 80000, 1));
                values.put("Portable chip truck dump", new QuantityCost( 265000, 1));
                values.put("Permanent chip truck dump", new QuantityCost( 275000, 0));
                values.put("Disk screen", new QuantityCost( 1000, 1));
                values.put("Reject bunk", new QuantityCost( 1000, 1));
                values.put("Self-loading log truck", new QuantityCost( 80000, 0));
                values.put("Excavator, track loader", new QuantityCost( 230000, 1));
                values.put("Log decks area", new QuantityCost( 5000, 15));
                values.put("Chip pile pad", new QuantityCost( 10, 600));
                values.put("Chip silo(s)", new QuantityCost( 7000, 80));
                values.put("Log infeed table & grapple", new QuantityCost( 70000, 1));
                values.put("Chip re-entry bin", new QuantityCost( 40000, 2));
                values.put("Chip metering bin", new QuantityCost( 30000, 3));
                // 8 × 15000 + 4 × 17500 + 5 × 15000 + 5 × 17500 = 120000 + 70000 + 75000 + 87500 =
                // 352500.
                values.put("Chip conveyors", new QuantityCost( getChipConveyors(Facility.facilitySizes.MAJOR), 1));
                ((QuantityCost) values.get("Chip conveyors")).setQuantityVisibility(false);
                // For MAJOR the loader variant is 0 and the plain handler is 1, so the unit cost
                // is 300000.
                values.put("Small log handlers", new QuantityCost( getSmallLogHandlers(Facility.facilitySizes.MAJOR), 1));
                ((QuantityCost) values.get("Small log handlers")).setQuantityVisibility(false);
                values.put("Large log handlers", new QuantityCost( getLargeLogHandlers(Facility.facilitySizes.MAJOR), 1));
                ((QuantityCost) values.get("Large log handlers")).setQuantityVisibility(false);
                values.put("Small front-end loaders", new QuantityCost( getSmallFrontEndLoaders(Facility.facilitySizes.MAJOR), 1));
                ((QuantityCost) values.get("Small front-end loaders")).setQuantityVisibility(false);
                // Only MAJOR prices large front-end loaders: two half shares of 540000 give
                // 540000.
                values.put("Large front-end loaders", new QuantityCost( getLargeFrontEndLoaders(Facility.facilitySizes.MAJOR), 1));
                ((QuantityCost) values.get("Large front-end loaders")).setQuantityVisibility(false);
                break;
            // Any other size puts nothing and returns an empty map.
            default:
                break;
        }
        return values;
    }
    
    // figure results for conveyors
    private long getChipConveyors(Facility.facilitySizes facilitySize){
        // Builds a local map of four sub-items for the size and reduces it to one summed cost; the
        // map itself is discarded. Receiving and raw material conveyors are each split into a
        // small version at 15000 and a large version at 17500.
        long total = 0;
        LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
        
        switch(facilitySize){
            case SMALL:
                lineitems.put("Receiving Chip conveyors, small", new QuantityCost(15000, 0));
                lineitems.put("Receiving Chip conveyors, large", new QuantityCost(17500, 0));
                lineitems.put("Raw Material Chip conveyors, small, each", new QuantityCost(15000, 0));
                lineitems.put("Raw Material Chip conveyors, large, each", new QuantityCost(17500, 0));
                break;
            case MEDIUM:
                lineitems.put("Receiving Chip conveyors, small", new QuantityCost(15000, 0));
                lineitems.put("Receiving Chip conveyors, large", new QuantityCost(17500, 0));
                lineitems.put("Raw Material Chip conveyors, small, each", new QuantityCost(15000, 0));
                lineitems.put("Raw Material Chip conveyors, large, each", new QuantityCost(17500, 0));
                break;
            case LARGE:
                lineitems.put("Receiving Chip conveyors, small", new QuantityCost(15000, 4));
                lineitems.put("Receiving Chip conveyors, large", new QuantityCost(17500, 2));
                lineitems.put("Raw Material Chip conveyors, small, each", new QuantityCost(15000, 3));
                lineitems.put("Raw Material Chip conveyors, large, each", new QuantityCost(17500, 3));
                break;
            case MAJOR:
                lineitems.put("Receiving Chip conveyors, small", new QuantityCost(15000, 8));
                lineitems.put("Receiving Chip conveyors, large", new QuantityCost(17500, 4));
                lineitems.put("Raw Material Chip conveyors, small, each", new QuantityCost(15000, 5));
                lineitems.put("Raw Material Chip conveyors, large, each", new QuantityCost(17500, 5));
                break;
            default:
                break;
                
        }
        // Each sub-item is rounded on its own by getTotalCost before it is added, so rounding
        // happens per item, not on the sum. A size that hits the default branch leaves the map
        // empty and the method returns 0.
        for(Map.Entry<String, QuantityCost> entry : lineitems.entrySet())
        {
            total +=entry.getValue().getTotalCost();
        }
        
        return total;
    }
    
    // figure results for small log handlers
    private long getSmallLogHandlers(Facility.facilitySizes facilitySize){
        // Prices shares of 300000 handlers: quarter shares for SMALL, half shares for MEDIUM and
        // LARGE, and for MAJOR one whole plain handler with the loader variant at 0. Results are
        // 150000, 300000, 300000 and 300000.
        long total = 0;
        LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
        
        switch(facilitySize){
            case SMALL:
                lineitems.put("Log handler, small loader", new QuantityCost(300000, .25));
                lineitems.put("Log handler, small", new QuantityCost(300000, .25));
                break;
            case MEDIUM:
                lineitems.put("Log handler, small loader", new QuantityCost(300000, .5));
                lineitems.put("Log handler, small", new QuantityCost(300000, .5));
                break;
            case LARGE:
                lineitems.put("Log handler, small loader", new QuantityCost(300000, .5));
                lineitems.put("Log handler, small", new QuantityCost(300000, .5));
                break;
            case MAJOR:
                lineitems.put("Log handler, small loader", new QuantityCost(300000, 0));
                lineitems.put("Log handler, small", new QuantityCost(300000, 1));
                break;
            default:
                break;
                
        }
        // Sums the rounded sub-item totals the same way as the conveyor helper; an empty map gives
        // 0.
        for(Map.Entry<String, QuantityCost> entry : lineitems.entrySet())
        {
            total +=entry.getValue().getTotalCost();
        }
        
        return total;
    }


    // figure results for large log handlers
    private long getLargeLogHandlers(Facility.facilitySizes facilitySize){
        // Handlers cost 580000 each, priced at quantity 0 for SMALL and MEDIUM and at half shares
        // for LARGE and MAJOR. The results are 0, 0, 580000 and 580000.
        long total = 0;
        LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
        
        switch(facilitySize){
            case SMALL:
                lineitems.put("Receiving Log handler, large", new QuantityCost(580000, 0));
                lineitems.put("Log handler, large", new QuantityCost(580000, 0));
                break;
            case MEDIUM:
                lineitems.put("Receiving Log handler, large", new QuantityCost(580000, 0));
                lineitems.put("Log handler, large", new QuantityCost(580000, 0));
                break;
            case LARGE:
                lineitems.put("Receiving Log handler, large", new QuantityCost(580000, .5));
                lineitems.put("Log handler, large", new QuantityCost(580000, .5));
                break;
            case MAJOR:
                lineitems.put("Receiving Log handler, large", new QuantityCost(580000, .5));
                lineitems.put("Log handler, large", new QuantityCost(580000, .5));
                break;
            default:
                break;
                
        }
        for(Map.Entry<String, QuantityCost> entry : lineitems.entrySet())
        {
            total +=entry.getValue().getTotalCost();
        }
        
        return total;
    }

    // figure results for small loaders
    private long getSmallFrontEndLoaders(Facility.facilitySizes facilitySize){
        // Loaders cost 300000 each, at quarter shares for SMALL (150000), half shares for MEDIUM
        // (300000), whole units for LARGE (600000), and only the plain loader for MAJOR (300000).
        long total = 0;
        LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
        
        switch(facilitySize){
            case SMALL:
                lineitems.put("Receiving Front end loader, small", new QuantityCost(300000, .25));
                lineitems.put("Front end loader, small", new QuantityCost(300000, .25));
                break;
            case MEDIUM:
                lineitems.put("Receiving Front end loader, small", new QuantityCost(300000, .5));
                lineitems.put("Front end loader, small", new QuantityCost(300000, .5));
                break;
            case LARGE:
                lineitems.put("Receiving Front end loader, small", new QuantityCost(300000, 1));
                lineitems.put("Front end loader, small", new QuantityCost(300000, 1));
                break;
            case MAJOR:
                lineitems.put("Receiving Front end loader, small", new QuantityCost(300000, 0));
                lineitems.put("Front end loader, small", new QuantityCost(300000, 1));
                break;
            default:
                break;
                
        }
        for(Map.Entry<String, QuantityCost> entry : lineitems.entrySet())
        {
            total +=entry.getValue().getTotalCost();
        }
        
        return total;
    }
    
    // figure results for large loaders
    private long getLargeFrontEndLoaders(Facility.facilitySizes facilitySize){
        // Loaders cost 540000 each, and only MAJOR has nonzero quantities, two halves of 270000
        // each, for 540000 in total. Every other size returns 0.
        long total = 0;
        LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
        
        switch(facilitySize){
            case SMALL:
                lineitems.put("Receiving Front end loader, large", new QuantityCost(540000, 0));
                lineitems.put("Front end loader, large", new QuantityCost(540000, 0));
                break;
            case MEDIUM:
                lineitems.put("Receiving Front end loader, large", new QuantityCost(540000, 0));
                lineitems.put("Front end loader, large", new QuantityCost(540000, 0));
                break;
            case LARGE:
                lineitems.put("Receiving Front end loader, large", new QuantityCost(540000, 0));
                lineitems.put("Front end loader, large", new QuantityCost(540000, 0));
                break;
            case MAJOR:
                lineitems.put("Receiving Front end loader, large", new QuantityCost(540000, .5));
                lineitems.put("Front end loader, large", new QuantityCost(540000, .5));
                break;
            default:
                break;
                
        }
        for(Map.Entry<String, QuantityCost> entry : lineitems.entrySet())
        {
            total +=entry.getValue().getTotalCost();
        }
        
        return total;
    }
    
    // simple class to hold a fractional quantity of a line item
    public class QuantityCost extends CapitalQuantityCost{
        
        /**
         * A non-static inner class, so each instance is tied to the MaterialRSR that creates it;
         * the helpers and the table builder supply that instance implicitly. The field keeps the
         * quantity exactly as given, including fractions.
         */
        private double dQuantity = 0;
        
        public QuantityCost(long cost, double quantity){
            // The (long) cast truncates toward zero, so 0.25 and 0.5 reach the superclass as 0,
            // and 1 stays 1. dQuantity keeps the exact value, and getTotalCost below relies on it.
            super(cost, (long) quantity);
            dQuantity = quantity;
        }

        public long getTotalCost(){
            // Multiplies the inherited cost by the fractional quantity and rounds to the nearest
            // long with Math.round, where halves round up. For example, 300000 × 0.25 gives 75000
            // and 17500 × 0.5 gives 8750.
            return Math.round(cost * dQuantity);
        }
        
        public double getQuantity(){
            // Returns the fractional quantity, not the truncated value passed to the superclass.
            return dQuantity;
        }
    }
}
