package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Vector3d;

/** A handle in the 3D view that turns mouse drags into a transform of the selected item. */
public abstract class ManipulatorBase {
    protected final FrameSet frame;
    protected final float scale;

    protected ManipulatorBase(FrameSet frame, float scale) {
        this.frame = frame;
        this.scale = scale;
    }

    /** The transform a drag from one screen point to another gives. */
    public abstract Matrix4d computeTransform(ManipulatorState state, Appearance3 view, Point2d referencePoint, Point2d point,
            boolean x, boolean y, boolean z);

    /** The handle under a screen point, or null. */
    public abstract HitResult findClosestHit(FrameSet frame, BaseDirectory space, float scale, Appearance3 view, Point2d referencePoint,
            Point2d point, boolean x, boolean y, boolean z);

    private TransformMode mode = TransformMode.DEFAULT;

    /** The frame whose axes the manipulator moves and turns along. */
    public FrameSet getFrames() {
        return frame;
    }

    /** Starts a transform of a node: moving or turning, from the identity. */
    public void beginTransform(Node2 node, TransformMode mode, MeasureLabel label) {
        this.mode = mode;
        ManipulatorState state = ManipulatorState.current();
        state.valid = true;
        state.setFrame(frame);
        Matrix4d identity = new Matrix4d();
        identity.setIdentity();
        state.setTransform(identity);
    }

    /** Moves the node along the axis by the amount, or turns it about the axis by the amount (radians). */
    public void applyTransform(Node2 node, Vector3d axis, double amount, Section section) {
        ManipulatorState state = ManipulatorState.current();
        if (mode == TransformMode.ROTATE) {
            applyDrag(node, axis, amount, state);
            return;
        }
        Matrix4d move = new Matrix4d();
        move.setIdentity();
        Vector3d step = new Vector3d(axis);
        step.scale(amount);
        move.setTranslation(step);
        state.setTransform(move);
    }

    /** Applies the current drag's transform to the node. */
    public static void commit(Node2 node, Object target, boolean done) {
        ManipulatorState state = ManipulatorState.current();
        state.getTransform().transform(node.getPosition(true));
        state.valid = !done;
        // a part is moved or turned by the transform, and drawn anew where it is now
        if (node instanceof Host part) {
            // its frame (the centre it turns about, its axes and rings) too, before its outline is placed against it
            final org.jogamp.vecmath.Matrix4f placed = new org.jogamp.vecmath.Matrix4f(state.getTransform());
            placed.mul(part.getShape().getMatrix());
            part.frame = new FrameSet(placed);
            part.applyTransform(new EditContext(part.copyState(), new MeasureLabel(), part), state.getTransform());
            // and derived again on its frame, as its rebuild places it (an arc's frame circle, an opening's sides)
            part.rebuild(null);
            final PerspectiveView view = ToolItem.getView();
            if (view != null) {
                view.replaceDrawn(part, part.createBranchGroup(view.getAppearance()));
                view.select(part);
            }
        }
    }

    /** Turns a node by an angle about an axis through its position. */
    public abstract void applyDrag(Node2 node, Vector3d axis, double angle, ManipulatorState state);
}
