package unnamed;

import java.util.Locale;

/** A search condition: a field's value matches a text, as the field's kind and the match mode say. */
public class ConditionFilter {

    private final String field;
    private final FieldKind kind;
    private final String text;
    private final MatchMode mode;

    public ConditionFilter(final String field, final FieldKind kind, final String text, final MatchMode mode) {
        this.field = field;
        this.kind = kind;
        this.text = text;
        this.mode = mode;
    }

    /** The field kind a search entry names (such as "text"). */
    public static FieldKind forValue(final String value) {
        return FieldKind.valueOf(value.trim().toUpperCase(Locale.ROOT));
    }

    /** The match mode a search entry names (such as "contains"). */
    public static MatchMode forPattern(final String value) {
        return MatchMode.valueOf(value.trim().toUpperCase(Locale.ROOT));
    }

    /** The name of the field the condition reads. */
    public String getField() {
        return field;
    }

    /** Whether the field's value matches the text. */
    public boolean matches(final Object value) {
        if (value == null || kind != FieldKind.TEXT || mode != MatchMode.CONTAINS) {
            return false;
        }
        return value.toString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }
}
