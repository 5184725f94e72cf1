package unnamed;

import java.awt.Component;

/** A session of the program: one main window on an application context, passed to its dialogs and panels. */
public interface AppContext5 extends SceneCore {

    /** The application context the session runs in. */
    AppContext2 getContext();

    /** The component the session's dialogs are placed over. */
    Component getMainComponent();

    /** The main part of the session's window, null while it has none. */
    switchMap getMain();

    /** Chooses whether the capture view shows the overview. */
    void setCaptureView(boolean overview);

    /** Brings the shown capture view up to date with the overview choice. */
    void updateCaptureView(boolean overview);
}
