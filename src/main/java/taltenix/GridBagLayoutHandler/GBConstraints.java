/*
 * Wraps GridBagConstraints so that a component's cell, span, insets, anchor, fill and weights can
 * be set in one chained expression; each setter writes the inherited field and returns the same
 * object.
 */
package taltenix.GridBagLayoutHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints with chainable setters, e.g.
 * new GBConstraints(0, 1).spanX(2).insets(0, 7, 0, 0).anchor(Anchor.WEST)
 */
@SuppressWarnings("serial")
public class GBConstraints extends GridBagConstraints {

    /**
     * Any field not set here keeps its GridBagConstraints default.
     */
    public GBConstraints(int gridx, int gridy) {
        this.gridx = gridx;
        this.gridy = gridy;
    }

    public GBConstraints spanX(int gridwidth) {
        this.gridwidth = gridwidth;
        return this;
    }

    /**
     * The same inset on all four sides.
     */
    public GBConstraints insets(int distance) {
        return insets(distance, distance, distance, distance);
    }

    public GBConstraints insets(int top, int left, int bottom, int right) {
        // Each call makes a fresh Insets, so separate instances never share one.
        this.insets = new Insets(top, left, bottom, right);
        return this;
    }

    public GBConstraints anchor(Anchor anchor) {
        // Anchor and Fill supply the int constants that GridBagConstraints stores.
        this.anchor = anchor.getConstraint();
        return this;
    }

    public GBConstraints fill(Fill fill) {
        this.fill = fill.getConstraint();
        return this;
    }

    public GBConstraints weight(double weightx, double weighty) {
        this.weightx = weightx;
        this.weighty = weighty;
        return this;
    }

    /**
     * Changes only weightx and leaves weighty as it was.
     */
    public GBConstraints weightX(double weightx) {
        this.weightx = weightx;
        return this;
    }
}
