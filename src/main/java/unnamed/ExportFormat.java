package unnamed;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

import org.jogamp.vecmath.Matrix4d;

/** The model file formats: each reads its files (by extension) into the project through the model reader. */
public enum ExportFormat implements FileFormat, GroupItem {
    /** The program's own model stream. */
    MSZ,
    /** The program's own model stream of a view. */
    VSZ,
    /** Wavefront OBJ. */
    OBJ,
    /** AVEVA Review model. */
    RVM;

    @Override
    public String getLabel() {
        return name();
    }

    @Override
    public Messages getRoot() {
        return DEFAULT_MESSAGES;
    }

    @Override
    public ExtensionFileFilter[] getExtensions() {
        return new ExtensionFileFilter[] {new ExtensionFileFilter(name().toLowerCase())};
    }

    @Override
    public String getName() {
        return name();
    }

    /** Whether the file is of this format, by its extension. */
    public boolean matches(final File file) {
        return getExtensions()[0].accepts(file);
    }

    /** Whether the filter is this format's extension. */
    public boolean matches(final FileFilter2 filter) {
        return getExtensions()[0].equals(filter);
    }

    @Override
    public boolean accepts(final FileFilter2 filter) {
        return matches(filter);
    }

    @Override
    public boolean isSupported(final FileFilter2 filter) {
        return matches(filter);
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    /** The formats are read, not written, here. */
    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean export(final File file, final Node2 node, final ImageSource imageSource, final Matrix4d transform) {
        return false;
    }

    /**
     * Reads the model file of the options into their context: the program's own streams (MSZ, VSZ) by its model
     * stream reader, RVM models (with their attribute file) by the import resolver, the others through the CAD
     * reader; null when it cannot be read.
     */
    @Override
    public AppState2 resolve(final ExportOptions options) {
        if (this == RVM) {
            return ImportResolver.process(options);
        }
        if (!isRotated(this)) {
            return options.export();
        }
        final ProcessingParams params = new ProcessingParams();
        params.option = options.isPacked();
        params.context = options.getContext();
        params.inverted = !options.isPacked();
        final ModelProcessor processor = new ModelProcessor(Scene.getInstance(),
                params.context == null ? null : params.context.getExportContext(),
                org.apache.commons.io.FilenameUtils.getBaseName(options.getFile().getName()), null);
        processor.setParams(params);
        processor.transform = options.getTransform();
        try (DataSource2 stream = new DataSource2(new java.io.BufferedInputStream(
                new java.io.FileInputStream(options.getFile())))) {
            return processor.load(stream);
        } catch (final Exception e) {
            Log.logger.error(Log.stackTrace(e));
            return null;
        }
    }

    /** Whether a model format reads files of the extension. */
    public static boolean isImportable(final ExtensionFileFilter extension) {
        return FileCategory.GROUP.findHandler(extension) != null;
    }

    /** Whether the format's models are stored in the program's own axes (its own streams, MSZ and VSZ). */
    public static boolean isRotated(final UnitSystem format) {
        return format == MSZ || format == VSZ;
    }

    /** Adds the format's file dialog entry to the filters and its patterns to the list (for saving or opening alike). */
    public void collectFilters(final boolean forImport, final List<ExtensionFilter> filters,
            final List<String> patterns) {
        buildExtensionFilters(filters, patterns);
    }
}
