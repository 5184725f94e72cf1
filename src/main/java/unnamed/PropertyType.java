package unnamed;

import java.util.List;

import javax.swing.JComponent;

/** A kind of element's property sheet: the entries it shows for an element, as components or as text. */
public interface PropertyType {

    /** The sheet of the element as one component. */
    JComponent createComponent(Element3 element);

    /** The sheet's top entries for the element. */
    PropertyEntry[] createItems(Element3 element);

    /** The sheet of the element as lines of text. */
    String describe(Element3 element);

    /** The group of the element's basic properties. */
    PropertyGroup buildRoot(Element3 element);

    /** The entries the loaded rule scripts add for the element. */
    List<PropertyEntry> buildGroupItems(Element3 element);

    /** The row of who made the element, when, and its removal. */
    PropertyEntry createRowItem(Element3 element);
}
