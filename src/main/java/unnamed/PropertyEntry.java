package unnamed;

import java.util.List;

import javax.swing.JComponent;

/** An entry of a property sheet: a group of entries or one property of an element, with its label. */
public abstract class PropertyEntry {

    protected final Messages label;

    protected PropertyEntry(final Messages label) {
        this.label = label;
    }

    /** The entry as a component. */
    public abstract JComponent createComponent();

    /** Adds the entry's lines to the text, indented by the depth. */
    public abstract void appendTo(List<String> lines, int depth);

    /** The label as it reads, or "" for none. */
    protected String labelText() {
        return label == null ? "" : label.toString();
    }

    protected static String indent(final int depth) {
        return "  ".repeat(depth);
    }
}
