package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.List;

/** Adds the entries every part's context menu offers. */
public final class ItemFactory {

    private ItemFactory() {
    }

    /** Adds the "copy" entry, which puts the part's name on the clipboard. */
    public static void addItems(final Host item, final boolean grouped, final List<ActionNode> result) {
        result.add(new MenuEntry(new Messages("contextmenu.copy"), "copy", () -> Toolkit.getDefaultToolkit()
                .getSystemClipboard().setContents(new StringSelection(String.valueOf(item.getName())), null)));
    }
}
