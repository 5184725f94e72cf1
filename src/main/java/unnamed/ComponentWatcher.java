package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Puts the focus on the choice dialog's default button each time the dialog is shown. */
public class ComponentWatcher extends ComponentAdapter {

    private final ChoiceDialog dialog;

    public ComponentWatcher(final ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        dialog.optionPane.selectInitialValue();
    }
}
