/*
 * Maps each compass anchor name to its java.awt.GridBagConstraints constant, so layout code can
 * pass a typed value and read the matching int back through getConstraint().
 */
package taltenix.GridBagLayoutHandler;

import java.awt.GridBagConstraints;

/**
 * Enum that simplifies setting the anchor
 */
public enum Anchor {
    NORTH(GridBagConstraints.NORTH), SOUTH(GridBagConstraints.SOUTH),
    EAST(GridBagConstraints.EAST), WEST(GridBagConstraints.WEST), NORTHEAST(GridBagConstraints.NORTHEAST),
    NORTHWEST(GridBagConstraints.NORTHWEST), SOUTHEAST(GridBagConstraints.SOUTHEAST),
    SOUTHWEST(GridBagConstraints.SOUTHWEST), CENTER(GridBagConstraints.CENTER);

    private int constraint;

    Anchor(int gbConstraint) {
        this.constraint = gbConstraint;
    }

    public int getConstraint() {
        return constraint;
    }
}
