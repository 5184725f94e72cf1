package app.binding;

import java.util.List;

/** The mouse button and keys that trigger a binding, read from and written as text. */
public interface Modifier {

    /** The text of the buttons and keys ("Ctrl+Button1"). */
    String getText();

    /** Sets the buttons and keys from their text; whether any is set. */
    boolean parse(String text);

    /** Whether bits other than buttons and keys are set. */
    boolean hasUnknownBits();

    /** Clears every button and key. */
    void reset();

    void setShift(boolean pressed);

    void setCtrl(boolean pressed);

    void setMeta(boolean pressed);

    void setAlt(boolean pressed);

    void setAltGraph(boolean pressed);

    boolean isShift();

    boolean isCtrl();

    boolean isMeta();

    boolean isAlt();

    boolean isAltGraph();

    /** Whether any of the modifiers holds bits other than buttons and keys. */
    static boolean anyModified(final List<Modifier> modifiers) {
        return modifiers.stream().anyMatch(Modifier::hasUnknownBits);
    }
}
