package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import org.jogamp.vecmath.Tuple3d;

/** Puts text on the system clipboard. */
public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    /** Copies the text. */
    public static void copyText(final String text) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }

    /** Copies a position as the coordinate table shows it: x, y and z separated by tabs. */
    public static void copyPosition(final Tuple3d position) {
        copyText(ContextMenus.toText(position));
    }
}
