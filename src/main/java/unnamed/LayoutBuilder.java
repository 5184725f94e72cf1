package unnamed;

import java.awt.LayoutManager;

import net.miginfocom.swing.MigLayout;

/** Builds a MigLayout from its layout, column and row constraints. */
public class LayoutBuilder {

    private String layoutConstraints = "";
    private String columnConstraints = "";
    private String rowConstraints = "";

    public LayoutBuilder() {
    }

    public LayoutBuilder layoutConstraints(final String constraints) {
        this.layoutConstraints = constraints;
        return this;
    }

    public LayoutBuilder columnConstraints(final String constraints) {
        this.columnConstraints = constraints;
        return this;
    }

    public LayoutBuilder rowConstraints(final String constraints) {
        this.rowConstraints = constraints;
        return this;
    }

    /** A new layout with the constraints given so far. */
    public LayoutManager build() {
        return new MigLayout(layoutConstraints, columnConstraints, rowConstraints);
    }
}
