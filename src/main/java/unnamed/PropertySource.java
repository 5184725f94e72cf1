package unnamed;

/** A source that formats its own values: the value under a prefix, for the given columns (a path's parts). */
public interface PropertySource {

    Object getFormattedValue(String prefix, String... columns);
}
