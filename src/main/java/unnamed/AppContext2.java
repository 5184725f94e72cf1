package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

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
