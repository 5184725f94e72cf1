package unnamed;

/** A change of a model that its editors show (what changed is not told apart: editors show the whole model again). */
public final class Update {
}
