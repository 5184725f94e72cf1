package unnamed;

/** The eighth option radio of the mode toolbar: switches its option of the view. */
public class EighthRadioAction extends OptionRadioAction {

    private static final long serialVersionUID = 1L;

    public EighthRadioAction(final ModeToolBar toolBar, final String name) {
        super(toolBar, name, 3);
    }
}
