package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;

import org.jogamp.vecmath.Point3d;

public class RouteOptimizer extends AsyncActionBase {
    private static final String[] strings;

    private boolean considerAlternatives = true;

    private StateTracker tracker;
    List<DockItem> selectedItems;
    static boolean batchMode;

    public RouteOptimizer() {
        this.tracker = new StateTracker(this, strings[8]);
        setActive(false);
    }
    public RouteOptimizer(List<ActionNode> history, int historySize, boolean considerAlternatives) {
        super(history, historySize);
        this.tracker = new StateTracker(this, strings[12]);
        this.considerAlternatives = considerAlternatives;
        setActive(false);
    }
    public RouteOptimizer(List<ActionNode> history, int historySize) {
        this(history, historySize, true);
    }
    public RouteOptimizer(JToolBar p, int btnSize) {
        super(p, btnSize);
        this.tracker = new StateTracker(this, strings[8]);
        setActive(false);
    }
    public RouteOptimizer(int btnSize, List<ButtonFactory> buttonFactories) {
        super(btnSize, buttonFactories);
        this.tracker = new StateTracker(this, strings[8]);
        setActive(false);
    }


    @Override
    public List<ClassGroup> createSteps() {
        return batchMode ? CollectionUtil.toList(
           new ClassGroup(RouteNode.class, new Messages(strings[19]), null),
           new ClassGroup(RouteNode.class, new Messages(strings[6]), null))
        : CollectionUtil.toList(
           new ClassGroup(RouteNode.class, new Messages(strings[2]), null),
           new ClassGroup(RouteNode.class, new Messages(strings[13]), null),
           new ClassGroup(RouteNode.class, new Messages(strings[6]), null),
           new ClassGroup(RouteNode.class, new Messages(strings[0]), null));
    }

    @Override
    public Messages getTitle() {
        return new Messages(strings[14]);
    }
    @Override
    public String getName() { return strings[23]; }

    @Override
    public boolean isSupported(Object entity) {
        if(!super.isSupported(entity))
            return false;

        RouteNode aNode = (RouteNode)entity;
        Point3d aNodePoint = aNode.getPoint();

        for(int i = 0; i < selectedIndex; i++) {
            RouteNode b = getEntry(i);
            Point3d bNodePoint = b.getPoint();
            if (bNodePoint.equals(aNodePoint)) {
                Log.logger.error(strings[7]);
                return false;
            }
        }
       
        return true;
    }
  
    @Override
    protected boolean addItem(RouteEntry e) {
        if(!super.addItem(e))
            return false;

        return true;
    }
    @Override
    protected boolean isAutoRefresh() {
        return true;    
    }
    @Override
    public void runWith(Object entity, Function<Object, ResultStatus> finalizeCommand) {	
        super.runWith(entity, finalizeCommand);
    
        this.tracker.reset();
        this.selectedItems = new ArrayList<>();
    }
    @Override
    protected void releaseDialog() {
        super.releaseDialog();

        this.tracker.close();
        this.selectedItems = null;
    }
    @Override
    protected boolean onClick(RouteNode entity) {
        try {
            selectItem(entity);
            
        } catch(Exception ex) {
            Log.logger.error(Log.stackTrace(ex));
        }

        return true;
    }
   
    @Override
    protected boolean onHover(RouteNode entity) {
        if (!batchMode)
            return false;

        if (getCount() > 0) {           
            selectedItems.add(entity.getDockItem());
            if (entity.target != null) {
                entity.target.highlight();
            }
        }

        return true;
    }

    @Override
    public Object createInput() {
        List<DockItem> items = new ArrayList<DockItem>();
        if (!batchMode) {
           Log.logger.debug(strings[25]);
            for(int i = 0; i < getCount(); i++) {
                Point3d b = getEntry(i).getPoint();
                items.add(new PointDockItem(b));
            }
        }
            else
            items = selectedItems;

        CurveGraphic cs = planRoute(items);
       
        return cs;
    }

