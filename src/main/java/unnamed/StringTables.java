package unnamed;

/** Obfuscator flag holder. */
public final class StringTables {

    private StringTables() {
    }

    /** Obfuscator flag: null keeps the plain path (each dropped file is checked). */
    public static String[] getStringTable() {
        return null;
    }
}
