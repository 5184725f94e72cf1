package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Matrix4f;

/** A group of timeline entries: a sequence of the keyframe editor, itself an element of the timeline. */
public class Group4 extends Entity {

    /** The sequence's tracks. */
    private final ArrayList<Entity> children = new ArrayList<>();
    private SequenceType sequenceType = SequenceType.Sequenceur_Objet;

    public Group4() {
    }

    /** A sequence of the name, label and start, placed by the transform. */
    public Group4(final Context7 context, final String name, final String label, final long start,
            final Matrix4f transform) {
        this.context = context;
        this.label = label;
        setName(name);
        scale.setTimeInMillis(start);
        this.transform.set(transform);
    }

    public ArrayList<Entity> getChildren() {
        return children;
    }

    /** The transform the sequence's tracks are placed in. */
    public Matrix4f getTransform() {
        return transform;
    }

    public void setTransform(final Matrix4f transform) {
        this.transform.set(transform);
    }

    /** What the sequence moves: an object or the camera. */
    public SequenceType getSequenceType() {
        return sequenceType;
    }

    public void setSequenceType(final SequenceType sequenceType) {
        this.sequenceType = sequenceType;
    }

    /** The sequence's tracks. */
    public ArrayList<SceneNode> getMembers() {
        final ArrayList<SceneNode> members = new ArrayList<>();
        for (final Entity child : children) {
            members.add((SceneNode) child);
        }
        return members;
    }

    /** The track of the id, or null. */
    public SceneNode findNode(final String id) {
        for (final SceneNode member : getMembers()) {
            if (member.getId().equals(id)) {
                return member;
            }
        }
        return null;
    }

    /** Adds the tracks that are not the sequence's yet. */
    public void addKeyframes(final ArrayList<SceneNode> tracks) {
        for (final SceneNode track : tracks) {
            if (!children.contains(track)) {
                children.add(track);
            }
        }
    }

    /** Whether there is no sequence to act on: it is none of its editor's sequences (any longer); tracks or none. */
    public boolean isEmpty() {
        return !context.getEntryGroups().contains(this);
    }

    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    /** The time span of the sequence's scene: the sequence's start and end. */
    public SceneContext getSceneContext() {
        return new SceneContext(getStartCalendar(), getEndCalendar());
    }

    /** The keyframe editor the sequence is shown in. */
    public MainWindow getWindow() {
        return (MainWindow) context;
    }

    /** How the sequence is timed: 0 keeps its tracks within the sequence's start and end. */
    public int getMode() {
        return 0;
    }

    /** Whether the sequence's rows are indented under a tab. */
    public boolean hasTabs() {
        return false;
    }

    private TimelineEntry entry;

    /** The timeline entry the sequence is a member of; null while none. */
    public TimelineEntry getEntry() {
        return entry;
    }

    /** Makes the entry the sequence's; an entry its editor (if it has one) does not list yet goes into its entry group. */
    public void setEntry(final TimelineEntry entry) {
        this.entry = entry;
        if (entry != null && context != null && context.getGroups().stream().noneMatch(group -> group.getEntries().contains(entry))) {
            if (context.getGroups().isEmpty()) {
                context.getGroups().add(new TimelineGroup(Messages.get("keyframes.entries")));
            }
            context.getGroups().get(0).getEntries().add(entry);
        }
    }

    /** How many timeline entries the sequence is a member of. */
    public int getEntryCount() {
        return entry == null ? 0 : 1;
    }

    /** Shows the sequence again in its editor. */
    public void refresh() {
        context.refreshNode(this);
    }

    /** The sequence's commands (ActionDialogs): keyframes, entry, editing on the clock, timeline, copy, save, delete. */
    @Override
    public List<ActionNode> getActions(final ContextMenu contextMenu) {
        final MainWindow wnd = getWindow();
        final List<ActionNode> actions = new ArrayList<>();
        actions.add(ActionFactory.create(Messages.get("keyframes.group.keyframes"), "", true, false,
                () -> ActionDialogs.c(wnd, this)));
        actions.add(ActionFactory.create(Messages.get("keyframes.group.assign"), "", true, false,
                () -> ActionDialogs.a(wnd, this)));
        actions.add(ActionFactory.create(Messages.get("keyframes.group.entry"), "", true, false,
                () -> ActionDialogs.b(wnd, this)));
        actions.add(ActionFactory.create(Messages.get("keyframes.group.startEditing"), "", !expanded, false,
                () -> ActionDialogs.a(wnd, this, true)));
        actions.add(ActionFactory.create(Messages.get("keyframes.group.stopEditing"), "", expanded, false,
                () -> ActionDialogs.a(wnd, this, false)));
        actions.add(ActionFactory.create(Messages.get("keyframes.group.timeline"), "", true, false,
                () -> ActionDialogs.h(wnd, this)));
        actions.add(ActionFactory.create(Messages.get("keyframes.group.copy"), "", true, false,
                () -> ActionDialogs.a(wnd.getController(), this)));
        actions.add(ActionFactory.create(Messages.get("keyframes.group.save"), "", true, false,
                () -> ActionDialogs.d(wnd, this)));
        actions.add(ActionFactory.create(Messages.get("keyframes.group.delete"), "", true, false,
                () -> ActionDialogs.e(wnd, this)));
        return actions;
    }

    /** Writes the sequence to a file: the tag and format, the sequence, then its tracks. */
    public void write(final java.io.DataOutputStream out, final String tag, final String format,
            final ArrayList<Node3> models, final boolean single, final java.nio.file.Path tempDir)
            throws java.io.IOException {
        out.writeUTF(tag);
        out.writeUTF(format);
        writeState(out, format, single, tempDir);
        out.writeInt(children.size());
        for (final Entity track : children) {
            track.write(out, format, single, tempDir);
        }
    }
}
