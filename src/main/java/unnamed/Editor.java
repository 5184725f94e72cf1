package unnamed;

/** An editor of a model's property; while one of its fields has the focus, the scene knows it (see {@link FocusForwarder}). */
public abstract class Editor {

    /** Whether one of the editor's fields has the focus. */
    boolean focused;

    /** What the scene is told has the focus: the editor's field. */
    Object focusTarget;
}
