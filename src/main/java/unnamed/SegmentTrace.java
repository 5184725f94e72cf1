package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/** The cross-sections of pipes found in one slice of the scan points, and how sections of many slices chain into pipes. */
public class SegmentTrace {

    /** The sections found. */
    public final List<ProbeResult> points = new ArrayList<>();

    /**
     * The circles in the slice of the points through the frame's plane (its xy plane, thickness across it, width by
     * height about its origin): the points are grouped where they lie closer than the separation, and each group whose
     * circle fits them within the tolerance, around the share density of its perimeter, with at least minSamples points
     * and a radius the limits allow is a section. With debug and an output folder the sections are written to the
     * file title.csv there.
     */
    public static SegmentTrace trace(final LocalFrame frame, final double width, final double height, final ExportContext info,
            final List<DockItem> points, final double resolution, final double offsetX, final double offsetY,
            final Path output, final String title, final boolean debug, final RadiusLimits limits, final double tolerance,
            final double thickness, final double separation, final double density, final int minSamples) {
        final SegmentTrace trace = new SegmentTrace();
        trace.points.addAll(sections(frame, width, height, points, thickness, separation, tolerance,
                density, minSamples, limits));
        if (debug && output != null) {
            final StringBuilder csv = new StringBuilder("x,y,z,radius,error,points\n");
            for (final ProbeResult p : trace.points) {
                csv.append(String.format(java.util.Locale.ROOT, "%.5f,%.5f,%.5f,%.5f,%.6f,%d%n", p.getX(), p.getY(), p.getZ(),
                        p.weight, p.error, p.count));
            }
            try {
                Files.writeString(output.resolve(title + ".csv"), csv);
            } catch (IOException e) {
                Log.logger.error(Log.stackTrace(e));
            }
        }
        return trace;
    }

    /** The sections of a slice (see {@link #trace}), largest group first. */
    static List<ProbeResult> sections(final LocalFrame frame, final double width, final double height,
            final List<DockItem> points, final double thickness, final double separation, final double tolerance,
            final double density, final int minSamples, final RadiusLimits limits) {
        final Map<Long, List<double[]>> cells = new HashMap<>();
        for (final DockItem item : points) {
            final Point3d p = new Point3d(item.getPosition());
            final double z = frame.localZ(p);
            if (Math.abs(z) > 0.5 * thickness) {
                continue;
            }
            final double x = frame.localX(p);
            final double y = frame.localY(p);
            if (Math.abs(x) > 0.5 * width || Math.abs(y) > 0.5 * height) {
                continue;
            }
            cells.computeIfAbsent(key((int) Math.floor(x / separation), (int) Math.floor(y / separation)),
                    k -> new ArrayList<>()).add(new double[] {x, y});
        }
        final List<List<double[]>> groups = new ArrayList<>();
        final java.util.Set<Long> done = new java.util.HashSet<>();
        for (final Long start : cells.keySet()) {
            if (!done.add(start)) {
                continue;
            }
            final List<double[]> group = new ArrayList<>();
            final java.util.ArrayDeque<Long> queue = new java.util.ArrayDeque<>(List.of(start));
            while (!queue.isEmpty()) {
                final long cell = queue.poll();
                group.addAll(cells.get(cell));
                final int i = (int) (cell >> 32);
                final int j = (int) cell;
                for (int di = -1; di <= 1; di++) {
                    for (int dj = -1; dj <= 1; dj++) {
                        final long next = key(i + di, j + dj);
                        if (cells.containsKey(next) && done.add(next)) {
                            queue.add(next);
                        }
                    }
                }
            }
            groups.add(group);
        }
        groups.sort((a, b) -> b.size() - a.size());
        final List<ProbeResult> found = new ArrayList<>();
        for (final List<double[]> group : groups) {
            if (group.size() < Math.max(3, minSamples)) {
                continue;
            }
            final double[] circle = fitCircle(group);
            if (circle == null || circle[3] > tolerance || (limits != null && !limits.contains(circle[2]))
                    || coverage(group, circle) < density) {
                continue;
            }
            final ProbeResult section = new ProbeResult(frame.toWorld(circle[0], circle[1], 0.0), circle[2],
                    new Direction(frame.getAxis()));
            section.error = circle[3];
            section.count = group.size();
            found.add(section);
        }
        return found;
    }

    private static long key(final int i, final int j) {
        return ((long) i << 32) | (j & 0xffffffffL);
    }

