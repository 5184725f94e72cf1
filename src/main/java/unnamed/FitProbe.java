package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** Probes the scan points about a point for the cross-section of a pipe through it. */
public final class FitProbe {

    /** The directions a pipe is looked for along when none is given: the axes and the diagonals between them. */
    public static final List<Vector3d> directions = new ArrayList<>();

    static {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    // one of each opposite pair: the first coordinate that is not 0 is positive
                    final int first = x != 0 ? x : y != 0 ? y : z;
                    if (first > 0) {
                        final Vector3d d = new Vector3d(x, y, z);
                        d.normalize();
                        directions.add(d);
                    }
                }
            }
        }
    }

    private FitProbe() {
    }

    /**
     * The section of a pipe through the point: the scan points of the sources within the thickness of it are cut across
     * each direction (those given, else {@link #directions}), and the section that fits best is taken; null if none fits.
     */
    public static ProbeResult probe(final Point3d point, final Vector3d[] directionHints, final double thickness,
            final double tolerance, final double density, final RadiusLimits bounds, final ExportContext info,
            final List<Session2> sources, final List<Obstacle> obstacles, final boolean fitEnds, final int pathIndex,
            final Path debugPath, final String label, final boolean debug, final Map<SampleCache, SampleCache> cache,
            final int meshSize) {
        final CurveGraphic around = new CurveGraphic(null, info);
        around.setOrigin(point, info, false);
        // a point on the surface of the widest pipe traced: its whole section lies within twice that radius
        final double extent = thickness + 2.0 * Config4.maxRadius;
        around.setScale(extent, false);
        final List<DockItem> samples = Setup.computeLegs(List.of(new ExcludedLeg(around)), sources, obstacles, info,
                meshSize, fitEnds, pathIndex, null, 0, LegItem::new, cache);
        ProbeResult best = null;
        for (final Vector3d direction : directionHints != null ? List.of(directionHints) : directions) {
            final LocalFrame frame = new LocalFrame();
            frame.setOrigin(point);
            frame.setAxis(direction, false);
            final ProbeResult found = probeFrame(frame, 2.0 * extent, 2.0 * extent, null, info, samples, bounds, null,
                    null, debug, tolerance, density, Config4.probeResolution, 0.0, Double.POSITIVE_INFINITY,
                    Config4.probeSamples);
            if (found != null && (best == null || found.error < best.error)) {
                best = found;
            }
        }
        return best;
    }

    /**
     * The section of a pipe across the frame's axis nearest its origin, among the sections of the slice of the samples
     * (width by height, the probe's thickness) whose radius lies between min and max and within the limits; null if none.
     */
    public static ProbeResult probeFrame(final LocalFrame frame, final double width, final double height, final Object unused,
            final ExportContext info, final List<DockItem> samples, final RadiusLimits bounds, final Object unusedA,
            final Object unusedB, final boolean debug, final double tolerance, final double density, final double resolution,
            final double minRadius, final double maxRadius, final int minSamples) {
        if (samples == null) {
            return null;
        }
        ProbeResult nearest = null;
        double nearestDistance = Double.POSITIVE_INFINITY;
        final Point3d origin = frame.toWorld(0, 0, 0);
        for (final ProbeResult section : SegmentTrace.sections(frame, width, height, samples, Config4.probeSize,
                Math.max(resolution, 2.0 * Config4.sampleSpacing), tolerance, density, minSamples, bounds)) {
            final double d = origin.distance(new Point3d(section.getX(), section.getY(), section.getZ()));
            if (section.weight >= minRadius && section.weight <= maxRadius && d < nearestDistance) {
                nearest = section;
                nearestDistance = d;
            }
        }
        return nearest;
    }

    /** Whether a section's radius matches the pipe's: within a quarter of it. */
    public static boolean accepts(final double sectionRadius, final double radius) {
        return Math.abs(sectionRadius - radius) <= 0.25 * radius;
    }
}
