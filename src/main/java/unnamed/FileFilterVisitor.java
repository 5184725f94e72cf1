/*
 * Lets a resource say which file filters it supports and resolve export options to an app state;
 * supportsName, supportsFile and acceptsNode each narrow their input to one isSupported check on
 * an ExtensionFileFilter.
 */
package unnamed;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

public interface FileFilterVisitor {

      public AppState2 resolve(ExportOptions params);

  boolean isDirectory();

  /**
   * Checks whether this resource supports a given file filter.
   */
  boolean isSupported(FileFilter2 ff);

  default boolean supportsName(String name) {
    return isSupported(new ExtensionFileFilter(name));
  }

  default boolean supportsFile(File file) {
    return supportsName(file.getName());
  }

  default boolean acceptsNode(ExportOptions node){
    return supportsFile(node.getFile());
  }

  void collectFilters(List<CategoryFileFilter> tree, List<FileFilter2> accept);


  void setExtensionFilters( List<ExtensionFilter> filters, List<String> selected);

}
