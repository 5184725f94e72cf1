package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jogamp.java3d.Background;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.behaviors.vp.OrbitBehavior;
import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/**
 * The 3D view of the scene: a Java3D universe drawn on a {@link RenderCanvas}, whose camera the mouse orbits (left
 * button), pans (right button) and zooms (middle button, wheel). Whether the views draw in perspective is chosen in the
 * settings dialog.
 */
public class PerspectiveView extends JPanel implements CaptureDevice, ViewListener, AppContext2.View {

    private static final long serialVersionUID = 1L;

    /** Whether the views draw in perspective: as last chosen (kept in the preferences); at first they do. */
    public static boolean isToggled() {
        // True when no choice has been stored yet.
        return PathResolver.preferences().getBoolean("perspective", true);
    }

    /** Chooses whether the views draw in perspective: the open views switch their projection; the choice is kept. */
    public static void setToggled(final boolean toggled) {
        // Stored first; only the open views that are PerspectiveViews switch, and other capture
        // devices are left alone.
        PathResolver.preferences().putBoolean("perspective", toggled);
        for (final CaptureDevice device : AppContext2.getInstance().getCaptureDevices()) {
            if (device instanceof PerspectiveView view) {
                view.getRenderer().setProjection(toggled ? ViewProjection.PERSPECTIVE : ViewProjection.ORTHOGRAPHIC);
            }
        }
    }

    /** Where the camera looks from at first: this far in front of the scene's centre. */
    private static final double HOME_DISTANCE = 20.0;

    /**
     * The camera of a view: the transform of the view platform, which the mouse moves through Java3D's OrbitBehavior
     * around its centre.
     */
    public static class Camera {

        private final SimpleUniverse universe;
        private final OrbitBehavior orbit;
        private final Transform3D home = new Transform3D();
        private final List<Runnable> pending = new ArrayList<>();
        private boolean attached;

        Camera(final SimpleUniverse universe, final OrbitBehavior orbit) {
            this.universe = universe;
            this.orbit = orbit;
            // Eye at (0, 0, 20) looking at the origin with y up.
            home.lookAt(new Point3d(0, 0, HOME_DISTANCE), new Point3d(), new Vector3d(0, 1, 0));
            // lookAt gives the world-to-eye matrix; the view platform needs its inverse,
            // eye-to-world.
            home.invert();
            orbit.setHomeTransform(home);
            // goHome puts the platform at the home transform and resets the orbit's own state to
            // match.
            orbit.goHome();
        }

        private TransformGroup platform() {
            return universe.getViewingPlatform().getViewPlatformTransform();
        }

        /** The camera's transform: where it is and how it is turned. */
        public Transform3D getTransform() {
            final Transform3D transform = new Transform3D();
            // A copy: changing it does not move the camera.
            platform().getTransform(transform);
            return transform;
        }

        /** Puts the camera at the transform. */
        public void setTransform(final Matrix4d matrix, final Object source, final boolean animate) {
            moveTo(new Transform3D(matrix));
        }

        /** The point the camera turns around. */
        public Point3d getCenter(final BaseDirectory site) {
            final Point3d center = new Point3d();
            orbit.getRotationCenter(center);
            return center;
        }

        /** Makes the point the one the camera turns around. */
        public void setCenter(final Point3d center, final BaseDirectory site) {
            orbit.setRotationCenter(center);
            // Going through moveTo again makes the orbit and the scale start from the new centre.
            moveTo(getTransform());
        }

        /** The camera's distance from the point it turns around. */
        public double getZoom() {
            final Vector3d eye = new Vector3d();
            getTransform().get(eye);
            eye.sub(getCenter(null));
            return eye.length();
        }

        /** Moves the camera to the distance from the point it turns around, keeping its direction. */
        public void setZoom(final float zoom) {
            final Transform3D transform = getTransform();
            final Point3d center = getCenter(null);
            final Vector3d eye = new Vector3d();
            transform.get(eye);
            eye.sub(center);
            // On the centre there is no direction to keep, so the camera backs off along +z.
            if (eye.length() == 0) {
                eye.set(0, 0, 1);
            }
            eye.normalize();
            // eye = direction * zoom + centre; e.g. centre (1,0,0), eye (1,0,4), zoom 2 gives
            // (1,0,2), with the rotation kept.
            eye.scaleAdd(zoom, new Vector3d(center));
            transform.setTranslation(eye);
            moveTo(transform);
        }

