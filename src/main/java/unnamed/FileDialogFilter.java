/*
 * Describes a resource that decides which file filters it accepts, can export a node to a file and
 * builds file chooser filter lists; name and file checks both end in accepts.
 */
package unnamed;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser;

import org.jogamp.vecmath.Matrix4d;

/**
 * A file or resource
 */
public interface FileDialogFilter {

    public default boolean acceptsItem(ReportSaver saver) {
        return false;
    }

    public boolean export(File file, Node2 node, ImageSource imageSource, Matrix4d transform);

    public boolean isReadOnly();

    /**
     * Checks whether this resource accepts a given file filter.
     */
    public boolean accepts(FileFilter2 ff);

    /**
     * Wraps the name in an ExtensionFileFilter, so implementers only need accepts(FileFilter2).
     */
    public default boolean acceptsName(String name) {
        return accepts(new ExtensionFileFilter(name));
    }

    /**
     * Only the file's name is checked, not its contents.
     */
    public default boolean acceptsFile(File file) {
        return this.acceptsName(file.getName());
    }

    public CategoryFileFilter buildItems(List<CategoryFileFilter> list, List<FileFilter2> ffs);

    public FileChooser.ExtensionFilter buildExtensionFilters(List<FileChooser.ExtensionFilter> list, List<String> names);

}
