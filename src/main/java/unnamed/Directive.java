/*
 * Maps script keywords to directives by exact, case-sensitive match, falling back to UNDEFINED for
 * any text that names no directive.
 */
package unnamed;

/** The directives of a rule script. */
public enum Directive {
    UNDEFINED(""),
    ALIAS("ALIAS"),
    IMPORT("IMPORT"),
    VERSION("VERSION");

    private final String keyword;

    Directive(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * A null or unknown text matches no keyword, because equals returns false, so it yields
     * UNDEFINED.
     */
    public static Directive fromText(String text) {
        for (Directive directive : values()) {
            if (directive != UNDEFINED && directive.keyword.equals(text)) {
                return directive;
            }
        }
        return UNDEFINED;
    }
}
