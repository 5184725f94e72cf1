package unnamed;

import java.util.ArrayList;

import org.jdesktop.swingx.JXTreeTable;

/** The tag analysis window's tag tree table; a search field narrows its rows ({@link Listener2}). */
public class TagTreeTable extends JXTreeTable implements Listener2 {

    private final TreeData data;
    private Settings2 settings;

    public TagTreeTable(final TreeData data, final GroupTableModel model, final Settings2 config, final boolean async,
            final int threads, final Settings2 expanded, final Settings2 state, final ArrayList patterns,
            final Settings2 widths) {
        super(model);
        this.data = data;
    }

    /** Takes the project's view settings. */
    public void applySettings(final Settings2 settings) {
        this.settings = settings;
    }

    @Override
    public void onEvent(final Event event) {
        ((GroupTableModel) getTreeTableModel()).setQuery(event.getQuery());
    }

    @Override
    public void onClear(final Event event) {
        ((GroupTableModel) getTreeTableModel()).setQuery(null);
    }
}