    private CurveGraphic planRoute(List<DockItem> items) {
        Cancellation cts = (Scene.getActiveView() != null ? Scene.getActiveView().createProgress() : null);
        Cancellation.start(cts, Messages.get(strings[5]));
        if (cts != null)
            cts.setIndeterminate(true);
        // step 0. form input
        Log.logger.debug(strings[22]);

        RouteSolver2 solver = new RouteSolver2();
        boolean status = solver.solve(items);

        Log.logger.debug(strings[1]);
       
        if (!status) {
            Log.logger.debug(strings[4]);
            StageStatusMessage.sendDetectFail();
            
            Cancellation.hide(cts);

            return null;
        }

        if (Cancellation.isActive(cts)) {
            StageStatusMessage.sendDetectFail();

            Cancellation.hide(cts);
            return null;
        }

        // define and apply results
        double[] values = solver.getValues();

        Point3d point = new Point3d(values[0], values[1], values[2]);
        double radius = values[3];

        if(radius > Settings3.maxRadius) {
            Log.logger.debug(strings[24]);
            StageStatusMessage.sendDetectFail();

            Cancellation.hide(cts);

            return null;    
        }

        AppState2 target = Environment.getState();
        if (target == null) {  
            StageStatusMessage.sendDetectFail();

            Cancellation.hide(cts);
            return null;
        }
        ExportContext info = target.getInfo();
        Point3d origin = BaseDirectory.toSpace(point, info);
       
        Log.logger.debug(strings[21]);

        // create item       
        List avoids = AppContext3.getItems();

        CurveGraphic aCheck = new CurveGraphic(null, info);
        aCheck.setOrigin(origin, info, false);
        aCheck.setScale(radius, false);
        aCheck.setLabel(strings[11], false);
        aCheck.setVisible(true, false);
        aCheck.build();

        RouteScore bScore = aCheck.compute(avoids, null, false, 0, null, 2);
       
        if (bScore != null)
            aCheck.addEntry(strings[26], bScore.toString(), false);
       
        Log.logger.debug(strings[16]);

        if (considerAlternatives) {
            Log.logger.debug(strings[15]);

            CurveGraphic aCheckMax = new CurveGraphic(null, info);
           
            aCheckMax.setOrigin(origin, info, false);
            aCheckMax.setScale(1.10 * radius, false);
            aCheckMax.build();

            CurveGraphic aCheckMin = new CurveGraphic(null, info);
            aCheckMin.setOrigin(origin, info, false);
            aCheckMin.setScale(0.90 * radius, false);
            aCheckMin.build();

            List belonging = new ArrayList();
            belonging.add(new ExcludedLeg(aCheckMax));

            List avoidLegs = new ArrayList();
            avoidLegs.add(new ExcludedLeg(aCheckMin, LegMode.EXCLUDE));

            List items2 = Setup.computeLegs(
                    belonging, avoids, avoidLegs, info, 2, false, 0, null, 0, LegItem::new, null);

            List nonItems = new ArrayList();
            Iterator itx = items2.iterator();
            while (itx.hasNext()) {
                DockItem target2 = (DockItem)itx.next();
                if (!aCheckMin.contains(target2.getPosition())) {
                    nonItems.add(target2);
                }
            }

            if (Cancellation.isActive(cts)) {
                StageStatusMessage.sendDetectFail();

                Cancellation.hide(cts);
                return null;
            }

            Log.logger.debug(strings[3]);

            SolverResult refresh = RouteSolver2.solve(point, radius, nonItems, null);

            if(refresh != null) {
                Log.logger.debug(strings[17]);

                // create new target
                double[] arr = refresh.getValues();

                Point3d point2 = new Point3d(arr[0], arr[1], arr[2]);
                double radius2 = arr[3];
                
                CurveGraphic aCheckB = new CurveGraphic(null, info);
                aCheckB.setOrigin(point2, info, false);
                aCheckB.setScale(radius2, false);
                aCheckB.setLabel(aCheck.getLabel(), false);
                aCheckB.setVisible(true, false);
                aCheckB.build();

                Log.logger.debug(strings[18]);

                RouteScore cScore = aCheckB.compute(avoids, null, false, 0, null, 2);

                if (cScore != null)
                    aCheckB.addEntry(strings[27], cScore.toString(), false);

                boolean selectSecond = (bScore == null 
                        || (cScore != null && cScore.getValue() < bScore.getValue()));

                if (selectSecond) {
                    Log.logger.debug(strings[9]);
                    aCheck = aCheckB;
                } else
                    Log.logger.debug(strings[20]);
            }
        }

        Log.logger.debug(strings[10]);

        aCheck.apply(target, (String)null);

        float value = aCheck.getValue(false);

        StageStatusMessage.sendDetectSuccess(value * 2);

        Cancellation.hide(cts);

        return aCheck;
    }
   
