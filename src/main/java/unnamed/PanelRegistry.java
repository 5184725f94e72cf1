/*
 * Holds a dialog's editing panels in registration order; getPanels returns the live list itself,
 * so changes through it stay.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/** The editing panels a dialog holds. */
public class PanelRegistry {

    private final List<JPanel> panels = new ArrayList<>();

    public void register(final JPanel panel) {
        panels.add(panel);
    }

    public List<JPanel> getPanels() {
        return panels;
    }
}
