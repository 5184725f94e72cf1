package unnamed;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/** A file dialog that asks for files of the given types. */
public interface FilterSorter {

    FileSelection showFileDialog(DialogMode2 mode, File beginFolder, String title, List<ExtensionFilter> filters,
            Messages errors);
}
