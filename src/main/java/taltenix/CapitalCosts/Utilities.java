/*
 * Produces the utility capital cost lines for one facility size as an ordered
 * label-to-QuantityCost map. getQuantitiesAndUnitCosts fills in per-size unit costs and
 * whole-number quantities. For the fire water piping line it first calls getFireWaterPiping, which
 * sums two per-unit line items into one subtotal. Unlike the Site version, this QuantityCost
 * scales the cost by 100 rather than the quantity, so fractional unit prices such as 1.5 are kept
 * while quantities stay whole.
 */
package taltenix.CapitalCosts;

import taltenix.Facility;

import java.util.LinkedHashMap;
import java.util.Map;

public class Utilities extends CostSection {

    public Utilities(String ID) {
        super(ID);
    }


    @Override
    protected LinkedHashMap<String, Object> getQuantitiesAndUnitCosts(Facility.facilitySizes facilitySize) {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        // No default branch, so a size matching none of these cases yields an empty map, and a
        // null size throws NullPointerException.
        switch (facilitySize) {
            case SMALL: {
                // Boiler piping is priced at 1.0 per unit, so the quantity is the dollar amount:
                // MEDIUM's 2000 stores a cost of 100 and totals 100 * 2000 / 100 = 2000.
                values.put("Boiler water piping", new QuantityCost(1.0, 0l));
                values.put("Fire water truck", new QuantityCost(40000.0, 1l));
                values.put("Septic system", new QuantityCost(60000.0, 0l));
                values.put("Sanitary hook-ups", new QuantityCost(20000.0, 0l));
                values.put("Natural gas piping", new QuantityCost(10000.0, 0l));
                values.put("Propane tank & piping", new QuantityCost(5000.0, 0l));
                // The line carries the computed piping subtotal as its cost with quantity 1, so
                // the total equals the subtotal. The quantity is hidden on that line.
                values.put("Fire water piping", new QuantityCost(this.getFireWaterPiping(facilitySize), 1l));
                ((QuantityCost)values.get("Fire water piping")).setQuantityVisibility(false);
            }
            break;

            case MEDIUM: {
                values.put("Boiler water piping", new QuantityCost(1.0, 2000l));
                values.put("Fire water truck", new QuantityCost(40000.0, 0l));
                values.put("Septic system", new QuantityCost(60000.0, 0l));
                values.put("Sanitary hook-ups", new QuantityCost(20000.0, 1l));
                values.put("Natural gas piping", new QuantityCost(10000.0, 0l));
                values.put("Propane tank & piping", new QuantityCost(5000.0, 0l));
                values.put("Fire water piping", new QuantityCost(this.getFireWaterPiping(facilitySize), 1l));
                ((QuantityCost)values.get("Fire water piping")).setQuantityVisibility(false);
            }
            break;

            case LARGE: {
                values.put("Boiler water piping", new QuantityCost(1.0, 7000l));
                values.put("Fire water truck", new QuantityCost(40000.0, 0l));
                values.put("Septic system", new QuantityCost(60000.0, 1l));
                values.put("Sanitary hook-ups", new QuantityCost(20000.0, 0l));
                values.put("Natural gas piping", new QuantityCost(10000.0, 0l));
                values.put("Propane tank & piping", new QuantityCost(5000.0, 1l));
                values.put("Fire water piping", new QuantityCost(this.getFireWaterPiping(facilitySize), 1l));
                ((QuantityCost)values.get("Fire water piping")).setQuantityVisibility(false);
            }
            break;

            case MAJOR: {
                values.put("Boiler water piping", new QuantityCost(1.0, 28000l));
                values.put("Fire water truck", new QuantityCost(40000.0, 1l));
                values.put("Septic system", new QuantityCost(60000.0, 1l));
                values.put("Sanitary hook-ups", new QuantityCost(20000.0, 0l));
                values.put("Natural gas piping", new QuantityCost(10000.0, 1l));
                values.put("Propane tank & piping", new QuantityCost(5000.0, 0l));
                values.put("Fire water piping", new QuantityCost(this.getFireWaterPiping(facilitySize), 1l));
                ((QuantityCost)values.get("Fire water piping")).setQuantityVisibility(false);
            }
            break;
        }
        return values;
    }

    /**
     * Sums a fire main loop priced per lineal foot and building protection priced per ft². MEDIUM
     * gives 1.5 * 2000 + 2 * 2000 = 7000, LARGE gives 6000 + 14000 = 20000, and MAJOR gives 9000 +
     * 56000 = 65000.
     */
    private long getFireWaterPiping(Facility.facilitySizes facilitySize) {
        long total = 0;
        LinkedHashMap<String, QuantityCost> lineitems = new LinkedHashMap<String, QuantityCost>();
        switch (facilitySize) {
            case SMALL: {
                // The int literals widen to fit the (double, long) constructor, so 2 is used as
                // 2.0 and 0 as 0L.
                lineitems.put("Fire main loop, $/lineal foot", new QuantityCost(1.5, 0));
                lineitems.put("Building protection, $/ft2", new QuantityCost(2, 0));
            }
            break;

            case MEDIUM: {
                lineitems.put("Fire main loop, $/lineal foot", new QuantityCost(1.5, 2000));
                lineitems.put("Building protection, $/ft2", new QuantityCost(2, 2000));
            }
            break;

            case LARGE: {
                lineitems.put("Fire main loop, $/lineal foot", new QuantityCost(1.5, 4000));
                lineitems.put("Building protection, $/ft2", new QuantityCost(2, 7000));
            }
            break;

            case MAJOR: {
                lineitems.put("Fire main loop, $/lineal foot", new QuantityCost(1.5, 6000));
                lineitems.put("Building protection, $/ft2", new QuantityCost(2, 28000));
            }
            break;
        }
        for (Map.Entry<String, QuantityCost> entry : lineitems.entrySet()) {
            total = total + entry.getValue().getTotalCost();
        }
        return total;
    }

    public class QuantityCost
            extends CapitalQuantityCost {

        public QuantityCost(double cost, long quantity) {
            // The cost is stored as a rounded amount times 100, so 1.5 becomes 150; precision
            // beyond two decimal places is lost.
            super(Math.round(100.0 * cost), quantity);
        }

        @Override
        public long getTotalCost() {
            // Dividing by 100 removes the cost scaling: 150 * 4000 / 100 = 6000 for the LARGE fire
            // main loop.
            return Math.round(cost * quantity / 100l);
        }

        @Override
        public double getQuantity() {
            return quantity;
        }
    }
}
