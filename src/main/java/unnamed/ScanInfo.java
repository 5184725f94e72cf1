package unnamed;

/** What a shape's scan image covers: extent, the width in scene units the image spans. */
public class ScanInfo {
    public double extent;

    public ScanInfo(double extent) {
        this.extent = extent;
    }
}
