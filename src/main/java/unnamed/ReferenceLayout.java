package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** The layout values of a shape measured against its reference shape (see AppSettings.findReference). */
public final class ReferenceLayout {
    private ReferenceLayout() {
    }

    /**
     * The offsets (metres) of the reference's fitted centre from the shape's fitted centre along the shape's base frame x and y,
     * under the lookup keys referenceOffsetX and referenceOffsetY; null when a fitted frame is missing.
     */
    public static Settings2 create(FrameSet base, FrameSet referenceBase, FrameSet fitted, FrameSet referenceFitted, double width,
            double height, double referenceWidth, double referenceHeight, ExportContext context) {
        if (base == null || fitted == null || referenceFitted == null) {
            return null;
        }
        Point3d from = fitted.getPosition();
        Point3d to = referenceFitted.getPosition();
        Vector3d local = base.toLocalVector(to.x - from.x, to.y - from.y, to.z - from.z);
        Settings2 layout = new Settings2();
        layout.put(LookupKey.buildKey("referenceOffsetX", -1, -1, false, false, false, false, false), Double.valueOf(local.x));
        layout.put(LookupKey.buildKey("referenceOffsetY", -1, -1, false, false, false, false, false), Double.valueOf(local.y));
        return layout;
    }
}
