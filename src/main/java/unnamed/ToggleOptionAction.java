package unnamed;

/** The fifth option radio of the mode toolbar: switches its option of the view. */
public class ToggleOptionAction extends OptionRadioAction {

    private static final long serialVersionUID = 1L;

    public ToggleOptionAction(final ModeToolBar toolBar, final String name) {
        super(toolBar, name, 0);
    }
}
