/*
 * Describes how a shape looks through a string key and turns that key back into a Java3D
 * appearance. buildKey joins six fields with "|": the state, the style name, the model id, the
 * shape type, the resolved colour as "x,y,z", and the polygon flag. build splits the key and reads
 * those fields by position, so both methods must keep the same field order. build then takes each
 * attribute from the style's maps, or makes a default from its size and colour arguments.
 */
package unnamed;

import java.awt.Color;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Color3f;

/** The Java3D appearance of a shape. */
public class Appearance2 extends Appearance {

    /** The cache key of an appearance: state, style name, model id, shape type, resolved colour, polygons or not. */
    public static String buildKey(SelectionState state, String style, String modelId, String shapeType, Color color, Appearance3 view,
            boolean doPolygons, Map<String, TransparencyAttributes> transparencies, Map<String, PolygonAttributes> polygons,
            Map<String, LineAttributes> lines, Map<String, PointAttributes> points, Map<String, Material> materials) {
        // A selected shape uses AppearanceCache.selectedColor and a hovered shape with a colour
        // uses a brighter one. In every other case the colour passes as given. The state and style
        // also go to resolveUnselectedVector.
        Color3f c = AppearanceCache.resolveUnselectedVector(state, style, state == SelectionState.SELECTED ? AppearanceCache.selectedColor
                : state == SelectionState.HOVERED && color != null ? color.brighter() : color);
        // A null text field becomes "", so the key still has six fields, e.g.
        // "UNSELECTED|||box|0.5,0.5,0.5|true".
        return state + "|" + (style == null ? "" : style) + "|" + (modelId == null ? "" : modelId) + "|" + (shapeType == null ? "" : shapeType)
                + "|" + c.x + "," + c.y + "," + c.z + "|" + doPolygons;
    }

    /** Builds the appearance a {@link #buildKey} key names, from the style maps (by style name) and the defaults. */
    public static Appearance build(String key, Map<String, TransparencyAttributes> transparencies, Map<String, PolygonAttributes> polygons,
            Map<String, LineAttributes> lines, Map<String, PointAttributes> points, Map<String, Material> materials,
            LineAttributes defaultLine, RenderingAttributes rendering, float lineWidth, float pointSize, float pointSizeLarge, float shininess) {
        // The -1 limit keeps empty trailing fields, so parts[4] is always the colour and parts[5]
        // the polygon flag.
        String[] parts = key.split("\\|", -1);
        // SelectionState.valueOf throws on a first field that names no constant.
        SelectionState state = SelectionState.valueOf(parts[0]);
        String style = parts[1];
        String[] rgb = parts[4].split(",");
        Color3f color = new Color3f(Float.parseFloat(rgb[0]), Float.parseFloat(rgb[1]), Float.parseFloat(rgb[2]));
        Appearance appearance = new Appearance();
        // A style's own material is used unchanged. Without one, a lit material takes the colour
        // as diffuse, 20% of it as ambient and 50% as emissive: (1, 0.5, 0) gives ambient (0.2,
        // 0.1, 0) and emissive (0.5, 0.25, 0).
        Material material = materials.get(style);
        if (material == null) {
            material = new Material();
            material.setLightingEnable(true);
            material.setShininess(shininess);
            material.setDiffuseColor(color);
            material.setAmbientColor(color.x * 0.2f, color.y * 0.2f, color.z * 0.2f);
            material.setEmissiveColor(color.x * 0.5f, color.y * 0.5f, color.z * 0.5f);
        }
        appearance.setMaterial(material);
        appearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.SHADE_GOURAUD));
        if (transparencies.containsKey(style))
            appearance.setTransparencyAttributes(transparencies.get(style));
        // Without a style entry, filled, unculled polygons are set only when the key's flag is
        // true; otherwise the appearance keeps Java3D's default.
        PolygonAttributes polygon = polygons.get(style);
        if (polygon == null && Boolean.parseBoolean(parts[5]))
            polygon = new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0f, true);
        if (polygon != null)
            appearance.setPolygonAttributes(polygon);
        LineAttributes line = lines.get(style);
        if (line == null) {
            // The default is cloned so that setting the width does not change the shared
            // defaultLine.
            line = (LineAttributes) defaultLine.cloneNodeComponent(true);
            line.setLineWidth(lineWidth);
        }
        appearance.setLineAttributes(line);
        // Without a style entry, unselected shapes get pointSize and selected or hovered ones get
        // pointSizeLarge.
        PointAttributes point = points.get(style);
        appearance.setPointAttributes(point != null ? point
                : new PointAttributes(state == SelectionState.UNSELECTED ? pointSize : pointSizeLarge, true));
        // the alpha test (default: only opaque fragments) is for opaque styles; it would hide the translucent ones
        if (appearance.getTransparencyAttributes() == null)
            appearance.setRenderingAttributes(rendering);
        return appearance;
    }
}
