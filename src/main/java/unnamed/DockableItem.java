package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

public class DockableItem extends BasePanel2 {
    private Matrix4d viewState = null;

    private Point3d cameraTransform = null;
    private double zoom = 20D;
    private Boolean autoFit = true;

    PerspectiveView viewer = null;
    private boolean locked = false;
    SimpleSelectableAction toggleAction = null;
    private String selectedIconName;
    private String iconName;

    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(
                LocationHint.ACTION_GUARD, LocationHint.RIGHT_OF_ALL));
    }

    public PerspectiveView getViewer() {
        return viewer;
    }

    public PerspectiveView getCurrentViewer() {
        return getViewer();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public DockableItem(AppContext5 context, String path, String type, int maxLevel, String key) {
        super(context, new Path(key));

        selectedIconName = lookupStrings[1];
        iconName = lookupStrings[23];

        init();

        DefaultDockActionSource actionSource = this.createActionSource();
        setActionOffers(actionSource);

        this.setLayout(new BorderLayout());
        this.createViewer(path, type, maxLevel);

        addActions(actionSource);
    }

    private void addActions(DefaultDockActionSource actionSource) {
        this.addResetAction(actionSource);
        this.addToggleAction(actionSource);
        this.addSettingsAction(actionSource);

        ActionFactory.addButton(actionSource,
                lookupStrings[15], lookupStrings[20], 18,
                (ActionListener) e -> this.viewer.openEditor());
        this.addWindowAction(actionSource);
        this.addDefaultActions(actionSource);
    }

    private void addResetAction(DefaultDockActionSource actions) {
        SimpleButtonAction resetAction = new SimpleButtonAction();

        resetAction.setText(Messages.get(lookupStrings[22]));
        resetAction.setIcon(IconLoader.loadIconFromParts("", lookupStrings[6], 18));
        resetAction.addActionListener((e) -> this.getContext().resetView());

        actions.add(new DockAction[] { resetAction });
    }

    private void addToggleAction(DefaultDockActionSource actions) {
        toggleAction = new SimpleSelectableAction.Check();
        toggleAction.setText(Messages.get(lookupStrings[8]));
        toggleAction.setIcon(IconLoader.loadIconFromParts("", iconName, 18));
        toggleAction.setSelectedIcon(IconLoader.loadIconFromParts("", selectedIconName, 18));

        toggleAction.addSelectableListener(new ToggleSelectionListener(this));
        actions.add(new DockAction[] { toggleAction });
    }

    final void updateToggleText() {
        toggleAction.setText(toggleAction.isSelected() ? Messages.get(lookupStrings[16]) : Messages.get(lookupStrings[19]));
    }

    private void addWindowAction(DefaultDockActionSource actions) {
        SimpleButtonAction settingsAction = new SimpleButtonAction();
        settingsAction.setText(Messages.get(lookupStrings[24]));
        settingsAction.setIcon(IconLoader.loadIconFromParts(lookupStrings[11], lookupStrings[2], 18));
        settingsAction.addActionListener((e) -> {
            SettingsDialog2 d = this.getManager().getSettingsDialog();
            d.selectTab(2);
            d.setLocationRelativeTo(this.getController().findRootWindow());
            d.setVisible(!d.isVisible());
        });

        actions.add(new DockAction[] { settingsAction });
    }

    private void addSettingsAction(DefaultDockActionSource actions) {
        SimpleButtonAction drawingSettingAction = new SimpleButtonAction();
        drawingSettingAction.setText(Messages.get(lookupStrings[13]));
        drawingSettingAction.setIcon(IconLoader.loadIconFromParts(lookupStrings[0], lookupStrings[3], 18));
        drawingSettingAction.addActionListener((e) -> new ImageEditDialog(this.getContext().getFrame(), this.viewer, this.getContext()).setVisible(true));
        actions.add(new DockAction[] { drawingSettingAction });
    }

    @Override
    public synchronized void activate() {
        if (this.isLocked()) {
            return;
        }

        this.setLocked(true);
        SwingUtilities.invokeLater(() -> {
            try {
                super.activate();
            } catch (Exception e) {
                Log.logger.error(lookupStrings[7]);
                this.setLocked(false);
                return;
            }

            if (this.viewer != null) {
                if (this.viewer.isActive()) {
                    this.viewer.setActive(false);
                    this.loadViewState();
                    this.viewer.cleanUp();
                    this.destroyViewer();
                }
            }

            this.getManager().setPanelActive(this, false);
            this.setLocked(false);
        });
    }

    public void loadViewState() {
        autoFit = viewer.isAutoFit();
        Transform3D temp = this.viewer.getCamera().getTransform();
        viewState = new Matrix4d();
        temp.get(viewState);
        cameraTransform = viewer.getCamera().getCenter((BaseDirectory) null);
        zoom = this.viewer.getCamera().getZoom();
    }

    @Override
    public void update() {
        if (this.isLocked()) {
            return;
        }
        if (!this.getContext().isMemorySufficient()) {
            return;
        }

        this.setLocked(true);
        super.update();
        this.restoreViewState();
        this.viewer.setActive(true);

        ExportContext context = Environment.currentContext();
        this.viewer.setContext(context);
        this.refresh();

        this.getManager().setPanelActive(this, true);
        this.getContext().execute(Command.UPDATE_3DVIEW, null);
        this.setLocked(false);
    }

    public boolean isLoaded() {
        return this.viewer.isActive();
    }

    @Override
    public String getDescription() {
        return this.buildTitle(null);
    }

    @Override
    public String getTitleText() {
        SceneDocument document = AppContext3.getInstance().getDirectories().stream()
                .map(BaseDirectory::getDocument)
                .filter(Objects::nonNull)
                .findAny().orElse(null);
        PerspectiveView viewer = this.getViewer();
        List<String> head = null;

        if (document != null && !document.isLoaded()) {
            head = new ArrayList<>();
            head.add(MessageFormat.format(Messages.get(lookupStrings[25]), document.getProgress() * 100.0F));
        } else {
            head = viewer.getTitleParts();
            if (document == null) {
                head.remove(head.size() - 1);
                head.remove(head.size() - 1);
                head.add(lookupStrings[17]);
            }
        }

        return this.buildTitle(head);
    }

    public String buildTitle(List<String> head) {
        String title = this.getViewer().getTitle() != null ? this.getViewer().getTitle() : Messages.get(lookupStrings[4], new Object[0]);

        if (!ObjectUtils.isEmpty(head)) {
            title += lookupStrings[12] + String.join(lookupStrings[14], head);
        }

        return title;
    }

    @Override
    protected boolean canOpen() {
        if (!super.canOpen()) {
            return false;
        }

        boolean allowedResolution = this.getContext().getCacheTier() != CacheTier.VERY_LOW;
        boolean sufficientMemory = this.getContext().isMemorySufficient();

        if (!allowedResolution || !sufficientMemory) {
            return false;
        }

        return true;
    }

    @Override
    protected boolean isAvailable() {
        if (!this.getContext().isMemorySufficient() && LevelValidator.isEnabled()) {
            return false;
        }
        return true;
    }

    @Override
    protected java.nio.file.Path getIconPath() {
        return Paths.get(lookupStrings[10], lookupStrings[9]);
    }

    @Override
    protected String getStatusText() {
        if (!(this.getContext().getCacheTier() != CacheTier.VERY_LOW)) {
            return Messages.get(lookupStrings[18], new Object[0]);
        }
        if (this.getContext().isMemorySufficient() || LevelValidator.isEnabled()) {
            return super.getStatusText();
        } else {
            return Messages.get(lookupStrings[21], Config3.getInstance().getSettings().getEntry().getValue());
        }
    }

    private synchronized PerspectiveView createViewer(String title, String type, int maxLevel) {
        this.destroyViewer();
        this.viewer = new PerspectiveView(this.getContext(), ViewMode.AUTOMATIC, true, null);
        this.viewer.setEmbedded(true);
        this.viewer.setInteractive(true);
        this.viewer.setViewTypeEnabled(ViewType.SCAN, true, true);
        this.viewer.setViewTypeEnabled(ViewType.UHD, true, true);
        this.viewer.setViewTypeEnabled(ViewType.SCANUHD, true, true);
        this.viewer.setShowToolbar(false);
        this.viewer.setShowStatusBar(false);
        this.viewer.setMinimumSize(new Dimension(20, 20));

        this.viewer.setSource(title);
        this.viewer.setTitle(type);
        this.viewer.setLevel(maxLevel);

        this.viewer.initialize();

        this.getContext().addView(this.viewer);
        this.getContext().addViewListener((ViewListener) this.viewer);
        this.viewer.getCamera().attach();

        this.add(this.viewer);

        return this.viewer;
    }

    public void restoreViewState() {
        if (this.viewer != null) {
            if (viewState == null) {
                viewState = new Matrix4d();
            }

            this.viewer.getCamera().getTransform().get(viewState);

            cameraTransform = this.viewer.getCamera().getCenter((BaseDirectory) null);
            this.zoom = viewer.getCamera().getZoom();
        }
        createViewer(viewer != null ? viewer.getSource() : null,
                viewer != null ? viewer.getTitle() : null,
                viewer != null ? viewer.getLevel() : -1);
        if (viewState != null) {
            this.viewer.getCamera().setTransform(viewState, null, false);
        }
        if (cameraTransform != null) {
            this.viewer.getCamera().setCenter(cameraTransform, null);
        }
        this.viewer.getCamera().setZoom((float)this.zoom);
        if (autoFit != null) {
            this.viewer.getCamera().runWhenReady(true, () -> {
                viewer.setAutoFit(autoFit);
            });
        }
    }

    private synchronized void destroyViewer() {
        if (this.viewer == null) {
            return;
        }

        this.getContext().removeView(this.viewer);
        this.getContext().removeViewListener((ViewListener) this.viewer);
        this.viewer.getCamera().detach();

        try {
            this.getContentPane().removeAll();
        } catch (Exception e) {
            Log.logger.error(lookupStrings[5]);
        }
    }

    @Override

    public Component getView() {
        return this.getCurrentViewer();
    }

    private static final String[] lookupStrings;

    static {
        String[] decoded = new String[26];
        int count = 0;
        String data = "@\u001f_xZ\u001fs@\u0019G%M\u001fa[\u001dG\u007fGW\u000c@\u001f_xZ\u001fiF\u001f[sM\u0008Z\u0019Db@^bZ\u0004M\u000eQa\u000c_\u0015Ua\u001aT+]\u0015DzL&j\u0013EzM\u0010kF\u0008\u0010dL]j_\u0019\u0010bAU%\u001a8\u0010`@Ur\u000e\u000f\u0010uF^qL\u0012D\u000b@\u001f_xZ\u001fwL\u000fUb\u001bj\u0013EzM\u0010kF\u0008\u0010uE_vL\\D~L\u00106m\\F\u007fLG\u000b_\u0015Ua\u001aT+E\u0013S}\u0006_\u0015Ua\u001aT\u0005@\u001f_xZ\u0005@\u001f_xZ\u0003\u0009Q\u0010\u000e_\u0015Ua\u001aT+M\u000eQa@^b\u0002\u0005\\\r_\u0015Ua\u001aT+L\u0018YbFB\r_\u0015Ua\u001aT+E\u0013S}LT\u0008G\u0013\u0010eJUkL\u000f_\u0015Ua\u001aT+E\u0013GUHSmL\u000f_\u0015Ua\u001aT+\\\u0012\\yJ[`M\n@\u001f_xZ\u001fc@\u0010U\u0010_\u0015Ua\u001aT+E\u0013G[L]j[\u0005\u000c_\u0015Ua\u001aT+[\u0019Cs]\u000e@\u001f_xZ\u001fpG\u0010_uBUa";
        int dataLength = "@\u001f_xZ\u001fs@\u0019G%M\u001fa[\u001dG\u007fGW\u000c@\u001f_xZ\u001fiF\u001f[sM\u0008Z\u0019Db@^bZ\u0004M\u000eQa\u000c_\u0015Ua\u001aT+]\u0015DzL&j\u0013EzM\u0010kF\u0008\u0010dL]j_\u0019\u0010bAU%\u001a8\u0010`@Ur\u000e\u000f\u0010uF^qL\u0012D\u000b@\u001f_xZ\u001fwL\u000fUb\u001bj\u0013EzM\u0010kF\u0008\u0010uE_vL\\D~L\u00106m\\F\u007fLG\u000b_\u0015Ua\u001aT+E\u0013S}\u0006_\u0015Ua\u001aT\u0005@\u001f_xZ\u0005@\u001f_xZ\u0003\u0009Q\u0010\u000e_\u0015Ua\u001aT+M\u000eQa@^b\u0002\u0005\\\r_\u0015Ua\u001aT+L\u0018YbFB\r_\u0015Ua\u001aT+E\u0013S}LT\u0008G\u0013\u0010eJUkL\u000f_\u0015Ua\u001aT+E\u0013GUHSmL\u000f_\u0015Ua\u001aT+\\\u0012\\yJ[`M\n@\u001f_xZ\u001fc@\u0010U\u0010_\u0015Ua\u001aT+E\u0013G[L]j[\u0005\u000c_\u0015Ua\u001aT+[\u0019Cs]\u000e@\u001f_xZ\u001fpG\u0010_uBUa".length();
        char segmentLength = '\u0014';
        int position = -1;
        outer: while (true) {
            int key = 63;
            position++;
            String segment = data.substring(position, position + segmentLength);
            int stage = -1;
            while (true) {
                char[] chars = segment.toCharArray();
                int charCount = chars.length;
                int index = 0;
                boolean checkEnd = charCount > 1;
                while (true) {
                    if (checkEnd) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (stage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += segmentLength) < dataLength) {
                                        segmentLength = data.charAt(position);
                                        break;
                                    }
                                    lookupStrings = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += segmentLength) < dataLength) {
                                        segmentLength = data.charAt(position);
                                        continue outer;
                                    }
                                    data = "\u0006L\u000c8C\rr\u0003@\u001d;\u0019\u0007;\u0003\u000e\u0006L\u000c8C\rr\u001cJ\u0008+\u0019\u0007;";
                                    dataLength = "\u0006L\u000c8C\rr\u0003@\u001d;\u0019\u0007;\u0003\u000e\u0006L\u000c8C\rr\u001cJ\u0008+\u0019\u0007;".length();
                                    segmentLength = '\u000f';
                                    position = -1;
                                    break;
                            }
                            key = 102;
                            position++;
                            segment = data.substring(position, position + segmentLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int salt;
                    switch (index % 7) {
                        case 0:
                            salt = 22;
                            break;
                        case 1:
                            salt = 67;
                            break;
                        case 2:
                            salt = 15;
                            break;
                        case 3:
                            salt = 41;
                            break;
                        case 4:
                            salt = 22;
                            break;
                        case 5:
                            salt = 15;
                            break;
                        default:
                            salt = 58;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ salt));
                    index++;
                    checkEnd = true;
                }
            }
        }
    }
}
