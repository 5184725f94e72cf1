package unnamed;

import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point2i;

/**
 * An element of the keyframe editor's timeline (a sequence or one of its tracks): its label, its start and end, its
 * transform, the sequence it belongs to, the elements before and after it, and the issues found in its timing.
 */
public class Entity implements MenuProvider {

    /** The element's label, as the timeline shows it. */
    protected String label = "";
    /** The start. */
    protected Calendar scale = Calendar.getInstance();
    /** The end. */
    protected Calendar switchMap = Calendar.getInstance();
    protected Matrix4f transform = new Matrix4f();
    /** The sequence the element belongs to. */
    protected Group4 pose;
    /** The top of the element's row in the timeline. */
    protected int yPosition;
    /** The elements linked into this one. */
    protected ArrayList<Entity> inputs = new ArrayList<>();
    /** The elements this one is linked to: it starts after them. */
    protected ArrayList<Entity> outputs = new ArrayList<>();
    /** The transform relative to the sequence's. */
    protected Matrix4f localMatrix = new Matrix4f();
    /** Whether the element is being edited on the clock. */
    protected boolean active;
    /** Whether the element's row shows its details. */
    protected boolean expanded;
    /** The issues found in the element's timing: each a kind and a message. */
    protected final ImageSource issues = new ImageSource();
    private String id = "";
    private String name = "";
    private long duration;
    private final ViewMetrics viewMetrics = new ViewMetrics();

    /** The editor the element belongs to. */
    protected Context7 context;

    public Entity() {
        transform.setIdentity();
        localMatrix.setIdentity();
    }

    /** An element of the sequence, in the editor. */
    public Entity(final Entity parent, final Context7 context) {
        this();
        this.pose = (Group4) parent;
        this.context = context;
    }

    /** The time the element starts after: the end of the first element it is linked to, else its sequence's start. */
    public Calendar getAnchorCalendar() {
        return outputs.isEmpty() ? pose.getStartCalendar() : outputs.get(0).getEndCalendar();
    }

    private final Calendar created = Calendar.getInstance();
    /** The name of the part of the target's pose the element moves. */
    private String reference = "";
    /** That part of the target's pose. */
    private Object resolvedReference;

    public String getReference() {
        return reference;
    }

    public void setResolvedReference(final Object resolvedReference) {
        this.resolvedReference = resolvedReference;
    }

    /** The transform relative to the sequence's. */
    public Matrix4f getLocalMatrix() {
        return localMatrix;
    }

    public void setTransform(final Matrix4f transform) {
        this.transform.set(transform);
    }

    /** Links the element after another: it starts when that one ends. */
    public void addLinkedNode(final Entity linked) {
        outputs.add(linked);
    }

    public void removeLinkedNode(final Entity linked) {
        outputs.remove(linked);
    }

    /** Notes an element linked after this one. */
    public void addLink(final Entity linked) {
        inputs.add(linked);
    }

    public void removeLink(final Entity linked) {
        inputs.remove(linked);
    }

    /** The tracks the element is linked after. */
    public List<SceneNode> getAssociatedNodes() {
        final List<SceneNode> nodes = new ArrayList<>();
        for (final Entity linked : outputs) {
            nodes.add((SceneNode) linked);
        }
        return nodes;
    }

    /** The element's path: its sequence's name and its name, joined by the separator. */
    public String getPath(final String separator) {
        return pose == null ? name : pose.getName() + separator + name;
    }

    /** The element's path followed by its label. */
    public String getFullPath(final String separator) {
        return getPath(separator) + separator + label;
    }

    /** Nothing to update: an element reads its links when its timing is computed. */
    public void updateLinks() {
    }

    /** When the element was made. */
    public Calendar getCreated() {
        return created;
    }

    /** The element's placement. */
    public Matrix4f getTransform() {
        return transform;
    }

    /** The element's turn about the vertical axis, in degrees. */
    public String getRotationText() {
        return String.format("%.1f", Math.toDegrees(Math.atan2(transform.m02, transform.m00)));
    }

    /** The element's scale: the length of its placement's x axis. */
    public String getScaleText() {
        return String.format("%.2f", Math.sqrt(transform.m00 * transform.m00 + transform.m10 * transform.m10
                + transform.m20 * transform.m20));
    }

    /** The top of the element's row in the timeline. */
    public int getTop() {
        return yPosition;
    }

