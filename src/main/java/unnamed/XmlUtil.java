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
}
