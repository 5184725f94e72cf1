/*
 * Supplies the 3D view's rotate action: its title key and its mouse bindings, starting from a
 * left-button default.
 */
package unnamed;

import app.binding.Binding;
import app.binding.ModifierSet;

import java.awt.event.InputEvent;
import java.util.List;

/** The rotate action of the 3D view's mouse navigation: its bindings. */
public final class Gain {

    /**
     * Built once, when the class loads, from what PathResolver.loadBindings returns for the
     * default list; every getBindings call returns this same list.
     */
    private static final List<Binding> bindings = PathResolver.loadBindings(List.of(
            new Binding("rotate", new Messages("navigation.rotate"), new ModifierSet(InputEvent.BUTTON1_DOWN_MASK))));

    private Gain() {
    }

    public static List<Binding> getBindings() {
        return bindings;
    }

    public static Messages getTitle() {
        return new Messages("navigation.rotate.title");
    }
}
