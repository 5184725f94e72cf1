package unnamed;

import app.binding.Binding;
import app.binding.ModifierSet;

import java.awt.event.InputEvent;
import java.util.List;

/** The pan action of the 3D view's mouse navigation: its bindings, speed (negative: reversed), weight and mode. */
public final class Offset {

    private static final List<Binding> bindings = PathResolver.loadBindings(List.of(
            new Binding("pan", new Messages("navigation.pan"), new ModifierSet(InputEvent.BUTTON3_DOWN_MASK))));
    private static double value = PathResolver.getOffset();
    private static double index = PathResolver.getOffsetIndex();
    private static NavigationMode mode = NavigationMode.SMOOTH;

    private Offset() {
    }

    public static List<Binding> getBindings() {
        return bindings;
    }

    public static Messages getTitle() {
        return new Messages("navigation.pan.title");
    }

    /** The speed, negative when reversed; 0 while none is set. */
    public static double getValue() {
        return value;
    }

    /** Sets the speed, negative when reversed. */
    public static void setValue(final int speed) {
        value = speed;
    }

    /** Sets the weight exponent. */
    public static void setValue(final double weight) {
        index = weight;
    }

    /** The weight exponent. */
    public static double getIndex() {
        return index;
    }

    public static NavigationMode getMode() {
        return mode;
    }

    public static void setMode(final NavigationMode newMode) {
        mode = newMode;
    }
}
