package unnamed;

import java.util.Collection;

/** Tests on lists, texts and rule-script values. */
public final class Lists {

    private Lists() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    /** Whether the two values hold the same texts. */
    public static boolean valuesEqual(ValueItem a, ValueItem b) {
        return a.getStrings().equals(b.getStrings());
    }
}
