package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/** The item-create toggle: on, the session creates items and the main frame docks the Create palette; off, both end. */
public class ModeToggleListener implements ItemListener {

    private final BaseToolbar toolbar;
    private final JToggleButton toggle;

    public ModeToggleListener(final BaseToolbar toolbar, final JSplitPane splitPane, final String command,
            final JToggleButton toggle, final Messages text, final Messages tip) {
        this.toolbar = toolbar;
        this.toggle = toggle;
        toggle.setActionCommand(command);
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {
        final boolean on = toggle.isSelected();
        toolbar.controller.setItemCreate(on);
        if (toolbar.controller.getFrame() instanceof ApplicationFrame frame) {
            frame.showCreatePalette(toolbar.controller, on);
        }
    }
}
