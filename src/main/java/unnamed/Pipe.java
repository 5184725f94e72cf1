package unnamed;

import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/** A straight pipe item of a model: a cylinder from a start to an end point with a radius. */
public class Pipe extends Item2 {

    private final ExportContext info;
    private final Point3d[] ends = {new Point3d(), new Point3d()};
    private double radius;
    private boolean editable = true;
    private ItemPlacement placement;

    public Pipe(final AppState2 parent, final ExportContext info) {
        super(0, 0);
        this.info = info;
    }

    @Override
    public ExportContext getExportContext() {
        return info;
    }

    public void set(final Point3d start, final Point3d end, final double radius) {
        ends[0].set(start);
        ends[1].set(end);
        this.radius = radius;
    }

    /** Lays the pipe on the axis of fitted cylinder parameters (CylinderFit) between the points' projections on it. */
    public void setFromParams(final double[] params, final Point3d start, final Point3d end) {
        final Vector3d d = CylinderFit.direction(params);
        final Point3d q = CylinderFit.axisPoint(params);
        for (int side = 0; side < 2; side++) {
            final Point3d p = side == 0 ? start : end;
            final double along = (p.x - q.x) * d.x + (p.y - q.y) * d.y + (p.z - q.z) * d.z;
            ends[side].scaleAdd(along, d, q);
        }
        radius = params[4];
    }

    public Point3d getEndpoint(final int side, final boolean local) {
        return new Point3d(ends[side]);
    }

    public void setEndpoint(final int side, final Point3d point) {
        ends[side].set(point);
    }

    /** The radius (asRadius), or the diameter. */
    public float getRadius(final boolean asRadius) {
        return (float) (asRadius ? radius : 2.0 * radius);
    }

    public double getLength(final boolean local) {
        return ends[0].distance(ends[1]);
    }

    /** The unit direction from start to end. */
    public Vector3d getDirection(final boolean local) {
        return MathUtil.direction(ends[0], ends[1]);
    }

    /** The signed distance of a point from the pipe's surface (negative inside). */
    public double distanceTo(final Point3f p) {
        return CylinderFit.residual(p.x, p.y, p.z, ends[0].x, ends[0].y, ends[0].z, ends[1].x, ends[1].y, ends[1].z, radius);
    }

    /** Whether a point lies in the pipe: between its ends and within its radius. */
    public boolean contains(final Point3f p) {
        final Vector3d d = getDirection(false);
        if (d == null) {
            return false;
        }
        final double along = (p.x - ends[0].x) * d.x + (p.y - ends[0].y) * d.y + (p.z - ends[0].z) * d.z;
        return along >= 0.0 && along <= getLength(false) && distanceTo(p) <= 0.0;
    }

    /** Takes the changed ends and radius: the pipe keeps nothing derived from them. */
    public void update() {
    }

    /** Builds the pipe's shape again: it is drawn from its ends and radius. */
    public void rebuild() {
    }

    /** Tells the pipe's model that it changed. */
    public void markChanged(final ModelChangeType type, final boolean recursive) {
        if (info != null && info.getHandler() != null && placement != null) {
            info.getHandler().fireChange(type, placement.getContext(), recursive, this);
        }
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isStartFixed() {
        return false;
    }

    public boolean isEndFixed() {
        return false;
    }

    public boolean isLocked() {
        return !editable;
    }

    /** Where the pipe is inserted; null while it is in no model. */
    public ItemPlacement getState() {
        return placement;
    }

    /**
     * Fits the pipe again to the scan points of the sources inside it (leaving out the obstacles), and lays it on the
     * fitted axis; the fit's score, or null when too few points lie in it.
     */
    public RouteScore refine(final List<Session2> sources, final List<Obstacle> obstacles, final boolean fitEnds,
            final int pathIndex, final Map<SampleCache, SampleCache> cache, final int meshSize) {
        final Pipe around = new Pipe(null, info);
        around.set(ends[0], ends[1], 1.2 * radius);
        final List<DockItem> samples = Setup.computeLegs(List.of(new ExcludedLeg(around)), sources, obstacles, info, meshSize,
                fitEnds, pathIndex, null, 0, LegItem::new, cache);
        final RouteScore score = new CylinderFit();
        score.setParams(CylinderFit.initialParams(ends[0], ends[1], radius));
        score.fit(samples, null);
        if (Double.isNaN(score.getError())) {
            return null;
        }
        setFromParams(score.getParams(), ends[0], ends[1]);
        return score;
    }
}
