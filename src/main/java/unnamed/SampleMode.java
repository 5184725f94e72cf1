package unnamed;

/** How a sampling region takes scan points: ISOLATE takes only the points of the region itself. */
public enum SampleMode {
    ISOLATE
}
