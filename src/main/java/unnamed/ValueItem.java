package unnamed;

import java.util.List;

/** A value of a rule script: a text, a list or a call of a rule. */
public abstract class ValueItem {

    public abstract String getText();

    /** The values this one holds: itself for a single value. */
    public abstract List<ValueItem> getItems();

    /** The texts of the values this one holds. */
    public abstract List<String> getStrings();

    public abstract boolean isEmpty();

    public boolean isList() {
        return false;
    }

    public boolean isSingle() {
        return !isList();
    }

    public boolean isText() {
        return false;
    }

    /** Whether this is a path pattern, a list the script wrote with '/' between its parts. */
    public boolean isPath() {
        return false;
    }

    public RuleRef asRuleRef() {
        return null;
    }
}
