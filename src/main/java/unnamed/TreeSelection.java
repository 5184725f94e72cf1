package unnamed;

/** The selected part of a tag tree ({@link TreeData#setSelection}). */
public interface TreeSelection {
}
