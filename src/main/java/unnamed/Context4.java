package unnamed;

/** What a model descriptor is checked in: the reporter its findings go to. */
public class Context4 {

    final Reporter reporter;

    public Context4(Reporter reporter) {
        this.reporter = reporter;
    }
}
