package unnamed;

import java.awt.Component;

/** A panel that shows a point-of-view model: its controller, the component that draws it, and showing it. */
public interface Viewable {

    /** The model the panel shows; null while it shows none. */
    PovModel getModel();

    /** The component that draws the model. */
    Component getComponent();

    /** Shows the panel. */
    void show();
}
