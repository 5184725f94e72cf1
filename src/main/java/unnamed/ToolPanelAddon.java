package unnamed;

/** Further tools of the tool palette: this build has none to add. */
public class ToolPanelAddon {

    public ToolPanelAddon(final BasePanel panel, final int size) {
    }
}
