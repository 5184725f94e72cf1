package unnamed;

import java.util.ArrayList;

/** The routes of a run, with the application context that routes their editors' key events. */
public class Project implements Context7 {

    private final Scene focusHandler;
    private final ArrayList<Route> routes = new ArrayList<>();
    private final ArrayList<Group4> entryGroups = new ArrayList<>();

    public Project(final Scene focusHandler) {
        this.focusHandler = focusHandler;
    }

    public ArrayList<Route> getRoutes() {
        return routes;
    }

    /** Nothing to reload: the routes are kept here. */
    public void refresh() {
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
}
