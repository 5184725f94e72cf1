package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/**
 * What a render task projects: the volume whose surfaces take the images (a box), the layers, how far from the view
 * a layer may be, the patch mode, where the renders go; and whether the task was aborted.
 */
public class RenderConfig {

    private Point3d volumeMin;
    private Point3d volumeMax;
    private final List<Item2> layers = new ArrayList<>();
    private float imageRadius = Float.MAX_VALUE;
    private PatchMode patchMode = PatchMode.DEMO_PATCH;
    private Path outputDirectory;
    private volatile boolean aborted;

    /** Sets the volume: the box between the two corners. */
    public void setVolume(final Point3d min, final Point3d max) {
        this.volumeMin = new Point3d(min);
        this.volumeMax = new Point3d(max);
    }

    public boolean hasVolumeParams() {
        return volumeMin != null && volumeMax != null;
    }

    public Point3d volumeMin() {
        return volumeMin;
    }

    public Point3d volumeMax() {
        return volumeMax;
    }

    /** The layers that may be projected. */
    public List<Item2> layers() {
        return layers;
    }

    public float imageRadius() {
        return imageRadius;
    }

    public void setImageRadius(final float imageRadius) {
        this.imageRadius = imageRadius;
    }

    public PatchMode patchMode() {
        return patchMode;
    }

    public void setPatchMode(final PatchMode patchMode) {
        this.patchMode = patchMode;
    }

    public Path outputDirectory() {
        return outputDirectory;
    }

    public void setOutputDirectory(final Path outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    public boolean isAborted() {
        return aborted;
    }

    public void abort() {
        aborted = true;
    }
}
