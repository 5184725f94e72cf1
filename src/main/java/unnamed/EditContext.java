package unnamed;

/** A shape's state copied when an edit began (see Host.copyState), with the drag's marker and the edited item. */
public class EditContext extends Settings2 {
    private final MeasureLabel marker;
    private final Object target;

    public EditContext(Settings2 state, MeasureLabel marker, Object target) {
        if (state != null) {
            for (java.util.Map.Entry<Object, Object> entry : state.entries()) {
                put(entry.getKey(), entry.getValue());
            }
        }
        this.marker = marker;
        this.target = target;
    }

    public MeasureLabel getMarker() {
        return marker;
    }

    public Object getTarget() {
        return target;
    }
}
