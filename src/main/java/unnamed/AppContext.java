package unnamed;

/** The application context. Its static {@link #getFlags()} is a flow flag of the obfuscated build. */
public final class AppContext {

    private AppContext() {
    }

    private static final AppContext context = new AppContext();

    private final Notifier notifier = new Notifier();

    public static AppContext getContext() {
        return context;
    }

    /** The holder of the notification cards. */
    public Notifier getNotifier() {
        return notifier;
    }

    /** The flow flag: null keeps the callers on their normal path. */
    public static String[] getFlags() {
        return null;
    }
}
