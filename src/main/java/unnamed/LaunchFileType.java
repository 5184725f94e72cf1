package unnamed;

/** The launch files written in a project folder when the project is opened; they hold the project's description. */
public enum LaunchFileType {
    /** The launch file of a project. */
    MYP("project.myp"),
    /** The launch file of a site project (a folder that holds the projects of one site). */
    SITE_MYP("site.myp");

    private final String fileName;

    LaunchFileType(final String fileName) {
        this.fileName = fileName;
    }

    /** The file's name in the project folder. */
    public String getFileName() {
        return fileName;
    }
}
