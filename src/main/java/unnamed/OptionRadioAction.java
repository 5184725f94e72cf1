package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** An option radio of the mode toolbar: sets its option of the view to the radio's state and applies the modes. */
public abstract class OptionRadioAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final ModeToolBar toolBar;
    private final int option;

    protected OptionRadioAction(final ModeToolBar toolBar, final String name, final int option) {
        super(name);
        this.toolBar = toolBar;
        this.option = option;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        toolBar.settings.setOption(option, ((AbstractButton) event.getSource()).isSelected());
        toolBar.settings.applyModes();
        toolBar.refreshState();
    }
}
