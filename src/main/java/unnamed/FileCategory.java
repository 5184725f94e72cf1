package unnamed;

import java.util.ArrayList;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/** The kinds of files the project takes in: model files imported as a group, and the files an import kept. */
public enum FileCategory {
    GROUP,
    ImportedFiles;

    /** The model format that reads files of the filter's extension; null when none does. */
    public UnitSystem findHandler(final FileFilter2 filter) {
        for (final ExportFormat format : ExportFormat.values()) {
            if (format.accepts(filter)) {
                return format;
            }
        }
        return null;
    }

    /**
     * The file dialog entries of the model formats, one per format.
     *
     * @param withAll whether an entry of all model files comes first
     * @param withAny whether an entry of any file comes last
     */
    public List<ExtensionFilter> getFilters(final boolean withAll, final boolean withAny) {
        final List<ExtensionFilter> filters = new ArrayList<>();
        final List<String> patterns = new ArrayList<>();
        for (final ExportFormat format : ExportFormat.values()) {
            format.buildExtensionFilters(filters, patterns);
        }
        if (withAll) {
            filters.add(0, new ExtensionFilter(Messages.get("import.models.allFormats"), patterns));
        }
        if (withAny) {
            filters.add(new ExtensionFilter(Messages.get("import.models.anyFile"), "*.*"));
        }
        return filters;
    }
}
