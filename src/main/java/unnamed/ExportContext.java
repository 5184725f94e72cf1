package unnamed;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/** The context models are exported into. */
public class ExportContext implements BaseDirectory {

    /** Writes the items read into a model context. */
    public interface ItemWriter {
        void write(Item2 item, Context6 context, InsertOptions textureMode, boolean linear, int size, File boundsFile,
                Map<String, List<ZipEntryRef>> modelGroups);
    }

    /** The writer of the items read; null when they are added to their model states. */
    public ItemWriter getWriter() {
        return null;
    }

    /**
     * The project a file belongs to, when it is a project of the given type: the file (read against the base folder
     * when relative) is a project's launch file or lies in a project folder that has one. Null otherwise.
     */
    public static <T extends ExportContext> T resolveEntry(final Path file, final Class<T> type, final Path base) {
        final File folder = FileLocator.resolveDirectory(base.resolve(file).toFile(), false);
        if (folder == null || !new File(folder, LaunchFileType.MYP.getFileName()).isFile()
                && !new File(folder, LaunchFileType.SITE_MYP.getFileName()).isFile()) {
            return null;
        }
        final ProjectFile project = ProjectFile.create(folder.toPath(), false);
        return type.isInstance(project) ? type.cast(project) : null;
    }

    // The project --------------------------------------------------------------------------------------------------

    /** A named value in a text: ${name}. */
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    /** Where the project's data lies, null or blank while not configured. */
    protected String location;

    /** The project folder. */
    protected Path directory;

    protected boolean versionFlag;

    /** Whether the project is a site project (a folder holding the projects of one site). */
    private boolean site;

    private final Status status = new Status();
    private final Map<String, String> values = new HashMap<>();
    private AccessMode accessMode = AccessMode.ENABLED;

    private String fileName;
    private String projectName;
    private String kind = "";
    private String code;
    private String archType;
    private String options;
    private String author;
    private String company;
    private String metadata;
    private String version;
    private String revision;
    private String host;
    private String description;
    private String owner;
    private String creator;
    private String created;
    private String client;
    private String contact;
    private String category;
    private String group;
    private String tags;
    private String language;
    private String region;
    private String caption;
    private Date savedDate;
    private Date timestamp;
    private boolean modified;

    /** Whether a project has changes not saved yet. */
    public static class Status {

        private boolean changed;

        public void setChanged(final boolean changed) {
            this.changed = changed;
        }
    }

    /** A project: its name, its folder, and whether it is a site project. */
    protected ExportContext(final String projectName, final Path directory, final boolean site) {
        this.projectName = projectName;
        this.directory = directory;
        this.site = site;
    }

    /** The project folder. */
    public Path getPath() {
        return directory;
    }

    /** The name export files of the project are offered under: the project's name. */
    public String getDefaultFileName() {
        return getName();
    }

    @Override
    public Path getLocation() {
        return directory;
    }

    /** Whether the project folder exists. */
    @Override
    public boolean isReady() {
        return directory != null && Files.isDirectory(directory);
    }

    /** Where the project's data lies; absolute: resolved against the project folder. */
    public String getLocation(final boolean absolute) {
        if (!absolute || StringUtils.isBlank(location) || directory == null) {
            return location;
        }
        return directory.resolve(location).toAbsolutePath().normalize().toString();
    }

    public void setCurrentPath(final String location) {
        this.location = location;
    }

    /** The folder of the given kind below the project folder. */
    public String resolvePath(final PathKind kind) {
        return directory.resolve(kind.getFolderName()).toString();
    }

    public boolean isSite() {
        return site;
    }

    public Status getStatus() {
        return status;
    }

    public Scene getScene() {
        return Scene.getInstance();
    }

    /** The store of the project's models. */
    private final ModelFactory store = new ModelFactory();

    @Override
    public ModelFactory getFactory() {
        return getStore();
    }

    /** The project's node, which tells the model's states about changes. */
    private final ProjectNode handler = new ProjectNode();

    public ProjectNode getHandler() {
        return handler;
    }

    public ModelFactory getStore() {
        return store;
    }

    public AccessMode getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(final AccessMode accessMode) {
        this.accessMode = accessMode;
    }

    /** The context of the project's nodes: given when the project is opened, null before. */
    private Context5 siteContext;

    @Override
    public Context5 getContext() {
        return siteContext;
    }

