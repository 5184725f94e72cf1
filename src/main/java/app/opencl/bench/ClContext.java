package app.opencl.bench;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.jogamp.common.JogampRuntimeException;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLException;
import com.jogamp.opencl.CLPlatform;

import unnamed.Log;

/**
 * The OpenCL devices of this machine and the one the program computes on (JOCL). Without an OpenCL platform the
 * context is not available and has no devices.
 */
public final class ClContext {

    private static ClContext instance;

    private final List<CLDevice> devices = new ArrayList<>();
    private CLDevice selectedDevice;
    private CLContext context;

    private ClContext() {
        try {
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
        return true;
    }
}
