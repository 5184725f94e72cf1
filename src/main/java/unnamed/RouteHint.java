package unnamed;

import java.util.List;

/** Where a pipe's ends are refined from: a scene document (its scan source) and the regions to leave out. */
public class RouteHint {

    private final SceneDocument route;
    private final List<Obstacle> obstacles;

    public RouteHint(final SceneDocument route, final List<Obstacle> obstacles) {
        this.route = route;
        this.obstacles = obstacles;
    }

    public SceneDocument getRoute() {
        return route;
    }

    public List<Obstacle> getObstacles() {
        return obstacles;
    }
}
