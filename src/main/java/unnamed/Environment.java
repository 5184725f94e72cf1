package unnamed;

/** The program's working environment: what the windows work on, reached through {@link #getInstance()}. */
public class Environment {

    private static final Environment instance = new Environment();

    /** The environment of this run. */
    public static Environment getInstance() {
        return instance;
    }

    /** The project open in the program, whose scene the 3D views show; null while none is. */
    public static ExportContext currentContext() {
        return AppContext3.getInstance().getCurrentProject();
    }

    /** The context of the current site, null while no site is open. */
    public static Context5 getContext() {
        final BaseDirectory site = AppContext3.getInstance().getCurrentSite();
        return site == null ? null : site.getContext();
    }

    /** The display setting that coordinates are shown with: their unit and number of decimals. */
    public Unit getOptions() {
        return Unit.LENGTH;
    }

    /**
     * The node of the current site at the given path: the names of the nodes below the site's root, separated by '/'.
     * Null when no site is open or no node has that path.
     */
    public DbSettings findNode(final String path) {
        final Context5 context = getContext();
        if (context == null) {
            return null;
        }
        DbSettings node = context.getRoot();
        for (final String name : path.split("/")) {
            if (name.isEmpty() || node == null) {
                continue;
            }
            node = node.getChildren().stream().filter(child -> name.equals(child.getName())).findFirst().orElse(null);
        }
        return node;
    }
}
