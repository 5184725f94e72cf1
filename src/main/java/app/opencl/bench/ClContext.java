package app.opencl.bench;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jogamp.common.JogampRuntimeException;
import com.jogamp.opencl.CLBuffer;
import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLException;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLPlatform;
import com.jogamp.opencl.CLProgram;

import unnamed.Log;

/**
 * The OpenCL devices of this machine and the one the program computes on (JOCL). Without an OpenCL platform the
 * context is not available and has no devices.
 */
public final class ClContext {

    /**
     * This is made lazily by getInstance and is the only instance.
     */
    private static ClContext instance;

    private final List<CLDevice> devices = new ArrayList<>();
    private CLDevice selectedDevice;
    private CLContext context;

    /** Memory flags of the buffers kernels read their input from, and of those they write their results to. */
    public static final CLMemory.Mem[] INPUT_MEMORY = {CLMemory.Mem.READ_ONLY};
    public static final CLMemory.Mem[] RESULT_MEMORY = {CLMemory.Mem.WRITE_ONLY};

    /** The largest work-group the kernels are launched with (the devices may allow more). */
    private static final int WORK_GROUP_SIZE = 64;

    private CLCommandQueue queue;
    private final StringBuilder sources = new StringBuilder();
    private final List<String> addedOptions = new ArrayList<>();
    private final Map<String, String> options = new LinkedHashMap<>();
    private CLProgram program;
    private final Map<String, ClKernel> kernels = new HashMap<>();
    private final List<ClBuffer> buffers = new ArrayList<>();

    private ClContext() {
        try {
            // This throws when there is no OpenCL platform or library. Devices then stay empty and
            // the context stays null.
            for (final CLPlatform platform : CLPlatform.listCLPlatforms()) {
                Collections.addAll(devices, platform.listCLDevices());
            }
        } catch (JogampRuntimeException | CLException e) {
            Log.logger.warn("OpenCL not available: " + e.getMessage());
            return;
        }
        // the device with the most compute power, as JOCL's own default
        devices.stream()
                .max(Comparator.comparingLong(device -> (long) device.getMaxComputeUnits() * device.getMaxClockFrequency()))
                .ifPresent(this::selectDevice);
    }

    /** The context, made on first use. */
    public static synchronized ClContext getInstance() {
        if (instance == null) {
            instance = new ClContext();
        }
        return instance;
    }

    /** Whether OpenCL can be used: a platform with at least one device exists. */
    public boolean isAvailable() {
        return !devices.isEmpty();
    }

    /** The devices of all OpenCL platforms. */
    public List<CLDevice> getDevices() {
        return Collections.unmodifiableList(devices);
    }

    /** The device the program computes on; none while no device is selected. */
    public CLDevice getSelectedDevice() {
        return selectedDevice;
    }

