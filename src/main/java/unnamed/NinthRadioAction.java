package unnamed;

/** The ninth option radio of the mode toolbar: switches its option of the view. */
public class NinthRadioAction extends OptionRadioAction {

    private static final long serialVersionUID = 1L;

    public NinthRadioAction(final ModeToolBar toolBar, final String name) {
        // All behaviour is OptionRadioAction's; this class only passes it 4.
        super(toolBar, name, 4);
    }
}
