package unnamed;

import java.util.ArrayList;
import java.util.List;

import javafx.stage.FileChooser;

/**
 * A model file format: its name and extensions, how it reads (import) and writes (export) files, and the file-type
 * entries it gives the file dialogs.
 */
public interface UnitSystem extends FileDialogFilter, FileFilterVisitor {

    /** The text of a format that has no text of its own. */
    Messages DEFAULT_MESSAGES = Messages.defaultText;

    /** The format of nothing: it reads and writes no file. */
    UnitSystem DEFAULT = new NullSource();

    String getLabel();

    Messages getRoot();

    /** The extensions of the format's files. */
    ExtensionFileFilter[] getExtensions();

    String getName();

    ItemCategory getCategory();

    /** Whether the format's items can be edited. */
    default boolean isEditable() {
        return true;
    }

    /** Adds the format's Swing file-type entry to the list and its extensions to the filters; returns the entry. */
    @Override
    default CategoryFileFilter buildItems(final List<CategoryFileFilter> list, final List<FileFilter2> ffs) {
        final CategoryFileFilter entry = new CategoryFileFilter(getName(), getExtensions());
        list.add(entry);
        ffs.addAll(List.of(getExtensions()));
        return entry;
    }

    /** Adds the format's native file-type entry to the list and its extension patterns to the names; returns it. */
    @Override
    default FileChooser.ExtensionFilter buildExtensionFilters(final List<FileChooser.ExtensionFilter> list,
            final List<String> names) {
        final List<String> patterns = new ArrayList<>();
        for (final ExtensionFileFilter extension : getExtensions()) {
            patterns.add("*." + extension.getExtension());
        }
        final FileChooser.ExtensionFilter filter = new FileChooser.ExtensionFilter(getName(), patterns);
        list.add(filter);
        names.addAll(patterns);
        return filter;
    }

    @Override
    default void collectFilters(final List<CategoryFileFilter> tree, final List<FileFilter2> accept) {
        buildItems(tree, accept);
    }

    @Override
    default void setExtensionFilters(final List<FileChooser.ExtensionFilter> filters, final List<String> selected) {
        buildExtensionFilters(filters, selected);
    }
}
