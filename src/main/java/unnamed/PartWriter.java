/*
 * Turns the poly mesh of a CAD part into one record of the model stream. Apply reads the flat
 * coordinate array as x y z triples, places each by the transformation's first three rows, grows a
 * bounding box from the results, then passes the item, numbered by the ModelWriter, and the
 * appearance's colour to that writer's exporter.
 */
package unnamed;

import cadex.ModelData_Appearance;
import cadex.ModelData_PolyRepresentation;
import cadex.ModelData_Part;
import cadex.ModelData_Transformation;

import java.awt.Color;

/**
 * Writes the mesh of a CAD part as an item of the model stream (through the writer's scene exporter): its triangle
 * count, its bounds placed by the part's transformation, its appearance's colour.
 */
public class PartWriter extends ModelData_Part.VoidRepresentationVisitor {

    private final ModelData_Transformation transform;
    private final boolean skipHidden;
    private final boolean skipUnnamed;
    private final ModelWriter progress;
    private final ModelData_Appearance appearance;

    public PartWriter(ModelData_Transformation transform, boolean skipHidden, boolean skipUnnamed, ModelWriter progress,
            ModelData_Appearance appearance) {
        this.transform = transform;
        this.skipHidden = skipHidden;
        this.skipUnnamed = skipUnnamed;
        this.progress = progress;
        this.appearance = appearance;
    }

    @Override
    public void Apply(ModelData_PolyRepresentation representation) {
        float[] coordinates = representation.Coordinates();
        // Bounds start inverted so the first vertex sets both; with no coordinates they stay
        // inverted, which is why min and max are written only for a non-empty array.
        double[] min = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
        double[] max = {-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        // Stepping by three while i + 2 < length ignores a trailing partial triple.
        for (int i = 0; i + 2 < coordinates.length; i += 3) {
            for (int row = 0; row < 3; row++) {
                double value = transform.Data(row, 0) * coordinates[i] + transform.Data(row, 1) * coordinates[i + 1]
                        + transform.Data(row, 2) * coordinates[i + 2] + transform.Data(row, 3);
                min[row] = Math.min(min[row], value);
                max[row] = Math.max(max[row], value);
            }
        }
        Item2 item = new Item2(progress.nextItemId(), 0);
        // Three vertices of three floats make one triangle, so 90 floats give 30 vertices and 10
        // triangles.
        item.setProperty("triangles", String.valueOf(coordinates.length / 9), true);
        if (coordinates.length > 0) {
            item.setProperty("min", min[0] + " " + min[1] + " " + min[2], true);
            item.setProperty("max", max[0] + " " + max[1] + " " + max[2], true);
        }
        // Colour stays null when there is no appearance or ToColor reports no colour.
        Color color = null;
        if (appearance != null) {
            cadex.ModelData_Color value = new cadex.ModelData_Color();
            if (appearance.ToColor(value)) {
                color = new Color(value.R(), value.G(), value.B());
            }
        }
        progress.getExporter().writeRecord(item, color);
    }
}