    public RouteNode getEntry(int i) {
        RouteEntry candidate = history.get(i);
        return (candidate instanceof RouteNode) ? (RouteNode)candidate : null;
    }
    public int getCount() { return history.size(); }

    static {
        // decodes the string table
        String[] decoded = new String[28];
        int count = 0;
        String data = "\rE@`Wn\u0010\u000bCX}HD\u0012QYAqB\u000f\u0006\u0016DTxbN\u0009\u0011^\u00089CA4VN\u000e\u001a\u001e\rE@`Wn\u0010\u000bCX}HD\u0012QYAqB\u000f\u0006\u0016XF`bN\u0009\u0011^,9CA`[O\u0007_KRu[O@\u0010D\u0015`ZD@\u000fE\\zFR@\u0011OTf\u0012U\u0008\u001a\nFa@G\u0001\u001cO 1E\u0015w[S\u0003\u0013O\u0015r[U\u0013_^]q\u0012Q\u0009\u001cAPp\u0012Q\u000f\u0016DAg\u0017\rE@`Wn\u0010\u000bCX}HD\u0012QZG{US\u0005\u000cY\u001d\rE@`Wn\u0010\u000bCX}HD\u0012QYAqB\u000f\u000e\u001aRAD]H\u000e\u000b\u001c+B\\g\u0012Q\u000f\u0016DA4[R@\u000fCV\u007fWE@\u001eFGqSE\u0019\u0013\rE@`Wn\u0010\u000bCX}HD\u0012Q^Z{^\u001c+BP4AD\u0003\u0010DQ4TH\u0014_YV{@D\u0013_HP`FD\u0012\u001e>NQ}\\F@\u000bBP4QH\u0012\u001cFP4FN@\u000bBP4_N\u0004\u001aF\u0006<CGw^D\u0013\rE@`Wn\u0010\u000bCX}HD\u0012QGPzG\u001f\rE@`Wn\u0010\u000bCX}HD\u0012QYAqB\u000f\u0013\u001aIZzVq\u000f\u0016DA\u0014\rE@`Wn\u0010\u000bCX}HD\u0012Q^\\`^D(3EZ\u007f[O\u0007_LZf\u0012@@\u001dOA`WS@\u0019CA4\\D\u0001\r\nA|W\u0001\u0003\u0016XVxW\u00109CGgF\u0001\u0006\u0016^\u0015gQN\u0012\u001aN\u000f,OV{\\E@\u0019CA4VN\u000e\u001a\u0011,OV{\\E@\u0019CA4AB\u000f\rOQ\u001f\rE@`Wn\u0010\u000bCX}HD\u0012QYAqB\u000f\u0008\u0010\\PfbN\u0009\u0011^F";
        int dataLength = data.length();
        char chunkLength = '\u001e';
        int pos = -1;
        int key = 63;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int charCount = chars.length;
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 64;
                        break;
                    case 1:
                        mask = 21;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < charCount);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "o\u0006\u0014p\u0010\u000cVH\u001aQ6\u001f\u0011\u0004R\u001dQ2\u0013\u0011P^\u001c\u0013x\u001c\u00141\u0002\u000cJ\\N\u00058\u0013EGR\u001c\u0012<\u0013\u0011}\u0001\u0003=\u001f\u000bC\u001b\u001a\u00195V\u000cJK\u001b\u0005\u0009]\u0007\u0005\u0013\u001f\u0017GW\u000b\u0017o\u0006\u0014p\u0015\u000cVX\u0002\u0014p\u001f\u0016\u0004O\u0001\u001ep\u001a\u0004V\\\u000b\u0017n\u001d\u0018>\u0011EPS\u000bQ \u001f\u0006O^\nQ \u0019\u000cJO\u001d\u0009}\u0007\u0005p\u0013\u0017VT\u001c\u000bi\u000b\u00179\u0002EAI\u001c\u001e\"";
            dataLength = data.length();
            chunkLength = '\u0017';
            pos = -1;
            key = 123;
            secondPart = true;
        }
        strings = decoded;
        batchMode = false;
    }
}
