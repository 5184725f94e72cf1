package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import annotations.NonNull;
import annotations.Nullable2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class PovPanel extends BasePanel2 implements Viewable, Stateful {
    private final static String emptyTitle = "";
    private final static String emptyHint = "";

    private static final String nextTextKey;
    private static final String previousTextKey;
    private static final String groupKey;
    private static final String labelKey;

    @Nullable2
    private PovModel controller = null;
    private @Nullable2 SimpleSelectableAction autoAction = null;
    private boolean overlayEnabled = false;
    private boolean gridVisible = false;
    SimpleSelectableAction colorAction = null;
    private boolean colorMode = false;
    private boolean trackable = false;
    SimpleSelectableAction trackAction = null;
    private boolean rotatable = false;
    SimpleSelectableAction flipAction = null;
    private boolean flipped = true;
    boolean updating = false;

    private SimpleButtonAction nextButton;
    private SimpleButtonAction previousButton;
    private ImageReader2 pendingImage;
    private String baseName;
    private static final String[] strings;

    // Decodes the string table used throughout this class
    static {
        String[] decoded = new String[41];
        int count = 0;
        String data = "\u0009\u001a;\u0005$*5\u0010\u001a#Xk..)\u0007(],&4\n\u0011\u0009\u001a;\u0005$*5\u0010\u001a#Xk*.\u0015\u001a?\u0003YXm\u0019\u0010\u0018,L :n\u0010\u0016\"E6f1\u0016\u0003bG** \r\u001c\"E\u0015\u0010\u0018,L :n\u0010\u0016\"E6f1\u0016\u0003bE 15\u0003\u0009\u001a;\u0011\u0009\u001a;\u0005$*5\u0010\u001a#Xk;$\n\u00109\u0002CU\u0014\u0009\u001a;\u0005$*5\u0010\u001a#Xk:$\r\u0001$E\":\u0002CU\u0005\u001a\u001a!D7\u0003YXm\u0011\u0009\u001a;\u0005$*5\u0010\u001a#Xk=3\u0018\u0016&\u0012\u0009\u001a;\u0005$*5\u0010\u001a#Xk..7\u00105_\u0016\u0009\u001a;\u0005$*5\u0010\u001a#Xk..)\u0007(],&4\n\u0008\n\u00109_,'&\n\u0010\u0010\u0018,L :n\u0010\u0016\"E6f1\u0016\u0003\u00070\u0018,L sa*7\u001amB((&\u001cU.C*:$\u0017YmX-&6\u0010\u001b*\u000b1!$Y\u0014._,?$Y\u001c J\",a";
        int dataLength = data.length();
        int partLength = 22;
        int position = -1;
        int key = 63;
        boolean lastBlock = false;
        while (true) {
            String part = data.substring(++position, position + partLength);
            char[] chars = part.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 70;
                        break;
                    case 1:
                        mask = 74;
                        break;
                    case 2:
                        mask = 114;
                        break;
                    case 3:
                        mask = 20;
                        break;
                    case 4:
                        mask = 122;
                        break;
                    case 5:
                        mask = 118;
                        break;
                    default:
                        mask = 126;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            data = "qwJ5tHA\u0008ttO*Yx@y\u001bCsFe[FArw\u0003-JT\u000fyt\u0003&DI[etO)NU\u0014gtUkJD[~tM6\u0005K@tzW,DI\u0010gtUkJD[~tM6\u0005@]~\u007f\u0004piJ!\u0011gtUkGHLvoJ*E\u0009[rcW\u0004piJ!\u0007piJ!tHA\u0012gtUkJD[~tM6\u0005@@Y~[1\u0016~vB\"NT\u0000~xL+X\u0008_xm\u000c7NTJc\u0019~vB\"NT\u0000~xL+X\u0008_xm\u000c5YBY~tV6\u0003gtU\u0004qwJ5\u0017Yt\u0003$HSFa~\u0003,FFHr;W*\u000bTGxl\u0010gtUkJD[~tM6\u0005AC~k\u0011gtUkJD[~tM6\u0005KNu~O\u0002-;\u0010~vB\"NT\u0000~xL+X\u0008_xm!Yt\u00037NIKri\u0003(DCJ;;V6BIH7oK \u000bCJqzV)_\u0007piJ!tHA\u00059r@*E";
            dataLength = data.length();
            partLength = 7;
            position = -1;
            key = 81;
        }
        strings = decoded;
        labelKey = strings[35];
        nextTextKey = strings[13];
        groupKey = strings[5];
        previousTextKey = strings[0];
    }

    @Override
    public @Nullable2 PovModel getModel() {
        return controller;
    }

    protected boolean hasController() {
        return getModel() != null;
    }

    public PovModel currentController() {
        return getModel();
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    public boolean isColorMode() {
        return colorMode;
    }

    public boolean isTrackable() {
        return trackable;
    }

    public PovPanel(@NonNull AppContext5 appContext,
                    int increment,
                    String baseName) {
        super(appContext, new Path(strings[31] + increment));

        this.baseName = baseName;

        setLayout(new BorderLayout());

        init();

        DefaultDockActionSource source = createActionSource();

        addActions(source);

        setActionOffers(source);

        setController(new PovModel(baseName));
    }

    private void addActions(DefaultDockActionSource source) {
        if (ExportFormat2.TOUCH_SCREEN.isEnabled()) {
            return;
        }

        addOverlayAction(source);
        addGridAction(source);
        addResetAction(source);
        addLocationAction(source);
        addSettingsAction(source);
        addNavigationActions(source);
    }

    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.LEFT));
    }

    /**
     * Keeps the current image for a later activation, removes it from the controller
     * and detaches the panel.
     */
    public void detachImage() {
        if (!hasController()) {
            Log.logger.error(strings[21]);
        } else {
            pendingImage = getModel().getImageReader();
            getModel().setImage(null);
        }

        deactivateOnEdt();
    }

    public void setController(@Nullable2 PovModel controller) {
        if (hasController()) {
            getModel().setViewable(this);
        }

        if (controller != null) {
            controller.setViewable(this);
            add(controller); // This adds the controller to the panel itself
        }
        this.controller = controller;

        updateTitle();
        refreshView();
    }

    public void updateTitle() {
        if (!hasController()) {
            setTitleText(emptyTitle);
            return;
        }

        ImageReader2 i = getModel().getImageReader();
        if (i == null) {
            setTitleText(getModel().getDisplayName() + strings[9] + emptyHint);
            return;
        }

        DbSettings lo = i.getSource().getLocator();
        String name = lo.getName() + strings[2] + i.getTitle();
        if (AppContext3.hasMultipleSites()) {
            name = AppContext3.findSite((Object) lo).getName() + strings[7] + name;
        }
        String title = getModel().getDisplayName() + strings[9] + name;
        Object label = i.getProperty(Key.LABEL);
        if (label != null) {
            title += strings[11] + label + "";
        }

        String s = getModel().isReady() ? emptyHint : emptyHint;

        setTitleText(title + " " + s);
    }

    private void previousPage() {
        if (hasController()) {
            getModel().goPrevious();
        }
    }

    private void nextPage() {
        if (hasController()) {
            getModel().goNext();
        }
    }

    public void refreshState() {
        PovModel c = getModel();
        if (c == null) return;

        ImageReader2 reader = c.getImageReader();
        if (reader == null) return;

        RenderMode2 mode = c.getRenderMode();

        boolean busy = c.isBusy();

        trackable = (reader.supports(RenderMode2.DEFAULT) && !busy);
        colorMode = (isTrackable() && c.getRenderMode().getColorSpace() == ColorSpace.COLOR);
        if (colorAction != null) {
            colorAction.setEnabled(isTrackable());
        }
        if (flipAction != null) {
            flipped = !c.isNormalOrientation();
        }
        rotatable = c.isRotatable();
        gridVisible = (reader.hasProperty(mode.getKey(true)) && !busy);
        overlayEnabled = (isGridVisible() && c.getRenderMode().isOverlayEnabled());
        if (autoAction != null) {
            autoAction.setEnabled(isGridVisible());
        }
    }

    public void refreshView() {
        updating = true;

        try {
            if (!ExportFormat2.TOUCH_SCREEN.isEnabled()) {
                refreshState();
                syncActionStates();
            }

            updateTitle();
        } catch (Exception e) {
            Log.logger.error(e.getStackTrace());
        }

        updating = false;
    }

    private void syncActionStates() {
        if (autoAction != null) {
            autoAction.setSelected(overlayEnabled);
        }
        if (colorAction != null) {
            colorAction.setSelected(colorMode);
        }
        if (flipAction != null) {
            flipAction.setSelected(!flipped);
        }
        if (trackAction != null) {
            trackAction.setSelected(rotatable);
        }
    }

    private void addNavigationActions(DefaultDockActionSource source) {
        previousButton = ActionFactory.addButton(source, strings[14], strings[30], 18, event -> previousPage());

        nextButton = ActionFactory.addButton(source, strings[28], strings[4], 18, event -> nextPage());
    }

    private void addResetAction(DefaultDockActionSource source) {
        ActionFactory.addButton(source, strings[6], strings[29], 18, event -> getModel().resetView());
    }

    private void addLocationAction(DefaultDockActionSource source) {
        Settings2 settings = getContext().getSettings();

        ActionFactory.addButton(source, settings.getString((Object) strings[25], strings[22]), strings[3], 18, event -> showLocation());
    }

    private void showLocation() {
        PovModel m = getModel();
        ImageReader2 i = null;
        if (m != null) {
            i = m.getImageReader();
        }
        if (i != null) {
            getContext().showImage(i, true, true);
        }
    }

    private void addGridAction(DefaultDockActionSource source) {
        autoAction = new SimpleSelectableAction.Check();
        autoAction.setText(Messages.get(strings[23]));
        autoAction.setIcon(IconLoader.loadIconFromParts(strings[37], strings[24], 18));
        autoAction.setSelectedIcon(IconLoader.loadIconFromParts(strings[37], strings[27], 18));

        updating = true; // The initial state setting is also triggering the listener
        autoAction.setSelected(false);
        updating = false;
        autoAction.addSelectableListener((action, dockables) -> {
            if (!updating) {
                setGridVisible(autoAction.isSelected());
            }
        });

        source.add(autoAction);
    }

    public void setGridVisible(boolean visible) {
        if (visible && !isGridVisible()) return; // Don't toggle the grid to true if this is disabled!
        if (getModel().isBusy()) {
            refreshView();
            return;
        }

        overlayEnabled = visible;
        RenderMode2 mode = getModel().getRenderMode();
        if (overlayEnabled != mode.isOverlayEnabled()) {
            mode = mode.getToggled();
        }
        refreshView();
        getModel().setRenderMode(mode);
    }

    public void toggleGridVisible() {
        setGridVisible(!overlayEnabled);
    }

    private void addOverlayAction(DefaultDockActionSource source) {
        colorAction = new SimpleSelectableAction.Check();
        colorAction.setText(Messages.get(strings[1]));
        colorAction.setIcon(IconLoader.loadIconFromParts(strings[37], strings[10], 18));
        colorAction.setSelectedIcon(IconLoader.loadIconFromParts(strings[37], strings[20], 18));
        colorAction.addSelectableListener(new ToggleListener(this));

        source.add(colorAction);
    }

    public void setColorMode(boolean colorMode) {
        if (getModel().isBusy()) {
            refreshView();
            return;
        }

        this.colorMode = colorMode;

        RenderMode2 mode = getModel().getRenderMode();
        if (mode == null) {
            Log.logger.error(strings[38]);
            mode = RenderMode2.DEFAULT;
        }
        RenderMode2 newMode = mode.withColorMode();

        refreshView();

        if (newMode != null) {
            getModel().setRenderMode(newMode);
        }
    }

    public void toggleColorMode() {
        setColorMode(!colorMode);
    }

    private void addToggleAction(DefaultDockActionSource source) {
        trackAction = new SimpleSelectableAction.Check();
        trackAction.setText(Messages.get(strings[12]));
        trackAction.setIcon(IconLoader.loadIconFromParts(strings[16], strings[26], 18));
        trackAction.setSelectedIcon(IconLoader.loadIconFromParts(strings[37], strings[39], 18));
        trackAction.addSelectableListener(new ColorListener(this));

        source.add(trackAction);
    }

    public void setTrackable(boolean trackable) {
        // The model keeps this state
        getModel().setTrackable(trackable);
        refreshView();
    }

    public void toggleTrackable() {
        setTrackable(!rotatable);
    }

    private void addFlipAction(DefaultDockActionSource source) {
        flipAction = new SimpleSelectableAction.Check();
        flipAction.setText(Messages.get(strings[34]));
        flipAction.setIcon(IconLoader.loadIconFromParts(strings[37], strings[32], 18));
        flipAction.setSelectedIcon(IconLoader.loadIconFromParts(strings[37], strings[19], 18));
        flipAction.addSelectableListener(new TrackListener(this));

        source.add(flipAction);
    }

    /**
     * Adds the button that opens the image settings dialog.
     */
    private void addSettingsAction(DefaultDockActionSource source) {
        SimpleButtonAction button = new SimpleButtonAction();

        button.setText(Messages.get(strings[8]));
        button.setIcon(IconLoader.loadIconFromParts(strings[37], strings[15], 18));

        button.addActionListener(event -> new ImageEditDialog(getContext().getFrame(), getModel(), getContext()).setVisible(true));

        source.add(button);
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        getModel().setNormalOrientation(!this.flipped);
        refreshView();
    }

    public void toggleFlipped() {
        setFlipped(!flipped);
    }

    /**
     * Detaches the panel; a dirty controller is deactivated and flushed.
     */
    @Override
    public synchronized void detach() {
        super.detach();
        if (hasController() && getModel().isDirty()) {
            getModel().setActive(false);
            getModel().flush();
        }
    }

    /**
     * Shows this panel and fills in the selected image
     */
    @Override
    public void show() {
        activate(true);
    }

    /**
     * Shows this panel and, if requested, sets the pending or active image.
     */
    public synchronized boolean activate(boolean useActive) {
        ImageReader2 i = pendingImage;

        // Without a pending image, fall back to the active one
        if (i == null && useActive) {
            i = AppContext3.getImageManager().getActive(true);

            if (i == null) {
                Log.logger.error(strings[33]);
                return false;
            }

            Log.logger.warn(strings[18] + i.getTitle());
        }

        super.show();
        getModel().setActive(true);
        getDockParent().setFrontDockable(this);
        getContext().execute(Command.SHOW_POV_WINDOW, this);

        if (useActive) {
            getModel().setImage(i);
            pendingImage = null;
        }

        return true;
    }

    @Override
    public void handleEvent(StateEvent event) {
        String defaultNext = Messages.get(strings[13]);
        String defaultPrevious = Messages.get(strings[0]);

        switch (event.getType()) {
            case EVT_TYPE_HISTORY_CHANGE: {
                String[] p = getModel().getPreviousPaths();
                if (p.length == 0) {
                    previousButton.setEnabled(false);
                    previousButton.setText(defaultPrevious);
                    previousButton.setTooltip(null);
                } else {
                    previousButton.setEnabled(true);
                    previousButton.setText(defaultPrevious + strings[36] + p[0]);
                    previousButton.setTooltip(defaultPrevious + strings[9] + p[0]);
                }

                p = getModel().getNextPaths();
                if (p.length == 0) {
                    nextButton.setEnabled(false);
                    nextButton.setText(defaultNext);
                    nextButton.setTooltip(null);
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setText(defaultNext + strings[9] + p[0]);
                    nextButton.setTooltip(defaultNext + strings[9] + p[0]);
                }
                break;
            }
            case EVT_TYPE_IMAGE_OK:
            case EVT_TYPE_FINISHED:
                refreshView();
                break;
            default:
                break;
        }
    }

    /**
     * Load the relevant properties of the given Element
     *
     * @param element The Element whose properties should be loaded
     */
    public boolean loadState(Element element, LoadContext loadContext) {
        PovModel m = getModel();
        if (m == null) {
            return false;
        }
        m.loadState(element, loadContext);

        updateTitle();
        refreshView();

        if (m.isDirty()) {
            activate(false);
        } else {
            deactivateOnEdt();
        }

        return true;
    }

    private void deactivateOnEdt() {
        try {
            if(SwingUtilities.isEventDispatchThread()) {
                detach();
                return;
            }
            SwingUtilities.invokeAndWait(this::detach);
        } catch (InvocationTargetException e) {
            Log.logger.error(e.toString());
        } catch (InterruptedException e) {
            Log.logger.error(e.toString());
            // Preserve the interrupted state
            Thread.currentThread().interrupt();
        }
    }

    public String getImageName() {
        PovModel m = getModel();

        if (m == null || m.getImageReader() == null) {
            return emptyTitle;
        } else {
            return strings[17] + m.getImageReader().getTitle() + "";
        }
    }

    @Override
    protected java.nio.file.Path getIconPath() {
        Settings2 settings = getContext().getSettings();
        Object s = settings.get(getBaseName() + strings[40]);

        if (s == null) {
            return null;
        }

        return Paths.get(s.toString());
    }

    private String getBaseName() {
        return baseName;
    }

    @Override
    public Component getComponent() {
        return currentController();
    }
}
