package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/** A part of the project's scene (a shape, a group...): its name, and the plate ("platine") it is assigned to. */
public abstract class Host extends Item2 {

    /** The plate names that parts can be assigned to, offered by the part list's context menu. */
    public static String[] platineNames = new String[0];

    private String platine;
    private boolean activated = true;
    /** The part's status bits (2: being detected; a fitted shape takes fittedStatus). */
    protected byte status;
    private final Settings2 config = new Settings2();

    private String type;
    private String category;
    private String typeName;
    private String path;
    /** The part's attributes (description, comment, material, shape type...), by name. */
    protected Settings2 attributes = new Settings2();

    /** The part's type (shown in its details). */
    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    /** The part's category: it decides which rows its details show. */
    public String getCategory() {
        return category;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    /** The name of the part's kind, that the part list's tabs filter on. */
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    /** Where the part sits in the project's group hierarchy. */
    public String getPath() {
        return path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    /** An attribute of the part (description, comment, material...); null if it has none. */
    public String getAttribute(final String name) {
        return attributes.getString(name);
    }

    public void setAttribute(final String name, final String value) {
        attributes.put(name, value);
    }

    /** The part's value under a lookup key (see {@link LookupKey#buildKey}), as text; null if none. */
    public String getKeyValue(final String key) {
        return config.getString(key);
    }

    /** The check state under a variant key (see {@link LookupKey#buildVariantKey}): 1 passed, 0 failed, -1 none. */
    public int getKeyState(final String key) {
        return config.getInt(key, -1);
    }

    /** The default of a value, kept under the value's name followed by ".default". */
    public String getDefaultValue(final String key) {
        return config.getString(key + ".default");
    }

    private Host definitionRef;
    private Host configurationRef;
    private Host thresholdRef;

    /** The part that defines this part (its template); null if none. */
    public Host getDefinitionRef() {
        return definitionRef;
    }

    public void setDefinitionRef(final Host definitionRef) {
        this.definitionRef = definitionRef;
    }

    /** The part that holds this part's configuration; null if none. */
    public Host getConfigurationRef() {
        return configurationRef;
    }

    public void setConfigurationRef(final Host configurationRef) {
        this.configurationRef = configurationRef;
    }

    /** The part that holds this part's thresholds; null if none. */
    public Host getThresholdRef() {
        return thresholdRef;
    }

    public void setThresholdRef(final Host thresholdRef) {
        this.thresholdRef = thresholdRef;
    }

    /** Whether the part is active in views of the level: an activated part is active in all. */
    public boolean isActive(final int level) {
        return activated;
    }

    /** The state of the part's size check (kept as "sizeState"): 1 passed, 0 failed, -1 none. */
    public int getSizeState() {
        return config.getInt("sizeState", -1);
    }

    /** The state of the part's type check (kept as "typeState"): 1 passed, 0 failed, -1 none. */
    public int getTypeState() {
        return config.getInt("typeState", -1);
    }

    /** The state of the part's lock (kept as "lockState"): 1 locked, 0 unlocked, -1 none. */
    public int getLockState(final int level) {
        return config.getInt("lockState", -1);
    }

    /** The state of a named flag of the part: 1 set, 0 unset, -1 unknown. */
    public int getFlagState(final String name) {
        return config.getInt(name, -1);
    }

    /** A part not yet numbered in a model. */
    protected Host() {
        super(0, 0);
    }

    /** A part of the scene in a project's space; both may be null (a part drawn for another). */
    protected Host(final Scene scene, final ExportContext context) {
        this();
        initialize(scene, context);
    }

    private ExportContext context;

    /** Places the part in a scene and a project's space. */
    public void initialize(final Scene scene, final ExportContext context) {
        this.context = context;
    }

    @Override
    public ExportContext getExportContext() {
        return context != null ? context : super.getExportContext();
    }

    private boolean dirty;
    private boolean saved = true;
    private boolean hidden;
    private int quantity = 1;
    private byte flags;

    /** Whether the part's derived values are out of date. */
    public boolean needsRefresh() {
        return dirty;
    }

    /** Marks the part's derived values out of date. */
    public void invalidate() {
        dirty = true;
    }

    /** Dates the part's last change; notify: the scene shows it again. */
    public void setModified(final java.util.Date modified, final boolean notify) {
        setModified(modified);
        if (notify) {
            getScene().notifyChanged(this);
        }
    }

    /** Whether the part's changes are saved with the project. */
    public boolean isSaved() {
        return saved;
    }

    public void setSaved(final boolean saved) {
        this.saved = saved;
    }

    /** Tells the scene that the part changed (how: the change type); the views show it again. */
    public void markChanged(final ModelChangeType type, final boolean intermediate) {
        getScene().notifyChanged(this);
    }

    /** Takes the given values into the part's configuration; replace: existing values are overwritten. */
    public void applySettings(final Settings2 settings, final boolean replace) {
        if (settings == null) {
            return;
        }
        for (final java.util.Map.Entry<Object, Object> entry : settings.entries()) {
            if (replace || !config.containsKey(entry.getKey())) {
                config.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Whether the part is hidden from the views. */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    /** How many of the part the project holds. */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(final int quantity) {
        this.quantity = quantity;
    }

    /** Whether the part has detail values (in its configuration). */
    public boolean hasDetails() {
        return config.size() > 0;
    }

    /** Whether the part has the flag bit (2: shown in the part list's export of visible parts). */
    public boolean hasFlag(final byte bit) {
        return (flags & bit) != 0;
    }

    public void setFlag(final byte bit, final boolean set) {
        flags = (byte) (set ? flags | bit : flags & ~bit);
    }

    /** The scene the part belongs to. */
    public Scene getScene() {
        return Scene.getInstance();
    }

    /** The part's configuration values, by name. */
    public Settings2 getConfig() {
        return config;
    }

    /** The name of the plate the part is assigned to; null if none. */
    public String getPlatine() {
        return platine;
    }

    public void setPlatine(final String platine) {
        this.platine = platine;
    }

    public boolean hasPlatine() {
        return platine != null && !platine.isEmpty();
    }

    /** Recomputes what the part derives from its values; true if that changed it. A plain part derives nothing. */
    public boolean recalculate() {
        return false;
    }

    /** Takes the part off its plate. */
    public void removePlatine() {
        platine = null;
    }

    /** Whether the part's status has the given bit (2: being detected). */
    public boolean hasStatus(final byte bit) {
        return (status & bit) != 0;
    }

    /** Whether the part takes part in plate detection. */
    public boolean isActivated() {
        return activated;
    }

    public void setActivated(final boolean activated, final boolean notify) {
        this.activated = activated;
        if (notify) {
            getScene().notifyChanged(this);
        }
    }

    /** The part's value under a prefix for the given columns: its configuration value named by both. */
    public Object format(final String prefix, final String... columns) {
        return config.getValue(prefix + String.join(".", columns));
    }

    // ---- The part as a measured shape of the 3D view (PolygonShape and the other shapes override these). ----

    /** The frame the shape is placed in; null until placed. */
    protected FrameSet frame;
    /** The frame fitted to the shape's points, its surface, and whether the shape is fitted (fittedStatus: its status then). */
    protected FrameSet fittedFrame;
    protected Surface fittedSurface;
    protected boolean fitted;
    protected byte fittedStatus = 1;
    /** The shape's size: width (x), height (y) and depth (z) in its frame, metres. */
    protected double sizeX;
    protected double sizeY;
    protected double depth;
    /** How near (metres) a point must be to pick the shape. */
    protected float pickRadius;
    /** The points the shape is fitted to (world). */
    protected List<Point3f> controlPoints = new ArrayList<>();
    /** The shape's names: the first is its name. */
    protected List<String> names = new ArrayList<>();

    private boolean selected;
    private boolean highlight;
    private boolean locked;
    private boolean pickable = true;
    private boolean exportEnabled = true;
    private int activeIndex = -1;
    private int colorIndex;
    private String code = "";
    private String label;
    private String comment;
    private String remark;
    private String styleName;
    private String lineStyle;
    private String outlineStyle;
    private final BoundingBox bounds = new BoundingBox();

    /** The shape's corners or outline points (world). */
    public List<Point3f> getVertices() {
        return controlPoints;
    }

    /** The points the views draw: the vertices. */
    public List<Point3f> getDisplayVertices() {
        return getVertices();
    }

    /** Derives the shape from its attributes (and image, if given). A plain part has nothing to derive. */
    public void rebuild(final ImageSource image) {
    }

    /** Recomputes the shape's measured values from its points. */
    public void recalcDimensions() {
    }

    /** The shape's measured values, by lookup key. */
    public Settings2 buildInfo() {
        return new Settings2();
    }

    /** Puts the shape's type, centre and size (fitted centre too) into info, keyed by lookup keys of the index. */
    protected void addShapeInfo(final Settings2 info, final int index, final String type, final FrameSet frame, final double sizeX,
            final double sizeY, final FrameSet fitted, final ExportContext space) {
        info.put(LookupKey.buildKey("type", index, -1, false, false, false, false, false), type);
        if (frame != null) {
            info.put(LookupKey.buildKey("center", index, -1, false, false, false, false, false), space.projectPoint(frame.getOrigin(), true));
        }
        info.put(LookupKey.buildKey("sizeX", index, -1, false, false, false, false, false), sizeX);
        info.put(LookupKey.buildKey("sizeY", index, -1, false, false, false, false, false), sizeY);
        if (fitted != null) {
            info.put(LookupKey.buildKey("fittedCenter", index, -1, false, false, false, false, false),
                    space.projectPoint(fitted.getOrigin(), true));
        }
    }

    /** The free space the shape keeps round it (metres). */
    public double getClearance() {
        return 0;
    }

    /** Whether the drawer may select the shape in the view. */
    public boolean canSelect(final DimensionDrawer drawer, final Appearance3 view) {
        return !isLocked();
    }

    /** Drags the shape from the marker's screen point to (sx, sy); true if that changed it. A plain part does not move. */
    public boolean applyDrag(final DimensionDrawer drawer, final Appearance3 view, final MeasureLabel marker, final int sx, final int sy,
            final Point3d world, final boolean saveUndo, final ImageReader2 image) {
        return false;
    }

    /** The handles the shape offers in the view. */
    public GeometryMode[] getHandles(final Appearance3 view) {
        return HandleSets.STANDARD;
    }

    /** The part drawn round the shape (its side frame); null if none. */
    public Item2 getFrame() {
        return null;
    }

    /** Adds the shape's 3D drawing to the group. A plain part draws its decorations only. */
    public void addToScene(final BranchGroup group, final Appearance3 view, final RenderContext context) {
        addDecorations(group, view);
    }

    /** Renders the part on its own for a view (as another part's side frame): the node, or none. */
    public RenderResult render(final Appearance3 view, final Host owner) {
        final BranchGroup group = createBranchGroup(view);
        return new RenderResult(group == null || group.numChildren() == 0 ? null : group);
    }

    /** The part's drawing for a view as a group of its own: what addToScene adds. */
    public BranchGroup createBranchGroup(final Appearance3 view) {
        final BranchGroup group = new BranchGroup();
        // the view finds the part's drawing by it, to draw the part again where it moved
        group.setUserData(this);
        addToScene(group, view, null);
        return group;
    }

    /** Adds what every shape shows beside its outline. */
    protected void addDecorations(final BranchGroup group, final Appearance3 view) {
    }

    /** Paints over the view (2D). */
    public void paintOverlay(final Appearance3 view, final Graphics2D g) {
        paintBase(view, g);
    }

    /** Paints what every shape shows over the view. */
    protected void paintBase(final Appearance3 view, final Graphics2D g) {
    }

    /** The shape's text lines as saved with the project: its names. */
    public List<String> getTitles() {
        return new ArrayList<>(names);
    }

    /** Takes back the saved text lines (see getTitles). */
    public void onLoaded(final List<String> titles, final Context5 context) {
        names = new ArrayList<>(titles);
    }

    /** The number of the shape's kind in saved projects. */
    public int getTypeId() {
        return 0;
    }

    /** The distance of a point from the shape (metres); infinite for a part without a shape. */
    public double distanceTo(final double x, final double y, final double z) {
        return Double.POSITIVE_INFINITY;
    }

    /** The box round the shape as it is now. */
    public BoundingBox buildSnapshot() {
        return bounds;
    }

    /** Sets the box round the shape to the box round its display vertices. */
    protected void updateBounds() {
        final BoundingBox box = new BoundingBox();
        final List<Point3f> points = getDisplayVertices();
        if (points != null) {
            for (final Point3f p : points) {
                box.addPoint(p);
            }
        }
        bounds.set(box);
    }

    /** The handle points offered at a world point; null if none. */
    public List<Point3d> getHandlePoints(final Point3d world) {
        return null;
    }

    /** The state of the shape's depth checks: 1 passed, 0 failed, -1 none. */
    public int getDepthLevel() {
        return 1;
    }

    /** A one-line summary: the name. */
    public String getSummary() {
        return getName();
    }

    /** The kind of the shape as reports name it. */
    public String getKind() {
        return getTypeName();
    }

    public java.util.Date getStartDate() {
        return null;
    }

    public java.util.Date getEndDate() {
        return null;
    }

    /** The key a value of the part is looked up under (a shape may rename or drop keys); null: no value. */
    protected LookupKey remapKey(final LookupKey key) {
        return key;
    }

    public String getCombinedLabel() {
        return getLabelText();
    }

    public String getCombinedComment() {
        return getComment();
    }

    public String getCombinedRemark() {
        return getRemark();
    }

    /** The help page key of the shape's kind; null if none. */
    public String getHelpKey() {
        return null;
    }

    public String getToolTip() {
        return getName();
    }

    /** The export settings of a scan round the part (under "exportSettings") and how its image is rendered ("renderSettings"), beside the given values. */
    public Settings2 fillProperties(final String id, final Settings2 source) {
        final Settings2 info = new Settings2();
        if (source != null) {
            for (final java.util.Map.Entry<Object, Object> entry : source.entries()) {
                info.put(entry.getKey(), entry.getValue());
            }
        }
        info.put("exportSettings", new ExportSettings());
        info.put("renderSettings", new RenderSettings());
        return info;
    }

    /** Places the shape's points from its size and fits it; false for a part that cannot. */
    public boolean createShape() {
        return false;
    }

    /** Fits the shape to its scan image; false without one. */
    public boolean createFromImage() {
        return false;
    }

    /** The index of the shape point nearest the screen point; -1 if none. */
    public int findNearestIndex(final int sx, final int sy, final Appearance3 view, final Point3d world, final double tolerance) {
        return -1;
    }

    /** The shape's state when an edit begins (see applyTransform). */
    public Settings2 copyState() {
        final Settings2 state = new Settings2();
        // its placement both ways, as a drag of an outline's vertex reads them
        state.put("vertexToImage", getImageTransform());
        state.put("imageToVertex", getInverseTransform());
        return state;
    }

    /** Applies a drag's transform to the state copied when the edit began. */
    public void applyTransform(final EditContext context, final Matrix4d transform) {
    }

    public boolean hasShape() {
        return frame != null;
    }

    public FrameSet getShape() {
        return frame;
    }

    /** Where the part sits, as its frame's origin (the centre it turns about). */
    @Override
    public org.jogamp.vecmath.Point3d getPosition(final boolean world) {
        return frame == null ? super.getPosition(world) : new org.jogamp.vecmath.Point3d(frame.getOrigin());
    }

    /** Reads what the shape saves beyond the part (encoding: the project's text encoding). */
    public boolean loadFrom(final java.io.DataInputStream in, final String encoding, final String modelFilePath) {
        return true;
    }

    /** The labels of the shape's measured values. */
    public Map<Binding2, String> getPropertyLabels() {
        return new java.util.LinkedHashMap<>();
    }

    /** The shape's measured values as text. */
    public Map<Binding2, String> collectValues() {
        return new java.util.LinkedHashMap<>();
    }

    /** Puts a measured value into the map as text. */
    protected static void putValue(final Binding2 key, final double value, final Map<Binding2, String> map) {
        map.put(key, String.valueOf(value));
    }

    /** How the shape lies (e.g. horizontal or vertical); "" if it has no direction. */
    public String getOrientation() {
        return "";
    }

    public java.util.stream.Stream<Binding2> getAllProperties() {
        return java.util.stream.Stream.empty();
    }

    public Object getProperty(final Binding2 property) {
        return null;
    }

    public boolean setProperty(final Binding2 property, final Object value, final boolean regenerate) {
        return false;
    }

    /** The solid a selection round the shape covers; null for a part without one. */
    public Shape getSelectionArea(final boolean z, final boolean ortho, final double scale, final int handle, final double extend,
            final boolean allowFrame, final boolean fill) {
        return null;
    }

    /** The rows (name, value) of the shape's details for a report style. */
    public List<javafx.util.Pair<String, String>> getDetailRows(final String style) {
        return new ArrayList<>();
    }

    /** The handle at a point, looking along a direction; null if none. */
    public HandleKind findHandle(final Point3d world, final Vector3d direction) {
        return null;
    }

    /** The attribute as text for reports; "" if the part has none. */
    public String formatAttribute(final String name) {
        final String value = getAttribute(name);
        return value == null ? "" : value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public boolean getHighlight() {
        return highlight;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPickable() {
        return pickable;
    }

    public boolean isExportEnabled() {
        return exportEnabled;
    }

    /** The index of the point being edited; -1 if none. */
    public int getActiveIndex() {
        return activeIndex;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    /** The shape's code: the paired shape of a flipped one shares it with a suffix. */
    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getLabelText() {
        return label;
    }

    public String getComment() {
        return comment;
    }

    public String getRemark() {
        return remark;
    }

    /** The name shown for the shape: its name, else its kind. */
    public String getDisplayName() {
        return getName() != null ? getName() : getTypeName();
    }

    public void setStyleName(final String styleName, final boolean notify) {
        this.styleName = styleName;
    }

    public void setLineStyle(final String lineStyle) {
        this.lineStyle = lineStyle;
    }

    public String getOutlineStyle() {
        return outlineStyle;
    }

    /** Tells the scene that the shape changed. */
    public void markChanged(final boolean intermediate) {
        markChanged(ModelChangeType.RECALCULATE_SHAPE, intermediate);
    }

    /** Tells the scene that the shape changed, now. */
    public void fireChanged() {
        markChanged(false);
    }

    /** Shows the shape again in the views. */
    public void refreshView() {
        getScene().notifyChanged(this);
    }

    /** The shape's frame: 0 the placed one, 1 the fitted one (the placed one while not fitted). */
    public FrameSet frameAt(final int index) {
        return index == 0 || fittedFrame == null ? frame : fittedFrame;
    }

    /** The frame the shape is placed in. */
    public FrameSet getBaseFrame() {
        return frame;
    }

    /** The frame the shape's scan is taken in: its own. */
    public FrameSet getScanFrame() {
        return frame;
    }

    public boolean hasScan() {
        return getScan(0) != null;
    }

    /** The shape's scan image (index 0): the file its export settings (see fillProperties) name, if there is one; else null. */
    public app.cache.ImageRequest getScan(final int index) {
        final Settings2 properties = index == 0 ? fillProperties(null, null) : null;
        final ExportSettings export = properties == null ? null : (ExportSettings) properties.get("exportSettings");
        if (export == null || export.sourceDir == null || export.fileName == null) {
            return null;
        }
        final java.nio.file.Path file = export.sourceDir.resolve(export.fileName);
        return java.nio.file.Files.isRegularFile(file) ? new app.cache.ImageRequest(file) : null;
    }

    /** What the shape's scan covers: the shape and the scan margin round it. */
    public ScanInfo getScanInfo() {
        return new ScanInfo(Math.max(sizeX, sizeY) + 2 * AppSettings.scanMargin);
    }

    /** The number of points the shape is fitted to. */
    public int getPointCount() {
        return controlPoints == null ? 0 : controlPoints.size();
    }

    /** The normal of the shape's plane (its frame's z axis, the fitted one if fitted); null unplaced. */
    public Vector3d getNormal() {
        final FrameSet f = frameAt(1);
        return f == null ? null : f.getNormalZ();
    }

    public double getExtentX() {
        return sizeX;
    }

    public double getExtentY() {
        return sizeY;
    }

    /** How the shape is drawn: 1 selected, 0 plain, 2 hidden-selected (3D views only when threeD). */
    public int getDrawLevel(final boolean threeD) {
        return isSelected() ? 1 : 0;
    }

    /** The id the view's drawing of the shape is tagged with. */
    public String getRenderTag(final String viewName) {
        return viewName + ":" + getId();
    }

    /** The shape's points as double-precision world points. */
    protected List<Point3d> toWorldPoints(final List<Point3f> points) {
        final List<Point3d> result = new ArrayList<>();
        if (points != null) {
            for (final Point3f p : points) {
                result.add(new Point3d(p));
            }
        }
        return result;
    }

    /** Adds the shape's outline (the display points, else the vertices), closed when asked, in its colour. */
    protected void addOutline(final BranchGroup group, final List<Point3f> display, final List<Point3f> vertices, final FrameSet frame,
            final Appearance3 view, final boolean showFrame, final boolean dashed, final boolean pickable, final boolean closed,
            final String style, final String label, final boolean outline, final boolean selected, final boolean highlight,
            final int drawLevel, final int colorIndex, final int activeIndex) {
        final List<Point3f> points = display != null && display.size() >= 2 ? display : vertices;
        LineDrawer.drawOutline(group, points, SideBox.colorOf(this), style, closed, dashed, 0f, pickable, view, selected, highlight,
                getRenderTag(view == null ? "" : view.getViewName()));
    }

    /** Adds the frame's axes, each of the length: x red, y green, z blue. */
    protected void addAxes(final BranchGroup group, final Appearance3 view, final FrameSet frame, final double length, final int width,
            final String style, final int colorIndex, final boolean selected, final boolean highlight, final String tag) {
        final Point3f o = frame.getOrigin();
        final java.awt.Color[] colors = { java.awt.Color.RED, java.awt.Color.GREEN, java.awt.Color.BLUE };
        final org.jogamp.vecmath.Vector3f[] axes = { frame.getXAxis(), frame.getYAxis(), frame.getZAxis() };
        for (int i = 0; i < 3; i++) {
            LineDrawer.drawLine(group, o.x, o.y, o.z, o.x + length * axes[i].x, o.y + length * axes[i].y, o.z + length * axes[i].z,
                    colors[i], style, false, width, false, view, false, false, tag);
        }
    }

    /** Moves the corner of the shape under the ray (start, end) to where it meets the frame's plane; keepRatio: proportionally. */
    protected boolean dragCorner(final DimensionDrawer drawer, final FrameSet frame, final Point3d start, final Point3d end,
            final boolean keepRatio) {
        final Point3d hit = planeHit(frame, start, end);
        if (hit == null || this.frame == null) {
            return false;
        }
        final Point3d local = this.frame.toLocal(hit);
        double w = 2 * Math.abs(local.x);
        double h = 2 * Math.abs(local.y);
        if (keepRatio && sizeX > 0 && sizeY > 0) {
            final double scale = Math.max(w / sizeX, h / sizeY);
            w = sizeX * scale;
            h = sizeY * scale;
        }
        sizeX = w;
        sizeY = h;
        placeAgain();
        return true;
    }

    /** Moves the shape's frame to where the ray (start, end) meets the frame's plane. */
    protected boolean dragFrame(final DimensionDrawer drawer, final FrameSet frame, final Point3d start, final Point3d end) {
        final Point3d hit = planeHit(frame, start, end);
        if (hit == null || this.frame == null) {
            return false;
        }
        this.frame.setOrigin(hit);
        placeAgain();
        return true;
    }

    /** Places the shape's outline and points again on its frame and size, as the fitting tools place them. */
    private void placeAgain() {
        rebuild(null);
        createShape();
        fitToFrame(this.frame, 1, 1);
    }

    private static Point3d planeHit(final FrameSet frame, final Point3d start, final Point3d end) {
        if (frame == null) {
            return null;
        }
        final Vector3d d = new Vector3d();
        d.sub(end, start);
        return MathUtil.projectOnto(frame.getOrigin(), frame.getZAxis(), start, d);
    }

    /** The shape's entry in the scan cache; null when it has none. */
    public CacheEntry getCacheEntry() {
        return null;
    }

    /** The number a cache index is saved under. */
    protected int mapIndex(final int index) {
        return index;
    }

    // ---- Four-corner shapes (Group2): their corners, offset outline and checks. ----

    /** Reads the shape's vertices from its definition; a plain shape has none. */
    public void updateVertices() {
    }

    /** The state of the shape's size check: 1 passed, 0 failed, -1 none. */
    public int checkSize() {
        return getSizeState();
    }

    /** Fits the shape's points to the frame (scaled); a plain shape does nothing. */
    public void fitToFrame(final FrameSet frame, final double widthScale, final double depthScale) {
    }

    /** Fits the shape's points to its scan's frame; false when it cannot. */
    public boolean fitToViewFrame() {
        return false;
    }

    /** The shape's corners (world): its vertices. */
    public List<Point3f> getCorners() {
        return getVertices();
    }

    /** The points the shape is fitted to, moved off its plane: its control points. */
    public List<Point3f> getOffsetPoints() {
        return controlPoints;
    }

    /** Adds the shape's drawing over an image of the size; a plain shape adds its decorations. */
    public void buildOverlay(final BranchGroup group, final Appearance3 view, final int width, final int height) {
        addDecorations(group, view);
    }

    /** Paints over an image of the size: as over the view. */
    public void paintSized(final Appearance3 view, final Graphics2D g, final int width, final int height) {
        paintOverlay(view, g);
    }

    /** The shape's outline (world): its vertices. */
    public List<Point3d> getOutline(final Point3d rotationOffset) {
        return toWorldPoints(getVertices());
    }

    /** Whether the box meets the box round the shape. */
    public boolean intersects(final BoundingBox box) {
        return box != null && buildSnapshot().intersect(box);
    }

    /** The shape's label: its first name, else its label text. */
    public String getLabel() {
        return names.isEmpty() ? getLabelText() : names.get(0);
    }

    /** The state of the shape's checks: the type check's. */
    public int checkModified() {
        return getTypeState();
    }

    /** The id of the shape in reports: its code. */
    public String getReportId() {
        return getCode();
    }

    /** The index of the shape's edge nearest a view point, within the tolerance (pixels); -1 if none. */
    public int pickEdge(final int sx, final int sy, final Appearance3 view, final Point3d world, final double tolerance) {
        return -1;
    }

    /** The type the shape is reported as: its type. */
    public String getEffectiveType() {
        return getType();
    }

    /** Paints the dimension between two world points over the view: the line and its length (metres, 3 decimals) at its middle. */
    protected void drawDimension(final Point3f from, final Point3f to, final FrameSet frame, final Appearance3 view, final Graphics2D g,
            final java.awt.Color color) {
        if (view == null || view.getCanvas() == null) {
            return;
        }
        final org.jogamp.vecmath.Point2d a = PickUtil.toPixel(view.getCanvas(), new Point3d(from));
        final org.jogamp.vecmath.Point2d b = PickUtil.toPixel(view.getCanvas(), new Point3d(to));
        g.setColor(color);
        g.drawLine((int) Math.round(a.x), (int) Math.round(a.y), (int) Math.round(b.x), (int) Math.round(b.y));
        g.drawString(String.format(java.util.Locale.ROOT, "%.3f", from.distance(to)), (int) Math.round((a.x + b.x) / 2),
                (int) Math.round((a.y + b.y) / 2));
    }

    /** How the shape was found: 0 placed by hand, 1 detected in its scan (kept as "detectionMode"). */
    public int getDetectionMode() {
        return config.getInt("detectionMode", 0);
    }

    /** How far the shape's outline is moved back along its normal per layer: its depth. */
    public double getOffsetDistance() {
        return depth;
    }

    /** The colour the shape's faces are filled with: its colour. */
    public java.awt.Color getFillColor() {
        return SideBox.colorOf(this);
    }

    /** How many shapes are selected together with this one: 1 when it is selected, else 0. */
    public int getSelectionCount() {
        return isSelected() ? 1 : 0;
    }

    /** Whether the shape's rendering may be shaded. */
    public boolean isShadingAllowed() {
        return true;
    }

    /**
     * Adds the edges of the shape's solid: a w by h rectangle centred on the frame (the fitted one when given) and, when it has a
     * depth, the same rectangle d behind it (per layer) joined to it. False when there is no frame.
     */
    protected boolean buildSolid(final BranchGroup group, final FrameSet frame, final FrameSet fitted, final double w, final double h,
            final double d, final double outerW, final double outerH, final double outerD, final Appearance3 view, final boolean skipSmall,
            final boolean drawLabels, final boolean showIndices, final boolean drawBackFace, final java.awt.Color fill, final String label,
            final boolean drawFace, final boolean selected, final boolean highlight, final int drawLevel, final java.awt.Color color,
            final int activeIndex, final String type, final int layers) {
        final FrameSet f = fitted != null ? fitted : frame;
        if (f == null) {
            return false;
        }
        final String tag = getRenderTag(view == null ? "" : view.getViewName());
        final List<Point3f> front = f.rectangle(0, 0, 0, w, h);
        LineDrawer.drawOutline(group, front, color, label, true, false, 0f, true, view, selected, highlight, tag);
        if (d > 0) {
            final List<Point3f> back = f.rectangle(0, 0, -d * Math.max(1, layers), w, h);
            LineDrawer.drawOutline(group, back, color, label, true, false, 0f, true, view, selected, highlight, tag);
            for (int i = 0; i < 4; i++) {
                final Point3f a = front.get(i);
                final Point3f b = back.get(i);
                LineDrawer.drawLine(group, a.x, a.y, a.z, b.x, b.y, b.z, color, label, false, 1f, true, view, selected, highlight, tag);
            }
        }
        return true;
    }

    /** Adds a cross of the length through the frame's origin (along its x and y axes), on each layer (depth apart). */
    protected void addCrossLines(final BranchGroup group, final Appearance3 view, final FrameSet frame, final double length, final int layers,
            final String style, final java.awt.Color color, final boolean selected, final boolean highlight, final String tag) {
        if (frame == null) {
            return;
        }
        final double half = length / 2;
        for (int i = 0; i < Math.max(1, layers); i++) {
            final double z = -i * depth;
            final Point3d x0 = frame.transformPoint(-half, 0, z);
            final Point3d x1 = frame.transformPoint(half, 0, z);
            final Point3d y0 = frame.transformPoint(0, -half, z);
            final Point3d y1 = frame.transformPoint(0, half, z);
            LineDrawer.drawLine(group, x0.x, x0.y, x0.z, x1.x, x1.y, x1.z, color, style, true, 1f, false, view, selected, highlight, tag);
            LineDrawer.drawLine(group, y0.x, y0.y, y0.z, y1.x, y1.y, y1.z, color, style, true, 1f, false, view, selected, highlight, tag);
        }
    }

    /** The size part of the shape's report code; empty for a plain shape. */
    public String getSizeCode() {
        return "";
    }

    /** How the shape is walked when drawn (set by curve shapes), and the mode saved while it is edited. */
    protected int traversalMode;
    protected int savedMode;

    /** The shape's centre: its frame's origin; null without a frame. */
    public Point3f getCenterPoint() {
        return frame == null ? null : frame.getOrigin();
    }

    /** The nearest of the shape's pickable curves the ray meets; null: a plain shape has none. */
    public HitResult findClosestHit(final Point3d origin, final Vector3d ray) {
        return null;
    }

    /** Drops the shape's fitted curves: it is drawn again. */
    public void clearCurves(final boolean immediate) {
        invalidate();
    }

    // ---- Shapes on an outline polygon (ExtrudedShape): the outline in local units, its plane, frames and mesh. ----

    /** The outline's vertices (local units). */
    protected final VertexTable vertexTable = new VertexTable();
    /** The outline's plane (z: its normal) and the polygon in it; null without an outline. */
    protected FrameSet basePlane;
    protected PolygonSurface baseRegion;
    private List<Outline> outlinePaths = new ArrayList<>();
    protected boolean closedLoop;
    protected boolean editable;
    protected boolean supportsFaces;
    protected boolean supportsEdges;
    protected boolean planarOnly = true;
    protected boolean rectangular;
    /** The boxes round the shape in local units and in the scene (see updateBase). */
    protected final BoundingBox localBounds = new BoundingBox();
    protected final BoundingBox sceneBounds = new BoundingBox();
    /** The shape's own frame in local units, its placement in the scene and the placement's inverse. */
    protected org.jogamp.vecmath.Matrix4f localFrame = identity();
    protected org.jogamp.vecmath.Matrix4f placement = identity();
    protected org.jogamp.vecmath.Matrix4f inversePlacement = identity();
    private PickedFeature pickedFeature;

    private static org.jogamp.vecmath.Matrix4f identity() {
        final org.jogamp.vecmath.Matrix4f m = new org.jogamp.vecmath.Matrix4f();
        m.setIdentity();
        return m;
    }

    /** The outline's points (local units, in order round its normal) and the paths on its faces; the plane and the shape's values follow. */
    public void setOutline(final List<Point3f> points, final List<Outline> faces) {
        vertexTable.setPoints(points);
        outlinePaths = faces == null ? new ArrayList<>() : new ArrayList<>(faces);
        if (points.size() >= 3) {
            // length and width: the outline's first two sides
            sizeX = points.get(0).distance(points.get(1));
            sizeY = points.get(1).distance(points.get(2));
        }
        updateBase(false);
        invalidate();
        recalcDimensions();
    }

    /** Takes the plane and polygon from the outline again and empties the boxes (the shape refills them); notify: redraw. */
    public void updateBase(final boolean notify) {
        final List<Point3f> points = vertexTable.getPoints(null, null);
        final PolygonAnalyzer polygon = new PolygonAnalyzer(points, false);
        basePlane = polygon.getPlane();
        baseRegion = basePlane == null ? null : new PolygonSurface(points, closedLoop);
        localBounds.setLower(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
        localBounds.setUpper(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        sceneBounds.setLower(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
        sceneBounds.setUpper(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        if (notify) {
            markChanged(true);
        }
    }

    /** Makes the outline a width by height rectangle on the outline's plane (round its origin; the xy plane without one). */
    public void setSize(final double width, final double height) {
        final FrameSet plane = basePlane != null ? basePlane : new FrameSet();
        setOutline(plane.rectangle(0, 0, 0, width, height), outlinePaths);
    }

    /** The length of one local unit in metres (shapes keep metres). */
    public float getScale() {
        return 1.0F;
    }

    /** From local units to the scene: the shape's placement. */
    public org.jogamp.vecmath.Matrix4f getImageTransform() {
        return new org.jogamp.vecmath.Matrix4f(getTransform());
    }

    /** From the scene to local units. */
    public org.jogamp.vecmath.Matrix4f getInverseTransform() {
        final org.jogamp.vecmath.Matrix4f m = getImageTransform();
        m.invert();
        return m;
    }

    public Matrix4d getImageToScene() {
        return getTransform();
    }

    /** Points in local units as scene points (transform: from local units to the scene; none: as they are). */
    protected List<Point3d> toScenePoints(final List<Point3f> points, final Matrix4d transform) {
        if (points == null) {
            return null;
        }
        final List<Point3d> result = new ArrayList<>();
        for (final Point3f p : points) {
            final Point3d q = new Point3d(p);
            if (transform != null) {
                transform.transform(q);
            }
            result.add(q);
        }
        return result;
    }

    /** The shape's own frame round the box (its centre), its placement (transform: from local units) and its inverse. */
    protected org.jogamp.vecmath.Matrix4f[] computeFrames(final org.jogamp.vecmath.Matrix4f transform, final BoundingBox box) {
        if (box == null || !box.hasPoints()) {
            return null;
        }
        final Point3d centre = box.getCenter();
        final org.jogamp.vecmath.Matrix4f frame = identity();
        frame.setTranslation(new org.jogamp.vecmath.Vector3f((float) centre.x, (float) centre.y, (float) centre.z));
        final org.jogamp.vecmath.Matrix4f place = transform != null ? new org.jogamp.vecmath.Matrix4f(transform) : identity();
        place.mul(frame);
        final org.jogamp.vecmath.Matrix4f inverse = new org.jogamp.vecmath.Matrix4f(place);
        inverse.invert();
        return new org.jogamp.vecmath.Matrix4f[] { frame, place, inverse };
    }

    /** Places the shape in the scene by the transform. */
    public void setTransform(final org.jogamp.vecmath.Matrix4f transform) {
        apply(new Matrix4d(transform), null, false, true, true, true);
    }

    public int getVertexCount() {
        return vertexTable.size();
    }

    /** The paths on the outline's faces. */
    public List<Outline> getOutlinePaths(final boolean asSceneUnit) {
        return outlinePaths;
    }

    /** The vertex, edge or face picked in the view; null if none. */
    public PickedFeature getPickedFeature() {
        return pickedFeature;
    }

    /** Selects the vertex (-1: none); notify: redraw. */
    public void selectVertex(final int index, final boolean notify) {
        activeIndex = index;
        pickedFeature = index < 0 ? null : new PickedFeature(FeatureKind.VERTEX, index);
        if (notify && getScene() != null) {
            markChanged(true);
        }
    }

    /** The outline's vertices now, the selected one marked (scene units unless asLocal). */
    public FullListState<Point3f> snapshotVertices(final boolean asLocal) {
        return new FullListState<>(vertexTable.getPoints(null, asLocal ? null : getImageTransform()), getActiveIndex());
    }

    /** Tells that the property changed from oldValue: the shape's values follow (history: the change can be undone; notify: the scene shows it). */
    public void firePropertyChange(final Binding2 key, final Object oldValue, final boolean changed, final boolean history,
            final boolean notify) {
        invalidate();
        recalcDimensions();
        if (changed && getScene() != null) {
            markChanged(!notify);
        }
    }

    /** Tells that a derived property (area, volume...) has a new value. */
    public void updateProperty(final Binding2 key, final Object oldValue) {
        firePropertyChange(key, oldValue, true, false, false);
    }

    /** The outline's vertices were moved (their values before). */
    protected void onVerticesChanged(final FullListState<Point3f> oldValue) {
        invalidate();
        recalcDimensions();
        firePropertyChange(ShapeProperty.VERTEX_TABLE, oldValue, true, true, true);
    }

    /** The shape that holds this one; null if none. */
    public ParentShape getParentShape() {
        return null;
    }

    /** The material the shape is drawn in (its "material" attribute); null if none. */
    public String getMaterial() {
        return getAttribute("material");
    }

    /** The texture on the shape: its first material preset; null if none. */
    public Preset getTexture() {
        return getMaterials().isEmpty() ? null : getMaterials().get(0);
    }

    /** Marks whether the shape must be drawn again. */
    public void setNeedsRender(final boolean needed) {
        dirty = needed;
    }

    public boolean tracksArea() {
        return true;
    }

    public boolean allowsHoles() {
        return true;
    }

    public boolean allowsCurves() {
        return false;
    }

    public boolean tracksComponents() {
        return false;
    }

    public boolean hasVolume() {
        return false;
    }

    /** Sets the shape from "key: value" lines; false if a key is unknown (a plain shape knows none). */
    public boolean setFromText(final String text) {
        return text == null || text.isEmpty();
    }

    /** Whether the user may change the property. */
    public AccessMode getPropertyState(final Binding2 key, final Object context) {
        return isLocked() ? AccessMode.READ_ONLY : AccessMode.ENABLED;
    }

    /** The shape's Java3D geometry; null if it has none. */
    public Object getGeometryObject() {
        return null;
    }

    /** Whether the shape lies inside the box. */
    public boolean isInside(final BoundingBox box) {
        return box != null && BoundingBox.isValid(sceneBounds) && sceneBounds.isInside(box);
    }

    /** Whether the scene point lies on the outline's polygon (within a millimetre of its plane). */
    public boolean containsPoint(final double x, final double y, final double z) {
        return baseRegion != null && baseRegion.contains(x, y, z) && Math.abs(baseRegion.distance(x, y, z)) < 1e-3;
    }

    public double computeVolume() {
        return 0;
    }

    public double getSurfaceArea() {
        return computeSurfaceArea();
    }

    /** The area of the outline's polygon (square metres). */
    public double computeSurfaceArea() {
        return baseRegion == null ? 0 : baseRegion.area() * getScale() * getScale();
    }

    /** Whether the selection holds any of the outline's points. */
    public boolean intersects(final SelectionVolume volume) {
        return volume.containsAny(toScenePoints(vertexTable.getPoints(null, null), getImageToScene()), true);
    }

    public int getEdgeCount() {
        return closedLoop ? getVertexCount() : Math.max(0, getVertexCount() - 1);
    }

    public int getTriangleCount() {
        return Math.max(0, getVertexCount() - 2);
    }

    public int getIndexCount() {
        return 3 * getTriangleCount();
    }

    /** The vertex a list index stands for. */
    public int toVertexIndex(final int index) {
        return index;
    }

    public int toEdgeIndex(final int index) {
        return index;
    }

    /** The vertex (scene units unless asLocal); null if none. */
    public Point3f getVertex(final int index, final boolean asLocal) {
        final List<Point3f> points = vertexTable.getPoints(null, asLocal ? null : getImageTransform());
        return index < 0 || index >= points.size() ? null : points.get(index);
    }

    /** The face nearest a view point; -1 if none. */
    public int pickNearest(final int sx, final int sy, final Appearance3 view, final Point3d world, final double tolerance) {
        return -1;
    }

    /** Drags the picked face to the screen point; true if that changed the shape. A plain shape has no faces. */
    public boolean onFacePick(final DimensionDrawer drawer, final Appearance3 view, final MeasureLabel marker, final int sx, final int sy,
            final Point3d world, final boolean deep, final SceneNode parent) {
        return false;
    }

    /** Removes the vertex (safe: only when the outline keeps three); not from a locked or rectangular shape. */
    public void removeVertex(final DimensionDrawer drawer, final int index, final boolean safe) {
        final List<Point3f> points = vertexTable.getPoints(null, null);
        if (isLocked() || rectangular || points.size() <= 3 || index < 0 || index >= points.size()) {
            return;
        }
        final FullListState<Point3f> old = snapshotVertices(false);
        points.remove(index);
        setOutline(points, outlinePaths);
        onVerticesChanged(old);
    }

    public void removeVertexSafe(final DimensionDrawer drawer, final int index, final boolean safe) {
        removeVertex(drawer, index, safe);
    }

    /** The two ends of the edge (scene units unless asLocal); null if none. */
    public Point3f[] getEdgeEndpoints(final int index, final boolean asLocal) {
        final int n = getVertexCount();
        if (index < 0 || index >= getEdgeCount()) {
            return null;
        }
        return new Point3f[] { getVertex(index, asLocal), getVertex((index + 1) % n, asLocal) };
    }

    /** The corners of the face (the outline's polygon: face 0); null if none. */
    public List<Point3f> getFaceVertices(final int index, final boolean asLocal) {
        return index == 0 ? vertexTable.getPoints(null, asLocal ? null : getImageTransform()) : null;
    }

    /** How the shape is edited in the view (-1: not at all). */
    public int getEditMode() {
        return -1;
    }

    /** The frame the shape is edited in; null if it is not edited. */
    public org.jogamp.vecmath.Matrix4f getEditTransform() {
        return null;
    }

    /** The lines of the shape's details shown beside it. */
    public List<String> getDetailLines() {
        return new ArrayList<>();
    }

    /** The shape's mesh for export; null for a shape without faces. */
    public MeshData buildMesh(final boolean asTriangles, final boolean clipUv, final double pixelMinSize, final int side,
            final double sampleRate, final boolean neighbours, final boolean unselected) {
        return null;
    }

    public boolean isSolid() {
        return false;
    }

    public boolean canExport() {
        return false;
    }

    public boolean canSlice() {
        return false;
    }

    /** The number of bytes writeToBuffer writes. */
    public int estimateByteSize() {
        return 0;
    }

    /** Writes the shape's geometry; false if it cannot. */
    public boolean writeToBuffer(final java.nio.ByteBuffer buf) {
        return false;
    }

    /** The shape's outline on the ground (scene x, z). */
    public List<org.jogamp.vecmath.Point2d> getFootprint() {
        final List<org.jogamp.vecmath.Point2d> result = new ArrayList<>();
        for (final Point3f p : vertexTable.getPoints(null, getImageTransform())) {
            result.add(new org.jogamp.vecmath.Point2d(p.x, p.z));
        }
        return result;
    }

    public boolean isFlat() {
        return true;
    }
}

