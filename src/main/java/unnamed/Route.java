package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/** A named route: its waypoints (accounts) in order. */
public class Route {

    private final Context7 owner;
    private final int id;
    private String name;
    final ArrayList<Account> accounts = new ArrayList<>();

    public Route(final Context7 owner, final int id, final String name) {
        this.owner = owner;
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    public void addAccount(final Account account) {
        accounts.add(account);
    }

    public void remove(final Account account) {
        accounts.remove(account);
    }

    /** The time the route takes: the sum of its waypoints' durations. */
    public long getDuration() {
        long duration = 0;
        for (final Account account : accounts) {
            duration += account.getDuration();
        }
        return duration;
    }

    /** The scale of the route's waypoints: scene units. */
    public double getScale() {
        return 1.0;
    }

    /** The waypoint's move (its position delta, scaled), in the frame of the pose it starts from. */
    public Point3d segmentOffset(final Matrix3d rotation, final Point3f origin, final Matrix4f pivot,
            final Account segment, final int axis) {
        final Point3d offset = new Point3d(segment.getPosition());
        offset.scale(getScale());
        return offset;
    }

    /**
     * The placement a fraction of the way along the waypoint of the index: the pose it starts from (rotation and
     * offset), turned by the fraction of its angle about the vertical axis and moved by the fraction of the way to
     * the next pose, after the pivot.
     */
    public Matrix4d evaluateSegment(final int index, final ArrayList<Matrix3d> rotations,
            final ArrayList<Point3f> offsets, final Matrix4f pivot, final float fraction) {
        final Matrix3d turn = new Matrix3d();
        turn.set(new AxisAngle4d(0, 1, 0, accounts.get(index).getAngle() * fraction));
        turn.mul(rotations.get(index));
        final Point3f from = offsets.get(index);
        final Point3f to = offsets.get(index + 1);
        final Vector3d position = new Vector3d(from.x + (to.x - from.x) * fraction,
                from.y + (to.y - from.y) * fraction, from.z + (to.z - from.z) * fraction);
        final Matrix4d placement = new Matrix4d(turn, position, 1.0);
        final Matrix4d m = new Matrix4d(pivot);
        m.mul(placement);
        return m;
    }

    /**
     * The placement at time t of a track that starts along the route at the start time: on the waypoint whose span
     * of the cumulated times holds t; flags[0] tells whether t is still before the route's end.
     */
    public Matrix4d evaluate(final long start, final long t, final ArrayList<Long> times,
            final ArrayList<Matrix3d> rotations, final ArrayList<Point3f> offsets, final Matrix4f pivot,
            final boolean[] flags) {
        final long elapsed = Math.max(0, t - start);
        final int last = accounts.size() - 1;
        flags[0] = elapsed < times.get(times.size() - 1);
        for (int i = 0; i < last; i++) {
            if (elapsed < times.get(i + 1)) {
                return evaluateSegment(i, rotations, offsets, pivot, fraction(elapsed, times.get(i), times.get(i + 1)));
            }
        }
        return evaluateSegment(last, rotations, offsets, pivot,
                Math.min(1f, fraction(elapsed, times.get(last), times.get(last + 1))));
    }

    private static float fraction(final long elapsed, final long from, final long to) {
        return to > from ? (float) (elapsed - from) / (to - from) : 1f;
    }

    /** Writes the route: its id, name and waypoints (id, position, angle, name, duration, note). */
    public void write(final DataOutputStream out, final String format, final boolean single, final Path tempDir)
            throws IOException {
        out.writeInt(id);
        out.writeUTF(name);
        out.writeInt(accounts.size());
        for (final Account a : accounts) {
            out.writeInt(a.getId());
            out.writeFloat(a.getPosition().x);
            out.writeFloat(a.getPosition().y);
            out.writeFloat(a.getPosition().z);
            out.writeFloat(a.getAngle());
            out.writeUTF(a.getName());
            out.writeLong(a.getDuration());
            out.writeUTF(a.getNote());
        }
    }

    /** The file of a project folder that keeps the program's routes: each as {@link #write} writes it, in turn. */
    public static final String FILE = "routes.dat";

    /** Writes its owner's routes, this one among them, into the open project's routes file; no project, no file. */
    public void save() {
        final ProjectFile project = AppContext3.getInstance().getCurrentProject();
        if (project == null) {
            return;
        }
        final ArrayList<Route> routes = new ArrayList<>(owner.getRoutes());
        if (!routes.contains(this)) {
            routes.add(this);
        }
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(project.getPath().resolve(FILE)))) {
            for (final Route route : routes) {
                route.write(out, null, false, null);
            }
        } catch (final IOException e) {
            Log.logger.error("The routes could not be saved: " + Log.stackTrace(e));
        }
    }

    /** A route of the owner, read as {@link #write} wrote it. */
    public static Route read(final DataInputStream in, final Context7 owner) throws IOException {
        final Route route = new Route(owner, in.readInt(), in.readUTF());
        for (int count = in.readInt(); count > 0; count--) {
            route.addAccount(new Account(in.readInt(), route, in.readFloat(), in.readFloat(), in.readFloat(),
                    in.readFloat(), in.readUTF(), in.readLong(), in.readUTF()));
        }
        return route;
    }
}
