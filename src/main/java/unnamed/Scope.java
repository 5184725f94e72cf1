package unnamed;

/** An object edited within a parent scope (such as an item of a model state). */
public interface Scope extends Container3 {

    Scope getParentScope();
}
