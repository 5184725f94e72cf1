package unnamed;

import java.awt.Component;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import javax.swing.Icon;

/**
 * The application context with a start lifecycle (a {@link Scene}). Every context that is alive is known here, so that
 * changes that concern all of them (e.g. a new look and feel) reach each one through {@link #forEachContext(Consumer)}.
 */
public abstract class AppContext2 extends Scene {

    /** The window content a context shows, if it has one. */
    public interface View {
        Component getComponent();
    }

    /** The live contexts: a context drops out once nothing holds it any more. */
    private static final Set<AppContext2> contexts = Collections.newSetFromMap(new WeakHashMap<>());

    private ComponentState state = ComponentState.CREATED;

    private final XmlProfileStore profiles = new XmlProfileStore();
    private final Settings settings = new Settings(profiles,
            Paths.get(System.getProperty("user.home"), "." + BuildInfo.productName.toLowerCase(), "logs").toString());

    /** The recent projects. */
    public XmlProfileStore getProfiles() {
        return profiles;
    }

    public Settings getSettings() {
        return settings;
    }

    /** Prepares the environment this context runs in. */
    public abstract boolean initConsole();

    /** Asks for the project to open or create: none when the choice is cancelled. */
    protected abstract ProjectFile selectOutput(AppContext3 context, XmlProfileStore profiles, ProjectFile file);

    /** The reporter that shows the progress while the project is loaded. */
    protected abstract StatusReporter createHandler(AppContext3 context, String title, ProjectFile output);

    /** Shows a message to the user. */
    public abstract void printMessage(Messages title, Messages text, MessageLevel level, Icon icon);

    /** Asks the user a yes/no question: true for yes. */
    public abstract boolean handleAnswer(Messages question, Messages detail, MessageLevel level);

    /** Whether this context shows windows. */
    public abstract boolean isSupported();

    /** Runs the context on its loaded project. */
    public void initialize(final LoadContext evt) {
        setState(ComponentState.INITIALIZED);
    }

    protected AppContext2() {
        synchronized (contexts) {
            contexts.add(this);
        }
    }

    /** Runs the action on every live context. */
    public static void forEachContext(final Consumer<? super AppContext2> action) {
        final List<AppContext2> live;
        synchronized (contexts) {
            live = new ArrayList<>(contexts);
        }
        live.forEach(action);
    }

    /** Where this context is in its lifecycle. */
    public ComponentState getState() {
        return state;
    }

    /** Set by the lifecycle: {@link ComponentState#INITIALIZED} once the context is initialized. */
    protected void setState(final ComponentState state) {
        this.state = state;
    }

    /** The content this context shows; a context without a window (e.g. the console) has none. */
    public View getView() {
        return null;
    }

    /** Whether this context runs: initialized and not shut down. */
    public boolean isActive() {
        return state.is(ComponentState.INITIALIZED);
    }

    /** Ends this context. */
    public void shutdown() {
        setState(ComponentState.CREATED);
    }
}