    /** The workspace the project's items are in. */
    public Environment getEnvironment() {
        return Environment.getInstance();
    }

    /** Opens the project: gives it the context of its nodes and prepares it with the load context when one is given. */
    public void open(final boolean save, final boolean closeCurrent, final boolean cancelable, final LoadContext context,
            final int hash) {
        siteContext = new Context5(new ImportSession.ProjectSource(directory));
        if (context != null) {
            prepare(context);
        }
    }

    /** Prepares the project for opening: false when its folder does not exist. */
    public boolean prepare(final LoadContext context) {
        return isReady();
    }

    /** Writes the project's launch file; false when it was not written. */
    public boolean runDefaultPhase() {
        return false;
    }

    /** Writes the project's launch file for secured content; false when it was not written. */
    public boolean runSecuredPhase() {
        return false;
    }

    /** Applies the licence found through the resolver; false when the resolver cannot tell. */
    public boolean applyLicense(final PathResolver resolver) throws LicenseException {
        return false;
    }

    /** Whether the project's content is secured (encrypted). */
    public boolean isAvailable() {
        return false;
    }

    /** The stream of the project's content, decoded when secured. */
    public InputStream decodeStream(final InputStream in) throws DecodeException {
        return in;
    }

    /** Called before a model of the project is opened. */
    protected void onModelOpening(final ModelInfo modelInfo, final AppState2 state) {
    }

    /** Called once a model of the project is opened and shown. */
    protected void onModelOpened(final ModelInfo modelInfo, final AppState2 state) {
    }

    /** The project's scene. */
    private final SceneController controller = new SceneController(this);

    public SceneController getController() {
        return controller;
    }

    /** The scene point of a point given in project coordinates (the scene uses them as they are). */
    /** The project's default coordinate frame; null while it has none. */
    public Item getDefaultItem() {
        return null;
    }

    public org.jogamp.vecmath.Point3d toPoint(final double x, final double y, final double z, final boolean local) {
        return new org.jogamp.vecmath.Point3d(x, y, z);
    }

    /** A scene point in the project's coordinates (see toPoint). */
    public org.jogamp.vecmath.Point3d projectPoint(final org.jogamp.vecmath.Tuple3f p, final boolean local) {
        return toPoint(p.x, p.y, p.z, local);
    }

    /** A scene direction in the project's coordinates: its axes are the scene's. */
    public org.jogamp.vecmath.Vector3d projectVector(final org.jogamp.vecmath.Vector3f v, final boolean local) {
        return new org.jogamp.vecmath.Vector3d(v);
    }

    /** Reads the project again. */
    public void refresh() {
    }

    /** Publishes the project's results. */
    public void publish() {
    }

    public String getValue(final String key) {
        return values.get(key);
    }

    public void setValue(final String key, final String value) {
        values.put(key, value);
    }

    /** The text with each ${name} replaced by the project's value of that name (left as it is when there is none). */
    public String substituteVariables(final String text) {
        final Matcher matcher = VARIABLE.matcher(text);
        final StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            final String value = getValue(matcher.group(1));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    @Override
    public String getName() {
        return projectName;
    }

    @Override
    public String getCopyright() {
        return company;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(final String kind) {
        this.kind = kind;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getArchType() {
        return archType;
    }

    public void setArchType(final String archType) {
        this.archType = archType;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(final String options) {
        this.options = options;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(final String company) {
        this.company = company;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(final String metadata) {
        this.metadata = metadata;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(final String revision) {
        this.revision = revision;
    }

    public String getHost() {
        return host;
    }

    public void setHost(final String host) {
        this.host = host;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(final String created) {
        this.created = created;
    }

    public String getClient() {
        return client;
    }

    public void setClient(final String client) {
        this.client = client;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(final String contact) {
        this.contact = contact;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(final String tags) {
        this.tags = tags;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(final String caption) {
        this.caption = caption;
    }

    public Date getSavedDate() {
        return savedDate;
    }

    public void setSavedDate(final Date savedDate) {
        this.savedDate = savedDate;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /** Sets the date from its text (as {@link DateUtil#toDate(String)} reads it). */
    public void setTimestamp(final String timestamp) {
        this.timestamp = DateUtil.toDate(timestamp);
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(final boolean modified) {
        this.modified = modified;
    }
}
