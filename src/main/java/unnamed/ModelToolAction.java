/*
 * Collects the objects of each part group in the application settings into one list and hands that
 * list to the main window's batch run whenever the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/** Recalculates all the parts of the part list (a batch run). */
public class ModelToolAction extends AbstractAction {

    private final MainWindow3 window;
    private final ModelFactory modelFactory;

    public ModelToolAction(final MainWindow3 window, final String name, final ModelFactory modelFactory) {
        super(name);
        this.window = window;
        this.modelFactory = modelFactory;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        // A new list is built on each press, so the batch sees the groups as they are now; parts
        // follow the group order, then forEachObject's order within each group.
        final List<Host> parts = new ArrayList<>();
        for (final ObjectTab tab : AppSettings.partGroups) {
            tab.forEachObject(parts::add);
        }
        window.runBatch(parts, false, false);
    }
}
