package unnamed;

/** A feature of a document, as listed in the feature table. */
public interface FeatureEntry {

    /** The feature's data; null while it has none. */
    Object getData();
}
