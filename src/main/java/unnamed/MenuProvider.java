package unnamed;

import java.util.List;

/** Gives the entries of a context menu opened on an object. */
public interface MenuProvider {

    List<ActionNode> createMenuItems(ContextMenu owner);
}
