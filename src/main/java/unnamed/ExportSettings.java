package unnamed;

import java.nio.file.Path;

/** How a shape's surroundings are exported as a depth scan: folders, frame, depth range and what goes in. */
public class ExportSettings {
    public boolean active;
    public Path sourceDir;
    public String fileName;
    public Path targetDir;
    public boolean includeSurface;
    public boolean includeColors;
    public boolean includeNormals;
    public boolean includeTexture;
    public boolean includeMesh;
    public int formatVersion;

    private FrameSet frame;
    private ExportContext space;
    private double nearDepth;
    private double farDepth;
    private double depthStep;
    private double depthScale;

    public void setFrame(FrameSet frame) {
        this.frame = frame;
    }

    /** The frame, given in a project's space. */
    public void setFrameIn(FrameSet frame, ExportContext space) {
        this.frame = frame;
        this.space = space;
    }

    public void setNearDepth(double nearDepth) {
        this.nearDepth = nearDepth;
    }

    public void setFarDepth(double farDepth) {
        this.farDepth = farDepth;
    }

    public void setDepthStep(double depthStep) {
        this.depthStep = depthStep;
    }

    public void setDepthScale(double depthScale) {
        this.depthScale = depthScale;
    }
}
