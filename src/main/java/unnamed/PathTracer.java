package unnamed;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.ObjectUtils;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jogamp.vecmath.Tuple3d;

/**
 * Traces pipe routes through sampled point data and fits cylinders to them.
 */
public class PathTracer {

    private static final String[] strings;

    static {
        String[] decoded = new String[107];
        int count = 0;
        String data = "0\u0018F9\u0014G\u000cy\u0018_8\u000e@\u001co\u0018F?\rLX\u0013LQBv\u001bH\u0011f]Rz]L\nxWDl]\u0009gYN$\u001cM\u0011\u007fK\u000bNQD3\u001e]\u0011eV\u000cv\u0009&\u0018D7\u0019@\ry\u0018\u001f^PSv\rF\u0011dLEv\u001c[\u001d*LY9]O\u001d}\u0018B9]]\nk[S\u00140\u0018F9\u0014G\u000cy\u0018Y8]Z\rx^W5\u0018\u0009\u0006x]B#\u000fG\u000fLQB\"\u0018MXxYR?\u0008ZB*\u0008I]X\"\u0018[B*\u0004*LYv K\u0018^?\u0013]XzW_8\u0009\u0009\u0011y\u0018Y0\u001b\u0009\u000cb]\u0016&\u0014Y\u001d*ZOv\u0001R\u0009LQBv\u000eJ\u0017x]\u0009gQX$\u001cM\u0011\u007fK\u0008kKE3\u0010K\u0014s\u000eDW\u0016>\u0014G\u000c*HY?\u0013]\u000b\u000e^JW5\u0014G\u001f*KZ?\u001eL\u000b\u0008&\u0018S$\u000fF\n* K\u0018^?\u0013]XzW_8\u0009\u0009\u0011y\u0018Y0\u001b\u0009\u000cb]\u0016&\u0014Y\u001d*ZOv\u0011DW\u0016&\u0014Y\u001d*LYv\u000fL\u001ecVS\u001dDW\u0016%\u001cD\u0008f]\u00168\u0018H\n*L^3]A\u0011dL\u0016&\u0012@\u0016~\u001aX]P?\u0013@\u0016m\u0018B>\u0018\u0009\u000bo[B?\u0012GXlWC8\u0019)EVSv\u000eL\u001b~QY8]O\u0017\u007fVRl]@\u000cy\u0018R?\u000fL\u001b~QY8]@\u000b*LW=\u0018G\u000bzYB>P]\nk[S$\u0002*U\u0013LQBv\u001bH\u0011f]Rz]L\nxWDl]\u001aDW\u0016%\u001cD\u0008f]Ev\u001c[\u0017\u007fVRv\u0009A\u001d*KS3\u0019\u0010X]P?\u0009]\u0011d_\u00167\u0011F\u0016m\u0018\u0005Y[Y$\u0018\u001d^PSv\u001b@\nyL\u0016&\u000fF\u001ao\u0018P9\u0008G\u001c*VY\"\u0015@\u0016m\u000c*H_&\u0018ZXlWC8\u0019\u0010X]P?\u0009]\u001dn\u0014\u00163\u000f[\u0017x\u0018\u0014M]X3\u000fH\u000ccVQv\u001eP\u0014cVR3\u000fZ\u0012\"\u001d\u0018e\u001b\u0005X/\u0016\u00050Q\u0009]$\u000bP\u007f\u0009&\u0018D7\u0019@\ry\u0018\rBQX\"]Y\u0017cVB%G\u0009\u0010^JW5\u0018\u0009\u0012eZ\u00162\u0012G\u001d0\u0018\u0009LQBv\u0018[\neJ\u0005ZQF3]\u0005lWC8\u0019\u000bNQD3\u001e]\u0011eV\u000cv\u00150\u0018F9\u0014G\u000cy\u0018_8\u000e@\u001co\u0018F?\rLX\u0014OVRv\u001bF\rd\\\u00164\u0004\u0009\u0008xWT?\u0013N\u0007yS_&\u001b@\u000c\u0005zJY4\u0018\u0019YY[&\u0011L\u000b*YD9\u0008G\u001c*L^3]Z\u001do\\\u000cv\u001d^PSv\u001b@\nyL\u0016&\u000fF\u001ao\u0018P9\u0008G\u001c*VY\"\u0015@\u0016m\u0010X]P?\u0009]\u0011d_\u00167\u0011F\u0016m\u0018\u0008oVR0\u0014Q\u001dn\u0010X]P?\u0009]\u001dn\u0014\u00163\u000f[\u0017x\u0018\u000c^JW5\u0014G\u001f*\\Y8\u0018\u0012ZW_8\u0009ZXm]X3\u000fH\u000co\\\u000cv\u0013zYB>)[\u0019i]Dx\r[\u0017mJS%\u000e\u0006cVE3\u000f]\u0005OJD9\u000f2DW\u0016%\u0018J\u000ccWXv\u001bF\rd\\\u000cv\u000eL\u001dnQX1]^\u0011~P\u00167]Z\u0008b]D3]F\u001e*JW2\u0014\\\u000b*\u0004Y]S2\u0001P\u0004*LYv)EVSv\u000eL\u001b~QY8]O\u0017\u007fVRl]@\u000cy\u0018R?\u000fL\u001b~QY8]@\u000b*LW=\u0018G\u0008&\u0018S$\u000fF\n*";
        int dataLength = data.length();
        char chunkLength = '\u0015';
        int offset = -1;
        outer: while (true) {
            int key = 14;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int currentKey = key;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "\u0018\u0011\u001f0]\nIl\u000e\u001fyU\u001bMl\u0011\u001e0K\u0006N)\u0003lBP\u0006?\u0012\u0019s^\u001c#\u0018\u0016\u00150K\u0006N)^\u0012uW\u0000P+\rPdTO_\"\u0011\u0004x^\u001d\u001e<\u000c\u001fz^\u000cJ\u001d\u0002\u0011PcZ\u0002N \u001bP~^\u000eLl\n\u0018u\u001b\u0007W\"\nP`T\u0006P8\u0014\n\u0017\u0004d^\u000b\u001e*\u000c\u001f}\u001b\u001bV)^\u0003u^\u000b\u000b\u0008\u0017\u0002uX\u001bW#\u0010J0\u0008`^\u0015bI\u0000Ll\u000f\u001f\u001b\u0017}^\u0001Jl\u001b\u0002bT\u001d\u0004l\u0005(\u001b\u0012e\\\u0004\u001f\u001b\u0015t\u000e\u0002\u0011PxR\u0001Jl\u000e\u001fyU\u001bM\u0004\u0009\u0010\u00140\u0006 \u0011\u0013{^\u000b\u0012d[^#]C\u001eiPCv\u0017O\u001bbM\u00169\u000e\u000f\u0007\u001cyU\u000b[>^\u0016bT\u0002\u001e\u0019\u001f\u001f\u001d`W\nMl\u001f\u0002\u007fN\u0001Zl\n\u0018u\u001b\u001c[)\u001aJ0\n?\n\u0011bO\u0009W4\u001b\u0014\u0003l@P2\u0002\u0011Pc^\u000cJ%\u0011\u001e0]\u0000K\"\u001aJ0H\n[(\u0017\u001ew\u001b\u0018W8\u0016Pq\u001b\u001cN$\u001b\u0002u\u001b\u0000Xl\u000c\u0011tR\u001aMl\u0008\u000f\u001b\u001ed^\u001d\u0004l\u0003l@P\r\u0004\u0017\u001ed\u001b\u001fQ%\u0010\u0004c\u0001O\u001a\u001e\u001b\u0016yU\u0006P+^\u0004x^OM)\u001d\u0004yT\u0001\u001e*\u0011\u0005~_\u0002l\u0013\u0008\u001e\u001f\u0014yN\u001c\u0004l\u0006\"\u0011\u0004y]\u0016\u0014\n\u0017\u0004d^\u000b\u001e*\u000c\u001f}\u001b\u001bV)^\u0003u^\u000b\u001a\u0002\u0011PcZ\u0002N \u001b\u00030Z\u001dQ9\u0010\u00140O\u0007[l\r\u0015u_\u0002v^\u0007`^\u0013uW\u0003\u001e\u0001\u0015\u00068\u001f\u0002w^\u001b\u000f\n\u0017\u0004d^\u000b\u001e>\u001f\u0014yN\u001c\u0004l\u0014\u0009\u0010\u00140]\u0000K\"\u001aPrBON>\u0011\u0012yU\u0008\u0008`^\u0015bI\u0000Ll\u0011\u0002\u0011P`R\u001f[l\n\u001f0I\nX%\u0010\u0015\u0003lBP\u0012\n\u0017\u0004d^\u000b\u001e(\u0017\u0002uX\u001bW#\u0010J0\u0004\u0009\u0010\u00140\n\u001c\u0017\u0000u\u001b\u0009L#\u0013P\u0008\u001e\u001f\u0014yN\u001c\u0004l\u0007`^\u0013uW\u0003\u001e\u0009\"\u0011\u00040]\u0000K\"\u001a\u0014v^\u0000\u007fR\u0001J?^\u001f~\u001b\u001cK>\u0018\u0011s^O";
                                    dataLength = data.length();
                                    chunkLength = '\u0016';
                                    offset = -1;
                                    break;
                            }
                            key = 72;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int position = index;
                    while (true) {
                        char c = chars[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 4;
                                break;
                            case 1:
                                salt = 54;
                                break;
                            case 2:
                                salt = 56;
                                break;
                            case 3:
                                salt = 88;
                                break;
                            case 4:
                                salt = 115;
                                break;
                            case 5:
                                salt = 39;
                                break;
                            default:
                                salt = 118;
                                break;
                        }
                        chars[position] = (char) (c ^ (currentKey ^ salt));
                        index++;
                        if (currentKey != 0) {
                            checkDone = true;
                            break;
                        }
                        position = currentKey;
                    }
                }
            }
        }
    }

    public static Pipe createRoute(List<Session2> sessions, Pipe pipe, Point3d start, ExportContext info, boolean fitEnds, int pathIndex, boolean limitsEnabled, double minRadius, double maxRadius, boolean skipFit, ExportContext debugContext, Context6 context, int meshSize) {
        TraceState state = new TraceState(limitsEnabled, minRadius, maxRadius);
        state.setup(start, info);
        state.anchor = null;
        state.skipFit = skipFit;
        state.setSources(sessions);
        state.debugPath = ExportFormat2.DebugMode.isEnabled() ? debugContext.getPath() : null;
        Map<SampleCache, SampleCache> cache = new HashMap<>();
        Pipe result = buildShape(pipe, state, null, fitEnds, pathIndex, pipe != null, context, cache, meshSize, true, pipe != null ? pipe.isStartFixed() : false, pipe != null ? pipe.isEndFixed() : false, pipe != null ? pipe.isLocked() : false);

        // release everything cached during the trace
        for (Map.Entry<SampleCache, SampleCache> entry : cache.entrySet()) {
            SampleCache value = entry.getValue();
            if (value != null) {
                value.release();
            }
        }

        return result;
    }

    public static SegmentResult searchRoute(TraceState state, List<Obstacle> obstacles, boolean fitEnds, int pathIndex, Context6 context, double thickness, double probeTolerance, double probeDensity, double spacing, Map<SampleCache, SampleCache> cache, int meshSize) {
        double hintTolerance = 0.01;
        ExportContext info = context != null ? context.getExportContext() : null;
        ModelFactory factory = info != null ? info.getFactory() : null;
        ProjectNode handler = info != null ? info.getHandler() : null;
        boolean bothEnds = state.p1Hint != null && state.p2Hint != null;
        Parent parent = null;

        Vector3d[] directionHints = null;

        if (state.directionHint != null) {
            Vector3d directionHint = AppContext3.transformDirection(state.directionHint, state.directionSpace, info);
            MathUtil.isValid(directionHint);
            directionHints = new Vector3d[1];
            directionHints[0] = directionHint;
        }

        Point3d[] hintPoints = null;
        Point3d p1 = bothEnds ? AppContext3.transform(state.p1Hint, state.p1Space, info) : null;
        Point3d p2 = bothEnds ? AppContext3.transform(state.p2Hint, state.p2Space, info) : null;
        Vector3d axis = bothEnds ? MathUtil.direction(p1, p2) : null;

        if (state.getHint() == null) {
            if (bothEnds) {
                if (axis != null) {
                    double distance = MathUtil.distance(p1, p2);
                    int pointCount = Math.min(1 + (int) ((float) distance / spacing), Config4.maxHintPoints);
                    double step = pointCount == 1 ? 0.0 : distance / (pointCount - 1);
                    hintPoints = new Point3d[pointCount];

                    for (int n = 0; n < pointCount; n++) {
                        hintPoints[n] = MathUtil.offsetAlong(p1, axis, n * step);
                    }
                } else {
                    hintPoints = new Point3d[1];
                    hintPoints[0] = p1;
                }
            }
        } else {
            hintPoints = new Point3d[1];
            hintPoints[0] = AppContext3.transform(state.getHint(), state.getHintSpace(), info);
        }

        if (hintPoints == null) {
            Log.logger.debug(strings[16]);
            return null;
        }

        Point3d hintPoint = null;
        Point3d center = null;
        Vector3d direction = null;
        double radius = 0.0;

        if (state.debugPath != null) {
            Files2.createDirectories(state.debugPath.resolve(strings[71]));
        }

        Log.logger.debug(strings[36] + hintPoints.length + "");

        ProbeResult[] probes = new ProbeResult[hintPoints.length];

        // first find segments middle points
        for (int n = 0; n < hintPoints.length; n++) {
            if (Cancellation.isActive(state.progress)) {
                return null;
            }

            probes[n] = FitProbe.probe(hintPoints[n], directionHints, thickness, probeTolerance, probeDensity, state.bounds, info, state.getSources(), obstacles, fitEnds, pathIndex, state.debugPath, strings[45] + n, true, cache, meshSize);
        }

        List<Integer> selected = SegmentTrace.select(probes);

        if (!ObjectUtils.isEmpty(selected)) {
            int first = selected.get(0);
            ProbeResult firstProbe = probes[first];

            if (firstProbe == null) {
                Log.logger.error(strings[30]);
                return null;
            }

            center = new Point3d(firstProbe.getX(), firstProbe.getY(), firstProbe.getZ());
            radius = firstProbe.weight;
            hintPoint = hintPoints[first];

            if (selected.size() == 1) {
                Log.logger.debug(strings[23]);
                direction = new Vector3d(firstProbe.getDirection().toArray());
                direction.normalize();
            } else {
                ProbeResult lastProbe = probes[selected.get(selected.size() - 1)];
                Point3d last = new Point3d(lastProbe.getX(), lastProbe.getY(), lastProbe.getZ());
                direction = MathUtil.direction(center, last);

                if (bothEnds) {
                    double weightSum = 0.0;

                    for (Integer n : selected) {
                        weightSum += probes[n].weight;
                    }

                    SegmentResult segment = trySegment(center, last, weightSum / selected.size(), info, state.getSources(), obstacles, fitEnds, pathIndex, cache, meshSize);

                    if (segment != null) {
                        segment.parent = parent;
                        return segment;
                    }
                }
            }
        }

        // refine
        Point3d spanStart = null;
        Point3d spanEnd = null;
        double spanRadius = 0.0;
        double seedRadius = 0.2 * thickness;
        Item2 seed;

        if (center != null && direction != null && hintPoint != null) {
            Log.logger.debug(strings[85]);
            Log.logger.debug(strings[9] + center);
            Log.logger.debug(strings[3] + direction);
            Log.logger.debug(strings[87] + radius);

            spanStart = MathUtil.offsetAlong(center, direction, -spacing / 2.0);
            spanEnd = MathUtil.offsetAlong(center, direction, spacing / 2.0);
            spanRadius = radius;

            seed = new Pipe(null, info);

            Point3d seedStart;
            Point3d seedEnd;

            if (bothEnds) {
                double startOffset = MathUtil.dot(MathUtil.difference(center, p1), direction);
                double endOffset = MathUtil.dot(MathUtil.difference(center, p2), direction);

                seedStart = MathUtil.offsetAlong(center, direction, startOffset);
                seedEnd = MathUtil.offsetAlong(center, direction, endOffset);
            } else {
                seedStart = MathUtil.offsetAlong(center, direction, -thickness / 2.0);
                seedEnd = MathUtil.offsetAlong(center, direction, thickness / 2.0);
            }

            ((Pipe) seed).set(seedStart, seedEnd, 1.2 * radius);
        } else {
            Log.logger.debug(strings[56] + seedRadius + "");

            hintPoint = hintPoints[0];
            seed = new CurveGraphic(null, info);

            ((CurveGraphic) seed).setOrigin(hintPoint, info, false);
            ((CurveGraphic) seed).setScale(0.5 * seedRadius, false);
        }

        if (seed == null) {
            return null;
        }

        seed.freeze();
        seed.setLabel(strings[72], false);

        List<ExcludedLeg> seeds = new ArrayList<>();
        seeds.add(new ExcludedLeg(seed));

        List<DockItem> samples = Setup.computeLegs(seeds, state.getSources(), obstacles, info, meshSize, fitEnds, pathIndex, null, 0, LegItem::new, cache);

        Log.logger.debug(strings[46] + (samples != null ? samples.size() : 0));

        if (ObjectUtils.isEmpty(samples)) {
            Log.logger.debug(strings[90]);
            return null;
        }

        double searchRadius = 0.5 * seedRadius;

        SampleTree tree = new SampleTree(100, 0.01f, samples, info);

        WeightedNode seedNode = tree.findNode(hintPoint.x, hintPoint.y, hintPoint.z, searchRadius);

        if (seedNode == null) {
            Log.logger.debug(strings[66]);
            return null;
        }

        NodeExpander expander = new NodeExpander(tree, seedNode);

        SegmentResult result = new SegmentResult();

        Point3d fitStart = null;
        Point3d fitEnd = null;
        RouteScore firstScore = null;
        RouteScore bestScore = null;
        int bestPass = 0;
        int sampleCount = 0;

        // accumulate samples by measurement count
        BoundingBox bounds = new BoundingBox();
        List<DockItem> collected = new ArrayList<>();
        List<DockItem> batch = new ArrayList<>();
        List<WeightedNode> visited = new ArrayList<>();
        int passes = 0;

        while (true) {
            if (Cancellation.isActive(state.progress)) {
                return null;
            }

            List<WeightedNode> nodes = expander.expandBatch(Config4.expandBatchSize);

            if (expander.isExhausted()) {
                break;
            }

            if (nodes != null) {
                visited.addAll(nodes);

                for (WeightedNode node : nodes) {
                    List<DockItem> items = node.getDockItems();

                    if (items != null) {
                        batch.addAll(items);
                    }
                }
            }

            int total = sampleCount + batch.size();

            if (total > sampleCount + Config4.minBatchSamples) {
                sampleCount = total;

                collected.addAll(batch);
                bounds.add(batch);
                batch.clear();

                passes++;

                SegmentResult refined = refineSpan(collected, bounds, spanStart, spanEnd, spanRadius, state.bounds.getMin(), state.bounds.getMax(), spacing, result);

                if (refined == null) {
                    continue;
                }

                RouteScore score = refined.score;
                fitStart = refined.start;
                fitEnd = refined.end;
                result = refined;

                if (firstScore == null) {
                    firstScore = score;
                    bestScore = firstScore;
                    bestPass = passes;
                } else if (score.getError() < bestScore.getError()) {
                    bestScore = score;
                }

                spanStart = fitStart;
                spanEnd = fitEnd;
                spanRadius = (float) score.getParams()[4];

                if (passes > bestPass + Config4.maxStalePasses || passes >= Config4.maxRefinePasses) {
                    break;
                }
            }

            if (passes > Config4.maxRefinePasses) {
                break;
            }
        }

        if (bestScore == null && spanStart != null && spanEnd != null) {
            collected = samples;
            fitStart = new Point3d(spanStart);
            fitEnd = new Point3d(spanEnd);

            bestScore = new CylinderFit();
            bestScore.setParams(CylinderFit.initialParams(fitStart, fitEnd, spanRadius));

            Vector3d fitAxis = MathUtil.direction(fitStart, fitEnd);
            double length = MathUtil.distance(fitStart, fitEnd);

            short[] inner = new short[collected.size()];

            for (int n = 0; n < collected.size(); n++) {
                Point3f point = collected.get(n).getPosition();

                double along = MathUtil.dotProduct(point.x - spanStart.x, point.y - spanStart.y, point.z - spanStart.z, fitAxis.x, fitAxis.y, fitAxis.z);

                inner[n] = along > 0.0 && along < length ? (short) 1 : (short) 0;
            }

            double[] errors = new double[collected.size()];

            bestScore.fit(collected, inner);

            if (Double.isNaN(bestScore.getError())) {
                Log.logger.debug(strings[1] + bestScore.getError());
                return null;
            }

            Log.logger.debug(strings[67]);
        }

        if (fitStart != null && fitEnd != null) {
            Pipe route = new Pipe(null, info);

            double[] params = bestScore.getParams();

            route.set(fitStart, fitEnd, (float) params[4]);
            route.setFromParams(params, fitStart, fitEnd);

            Point3d routeStart = route.getEndpoint(0, false);
            Point3d routeEnd = route.getEndpoint(1, false);

            double routeRadius = 0.5 * route.getRadius(false);

            double minCoverage = 0.05;

            double cellArea = Config4.sampleSpacing * Config4.sampleSpacing;
            int expected = (int) (6.283185307179586 * routeRadius * route.getLength(false) / cellArea);

            int onSurface = 0;

            for (DockItem sample : collected) {
                if (Math.abs(route.distanceTo(sample.getPosition())) < Config4.surfaceTolerance) {
                    onSurface++;
                }
            }

            if ((double) onSurface / expected < minCoverage) {
                Log.logger.debug(strings[62]);
                return null;
            }

            // every hint point must lie on the fitted surface
            for (Point3d point : hintPoints) {
                double residual = CylinderFit.residual(point.x, point.y, point.z, routeStart.x, routeStart.y, routeStart.z, routeEnd.x, routeEnd.y, routeEnd.z, routeRadius);

                if (Math.abs(residual) > hintTolerance) {
                    Log.logger.debug(strings[11] + residual + strings[86]);
                    return null;
                }
            }

            double fittedRadius = bestScore.getParams()[4];

            Log.logger.debug(strings[95] + (float) fittedRadius + strings[69] + bestScore.getError());

            Vector3d routeDirection = route.getDirection(false);

            Log.logger.debug(strings[100] + routeDirection);

            if (MathUtil.isValid(routeDirection) && !ObjectUtils.isEmpty(collected)) {
                Log.logger.debug(strings[48] + routeDirection + strings[18] + bestScore.getError());

                Point3d extended = MathUtil.offsetAlong(fitStart, routeDirection, route.getLength(false));
                bestScore.getError();

                bestScore = fitLine(fitStart, extended, 0.5F * route.getRadius(false), collected, false);

                double refitRadius = bestScore.getParams()[4];

                if (bestScore != null && bestScore.getError() < Config4.maxFitError && state.bounds.contains(refitRadius)) {
                    route.setFromParams(bestScore.getParams(), fitStart, fitEnd);
                    Log.logger.debug(strings[32] + bestScore.getError());
                }
            }

            route.freeze();
            SegmentResult found = new SegmentResult();

            found.start = fitStart;
            found.end = fitEnd;
            found.route = route;
            found.parent = parent;
            found.score = bestScore;

            return found;
        }

        return null;
    }

    public static SegmentResult trySegment(Point3d start, Point3d end, double radius, ExportContext info, List<Session2> sessions, List<Obstacle> obstacles, boolean fitEnds, int pathIndex, Map<SampleCache, SampleCache> cache, int meshSize) {
        Pipe probe = new Pipe(null, info);

        probe.set(start, end, 1.1 * radius);
        probe.freeze();
        probe.setLabel(strings[57], false);

        Vector3d axis = MathUtil.direction(start, end);
        List<ExcludedLeg> seeds = new ArrayList<>();
        seeds.add(new ExcludedLeg(probe));

        List<DockItem> samples = Setup.computeLegs(seeds, sessions, obstacles, info, meshSize, fitEnds, pathIndex, null, 0, LegItem::new, cache);

        if (ObjectUtils.isEmpty(samples)) {
            return null;
        }

        double[] params = CylinderFit.initialParams(start, end, radius);

        RouteScore score = new CylinderFit();

        score.setParams(params);

        double length = MathUtil.distance(start, end);

        short[] inner = new short[samples.size()];

        for (int n = 0; n < samples.size(); n++) {
            DockItem sample = samples.get(n);
            double along = MathUtil.dotProduct(sample.getX() - start.x, sample.getY() - start.y, sample.getZ() - start.z, axis.x, axis.y, axis.z);

            inner[n] = along > 0.0 && along < length ? (short) 1 : (short) 0;
        }

        score.fitResiduals(samples, inner, new double[samples.size()]);

        double[] fitted = score.getParams();

        double error = score.getError();

        if (!Double.isNaN(error) && !(error > Config4.maxFitError)) {
            double fittedRadius = fitted[4];

            Pipe route = new Pipe(null, info);

            route.set(start, end, (float) fittedRadius);

            Vector3d direction = route.getDirection(false);

            Log.logger.debug(strings[68] + direction);

            Log.logger.debug(strings[70] + error);

            route.freeze();
            SegmentResult result = new SegmentResult();

            result.start = start;
            result.end = end;
            result.route = route;
            result.score = score;

            return result;
        }

        return null;
    }

    private static SegmentResult fitAlongDirection(List<DockItem> samples, Vector3d direction, double maxRadius, double minLength, SegmentResult best) {
        if (ObjectUtils.isEmpty(samples)) {
            return null;
        }

        if (direction != null && direction.lengthSquared() != 0.0) {
            Vector3d axis = new Vector3d(direction);
            axis.normalize();

            LocalFrame frame = new LocalFrame();

            frame.setAxis((Tuple3d) axis, false);

            BoundingBox box = new BoundingBox(frame);
            box.add(samples);

            double sizeX = box.sizeX();
            double sizeY = box.sizeY();

            if (box.sizeZ() < minLength) {
                return null;
            }

            double radius = 0.5 * Math.max(sizeX, sizeY);

            double minX = box.getMin().x;
            double minY = box.getMin().y;
            double minZ = box.getMin().z;
            double maxZ = box.getMax().z;

            Point3d start = frame.toWorld(minX + radius, minY + radius, minZ);
            Point3d end = frame.toWorld(minX + radius, minY + radius, maxZ);

            RouteScore bestScore = best != null ? best.score : null;

            RouteScore score = fitLine(start, end, radius, samples, false);

            if (score != null && !(score.getError() > Config4.maxFitError) && !(score.getParams()[4] > maxRadius)) {
                if (bestScore != null && score.getError() > bestScore.getError()) {
                    return null;
                }

                SegmentResult result = new SegmentResult();
                result.score = score;
                result.start = start;
                result.end = end;

                return result;
            }

            return null;
        }

        return null;
    }

    private static SegmentResult refineSpan(List<DockItem> samples, BoundingBox bounds, Point3d start, Point3d end, double radius, double minRadius, double maxRadius, double spacing, SegmentResult best) {
        if (ObjectUtils.isEmpty(samples)) {
            return null;
        }

        SegmentResult result = null;
        RouteScore bestScore = best != null ? best.score : null;
        Point3d bestStart = best != null ? best.start : null;
        Point3d bestEnd = best != null ? best.end : null;
        SegmentResult current = best;

        if (start == null || end == null || radius == 0.0) {
            for (Object candidate : FitProbe.directions) {
                SegmentResult fitted = fitAlongDirection(samples, (Vector3d) candidate, maxRadius, spacing, current);

                if (fitted != null) {
                    current = fitted;
                    result = fitted;
                }
            }

            return result;
        }

        RouteScore score = fitLine(start, end, radius, samples, false);

        if (score != null && score.getError() < Config4.maxFitError && score.getParams()[4] < maxRadius && score.getParams()[4] > minRadius && (bestScore == null || score.getError() < bestScore.getError())) {
            Vector3d axis = MathUtil.direction(start, end);
            Vector3d fitted = CylinderFit.direction(score.getParams());

            if (MathUtil.dot(fitted, axis) < 0.0) {
                fitted.negate();
            }

            double minAlong = Double.POSITIVE_INFINITY;
            double maxAlong = Double.NEGATIVE_INFINITY;

            Point3f[] corners = bounds.getCorners(false);

            for (Point3f corner : corners) {
                double along = MathUtil.dotProduct(corner.x, corner.y, corner.z, fitted.x, fitted.y, fitted.z);

                if (along < minAlong) {
                    minAlong = along;
                }

                if (along > maxAlong) {
                    maxAlong = along;
                }
            }

            double totalLength = maxAlong - minAlong;

            Point3d middle = MathUtil.midpoint(start, end);

            Point3d spanStart = MathUtil.offsetAlong(middle, fitted, -0.5 * totalLength);
            Point3d spanEnd = MathUtil.offsetAlong(middle, fitted, 0.5 * totalLength);

            result = new SegmentResult();

            result.score = score;
            result.start = spanStart;
            result.end = spanEnd;

            return result;
        }

        return result;
    }

    public static String executeJob(TraceJob job, int index, Map<SampleCache, SampleCache> cache, int meshSize) {
        List<Session2> sessions = job.sessions;
        Point3d start = job.start;
        ExportContext info = job.info;
        boolean fitEnds = job.fitEnds;
        int pathIndex = job.pathIndex;
        String debugName = job.debugName;
        Object hint = job.hint;
        Context6 context = job.context;

        boolean limitsEnabled = Config4.radiusLimitsEnabled;
        double minRadius = Config4.minRadius;
        double maxRadius = Config4.maxRadius;

        TraceState state = new TraceState(limitsEnabled, minRadius, maxRadius);

        state.setup(start, info);
        state.setSources(sessions);
        state.debugPath = debugName != null ? Paths.get(debugName) : null;
        state.extra = null;
        state.logPaths = true;
        state.progress = Scene.getActiveView() != null ? Scene.getActiveView().createProgress() : null;
        Cancellation.start(state.progress, Messages.get(strings[53], new Object[0]));
        state.maxStep = 100.0F;

        if (state.progress != null) {
            state.progress.setIndeterminate(true);
        }

        String label = strings[39] + index;

        state.extra = null;
        state.skipFit = false;
        state.asAssembly = false;

        boolean returnResult = false;
        boolean notifyChanges = false;
        boolean exportItems = true;
        boolean isStartFixed = true;
        boolean isEndFixed = true;
        boolean isLocked = false;
        boolean insertResult = false;

        if (hint instanceof String) {
            // options are stored as key/value parameters; an empty value switches an option on
            Settings2 settings = SettingsParser.parse((String) hint);

            if (settings != null) {
                for (Object item : settings.entries()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    String option = key.toLowerCase();

                    if (option.equals(strings[44])) {
                        state.skipFit = value == null || "true".equals(value);
                    } else if (option.equals(strings[15])) {
                        state.asAssembly = value == null || "true".equals(value);

                        if (state.asAssembly) {
                            state.skipFit = true;
                        }
                    } else if (option.equals(strings[7])) {
                        returnResult = value == null || "true".equals(value);
                    } else if (option.equals(strings[88])) {
                        notifyChanges = value == null || "true".equals(value);
                    } else if (option.equals(strings[79])) {
                        isStartFixed = value == null || "true".equals(value);
                    } else if (option.equals(strings[49])) {
                        isEndFixed = value == null || "true".equals(value);
                    } else if (option.equals(strings[75])) {
                        isLocked = value == null || "true".equals(value);
                    } else if (option.equals(strings[14])) {
                        limitsEnabled = true;
                        minRadius = Double.parseDouble(value.trim());
                    } else if (option.equals(strings[2])) {
                        limitsEnabled = true;
                        maxRadius = Double.parseDouble(value.trim());
                    } else if (option.equals(strings[54])) {
                        insertResult = value == null || "true".equals(value);
                    }
                }
            }

            if (limitsEnabled) {
                state.bounds.setLimits(limitsEnabled, minRadius, maxRadius);
            }
        }

        StageProgressMessage message = new StageProgressMessage();

        message.setStage(ProcessingStage.DETECT);
        message.setStatus(Status.ONGOING);

        SystemBus.publish(new Notification(message));

        Item2 result = createShape(state, null, fitEnds, pathIndex, context, cache, meshSize, notifyChanges, exportItems, isStartFixed, isEndFixed, isLocked);

        String outcome = "";

        message = new StageProgressMessage();
        message.setStage(ProcessingStage.DETECT);

        if (result == null) {
            message.setStatus(Status.DONE_FAIL);
            outcome = strings[105];
        } else {
            if (!StringUtils.isBlank(job.label)) {
                label = job.label;
            }

            if (result instanceof Pipe) {
                float radius = ((Pipe) result).getRadius(false);

                Quantity quantity = new Quantity<>(LengthUnit.METRE, radius);

                label = MessageFormat.format(job.label != null ? job.label : "", quantity.to(LengthUnit.INCH).getValue());
            }

            result.setLabel(label, true);

            if (result.getExportContext() != null && result.getExportContext().getHandler() != null) {
                result.getExportContext().getHandler().fireChange(ModelChangeType.GROUP_MODIFIED, context, false, null);
            }

            if (insertResult) {
                Environment.getInstance().addItem(result);
            }

            message.setStatus(Status.DONE_SUCCESS);
            double length = (result instanceof Measurable) ? ((Measurable) result).getTotalLength() : ((Pipe) result).getLength(false);
            int segments = (result instanceof Measurable) ? ((Measurable) result).getPointCount() - 1 : 1;

            message.setSampleValue(length);
            message.setCount(segments);

            message.setResult(result);
            outcome = strings[40];
        }

        Cancellation.hide(state.progress);

        SystemBus.publish(new Notification(message));

        Log.logger.debug(strings[37] + outcome);

        return returnResult ? outcome : null;
    }

    public static Item2 createShape(TraceState state, List<Obstacle> obstacles, boolean fitEnds, int pathIndex, Context6 context, Map<SampleCache, SampleCache> cache, int meshSize, boolean notifyChanges, boolean exportItems, boolean isStartFixed, boolean isEndFixed, boolean isLocked) {
        Context6 targetContext = context;

        if (targetContext == null) {
            BaseDirectory directory = Environment.getBaseDirectory();
            ModelFactory factory = directory != null ? directory.getFactory() : null;

            targetContext = factory != null && factory.getRoot() != null ? factory.getRoot().getContext() : null;
        }

        ExportContext info = targetContext != null ? targetContext.getExportContext() : null;

        Pipe pipe = buildShape(null, state, obstacles, fitEnds, pathIndex, notifyChanges, targetContext, cache, meshSize, exportItems, isStartFixed, isEndFixed, isLocked);

        if (pipe == null) {
            return null;
        }

        if (!notifyChanges && info != null && info.getFactory() != null && info.getHandler() != null) {
            info.getFactory().insert(pipe, targetContext, new InsertOptions(isStartFixed, isEndFixed, isLocked), exportItems, -1, null);
            info.getHandler().fireChange(ModelChangeType.ITEM_ADDED, context, false, pipe);
        }

        if (!state.asAssembly) {
            return pipe;
        }

        Measurable assembly = convertToAssembly(pipe, state, obstacles, fitEnds, pathIndex, cache, meshSize, exportItems);

        if (assembly == null) {
            return null;
        }

        assembly.setEditable(false);
        assembly.markChanged(ModelChangeType.RECALCULATE_SHAPE, false);

        return assembly;
    }

    public static Measurable convertToAssembly(Pipe pipe, TraceState state, List<Obstacle> obstacles, boolean fitEnds, int pathIndex, Map<SampleCache, SampleCache> cache, int meshSize, boolean exportItems) {
        if (pipe == null) {
            return null;
        }

        ExportContext info = pipe.getExportContext();

        ItemPlacement itemState = pipe.getState();
        Context6 context = itemState != null ? itemState.getContext() : null;

        Measurable assembly = new Measurable(null, pipe.getExportContext());

        List<Point3d> points = new ArrayList<>();
        points.add(pipe.getEndpoint(0, false));
        points.add(pipe.getEndpoint(1, false));

        assembly.set(points, 0.5F * pipe.getRadius(false));
        assembly.freeze();

        List<Item2> replaced = new ArrayList<>();
        replaced.add(pipe);

        if (Scene.getActiveView() != null) {
            Scene.getActiveView().execute(Command.DELETE_ITEMS, replaced);
        }

        if (info != null && context != null && info.getFactory() != null && info.getHandler() != null) {
            boolean isStartFixed = pipe.isStartFixed();
            boolean isEndFixed = pipe.isEndFixed();
            boolean isLocked = pipe.isLocked();

            info.getFactory().insert(assembly, context, new InsertOptions(isStartFixed, isEndFixed, isLocked), exportItems, -1, null);
            info.getHandler().fireChange(ModelChangeType.GROUP_MODIFIED, context, false, null);
        }

        if (Placer.place(assembly, obstacles, state.getSources(), fitEnds, pathIndex, state.debugPath, state.bounds, cache, meshSize, true, true, true, state.progress) == -1) {
            List<Item2> failed = new ArrayList<>();
            failed.add(assembly);

            if (Scene.getActiveView() != null) {
                Scene.getActiveView().execute(Command.DELETE_ITEMS, failed);
            }

            return null;
        }

        return assembly;
    }

    public static Pipe buildShape(Pipe pipe, TraceState state, List<Obstacle> obstacles, boolean fitEnds, int pathIndex, boolean notifyChanges, Context6 context, Map<SampleCache, SampleCache> cache, int meshSize, boolean exportItems, boolean isStartFixed, boolean isEndFixed, boolean isLocked) {
        Context6 targetContext = context;

        if (targetContext == null) {
            if (pipe != null && pipe.getState() != null) {
                targetContext = pipe.getState().getContext();
            } else {
                BaseDirectory directory = Environment.getBaseDirectory();

                if (directory != null) {
                    ModelFactory factory = directory.getFactory();

                    targetContext = factory != null && factory.getRoot() != null ? factory.getRoot().getContext() : null;
                }
            }
        }

        ExportContext info = targetContext != null ? targetContext.getExportContext() : null;

        if (pipe != null && pipe.getExportContext() != info) {
            Log.logger.error(strings[65]);
            return null;
        }

        SegmentResult found = searchRouteDense(state, obstacles, fitEnds, pathIndex, targetContext, Config4.probeSize, Config4.probeTolerance, Config4.probeDensity, Config4.hintSpacing, cache, meshSize);

        if (found == null) {
            return null;
        }

        Pipe route = found.route;
        RouteScore score = found.score;

        if (route != null && score != null) {
            route.setProperty(strings[29], score.toString(), false);
            route.setProperty(strings[55], Double.valueOf(score.getError()), false);

            boolean skipFit = state.skipFit;

            boolean bothEnds = state.p1Hint != null && state.p2Hint != null;

            Point3d p1 = bothEnds ? AppContext3.transform(state.p1Hint, state.p1Space, info) : null;
            Point3d p2 = bothEnds ? AppContext3.transform(state.p2Hint, state.p2Space, info) : null;

            Vector3d axis = bothEnds ? MathUtil.direction(p1, p2) : null;

            if (bothEnds && !skipFit) {
                // project the given end points onto the fitted axis
                Point3d origin = route.getEndpoint(0, false);
                Vector3d direction = route.getDirection(false);

                LocalFrame frame = new LocalFrame();

                frame.setOrigin((Tuple3d) origin);
                frame.setAxis((Tuple3d) direction, false);

                double startDepth = frame.depthOf(p1.x, p1.y, p1.z);
                double endDepth = frame.depthOf(p2.x, p2.y, p2.z);

                route.set(frame.toWorld(0.0, 0.0, startDepth), frame.toWorld(0.0, 0.0, endDepth), 0.5 * route.getRadius(false));
                route.update();
            }

            if (Cancellation.isActive(state.progress)) {
                return null;
            }

            if (pipe != null) {
                pipe.set(route.getEndpoint(0, false), route.getEndpoint(1, false), 0.5 * route.getRadius(false));
                pipe.update();
                pipe.rebuild();

                pipe.setProperty(strings[13], score.toString(), false);
                pipe.setProperty(strings[38], Double.valueOf(score.getError()), false);

                if (notifyChanges) {
                    pipe.markChanged(ModelChangeType.RECALCULATE_SHAPE, false);
                    pipe.markChanged(ModelChangeType.STRUCTURE_MODIFIED, false);
                }
            } else if (notifyChanges && info != null && info.getFactory() != null && info.getHandler() != null) {
                info.getFactory().insert(route, targetContext, new InsertOptions(isStartFixed, isEndFixed, isLocked), exportItems, -1, null);
                info.getHandler().fireChange(ModelChangeType.ITEM_ADDED, targetContext, false, route);
            }

            Pipe output = pipe != null ? pipe : route;

            if (!skipFit) {
                return output;
            }

            RouteScore refined = refineEndsLoop(output, obstacles, state.getSources(), state.bounds, fitEnds, pathIndex, notifyChanges, cache, meshSize, state.progress);

            if (refined == null) {
                return null;
            }

            output.setProperty(strings[13], refined.toString(), false);
            output.setProperty(strings[38], Double.valueOf(refined.getError()), false);

            return output;
        }

        return null;
    }

    public static RouteScore fitLine(Point3d start, Point3d end, double radius, List<DockItem> samples, boolean weighted) {
        if (start != null && end != null && !ObjectUtils.isEmpty(samples)) {
            Vector3d axis = MathUtil.direction(start, end);

            if (axis == null) {
                return null;
            }

            double length = MathUtil.distance(start, end);

            short[] inner = null;

            if (weighted) {
                inner = new short[samples.size()];

                for (int n = 0; n < samples.size(); n++) {
                    DockItem sample = samples.get(n);
                    double along = MathUtil.dotProduct(sample.getX() - start.x, sample.getY() - start.y, sample.getZ() - start.z, axis.x, axis.y, axis.z);

                    inner[n] = along > 0.0 && along < length ? (short) 1 : (short) 0;
                }
            }

            return fitLineWeighted(start, end, radius, samples, inner);
        }

        return null;
    }

    public static RouteScore fitLineWeighted(Point3d start, Point3d end, double radius, List<DockItem> samples, short[] inner) {
        if (start != null && end != null && !ObjectUtils.isEmpty(samples)) {
            double[] params = CylinderFit.initialParams(start, end, radius);

            double[] errors = new double[samples.size()];

            RouteScore score = new CylinderFit();

            score.setParams(params);
            score.fitResiduals(samples, inner, errors);

            return score;
        }

        return null;
    }

    /**
     * Refines the ends of a route using the session referenced by the hint.
     */
    public static RouteScore fitFromHint(Pipe route, RouteHint hint, RadiusLimits bounds, boolean rebuild, Map<SampleCache, SampleCache> cache, int meshSize, Cancellation progress) {
        if (hint != null && hint.getRoute() != null && hint.getRoute().getSource() != null) {
            List<Session2> sessions = new ArrayList<>();
            sessions.add(hint.getRoute().getSource());

            return refineEndsLoop(route, hint.getObstacles(), sessions, bounds, false, 0, rebuild, cache, meshSize, progress);
        }

        return null;
    }

    /**
     * Moves both ends of an existing route to where the sampled points stop following it,
     * then fits the route again.
     */
    public static RouteScore refineEnds(Pipe route, List<Obstacle> obstacles, List<Session2> sessions, RadiusLimits bounds, boolean fitEnds, int pathIndex, boolean rebuild, Map<SampleCache, SampleCache> cache, int meshSize, Cancellation progress) {
        if (route == null) {
            Log.logger.error(strings[98]);
            return null;
        }

        ExportContext info = route.getExportContext();

        boolean[] finished = new boolean[2];

        while (!(finished[0] && finished[1])) {
            for (int side = 0; side < 2; side++) {
                if (Cancellation.isActive(progress)) {
                    return null;
                }

                if (finished[side]) {
                    continue;
                }

                Point3d start = route.getEndpoint(0, false);
                Point3d end = route.getEndpoint(1, false);
                double radius = 0.5 * route.getRadius(false);

                Vector3d direction = route.getDirection(false);

                // search outside of the current end
                Point3d endPoint = (side == 0) ? start : end;
                Vector3d outward = (side == 0) ? new Vector3d(-direction.x, -direction.y, -direction.z) : new Vector3d(direction);
                double searchRadius = radius * Config4.endSearchRadiusFactor;

                LocalFrame frame = new LocalFrame();

                frame.setOrigin((Tuple3d) endPoint);
                frame.setAxis((Tuple3d) outward, false);

                Point3d searchEnd = MathUtil.offsetAlong(endPoint, outward, Config4.endSearchLength + Config4.minSearchDepth);

                Pipe searchPipe = new Pipe(null, info);

                searchPipe.set(endPoint, searchEnd, searchRadius);
                searchPipe.freeze();

                List<ExcludedLeg> seeds = new ArrayList<>();

                seeds.add(new ExcludedLeg(searchPipe, searchPipe.getExportContext(), SampleMode.ISOLATE, 0.0F));

                List<DockItem> samples = Setup.computeLegs(seeds, sessions, obstacles, info, meshSize, fitEnds, pathIndex, null, 0, LegItem::new, cache);

                if (ObjectUtils.isEmpty(samples)) {
                    finished[side] = true;
                    continue;
                }

                List<DockItem> localPoints = new ArrayList<>();
                BoundingBox box = new BoundingBox();

                for (DockItem sample : samples) {
                    Point3f local = frame.toLocal(sample.getPosition());

                    localPoints.add(new SamplePoint(local.x, local.y, local.z));
                    box.addPoint((Tuple3f) local);
                }

                float depth = box.getSize().z;

                if (depth < Config4.minSearchDepth) {
                    finished[side] = true;
                    continue;
                }

                int cellCount = (int) (depth / (float) Config4.histogramCellSize);
                Histogram outside = new Histogram(cellCount, Config4.histogramCellSize, 0.0);
                Histogram inside = new Histogram(cellCount, Config4.histogramCellSize, 0.0);

                double[] residuals = CylinderFit.residuals(localPoints, 0.0, 0.0, 0.0, 0.0, 0.0, Config4.endSearchLength, radius);

                double band = Config4.histogramBandFactor * radius;

                for (int n = 0; n < localPoints.size(); n++) {
                    DockItem point = localPoints.get(n);
                    double residual = residuals[n];

                    if (residual < -band) {
                        outside.add(point.getZ());
                    } else if (residual < band) {
                        inside.add(point.getZ());
                    }
                }

                int maxCells = Math.max(outside.size(), inside.size());

                if (maxCells < Config4.histogramWindow) {
                    finished[side] = true;
                    continue;
                }

                int foundCell = -1;

                int[] thresholds = TraceState.cellThresholds(radius, 3.0 * Config4.sampleSpacing);
                int minInside = thresholds[0];
                int maxOutside = thresholds[1];

                for (int cell = 0; cell < maxCells - Config4.histogramWindow; cell++) {
                    int outsideSum = 0;
                    int insideSum = 0;

                    for (int k = 0; k < Config4.histogramWindow; k++) {
                        outsideSum += cell + k < outside.size() ? outside.get(cell + k) : 0;
                        insideSum += cell + k < inside.size() ? inside.get(cell + k) : 0;
                    }

                    if (outsideSum > maxOutside) {
                        Log.logger.debug(strings[74] + side + strings[104] + cell + strings[42] + outsideSum + strings[83] + maxOutside + "");
                        foundCell = cell;
                        break;
                    }

                    if (insideSum < minInside) {
                        Log.logger.debug(strings[101] + side + strings[92] + cell + strings[106] + insideSum + strings[63] + minInside + "");
                        foundCell = cell;
                        break;
                    }
                }

                boolean probeEnd = false;
                int cell = foundCell;

                if (cell == -1) {
                    cell = maxCells - 1;
                    probeEnd = true;
                } else {
                    finished[side] = true;
                }

                Point3d newEnd = MathUtil.offsetAlong((side == 0) ? start : end, outward, cell * Config4.histogramCellSize);

                if (probeEnd) {
                    LocalFrame endFrame = new LocalFrame();
                    endFrame.setOrigin((Tuple3d) newEnd);
                    endFrame.setAxis((Tuple3d) outward, false);

                    ProbeResult probe = FitProbe.probeFrame(endFrame, 2.0 * searchRadius, 2.0 * searchRadius, null, info, samples, bounds, null, null, true, Config4.probeTolerance, Config4.probeDensity, Config4.probeResolution, 0.0, Double.POSITIVE_INFINITY, Config4.probeSamples);

                    if (probe != null && FitProbe.accepts(probe.weight, radius)) {
                        newEnd = new Point3d(probe.getX(), probe.getY(), probe.getZ());
                        Log.logger.debug(strings[96]);
                    }
                }

                route.setEndpoint(side, newEnd);
                route.update();

                if (rebuild) {
                    route.rebuild();
                    route.markChanged(ModelChangeType.RECALCULATE_SHAPE, false);
                    route.setEditable(false);
                }
            }
        }

        return route == null ? null : route.refine(sessions, obstacles, fitEnds, pathIndex, cache, meshSize);
    }

    public static void main(String[] args) {
        double spacing = 1.0;
        double columns = 4.0;
        double rows = 4.0;
        double heightFactor = 4.0;
        double minRadius = 0.02;
        double maxRadius = 0.4;
        double pointSpacing = 0.003;
        double noise = 0.001;

        Path output = Paths.get(strings[94], strings[24], strings[64]);

        Files2.createDirectories(output);

        Random random = new Random(0L);

        ExportContext info = null;

        Log.logger.debug(strings[33]);

        List<DockItem> points = new ArrayList<>();

        Vector3d axis = new Vector3d(0.0, 0.0, 1.0);

        // generate noisy points on a grid of vertical cylinders
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                Point3d start = new Point3d(i * spacing, j * spacing, 0.0);
                Point3d end = new Point3d(i * spacing, j * spacing, heightFactor * spacing);

                double radius = minRadius + random.nextDouble() * (maxRadius - minRadius);

                Log.logger.debug(strings[77] + start + strings[59] + end + strings[4] + radius);

                List<DockItem> cylinder = new ArrayList<>();

                LocalFrame frame = new LocalFrame();

                frame.setAxis((Tuple3d) axis, false);
                frame.setOrigin((Tuple3d) MathUtil.midpoint(start, end));

                double length = MathUtil.distance(start, end);
                int pointCount = (int) (6.283185307179586 * radius * length / (pointSpacing * pointSpacing));

                for (int n = 0; n < pointCount; n++) {
                    double angle = random.nextDouble() * 2.0 * 3.141592653589793;
                    double along = (random.nextDouble() - 0.5) * length;
                    double pointRadius = radius + (random.nextDouble() - 0.5) * noise;

                    double cos = Math.cos(angle);
                    double sin = Math.sin(angle);

                    double localX = pointRadius * cos;
                    double localY = pointRadius * sin;
                    double localZ = along;

                    double x = frame.worldX(localX, localY, localZ);
                    double y = frame.worldY(localX, localY, localZ);
                    double z = frame.worldZ(localX, localY, localZ);

                    cylinder.add(new SamplePoint(x, y, z));
                }

                if (!ObjectUtils.isEmpty(cylinder)) {
                    points.addAll(cylinder);
                }
            }
        }

        Log.logger.debug(strings[52] + points.size());

        Log.logger.debug(strings[17]);

        double thickness = 0.1;
        double cellSize = 0.1;
        double clusterDistance = 5.0 * cellSize;
        double traceTolerance = 0.003;
        double traceSeparation = 0.01;
        double traceWeight = 1.0;

        BoundingBox bounds = new BoundingBox();
        bounds.add(points);

        int cellsX = (int) (bounds.sizeX() / cellSize);
        int cellsY = (int) (bounds.sizeY() / cellSize);
        int cellsZ = (int) (bounds.sizeZ() / cellSize);

        if (cellsX > 1 && cellsY > 1 && cellsZ > 1) {
            Point3d center = bounds.getCenter();

            new Point3d();

            Point3d[] origins = new Point3d[3];
            origins[0] = new Point3d(bounds.getMin().x, center.y, center.z);
            origins[1] = new Point3d(center.x, bounds.getMin().y, center.z);
            origins[2] = new Point3d(center.x, center.y, bounds.getMin().z);

            int[] counts = new int[3];
            counts[0] = cellsX;
            counts[1] = cellsY;
            counts[2] = cellsZ;

            Vector3d[] firstAxes = new Vector3d[3];
            firstAxes[0] = MathUtil.unitY();
            firstAxes[1] = MathUtil.unitZ();
            firstAxes[2] = MathUtil.unitX();

            Vector3d[] secondAxes = new Vector3d[3];
            secondAxes[0] = MathUtil.unitZ();
            secondAxes[1] = MathUtil.unitX();
            secondAxes[2] = MathUtil.unitY();

            Vector3d[] alongAxes = new Vector3d[3];
            alongAxes[0] = MathUtil.unitX();
            alongAxes[1] = MathUtil.unitY();
            alongAxes[2] = MathUtil.unitZ();

            Vector3d[] extents = new Vector3d[3];
            extents[0] = new Vector3d(bounds.sizeY(), bounds.sizeZ(), thickness);
            extents[1] = new Vector3d(bounds.sizeZ(), bounds.sizeX(), thickness);
            extents[2] = new Vector3d(bounds.sizeX(), bounds.sizeY(), thickness);

            String[] labels = new String[3];
            labels[0] = strings[12];
            labels[1] = strings[93];
            labels[2] = strings[58];

            new HashMap<>();
            List<Pipe> pipes = new ArrayList<>();

            for (int axisIndex = 0; axisIndex < 3; axisIndex++) {
                // only the z axis is traced
                if (axisIndex != 2) {
                    continue;
                }

                Vector3d along = alongAxes[axisIndex];

                List<List<ProbeResult>> traces = new ArrayList<>();

                for (int n = 0; n < counts[axisIndex]; n++) {
                    Point3d position = MathUtil.offsetAlong(origins[axisIndex], along, n * cellSize);

                    LocalFrame frame = new LocalFrame();

                    frame.setOrigin((Tuple3d) position);
                    frame.setAxes(firstAxes[axisIndex], secondAxes[axisIndex], false, false);

                    double halfWidth = 0.6 * extents[axisIndex].x;
                    double halfHeight = 0.6 * extents[axisIndex].y;
                    double depth = 0.5 * extents[axisIndex].z;

                    String title = labels[axisIndex] + (n + 1);

                    SegmentTrace trace = SegmentTrace.trace(frame, 2.0 * halfWidth, 2.0 * halfHeight, info, points, Config4.probeResolution, 0.0, 0.0, output, title, true, null, traceTolerance, thickness, traceSeparation, traceWeight, Config4.probeSamples);

                    if (trace != null && !ObjectUtils.isEmpty(trace.points)) {
                        traces.add(trace.points);
                    }
                }

                List<List<ProbeResult>> clusters = SegmentTrace.cluster(traces, Config4.clusterSeparation, clusterDistance, true, true);

                if (!ObjectUtils.isEmpty(clusters)) {
                    Log.logger.debug(labels[axisIndex] + strings[91] + clusters.size() + strings[31]);

                    int number = 0;

                    for (List<ProbeResult> cluster : clusters) {
                        number++;

                        ProbeResult first = cluster.get(0);
                        ProbeResult last = cluster.get(cluster.size() - 1);

                        Pipe pipe = new Pipe(null, info);
                        pipe.setLabel(labels[axisIndex] + number, false);

                        Point3d start = new Point3d(first.getX(), first.getY(), first.getZ());
                        Point3d end = new Point3d(last.getX(), last.getY(), last.getZ());

                        double radius = 0.5 * (first.weight + last.weight);

                        pipe.set(start, end, radius);
                        pipe.freeze();

                        pipes.add(pipe);

                        Log.logger.debug(strings[102] + CollectionUtil.formatPoint(start.x, start.y, start.z, strings[76]) + strings[10] + CollectionUtil.formatPoint(end.x, end.y, end.z, strings[34]) + strings[35] + CollectionUtil.formatNumber(Double.valueOf(radius)));
                    }
                }
            }

            Log.logger.debug(strings[51]);
            return;
        }

        Log.logger.error(strings[5]);
    }

    public static SegmentResult searchRouteDense(TraceState state, List<Obstacle> obstacles, boolean fitEnds, int pathIndex, Context6 context, double thickness, double probeTolerance, double probeDensity, double spacing, Map<SampleCache, SampleCache> cache, int meshSize) {
        double hintTolerance = 0.01;
        ExportContext info = context != null ? context.getExportContext() : null;
        ModelFactory factory = info != null ? info.getFactory() : null;
        ProjectNode handler = info != null ? info.getHandler() : null;
        boolean bothEnds = state.p1Hint != null && state.p2Hint != null;
        Parent parent = null;

        Vector3d[] directionHints = null;

        if (state.directionHint != null) {
            Vector3d directionHint = AppContext3.transformDirection(state.directionHint, state.directionSpace, info);
            MathUtil.isValid(directionHint);
            directionHints = new Vector3d[1];
            directionHints[0] = directionHint;
        }

        Point3d[] hintPoints = null;
        Point3d p1 = bothEnds ? AppContext3.transform(state.p1Hint, state.p1Space, info) : null;
        Point3d p2 = bothEnds ? AppContext3.transform(state.p2Hint, state.p2Space, info) : null;
        Vector3d axis = bothEnds ? MathUtil.direction(p1, p2) : null;

        if (state.getHint() == null) {
            if (bothEnds) {
                if (axis != null) {
                    double distance = MathUtil.distance(p1, p2);
                    int pointCount = Math.min(1 + (int) ((float) distance / spacing), Config4.maxHintPoints);
                    double step = pointCount == 1 ? 0.0 : distance / (pointCount - 1);
                    hintPoints = new Point3d[pointCount];

                    for (int n = 0; n < pointCount; n++) {
                        hintPoints[n] = MathUtil.offsetAlong(p1, axis, n * step);
                    }
                } else {
                    hintPoints = new Point3d[1];
                    hintPoints[0] = p1;
                }
            }
        } else {
            hintPoints = new Point3d[1];
            hintPoints[0] = AppContext3.transform(state.getHint(), state.getHintSpace(), info);
        }

        if (hintPoints == null) {
            Log.logger.debug(strings[73]);
            return null;
        }

        Point3d hintPoint = null;
        Point3d center = null;
        Vector3d direction = null;
        double radius = 0.0;

        if (state.debugPath != null) {
            Files2.createDirectories(state.debugPath.resolve(strings[45]));
        }

        Log.logger.debug(strings[84] + hintPoints.length + "");

        ProbeResult[] probes = new ProbeResult[hintPoints.length];

        // first find segments middle points
        for (int n = 0; n < hintPoints.length; n++) {
            if (Cancellation.isActive(state.progress)) {
                return null;
            }

            probes[n] = FitProbe.probe(hintPoints[n], directionHints, thickness, probeTolerance, probeDensity, state.bounds, info, state.getSources(), obstacles, fitEnds, pathIndex, state.debugPath, strings[45] + n, true, cache, meshSize);
        }

        List<Integer> selected = SegmentTrace.select(probes);

        if (!ObjectUtils.isEmpty(selected)) {
            int first = selected.get(0);
            ProbeResult firstProbe = probes[first];

            if (firstProbe == null) {
                Log.logger.error(strings[47]);
                return null;
            }

            center = new Point3d(firstProbe.getX(), firstProbe.getY(), firstProbe.getZ());
            radius = firstProbe.weight;
            hintPoint = hintPoints[first];

            if (selected.size() == 1) {
                Log.logger.debug(strings[60]);
                direction = new Vector3d(firstProbe.getDirection().toArray());
                direction.normalize();
            } else {
                ProbeResult lastProbe = probes[selected.get(selected.size() - 1)];
                Point3d last = new Point3d(lastProbe.getX(), lastProbe.getY(), lastProbe.getZ());
                direction = MathUtil.direction(center, last);

                if (bothEnds) {
                    double weightSum = 0.0;

                    for (Integer n : selected) {
                        weightSum += probes[n].weight;
                    }

                    SegmentResult segment = trySegment(center, last, weightSum / selected.size(), info, state.getSources(), obstacles, fitEnds, pathIndex, cache, meshSize);

                    if (segment != null) {
                        segment.parent = parent;
                        return segment;
                    }
                }
            }
        }

        // refine
        Point3d spanStart = null;
        Point3d spanEnd = null;
        double spanRadius = 0.0;
        double seedRadius = 0.2 * thickness;
        Item2 seed;

        if (center != null && direction != null && hintPoint != null) {
            Log.logger.debug(strings[22]);
            Log.logger.debug(strings[82] + center);
            Log.logger.debug(strings[41] + direction);
            Log.logger.debug(strings[103] + radius);

            spanStart = MathUtil.offsetAlong(center, direction, -spacing / 2.0);
            spanEnd = MathUtil.offsetAlong(center, direction, spacing / 2.0);
            spanRadius = radius;

            seed = new Pipe(null, info);

            Point3d seedStart;
            Point3d seedEnd;

            if (bothEnds) {
                double startOffset = MathUtil.dot(MathUtil.difference(center, p1), direction);
                double endOffset = MathUtil.dot(MathUtil.difference(center, p2), direction);

                seedStart = MathUtil.offsetAlong(center, direction, startOffset);
                seedEnd = MathUtil.offsetAlong(center, direction, endOffset);
            } else {
                seedStart = MathUtil.offsetAlong(center, direction, -thickness / 2.0);
                seedEnd = MathUtil.offsetAlong(center, direction, thickness / 2.0);
            }

            ((Pipe) seed).set(seedStart, seedEnd, 1.2 * radius);
        } else {
            Log.logger.debug(strings[81] + seedRadius + "");

            hintPoint = hintPoints[0];
            seed = new CurveGraphic(null, info);

            ((CurveGraphic) seed).setOrigin(hintPoint, info, false);
            ((CurveGraphic) seed).setScale(0.5 * seedRadius, false);
        }

        if (seed == null) {
            return null;
        }

        seed.freeze();
        seed.setLabel(strings[57], false);

        List<ExcludedLeg> seeds = new ArrayList<>();
        seeds.add(new ExcludedLeg(seed));

        List<DockItem> samples = Setup.computeLegs(seeds, state.getSources(), obstacles, info, meshSize, fitEnds, pathIndex, null, 0, LegItem::new, cache);

        Log.logger.debug(strings[78] + (samples != null ? samples.size() : 0));

        if (ObjectUtils.isEmpty(samples)) {
            Log.logger.debug(strings[27]);
            return null;
        }

        double searchRadius = 0.5 * seedRadius;

        SampleTree tree = new SampleTree(100, 0.01f, samples, info);

        WeightedNode seedNode = tree.findNode(hintPoint.x, hintPoint.y, hintPoint.z, searchRadius);

        if (seedNode == null) {
            Log.logger.debug(strings[21]);
            return null;
        }

        NodeExpander expander = new NodeExpander(tree, seedNode);

        SegmentResult result = new SegmentResult();

        Point3d fitStart = null;
        Point3d fitEnd = null;
        RouteScore firstScore = null;
        RouteScore bestScore = null;
        int bestPass = 0;
        int sampleCount = 0;

        // accumulate samples by measurement count
        BoundingBox bounds = new BoundingBox();
        List<DockItem> collected = new ArrayList<>();
        List<DockItem> batch = new ArrayList<>();
        List<WeightedNode> visited = new ArrayList<>();
        int passes = 0;

        while (true) {
            if (Cancellation.isActive(state.progress)) {
                return null;
            }

            List<WeightedNode> nodes = expander.expandBatch(Config4.expandBatchSize);

            if (expander.isExhausted()) {
                break;
            }

            if (nodes != null) {
                visited.addAll(nodes);

                for (WeightedNode node : nodes) {
                    List<DockItem> items = node.getDockItems();

                    if (items != null) {
                        batch.addAll(items);
                    }
                }
            }

            int total = sampleCount + batch.size();

            if (total > sampleCount + Config4.minBatchSamples) {
                sampleCount = total;

                collected.addAll(batch);
                bounds.add(batch);
                batch.clear();

                passes++;

                SegmentResult refined = refineSpan(collected, bounds, spanStart, spanEnd, spanRadius, state.bounds.getMin(), state.bounds.getMax(), spacing, result);

                if (refined == null) {
                    continue;
                }

                RouteScore score = refined.score;
                fitStart = refined.start;
                fitEnd = refined.end;
                result = refined;

                if (firstScore == null) {
                    firstScore = score;
                    bestScore = firstScore;
                    bestPass = passes;
                } else if (score.getError() < bestScore.getError()) {
                    bestScore = score;
                }

                spanStart = fitStart;
                spanEnd = fitEnd;
                spanRadius = (float) score.getParams()[4];

                if (passes > bestPass + Config4.maxStalePasses || passes >= Config4.maxRefinePasses) {
                    break;
                }
            }

            if (passes > Config4.maxRefinePasses) {
                break;
            }
        }

        if (bestScore == null && spanStart != null && spanEnd != null) {
            collected = samples;
            fitStart = new Point3d(spanStart);
            fitEnd = new Point3d(spanEnd);

            bestScore = new CylinderFit();
            bestScore.setParams(CylinderFit.initialParams(fitStart, fitEnd, spanRadius));

            Vector3d fitAxis = MathUtil.direction(fitStart, fitEnd);
            double length = MathUtil.distance(fitStart, fitEnd);

            short[] inner = new short[collected.size()];

            for (int n = 0; n < collected.size(); n++) {
                Point3f point = collected.get(n).getPosition();

                double along = MathUtil.dotProduct(point.x - spanStart.x, point.y - spanStart.y, point.z - spanStart.z, fitAxis.x, fitAxis.y, fitAxis.z);

                inner[n] = along > 0.0 && along < length ? (short) 1 : (short) 0;
            }

            double[] errors = new double[collected.size()];

            bestScore.fit(collected, inner);

            if (Double.isNaN(bestScore.getError())) {
                Log.logger.debug(strings[26] + bestScore.getError());
                return null;
            }

            Log.logger.debug(strings[89]);
        }

        if (fitStart != null && fitEnd != null) {
            Pipe route = new Pipe(null, info);

            double[] params = bestScore.getParams();

            route.set(fitStart, fitEnd, (float) params[4]);
            route.setFromParams(params, fitStart, fitEnd);

            Point3d routeStart = route.getEndpoint(0, false);
            Point3d routeEnd = route.getEndpoint(1, false);

            double routeRadius = 0.5 * route.getRadius(false);

            double minCoverage = 0.05;

            double cellArea = Config4.sampleSpacing * Config4.sampleSpacing;
            int expected = (int) (6.283185307179586 * routeRadius * route.getLength(false) / cellArea);

            int onSurface = 0;

            for (DockItem sample : collected) {
                if (Math.abs(route.distanceTo(sample.getPosition())) < Config4.surfaceTolerance) {
                    onSurface++;
                }
            }

            double coverage = (double) onSurface / expected;

            // every hint point must lie on the fitted surface
            for (Point3d point : hintPoints) {
                double residual = CylinderFit.residual(point.x, point.y, point.z, routeStart.x, routeStart.y, routeStart.z, routeEnd.x, routeEnd.y, routeEnd.z, routeRadius);

                if (Math.abs(residual) > hintTolerance) {
                    Log.logger.debug(strings[19] + residual + strings[25]);
                    return null;
                }
            }

            double fittedRadius = bestScore.getParams()[4];

            Log.logger.debug(strings[8] + (float) fittedRadius + strings[61] + bestScore.getError());

            Vector3d routeDirection = route.getDirection(false);

            Log.logger.debug(strings[68] + routeDirection);

            if (MathUtil.isValid(routeDirection) && !ObjectUtils.isEmpty(collected)) {
                Log.logger.debug(strings[28] + routeDirection + strings[97] + bestScore.getError());

                Point3d extended = MathUtil.offsetAlong(fitStart, routeDirection, route.getLength(false));
                bestScore.getError();

                bestScore = fitLine(fitStart, extended, 0.5F * route.getRadius(false), collected, false);

                double refitRadius = bestScore.getParams()[4];

                if (bestScore != null && bestScore.getError() < Config4.maxFitError && state.bounds.contains(refitRadius)) {
                    route.setFromParams(bestScore.getParams(), fitStart, fitEnd);
                    Log.logger.debug(strings[50] + bestScore.getError());
                }
            }

            route.freeze();
            SegmentResult found = new SegmentResult();

            found.start = fitStart;
            found.end = fitEnd;
            found.route = route;
            found.parent = parent;
            found.score = bestScore;

            return found;
        }

        return null;
    }

    /**
     * Moves each end of the route to where the samples inside and outside the pipe
     * surface indicate the pipe stops, then fits the route again.
     */
    public static RouteScore refineEndsLoop(Pipe route, List<Obstacle> obstacles, List<Session2> sessions, RadiusLimits bounds, boolean fitEnds, int pathIndex, boolean rebuild, Map<SampleCache, SampleCache> cache, int meshSize, Cancellation progress) {
        if (route == null) {
            Log.logger.error(strings[20]);
            return null;
        }

        ExportContext info = route.getExportContext();

        boolean[] finished = new boolean[2];

        while (!(finished[0] && finished[1])) {
            for (int side = 0; side < 2; side++) {
                if (Cancellation.isActive(progress)) {
                    return null;
                }

                if (finished[side]) {
                    continue;
                }

                Point3d start = route.getEndpoint(0, false);
                Point3d end = route.getEndpoint(1, false);
                double radius = 0.5 * route.getRadius(false);

                Vector3d direction = route.getDirection(false);

                // search outside of the current end
                Point3d endPoint = (side == 0) ? start : end;
                Vector3d outward = (side == 0) ? new Vector3d(-direction.x, -direction.y, -direction.z) : new Vector3d(direction);
                double searchRadius = radius * Config4.endSearchRadiusFactor;

                LocalFrame frame = new LocalFrame();

                frame.setOrigin((Tuple3d) endPoint);
                frame.setAxis((Tuple3d) outward, false);

                double searchLength = Config4.endSearchLength + Config4.histogramCellSize * Config4.histogramWindow;

                Point3d searchEnd = MathUtil.offsetAlong(endPoint, outward, searchLength);

                Pipe searchPipe = new Pipe(null, info);

                searchPipe.set(endPoint, searchEnd, searchRadius);
                searchPipe.freeze();

                List<ExcludedLeg> seeds = new ArrayList<>();

                seeds.add(new ExcludedLeg(searchPipe));

                List<DockItem> samples = Setup.computeLegs(seeds, sessions, obstacles, info, meshSize, fitEnds, pathIndex, null, 0, LegItem::new, cache);

                if (ObjectUtils.isEmpty(samples)) {
                    finished[side] = true;
                    continue;
                }

                double band = Config4.histogramBandFactor * radius;
                double cellSize = Config4.histogramCellSize;
                int cellCount = (int) (searchLength / cellSize);
                Histogram outside = new Histogram(cellCount, cellSize, 0.0);
                Histogram inside = new Histogram(cellCount, cellSize, 0.0);

                // histogram of samples along the axis, split by distance to the pipe surface
                for (DockItem sample : samples) {
                    Point3d position = new Point3d(sample.getPosition());

                    double localX = frame.localX(position);
                    double localY = frame.localY(position);
                    double localZ = frame.localZ(position);

                    double offset = Math.sqrt(localX * localX + localY * localY) - radius;

                    if (offset < -band) {
                        outside.add(localZ);
                    } else if (offset < band) {
                        inside.add(localZ);
                    }
                }

                int foundCell = -1;

                double threshold = cellSize / 0.01 * (2.0 * radius / 0.1) * 100.0;

                int requiredEmpty = 5;
                int emptyCount = 0;
                int lastEmpty = -1;

                int window = Config4.histogramWindow;

                int scanLimit = cellCount - window;

                for (int cell = 0; cell < scanLimit; cell++) {
                    int insideSum = 0;
                    int outsideSum = 0;

                    for (int k = 0; k < window; k++) {
                        insideSum += cell + k < inside.size() ? inside.get(cell + k) : 0;
                        outsideSum += cell + k < outside.size() ? outside.get(cell + k) : 0;
                    }

                    if (insideSum < threshold) {
                        lastEmpty = cell;
                        emptyCount++;
                    }

                    if (outsideSum > 2.0 * threshold) {
                        Log.logger.debug(strings[101] + side + strings[92] + cell + strings[0] + outsideSum + strings[80] + threshold + "");
                        foundCell = cell;
                        break;
                    }

                    if (emptyCount == requiredEmpty) {
                        Log.logger.debug(strings[101] + side + strings[92] + cell + strings[6] + insideSum + strings[99] + threshold + "");
                        foundCell = lastEmpty;
                        break;
                    }

                    // at end of search space
                    if (cell == scanLimit - 1 && lastEmpty != -1) {
                        foundCell = lastEmpty;
                        break;
                    }
                }

                boolean probeEnd = false;
                int cell = foundCell;

                if (cell == -1) {
                    cell = cellCount - 1;
                    probeEnd = true;
                } else {
                    finished[side] = true;
                }

                route = moveEnd(route, side, cell * cellSize, probeEnd, rebuild, samples, bounds);
            }
        }

        return route == null ? null : route.refine(sessions, obstacles, fitEnds, pathIndex, cache, meshSize);
    }

    private static Pipe moveEnd(Pipe route, int side, double distance, boolean probeEnd, boolean rebuild, List<DockItem> samples, RadiusLimits bounds) {
        Point3d start = route.getEndpoint(0, false);
        Point3d end = route.getEndpoint(1, false);
        double radius = 0.5 * route.getRadius(false);
        Vector3d direction = route.getDirection(false);
        Vector3d outward = (side == 0) ? new Vector3d(-direction.x, -direction.y, -direction.z) : new Vector3d(direction);
        ExportContext info = route.getExportContext();
        double searchRadius = radius * Config4.endSearchRadiusFactor;

        Point3d newEnd = MathUtil.offsetAlong((side == 0) ? start : end, outward, distance);

        if (probeEnd) {
            // no clear end found, search a small perimeter around the candidate
            LocalFrame frame = new LocalFrame();
            frame.setOrigin((Tuple3d) newEnd);
            frame.setAxis((Tuple3d) outward, false);

            ProbeResult probe = FitProbe.probeFrame(frame, 2.0 * searchRadius, 2.0 * searchRadius, null, info, samples, bounds, null, null, true, Config4.probeTolerance, Config4.probeDensity, Config4.probeResolution, 0.0, Double.POSITIVE_INFINITY, Config4.probeSamples);

            if (probe != null && FitProbe.accepts(probe.weight, radius)) {
                newEnd = new Point3d(probe.getX(), probe.getY(), probe.getZ());
                Log.logger.debug(strings[43]);
            }
        }

        route.setEndpoint(side, newEnd);
        route.update();

        if (rebuild) {
            route.rebuild();
            route.markChanged(ModelChangeType.RECALCULATE_SHAPE, false);
            route.setEditable(false);
        }

        return route;
    }
}
