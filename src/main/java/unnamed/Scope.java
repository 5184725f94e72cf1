package unnamed;

/** An object edited within a parent scope (such as an item of a model state). */
public interface Scope extends Container3, Config, Element3 {

    /**
     * The scope this object is edited within, such as a model state.
     */
    Scope getParentScope();

    /** Shows or hides the object, telling its listeners when asked. */
    void setVisible(boolean visible, boolean notify);
}