        /** Turns the camera around its centre to look at it from the side, at the same distance. */
        public void face(final Face face) {
            final Point3d center = getCenter(null);
            final Vector3d eye = face.getDirection();
            // The distance is read before moving, so the camera keeps it.
            eye.scaleAdd(getZoom(), new Vector3d(center));
            lookAt(new Point3d(eye), center, face.getUp());
        }

        /** Puts the camera at the eye, looking at the centre with the up direction up. */
        public void lookAt(final Point3d eye, final Point3d center, final Vector3d up) {
            final Transform3D transform = new Transform3D();
            transform.lookAt(eye, center, up);
            // Inverted for the same reason as the home transform.
            transform.invert();
            moveTo(transform);
        }

        /** Puts the camera back where it looked from at first. */
        public void reset() {
            // The centre returns to the origin too, since the scale and zoom are measured from it.
            orbit.setRotationCenter(new Point3d());
            moveTo(home);
        }

        /** Moves the view platform and lets the mouse go on from there. */
        private void moveTo(final Transform3D transform) {
            // The orbit moves the platform only through its home: set the target, go there, then
            // restore the real home so reset still returns to the start.
            orbit.setHomeTransform(transform);
            orbit.goHome();
            orbit.setHomeTransform(home);
            // The distance changed, so the orthographic scale follows it.
            fitScale();
        }

        /** The orthographic projection's scale: it shows as much around the centre as the perspective one does. */
        void fitScale() {
            final org.jogamp.java3d.View view = universe.getViewer().getView();
            // Screen width / (2 * distance * tan(fov / 2)); e.g. 0.5 m, 20 units and fov pi/4 give
            // 0.5 / 16.57, about 0.03.
            view.setScreenScale(universe.getCanvas().getScreen3D().getPhysicalScreenWidth()
                    / (2 * getZoom() * Math.tan(view.getFieldOfView() / 2)));
        }

        /** Lets the mouse move the camera, and runs what waited for it. */
        public void attach() {
            orbit.setEnable(true);
            attached = true;
            // Copied and cleared before running, so a task that detaches and queues again lands in
            // the list for the next attach.
            final List<Runnable> tasks = new ArrayList<>(pending);
            pending.clear();
            tasks.forEach(Runnable::run);
        }

        /** The mouse no longer moves the camera. */
        public void detach() {
            attached = false;
            orbit.setEnable(false);
        }

        /** Runs the task once the camera is attached: now when it is. */
        public void runWhenReady(final boolean wait, final Runnable task) {
            // Queued tasks run in the order they were added, on the thread that calls attach.
            if (attached) {
                task.run();
            } else {
                pending.add(task);
            }
        }
    }

    private final AppContext2 context;
    private final ViewMode mode;
    private final boolean offScreen;
    private final Map<ViewType, boolean[]> viewTypes = new EnumMap<>(ViewType.class);
    private ExportContext exportContext;
    private RenderCanvas canvas;
    private SimpleUniverse universe;
    private OrbitBehavior orbit;
    private Camera camera;
    private boolean embedded;
    private boolean interactive = true;
    private boolean showToolbar = true;
    private boolean showStatusBar = true;
    private boolean active;
    private boolean autoFit = true;
    private boolean upToDate;
    private String source;
    private String title;
    private int level = -1;

    /** A view of the context's scene in the mode; off screen it draws into images only. */
    public PerspectiveView(final AppContext2 context, final ViewMode mode, final boolean offScreen,
            final ExportContext exportContext) {
        super(new BorderLayout());
        this.context = context;
        this.mode = mode;
        this.offScreen = offScreen;
        this.exportContext = exportContext;
    }

