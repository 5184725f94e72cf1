package unnamed;

/** The records a tool's result points the environment at. */
public class RecordContext {
}
