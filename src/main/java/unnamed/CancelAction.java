package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The cancel button of a progress panel: marks the panel's job as cancelled, the job checks it and stops. */
public class CancelAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final ProgressPanel panel;

    public CancelAction(final ProgressPanel panel, final String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.cancelled = true;
    }
}
