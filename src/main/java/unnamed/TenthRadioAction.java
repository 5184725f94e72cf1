package unnamed;

/** The tenth option radio of the mode toolbar: switches its option of the view. */
public class TenthRadioAction extends OptionRadioAction {

    private static final long serialVersionUID = 1L;

    public TenthRadioAction(final ModeToolBar toolBar, final String name) {
        super(toolBar, name, 5);
    }
}
