package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/** A tool button of the image editor: selects its drawing tool; a second click puts the tool down. */
public class ToolButton extends JToggleButton {
    private static final long serialVersionUID = 1L;

    public ToolButton(final String label, final ImageEditDialog dialog, final ButtonGroup group, final ToolType type) {
        super(label);
        setFocusable(false);
        addActionListener(e -> {
            final boolean putDown = dialog.getCurrentToolType() == type;
            dialog.removeFinishedTools();
            if (putDown) {
                group.clearSelection();
            } else {
                dialog.selectTool(type);
            }
        });
    }
}
