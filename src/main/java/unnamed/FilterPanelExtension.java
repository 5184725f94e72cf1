package unnamed;

import javax.swing.JPanel;

/** The extension point at the foot of the item filter panel: its panel, the filter panel it sits in and the model; no extension is installed. */
public class FilterPanelExtension {

    private static final FilterPanelExtension INSTANCE = new FilterPanelExtension();

    private final JPanel panel = new JPanel();
    private FilterPanel filterPanel;
    private App model;

    public static FilterPanelExtension getInstance() {
        return INSTANCE;
    }

    public void setFilterPanel(final FilterPanel filterPanel) {
        this.filterPanel = filterPanel;
    }

    public void setModel(final App model) {
        this.model = model;
    }

    public JPanel getPanel() {
        return panel;
    }
}
