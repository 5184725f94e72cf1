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

    /** A builder with the layout, column and row constraints. */
    public LayoutBuilder(final String layoutConstraints, final String columnConstraints, final String rowConstraints) {
        this.layoutConstraints = layoutConstraints;
        this.columnConstraints = columnConstraints;
        this.rowConstraints = rowConstraints;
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

    private String cellConstraints = "";

    /** The constraints each component gets when it is added to a panel of this layout. */
    public LayoutBuilder cellConstraints(final String constraints) {
        this.cellConstraints = constraints;
        return this;
    }

    public String getCellConstraints() {
        return cellConstraints;
    }

    private boolean wrapping;

    /** Whether the components wrap to a new row when the row is full. */
    public void setWrapping(final boolean wrapping) {
        this.wrapping = wrapping;
    }

    /** A new layout with the constraints given so far. */
    public LayoutManager build() {
        if (wrapping) {
            return new net.miginfocom.swing.MigLayout(layoutConstraints + ", wrap", columnConstraints, rowConstraints);
        }
        return new MigLayout(layoutConstraints, columnConstraints, rowConstraints);
    }
}