    /** Makes the device the one the program computes on: a new OpenCL context on it. False if none can be made. */
    public synchronized boolean selectDevice(final CLDevice device) {
        final CLContext created;
        try {
            // The new context is made before the old one is released, so a failure leaves the old
            // one in use.
            created = CLContext.create(device);
        } catch (CLException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
        if (context != null) {
            context.release();
        }
        context = created;
        selectedDevice = device;
        // The queue, program and buffers belong to the released context, so they are forgotten.
        queue = null;
        program = null;
        buffers.clear();
        return true;
    }

    /** Whether kernels can be built and run: a device is selected and its context is open. */
    public boolean isReady() {
        return context != null;
    }

    /** The global size at least n that is a multiple of the group size. */
    public static int roundUp(final int groupSize, final int n) {
        // groupSize must be positive. For example, roundUp(64, 100) is 128 and roundUp(64, 128) is
        // 128.
        final int r = n % groupSize;
        return r == 0 ? n : n + groupSize - r;
    }

    /** The command queue on the selected device, made on first use. */
    public synchronized CLCommandQueue getQueue() {
        if (queue == null) {
            // This needs a selected device.
            queue = selectedDevice.createCommandQueue();
        }
        return queue;
    }

    /** The program last built, or none. */
    public CLProgram getProgram() {
        return program;
    }

    /** Adds the OpenCL source of a resource (a path on the class path) to those the next program is built from. */
    public void loadSource(final String resource) {
        try (InputStream in = ClContext.class.getResourceAsStream(resource)) {
            if (in == null) {
                Log.logger.error("OpenCL source not found: " + resource);
                return;
            }
            // The newline keeps one source's last line from joining the next source's first line.
            sources.append(new String(in.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    public void clearSources() {
        sources.setLength(0);
    }

    /** Sets a build option with its value (an empty value: the option alone), replacing its earlier value. */
    public void setOptions(final String option, final String value) {
        // The LinkedHashMap keeps the order in which options were first set, and a replaced value
        // keeps its place.
        options.put(option, value);
    }

    /** Adds build options as they are written. */
    public void addOptions(final String text) {
        addedOptions.add(text);
    }

    /** Builds the program from the sources loaded, with the options; none if it does not build. */
    public CLProgram buildProgram(final String name) {
        if (context == null) {
            return null;
        }
        final List<String> all = new ArrayList<>(addedOptions);
        // Added options come first, then the keyed ones in order. For example,
        // "-cl-fast-relaxed-math", then "-D" with "N=64", give "-cl-fast-relaxed-math -D N=64".
        options.forEach((option, value) -> all.add(value.isEmpty() ? option : option + " " + value));
        final String text = String.join(" ", all);
        CLProgram built = null;
        try {
            // Sources stay loaded after a build and go into the next one unless clearSources is
            // called.
            built = context.createProgram(sources.toString());
            built.build(text);
        } catch (CLException e) {
            Log.logger.error("Cannot build OpenCL program " + name + " (" + text + "): " + e.getMessage()
                    + (built == null ? "" : "\n" + built.getBuildLog()));
            return null;
        }
        // Only a successful build replaces the program and drops the kernels of the previous one.
        // A failed build leaves both as they were.
        kernels.clear();
        program = built;
        Log.logger.info("Built OpenCL program " + name + " on " + selectedDevice.getName());
        return program;
    }

    /** The kernel of that name in the program built; none before a program is built or if it has no such kernel. */
    public ClKernel getKernel(final String name) {
        if (program == null) {
            return null;
        }
        try {
            // Kernels are made once per name for the current program.
            return kernels.computeIfAbsent(name, n -> new ClKernel(this, program.createCLKernel(n)));
        } catch (CLException e) {
            Log.logger.error("No OpenCL kernel " + name + ": " + e.getMessage());
            return null;
        }
    }

    /** A buffer of count elements of channels values of the type each. */
    public ClBuffer createBuffer(final int count, final ClDataType type, final int channels, final CLMemory.Mem[] flags) {
        // For example, 1000 elements of 3 CL_FLOAT values each make 3000 floats. Types other than
        // CL_INT and CL_FLOAT get n × size bytes. A context must be open.
        final int n = count * channels;
        final CLBuffer<?> buffer;
        switch (type) {
            case CL_INT:
                buffer = context.createIntBuffer(n, flags);
                break;
            case CL_FLOAT:
                buffer = context.createFloatBuffer(n, flags);
                break;
            default:
                buffer = context.createByteBuffer(n * type.size(), flags);
                break;
        }
        // Registered buffers are counted by getFreeBytes and released by releaseBuffers.
        return register(buffer);
    }

    /** A buffer as {@link #createBuffer}, with one memory flag. */
    public ClBuffer createDirectBuffer(final int count, final ClDataType type, final int channels, final CLMemory.Mem flag) {
        return createBuffer(count, type, channels, new CLMemory.Mem[]{flag});
    }

    /** A buffer of count elements of channels values of the type each, seen as bytes on the host. */
    public ClBuffer createByteBuffer(final int count, final ClDataType type, final int channels, final CLMemory.Mem flag) {
        return register(context.createByteBuffer(count * channels * type.size(), flag));
    }

    /** A buffer of count structs of structSize bytes each, seen as bytes on the host. */
    public ClBuffer createStructBuffer(final int count, final int structSize, final CLMemory.Mem[] flags) {
        return register(context.createByteBuffer(count * structSize, flags));
    }

    private ClBuffer register(final CLBuffer<?> buffer) {
        final ClBuffer made = new ClBuffer(buffer);
        buffers.add(made);
        return made;
    }

    /** Releases the buffer (none: nothing). */
    public void releaseBuffer(final ClBuffer buffer) {
        // Removing the buffer first means it is released only once, and a buffer not registered
        // here is never released.
        if (buffer != null && buffers.remove(buffer)) {
            buffer.getBuffer().release();
        }
    }

    /** Releases every buffer made and not yet released. */
    public void releaseBuffers() {
        buffers.forEach(buffer -> buffer.getBuffer().release());
        buffers.clear();
    }

    /** Copies the host buffer to the device. */
    public void writeBuffer(final ClBuffer buffer, final boolean blocking) {
        getQueue().putWriteBuffer(buffer.getBuffer(), blocking);
    }

    /** Copies the device buffer to the host. */
    public void readBuffer(final ClBuffer buffer, final boolean blocking) {
        getQueue().putReadBuffer(buffer.getBuffer(), blocking);
    }

    /** The work-group size kernels are launched with at most: the device's limit, no more than 64. */
    public int getMaxWorkGroupSize() {
        // This needs a selected device.
        return Math.min(WORK_GROUP_SIZE, selectedDevice.getMaxWorkGroupSize());
    }

    /** The global size at least n for the kernel: a multiple of its work-group size. */
    public int globalSize(final ClKernel kernel, final int n) {
        // The kernel's own work-group limit on the device, capped at 64, sets the multiple.
        return roundUp((int) Math.min(kernel.getKernel().getWorkGroupSize(selectedDevice), getMaxWorkGroupSize()), n);
    }

    /** The global memory of the selected device in bytes; 0 without a device. */
    public long getTotalBytes() {
        return selectedDevice == null ? 0 : selectedDevice.getGlobalMemSize();
    }

    /** The device memory the buffers made here leave free, in bytes. */
    public long getFreeBytes() {
        // Only buffers registered here are counted, not device memory used by anything else.
        return getTotalBytes() - buffers.stream().mapToLong(buffer -> buffer.getBuffer().getCLSize()).sum();
    }

    /** The share of the device memory the buffers made here take, 0 to 1; 0 without a device. */
    public float getUsageRatio() {
        final long total = getTotalBytes();
        // For example, 1 GiB of buffers on a 4 GiB device gives 0.25.
        return total == 0 ? 0f : (float) (total - getFreeBytes()) / total;
    }

    /** Waits until everything queued has run. */
    public void finish() {
        getQueue().finish();
    }

    /** Releases the context with its queue, program and buffers; the context is not ready any more. */
    public synchronized void shutdown() {
        if (context != null) {
            context.release();
        }
        context = null;
        queue = null;
        program = null;
        kernels.clear();
        // Buffers are forgotten here without calls to release them one by one.
        buffers.clear();
    }
}
