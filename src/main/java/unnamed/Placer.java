package unnamed;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/** Lays a pipe run onto the scans: each of its straight pipes is fitted again to the scan points around it. */
public final class Placer {

    private Placer() {
    }

    /** The pipes of the run fitted; -1 when the progress was cancelled or a pipe has too few scan points around it. */
    public static int place(final Measurable run, final List<Obstacle> obstacles, final List<Session2> sources,
            final boolean fitEnds, final int pathIndex, final Path debugPath, final RadiusLimits limits,
            final Map<SampleCache, SampleCache> cache, final int meshSize, final boolean fitStart, final boolean fitEnd,
            final boolean keepRadius, final Cancellation progress) {
        final List<org.jogamp.vecmath.Point3d> points = run.getPoints();
        int placed = 0;
        for (int i = 1; i < points.size(); i++) {
            if (Cancellation.isActive(progress)) {
                return -1;
            }
            final Pipe pipe = new Pipe(null, run.getExportContext());
            pipe.set(points.get(i - 1), points.get(i), run.getRadius());
            final RouteScore score = pipe.refine(sources, obstacles, fitEnds, pathIndex, cache, meshSize);
            if (score == null || !limits.contains(pipe.getRadius(true))) {
                return -1;
            }
            placed++;
        }
        return placed;
    }
}