    /** Builds the universe: the canvas, the camera with its mouse navigation, the scene's background and lights. */
    public void initialize() {
        final GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
        canvas = new RenderCanvas(config);
        universe = new SimpleUniverse(canvas);
        // Nothing beyond the back clip distance is drawn.
        universe.getViewer().getView().setBackClipDistance(1000.0);
        // REVERSE_ALL reverses the rotate, translate and zoom directions of the mouse.
        orbit = new OrbitBehavior(canvas, OrbitBehavior.REVERSE_ALL) {
            @Override
            protected synchronized void integrateTransforms() {
                super.integrateTransforms();
                // Null while the Camera constructor runs, since its goHome can come here before
                // camera is assigned.
                if (camera != null) {
                    camera.fitScale();
                }
            }
        };
        // Unbounded scheduling bounds keep the behaviour active wherever the platform moves.
        orbit.setSchedulingBounds(new BoundingSphere(new Point3d(), Double.MAX_VALUE));
        universe.getViewingPlatform().setViewPlatformBehavior(orbit);
        camera = new Camera(universe, orbit);
        // Settings made before initialize were only stored while orbit was null; they take effect
        // here.
        orbit.setEnable(interactive);
        orbit.setZoomEnable(zoomEnabled);
        orbit.setRotateEnable(rotationEnabled);
        // Sets the stored projection again so the new universe uses it.
        renderer.setProjection(renderer.getProjection());

        final BranchGroup scene = new BranchGroup();
        final Background background = new Background(new Color3f(0.25f, 0.3f, 0.35f));
        // A Background without application bounds is never applied.
        background.setApplicationBounds(new BoundingSphere(new Point3d(), Double.MAX_VALUE));
        scene.addChild(background);
        final LightSource ambient = new LightSource();
        ambient.init("ambient", LightSource.TYPE_AMBIENT, new Color3f(0.4f, 0.4f, 0.4f), new Point3f(),
                new Vector3f(), Double.MAX_VALUE);
        scene.addChild(ambient.getLight());
        final LightSource sun = new LightSource();
        sun.init("sun", LightSource.TYPE_DIRECTIONAL, new Color3f(1f, 1f, 1f), new Point3f(),
                new Vector3f(-1f, -1f, -1f), Double.MAX_VALUE);
        scene.addChild(sun.getLight());
        drawing = new BranchGroup();
        // Capabilities must be set before addBranchGraph makes the group live; setting them later
        // throws RestrictedAccessException.
        drawing.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        drawing.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        drawing.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        scene.addChild(drawing);
        universe.addBranchGraph(scene);
        canvas.setOverlay(MoveControls.create(this, List.of(ControlMode.MOVE_AROUND, ControlMode.MOVE_LEGACY,
                ControlMode.ZOOM, ControlMode.RESET_VIEW, ControlMode.PROJECTION_CAMERA)));
        // a press turns a picked ring, else drags a drawn shape's handle
        final java.awt.event.MouseAdapter rings = new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(final java.awt.event.MouseEvent event) {
                // Both run on every press; a started turn makes beginHandleDrag return, so a ring
                // wins over a handle.
                beginTurn(event);
                beginHandleDrag(event);
            }

            @Override
            public void mouseDragged(final java.awt.event.MouseEvent event) {
                turn(event);
                dragHandle(event);
            }

            @Override
            public void mouseReleased(final java.awt.event.MouseEvent event) {
                endTurn();
                endHandleDrag();
            }
        };
        canvas.addMouseListener(rings);
        canvas.addMouseMotionListener(rings);
        add(canvas, BorderLayout.CENTER);
    }

    /** The shapes drawn on the view with the tool palette's tools. */
    private BranchGroup drawing;

    public BranchGroup getDrawing() {
        return drawing;
    }

    /** Draws the node (detachable) in place of what the drawing holds under the same key, its user data. */
    public void replaceDrawn(final Object key, final BranchGroup node) {
        // Backwards, so removals do not shift children still to be checked; every match goes, not
        // only the first. The key must not be null.
        for (int i = drawing.numChildren() - 1; i >= 0; i--) {
            if (key.equals(drawing.getChild(i).getUserData())) {
                drawing.removeChild(i);
            }
        }
        node.setUserData(key);
        // A live BranchGroup can be removed only with ALLOW_DETACH, and it must be set before the
        // node goes live.
        node.setCapability(BranchGroup.ALLOW_DETACH);
        drawing.addChild(node);
    }

    /** The canvas the view draws on. */
    public RenderCanvas getCanvas() {
        return canvas;
    }

    public Camera getCamera() {
        return camera;
    }

    /** The 3D view the canvas renders. */
    @Override
    public Appearance3 getAppearance() {
        return new Appearance3(canvas);
    }

    /** Ends the universe: the canvas stops drawing. */
    public void cleanUp() {
        // Null before initialize, so calling this early does nothing.
        if (universe != null) {
            universe.cleanup();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public void setAutoFit(final boolean autoFit) {
        this.autoFit = autoFit;
    }

    /** Whether the view sits in a window of the program rather than one of its own. */
    public void setEmbedded(final boolean embedded) {
        this.embedded = embedded;
    }

    /** Whether the mouse moves the camera. */
    public void setInteractive(final boolean interactive) {
        this.interactive = interactive;
        // Before initialize only the field changes; initialize applies it.
        if (orbit != null) {
            orbit.setEnable(interactive);
        }
    }

    public boolean isInteractive() {
        return interactive;
    }

    /** Chooses whether the view shows images of the type, and whether it offers them. */
    public void setViewTypeEnabled(final ViewType type, final boolean enabled, final boolean offered) {
        // Stored as {enabled, offered}; a later call for the type replaces it.
        viewTypes.put(type, new boolean[] { enabled, offered });
    }

    public void setShowToolbar(final boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setShowStatusBar(final boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    /** The name of what the view shows. */
    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    /** The view's name as a capture device: its title, or its mode while it has none. */
    @Override
    public String getName() {
        return title != null ? title : String.valueOf(mode);
    }

    /** The deepest level of detail the view loads; -1: no limit. */
    public int getLevel() {
        return level;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    private final ViewRenderer renderer = new ViewRenderer(this);
    private java.util.Set<Item2> shownObjects = java.util.Collections.emptySet();
    private boolean selectionEnabled = true;
    private boolean zoomEnabled = true;
    private boolean rotationEnabled = true;
    private String propertyPrefix;
    private String layoutKey;

    /** How the view draws. */
    public ViewRenderer getRenderer() {
        return renderer;
    }

    /** Shows the objects of the project. */
    public void showObjects(final java.util.Set<Item2> objects, final ExportContext context, final boolean animate) {
        shownObjects = objects;
        setContext(context);
    }

    public java.util.Set<Item2> getShownObjects() {
        return shownObjects;
    }

    /** What the overlay buttons switch on in the view (point clouds, stations, ...). */
    private final java.util.Set<ControlMode> shown = java.util.EnumSet.noneOf(ControlMode.class);

    @Override
    public boolean isShown(final ControlMode what) {
        return shown.contains(what);
    }

    /** Shows or hides what the overlay button switches, and draws again. */
    @Override
    public void setShown(final ControlMode what, final boolean show) {
        if (show) {
            shown.add(what);
        } else {
            shown.remove(what);
        }
        setUpToDate(false);
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /** Whether clicking in the view selects objects. */
    public void setSelectionEnabled(final boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    /** Whether the mouse wheel zooms the camera. */
    public void setZoomEnabled(final boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        if (orbit != null) {
            orbit.setZoomEnable(zoomEnabled);
        }
    }

    /** Whether dragging turns the camera. */
    public void setRotationEnabled(final boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        if (orbit != null) {
            orbit.setRotateEnable(rotationEnabled);
        }
    }

    /** The prefix of the settings the view stores its state under. */
    public void setPropertyPrefix(final String propertyPrefix) {
        this.propertyPrefix = propertyPrefix;
    }

    /** The key the view's layout is stored under. */
    public void setLayoutKey(final String layoutKey) {
        this.layoutKey = layoutKey;
    }

    /** The project whose scene the view shows. */
    public void setContext(final ExportContext exportContext) {
        this.exportContext = exportContext;
        setUpToDate(false);
    }

    /** What the view's title tells after its name: its mode, its project and what it shows. */
    public List<String> getTitleParts() {
        final List<String> parts = new ArrayList<>();
        parts.add(mode.toString());
        parts.add(exportContext == null ? "" : exportContext.getName());
        parts.add(source == null ? "" : source);
        return parts;
    }

    /** Opens the view in a window of its own, looking from where this view looks. */
    public void openEditor() {
        final JFrame frame = new JFrame(title);
        final PerspectiveView view = new PerspectiveView(context, mode, offScreen, exportContext);
        view.setTitle(title);
        view.setSource(source);
        // The new view must be initialized before its camera exists.
        view.initialize();
        final Matrix4d matrix = new Matrix4d();
        camera.getTransform().get(matrix);
        view.getCamera().setTransform(matrix, null, false);
        // Attaching enables the mouse and runs what waited for the camera.
        view.getCamera().attach();
        frame.getContentPane().add(view);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(final java.awt.event.WindowEvent event) {
                // Closing the window ends the copy's universe, so its canvas stops drawing.
                view.cleanUp();
            }
        });
        frame.setSize(640, 480);
        frame.setLocationRelativeTo(this);
        frame.setVisible(true);
    }

    @Override
    public void setUpToDate(final boolean upToDate) {
        this.upToDate = upToDate;
        if (!upToDate) {
            // refresh sets upToDate back to true, so false draws at once.
            refresh();
        }
    }

    /** A snapshot of the view: the canvas's pixels as last drawn. */
    @Override
    public org.jogamp.java3d.ImageComponent2D getImageSource() {
        final RenderCanvas canvas = getCanvas();
        // Sizes of at least 1, since the canvas is 0 wide before layout and an image needs a
        // positive size.
        final org.jogamp.java3d.ImageComponent2D picture = new org.jogamp.java3d.ImageComponent2D(
                org.jogamp.java3d.ImageComponent.FORMAT_RGB, Math.max(1, canvas.getWidth()), Math.max(1, canvas.getHeight()));
        canvas.getGraphicsContext3D().readRaster(new org.jogamp.java3d.Raster(new Point3f(), org.jogamp.java3d.Raster.RASTER_COLOR,
                0, 0, picture.getWidth(), picture.getHeight(), picture, null));
        return picture;
    }

    @Override
    public CaptureLink getCaptureLink() {
        return null;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /** The part selected in the view, the gizmo that turns it and the gizmo's drawing; null while none is. */
    private Host selectedPart;
    private ManipulatorGizmo gizmo;
    private BranchGroup gizmoNode;
    /** Where a drag of a ring began, and the part's state then; null while none goes on. */
    private org.jogamp.vecmath.Point2d turnStart;
    private EditContext turnState;

    /** A part selected elsewhere (the part list) becomes the selection of a view that selects. */
    @Override
    public void viewChanged(final ViewEvent event) {
        // Ignored while a ring is being dragged, so the dragged part keeps its gizmo.
        if (event.getType() == ViewChangeType.SELECTION_CHANGED && event.getSelection() instanceof Host part
                && selectionEnabled && turnStart == null) {
            select(part);
        }
    }

    public Host getSelectedPart() {
        return selectedPart;
    }

    /** Selects the part: the gizmo's x/y/z rings are drawn round its frame's origin, and dragging one turns it. */
    public void select(final Host part) {
        // The old part is deselected before the new one takes its place.
        if (selectedPart != null) {
            selectedPart.setSelected(false);
        }
        selectedPart = part;
        Environment.getInstance().select(part);
        if (gizmoNode != null) {
            // The old gizmo's drawing goes before the new one is made; a null part only clears.
            drawing.removeChild(gizmoNode);
            gizmoNode = null;
        }
        // Ring size is a tenth of the camera's distance, e.g. 2 at 20 units, so the rings keep
        // about the same size on screen.
        gizmo = part == null || part.getShape() == null || drawing == null ? null
                : new ManipulatorGizmo(new FrameSet(part.getShape()), (float) (camera.getZoom() / 10));
        Scene.getInstance().setManipulator(gizmo);
        if (gizmo != null) {
            ManipulatorState.current().setFrame(gizmo.getFrames());
            gizmoNode = ManipulatorGizmo.createHandles(gizmo.getFrames(), gizmo.scale, new Color3f(1f, 0f, 0f),
                    new Color3f(0f, 1f, 0f), new Color3f(0f, 0f, 1f), true, true, true, null, getAppearance());
            drawing.addChild(gizmoNode);
        }
    }

    /** A press on a ring of the gizmo begins turning the selected part: the camera stays where it is meanwhile. */
    private void beginTurn(final java.awt.event.MouseEvent event) {
        final org.jogamp.vecmath.Point2d at = new org.jogamp.vecmath.Point2d(event.getX(), event.getY());
        // Only a left press on a ring starts a turn; other presses go to the handles and the
        // camera.
        if (gizmo != null && event.getButton() == java.awt.event.MouseEvent.BUTTON1
                && gizmo.findClosestHit(gizmo.getFrames(), null, gizmo.scale, getAppearance(), at, at, true, true, true) != null) {
            // The camera stays still so the drag turns only the part.
            orbit.setEnable(false);
            gizmo.beginTransform(null, TransformMode.ROTATE, null);
            ManipulatorState.current().scale = gizmo.scale;
            // The part's state at the press: every drag step applies the full angle to it, not to
            // the previous step.
            turnState = new EditContext(selectedPart.copyState(), new MeasureLabel(), selectedPart);
            turnStart = at;
        }
    }

    /** Turns the part by the angle dragged round the ring, from where it was when the drag began, and draws it again. */
    private void turn(final java.awt.event.MouseEvent event) {
        if (turnStart != null) {
            // Computed from the press point to the current point, so the angle is the total since
            // the press.
            ManipulatorState.current().setTransform(gizmo.computeTransform(ManipulatorState.current(), getAppearance(),
                    turnStart, new org.jogamp.vecmath.Point2d(event.getX(), event.getY()), true, true, true));
            selectedPart.applyTransform(turnState, ManipulatorState.current().getTransform());
            // The part is its own key, so its previous drawing is replaced.
            replaceDrawn(selectedPart, selectedPart.createBranchGroup(getAppearance()));
        }
    }

    /** The drag is over: the camera follows the mouse again, and the gizmo is drawn on the part where it is now. */
    private void endTurn() {
        if (turnStart != null) {
            // Cleared first, so viewChanged no longer ignores selection changes from here on.
            turnStart = null;
            // put back where the drag began, the part is turned as a step turns it: outline and frame, rings drawn anew
            selectedPart.applyTransform(turnState,
                    new Matrix4d(new org.jogamp.vecmath.Quat4d(0, 0, 0, 1), new Vector3d(), 1));
            // The step is committed only after the part is back at its start state.
            ManipulatorBase.commit(selectedPart, null, true);
            // Back to the view's own setting, so a view that is not interactive stays fixed.
            orbit.setEnable(interactive);
            // Selecting again draws the gizmo at the part's new frame and the current distance.
            select(selectedPart);
        }
    }

    /** The shape whose handle is being dragged, and where the drag began; null while none is. */
    private Host dragged;
    private MeasureLabel dragStart;

    /** A press (not on a ring) on a handle of a shape drawn in the view, within 8 pixels, begins dragging it. */
    private void beginHandleDrag(final java.awt.event.MouseEvent event) {
        // A turn in progress or another button leaves the handles alone.
        if (turnStart != null || event.getButton() != java.awt.event.MouseEvent.BUTTON1) {
            return;
        }
        // From the last drawn back, so later shapes win; the first handle found ends the search.
        for (int i = drawing.numChildren() - 1; i >= 0; i--) {
            if (drawing.getChild(i).getUserData() instanceof Host shape
                    && shape.canSelect(DimensionDrawer.getInstance(), getAppearance())) {
                final int handle = shape.findNearestIndex(event.getX(), event.getY(), getAppearance(), null, 8);
                if (handle != -1) {
                    orbit.setEnable(false);
                    shape.selectVertex(handle, false);
                    dragged = shape;
                    dragStart = new MeasureLabel();
                    dragStart.x = event.getX();
                    dragStart.y = event.getY();
                    return;
                }
            }
        }
    }

    /** The shape changes as its own code computes from the drag (applyDrag), and is drawn again. */
    private void dragHandle(final java.awt.event.MouseEvent event) {
        // applyDrag tells whether the shape changed; it is drawn again only then.
        if (dragged != null && dragged.applyDrag(DimensionDrawer.getInstance(), getAppearance(), dragStart, event.getX(),
                event.getY(), null, false, null)) {
            replaceDrawn(dragged, dragged.createBranchGroup(getAppearance()));
        }
    }

    /** The drag is over: the camera follows the mouse again. */
    private void endHandleDrag() {
        if (dragged != null) {
            dragged = null;
            DimensionDrawer.getInstance().reset();
            orbit.setEnable(interactive);
        }
    }

    /** Draws the scene again. */
    @Override
    public void refresh() {
        // Before initialize there is no canvas; the panel still repaints and counts as up to date.
        if (canvas != null && canvas.getView() != null) {
            canvas.getView().repaint();
        }
        upToDate = true;
        repaint();
    }
}
