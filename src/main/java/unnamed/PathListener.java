package unnamed;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

/** Told when the path of a path field or chooser (the event's source) changes. */
public interface PathListener extends EventListener {

    void onUpdate(ChangeEvent event);
}