    /** Draws the element's row header (its label, in bold); whether the mouse is over it. */
    public boolean drawHeader(final boolean isPass2, final Point2i scrollAdjustment, final Graphics2D g2d,
            final Calendar displayTime, final ViewState viewerState, final TimelineSelection selectionState,
            final int panelWidth) {
        if (isPass2) {
            g2d.setColor(java.awt.Color.BLACK);
            g2d.setFont(g2d.getFont().deriveFont(java.awt.Font.BOLD));
            g2d.drawString(label.isEmpty() ? name : label, 4, yPosition + viewMetrics.rowHeight - 8);
            g2d.setFont(g2d.getFont().deriveFont(java.awt.Font.PLAIN));
        }
        return scrollAdjustment.y >= yPosition && scrollAdjustment.y < yPosition + viewMetrics.rowHeight
                && scrollAdjustment.x < viewMetrics.originX;
    }

    /** Draws the element's track; whether the mouse is over it. */
    public boolean drawTrack(final boolean isPass2, final Point2i scrollAdjustment, final Graphics2D g2d,
            final Calendar displayTime, final ViewState viewerState, final TimelineSelection selectionState,
            final int panelWidth) {
        return false;
    }

    /** Obfuscator flag: non-null keeps the callers (ActionDialogs) on their normal path. */
    public static String[] getFlags() {
        return new String[0];
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        if (label.isEmpty() || label.equals(this.name)) {
            label = name;
        }
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public Calendar getStartCalendar() {
        return scale;
    }

    public Calendar getEndCalendar() {
        return switchMap;
    }

    /** Moves the start to the calendar's time. */
    public void applyStart(final Calendar start) {
        scale.setTimeInMillis(start.getTimeInMillis());
    }

    /** Moves the end to the calendar's time. */
    public void applyEnd(final Calendar end) {
        switchMap.setTimeInMillis(end.getTimeInMillis());
    }

    /** The length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    /** The element's start and length, as its info shows them. */
    public String getTimingText() {
        return DateUtil.format(scale.getTime(), "dd.MM.yyyy HH:mm:ss") + " + " + FormUtils.formatDuration(duration);
    }

    public List<Entity> getInputs() {
        return inputs;
    }

    public List<Entity> getOutputs() {
        return outputs;
    }

    /** The sequence the element belongs to. */
    public Group4 getOwner() {
        return pose;
    }

    /** The sequence whose track the element is. */
    public Entity getParentTrack() {
        return pose;
    }

    public boolean hasIssues() {
        return !issues.getEntries().isEmpty();
    }

    public ImageSource getIssueReport() {
        return issues;
    }

    /** The sizes the element's row is drawn with. */
    public ViewMetrics getViewMetrics() {
        return viewMetrics;
    }

    /** Places the element's row at the given top; whether it is shown. */
    public boolean setVisible(final int y) {
        yPosition = y;
        return true;
    }

    /** The element's description, as the timeline's tool tip shows it. */
    public String getInfo() {
        return label;
    }

    /** The kind of element. */
    public String getKind() {
        return "";
    }

    /** The element's short text. */
    public String toString2() {
        return label;
    }

    /** The actions of the element's context menu: none. */
    public List<ActionNode> getActions(final ContextMenu contextMenu) {
        return new ArrayList<>();
    }

    @Override
    public List<ActionNode> createMenuItems(final ContextMenu owner) {
        return getActions(owner);
    }

    /** Writes the element's extra data, if it has any; whether it wrote some. */
    public boolean writeExtra(final DataOutputStream out) {
        return false;
    }

    /** Writes the element: its id, name, label, start and end. */
    public void write(final DataOutputStream out, final String format, final boolean single, final Path tempDir) {
        try {
            writeState(out, format, single, tempDir);
        } catch (final IOException e) {
            Log.logger.error("Cannot write the timeline element " + label + ": " + Log.stackTrace(e));
        }
    }

    /** Writes the element as {@link #write} does, passing write errors on. */
    public void writeState(final DataOutputStream out, final String format, final boolean single, final Path tempDir)
            throws IOException {
        out.writeUTF(id);
        out.writeUTF(name);
        out.writeUTF(label);
        out.writeLong(scale.getTimeInMillis());
        out.writeLong(switchMap.getTimeInMillis());
    }

    /** Reads the element as {@link #write} wrote it. */
    public void read(final DataInputStream in, final String format) {
        try {
            id = in.readUTF();
            name = in.readUTF();
            label = in.readUTF();
            scale.setTimeInMillis(in.readLong());
            switchMap.setTimeInMillis(in.readLong());
        } catch (final IOException e) {
            Log.logger.error("Cannot read a timeline element: " + Log.stackTrace(e));
        }
    }
}
