package app.opencl.bench;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.function.Function;

import unnamed.ImageFormat;
import unnamed.ImageWriter;
import unnamed.Log;

public class KernelBenchmark {
    private static ClContext runtime;                      // opencl wrapper
    private static final String[] strings;

    static {
        // decode the string table: each blob holds length-prefixed chunks, XOR-masked per position
        String[] decoded = new String[79];
        int count = 0;
        String blob = "\u0006\u007f\u000c\"\u001a^|'k\u000b \u0011\n(-{B?\u0000G|5l\r+\u0007K1k\u00067{\u000c(\u0010X\u0009Om\u0017!O\ny!\u0014\u00085\u007f\u0011?U\u000f8O\u0017jq\u0012)\u001bI0jl\u0007\"\u0011O.\u001am\n-\u0011Or&r\u000ejq\u0012)\u001bI0jm\u0017![I0\u000c7{\u000c(\u0010X\u0011$m\u0009)\u0011\u000f\u000e{\u0010\"\u0010F\u001e p\u0001$\u0018K..\u0008#w\u000e :D96\u0015\u0017{\u000c(\u0010X|.{\u0010\"\u0010F|7\u007f\u000cl\u001cD|\u00067{\u00069\u0016O\u00067{\u00069\u0016O\u0017jq\u0012)\u001bI0jl\u0007\"\u0011O.\u001aj\u001b<\u0010Yr&r\u0003`zB\rh}\u000ea\u0006^8x].}[\u0018\u000ce>B*\u001cF0\u0008\u007f\u0011'U\u000b7{\u00069\u0016O\u001f){\u0003>\u000ce>\u0003+\u0012X9\"\u007f\u0016)U\u000c7{\u000c(\u0010X\u000c)\u007f\u000b\"U\u000ch3OaX\u0007qh3OaU\u0018jq\u0012)\u001bI0jl\u0007\"\u0011O.\u001an\u0003>\u0014G/k}\u000e\u0017\u0017{\u00069\u0016O|.{\u0010\"\u0010F/ex\u0003%\u0019O8\u007f>\u001a\u000bqB\u0003\u0005O2\u0006RB(\u0010\\5&{B%\u0006\n. \u007f\u00065[\u000ce>\u0004%\u0019F\u0015+z\u00074U\u000c7{\u000c(\u0010X\u0011$m\u0009)\u0011\u000b7{\u00069\u0016O\u001a,p\u0003 \u000b7{\u000c(\u0010X\u000c)\u007f\u000b\"\u00067{\u000c(\u0010X";
        int blobLength = blob.length();
        int chunkLength = 29;
        int pos = -1;
        int key = 93;
        boolean secondBlob = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 24;
                        break;
                    case 1:
                        mask = 67;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 17;
                        break;
                    case 4:
                        mask = 40;
                        break;
                    case 5:
                        mask = 119;
                        break;
                    default:
                        mask = 1;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = "C\u0016}O}+\u001cA\u001d\u007fTliAF\u0014\u0005l\u001caD6\u0009[\u0006bfj(DX\u0000\u0006Z\u0016kT{\"\u0009[\u0006bfj(DX\u0000\u0016z\u0016aE}5\u0011C\u0016}O}+\u0011N\u0012fM}#\u000b\u00089|\u001bj\u0001\u007f+^J\u0012c\u0001k.KMSfR8)^\\Sn\u0001u2]\\\u001a\u007fM}g^NS{I}gFG\u0001d\u000c\u007f5^]\u0003/Rq=T\u0006\u0004N\u001acM\u0009\rB?\u000f)!\u0014\rS\u000c\u0008S/\u000185TL\u0006lD8(k\u0012aOw3\u0011[\u0016{\u0001l/T\u0008\u0001jEm$T\u0008\u0018jSv\"]\u0008\u0012}Fm*TF\u0007|\u001b8 k\u0012aOw3\u0011K\u0001j@l\"\u0011\\\u001bj\u0001~.]DSmT~!TZ\u00005\u0001\u001b\u0007\u001c\u007fDv$]\u0007\u0001jO|\"Cw\u0007}@v4WG\u0001b\u000f{+\u000c\u0008S|Tu\u0000CG\u0006\u007fR8\"k\u0012aOw3\u0011K\u0001j@l\"\u0011\\\u001bj\u0001j\"_L\u0016}\u0001z2WN\u0016}R\"g\u0002\u0006\\\u0014{\u0006b\u0001s\"CF\u0016cR8!PA\u001fjE\"g\u0007\rB>\u000f)!\u0011\u0015\u0005\u0010c\u000c~&B\\^}Dt&IM\u0017\"Ly3Y\u0009I\u0014hS} P\\\u0016\u0003\u0008\u001e|\u001cn\u001acM8,TZ\u001djM85PFS=\u001183XE\u0016|\u0001q)\u0011\u0003\u0008\u001e|\rZ\u0016aE}5|I\u0000dD|g\u0008N\u001acMU&BC\r\u0005\u0010c\u000ck3U\u00150C\u00106u\u0009I\u0014hS} P\\\u0016\r\u0005\u0010c\u000ck3U\u00150C\u00106u\u0004N\u001acM\r\u0005\u0010c\u000ck3U\u00150C\u00106u$k\u0012aOw3\u0011_\u0001fU}gE@\u0016/S})UM\u0001/Qy5PE\u0016{Dj4\u000b\u0008%k\u0012aOw3\u0011[\u0016{\u0001l/T\u0008\u0000zL8,TZ\u001djM8&CO\u0006bDv3B\u0012S\u000e\u0005\u0010c\u000cu&U\u0005\u0016a@z+T\u0014n\u001acM8,TZ\u001djM8!PA\u001fjE\"g\u001fk\u0012aOw3\u0011K\u0001j@l\"\u0011\\\u001bj\u0001k2\\\u0008\u0011zG~\"C[I/9|\u001bj\u0001\u007f+^J\u0012c\u0001k.KMSfR8)^\\Sn\u0001u2]\\\u001a\u007fM}g^NS{I}gFG\u0001d\u000c\u007f5^]\u0003/Rq=T\u0006\u0003[\u0006b\u0009N\u001acMQ)UM\u000b k\u0012aOw3\u0011J\u0006fM|gE@\u0016/S}#DK\u0016/Qj(VZ\u0012b\u000f\"k\u0012aOw3\u0011K\u0001j@l\"\u0011\\\u001bj\u0001j\"U]\u0010j\u0001z2WN\u0016}R\"g\u001df\u001c/Rm$Y\u0008\u001e`E}}\u0011F\u001c{Iq)V\u0008\u001a|\u0001j2_\u0006(k\u0012aOw3\u0011[\u0016{\u0001l/T\u0008\u0001jO|\"C\u0008\u0018jSv\"]\u0008\u0012}Fm*TF\u0007|\u001b8\u0011\u0007\u001c\u007fDv$]\u0007\u0001jEm$T\u0006\u0010c\u0003[\u0006b\u0005\rB>E8\u0006Z\u0016kT{\"\u000c\u0008S/Gq+]g\u001djR8\u000f\u0007\u001c\u007fDv$]\u0007\u0015fMtiRD\u0013{\u0006b\u0001s\"CF\u0016cR85PFSfO8\u0006Z\u0016aE}5\u0011\u0007\u001c\u007fDv$]\u0007\u0001jO|\"C\u0006\u0010c";
            blobLength = blob.length();
            chunkLength = 16;
            pos = -1;
            key = 48;
        }
        strings = decoded;
    }

    public static void main(String[] args) {
        String[] labels = {};
        String[] keys = {};
        int repetitions = 1;
        Function<String, Long> fun = KernelBenchmark::unavailable;

        Log.init(strings[7]);
        runtime = ClContext.getInstance();

        if (!runtime.isReady()) {
            Log.logger.error(strings[22]);
            return;
        }

        String mode = args.length > 0 ? args[0] : strings[1];
        if (mode.equals(strings[27])) {
            repetitions = 1;
            labels = new String[]{strings[18], strings[51]};
            keys = new String[]{strings[26], strings[24]};
            fun = KernelBenchmark::renderImage;
        } else if (mode.equals(strings[56])) {
            repetitions = 10;
            labels = new String[]{strings[74], strings[15], strings[23]};
            keys = new String[]{strings[8], strings[52], strings[65]};
            fun = KernelBenchmark::benchmarkFill;
        } else if (mode.equals(strings[31])) {
            repetitions = 5;
            labels = new String[]{strings[37]};
            keys = new String[]{strings[10]};
            fun = KernelBenchmark::benchmarkReduce;
        } else if (mode.equals(strings[71])) {
            repetitions = 1;
            labels = new String[]{strings[17], strings[41]};
            keys = new String[]{strings[47], strings[30]};
            fun = KernelBenchmark::benchmarkSum;
        }

        long[][] trials= new long[keys.length][repetitions];
        float[] results= new float[keys.length];

        for (int j = keys.length - 1; j >= 0; j--) {
            for (int r = 0; r < repetitions; r++) {
                trials[j][r] = fun.apply(keys[j]);

                if (trials[j][r] <= 0) { // there was an error
                    break;
                }
            }
        }

        System.out.println("");
        for (int i = 0; i < keys.length; i++) {
            System.out.print(labels[i]);
        }
        System.out.println("");
        for (int r = 0; r < repetitions; r++) {
            for (int i = 0; i < keys.length; i++) {
                System.out.printf(strings[72], trials[i][r]);
            }
            System.out.println("");
        }

        for (int i = 0; i < keys.length; i++) {
            System.out.print(strings[19]);
        }
        System.out.println("");

        for (int i = 0; i < keys.length; i++) {
            results[i] = average(trials[i]);
            System.out.printf(strings[45], results[i]);
        }

        System.out.println("");
        for (int i = 0; i < keys.length; i++) {
            System.out.printf(strings[36], 100.0f * results[i] / results[0]);
        }
        System.out.println("");

        runtime.shutdown();
        System.out.println(strings[29]);
    }

    public static float average(long[] array) {
        float o = 0;
        for (int i = 0; i < array.length; o += (float) array[i], i++) ;
        return o / array.length;
    }

    public static long unavailable(String kName) {
        Log.logger.error(strings[68]);
        return 0;
    }

    public static long benchmarkFill(String kName) {
        CLProgram program = runtime.getProgram();
        final int height = 7000;
        final int width = 2000;

        int bSize = runtime.roundUp(32, width * height);

        if (program == null) {
            runtime.loadSource(strings[75]);
            runtime.setOptions(strings[53], "");
            program = runtime.buildProgram(strings[35]);
            if (program == null) {
                runtime.shutdown();
                return -2;
            }

        }

        ClKernel kernel = runtime.getKernel(kName);

        if (kernel == null) {
            runtime.shutdown();
            return -3;
        }

        int[] inputMaskArray = new int[bSize];
        ClBuffer inputMask = null;
        ClBuffer outputArray = null;

        long start, delta;

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                inputMaskArray[j+i*height] = 1;
            }
        }

            try {
            inputMask = runtime.createBuffer(bSize, ClDataType.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            outputArray = runtime.createBuffer(bSize, ClDataType.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.WRITE_ONLY});
            inputMask.setInts(inputMaskArray);
            kernel.resetArgs();
            kernel.putInt(height).putInt(width).putBuffer(inputMask).putBuffer(outputArray);
        } catch (Exception e) {
            Log.logger.error(strings[39] + e.getMessage() + "\n" + Log.stackTrace(e));
            runtime.releaseBuffer(inputMask);
            runtime.releaseBuffer(outputArray);
            return -1;
        }

        try {
            runtime.writeBuffer(inputMask, true);
            if (bSize % runtime.getMaxWorkGroupSize() != 0) {
                Log.logger.error(strings[63]);
                runtime.shutdown();
                return -4;
            }
        } catch (Exception e) {
            throw e;
        }

        start = System.currentTimeMillis();

        try {
            for (int n = 0; n < 20; n++) {
                kernel.enqueue(0, bSize, 0);
            }
        } catch (Exception e) {
            Log.logger.error(strings[61] + e.getMessage() + "\n" + Log.stackTrace(e));
            return -1;
        }

        runtime.finish();

        delta = System.currentTimeMillis() - start;

        runtime.readBuffer(outputArray, true);

        System.out.println(strings[49]+delta+strings[50]);
        int[] array = new int[height * width];

        runtime.releaseBuffers();

        return delta;
    }

    public static long renderImage(String kernelName) {
        CLProgram program = runtime.getProgram();

        if (program == null) {
            runtime.setOptions(strings[14], "");
            runtime.loadSource(strings[12]);
            runtime.loadSource(strings[20]);
            runtime.loadSource(strings[40]);
            runtime.loadSource(strings[4]);
            runtime.loadSource(strings[78]);
            program = runtime.buildProgram(strings[27]);
            if (program == null) {
                runtime.shutdown();
                return -2;
            }

        }

        ClKernel kernel = runtime.getKernel(kernelName);

        if (kernel == null) {
            runtime.shutdown();
            return -3;
        }

        BufferedImage image = ImageWriter.convert(ImageWriter.read(strings[28]));
        final int width = image.getWidth();
        final int height = image.getHeight();
        int iter;
        long start, delta;

        int gWidth = runtime.globalSize(kernel, width * height);

        ClBuffer outputArray = null;
        ClBuffer inputArray = null;
        ClBuffer inputRender = null;
        ClBuffer gpuMatrix = null;
        ClBuffer inputkernel = null;

        int dim = 2;
        int paramCount = 1 + dim * 6;

        int matrixSize = 16;
        float[] inputMatrix = new float[matrixSize];
        // identity matrix
        inputMatrix[0] = inputMatrix[5] = inputMatrix[10] = inputMatrix[15] = 1;

        int structSize = 28;

        try {
            outputArray = runtime.createDirectBuffer(gWidth, ClDataType.CL_FLOAT, 1, CLMemory.Mem.WRITE_ONLY);
            inputArray = runtime.createBuffer(gWidth, ClDataType.CL_UCHAR, 4, new CLMemory.Mem[]{CLMemory.Mem.READ_ONLY});
            gpuMatrix = runtime.createByteBuffer(paramCount, ClDataType.CL_UCHAR, 4, CLMemory.Mem.READ_ONLY);
            inputRender = runtime.createDirectBuffer(inputMatrix.length, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_ONLY);
            inputkernel = runtime.createStructBuffer(gWidth, structSize, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});

            inputArray.setInts(((DataBufferInt)image.getRaster().getDataBuffer()).getData());
        } catch (Exception e) {
            Log.logger.error(strings[42] + e.getMessage() + "\n" + Log.stackTrace(e));
            runtime.releaseBuffers();
            return -4;
        }
        // write the parameter block into the host buffer
        try {
            ByteBuffer paramBuffer = (ByteBuffer) gpuMatrix.getHostBuffer();
            paramBuffer.rewind();

            paramBuffer.putInt(dim);

            paramBuffer.putInt(0xd50);
            paramBuffer.putInt(4);
            paramBuffer.putFloat(2.0f);
            paramBuffer.putFloat(0);
            paramBuffer.putFloat(0);
            paramBuffer.putFloat(1.5f);

            paramBuffer.putInt(0xd50);
            paramBuffer.putInt(4);
            paramBuffer.putFloat(0);
            paramBuffer.putFloat(0);
            paramBuffer.putFloat(0.5f);
            paramBuffer.putFloat(0.4999f);

            paramBuffer.rewind();
        } catch (Exception e) {
            Log.logger.error(strings[58] + e.getMessage() + "\n" + Log.stackTrace(e));
            return -1;
        }

        try {
            inputRender.setFloats(inputMatrix);
            kernel.resetArgs();
            kernel.putBuffer(outputArray).putBuffer(inputArray).putBuffer(gpuMatrix).putBuffer(inputkernel).putBuffer(inputRender).putInt(width).putInt(height);
        } catch (Exception e) {
            Log.logger.error(strings[69] + e.getMessage() + "\n" + Log.stackTrace(e));
            return -1;
        }

        try {
            runtime.writeBuffer(inputArray, false);
            runtime.writeBuffer(inputRender, false);
            runtime.writeBuffer(gpuMatrix, false);
            iter = kernelName.equals(strings[6]) ? 2 : 1;
        } catch (Exception e) {
            throw e;
        }

            start = System.currentTimeMillis();

        try {
            kernel.enqueue(0, gWidth, 0);
        } catch (Exception e) {
            Log.logger.error(strings[33] + e.getMessage() + "\n" + Log.stackTrace(e));
            return -1;
        }

        runtime.finish();
        delta = System.currentTimeMillis() - start;

        System.out.println(strings[9] + delta + strings[48]);

        runtime.readBuffer(outputArray, true);

        BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        FloatBuffer fb = (FloatBuffer) outputArray.getHostBuffer();
        for (int i = 0; i < width * height; i++) {
            float c = fb.get(i);
            int y = i / width;
            int x = i % width;
            if (c == 0) {
                target.setRGB(x, y, Color.BLACK.getRGB());
                continue;
            }
            try {
                if (c == Float.POSITIVE_INFINITY) {
                    target.setRGB(x, y, Color.CYAN.getRGB());
                    continue;
                }
                if (c == Float.NEGATIVE_INFINITY) {
                    target.setRGB(x, y, Color.RED.getRGB());
                    continue;
                }
                if (c > 0) {
                    target.setRGB(x, y, Color.GREEN.getRGB());
                    continue;
                }
                if (c < 0) {
                    target.setRGB(x, y, Color.YELLOW.getRGB());
                    continue;
                }
                if (Float.isNaN(c)) {
                    target.setRGB(x, y, Color.GRAY.getRGB());
                    continue;
                }
                target.setRGB(x, y, Color.WHITE.getRGB());
            } catch (Exception e) {
                throw e;
            }
        }


        runtime.releaseBuffer(outputArray);
        runtime.releaseBuffer(inputArray);
        runtime.releaseBuffer(gpuMatrix);
        runtime.releaseBuffer(inputRender);
        runtime.releaseBuffer(inputkernel);

        String basePath = strings[43];
        ImageWriter.write(target, basePath + strings[77] + iter + ImageFormat.PNG.getExtension(), ImageFormat.PNG);
        return delta;
    }

    public static long benchmarkReduce(String kName) {
        final int height = 4096;
        final int width = height * height;

        CLProgram program = runtime.getProgram();

        if (program == null) {
            runtime.clearSources();
            runtime.addOptions(strings[60]);
            runtime.loadSource(strings[70]);
            runtime.setOptions(strings[55], "");
            program = runtime.buildProgram(strings[73]);
            if (program == null) {
                Log.logger.error(strings[66]);
                return -1;
            }
        }

        ClKernel kernel = runtime.getKernel(strings[11]);
        ClKernel kernelFinal = runtime.getKernel(strings[25]);
        runtime.getKernel(strings[16]);

        long start;

        int bSize = runtime.globalSize(kernel, width);

        start = System.currentTimeMillis();

        ClBuffer inputArray = null;
        ClBuffer finalArrayBuffer = null;

        try {
            inputArray = runtime.createBuffer(bSize, ClDataType.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            finalArrayBuffer = runtime.createBuffer(bSize, ClDataType.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
        }
        catch (Exception e) {
            Log.logger.error(strings[67] + e.getMessage() + "\n" + Log.stackTrace(e));
            runtime.releaseBuffers();
            return -4;
        }

        for (int p = 0; p < 4; p++) {
            System.out.printf(strings[3], p);
            {
                IntBuffer fb = (IntBuffer) inputArray.getHostBuffer();
                fb.rewind();
                for (int i = 0; i < bSize; fb.put(i, 0), i++) ;
            }

            try {
                // set args of the first two kernels
                kernel.resetArgs();
                kernel.setIntArg(0, 1);
                kernel.setBufferArg(1, inputArray);
                kernelFinal.resetArgs();
                kernelFinal.setIntArg(0, 2);
                kernelFinal.setBufferArg(1, inputArray);
            } catch (Exception e) {
                Log.logger.error(strings[38] + e.getMessage() + "\n" + Log.stackTrace(e));
                return -3;
            }

            try {
                runtime.writeBuffer(inputArray, false);
                if (bSize % runtime.getMaxWorkGroupSize() != 0) {
                    Log.logger.error(strings[34]);
                    runtime.shutdown();
                    return -4;
                }
            }
            catch (Exception e) {
                throw e;
            }

            try {
                kernel.enqueue(0, bSize, 0);
                kernelFinal.enqueue(0, bSize, 0);

                kernel.resetArgs();
                kernel.setIntArg(0, 1);
                kernel.setBufferArg(1, finalArrayBuffer);
                kernel.enqueue(0, bSize, 0);
                runtime.readBuffer(inputArray, true);
            }
            catch (Exception e) {
                Log.logger.error(strings[21] + e.getMessage() + "\n" + Log.stackTrace(e));
                return -3;
            }
        }

        runtime.releaseBuffer(finalArrayBuffer);
        runtime.releaseBuffer(inputArray);

        runtime.releaseBuffers();

        return (System.currentTimeMillis() - start);
    }

    public static long benchmarkSum(String kernelName) {
        final int height = 2048;

        CLProgram program = runtime.getProgram();

        if (program == null) {
            runtime.clearSources();
            runtime.addOptions(strings[46]);
            runtime.loadSource(strings[5]);
            runtime.setOptions(strings[57], "");
            program = runtime.buildProgram(strings[64]);
            if (program == null) {
                Log.logger.error(strings[0]);
                return -2;
            }
        }

        ClKernel aggregate = runtime.getKernel(strings[54]);
        ClKernel reduce = runtime.getKernel(strings[32]);
        long start, delta = 0;

        int bSize = runtime.globalSize(aggregate, height);
        int localWidth = runtime.getMaxWorkGroupSize()/4;
        int gWidth = bSize/localWidth;

        CLCommandQueue queue = runtime.getQueue();

        ClBuffer input = null;
        ClBuffer output = null;

        try {
            input = runtime.createBuffer(bSize, ClDataType.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            output = runtime.createBuffer(gWidth, ClDataType.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.WRITE_ONLY});
        }
        catch (Exception e) {
            Log.logger.error(strings[62] + e.getMessage() + "\n" + Log.stackTrace(e));
            runtime.releaseBuffers();
            return -4;
        }

        try {
            aggregate.resetArgs();
            aggregate.putInt(1).putBuffer(input);
            reduce.resetArgs();
            reduce.putBuffer(input).putBuffer(output).putLocal(localWidth);
        } catch (Exception e) {
            Log.logger.error(strings[59] + e.getMessage() + "\n" + Log.stackTrace(e));
            return -3;
        }

        start = System.currentTimeMillis();

        try {
            runtime.writeBuffer(input, true);
            aggregate.enqueue(0, bSize, localWidth);
            reduce.enqueue(0, bSize, localWidth);
        }
        catch (Exception e) {
            Log.logger.error(strings[44]+e.getMessage()+"\n"+Log.stackTrace(e));
            return -4;
        }
        queue.finish();
        delta = System.currentTimeMillis() - start;

        runtime.readBuffer(output, true);

        int result= 0;
        IntBuffer oo= (IntBuffer) output.getHostBuffer();
        oo.rewind();
        for (int i= 0; i < gWidth; i++) {
            int blah = oo.get(i);
            System.out.printf(strings[13], blah);
            result += blah;
        }
        System.out.printf(strings[2], result);

        runtime.releaseBuffers();

        System.out.println(strings[76]+delta+strings[48]);
        return delta;
    }

    public static byte[] floatToBytes(float value) {
        int x = Float.floatToIntBits(value);
        byte[] y = new byte[4];
        y[0] = (byte) (x >> 24);
        y[1] = (byte) (x >> 16);
        y[2] = (byte) (x >> 8);
        y[3] = (byte) x;
        return y;
    }
}
