/*
 * Gives items a fixed cloud category and reports them as never editable.
 */
package unnamed;

public interface CloudItem extends UnitSystem {

    @Override
    public default boolean isEditable() {
        return false;
    }

    @Override
    public default ItemCategory getCategory() {
        return ItemCategory.CLOUD;
    }
}
