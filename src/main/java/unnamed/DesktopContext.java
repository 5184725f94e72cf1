/*
 * Runs the desktop edition's steps that touch windows on the Swing event dispatch thread through
 * onEdt, which blocks the caller until the step returns its value. initConsole applies the saved
 * theme and checks the licence, and initialize runs the superclass set-up before it makes and
 * shows the main ApplicationFrame. Dialogs for output choice, messages and yes/no questions are
 * shown through onEdt as well. getView reads the viewer from that frame, and shutdown disposes the
 * frame and ends the JVM.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Implementation of context to be used on the desktop: its windows are Swing windows, made and shown on the event
 * dispatch thread, in the look and feel LookAndFeelManager keeps.
 */
public class DesktopContext extends AppContext2 {

    @Override
    public boolean initConsole() {
        onEdt(() -> {
            // The theme is applied before any window here is built, so that windows made
            // afterwards take that look and feel.
            LookAndFeelManager.applyThemeByName(LookAndFeelManager.getThemeName());
            final LicenseManager2 licence = new LicenseManager2(AppProduct.MYSURVEYAPPLICATION);
            getAppSettings().setAppContext(new AppContext4(licence));
            licence.checkLicense(getAppSettings(), false);
            return null;
        });
        return true;
    }

    @Override
    protected ProjectFile selectOutput(final AppContext3 context, final XmlProfileStore profiles, final ProjectFile file) {
        return onEdt(() -> {
            final ProjectLocationDialog dialog = new ProjectLocationDialog(getAppSettings(), profiles, file);
            // Gives null when the dialog closes without being confirmed.
            return dialog.confirmed ? dialog.getProject() : null;
        });
    }

    @Override
    protected StatusReporter createHandler(final AppContext3 context, final String title, final ProjectFile output) {
        return onEdt(() -> {
            final SplashFrame splash = new SplashFrame(getAppSettings(), title, output);
            splash.setVisible(true);
            return splash;
        });
    }

    @Override
    public void printMessage(final Messages title, final Messages text, final MessageLevel level, final Icon icon) {
        onEdt(() -> {
            // The dialog uses the error message type for every level, and a null text gives a
            // dialog with no body text.
            JOptionPane.showMessageDialog(getFrame(), text == null ? null : text.toString(), title.toString(),
                    JOptionPane.ERROR_MESSAGE, icon);
            return null;
        });
    }

    @Override
    public boolean handleAnswer(final Messages question, final Messages detail, final MessageLevel level) {
        // Only the Yes button gives true; No or closing the dialog gives false.
        return onEdt(() -> JOptionPane.showConfirmDialog(getFrame(), detail == null ? null : detail.toString(),
                question.toString(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void initialize(final LoadContext evt) {
        // The superclass set-up runs before the frame exists, and the frame is stored before it is
        // shown.
        super.initialize(evt);
        onEdt(() -> {
            final ApplicationFrame frame = new ApplicationFrame(this);
            setFrame(frame);
            frame.setVisible(true);
            return null;
        });
    }

    /** The 3D view docked in the main frame, drawn again when its rendering settings change; null before the frame. */
    @Override
    public View getView() {
        // Gives null until initialize has stored an ApplicationFrame.
        return getFrame() instanceof ApplicationFrame frame ? frame.getViewItem().getViewer() : null;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        if (getFrame() != null) {
            getFrame().dispose();
        }
        System.exit(0);
    }

    /** Runs the task on the event dispatch thread and waits for its result. */
    private static <T> T onEdt(final Supplier<T> task) {
        // On the event dispatch thread the task runs at once, because invokeAndWait cannot be
        // called from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            return task.get();
        }
        final AtomicReference<T> result = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> result.set(task.get()));
        } catch (InterruptedException e) {
            // The interrupt flag is set again, and the method then returns whatever result holds,
            // which is null if the task never set it.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            // An exception thrown by the task comes back unchecked, carrying the task's own
            // exception as its cause.
            throw new IllegalStateException(e.getCause());
        }
        return result.get();
    }
}
