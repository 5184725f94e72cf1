/*
 * Draws and measures a box given in its own frame by a low and a high extent on each local axis.
 * setBox fixes the frame and extents, and setFaces picks the faces. render builds a see-through
 * quad for each chosen face from corner, while distanceTo and buildSnapshot use the same frame and
 * extents. SideCylinder also takes sideAppearance and colorOf for its look.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/** The box drawn round a rectangular shape: a box in a frame, of which only the chosen faces are drawn. */
public class SideBox extends Host {
    private FrameSet boxFrame = new FrameSet();
    private final double[] min = new double[3];
    private final double[] max = new double[3];
    /**
     * One flag per face, in setFaces order; render reads all six, so any array given needs six
     * entries.
     */
    private boolean[] faces = { true, true, true, true, true, true };

    public SideBox(Scene scene, ExportContext context) {
        super(scene, context);
    }

    /** The box from (x0, y0, z0) to (x1, y1, z1) in the frame. */
    public void setBox(FrameSet frame, double x0, double y0, double z0, double x1, double y1, double z1) {
        this.boxFrame = new FrameSet(frame);
        min[0] = x0;
        min[1] = y0;
        min[2] = z0;
        max[0] = x1;
        max[1] = y1;
        max[2] = z1;
    }

    /** Which faces are drawn: -z, -y, +x, +y, -x, +z. */
    public void setFaces(boolean[] faces) {
        // Cloned, so later writes to the caller's array leave the drawn faces as they are.
        this.faces = faces.clone();
    }

    /**
     * Bit 0 of i picks max x, bit 1 max y and bit 2 max z in the box's frame, then maps the point
     * to the world; for example, 5 (binary 101) is max x, min y, max z.
     */
    private Point3f corner(int i) {
        return new Point3f(boxFrame.transformPoint((i & 1) == 0 ? min[0] : max[0], (i & 2) == 0 ? min[1] : max[1],
                (i & 4) == 0 ? min[2] : max[2]));
    }

    /**
     * The corner indices of each face, in setFaces order: face 0 takes the corners with bit 2
     * clear (-z), face 2 those with bit 0 set (+x), and so on.
     */
    private static final int[][] FACES = { { 0, 2, 3, 1 }, { 0, 1, 5, 4 }, { 1, 3, 7, 5 }, { 3, 2, 6, 7 }, { 2, 0, 4, 6 }, { 4, 5, 7, 6 } };

    @Override
    public RenderResult render(Appearance3 view, Host owner) {
        List<Point3f> quads = new ArrayList<>();
        for (int f = 0; f < 6; f++) {
            if (faces[f]) {
                for (int c : FACES[f]) {
                    quads.add(corner(c));
                }
            }
        }
        if (quads.isEmpty()) {
            return new RenderResult(null);
        }
        QuadArray geometry = new QuadArray(quads.size(), QuadArray.COORDINATES);
        geometry.setCoordinates(0, quads.toArray(new Point3f[0]));
        return new RenderResult(new Shape3D(geometry, sideAppearance(colorOf(this))));
    }

    /** The see-through, two-sided look of side frames, in the part's colour. */
    static Appearance sideAppearance(Color color) {
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRGBColorComponents(null)), ColoringAttributes.SHADE_FLAT));
        appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0f));
        appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, 0.7f));
        return appearance;
    }

    static Color colorOf(Host part) {
        String color = part.getProperty("color");
        return color == null ? Color.YELLOW : Color.decode(color);
    }

    /** The distance from the box's surface: negative inside. */
    @Override
    public double distanceTo(double x, double y, double z) {
        Point3d p = boxFrame.toLocal(new Point3d(x, y, z));
        double[] c = { p.x, p.y, p.z };
        double outside = 0;
        double inside = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            // The signed distance past the nearer face on this axis. For a box from 0 to 2, c = 1
            // gives -1 and c = 3 gives 1. Only positive parts go into outside, so (3, 3, 1) yields
            // the square root of 2, while a point inside yields its largest, least negative d.
            double d = Math.max(min[i] - c[i], c[i] - max[i]);
            outside += d > 0 ? d * d : 0;
            inside = Math.max(inside, d);
        }
        return outside > 0 ? Math.sqrt(outside) : inside;
    }

    @Override
    public BoundingBox buildSnapshot() {
        BoundingBox box = new BoundingBox();
        for (int i = 0; i < 8; i++) {
            box.addPoint(corner(i));
        }
        return box;
    }
}
