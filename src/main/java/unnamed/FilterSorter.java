package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/** A file dialog that asks for files of the given types. */
public interface FilterSorter {

    /** Orders the file types by their descriptions, as the dialog lists them. */
    static void sort(final List<ExtensionFilter> filters) {
        filters.sort(Comparator.comparing(ExtensionFilter::getDescription, String.CASE_INSENSITIVE_ORDER));
    }

    FileSelection showFileDialog(DialogMode2 mode, File beginFolder, String title, List<ExtensionFilter> filters,
            Messages errors);
}
