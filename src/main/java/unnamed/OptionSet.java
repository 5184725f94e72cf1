package unnamed;

/** The options of a model source. */
public class OptionSet {
}