    /** The circle through the points in the plane (algebraic fit): centre x, y, radius and RMS distance; null when none. */
    static double[] fitCircle(final List<double[]> points) {
        double mx = 0;
        double my = 0;
        for (final double[] p : points) {
            mx += p[0];
            my += p[1];
        }
        mx /= points.size();
        my /= points.size();
        final double[][] m = new double[3][4];
        for (final double[] p : points) {
            final double x = p[0] - mx;
            final double y = p[1] - my;
            final double[] row = {x, y, 1.0};
            final double b = -(x * x + y * y);
            for (int a = 0; a < 3; a++) {
                for (int c = 0; c < 3; c++) {
                    m[a][c] += row[a] * row[c];
                }
                m[a][3] += row[a] * b;
            }
        }
        for (int c = 0; c < 3; c++) {
            int pivot = c;
            for (int r = c + 1; r < 3; r++) {
                if (Math.abs(m[r][c]) > Math.abs(m[pivot][c])) {
                    pivot = r;
                }
            }
            if (Math.abs(m[pivot][c]) < 1e-300) {
                return null;
            }
            final double[] t = m[c];
            m[c] = m[pivot];
            m[pivot] = t;
            for (int r = c + 1; r < 3; r++) {
                final double f = m[r][c] / m[c][c];
                for (int j = c; j < 4; j++) {
                    m[r][j] -= f * m[c][j];
                }
            }
        }
        final double[] s = new double[3];
        for (int r = 2; r >= 0; r--) {
            double v = m[r][3];
            for (int j = r + 1; j < 3; j++) {
                v -= m[r][j] * s[j];
            }
            s[r] = v / m[r][r];
        }
        final double cx = -s[0] / 2.0;
        final double cy = -s[1] / 2.0;
        final double r2 = cx * cx + cy * cy - s[2];
        if (!(r2 > 0.0)) {
            return null;
        }
        final double r = Math.sqrt(r2);
        double sum = 0.0;
        for (final double[] p : points) {
            final double d = Math.hypot(p[0] - mx - cx, p[1] - my - cy) - r;
            sum += d * d;
        }
        return new double[] {mx + cx, my + cy, r, Math.sqrt(sum / points.size())};
    }

    /** The share of 36 sectors around the circle that hold points. */
    private static double coverage(final List<double[]> points, final double[] circle) {
        final boolean[] hit = new boolean[36];
        for (final double[] p : points) {
            final double angle = Math.atan2(p[1] - circle[1], p[0] - circle[0]) + Math.PI;
            hit[Math.min(35, (int) (angle / (2.0 * Math.PI) * 36))] = true;
        }
        int count = 0;
        for (final boolean h : hit) {
            count += h ? 1 : 0;
        }
        return count / 36.0;
    }

    /**
     * Chains the sections of successive slices into pipes: a section continues a chain whose last section's centre lies
     * within the separation of the pipe's axis through it (across it), at most the distance away along it, with about
     * its radius. The chains of at least two sections, each in slice order.
     */
    public static List<List<ProbeResult>> cluster(final List<List<ProbeResult>> traces, final double separation,
            final double distance, final boolean sameRadius, final boolean dropSingles) {
        final List<List<ProbeResult>> chains = new ArrayList<>();
        for (final List<ProbeResult> slice : traces) {
            final List<List<ProbeResult>> extended = new ArrayList<>();
            for (final ProbeResult section : slice) {
                List<ProbeResult> best = null;
                double bestAcross = separation;
                for (final List<ProbeResult> chain : chains) {
                    if (extended.contains(chain)) {
                        continue;
                    }
                    final ProbeResult last = chain.get(chain.size() - 1);
                    final double dx = section.getX() - last.getX();
                    final double dy = section.getY() - last.getY();
                    final double dz = section.getZ() - last.getZ();
                    final double[] axis = last.getDirection().toArray();
                    final double along = Math.abs(dx * axis[0] + dy * axis[1] + dz * axis[2]);
                    final double across = Math.sqrt(Math.max(0.0, dx * dx + dy * dy + dz * dz - along * along));
                    final boolean radiusFits = !sameRadius
                            || Math.abs(section.weight - last.weight) <= 0.2 * Math.max(section.weight, last.weight);
                    if (along <= distance && across <= bestAcross && radiusFits) {
                        best = chain;
                        bestAcross = across;
                    }
                }
                if (best == null) {
                    best = new ArrayList<>();
                    chains.add(best);
                }
                best.add(section);
                extended.add(best);
            }
        }
        if (dropSingles) {
            chains.removeIf(chain -> chain.size() < 2);
        }
        return chains;
    }

    /** The probes that found the same pipe: those found, whose radius is within a quarter of their median radius. */
    public static List<Integer> select(final ProbeResult[] probes) {
        final List<Double> radii = new ArrayList<>();
        for (final ProbeResult probe : probes) {
            if (probe != null) {
                radii.add(probe.weight);
            }
        }
        final List<Integer> selected = new ArrayList<>();
        if (radii.isEmpty()) {
            return selected;
        }
        radii.sort(null);
        final double median = radii.get(radii.size() / 2);
        for (int i = 0; i < probes.length; i++) {
            if (probes[i] != null && Math.abs(probes[i].weight - median) <= 0.25 * median) {
                selected.add(i);
            }
        }
        return selected;
    }
}
