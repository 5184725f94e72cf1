package unnamed;

/** Defaults of the rule scripts: the reporter of evaluations that have none. */
public final class Defaults2 {

    public static final Reporter reporter = Settings4.defaultReporter;

    private Defaults2() {
    }
}
