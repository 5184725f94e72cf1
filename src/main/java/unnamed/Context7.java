package unnamed;

import java.util.ArrayList;

/** The owner of an editing window: routes key events through its focus handler and holds the entry groups. */
public interface Context7 {

    /** Where a focused editing window registers for key events. */
    Scene getFocusHandler();

    /** The entry groups of the timeline. */
    ArrayList<Group4> getEntryGroups();
}
