package unnamed;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** A checkable menu entry's model: its label, whether it is checked, and what a toggle does. */
public class ToggleModel {

    private final String label;
    private final BooleanSupplier checked;
    final Consumer<Boolean> onToggle;

    public ToggleModel(final String label, final BooleanSupplier checked, final Consumer<Boolean> onToggle) {
        this.label = label;
        this.checked = checked;
        this.onToggle = onToggle;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked.getAsBoolean();
    }
}
