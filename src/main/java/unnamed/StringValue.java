/*
 * A single text value of a rule script that stands as a one-item list of itself and of its text,
 * with equality and hashing by text alone.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/** A text value of a rule script. */
public class StringValue extends ValueItem {

    private String text;

    public StringValue(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public List<ValueItem> getItems() {
        return List.of(this);
    }

    @Override
    public List<String> getStrings() {
        // singletonList accepts a null text and gives [null], where List.of would throw.
        return java.util.Collections.singletonList(text);
    }

    @Override
    public boolean isEmpty() {
        // A null text and an empty one both count as empty.
        return text == null || text.isEmpty();
    }

    @Override
    public boolean isText() {
        return true;
    }

    @Override
    public boolean equals(Object other) {
        // Two values whose texts are both null are equal.
        return other instanceof StringValue && Objects.equals(text, ((StringValue) other).text);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
