package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A project's launch file: the project's description (name, code, author, where its data lies...) and its variables, as
 * properties. Read when made, if the file exists.
 */
public class FileLocator {

    /** The prefixes of the variables' keys. */
    private static final String LOCAL = "local.", GLOBAL = "global.";

    private final File file;
    private final Properties properties = new Properties();

    /** Named values of a project, used in its texts as ${name}. */
    public static class Variables {

        private final Map<String, String> values = new HashMap<>();

        public Set<Map.Entry<String, String>> getEntries() {
            return values.entrySet();
        }

        public Map<String, String> toMap() {
            return new HashMap<>(values);
        }
    }

    /**
     * @param file the launch file, or the project folder when folder is set (then the launch file is the folder's
     *            {@link LaunchFileType#MYP}, or {@link LaunchFileType#SITE_MYP} for a site project)
     */
    public FileLocator(final File file, final boolean folder, final boolean site) {
        this.file = folder ? new File(file, (site ? LaunchFileType.SITE_MYP : LaunchFileType.MYP).getFileName()) : file;
        load();
    }

    /** The obfuscated build's flow flag read by {@link FolderComboBox}'s loops: non-null keeps their normal path. */
    public static String[] getKeys() {
        return new String[0];
    }

    public File getFile() {
        return file;
    }

    /**
     * The folder of a project: the folder itself, or the one that holds the file given; it is made when create is set.
     * Null when no folder is given.
     */
    public static File resolveDirectory(final File file, final boolean create) {
        final File folder = file == null ? null : file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
        if (folder == null) {
            return null;
        }
        if (create) {
            folder.mkdirs();
        }
        return folder;
    }

    /** Reads the file again; an unreadable file is logged and read as empty. */
    public void load() {
        properties.clear();
        if (!file.isFile()) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException | IllegalArgumentException e) {
            Log.logger.warn("Could not read the project file {}: {}", file, e.getMessage());
        }
    }

    /** Brings a file of an older format to the current one: the files have one format, nothing to change. */
    public void migrate() {
    }

    /** Sets the kind of launch file written. */
    public void setKind(final String kind) {
        properties.setProperty("kind", kind);
    }

    /** Writes the project's description into the file (keeping its variables); false when it could not be written. */
    public boolean write(final ProjectFile project, final File target, final LaunchFileType type) {
        set("type", type.name());
        set("location", project.getLocation(false));
        set("name", project.getProjectName());
        set("code", project.getCode());
        set("author", project.getAuthor());
        set("company", project.getCompany());
        set("metadata", project.getMetadata());
        set("version", project.getVersion());
        set("revision", project.getRevision());
        set("note", project.getNote());
        set("label", project.getLabel());
        set("archType", project.getArchType());
        set("host", project.getHost());
        set("description", project.getDescription());
        set("options", project.getOptions());
        set("owner", project.getOwner());
        set("creator", project.getCreator());
        set("created", project.getCreated());
        set("client", project.getClient());
        set("contact", project.getContact());
        set("category", project.getCategory());
        set("group", project.getGroup());
        set("tags", project.getTags());
        set("language", project.getLanguage());
        set("region", project.getRegion());
        set("caption", project.getCaption());
        set("loaded", String.valueOf(project.loaded));
        set("modified", String.valueOf(project.isModified()));
        set("saved", DateUtil.timestamp());
        try {
            Files.createDirectories(target.getAbsoluteFile().getParentFile().toPath());
            try (Writer writer = Files.newBufferedWriter(target.toPath(), StandardCharsets.UTF_8)) {
                properties.store(writer, null);
            }
            return true;
        } catch (IOException e) {
            Log.logger.error("Could not write the project file {}: {}", target, e.getMessage());
            return false;
        }
    }

    private void set(final String key, final String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
    }

    public Variables getLocalVariables() {
        return variables(LOCAL);
    }

    public Variables getGlobalVariables() {
        return variables(GLOBAL);
    }

    private Variables variables(final String prefix) {
        final Variables variables = new Variables();
        for (final String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                variables.values.put(key.substring(prefix.length()), properties.getProperty(key));
            }
        }
        return variables;
    }

    public String getCurrentPath() {
        return properties.getProperty("location");
    }

    public String getProjectName() {
        return properties.getProperty("name");
    }

    public String getCode() {
        return properties.getProperty("code");
    }

    public String getAuthor() {
        return properties.getProperty("author");
    }

    public String getCompany() {
        return properties.getProperty("company");
    }

    public String getMetadata() {
        return properties.getProperty("metadata");
    }

    public String getVersion() {
        return properties.getProperty("version");
    }

    public String getRevision() {
        return properties.getProperty("revision");
    }

    public String getNote() {
        return properties.getProperty("note");
    }

    public String getLabel() {
        return properties.getProperty("label");
    }

    public String getArchType() {
        return properties.getProperty("archType");
    }

    public String getHost() {
        return properties.getProperty("host");
    }

    public String getDescription() {
        return properties.getProperty("description");
    }

    public String getOptions() {
        return properties.getProperty("options");
    }

    public String getOwner() {
        return properties.getProperty("owner");
    }

    public String getCreator() {
        return properties.getProperty("creator");
    }

    public String getCreated() {
        return properties.getProperty("created");
    }

    public String getClient() {
        return properties.getProperty("client");
    }

    public String getContact() {
        return properties.getProperty("contact");
    }

    public String getCategory() {
        return properties.getProperty("category");
    }

    public String getGroup() {
        return properties.getProperty("group");
    }

    public String getTags() {
        return properties.getProperty("tags");
    }

    public String getLanguage() {
        return properties.getProperty("language");
    }

    public String getRegion() {
        return properties.getProperty("region");
    }

    /** When the file was last written, as its text. */
    public String getSavedDate() {
        return properties.getProperty("saved");
    }

    public String getCaption() {
        return properties.getProperty("caption");
    }

    public boolean isLoaded() {
        return Boolean.parseBoolean(properties.getProperty("loaded"));
    }

    public boolean isModified() {
        return Boolean.parseBoolean(properties.getProperty("modified"));
    }
}
