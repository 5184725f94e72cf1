package unnamed;

import java.nio.file.Path;
import java.util.List;

/** A model file of the project: its name, its data and the files it refers to. */
public class ModelInfo {

    public String name;
    /** The model stream. */
    public byte[] data;
    /** The texture files of the model's parts. */
    public List<Path> primary;
    /** The other files the model refers to. */
    public List<Path> secondary;
    /** Whether the whole model was converted. */
    public boolean complete;
    /** The model file. */
    public Path path;
    public ElementType type;

    /** The model's entry in the model registry. */
    private ModelEntry entry;
    /** The file the model's results were written to, null before. */
    private Path output;
    /** Whether the data differs from the model file's. */
    private boolean modified;

    public ModelEntry getEntry() {
        return entry;
    }

    public Path getPath() {
        return path;
    }

    public byte[] getContent() {
        return data;
    }

    /** Replaces the model stream; modified tells whether it differs from the model file's now. */
    public void setContent(final byte[] content, final boolean modified) {
        // The array is stored as given, not copied; the caller decides modified.
        this.data = content;
        this.modified = modified;
    }

    public Path getOutput() {
        return output;
    }

    /** Reads the model stream again from the model file. */
    public void reload() {
        try {
            // Fresh file content matches the file, so modified becomes false; read errors become
            // UncheckedIOException.
            setContent(java.nio.file.Files.readAllBytes(path), false);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
