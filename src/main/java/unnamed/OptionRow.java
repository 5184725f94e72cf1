package unnamed;

import app.binding.Binding;
import app.binding.Modifier;
import app.binding.ModifierSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/** The bindings of one navigation action: a row (SettingsPanel2) per button and keys; rows that are alike are errors. */
class OptionRow extends JPanel {

    private static final long serialVersionUID = 1L;

    private final List<Binding> bindings;
    private final List<SettingsPanel2> panels = new ArrayList<>();

    OptionRow(final List<Binding> bindings, final String label, final Runnable onChange) {
        super(new MigLayout("insets 0, wrap 1", "[grow,fill]", ""));
        this.bindings = bindings;
        setBorder(BorderFactory.createTitledBorder(label));
        for (final Binding binding : bindings) {
            for (final Modifier modifier : binding.getModifiers()) {
                final SettingsPanel2 panel = new SettingsPanel2((ModifierSet) modifier, binding.getKey().toString(), onChange);
                panels.add(panel);
                add(panel);
            }
        }
    }

    /** How many rows are set like another row; those are shown in red. */
    int errorCount() {
        int count = 0;
        for (final SettingsPanel2 panel : panels) {
            boolean same = false;
            for (final SettingsPanel2 other : panels) {
                same |= other != panel && panel.isSameAs(other);
            }
            panel.setLabelHighlight(same);
            count += same ? 1 : 0;
        }
        return count;
    }

    /** Shows the stored bindings. */
    boolean apply() {
        for (final SettingsPanel2 panel : panels) {
            panel.loadSettings();
        }
        return true;
    }

    /** Stores the bindings as shown, in the program's preferences too. */
    boolean commit() {
        for (final SettingsPanel2 panel : panels) {
            panel.saveSettings();
        }
        for (final Binding binding : bindings) {
            PathResolver.storeBinding(binding);
        }
        return true;
    }
}
