package unnamed;

/** The seventh option radio of the mode toolbar: switches its option of the view. */
public class SeventhRadioAction extends OptionRadioAction {

    private static final long serialVersionUID = 1L;

    public SeventhRadioAction(final ModeToolBar toolBar, final String name) {
        super(toolBar, name, 2);
    }
}
