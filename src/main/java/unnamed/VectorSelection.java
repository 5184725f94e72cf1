package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** A direction picked in the 3D view: from a first picked point to a second. */
public class VectorSelection extends AsyncActionBase {

    @Override
    protected List<ClassGroup> createSteps() {
        return CollectionUtil.toList(new ClassGroup(RouteNode.class, new Messages("direction.pick.from"), null),
                new ClassGroup(RouteNode.class, new Messages("direction.pick.to"), null));
    }

    @Override
    public Messages getTitle() {
        return new Messages("direction.pick");
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    /** The point picked at the step. */
    public Point3d pointAt(final int index) {
        return ((RouteNode) history.get(index)).getPoint();
    }

    /** The direction from the first point to the second. */
    @Override
    public Object createInput() {
        return MathUtil.difference(pointAt(0), pointAt(1));
    }

    @Override
    protected ResultStatus handleResult(final Object o) {
        return o instanceof Vector3d ? ResultStatus.SUCCESS : super.handleResult(o);
    }
}
