package unnamed;

/** The project a tree of model files belongs to: the views told when one of its nodes is reloaded. */
public class ModelProject {

    private final Visitable[] visitables;

    public ModelProject(Visitable... visitables) {
        this.visitables = visitables;
    }

    public Visitable[] getVisitables() {
        return visitables;
    }
}
