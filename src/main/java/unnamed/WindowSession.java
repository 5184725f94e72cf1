package unnamed;

import java.awt.Component;

/** The session of a context's main window ({@link AppContext2#getScene()}): what its dialogs and panels work on. */
public class WindowSession extends AppContext5 {

    private final AppContext2 context;
    private final App settings = new App();
    private boolean overview;

    public WindowSession(final AppContext2 context) {
        this.context = context;
    }

    @Override
    public App getSettings() {
        return settings;
    }

    @Override
    public AppContext2 getContext() {
        return context;
    }

    /** The context's main window. */
    @Override
    public Component getMainComponent() {
        return context.getFrame();
    }

    /** The context's active node viewer. */
    @Override
    public switchMap getMain() {
        return context::getActiveViewer;
    }

    @Override
    public void setCaptureView(final boolean overview) {
        this.overview = overview;
    }

    /** Draws the view the context shows again, when it shows one. */
    @Override
    public void updateCaptureView(final boolean overview) {
        if (context.getView() != null) {
            context.getView().refresh();
        }
    }
}
