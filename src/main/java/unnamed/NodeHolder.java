/*
 * Holder contract for a Java 3D node, with replace-if-non-null access and a type check.
 */
package unnamed;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Node;

// Interfaces:
public interface NodeHolder<T extends Node> {
    T getNode();

    void setNode(T node);

    Class<? extends Node> getNodeType();

    /**
     * A non-null argument replaces the stored node and is returned; null leaves it untouched and
     * returns the current node.
     */
    default T useNode(final T node) {
        if (node != null) {
            this.setNode(node);

            return node;
        }

        return this.getNode();
    }

    /**
     * True when the holder's node type is BranchGroup or one of its supertypes.
     */
    static boolean isCompatible(final NodeHolder<?> holder, final Class<BranchGroup> candidateType) {
        return holder.getNodeType().isAssignableFrom(candidateType);
    }
}
