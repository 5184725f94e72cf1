package unnamed;

/** Names proposed for the files the program writes. */
public final class FileNames {

    private FileNames() {
    }

    /** The name proposed for a file of the named object: its name, else the project's default file name. */
    public static String defaultName(final ExportContext project, final String name, final boolean fromProject) {
        if (name != null && !name.isBlank()) {
            return name;
        }
        return project == null ? null : project.getDefaultFileName();
    }
}
