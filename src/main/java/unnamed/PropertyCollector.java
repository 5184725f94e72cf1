package unnamed;

import cadex.Base_UTF16String;
import cadex.ModelData_PropertyTable;

/** Collects the properties of a CAD element's property table into a bag, logging them at the element's depth. */
public class PropertyCollector extends ModelData_PropertyTable.VoidVisitor {

    private final int depth;
    private final PropertyBag bag = new PropertyBag();

    public PropertyCollector(int depth) {
        this.depth = depth;
    }

    @Override
    public void Apply(Base_UTF16String name, Base_UTF16String value) {
        Log.logger.debug("  ".repeat(Math.max(depth, 0)) + name + " = " + value);
        bag.put(name.toString(), value.toString());
    }

    public PropertyBag result() {
        return bag;
    }
}
