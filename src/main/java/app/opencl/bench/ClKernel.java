package app.opencl.bench;

import com.jogamp.opencl.CLKernel;

/** A kernel of the program a {@link ClContext} built, run on that context's queue (JOCL). */
public final class ClKernel {

    private final ClContext context;
    private final CLKernel kernel;

    ClKernel(final ClContext context, final CLKernel kernel) {
        this.context = context;
        this.kernel = kernel;
    }

    CLKernel getKernel() {
        return kernel;
    }

    /** Starts the arguments again from the first, for the put methods. */
    public void resetArgs() {
        kernel.rewind();
    }

    /** Sets the next argument to an int. */
    public ClKernel putInt(final int value) {
        kernel.putArg(value);
        return this;
    }

    /** Sets the next argument to a buffer. */
    public ClKernel putBuffer(final ClBuffer buffer) {
        kernel.putArg(buffer.getBuffer());
        return this;
    }

    /** Sets the next argument to local memory of count ints. */
    public ClKernel putLocal(final int count) {
        kernel.putNullArg(count * Integer.BYTES);
        return this;
    }

    public void setIntArg(final int index, final int value) {
        kernel.setArg(index, value);
    }

    public void setBufferArg(final int index, final ClBuffer buffer) {
        kernel.setArg(index, buffer.getBuffer());
    }

    /** Runs the kernel on global work-items from offset, in groups of local items (0: the device chooses); waits. */
    public void enqueue(final int offset, final int global, final int local) {
        context.getQueue().put1DRangeKernel(kernel, offset, global, local).finish();
    }
}
