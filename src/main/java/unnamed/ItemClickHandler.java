package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The action of a tool's button: starts the step-by-step tool. */
public class ItemClickHandler extends AbstractAction {

    private final AsyncActionBase tool;

    public ItemClickHandler(final AsyncActionBase tool, final String command) {
        super(command);
        this.tool = tool;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        Environment.getInstance().startAction(tool, null);
    }
}
