package unnamed;

/** The layout of one point in buffers, chunks and data files: x, y, z, intensity as floats, then red, green, blue, alpha bytes. */
public class Component2 {

    /** The kinds of data file a point layout is written to. */
    public enum Type {
        OCTREE("octree.bin");

        private final String fileName;

        Type(String fileName) {
            this.fileName = fileName;
        }

        /** The name of the data file in the output folder. */
        public String getFileName() {
            return fileName;
        }
    }

    /** x, y, z, intensity (4 floats) and RGBA (4 bytes): 20 bytes a point. */
    public static final Component2 POINTS = new Component2(20, Type.OCTREE);

    private final int pointSize;
    private final Type type;

    public Component2(int pointSize, Type type) {
        this.pointSize = pointSize;
        this.type = type;
    }

    /** Bytes of one point. */
    public int pointSize() {
        return pointSize;
    }

    public Type getType() {
        return type;
    }
}
