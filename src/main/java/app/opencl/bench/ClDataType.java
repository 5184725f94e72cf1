package app.opencl.bench;

/** The OpenCL element types of the buffers the benchmarks make, with their size in bytes. */
public enum ClDataType {
    CL_INT(Integer.BYTES),
    CL_FLOAT(Float.BYTES),
    CL_UCHAR(Byte.BYTES);

    private final int size;

    ClDataType(final int size) {
        this.size = size;
    }

    /** The size of one element in bytes. */
    public int size() {
        return size;
    }
}
