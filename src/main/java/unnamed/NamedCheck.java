/*
 * Reports a missing line-check state for one key on one line, filed under the factory's name. The
 * finding counts as suppressed once its value is non-blank, so only blank or null values stay
 * active.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

/** A check made by a {@link CheckFactory}: the value of a key on a line is given. */
public class NamedCheck implements Finding {

    private final CheckFactory factory;
    private final int line;
    private final String key;
    private final String value;
    private final String unit;

    public NamedCheck(final CheckFactory factory, final int line, final String key, final String value, final String unit) {
        this.factory = factory;
        this.line = line;
        this.key = key;
        this.value = value;
        this.unit = unit;
    }

    @Override
    public Category getCategory() {
        return Category.LINECHECK_STATE_MISSING;
    }

    @Override
    public boolean isSuppressed() {
        // isNotBlank treats null, empty and whitespace-only values alike. For example, a value of
        // "  " leaves the finding unsuppressed.
        return Strings.isNotBlank(value);
    }

    @Override
    public String getFile() {
        return factory.name;
    }

    @Override
    public int getLine() {
        return line;
    }

    @Override
    public Map<String, EventListener> getProperties() {
        // Each call returns a new empty map, so entries a caller puts in it are not kept on the
        // check.
        return new HashMap<>();
    }
}
