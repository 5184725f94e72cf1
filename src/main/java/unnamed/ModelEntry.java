package unnamed;

import java.io.File;
import java.net.URI;
import java.util.Date;

/** A model of a project as the model registry lists it: where it is, its version, its state and the model once read. */
public class ModelEntry {

    private final ExportContext project;
    private final URI uri;
    private ModelInfo model;
    private String version;
    private Date modifiedDate = new Date(0L);
    private long modifiedTime;
    private ItemState state;
    private boolean removed;

    public ModelEntry(final ExportContext project, final URI uri) {
        this.project = project;
        this.uri = uri;
    }

    public ExportContext getProject() {
        return project;
    }

    public URI getUri() {
        return uri;
    }

    /** The model's name: its file's name, with its folders when full is set. */
    public String getName(final boolean full) {
        final String path = uri.getPath();
        return full ? path : new File(path).getName();
    }

    /** When the model was changed: as its file tells when fromFile is set, else as recorded. */
    public Date getModifiedDate(final boolean fromFile) {
        return fromFile && "file".equals(uri.getScheme()) ? new Date(new File(uri).lastModified()) : modifiedDate;
    }

    public String getVersion() {
        return version;
    }

    public void setModifiedTime(final long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setState(final ItemState state) {
        this.state = state;
    }

    public ModelInfo getModel() {
        return model;
    }

    public boolean isRemoved() {
        return removed;
    }
}
