package unnamed;

/** The settings of a scene document. */
public class DocumentConfig {
}
