package unnamed;

/** A report that a model format may write its items into. */
public class ReportSaver {
}
