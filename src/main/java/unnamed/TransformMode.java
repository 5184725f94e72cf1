package unnamed;

/** What a drag in the 3D view does to the selected item: nothing, move it or rotate it. */
public enum TransformMode {
    DEFAULT, TRANSLATE, ROTATE;

    /** Obfuscator flag: true keeps the rotate gizmo's normal path (a picked handle shows as selected). */
    public static boolean isMirrored() {
        return true;
    }

    /** Obfuscator flag: false. */
    public static boolean isLocked() {
        return false;
    }

    /** Obfuscator flag setter: nothing to set. */
    public static void setLocked(boolean locked) {
    }
}
