package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The 3D view of the part list: it shows the selected part, and its details panels follow the selection. */
public class ObjectView extends PerspectiveView {

    private final List<ItemInfoPanel> listeners = new CopyOnWriteArrayList<>();
    private Host selectedObject;

    public ObjectView(final MainWindow3 owner, final Scene scene, final boolean embedded) {
        super(scene instanceof AppContext2 context ? context : null, ViewMode.DEFAULT, false, null);
        setEmbedded(embedded);
    }

    /** Adds a details panel that shows the selected part. */
    public void addListener(final ItemInfoPanel listener) {
        listeners.add(listener);
    }

    public Host getSelectedObject() {
        return selectedObject;
    }

    /** Selects a part: the details panels show it. */
    public void setSelectedObject(final Host part) {
        selectedObject = part;
        refreshSelection();
    }

    /** Shows the selected part again in the details panels. */
    public void refreshSelection() {
        for (final ItemInfoPanel listener : listeners) {
            listener.setItem(selectedObject);
        }
    }

    /** A part selected elsewhere (the part list, a context menu) becomes this view's selection. */
    @Override
    public void viewChanged(final ViewEvent event) {
        if (event.getType() == ViewChangeType.SELECTION_CHANGED && event.getSelection() instanceof Host part) {
            setSelectedObject(part);
        }
    }
}
