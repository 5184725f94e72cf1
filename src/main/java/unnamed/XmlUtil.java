package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** XML helpers. */
public final class XmlUtil {

    private XmlUtil() {
    }

    /** The element with the given id at or below the root, or null. */
    public static Element findElement(final Element root, final String id) {
        if (id.equals(root.getAttribute("id"))) {
            return root;
        }
        final NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            final Node child = children.item(i);
            if (child instanceof Element) {
                final Element found = findElement((Element) child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first child element of the parent with the given tag name, or null. */
    public static Element findChild(final Element parent, final String name) {
        final NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            final Node child = children.item(i);
            if (child instanceof Element && name.equals(((Element) child).getTagName())) {
                return (Element) child;
            }
        }
        return null;
    }

    /** The element's attribute of the given name, or null when it has none. */
    public static String attribute(final Element element, final String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /** The text of the parent's first child element with the given tag name, or null when it has none. */
    public static String getChildText(final Element parent, final String name) {
        final Element child = findChild(parent, name);
        return child == null ? null : child.getTextContent();
    }
}
