package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Tuple3d;

/**
 * Fits a 3D line (direction and origin) to a point set.
 */
public class LineFit {
    public Point3d origin = null;
    public boolean valid = false;
    public Vector3d direction = null;
    public double residual = 0.0;
    public boolean flagged = false;
    public static final double FRACTION_HINT = 0.01;
    public static final double EPS_STRICT = 1e-6;
    public static final double EPS_COARSE = 1e-4;
    public static final double EPS_LOOSE = 1e-5;
    public static final double UNIT = 1.0;
    public static final double TENTH = 0.1;
    private static final String[] STRINGS;

    static {
        String[] decoded = new String[6];
        int count = 0;
        String packed = ",9DX`bUm'\u001b\u000b\u0013@\"ONOoT,/HYleTe$O\u0011)\u0014@\"ONOoT,cOD}&Fe?UNm/";
        int packedLength = ",9DX`bUm'\u001b\u000b\u0013@\"ONOoT,/HYleTe$O\u0011)\u0014@\"ONOoT,cOD}&Fe?UNm/"
                .length();
        char chunkLength = '\u000b';
        int pos = -1;
        int key = 35;
        int part = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 47;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 2;
                        break;
                    case 3:
                        mask = 8;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 37;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (part == 0) {
                break;
            }
            packed = "u\u0009c&BNz\u0001\u0016coJ_~\u0001\u0012c&BBy\u0001\u0012dc\u0004GdO\u0003\"-o\u0009,vKBcU\u0015,hAJ\u007f\u0001\u0012dc\u0004ZxD\u0014u&TDdO\u0012,`KY-@F`oJN-G\u000fx\u0009\u0001\u0009~oCBc\u001bF";
            packedLength = "u\u0009c&BNz\u0001\u0016coJ_~\u0001\u0012c&BBy\u0001\u0012dc\u0004GdO\u0003\"-o\u0009,vKBcU\u0015,hAJ\u007f\u0001\u0012dc\u0004ZxD\u0014u&TDdO\u0012,`KY-@F`oJN-G\u000fx\u0009\u0001\u0009~oCBc\u001bF"
                    .length();
            chunkLength = '\u001f';
            pos = -1;
            key = 14;
            part = 0;
        }
        STRINGS = decoded;
    }

    @Override
    public String toString() {
        if (origin == null || direction == null) {
            return STRINGS[2];
        }
        return STRINGS[1] + direction.x + " " + direction.y + " " + direction.z
                + STRINGS[5] + origin.x + " " + origin.y + " " + origin.z
                + STRINGS[0] + residual;
    }

    public static LineFit fromPoints(List<?> items, int minPoints, boolean loose) {
        String[] stateGuard = Setup.createState();
        LineFit result = new LineFit();
        if (items == null) {
            return result;
        }
        if (items.isEmpty() || items.size() < minPoints) {
            return result;
        }

        Vector3d dir = new Vector3d(0.0, 0.0, 0.0);
        double[] cov = new double[3];
        double[] vec = new double[4];
        double[] dist = new double[items.size()];
        short[] usedFlag = new short[items.size()];

        for (int i = 0; i < items.size(); i++) {
            usedFlag[i] = 1;
        }

        double residual = Double.POSITIVE_INFINITY;
        int active = usedFlag.length;
        boolean done = false;
        while (!done) {
            residual = LineSolver.solve(items, usedFlag, dist, cov, vec);
            if (!loose || residual < EPS_STRICT) {
                done = true;
                if (stateGuard != null) {
                    break;
                }
            }

            // Find the distance below which more than half of the points lie
            double cutoff = 0.5;
            Histogram hist = new Histogram(dist, usedFlag, 100);
            double mn = hist.getMin();
            int[] bins = hist.getCounts();
            long total = hist.getTotal();
            double binWidth = hist.getBinWidth();
            int acc = 0;
            double thr = 0.0;
            int bi = 0;
            boolean checkBound = stateGuard != null;
            while (!checkBound || bi < bins.length - 1) {
                checkBound = true;
                thr = mn + (bi + 1) * binWidth;
                acc += bins[bi];
                if (acc > cutoff * total) {
                    break;
                }
                bi++;
            }

            // Drop points at or beyond the threshold and keep at most half of the active points
            int clamp = (int) (active * cutoff);
            int kept = 0;
            for (int k = 0; k < dist.length; k++) {
                if (usedFlag[k] == 1) {
                    if (dist[k] >= thr) {
                        usedFlag[k] = 0;
                        if (stateGuard != null) {
                            continue;
                        }
                    }
                    if (kept < clamp) {
                        kept++;
                        if (stateGuard == null) {
                            usedFlag[k] = 0;
                        }
                    } else {
                        usedFlag[k] = 0;
                    }
                }
            }

            if (kept < minPoints) {
                done = true;
                if (stateGuard != null) {
                    break;
                }
            }
            active = kept;
        }

        dir.set(cov);
        dir.normalize();

        double[] mean = new double[3];
        PointStats.centroid(items, usedFlag, mean);

        result.origin = new Point3d(mean[0], mean[1], mean[2]);
        result.valid = true;
        result.direction = dir;
        result.residual = residual;
        return result;
    }

    public static LineFit fitAcrossCurves(Point3d query, ExportContext ctx, double tolerance,
                                          List<Session2> sessions, int maxIterations,
                                          List<Obstacle> exclusions, boolean useHull, int seedMode,
                                          boolean fit2d, boolean loose) {
        CurveGraphic graphic = new CurveGraphic(null, ctx);
        graphic.setScale(tolerance, false);
        String[] guard = Setup.createState();
        graphic.setOrigin(query, ctx, false);
        graphic.build();

        Map extraMap = null;
        List preds = new ArrayList<>();
        preds.add(new ExcludedLeg(graphic));

        Map<Session2, List<DockItem>> grouped = Setup.collect(
                preds, sessions, exclusions, maxIterations, useHull, seedMode,
                null, 0, LegItem::new, extraMap);
        if (grouped == null) {
            return null;
        }

        Point3d hint = null;
        List<Object> pool = new ArrayList<>();
        for (Map.Entry<Session2, List<DockItem>> entry : grouped.entrySet()) {
            List<DockItem> samples = entry.getValue();
            if (ObjectUtils.isEmpty(samples) && guard != null) {
                continue;
            }
            ExportContext cctx = entry.getKey().getExportContext();
            if (cctx != null && hint == null) {
                Environment house = cctx.getEnvironment();
                if (house != null) {
                    Iterator<DockItem> iterator = samples.iterator();
                    boolean checkNext = guard != null;
                    while (!checkNext || iterator.hasNext()) {
                        checkNext = true;
                        Item it = house.lookup(iterator.next().getId());
                        if (it != null) {
                            hint = CoordinateMapper.resolve(it.getOptions(), cctx, ctx);
                            if (guard != null) {
                                break;
                            }
                        }
                    }
                }
            }
            Matrix4d mat = CoordinateMapper.matrixFor(cctx, ctx);
            if (mat != null) {
                Iterator<DockItem> iterator = samples.iterator();
                boolean checkNext = guard != null;
                while (!checkNext || iterator.hasNext()) {
                    checkNext = true;
                    TransformedSample ts = TransformedSample.wrap(iterator.next());
                    ts.applyTransform(mat);
                    pool.add(ts);
                }
                if (guard != null) {
                    continue;
                }
            }
            pool.addAll(samples);
        }

        int minPts = Math.max(FitConfig.minPoints, (int) (FitConfig.pointFraction * pool.size()));
        LineFit fit = fromPoints(pool, minPts, loose);
        if (fit == null || fit.direction == null) {
            return null;
        }
        if (fit2d) {
            MathUtil.adjust(fit.direction, FitConfig.adjustment);
        }
        if (hint != null) {
            Vector3d toQuery = MathUtil.difference(hint, query);
            if (MathUtil.dot(fit.direction, toQuery) > 0.0) {
                fit.direction.negate();
            }
        }
        return fit;
    }

    public static LineFit fitWithCount(Point3d query, ExportContext ctx, int k, List<DockItem> seeds) {
        int minPts = FitConfig.minPoints;
        List<DockItem> itemsList = PointStats.nearest(query, ctx, k, 0.01f, seeds, 3 * minPts);
        if (itemsList == null) {
            Log.logger.error(STRINGS[4]);
            return null;
        }
        return fromPoints(itemsList, minPts, true);
    }

    public static LineFit fitWithTolerance(Point3d query, ExportContext ctx, double tol, List<DockItem> seeds) {
        int minPts = FitConfig.minPoints;
        List<DockItem> pts = PointStats.nearest(query, ctx, 100, (float) tol, seeds, minPts);
        if (pts != null && pts.size() >= minPts) {
            return fromPoints(pts, minPts, false);
        }
        Log.logger.error(STRINGS[3]);
        return null;
    }

    public static LineFit fitFromHit(Point3d pt, double tol, Session2 si, boolean fit2d) {
        if (pt == null || si == null) {
            return null;
        }
        List<Session2> wrapper = new ArrayList<>();
        wrapper.add(si);
        return fitAcrossCurves(pt, si.getExportContext(), tol, wrapper, 2, null, false, 0, fit2d, true);
    }

    public static FrameSet fitTransformed(Point3d origin, Vector3d dirHint, ExportContext worldCtx,
                                          ExportContext liftedCtx, double tol, List<Session2> sessions,
                                          int maxIter, List<Obstacle> excls, boolean useHull,
                                          int seedMode, boolean fit2d, boolean loose, double maxResidual) {
        Point3d liftedOrigin = CoordinateMapper.resolve(origin, worldCtx, liftedCtx);
        Vector3d liftedDir = CoordinateMapper.resolve(dirHint, worldCtx, liftedCtx);
        LineFit sub = fitAcrossCurves(liftedOrigin, liftedCtx, tol, sessions, maxIter, excls, useHull, seedMode, fit2d, loose);
        if (sub == null || sub.direction == null) {
            return null;
        }
        if (sub.residual > maxResidual) {
            return null;
        }
        Vector3d resultDir = new Vector3d(sub.direction);
        if (liftedDir != null && MathUtil.dot(resultDir, liftedDir) < 0.0) {
            resultDir.negate();
        }
        FrameSet fs = new FrameSet();
        fs.setOrigin((Tuple3d) origin);
        fs.addShape(new org.jogamp.vecmath.Vector3f(resultDir), false);
        return fs;
    }
}
