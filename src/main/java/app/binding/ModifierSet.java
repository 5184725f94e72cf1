package app.binding;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CollectionUtil;
import unnamed.Session;

public class ModifierSet implements Modifier {

    public final static String shiftKeyName;
    public final static String ctrlKeyName;
    public final static String metaKeyName;
    public final static String altKeyName;

    public final static String modifierSeparator;
    protected int modifierBits;
    public final static int allBits;

    public ModifierSet() {
        reset();
    }

    public ModifierSet(int modifiers) {
        this();
        modifierBits = modifiers;
    }

    public ModifierSet(@NonNull ModifierSet other) {
        this();
        modifierBits = other.modifierBits;
    }

    @NonNull @Override public String toString() {
        return strings[3] + getText();
    }

    @NonNull @Override public String getText() {
        return InputEvent.getModifiersExText(modifierBits);
    }

    @Override public boolean parse(String modifiers) {

        List<String> split = new ArrayList<>(Arrays.asList(modifiers.split(strings[4])));
        reset();
        setMeta(split.remove(strings[7]));
        setCtrl(split.remove(strings[1]));
        setShift(split.remove(strings[6]));
        String[] shared = getSharedStrings();
        setAlt(split.remove(strings[12]));
        Pattern pattern = Pattern.compile(strings[11]);
        if (shared == null)
            Session.report("");
        for (String i : split) {

            Matcher matcher = pattern.matcher(i);
            if (matcher.find() || shared == null) {

                setButton(Integer.parseInt(matcher.group(0).replaceAll(strings[5], "")), true, false);
            }
        }
        return isSet();
    }

    public boolean containsAny(@Nullable Integer... buttons) {

        if (buttons == null)
            return false;

        if (buttons.length == 0)
            return hasMaskBits();

        for (Integer i : buttons) {
            if (i != null && hasButton(i))
                return true;
        }
        return false;
    }

    public boolean hasMaskBits() {
        return (modifierBits & allBits) != 0;
    }

/** Checks for modifier bits outside the mask bits. */
    @Override public boolean hasUnknownBits() {
        return (modifierBits & ~allBits) != 0;
    }

/** Resets the mask bits. */
    public void clearMaskBits() {
        modifierBits &= ~allBits;
    }

/** Sets or clears the given modifier bits. */
    public void setModifier(int modifiers, boolean value) {
        modifierBits = CollectionUtil.setBits(modifierBits, modifiers, value);
    }

    public boolean isSet() {
        return modifierBits > 0;
    }

    public boolean containsAll(@Nullable Integer... modifiers) {

        if (modifiers == null)
            return false;

        for (Integer i : modifiers) {
            if (i == null || !hasButton(i))
                return false;
        }
        return true;
    }

    @Override public final void reset() {
        modifierBits = 0;
    }

/**
 * Changes a button state.
 * @param changeOthers Clears the mask bits first. Button {@code 0} only clears them and ignores {@code pressed}.
 */
    public void setButton(int buttonNumber, boolean pressed, boolean changeOthers) {

        if (changeOthers || buttonNumber == 0) {

            clearMaskBits();
            if (buttonNumber == 0)
                return;
        }
        setModifier(InputEvent.getMaskForButton(buttonNumber), pressed);
    }

    @Override public void setShift(boolean pressed) {
        setModifier(InputEvent.SHIFT_DOWN_MASK, pressed);
    }

    @Override public void setCtrl(boolean pressed) {
        setModifier(InputEvent.CTRL_DOWN_MASK, pressed);
    }

    @Override public void setMeta(boolean pressed) {
        setModifier(InputEvent.META_DOWN_MASK, pressed);
    }

    @Override public void setAlt(boolean pressed) {
        setModifier(InputEvent.ALT_DOWN_MASK, pressed);
    }

    @Override public void setAltGraph(boolean pressed) {
        setModifier(InputEvent.ALT_GRAPH_DOWN_MASK, pressed);
    }

    public boolean hasButton(int buttonNumber) {
        return (InputEvent.getMaskForButton(buttonNumber) & modifierBits) != 0;
    }

    @Override public boolean isShift() {
        return (modifierBits & InputEvent.SHIFT_DOWN_MASK) != 0;
    }

    @Override public boolean isCtrl() {
        return (modifierBits & InputEvent.CTRL_DOWN_MASK) != 0;
    }

    @Override public boolean isMeta() {
        return (modifierBits & InputEvent.META_DOWN_MASK) != 0;
    }

    @Override public boolean isAlt() {
        return (modifierBits & InputEvent.ALT_DOWN_MASK) != 0;
    }

    @Override public boolean isAltGraph() {
        return (modifierBits & InputEvent.ALT_GRAPH_DOWN_MASK) != 0;
    }

/**
 * Combines key modifier bits.
 * @return The bit values.
 */
    protected static final int combineMasks() {

        int[] masks = java.util.stream.IntStream.rangeClosed(1, 20).map(InputEvent::getMaskForButton).toArray();
        int mask = 0;
        for (int i=0; i < masks.length; i++) {
            mask |= masks[i];
        }
        return mask;
    }

/**
 * Gets the lowest pressed button number.
 * @return {@code 0} if no button is set.
 */
    public int firstSetModifier() {

        for (int i = 1; i < 21; i++) {
            if (hasButton(i))
                return i;
        }
        return 0;
    }

    public boolean sameModifiers(Object modBits) {

        if (modBits instanceof ModifierSet) {

            ModifierSet casted = (ModifierSet) modBits;
            return modifierBits == casted.modifierBits;
        }
        return false;
    }
    /** Equal when the same buttons and keys are set (see {@link #sameModifiers}). */
    @Override public boolean equals(Object other) {
        return sameModifiers(other);
    }

    @Override public int hashCode() {
        return modifierBits;
    }

    private static String [] sharedStrings;

    public static void setSharedStrings(String [] sS) {
        sharedStrings = sS;
    }

    public static String [] getSharedStrings() {
        return sharedStrings;
    }
    private static final String[] strings;

    static {

        String[] decoded = new String[13];
        int count = 0;
        String data = "GOw3/LY\u0019O\u0004(\u001bd1\u0003*\u0003b\u000b&\u0000r4-\nS\u0019\u001c,}\u00027D\u00037+=\u00058\u0007\u007f;?\u0004&\nb<\u00058\u0007\u007f;?\u0004(\u001bd1\u0004&\nb<";
        int dataLength = data.length();
        setSharedStrings(new String[2]);
        int chunkLength = 9;
        int pos = -1;
        int seed = 17;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int e = 0;
            do {
                chars[e] = (char) (chars[e] ^ (seed
                        ^ new int[] {0x7A, 0x7E, 0x07, 0x4C, 0x5A, 0x72, 0x27}[e % 7]));
                e++;
            } while (e < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                // each following chunk is prefixed by its length
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart)
                break;
            data = "rj$nxK\u001f\u0004t51%\u0003mD%";
            dataLength = data.length();
            chunkLength = 12;
            pos = -1;
            seed = 86;
            lastPart = true;
        }
        strings = decoded;
        modifierSeparator = strings[0];
        ctrlKeyName = strings[9];
        metaKeyName = strings[10];
        altKeyName = strings[2];
        shiftKeyName = strings[8];
        allBits = combineMasks();
    }

}
