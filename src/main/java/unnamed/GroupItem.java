/*
 * Gives group items fixed defaults: never editable, category GROUP, visible, expandable and
 * collapsible, hiding no files.
 */
package unnamed;

import java.io.File;

public interface GroupItem extends UnitSystem {

  @Override
  public default boolean isEditable() {
    return false;
  }

  @Override
  public default ItemCategory getCategory() {
    return ItemCategory.GROUP;
  }

  public default boolean isVisible() {
    return true;
  }

  /**
   * Follows isVisible, so overriding visibility also changes selectability.
   */
  public default boolean isSelectable() {
    return isVisible();
  }

  public default boolean isHiddenFile(File file) {
    return false;
  }

  public default boolean isExpandable() {
    return true;
  }

  public default boolean isCollapsible() {
    return true;
  }
}
