package unnamed;

/** Scan points loaded for a trace and kept for its probes; released when the trace ends. */
public class SampleCache {

    private java.util.List<DockItem> samples = new java.util.ArrayList<>();

    public java.util.List<DockItem> getSamples() {
        return samples;
    }

    /** Frees the points. */
    public void release() {
        samples = new java.util.ArrayList<>();
    }
}
