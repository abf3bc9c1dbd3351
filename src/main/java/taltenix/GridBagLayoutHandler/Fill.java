/*
 * Wraps the four GridBagConstraints fill constants in an enum; getConstraint() returns the int
 * that a GridBagConstraints fill setting expects.
 */
package taltenix.GridBagLayoutHandler;

import java.awt.GridBagConstraints;

/**
 * Enum that simplifies setting the fill
 */
public enum Fill {
    NONE(GridBagConstraints.NONE), HORIZONTAL(GridBagConstraints.HORIZONTAL),
    VERTICAL(GridBagConstraints.VERTICAL), BOTH(GridBagConstraints.BOTH);

    private int constraint;

    Fill(int gbConstraint) {
        this.constraint = gbConstraint;
    }

    public int getConstraint() {
        return constraint;
    }
}
