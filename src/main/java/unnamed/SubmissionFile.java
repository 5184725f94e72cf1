package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Properties;

/** A submitted document's file: a properties file with its name, version, status, comment and who made it when. */
public class SubmissionFile {

    private final Path path;
    private final Properties properties = new Properties();

    private SubmissionFile(final Path path) {
        this.path = path;
    }

    /** A new submission file at the path, for documents of the type; nothing is written yet. */
    public static SubmissionFile create(final Path path, final ElementType type, final ExportContext context) {
        final SubmissionFile file = new SubmissionFile(path);
        file.properties.setProperty("type", type.name());
        file.properties.setProperty("state", FileState.READY.name());
        return file;
    }

    /** The submission file written at the path; null when it cannot be read. */
    static SubmissionFile read(final Path path) {
        final SubmissionFile file = new SubmissionFile(path);
        return file.reload() ? file : null;
    }

    /** Reads the file again; whether it could be read. */
    boolean reload() {
        try (Reader in = Files.newBufferedReader(path)) {
            properties.clear();
            properties.load(in);
            return true;
        } catch (final IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }

    /** Writes the file. */
    public void save() throws IOException {
        if (path.getParent() != null) {
            Files.createDirectories(path.getParent());
        }
        try (Writer out = Files.newBufferedWriter(path)) {
            properties.store(out, null);
        }
    }

    /** The submitted document: a state named after the file, with the file's path and version. */
    public AppState2 loadDocument(final boolean readOnly) {
        final AppState2 document = new AppState2(get("name"));
        document.setProperty(Key.FILE_PATH, path.toString(), false);
        document.setProperty(Key.VERSION, getVersion(), false);
        document.setProperty(Key.STATUS, get("status"), false);
        return document;
    }

    private String get(final String key) {
        return properties.getProperty(key, "");
    }

    public Path getPath() {
        return path;
    }

    public String getId() {
        return get("syncKey");
    }

    public String getVersion() {
        return get("version");
    }

    public void setVersion(final String version) {
        properties.setProperty("version", version);
    }

    public String getStatus() {
        return get("status");
    }

    public void setStatus(final String status) {
        properties.setProperty("status", status);
    }

    public String getComment() {
        return get("comment");
    }

    public void setComment(final String comment) {
        properties.setProperty("comment", comment);
    }

    public void setName(final String name) {
        properties.setProperty("name", name);
    }

    /** Whether the file is ready, not waiting for validation. */
    public boolean isReady() {
        return FileState.READY.name().equals(get("state"));
    }

    /** Sets the file's state; {@code notify} is for the views, which show no submission files. */
    public void setState(final FileState state, final boolean notify) {
        properties.setProperty("state", state.name());
    }

    public void setModified(final Date modified) {
        properties.setProperty("modified", modified == null ? "" : Long.toString(modified.getTime()));
    }

    public void setCreatedBy(final String user) {
        properties.setProperty("createdBy", user);
    }

    public void setModifiedBy(final String user) {
        properties.setProperty("modifiedBy", user);
    }

    public void setTypeCode(final int typeCode) {
        properties.setProperty("typeCode", Integer.toString(typeCode));
    }

    public void setSyncKey(final String syncKey) {
        properties.setProperty("syncKey", syncKey);
    }

    public void setItemState(final ItemState state) {
        properties.setProperty("itemState", state.name());
    }

    /** The kind of file submissions are written to, with its extension. */
    public enum Kind {
        SUBMISSION(".sub");

        private final String extension;

        Kind(final String extension) {
            this.extension = extension;
        }

        /** The file name of the name, with the extension when asked. */
        public String toFileName(final String name, final boolean withExtension) {
            return withExtension ? name + extension : name;
        }
    }
}
