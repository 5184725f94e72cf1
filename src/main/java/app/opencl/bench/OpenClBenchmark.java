package app.opencl.bench;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

import com.jogamp.opencl.CLBuffer;
import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLKernel;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Random;

public class OpenClBenchmark {
    private Point3f origin;
    private float radius;
    private static final String[] STRINGS;

    static {
        final String[] decoded = new String[12];
        int count = 0;
        String packed = "e\u0010>\u0007x\u0002 `\u000c>\u0007kQCG\u0011>\u001dkG\r\u0010\u00178IkJ\u0006\u0010\u00072\u001fvA\u0006\u0010\n9I\u000e@\u000c>\u0007kQ*^0'\u0001zP\u0006\u0009s\u000c9\u001dzZ\u0017\nC\u0003\u0010\u000e$\u0014`\u000c>\u0007kQCW\u00069\u000cmC\u0017U\u0007w\u0000q\u0002\u0018{\u0006%\u0007zNCQ\u00110\u001crG\rD\u0010w\u001azVCY\rw\u0011\u001f\u000c'\u000cqA\u000f\u001f\u0010'\u0001zP\u0006\u001e\u0000;\u0003\u0010\u000e$\u0008t\u0006!\u0000|GY\u0010";
        int packedLength = "e\u0010>\u0007x\u0002 `\u000c>\u0007kQCG\u0011>\u001dkG\r\u0010\u00178IkJ\u0006\u0010\u00072\u001fvA\u0006\u0010\n9I\u000e@\u000c>\u0007kQ*^0'\u0001zP\u0006\u0009s\u000c9\u001dzZ\u0017\nC\u0003\u0010\u000e$\u0014`\u000c>\u0007kQCW\u00069\u000cmC\u0017U\u0007w\u0000q\u0002\u0018{\u0006%\u0007zNCQ\u00110\u001crG\rD\u0010w\u001azVCY\rw\u0011\u001f\u000c'\u000cqA\u000f\u001f\u0010'\u0001zP\u0006\u001e\u0000;\u0003\u0010\u000e$\u0008t\u0006!\u0000|GY\u0010"
                .length();
        char partLength = '\u0006';
        int pos = -1;
        int key = 91;
        boolean lastBlock = false;
        // each block is a sequence of length-prefixed parts, XOR-masked with the block key
        while (true) {
            pos++;
            final char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int n = 0;
            do {
                final int mask;
                switch (n % 7) {
                    case 0:
                        mask = 107;
                        break;
                    case 1:
                        mask = 56;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 50;
                        break;
                    case 4:
                        mask = 68;
                        break;
                    case 5:
                        mask = 121;
                        break;
                    default:
                        mask = 56;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (key ^ mask));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "/CbW\u000c>\u0013\u0014VtMo\u001b]@\u000c#cR\u0019;\u0017@\u0014\u0013nWo";
            packedLength = "/CbW\u000c>\u0013\u0014VtMo\u001b]@\u000c#cR\u0019;\u0017@\u0014\u0013nWo"
                    .length();
            partLength = '\u000f';
            pos = -1;
            key = 11;
            lastBlock = true;
        }
        STRINGS = decoded;
    }

    public OpenClBenchmark(final Point3f value, final float radius) {
        this.origin = value;
        this.radius = radius;
    }

    public static void main(final String[] args) throws IOException {
        final CLContext context = CLContext.create();
        System.out.println(STRINGS[3] + context);
        final OpenClBenchmark bench = new OpenClBenchmark(new Point3f(0.0f, 0.0f, 0.0f), 25.0f);
        try {
            final CLDevice device = context.getMaxFlopsDevice();
            for (final CLDevice cur_device : context.getDevices()) {
                System.out.println(STRINGS[9] + cur_device);
            }
            System.out.println("");
            System.out.println(STRINGS[0] + device);
            final CLCommandQueue queue = device.createCommandQueue();
            final int bufferPartCount = 10 * 1000 * 1000;
            final int localWorkGroupSize = 64;
            final int globalWorkSize = ClContext.roundUp(localWorkGroupSize, bufferPartCount * 4);
            final int result = ClContext.roundUp(localWorkGroupSize, bufferPartCount);
            final CLProgram program = context.createProgram(OpenClBenchmark.class.getResourceAsStream(STRINGS[7])).build();
            final CLBuffer<FloatBuffer> bBuffer = context.createFloatBuffer(globalWorkSize, ClContext.INPUT_MEMORY);
            final CLBuffer<IntBuffer> resultBuffer = context.createIntBuffer(result, ClContext.RESULT_MEMORY);
            long startTime = 0;
            long endTime = 0;
            startTime = System.nanoTime();
            fillRandom(bBuffer.getBuffer(), 12345);
            endTime = System.nanoTime();
            long delta = endTime - startTime;
            System.out.println(STRINGS[5] + delta / 1000000 + STRINGS[8]);
            final CLKernel kernel = program.createCLKernel(STRINGS[2]);
            FloatBuffer bArr = bBuffer.getBuffer();
            IntBuffer rArr = resultBuffer.getBuffer();
            final Point3f c = bench.origin;
            final float rSq = bench.radius * bench.radius;
            Vector3f p = new Vector3f();
            boolean ok;
            int i = 0; //bArr group iterator
            int j = 0; //rArr group iterator
            int k = 0; //manual loop
            startTime = System.nanoTime();
            while (i < bArr.capacity()) {
                p.set(bArr.get(i + 0), bArr.get(i + 1), bArr.get(i + 2));
                p.sub(c);
                ok = false;
                k = 0;
                do {
                    ok = p.lengthSquared() <= rSq;
                } while (++k < 1);
                rArr.put(j, (ok ? 1 : 0));
                j++;
                i += 4;
            }
            endTime = System.nanoTime();
            delta = endTime - startTime;
            System.out.println(STRINGS[11] + delta / 1000000 + STRINGS[4]);
            for (int n = 0; n < 1000; n++) {
                System.out.print(rArr.get(n) + " ");
            }
            System.out.println();
            startTime = System.nanoTime();
            //put arguments
            kernel.putArgs(new CLMemory[]{bBuffer, resultBuffer})
                    .putArg(bench.origin.x).putArg(bench.origin.y).putArg(bench.origin.z)
                    .putArg(bench.radius).putArg(bufferPartCount);
            endTime = System.nanoTime();
            delta = endTime - startTime;
            System.out.println(STRINGS[6] + delta / 1000000 + STRINGS[4]);
            final long kernelStartTime = System.nanoTime();
            startTime = System.nanoTime();
            //send data to OpenCl
            queue.putWriteBuffer(bBuffer, true);
            endTime = System.nanoTime();
            delta = endTime - startTime;
            System.out.println(STRINGS[1] + delta / 1000000 + STRINGS[4]);
            //dispatch execution
            queue.put1DRangeKernel(kernel, 0, result, localWorkGroupSize)
                    //read data back
                    .putReadBuffer(resultBuffer, /*blocking*/true);
            endTime = System.nanoTime();
            final long runTime = endTime - kernelStartTime;
            System.out.println(STRINGS[10] + runTime / 1000000 + STRINGS[4]);
            resultBuffer.getBuffer().rewind();
            for (j = 0; j < 1000; j++) {
                System.out.print(resultBuffer.getBuffer().get(j) + " ");
            }
            System.out.println();
        } catch (Throwable e) {
            System.err.println(e);
        } finally {
            context.release();
        }
    }

    private static void fillOnes(final FloatBuffer buffer, final Point3f p) {
        do {
            buffer.put(1.0f);
        } while (buffer.remaining() != 0);
        buffer.rewind();
    }

    private static void fillRandom(final FloatBuffer buffer, final int seed) {
        final Random rnd = new Random(seed);
        do {
            buffer.put(rnd.nextFloat() * 50.0f);
        } while (buffer.remaining() != 0);
        buffer.rewind();
    }
}
