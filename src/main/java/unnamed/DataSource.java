package unnamed;

import java.util.function.Function;

/** Something that can be selected, copied and dragged (a model node, a tree node...): its values are read by name. */
public interface DataSource extends Function<String, Object> {

    /** The value of the property path (see {@link PropertyReader#read}). */
    @Override
    default Object apply(String name) {
        return PropertyReader.read(name, this);
    }

    default boolean hasData() {
        return true;
    }

    default boolean matches(DataSource other) {
        return equals(other);
    }

    default boolean overlaps(DataSource other) {
        return matches(other);
    }

    /** The bundle that carries this source (and, for a tree, its children) in a transfer. */
    default Bundle createBundle(boolean includeSubTree) {
        Bundle bundle = new Bundle();
        bundle.add(new SelectionTransferable(this));
        return bundle;
    }

    default boolean fileExists() {
        return false;
    }

    default boolean isSameType(DataSource other) {
        return other != null && other.getClass() == getClass();
    }

    default boolean isContextType(DataSource other) {
        return false;
    }
}
