package unnamed;

import java.awt.Color;
import java.util.Arrays;
import java.util.Random;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Color3f;

/**
 * A set of 3D points with associated colors and indices.
 * <p>
 * Supports adding, removing, trimming, random shuffling, and range queries.
 */
public class ColoredPointSet {
    /** The stored points. */
    private Point3f[] points;
    /** The colors corresponding to each point. */
    private Color3f[] colors;
    /** The indices corresponding to each point. */
    private int[] indices;
    /** Current number of stored points. */
    private int count;
    /** Maximum capacity of the arrays. */
    private int capacity;
    /** Parent reference. */
    public BaseDirectory parent;
    /** Random generator for shuffling. */
    private Random random;

    /**
     * Returns the number of stored points.
     *
     * @return point count
     */
    public int size() {
        return count;
    }

    /**
     * Constructs a set with the given capacity.
     *
     * @param cap maximum number of points
     */
    public ColoredPointSet(int cap) {
        this.points = new Point3f[cap];
        this.colors = new Color3f[cap];
        this.indices = new int[cap];
        this.count = 0;
        this.capacity = cap;
        this.random = new Random();
    }

    /**
     * Adds a point with an RGB color and an index.
     *
     * @param x     x coordinate
     * @param y     y coordinate
     * @param z     z coordinate
     * @param rgb   packed RGB color
     * @param index index stored with the point
     */
    public void add(double x, double y, double z, int rgb, int index) {
        this.points[count] = new Point3f((float) x, (float) y, (float) z);
        Color c = new Color(rgb);
        this.colors[count] = new Color3f(
                c.getRed() / 255f,
                c.getGreen() / 255f,
                c.getBlue() / 255f
        );
        this.indices[count] = index;
        count++;
    }

    /**
     * Removes the last added point.
     */
    public void removeLast() {
        count--;
    }

    /**
     * Returns the x coordinate of the specified index.
     *
     * @param i index
     * @return x coordinate
     */
    public float getX(int i) {
        return points[i].x;
    }

    /**
     * Returns the y coordinate of the specified index.
     *
     * @param i index
     * @return y coordinate
     */
    public float getY(int i) {
        return points[i].y;
    }

    /**
     * Returns the z coordinate of the specified index.
     *
     * @param i index
     * @return z coordinate
     */
    public float getZ(int i) {
        return points[i].z;
    }

    /**
     * Returns the x coordinate of the last stored point.
     *
     * @return x coordinate
     */
    public float lastX() {
        return getX(count - 1);
    }

    /**
     * Returns the y coordinate of the last stored point.
     *
     * @return y coordinate
     */
    public float lastY() {
        return getY(count - 1);
    }

    /**
     * Returns the z coordinate of the last stored point.
     *
     * @return z coordinate
     */
    public float lastZ() {
        return getZ(count - 1);
    }

    /**
     * Trims the internal arrays to the current count and optionally shuffles.
     *
     * @param shuffle whether to shuffle after trimming
     */
    public void trim(boolean shuffle) {
        String[] guard = Setup.createState();
        resize: {
            if (count == 0) {
                points = null;
                colors = null;
                indices = null;
                if (guard != null) {
                    break resize;
                }
            }
            if (count < capacity) {
                points = Arrays.copyOfRange(points, 0, count);
                colors = Arrays.copyOfRange(colors, 0, count);
                indices = Arrays.copyOfRange(indices, 0, count);
            }
        }
        if (shuffle) {
            shuffle();
        }
    }

    /**
     * Randomly shuffles the stored points, colors, and indices.
     */
    private void shuffle() {
        String[] guard = Setup.createState();
        int i = count;
        boolean checkBound = guard != null;
        while (!checkBound || i > 1) {
            checkBound = true;
            swap(i - 1, random.nextInt(i));
            i--;
        }
    }

    /**
     * Swaps the points, colors, and indices at the given positions.
     *
     * @param i first index
     * @param j second index
     */
    private void swap(int i, int j) {
        Point3f p = points[i];
        points[i] = points[j];
        points[j] = p;

        Color3f c = colors[i];
        colors[i] = colors[j];
        colors[j] = c;

        int idx = indices[i];
        indices[i] = indices[j];
        indices[j] = idx;
    }

    /**
     * Returns the raw points array.
     *
     * @return points
     */
    public Point3f[] getPoints() {
        return this.points;
    }

    /**
     * Returns the raw colors array.
     *
     * @return colors
     */
    public Color3f[] getColors() {
        return this.colors;
    }

    /**
     * Returns a range of points; the backing array itself when the range covers all points.
     *
     * @param start inclusive start index
     * @param end   exclusive end index
     * @return subarray of points
     */
    public Point3f[] getPointRange(int start, int end) {
        if (start == 0 && end == count) {
            return this.points;
        }
        return Arrays.copyOfRange(this.points, start, end);
    }

    /**
     * Returns a range of colors; the backing array itself when the range covers all points.
     *
     * @param start inclusive start index
     * @param end   exclusive end index
     * @return subarray of colors
     */
    public Color3f[] getColorRange(int start, int end) {
        if (start == 0 && end == count) {
            return this.colors;
        }
        return Arrays.copyOfRange(this.colors, start, end);
    }
}
