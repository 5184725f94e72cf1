package unnamed;

/** The sixth option radio of the mode toolbar: switches its option of the view. */
public class SixthRadioAction extends OptionRadioAction {

    private static final long serialVersionUID = 1L;

    public SixthRadioAction(final ModeToolBar toolBar, final String name) {
        super(toolBar, name, 1);
    }
}
