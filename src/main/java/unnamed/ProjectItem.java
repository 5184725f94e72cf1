package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/**
 * The site-level editor of a node viewer: shows a site-level node ({@link DbSettings}) centred on a point of the site at
 * a zoom, with one of the node's images selected.
 */
public class ProjectItem extends JComponent implements ViewListener, KeyFilter {
    private static final long serialVersionUID = 1L;

    /** Where the editor looks. */
    public static class View {

        private final Config3.Point32 center = new Config3.Point32(0, 0, 0);

        /** Looks at the origin. */
        public void init() {
            center.set(0, 0, 0);
        }

        /** The point looked at, written into the given point when there is one. */
        public Config3.Point32 getCenter(final Config3.Point32 result) {
            final Config3.Point32 point = result != null ? result : new Config3.Point32(0, 0, 0);
            point.set(center);
            return point;
        }

        void setCenter(final Config3.Point32 point) {
            center.set(point);
        }
    }

    private final Scene project;
    private final ViewMode mode;
    private final View view = new View();
    private DbSettings node;
    private double zoom = 1.0;
    private int selectedIndex = -1;
    private boolean autoLayout;
    private String key;
    private String label;

    /** An editor of the project's nodes, named name. */
    public ProjectItem(final Scene project, final ViewMode mode, final String name) {
        this.project = project;
        this.mode = mode;
        setName(name);
    }

    /** The key the editor is known by. */
    public void setKey(final String key) {
        this.key = key;
    }

    /** The editor's title. */
    public void setLabel(final String label) {
        this.label = label;
    }

    public View getView() {
        return view;
    }

    /** Whether the editor arranges the node's content itself. */
    public void setAutoLayout(final boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    /** The node shown; null while none is. */
    public DbSettings getDbSettings() {
        return node;
    }

    /** How the node shown is displayed; null while no node is shown. */
    public SettingsStore getDisplay() {
        return node == null ? null : node.getSettingsStore();
    }

    /** Shows the node, centred on the position of the site when one is given. */
    public void setNode(final DbSettings node, final Config3.Point32 position, final BaseDirectory site) {
        this.node = node;
        if (position != null) {
            centerOn(position, site, -1.0);
        }
        refresh();
    }

    /** Centres the editor on the position of the site; sets the zoom as well when it is positive. */
    public void centerOn(final Config3.Point32 position, final BaseDirectory site, final double zoom) {
        view.setCenter(position);
        if (zoom > 0) {
            this.zoom = zoom;
        }
        refresh();
    }

    /** Puts back a saved view: its centre on the site and its zoom. */
    public void restoreView(final Config3.Point32 center, final BaseDirectory site, final float zoom) {
        centerOn(center, site, zoom);
    }

    public double getZoom() {
        return zoom;
    }

    /** Selects the node's image at the index; -1: none. */
    public void selectIndex(final int index) {
        selectedIndex = index;
        repaint();
    }

    /** Lays the editor out and draws it again. */
    public void refresh() {
        revalidate();
        repaint();
    }

    /** The editor claims the key events while it has the focus. */
    @Override
    public boolean handleKeyEvent(final KeyEvent event) {
        return isFocusOwner();
    }
}
