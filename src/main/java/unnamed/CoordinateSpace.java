/*
 * Pairs a coordinate system's name with its set of frames; both are fixed at construction and only
 * read back.
 */
package unnamed;

/** A named coordinate system with its axes. */
public class CoordinateSpace {
    private final String name;
    private final FrameSet frames;

    public CoordinateSpace(String name, FrameSet frames) {
        this.name = name;
        this.frames = frames;
    }

    public String getName() {
        return name;
    }

    public FrameSet getFrames() {
        return frames;
    }
}
