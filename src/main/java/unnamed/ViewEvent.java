package unnamed;

/** A change in a view: what changed and the view's selection after it. */
public class ViewEvent {

    private final ViewChangeType type;
    private final Object selection;

    public ViewEvent(final ViewChangeType type, final Object selection) {
        this.type = type;
        this.selection = selection;
    }

    public ViewChangeType getType() {
        return type;
    }

    public Object getSelection() {
        return selection;
    }
}
