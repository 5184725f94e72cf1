package app.opencl.bench;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import com.jogamp.opencl.CLBuffer;

/** An OpenCL buffer of a {@link ClContext} with its host-side copy (JOCL). */
public final class ClBuffer {

    private final CLBuffer<?> buffer;

    ClBuffer(final CLBuffer<?> buffer) {
        this.buffer = buffer;
    }

    CLBuffer<?> getBuffer() {
        return buffer;
    }

    /** Copies the values into the host buffer, from its start. */
    public void setInts(final int[] values) {
        final Buffer host = buffer.getBuffer();
        final IntBuffer ints = host instanceof ByteBuffer ? ((ByteBuffer) host).asIntBuffer() : (IntBuffer) host;
        ints.rewind();
        ints.put(values);
        ints.rewind();
    }

    /** Copies the values into the host buffer, from its start. */
    public void setFloats(final float[] values) {
        final Buffer host = buffer.getBuffer();
        final FloatBuffer floats = host instanceof ByteBuffer ? ((ByteBuffer) host).asFloatBuffer() : (FloatBuffer) host;
        floats.rewind();
        floats.put(values);
        floats.rewind();
    }

    /** The host buffer: an IntBuffer, FloatBuffer or ByteBuffer after the element type it was made with. */
    public Buffer getHostBuffer() {
        return buffer.getBuffer();
    }
}
