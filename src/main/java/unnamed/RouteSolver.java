package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/**
 * A StripScore of type {@link #TYPE_CODE} built from three terms, together with the route detection that uses it.
 */
public class RouteSolver extends StripScore {
    public static final int TYPE_CODE = 100004;
    
    private final static float AREA_LIMIT = 500;
    
    public static final int MODE_A = 3;
    public static final int MODE_B = 0;
    public static final int MODE_C = 1;
    public static final int MODE_D = 2;

    private static final String[] STRINGS;

    // decodes the obfuscated string table
    static {
        String[] decoded = new String[45];
        int count = 0;
        String data = "{Qyt\\\u001b\n>DfgWV>/Db\u0014<N\u007fb\u0019Au:Nun\u0019V\u007f5Y6oW\u0012\n/YnrL@u\u0004Tg\u0005{Q6~\u0019\u000b\u0009Scr\\\u0012c/N\u007fv";
        int dataLength = "{Qyt\\\u001b\n>DfgWV>/Db\u0014<N\u007fb\u0019Au:Nun\u0019V\u007f5Y6oW\u0012\n/YnrL@u\u0004Tg\u0005{Q6~\u0019\u000b\u0009Scr\\\u0012c/N\u007fv".length();
        char partLength = '\u0006';
        int pos = -1;
        int key = 108;
        boolean lastData = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 122;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 85;
                    break;
                case 5:
                    mask = 94;
                    break;
                default:
                    mask = 124;
                    break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
            } else if (lastData) {
                break;
            } else {
                data = "5A||NYm\u0011-K.nNFq/M`{\u0001Lg6Jj\u00191K{jD\n{7Vgn\r\nk&Hb>MO~&H}>\u000e Vk\u007fUO|&\\zkSO{\u000e%VosD\u0010(,VgyHD(\u000f1K{jD\nf,P.xN_f'\u00060Ab{B^\u00090Ex{UXi A\u0007'Az{B^(\u000c/E|yD\ni1Ao$\u0001\u0015'Az{B^&1K{jD\u0004x1KilDY{\u001b-K.n@^`cB|qL\n|+A.mUKz7\u0004m{MF\u000b1AcqWOa7Acm\u00050GalD\u0006c\u000copE\n\u0014-K.ySClcBal\u0001^`&\u0004olDK\u001c0PolU\nx,M`j\u0001E}7WgzD\n|+A.\u007fSOi\u000b Vk\u007fUOa7Acm\u000e-K.lN_|&\u0004hqTDl\u0003cI}\u0003cI}\u00094MzvIEd&W\u0005o\u0004{n\u0001\"-K.\u007fSOicC|qVD(%Vas\u0001^`&\u0004}j@X|cTawO^\u000b1Amj@Do6Hol\u00130AolBBa-C.jIO(1K{jD\u0006&RkpUY\u0008o\u0004orNDoc\u00123KbgMCf&W.zNDmcM`>\u000e\"Vk\u007f\u0001Dg7\u0004hqTDl\r-K.mUKz7\u0004m{MF\u00097AvjTXm+U\u0009o\u0004o}SE{0\u0004\u0003cI<\u000b1K{jD\nn,Q`z\u0005cI.#\u0001\n*Jx\u007fMCl\"Pk\u00043Hop\u00101K{jD\na-WklUOly\u0004";
                dataLength = "5A||NYm\u0011-K.nNFq/M`{\u0001Lg6Jj\u00191K{jD\n{7Vgn\r\nk&Hb>MO~&H}>\u000e Vk\u007fUO|&\\zkSO{\u000e%VosD\u0010(,VgyHD(\u000f1K{jD\nf,P.xN_f'\u00060Ab{B^\u00090Ex{UXi A\u0007'Az{B^(\u000c/E|yD\ni1Ao$\u0001\u0015'Az{B^&1K{jD\u0004x1KilDY{\u001b-K.n@^`cB|qL\n|+A.mUKz7\u0004m{MF\u000b1AcqWOa7Acm\u00050GalD\u0006c\u000copE\n\u0014-K.ySClcBal\u0001^`&\u0004olDK\u001c0PolU\nx,M`j\u0001E}7WgzD\n|+A.\u007fSOi\u000b Vk\u007fUOa7Acm\u000e-K.lN_|&\u0004hqTDl\u0003cI}\u0003cI}\u00094MzvIEd&W\u0005o\u0004{n\u0001\"-K.\u007fSOicC|qVD(%Vas\u0001^`&\u0004}j@X|cTawO^\u000b1Amj@Do6Hol\u00130AolBBa-C.jIO(1K{jD\u0006&RkpUY\u0008o\u0004orNDoc\u00123KbgMCf&W.zNDmcM`>\u000e\"Vk\u007f\u0001Dg7\u0004hqTDl\r-K.mUKz7\u0004m{MF\u00097AvjTXm+U\u0009o\u0004o}SE{0\u0004\u0003cI<\u000b1K{jD\nn,Q`z\u0005cI.#\u0001\n*Jx\u007fMCl\"Pk\u00043Hop\u00101K{jD\na-WklUOly\u0004".length();
                partLength = '\u0007';
                pos = -1;
                key = 116;
                lastData = true;
            }
        }
        STRINGS = decoded;
    }
    
    @Override
    public int getType() {
        return TYPE_CODE;
    }

    @Override
    public int getKind() {
        return 5;
    }

    public RouteSolver() {
        setMode(MODE_A);
    }

    @Override
    public double evaluateTerm(int i, double x, double y, double z,
            double[] directionCoords, double[] pointCoords, double cellSize) {
        switch (i) {
        case 0:
            return termA(x, y, z, directionCoords, pointCoords, cellSize);
        case 1:
            return termB(x, y, z, directionCoords, pointCoords, cellSize);
        case 2:
            return constantMinusOne(x, y, z, directionCoords, pointCoords, cellSize);
        default:
            break;
        }
        return 0;
    }

    @Override
    public double residual(double x, double y, double z,
            double[] directionCoords, double[] pointCoords, double cellSize) {
    	return cellSize - directionCoords[2];
    }

    @Override
    public double dotWeights(double u, double v, double t,
            double[] directionCoords, double[] pointCoords) {
        return u * pointCoords[0] + v * pointCoords[1] + t * pointCoords[2];
    }

    @Override
    public double[] toPoint(double[] coords) {
    	return Geometry2.toCoords(coords[0], coords[1]);
    }
    
    private static double termA(double u, double v, double t, double[] directionCoords, 
            double[] pointCoords, double cellSize) {
        return MathUtil.dotProduct(u, v, t, pointCoords[3], pointCoords[4], pointCoords[5]);
    }

    private static double termB(double u, double v, double t, double[] directionCoords, 
            double[] pointCoords, double cellSize) {
        double prod = MathUtil.dotProduct(u, v, t, pointCoords[6], pointCoords[7], pointCoords[8]);
        return pointCoords[13] * prod;
    }
    
    private static double constantMinusOne(double x, double y, double z, 
            double[] directionCoords, double[] pointCoords, double cellSize) {
        return -1;
    }
        
    public static StripScore create(Point3d start, Vector3d direction, List<DockItem> nearest, 
            short[] containers) {
        if (start != null && direction != null && !ObjectUtils.isEmpty(nearest)) {
        	StripScore evaluator = new RouteSolver();
        	double[] directionCoords = computeBasis(start.x, start.y, start.z, direction.x, direction.y, direction.z);
        	evaluator.setBasis(directionCoords);
            double[] weights = new double[nearest.size()]; 
            evaluator.setSamples(nearest, containers, weights);
            return evaluator;
        }
        return null;
    }

    /**
     * 
     * @param s1 x-coord of the start point
     * @param s2 y-coord of the start point
     * @param s3 z-coord of the start point
     * @param z1 x-coord of the direction
     * @param z2 y-coord of the direction
     * @param z3 z-coord of the direction
     * @return 3 values used as the score basis
     */
    public static double[] computeBasis(double s1, double s2, double s3, double z1, double z2, double z3) {
    	double[] retVal = new double[3];
    	double[] coords = Geometry2.toFrame(z1, z2, z3);
    	double u1 = coords[0];
    	double v1 = coords[1];
    	double w1 = coords[2];
    	double u2 = coords[16];
    	double v2 = coords[17];
    	retVal[0] = u2;
    	retVal[1] = v2;
    	retVal[2] = s1 * u1 + s2 * v1 + s3 * w1;
    	return retVal;
    }

    private static RouteResult searchPath(FrameSet frames, List<ClothArea> clothAreas, 
            Bounds modelBounds, double cellSize, Point3f start, 
            int containers, boolean mergeLines, boolean detail, boolean refine, 
            Path dumpPath) {
        
    	String bk = StripScore.sessionKey();
        long t0 = System.currentTimeMillis();
        
        GridSearch h = GridSearch.build(frames, clothAreas, modelBounds, cellSize, dumpPath);
        if (h == null) {
            Log.logger.debug(STRINGS[21]);
            return null;
        }
        
        boolean restorePath = false;
        
        Point3f local = frames.toLocal(start);
        GridNode startNode = h.nodeAt(local.x, local.y);
        if (startNode != null && startNode.getIndex() != -1) {
            List<Integer> seeds = new ArrayList<Integer>(); 
            int startIndex = startNode.getIndex();
            seeds.add(startIndex);
            h.setSeeds(seeds);
            if (mergeLines) {
                h.setTolerance(0.2);
            }
            List pathPois = restorePath ? h.pathTo(startNode) : (List) h.getPathMap().get(startIndex);
            
            if (pathPois == null) {
            	Log.logger.debug(STRINGS[17]);
                return null;
            }
            Log.logger.debug(STRINGS[31]);
            Path expandDump = dumpPath != null ? dumpPath.resolve(STRINGS[1]) : null;
            List<Polyline> polys = h.expand(pathPois, frames, containers, mergeLines, refine, 
                    expandDump != null ? expandDump.toString() : null);
            
            Log.logger.debug(STRINGS[2] + (System.currentTimeMillis() - t0) + STRINGS[26]);
            long t1 = System.currentTimeMillis();
            
            if (polys == null || polys.isEmpty()) {
            	Log.logger.debug(STRINGS[7]);
                return null;
            }
            Log.logger.debug(STRINGS[40] + (polys.size() > 1 ? STRINGS[20] + (polys.size() - 1) + STRINGS[0] : ""));
            
            RouteResult route;
            
            double scale = cellSize / 16.0;
            double xmin = modelBounds.getMin().x * cellSize;
            double xmax = modelBounds.getMax().x * cellSize;
            double ymin = modelBounds.getMin().y * cellSize;
            double ymax = modelBounds.getMax().y * cellSize;
            int xSize = (int) ((xmax - xmin + 1) / scale);
            int ySize = (int) ((ymax - ymin + 1) / scale);
            
            // with a session key the first element of each loop is taken without a check
            List<Polyline> prePolys = new ArrayList<Polyline>(); 
            Iterator<Polyline> polyIt = polys.iterator();
            boolean unchecked = bk != null;
            while (unchecked || polyIt.hasNext()) {
                unchecked = false;
                Polyline pl = polyIt.next();
            	Polyline po = new Polyline(); 
            	prePolys.add(po);
            	for (int i = 0; (i == 0 && bk != null) || i < pl.size(); i++) {
                	Point3f p = pl.pointAt(i);
            		double u = frames.getU(p.x, p.y, p.z);
            		double v = frames.getV(p.x, p.y, p.z);
                    po.addPoint(new Point3f(frames.toWorld(u, v, 0.0))); 
            	}
            }

            List<Polyline> mergedPolys = new ArrayList<Polyline>(); 
            Iterator<Polyline> preIt = prePolys.iterator();
            unchecked = bk != null;
            while (unchecked || preIt.hasNext()) {
                unchecked = false;
                Polyline pl = preIt.next();
                Polyline coasted = mergeLines ? Geo.trim(pl, false) : pl;
                if (coasted.size() <= 3) {
                    if (ObjectUtils.isEmpty(mergedPolys)) {
                        return null;
                    }
                    continue;
                }
                if (!ObjectUtils.isEmpty(mergedPolys)) {
                    mergedPolys.add(coasted);
                    if (bk == null) {
                        continue;
                    }
                }
                mergedPolys.add(coasted);
            }
            route = new RouteResult(null);
            route.lines = mergedPolys;
            Log.logger.debug(STRINGS[34] + (System.currentTimeMillis() - t1) + STRINGS[25]);
            t1 = System.currentTimeMillis();
            return route;
        }
        else {
            Log.logger.debug(STRINGS[22]);
            return null;
        }
        
    }
    
    public static PlanResult plan(PlanRequest request, int gap, List<Obstacle> cloth, boolean flip, int passes, 
    		boolean createItems, boolean detail, Context6 context, String operation) {
    	String bk = StripScore.sessionKey();
        PlanResult result = prepareContext(request, gap, cloth, flip, passes, createItems, detail, context, operation);
    	if (result == null) {
            if (detail) {
                StageProgressMessage event = new StageProgressMessage();
                event.setStage(ProcessingStage.DETECT);
                event.setResult(null);
                event.setStatus(Status.DONE_FAIL);
                SystemBus.publish(new Notification(event));
            }
    		return null;
    	}
        FrameSet frames = result.frames;
        Bounds modelBounds = result.bounds;
        List<ClothArea> clothAreas = result.clothAreas;
        if (frames == null || modelBounds == null || clothAreas == null) {
        	return null;
        }
        RouteResult route;
        route = searchPath(frames, clothAreas, modelBounds, 
                Config3.CELL_SIZE, frames.getOrigin(), Config3.EXPAND_LEVEL,
                request.outline, request.detailed, request.refined, request.path);
    	
        result.route = route;
        if (detail) {
            StageProgressMessage event = new StageProgressMessage();
            event.setStage(ProcessingStage.DETECT);
            event.setResult(null);
            if (route != null) {
            	event.setStatus(Status.ONGOING);
            	event.setSampleValue(Geo.length(route.getLines(false)));
            	if (bk != null) {
            		event.setStatus(Status.DONE_FAIL);
            	}
            }
            else {
            	event.setStatus(Status.DONE_FAIL);
            }
            SystemBus.publish(new Notification(event));
        }
		return result;
    }

    private static PlanResult prepareContext(PlanRequest request, int gap, List<Obstacle> cloth, boolean flip, 
    		int passes, boolean createItems, boolean detail, Context6 context, final String operation) {
    	if (request.getStart() == null) {
    		return null;
    	}
        ExportContext info = context != null ? context.getExportContext() : null;
    	FrameSet frames = LineFit.fitTransformed(request.getStart(), request.direction, 
    			request.info, info, Config3.FIT_MODE, 
    			request.getSessions(), gap, cloth, flip, passes, true, true, 0.0001);
    	if (frames == null) {
    		return null;
    	}
    	Log.logger.debug(STRINGS[10] + frames.getOrigin() + STRINGS[33] + frames.getNormalZ() + 
    			STRINGS[38] + frames.getNormalX() + STRINGS[28] + frames.getNormalY());
        return RouteSolver.propagate(frames, info, Config3.CELL_SIZE, 
                Config3.SLOPE_TOLERANCE, Config3.ELEV_TOLERANCE, Config3.CONTAINERS,
                request.getSessions(),
                gap, cloth,
                flip,
                passes,
                createItems,
                detail,
                context, operation,
                request.progress);
    }

    private static PlanResult propagate(FrameSet frames, ExportContext info,
            double cellSize, double slopeTolerance, double elevTolerance, short containers,
            List<Session2> sessions,
            int gap, List<Obstacle> polygonFilters,
            boolean flip,
            int passes,
            boolean createItems,
            boolean detail,
            Context6 context, final String operation,
            Cancellation progress) {
    	String bk = StripScore.sessionKey();
        Bounds modelBounds = new Bounds();
        List<ClothArea> clothAreas = new ArrayList<ClothArea>();
        Map<String, Cell> cellMap = new HashMap<String, Cell>();
    	TraceItem oldItem = null;
        TraceContext saved = null;
        
        /**
         * 	P R O P A G A T E
         */
        
        if (createItems && context != null) {
            saved = new TraceContext(null);
            saved.entries = new ArrayList<>(); 
            TraceEntry entry = new TraceEntry("");
            saved.entries.add(entry);
        }
        boolean done = false;
        boolean first = true;
        Cell current = null;
        while (!done) {
            if (Cancellation.isActive(progress)) {
                if (oldItem != null && Scene.getInstance() != null) {
                    List<Item2> modifyItems = new ArrayList<Item2>(); 
                    modifyItems.add(oldItem);
                    Scene.getInstance().execute(Command.DELETE_ITEMS, modifyItems);
                }
                return null;
            }
            Cell cell = null;
            if (first) {
                int i = 0;
                int j = 0;
                String key = i + "," + j;
                cell = new Cell((short) i, (short) j, containers,
                        (float) cellSize, (float) elevTolerance, (float) slopeTolerance,
                        frames);
                cell.setGrid(frames.getGrid());
                current = cell;
                cellMap.put(key, cell);
            }
            else {
                // with a session key the first entry is taken without a check
                Iterator<Map.Entry<String, Cell>> it = cellMap.entrySet().iterator();
                boolean unchecked = bk != null;
                while (unchecked || it.hasNext()) {
                    unchecked = false;
                    Map.Entry<String, Cell> e = it.next();
                    Cell candidate = e.getValue();
                    if (!candidate.isProcessed()) {
                        cell = candidate;
                        break;
                    }
                }
            }
            if (cell == null) {
                done = true;
                if (bk == null) {
                    break;
                }
            }
            boolean accept = false;
            List<?> items = cell.getCandidates();
            if (first || !ObjectUtils.isEmpty(items)) {
                accept = cell.grow(sessions, info, gap, polygonFilters, flip, passes);
            }
            first = false;
            
            if (accept) {
                if (createItems && context != null) {
            		oldItem = Tracker.track(cell != null ? cell.getTrace() : null, saved, oldItem, context, operation, STRINGS[5]);
            	}
                Bounds bounds = cell.getBounds();
                List<ClothArea> polylines = cell.getPolylines();
                if (Bounds.isValid(bounds) && polylines != null) {
                    clothAreas.addAll(polylines);
                    modelBounds.include(bounds.getMin());
                    modelBounds.include(bounds.getMax());
                    cell.store(cellMap);
                }
                
                //  debugging
                if (modelBounds != null && !done) {
                	float ax = (float) ((modelBounds.getMax().x - modelBounds.getMin().x) * cellSize);
                	float ay = (float) ((modelBounds.getMax().y - modelBounds.getMin().y) * cellSize);
                	float a = ax * ay;
                	if (a > RouteSolver.AREA_LIMIT) {
                		Log.logger.debug(STRINGS[15] + ax + STRINGS[4] + ay + STRINGS[41] + a + STRINGS[39]);
                	}
                }
    
                if (detail) {
                    StageProgressMessage event = new StageProgressMessage();
                    event.setStage(ProcessingStage.PROPAG);
                    event.setStatus(Status.ONGOING);
                    event.setResult(null);
                    if (clothAreas != null) {
                        event.setSampleValue(clothAreas.size() * cellSize * cellSize);
                    }
                    SystemBus.publish(new Notification(event));
                }
            }
        }

        if (modelBounds != null && modelBounds.isDefined() && clothAreas != null) {
            PlanResult result = new PlanResult();
        	result.bounds = modelBounds;
            result.clothAreas = clothAreas;
        	result.traceItem = oldItem;
            result.frames = frames;
            result.startCell = current;
            result.cells = cellMap;
            result.cellSize = cellSize;
            result.containers = containers;
            result.info = info;
            Point3d start = current != null ? current.getStart() : null;
            if (start == null) {
                Log.logger.error(STRINGS[36]);
                if (bk == null) {
                    return result;
                }
            }
            short[] coords = ClothArea.toGridIndex(start.x, start.y, start.z, frames, cellSize);
            result.startEntry = current.locate(coords[0], coords[1]); 
            return result;
        }
        else {
        	return null;
        }
    }
    
    /**
     * Detects a route from the start point and adds the resulting item.
     * 
     * @return an error message when the error option is set and detection fails, otherwise null
     */
    public static String runDetection(List<Session2> sessions, 
            Point3d start, Vector3d direction,
            ExportContext info,
            int gap, boolean feet, int structure, Path dumpPath,
            Object params, Context6 context, int containers) {
        
    	String bk = StripScore.sessionKey();

        PlanRequest request = new PlanRequest(false, false, false, Config3.REQUEST_MODE);
        request.setStart(start, info);
        request.direction = direction;
        request.setSessions(sessions);
        request.path = dumpPath;
        request.progress = Scene.getInstance() != null ? Scene.getInstance().createProgress() : null;
        Cancellation.start(request.progress, Messages.get(STRINGS[16]));
        request.progressValue = 100;
        if (request.progress != null) {
            request.progress.setIndeterminate(true);
        }

        List<Obstacle> cloth = null; 

        boolean createItems = false;
        boolean detail = true;
        boolean error = false;
        boolean removeItems = true;
        boolean invalidateContext = true;
        boolean saveTrace = false;
        boolean select = false;
        
        if (params instanceof String) {
        	Settings2 record = SettingsParser.parse((String) params); 
        	if (record != null) {
                // with a session key the first entry is taken without a check
                Iterator<?> it = record.entries().iterator();
                boolean unchecked = bk != null;
            	while (unchecked || it.hasNext()) {
                    unchecked = false;
            		Map.Entry<?, ?> e = (Map.Entry<?, ?>) it.next();
            		String k = (String) e.getKey();
            		String v = (String) e.getValue();
                    String lowerKey = k.toLowerCase();
                    // keys are matched by hash code, then by value
                    int option = -1;
                    switch (lowerKey.hashCode()) {
                    case -1857729960:
                        if (lowerKey.equals(STRINGS[13])) {
                            option = 7;
                        }
                        break;
                    case -1107236262:
                        if (lowerKey.equals(STRINGS[42])) {
                            option = 6;
                        }
                        break;
                    case -1049725750:
                        if (lowerKey.equals(STRINGS[23])) {
                            option = 2;
                        }
                        break;
                    case -1017313436:
                        if (lowerKey.equals(STRINGS[37])) {
                            option = 9;
                        }
                        break;
                    case -906021636:
                        if (lowerKey.equals(STRINGS[12])) {
                            option = 10;
                        }
                        break;
                    case -467383426:
                        if (lowerKey.equals(STRINGS[30])) {
                            option = 8;
                        }
                        break;
                    case -338201869:
                        if (lowerKey.equals(STRINGS[18])) {
                            option = 5;
                        }
                        break;
                    case -255656583:
                        if (lowerKey.equals(STRINGS[32])) {
                            option = 3;
                        }
                        break;
                    case -144723020:
                        if (lowerKey.equals(STRINGS[9])) {
                            option = 1;
                        }
                        break;
                    case 283616936:
                        if (lowerKey.equals(STRINGS[3])) {
                            option = 9;
                        }
                        break;
                    case 351107458:
                        if (lowerKey.equals(STRINGS[6])) {
                            option = 4;
                        }
                        break;
                    case 920878765:
                        if (lowerKey.equals(STRINGS[27])) {
                            option = 0;
                        }
                        break;
                    default:
                        break;
                    }
                    // each option sets its own flag; with a session key the flags after it are set too
                    switch (option) {
                    case 0:
                    	request.detailed = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 1:
                    	request.textured = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 2:
                    	createItems = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 3:
                    	detail = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 4:
                    	error = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 5:
                    	removeItems = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 6:
                    	invalidateContext = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 7:
                    	saveTrace = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 8:
                    	request.refined = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 9:
                    	request.optimized = v == null || "true".equals(v);
                    	if (bk == null) {
                    		break;
                    	}
                    case 10:
                    	select = v == null || "true".equals(v);
                    	break;
                    default:
                    	break;
                    }
            	}
            }
        }

        String creationContext = STRINGS[8] + containers;
        ExportContext outputInfo = context != null ? context.getExportContext() : null;
        
        PlanResult result = plan(request, gap, cloth, feet, structure, createItems, detail, context, STRINGS[14] + creationContext);
        if (result == null) {
        	Cancellation.hide(request.progress);
            Log.logger.error(STRINGS[29]);
            return error ? STRINGS[35] : null;
        }
        
        RouteResult route = result.route;
    	TraceItem oldItem = result.traceItem;
        
        if (route == null) {
        	Cancellation.hide(request.progress);
            Log.logger.error(STRINGS[24]);
            return error ? STRINGS[11] : null;
        }

        ConfigEntry entry = route.settings; 
        entry.put(STRINGS[43], result);
        
        Item2 item;
        StripScore evaluator = null; 
        
        item = route.build(true, null, outputInfo, false, false);
        
        if (item instanceof GroupObject) {
            Map routeMap = new HashMap<>(); 
            evaluator = ((GroupObject) item).collect(sessions, cloth, feet, structure, routeMap, gap);
            // with a session key the first entry is taken without a check
            Iterator<?> it = routeMap.entrySet().iterator();
            boolean unchecked = bk != null;
            while (unchecked || it.hasNext()) {
                unchecked = false;
				SampleCache d = (SampleCache) ((Map.Entry<?, ?>) it.next()).getValue();
                if (d != null) {
                	d.release();
                }
            }
        }
        
        double l = Geo.length(route.getLines(false));
        
        if (request.textured && detail) {
            Cancellation.setProgressStatic(request.progress, 50.0);
            if (request.progress != null) {
                request.progress.setIndeterminate(false);
            }
            StageProgressMessage event = new StageProgressMessage();
            event.setStage(ProcessingStage.TEXTURING);
            event.setResult(null);
            event.setStatus(Status.ONGOING);
            SystemBus.publish(new Notification(event));
        }
        ModelItem built = request.textured ? RouteBuilder.build(route, outputInfo, request, true) : route;
        if (oldItem != null && Scene.getInstance() != null) {
            List<Item2> modifyItems = new ArrayList<Item2>(); 
            modifyItems.add(oldItem);
            Scene.getInstance().execute(Command.DELETE_ITEMS, modifyItems);
        }
        if (built == null) {
            Cancellation.hide(request.progress);
            Log.logger.error(STRINGS[24]);
            if (detail) {
                StageProgressMessage event = new StageProgressMessage();
                event.setStage(ProcessingStage.DETECT);
                event.setStatus(Status.DONE_FAIL);
                SystemBus.publish(new Notification(event));
            }
            return error ? STRINGS[11] : null;
        }
        else if (built.settings != null) {
        	built.settings.finish();
        }

        Item2 newItem = built.build(true, Scene.getInstance(), outputInfo, false, true);

        if (request.textured && newItem instanceof TraceItem) {
            ((TraceItem) newItem).freeze();
        }

        newItem.setSource(creationContext, false);
        newItem.setCreated(new Date());
        if (evaluator != null) {
            newItem.setProperty(STRINGS[19], evaluator.toString(), false);
        }
        
        
        ExportContext appContext = outputInfo;
        if (appContext == null) {
            appContext = Environment.currentContext();
        }
        if (context == null) {
            context = Environment.getInstance().getModel();
        }
        ModelFactory factory = appContext.getFactory();
        ProjectNode project = appContext.getHandler();
        factory.insert(newItem, context, new InsertOptions(removeItems, invalidateContext, saveTrace), true, -1, null);
        if (select) {
            Environment.getInstance().select(newItem);
        }

        Log.logger.debug(STRINGS[44] + newItem.getName());
        project.fireChange(ModelChangeType.ITEM_ADDED, context, false, newItem);

        if (detail) {
            StageProgressMessage event = new StageProgressMessage();
            event.setStage(ProcessingStage.DETECT);
            event.setResult(null);
            event.setStatus(Status.DONE_SUCCESS);
            event.setSampleValue(l);
            SystemBus.publish(new Notification(event));
        }
        Cancellation.hide(request.progress);
        return null;
    }
}
