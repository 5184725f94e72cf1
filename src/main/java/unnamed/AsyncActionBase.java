package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import org.jogamp.vecmath.Tuple3d;

import java.awt.Color;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public abstract class AsyncActionBase {

    /* private static */
    private static int[] lookupCache;
    private static final String[] messages;


    /* public static */
    public static boolean sequential;


    /* private instance */
    /** Pending task */
    @Nullable
    private CompletableFuture<ResultStatus> pending;

    @NonNull
    private List<ClassGroup> steps = new ArrayList<>();

    /* protected instance */
    /** Current selected index */
    protected int selectedIndex = 0;

    /** Processed items */
    @NonNull
    protected List<RouteEntry> history = new ArrayList<>();

    protected ProgressDialog progressDialog;

    protected Function<Object, ResultStatus> resultFilter;

    /** Handle mouse events */
    protected final Observer observer = this::onObservableChanged;



    private boolean messagesEnabled = true;

    /* instance */

    protected boolean isRunning() {
        return getFuture() != null && !getFuture().isDone();
    }

    public CompletableFuture<ResultStatus> getFuture() {
        return pending;
    }

    public int getIndex() {
        return selectedIndex;
    }

    public List<RouteEntry> getHistory() {
        return history;
    }


    public boolean isLast() {
        return getSteps().size() == selectedIndex;
    }

    public boolean hasSelection() {
        return selectedIndex >= 0;
    }

    public boolean isBusy() {
        return hasSelection() && !isLast() || isRunning();
    }

    public void reset() {
        resetState();
        steps.clear();
    }

    /**
     * Creates the steps returned by {@link #getSteps()}.
     */
    protected abstract List<ClassGroup> createSteps();

    public abstract Messages getTitle();


    public abstract String getName();

    /** Whether the tool is the one that takes the picks; a new tool is not until it is started. */
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMessagesEnabled(boolean messagesEnabled) {
        this.messagesEnabled = messagesEnabled;
    }

    public final List<ClassGroup> getSteps() {
        if(steps.isEmpty()){
            steps = createSteps();
        }
        return steps;
    }

    public void resetState() {
        selectedIndex = 0;
        history.clear();
        if(getFuture() != null) {
            getFuture().cancel(true);
            this.pending = null;
        }
    }

    protected AsyncActionBase() {
        this((List<ActionNode>) null, 20);
    }

    public RouteEntry getCurrentItem() {
        return Environment.getInstance().getCurrentItem();
    }

    /**
     * Adds a button for this action to the given list.
     */
    protected AsyncActionBase(int order, List<ButtonFactory> buttons) {
        final RouteEntry item = getCurrentItem();
        if(item != null && !isSupported(item)) {
            return;
        }
        if(buttons == null){
            return;
        }

        ItemClickHandler handler = new ItemClickHandler(this, "");
        buttons.add(new ButtonFactory(getTitle(),
                getTitle(),
                "", getName(), order, AccessMode.ENABLED, true,
                JButton.class,
                null, null, handler));
    }

    /**
     * Adds a menu entry for this action to the given list.
     */
    protected AsyncActionBase(List<ActionNode> actionNodes, int order) {
        final RouteEntry item = getCurrentItem();
        if(item != null && !isSupported(item)){
            return;
        }

        if(actionNodes == null){
            return;
        }
        Runnable  executorService = () -> {
            Environment.getInstance().startAction(this, item);
        };

        MenuEntry entry = new MenuEntry(getTitle(), false, getName(), executorService);
        actionNodes.add(entry);
    }

    protected AsyncActionBase(JToolBar toolBar, int order) {
        List names = ButtonFactory.createIconList(new String[]{getName()});
        ToolbarClickHandler handler = new ToolbarClickHandler(this, null);

        toolBar.add(ButtonFactory.createToolButton(Messages.BUNDLE, names, "", null, handler, getTitle(), order));
    }

    /**
     * Restarts with the given source object and result filter.
     */
    public void runWith(Object source, Function<Object, ResultStatus> filter) {
        resetState();
        final int[] lC = getLookupCache();
        setResultFilter(filter);
        if (source != null) {
            selectObject(source, false);
            if (lC != null) {
                refresh();
            }
        }else{
            refresh();
        }

        if(isAutoRefresh()){
            Environment.getInstance().addObserver(EventType.MOUSE_ANY, observer);
        }
    }

    protected boolean isAutoRefresh() {
        return false;
    }

    public final boolean tryStart() {
        return start(true);
    }

    /**
     *
     * @param forSelected whether to show the status message
     * @return false while a task is still running
     */
    public synchronized boolean start(boolean forSelected){
        if(isRunning()){
            return false;
        }


        if(isLast()){
            return true;
        }

        selectedIndex = -1;
        execute(forSelected);
        return true;
    }

    protected void showMessage(@NonNull Messages useless, int style, @Nullable Messages detail) {
        showStyledMessage(useless, style, detail, null, null);
    }

    protected void showStyledMessage(@NonNull Messages useless, int style, @Nullable Messages detail, @Nullable Color foregroundColor, @Nullable Color backgroundColor) {

        if (useless.isImportant() || messagesEnabled) {
            Scene scene = Scene.getInstance();
            if(scene == null){
                return;
            }
            scene.showMessage(useless, style, detail, foregroundColor, backgroundColor);
        }
    }

    protected void releaseDialog(){
        if(progressDialog != null) {
            progressDialog.close();
            this.progressDialog = null;
        }

        if(isAutoRefresh()){
            Environment.getInstance().removeObserver(EventType.MOUSE_ANY, observer);
        }
    }

    protected final ResultStatus refresh() {
        return this.execute(true);
    }

    /**
     * Determines the current status, updates the progress dialog and
     * optionally shows the matching message.
     */
    protected synchronized ResultStatus execute(boolean forSelected) {
        final int[] lC = getLookupCache();
        Messages detail = null;
        final Color foregroundColor = null;
        Color backgroundColor = null;
        ResultStatus status;

        check: {
            if (!hasSelection()) {
                status = ResultStatus.ABORT;
                if (lC == null) {
                    break check;
                }
            }

            if (isLast()) {
                detail = Messages.defaultText;
                status = computeStatus();
            } else if (getCurrentStep() != null) {
                status = ResultStatus.NORMAL;
                if (lC != null) {
                    status = ResultStatus.FAILED;
                }
            } else {
                status = ResultStatus.FAILED;
            }
        }

        final Messages message;
        switch (status) {
            case SUCCESS:
                message = new Messages(messages[7]);
                backgroundColor = Color.GREEN;
                break;
            case WARN:
                message = new Messages(messages[0]);
                backgroundColor = Color.YELLOW;
                break;
            case ABORT:
                message = new Messages(messages[3]);
                detail = Messages.defaultText;
                backgroundColor = Color.YELLOW;
                break;
            case NORMAL: {
                message = getCurrentStep().getProvider();
                final Scene scene = Scene.getInstance();
                final JFrame frame = scene == null ? null : scene.getFrame();
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(message, frame);
                    progressDialog.open();
                    if (lC != null) {
                        progressDialog.setMessage(message);
                    }
                } else {
                    progressDialog.setMessage(message);
                }
                backgroundColor = Color.GREEN;
                detail = message;
                break;
            }
            case SILENT:
                message = Messages.defaultText;
                break;
            case IN_PROGRESS:
                message = new Messages(messages[4]);
                detail = message;
                break;
            default:
                message = new Messages(messages[6]);
                backgroundColor = Color.YELLOW;
                break;
        }
        if (status != ResultStatus.NORMAL) {
            releaseDialog();
        }

        if (forSelected && message != null) {
            showStyledMessage(message, detail == null ? 0 : 4, detail, foregroundColor, backgroundColor);
        }
        return status;
    }


    public ClassGroup getCurrentStep() {
        if (selectedIndex >= 0 && selectedIndex < getSteps().size()) {
            return getSteps().get(selectedIndex);
        }

        Log.logger.error(new StringBuilder(messages[8]).append(selectedIndex).append(" > ").append(getSteps().size() - 1).toString());
        return null;
    }

    /**
     * For UI select
     */
    public final boolean selectItem(RouteEntry object) {
        return selectObject(object, true);
    }

    public boolean selectObject(@Nullable Object object, boolean adds) {
        final int[] lC = getLookupCache();
        if (object == null || !hasSelection() || isLast()) {
            return false;
        }

        final RouteEntry m = toItem(object);

        if (adds && !isSupported(m)) {
            Toolkit.getDefaultToolkit().beep();
            String Message = messages[5];
            showStyledMessage(new Messages(Message), 2, null, Color.BLACK, Color.RED);
            return false;
        }

        addItem(m);

        if (sequential) {
            SwingUtilities.invokeLater(this::refresh);
            if (lC == null) {
                return true;
            }
        }
        refresh();
        return true;
    }

    /**
     * Forwards route events from the observed environment.
     */
    protected void onObservableChanged(Observable o1, Object object) {
        if (object instanceof RouteNode) {
            dispatchEvent((RouteNode) object);
        }
    }

    protected final boolean dispatchEvent(RouteNode object) {
        switch (object.type) {
            case MOUSE_HOVER:
                return onHover(object);
            case MOUSE_CLICK:
                return onClick(object);
            default:
                return false;

        }
    }


    protected boolean onClick(RouteNode object) {
        return false;
    }

    protected boolean onHover(RouteNode object) {
        return false;
    }

    /**
     * Starts the task if none exists, otherwise reports its result.
     */
    protected synchronized ResultStatus computeStatus() {
        if(getFuture() == null){
            runAsync();
            return ResultStatus.IN_PROGRESS;
        }

        if(!getFuture().isCancelled() && ! getFuture().isCompletedExceptionally()) {
            return getFuture().getNow(ResultStatus.FAILED);
        }

        return ResultStatus.FAILED;
    }

    public final void runAsync() {
        this.pending =((CompletableFuture.supplyAsync(() -> {
            Object creat = createInput();
            if (resultFilter != null && resultFilter.apply(creat) == ResultStatus.FAILED) {
                creat = null;
            }
            return handleResult(creat);
        })).exceptionally(e1 -> {
            Log.logger.error(Log.stackTrace(e1));
            return ResultStatus.FAILED;
        }).thenApplyAsync(h -> {
            // pending is assigned once computeStatus, which started this, lets go of the lock
            synchronized (this) {
                getFuture().complete(h);
            }
            refresh();
            return h;
        }));
    }


    /**
     * Applies the created input to the environment.
     */
    protected ResultStatus handleResult(Object o) {
        final int[] lC = getLookupCache();

        Environment environment = Environment.getInstance();
        if (o == null || environment == null) {
            return ResultStatus.FAILED;
        }



        if (o instanceof Item2) {
            environment.clearItems();
            environment.addItem((Item2) o);
                protect: {
                    if (lC != null) {
                        break protect;
                    }
                    return ResultStatus.SUCCESS;
                }
        }


        if(o instanceof Item2 []){
            Item2[] objs = (Item2[]) o;
            final ResultStatus C;
            if(objs.length == 0){
                C = ResultStatus.WARN;
            } else{
                C = handleResult(objs[0]);
            }
            return C;
        }

        if(o instanceof List) {
            List<?> objs = (List<?>) o;
            return objs.isEmpty() ? ResultStatus.WARN : handleResult(objs.get(0));
        }

        if (o instanceof RecordContext) {
            environment.setRecordContext((RecordContext) o);
                protect: {
                    if (lC != null) {
                        break protect;
                    }
                    return ResultStatus.SUCCESS;
                }
        }

        if (o instanceof DbSettings) {
            environment.setDbSettings((DbSettings) o);
                protect: {
                    if (lC != null) {
                        break protect;
                    }
                    return ResultStatus.SUCCESS;
                }
        }

        if (o instanceof RouteNode && lC == null) {
            return ResultStatus.SUCCESS;
        }


        Log.logger.debug(messages[9]);
        return ResultStatus.FAILED;
    }



    protected boolean addItem(RouteEntry m) {
        history.add(m);
        final int size = history.size();
        selectedIndex = size;

        Log.logger.debug(new StringBuilder(messages[2]).append(selectedIndex - 1).append(messages[1]).append(m.getClass().getSimpleName()).toString());
        return true;
    }


    /**
     * Whether the object fits the current step and was not selected yet.
     */
    public boolean isSupported(Object m) {
        final int[] lC = getLookupCache();
        if(m == null || getCurrentStep() == null){
            return false;
        }

        List<Class<? extends RouteEntry>> classes2 = getCurrentStep().getClasses();
        if (classes2 == null) {
            return false;
        }

        Iterator<Class<? extends RouteEntry>> iterator = classes2.iterator();
        boolean checkNext = lC == null;
        while (true) {
            if (checkNext && !iterator.hasNext()) {
                return false;
            }
            if (iterator.next().isAssignableFrom(m.getClass())) {
                return !getHistory().contains(m);
            }
            checkNext = true;
        }
    }


    public RouteEntry toItem(Object o) {
        if (o instanceof Tuple3d) {
            return new RouteNode(((Tuple3d) o), EventType.MOUSE_CLICK);
        }
        return o instanceof RouteEntry ? (RouteEntry) o : null;
    }

    protected void setResultFilter(Function<Object, ResultStatus> filter) {
        resultFilter = filter;
    }

    public abstract Object createInput();

    public static void setLookupCache(int[] aH) {
        lookupCache = aH;
    }

    public static int[] getLookupCache() {
        return lookupCache;
    }



    // Decodes the message table
    static {
        final String[] messages0 = new String[10];
        int count = 0;
        String result = "q'lXR+nl wS\u000e9yy=mN\u000e=lj'qSG\u0002\"i\u000eH {VE.-}'lOYj.\u001aq'lXR+nl wS\u000e9yy=mN\u000e+ow;lXD\u0017q'lXR+nl wS\u000e9yy=mN\u000e(xk0\u001eq'lXR+nl wS\u000e9yy=mN\u000e?ck<hMO8y}-\u0019q'lXR+nl wS\u000e9yy=mN\u000e,lq%}Y\u001aq'lXR+nl wS\u000e9yy=mN\u000e9x{*}NS";
        int len = result.length();
        char end = 26;
        setLookupCache((int[]) null);
        int pos = -1;
        notEnd:
        while (true) {
            int mi = 43;
            String str = result.substring(++pos, pos + end);
            int mode = -1;
            while (true) {
                char[] b = str.toCharArray();
                int plug = 0;
                do {
                    int mask;
                    switch (plug % 7) {
                        case 0:
                            mask = 51;
                            break;
                        case 1:
                            mask = 98;
                            break;
                        case 2:
                            mask = 51;
                            break;
                        case 3:
                            mask = 22;
                            break;
                        case 4:
                            mask = 11;
                            break;
                        case 5:
                            mask = 97;
                            break;
                        default:
                            mask = 38;
                            break;
                    }
                    b[plug] = (char) (b[plug] ^ (mi ^ mask));
                    plug++;
                } while (plug < b.length);

                String s = new String(b).intern();
                switch (mode) {
                    case 0:
                        messages0[count++] = s;
                        if ((pos += end) < len) {
                            end = result.charAt(pos);
                            break;
                        }
                        break notEnd;
                    default:
                        messages0[count++] = s;
                        if ((pos += end) < len) {
                            end = result.charAt(pos);
                            continue notEnd;
                        }
                        result = "?OQ'=F\u0014QA\u0005t M\u0000\u0014XQ\u0019#E\u0002!%WD\u001eFQ5'\u0003\u0011\u001fK\u001f;>MD\u001aI\u001f0";
                        len = result.length();
                        end = 17;
                        pos = -1;
                        break;
                }
                mi = 66;
                str = result.substring(++pos, pos + end);
                mode = 0;
            }
        }


        messages = messages0;
        sequential = true;
    }

}
