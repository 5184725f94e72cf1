package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3f;

/** A keyframe of a track: while the time is in its range, the track hangs under the owner track. */
public class Component3 extends Entity {

    /** The track this keyframe attaches to. */
    public SceneNode owner;
    private boolean linked;
    private boolean local;
    private boolean relative;
    private boolean warped;
    private double blend;
    /** The keyframe's type: one of the item's presets. */
    public Preset type;
    private final DetailValues details = new DetailValues();
    private Point3f startPoint = new Point3f();
    private Point3f endPoint = new Point3f();
    private Matrix4f preMatrix;
    private Matrix4f postMatrix;

    /** Whether the time lies within the keyframe's start and end. */
    public boolean isActiveAt(final long time) {
        return time >= getStartCalendar().getTimeInMillis() && time <= getEndCalendar().getTimeInMillis();
    }

    public DetailValues getDetails() {
        return details;
    }

    public long getStartTime() {
        return getStartCalendar().getTimeInMillis();
    }

    public void setStartTime(final long time) {
        getStartCalendar().setTimeInMillis(time);
    }

    public long getEndTime() {
        return getEndCalendar().getTimeInMillis();
    }

    public void setEndTime(final long time) {
        getEndCalendar().setTimeInMillis(time);
    }

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(final boolean linked) {
        this.linked = linked;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isRelative() {
        return relative;
    }

    public boolean isWarped() {
        return warped;
    }

    public double getBlend() {
        return blend;
    }

    public Point3f getStartPoint() {
        return startPoint;
    }

    public Point3f getEndPoint() {
        return endPoint;
    }

    public Matrix4f getPreMatrix() {
        return preMatrix;
    }

    public Matrix4f getPostMatrix() {
        return postMatrix;
    }

    /** Writes the element's id, name, label, start and end, then the keyframe's flags, blend and warp points. */
    @Override
    public void writeState(final DataOutputStream out, final String format, final boolean single, final Path tempDir)
            throws IOException {
        super.writeState(out, format, single, tempDir);
        out.writeBoolean(linked);
        out.writeBoolean(local);
        out.writeBoolean(relative);
        out.writeBoolean(warped);
        out.writeDouble(blend);
        for (final Point3f p : new Point3f[] {startPoint, endPoint}) {
            out.writeFloat(p.x);
            out.writeFloat(p.y);
            out.writeFloat(p.z);
        }
    }

    /** Reads the keyframe as {@link #writeState} wrote it. */
    @Override
    public void read(final DataInputStream in, final String format) {
        super.read(in, format);
        try {
            linked = in.readBoolean();
            local = in.readBoolean();
            relative = in.readBoolean();
            warped = in.readBoolean();
            blend = in.readDouble();
            for (final Point3f p : new Point3f[] {startPoint, endPoint}) {
                p.set(in.readFloat(), in.readFloat(), in.readFloat());
            }
        } catch (final IOException e) {
            Log.logger.error("Cannot read a keyframe: " + Log.stackTrace(e));
        }
    }
}
