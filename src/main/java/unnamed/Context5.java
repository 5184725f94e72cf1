package unnamed;

import java.io.File;

/** Where a project folder keeps its project file: plain, or secured (encrypted). */
public final class Context5 {

    /** The name of the secured project file. */
    private static final String SECURED_FILE_NAME = "project.mys";

    /** A connection to the server that shares the site's data. */
    public interface Connection {

        /** Whether the server can be reached now. */
        boolean isConnected();
    }

    /** The connection to the server, null while the site has none. */
    private Connection connection;

    /** The root of the site's node tree. */
    private DbSettings root;

    Context5(final DbSettings root) {
        this.root = root;
    }

    public DbSettings getRoot() {
        return root;
    }

    /** The node chosen in the panel tree, which the node viewer shows on request; null while none is. */
    private DbSettings currentNode;

    public DbSettings getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(final DbSettings currentNode) {
        this.currentNode = currentNode;
    }

    /** The connection to the server, null while the site has none. */
    public Connection getConnection() {
        return connection;
    }

    /** The secured project file of the project. */
    public static File getSecuredFile(final BaseDirectory project) {
        return project.getLocation().resolve(SECURED_FILE_NAME).toFile();
    }

    /** The plain project file of the project: its launch file (a site project's when site is set). */
    public static File getPlainFile(final BaseDirectory project, final boolean site) {
        return project.getLocation().resolve((site ? LaunchFileType.SITE_MYP : LaunchFileType.MYP).getFileName()).toFile();
    }
}
