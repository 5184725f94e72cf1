package unnamed;

import app.cache.ProjectionMode;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.jogamp.vecmath.Point2d;

/** The settings of one point-cloud build: input and output folders, octree node size and spacing, recorded options. */
public class BuildSettings {

    /** The scan files chosen one by one (E57); null when the input folder is listed. */
    public List<SourceFile> files;
    public Path inputPath;
    public Path outputPath;
    public String name;
    public Point2d origin;
    public int level;
    public double decimation;
    public ProjectionMode projection;
    public int filter;
    /** Point spacing at the finest level (the cell size of the deepest nodes). */
    public float spacing;
    public float minSpacing;
    public int depth;
    public int subdivisions;
    public int stride;
    public boolean tiling;
    /** Nodes of at most this many points are packed into the data file; larger ones get their own file. */
    public int minNodePoints;
    /** Cells along each side of a node's grid. */
    public int nodeSize;
    /** Store point coordinates relative to the octree's lower corner. */
    public boolean offsetPoints;
    public int maxThreads;
    public Predicate<SourceFile> sourceFilter = candidate -> true;
    public IndexType indexType;
    public Date date;
    public Component2 format = Component2.POINTS;
    public Consumer<String> logConsumer;
    /** Bounds given beforehand (min x, y, z, max x, y, z); null to compute them from the scans. */
    public double[] extent;
    /** Largest data file whose entry offsets can be written (they are ints). */
    public long swapLimit = Integer.MAX_VALUE;

    public void setLevel(int level) {
        this.level = level;
    }
}
