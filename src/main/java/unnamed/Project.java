package unnamed;

import java.util.ArrayList;

import org.jogamp.vecmath.Vector3d;

/** The routes of a run, with the application context that routes their editors' key events. */
public class Project implements Context7 {

    private final Scene focusHandler;
    private final ArrayList<Route> routes = new ArrayList<>();
    private final ArrayList<Group4> entryGroups = new ArrayList<>();
    private String fileName = "";
    private String title = "";
    private String nameId = "";
    private byte type;
    private boolean active;
    private boolean disciplined;
    private final Vector3d offset = new Vector3d();

    public Project(final Scene focusHandler) {
        this.focusHandler = focusHandler;
    }

    public ArrayList<Route> getRoutes() {
        return routes;
    }

    /** Nothing to reload: the routes are kept here. */
    public void refresh() {
    }

    /** Reads the routes anew from the routes file of the project folder: none while it has none. */
    public void load(final java.nio.file.Path folder) {
        routes.clear();
        final java.nio.file.Path file = folder.resolve(Route.FILE);
        if (!java.nio.file.Files.exists(file)) {
            return;
        }
        try (java.io.DataInputStream in = new java.io.DataInputStream(
                new java.io.ByteArrayInputStream(java.nio.file.Files.readAllBytes(file)))) {
            while (in.available() > 0) {
                routes.add(Route.read(in, this));
            }
        } catch (final java.io.IOException e) {
            Log.logger.error("The routes could not be read: " + Log.stackTrace(e));
        }
    }

    public void addRoute(final Route route) {
        routes.add(route);
    }

    /** Keeps an edited route. */
    public void saveRoute(final Route route) {
        if (!routes.contains(route)) {
            routes.add(route);
        }
    }

    @Override
    public Scene getFocusHandler() {
        return focusHandler;
    }

    @Override
    public ArrayList<Group4> getEntryGroups() {
        return entryGroups;
    }

    /** The project's file name, as the mode toolbar's status shows it. */
    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    /** The id of the project's kind. */
    public String getNameId() {
        return nameId;
    }

    /** The project's orientation offset (y = +-1: the view is turned over). */
    public Vector3d getOffset() {
        return offset;
    }

    /** Whether the project is of the given type (2: a layout). */
    public boolean isType(final byte type) {
        return this.type == type;
    }

    public boolean isActive() {
        return active;
    }

    /** Whether the project offers the option radios and detection buttons of the mode toolbar. */
    public boolean isDisciplined() {
        return disciplined;
    }
}
