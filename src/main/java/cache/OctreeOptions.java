package cache;

/** Options of the octree point-cloud build: the point filter kinds it records. */
public final class OctreeOptions {

    /** Filter kind: keep one point per octree cell, the first of the best quality. */
    public static final int octreeFilterPointQuality = 1;

    private OctreeOptions() {
    }
}
