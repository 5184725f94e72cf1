package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A list value of a rule script, with the character that separates its parts. A list written with '/' is a path
 * pattern ("**" any parts, "*" one part); an element's path is a list of its parts.
 */
public class ListValue extends ValueItem {

    private final List<ValueItem> items = new ArrayList<>();
    private char separator = ',';
    private boolean path;

    public ListValue() {
    }

    public ListValue(char separator, String[] parts) {
        this(separator, List.of(parts));
    }

    public ListValue(char separator, List<String> parts) {
        this.separator = separator;
        if (parts != null) {
            for (String part : parts) {
                items.add(new StringValue(part));
            }
        }
    }

    /** The value as a list: itself if it is one, else a list of the one value. */
    public static ListValue from(ValueItem value) {
        if (value instanceof ListValue) {
            return (ListValue) value;
        }
        ListValue list = new ListValue();
        list.add(value);
        return list;
    }

    public void add(ValueItem item) {
        items.add(item);
    }

    public ValueItem get(int index) {
        return items.get(index);
    }

    public void set(int index, ValueItem item) {
        items.set(index, item);
    }

    public ValueItem remove(int index) {
        return items.remove(index);
    }

    public int size() {
        return items.size();
    }

    public ValueItem getLast() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public char getSeparator() {
        return separator;
    }

    /** Sets the separator the script wrote between the parts: '/' makes the list a path pattern. */
    public void setSeparator(char separator) {
        this.separator = separator;
        this.path = separator == '/';
    }

    @Override
    public String getText() {
        return getStrings().stream().collect(Collectors.joining(String.valueOf(separator)));
    }

    @Override
    public List<ValueItem> getItems() {
        return items;
    }

    @Override
    public List<String> getStrings() {
        List<String> strings = new ArrayList<>(items.size());
        for (ValueItem item : items) {
            strings.add(item == null ? null : item.getText());
        }
        return strings;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean isList() {
        return true;
    }

    @Override
    public boolean isPath() {
        return path;
    }

    @Override
    public String toString() {
        return "[" + getText() + "]";
    }
}
