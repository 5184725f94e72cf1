package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

import org.w3c.dom.Element;

/** The application's service context: one per run, reached through {@link #getInstance()}. */
public class AppContext3 {

    private static final AppContext3 instance = new AppContext3();

    /** The tag of the element that {@link #saveNode} writes. */
    private static final String NODE_TAG = "node";

    /** The program's own base directory: the product, its version (from the build) and its data folder (~/.program). */
    private final BaseDirectory baseDirectory = new BaseDirectory() {
        @Override
        public String getName() {
            return BuildInfo.productName;
        }

        @Override
        public String getAuthor() {
            return Messages.get("product.author");
        }

        @Override
        public String getCopyright() {
            return Messages.get("product.copyright");
        }

        @Override
        public String getVersion() {
            return BuildInfo.version;
        }

        @Override
        public Path getLocation() {
            return PathResolver.getInstance().getHomeDirectory();
        }

        @Override
        public boolean isReady() {
            return Files.isDirectory(getLocation());
        }
    };

    /** The project open in the program; null while none is. */
    private ProjectFile currentProject;

    /** The tables that show the current project's data. */
    private final java.util.List<javax.swing.JTable> tables = new java.util.ArrayList<>();

    /** Registers a table that shows the current project's data. */
    public void register(final javax.swing.JTable table) {
        tables.add(table);
    }

    /** The listeners told of context changes. */
    private final java.util.List<ContextListener> contextListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(final ContextListener listener) {
        contextListeners.add(listener);
    }

    public ProjectFile getCurrentProject() {
        return currentProject;
    }

    public void setCurrentProject(final ProjectFile currentProject) {
        this.currentProject = currentProject;
        if (currentProject != null && Scene.getInstance() instanceof AppContext2 context) {
            context.getRoutes().load(currentProject.getPath()); // the program's routes are the project's
        }
    }

    /** The site whose nodes the windows show: the current project; null while none is open. */
    public BaseDirectory getCurrentSite() {
        return currentProject;
    }

    /** The open directories: the current project, while one is open. */
    public java.util.List<BaseDirectory> getDirectories() {
        return currentProject == null ? java.util.List.of() : java.util.List.of(currentProject);
    }

    /** Whether more than one site is open: the program opens one project at a time. */
    public static boolean hasMultipleSites() {
        return false;
    }

    /** The open site holding the node; null when none does. */
    public static BaseDirectory findSite(final Object node) {
        final BaseDirectory site = instance.getCurrentSite();
        return site != null && contains(site, node) ? site : null;
    }

    /** Whether the node is in the site's node tree. */
    public static boolean contains(final BaseDirectory site, final Object node) {
        final DbSettings root = site.getContext() == null ? null : site.getContext().getRoot();
        return root != null && (root == node || pathBelow(root, node) != null);
    }

    /** The path of the node below the parent (node names separated by '/'); null when it is not below it. */
    private static String pathBelow(final DbSettings parent, final Object node) {
        for (final DbSettings child : parent.getChildren()) {
            if (child == node) {
                return child.getName();
            }
            final String below = pathBelow(child, node);
            if (below != null) {
                return child.getName() + "/" + below;
            }
        }
        return null;
    }

    /** The node of the current site stored in the element by {@link #saveNode}; null when there is none. */
    public DbSettings findNode(final Element element) {
        final String path = XmlUtil.getChildText(element, NODE_TAG);
        return path == null ? null : Environment.getInstance().findNode(path);
    }

    /** Stores the node of the current site in a new child of the element: its path below the site's root. */
    public void saveNode(final Element element, final DbSettings node) {
        final BaseDirectory site = getCurrentSite();
        if (node == null || site == null || site.getContext() == null || site.getContext().getRoot() == null) {
            return;
        }
        final DbSettings root = site.getContext().getRoot();
        final String path = node == root ? "" : pathBelow(root, node);
        if (path != null) {
            final Element child = element.getOwnerDocument().createElement(NODE_TAG);
            child.setTextContent(path);
            element.appendChild(child);
        }
    }

    /** The folder file choosers start in: the current project's, else the user's home folder. */
    public String getWorkingDirectory() {
        return currentProject != null ? currentProject.getPath().toAbsolutePath().toString() : System.getProperty("user.home");
    }

    public static AppContext3 getInstance() {
        return instance;
    }

    /** Whether items may snap to the grid: always. */
    public boolean isSnapAllowed() {
        return true;
    }

    /** The 3D-view display settings (AppearanceCache reads shininess, line width, point size, colours from it). */
    private final Settings2 settings = new Settings2();

    public Settings2 getSettings() {
        return settings;
    }

    /** Whether the 3D view draws every surface as wireframe: off. */
    public boolean isEnabled() {
        return false;
    }

    /** The image the windows work on. */
    private static final ImageManager imageManager = new ImageManager();

    public static ImageManager getImageManager() {
        return imageManager;
    }

    /** The point sets (each an iterable of sample points) loaded in the program, which the tools fit and score against. */
    private static final java.util.List<Object> pointSets = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A point given in one project's space, in another's: the projects share their coordinates. */
    public static org.jogamp.vecmath.Point3d transform(final org.jogamp.vecmath.Point3d point, final ExportContext from,
            final ExportContext to) {
        return new org.jogamp.vecmath.Point3d(point);
    }

    /** A direction given in one project's space, in another's: the projects share their axes. */
    public static org.jogamp.vecmath.Vector3d transformDirection(final org.jogamp.vecmath.Vector3d direction,
            final ExportContext from, final ExportContext to) {
        return new org.jogamp.vecmath.Vector3d(direction);
    }

    public static java.util.List<Object> getItems() {
        return pointSets;
    }

    public BaseDirectory getBaseDirectory() {
        return baseDirectory;
    }

    /** Whether a model context belongs to an export context (any context, when there is none). */
    public static boolean isCompatible(final Context6 context, final ExportContext exportContext) {
        return exportContext == null || context.getExportContext() == exportContext;
    }
}
