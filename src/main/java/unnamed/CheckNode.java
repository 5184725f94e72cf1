package unnamed;

import java.util.ArrayList;

/** A node of a check-box tree table: the object it shows, whether it is checked and whether it can be. */
public class CheckNode {

    private final Object userObject;
    private boolean selected;
    private final boolean editable;
    private final ArrayList<CheckNode> children = new ArrayList<>();

    public CheckNode(final Object userObject, final boolean selected, final boolean editable) {
        this.userObject = userObject;
        this.selected = selected;
        this.editable = editable;
    }

    public Object getUserObject() {
        return userObject;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public boolean isEditable() {
        return editable;
    }

    public ArrayList<CheckNode> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return String.valueOf(userObject);
    }
}
