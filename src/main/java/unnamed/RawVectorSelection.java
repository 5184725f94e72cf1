package unnamed;

import java.util.List;

import org.jogamp.vecmath.Vector3f;

/** A direction picked in the 3D view as it stands: from the origin to one picked point. */
public class RawVectorSelection extends AsyncActionBase {

    @Override
    protected List<ClassGroup> createSteps() {
        return CollectionUtil.toList(new ClassGroup(RouteNode.class, new Messages("direction.pick.raw"), null));
    }

    @Override
    public Messages getTitle() {
        return new Messages("direction.pick");
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public Object createInput() {
        return new Vector3f(((RouteNode) history.get(0)).getPoint());
    }

    @Override
    protected ResultStatus handleResult(final Object o) {
        return o instanceof Vector3f ? ResultStatus.SUCCESS : super.handleResult(o);
    }
}
