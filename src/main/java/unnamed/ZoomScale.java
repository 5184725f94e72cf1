package unnamed;

import app.binding.Binding;
import app.binding.ModifierSet;

import java.awt.event.InputEvent;
import java.util.List;

/** The zoom action of the 3D view's mouse navigation: its bindings and sensitivity (negative: reversed direction). */
public final class ZoomScale {

    private static final List<Binding> bindings = PathResolver.loadBindings(List.of(
            new Binding("zoom", new Messages("navigation.zoom"), new ModifierSet(InputEvent.BUTTON2_DOWN_MASK))));
    private static int value = (int) PathResolver.getScale();

    private ZoomScale() {
    }

    public static List<Binding> getBindings() {
        return bindings;
    }

    public static Messages getTitle() {
        return new Messages("navigation.zoom.title");
    }

    /** The sensitivity, negative when the direction is reversed; 0 while none is set. */
    public static int getValue() {
        return value;
    }

    public static void setValue(final int sensitivity) {
        value = sensitivity;
    }
}
