package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

import com.jogamp.opencl.CLException;
import com.jogamp.opencl.CLMemory;

import app.cache.ImageProjector;
import app.cache.Resource;
import app.opencl.bench.ClBuffer;
import app.opencl.bench.ClContext;
import app.opencl.bench.ClDataType;
import app.opencl.bench.ClKernel;

/**
 * A render of a layer's view on the OpenCL device: a spherical panorama of the projector's image size around the
 * layer's viewpoint, whose depth is the volume of the {@link RenderConfig} (rasterized by {@link #prepare}); image
 * layers are projected onto that depth ({@link #projectItem}), the passes' images kept by a {@link PassRenderer}.
 */
public abstract class RenderTaskBase {

    private static final String PROGRAM = "/opencl/projection.cl";
    private static final CLMemory.Mem[] READ_WRITE = {CLMemory.Mem.READ_WRITE};

    private final Projector projector;
    private ImageReader2 reader;
    private RenderConfig config = new RenderConfig();
    private PassRenderer renderer;
    private final Buffers buffers = new Buffers();
    private Resource<BufferedImage> image;
    private volatile boolean running;
    private volatile int progress;

    /** The render's depth and colour while it runs. */
    protected Data data;
    /** The layers to project. */
    protected List<ProjectionItem> items = new ArrayList<>();
    /** How the last run ended. */
    protected ResultCode result = ResultCode.UNKNOWN;

    protected RenderTaskBase(final Projector projector) {
        this.projector = projector;
    }

    /** Collects the layers to project into {@link #items}. */
    public abstract void collectItems();

    /** Makes a blank image for the render to show until it has one; whether it did. */
    protected abstract boolean initBlankSource();

    public Projector projector() {
        return projector;
    }

    /** The layer whose view is rendered. */
    public ImageReader2 reader() {
        return reader;
    }

    public void setReader(final ImageReader2 reader) {
        this.reader = reader;
    }

    public RenderConfig config() {
        return config;
    }

    public void setConfig(final RenderConfig config) {
        this.config = config;
        renderer = null;
    }

    /** The passes' images, written into the configured output folder. */
    public synchronized PassRenderer renderer() {
        if (renderer == null) {
            renderer = new PassRenderer(config.outputDirectory());
        }
        return renderer;
    }

    public Buffers buffers() {
        return buffers;
    }

    /** The size of the render: that of the projector's image. */
    public Dimension outputSize() {
        final BufferedImage view = projector.getImage();
        return new Dimension(view.getWidth(), view.getHeight());
    }

    /** The horizontal field of view of the layers' cameras, in radians. */
    public double fieldOfView() {
        return Math.PI / 2;
    }

    public void setImage(final Resource<BufferedImage> image) {
        this.image = image;
    }

    /** The image the render shows; none yet. */
    public BufferedImage getImage() {
        return image == null ? null : image.get();
    }

    public void setRunning(final boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public ResultCode getResult() {
        return result;
    }

    /** Forgets the layers and the outcome of the last run. */
    public void reset() {
        items = new ArrayList<>();
        result = ResultCode.UNKNOWN;
        progress = 0;
    }

    /** Frees the device buffers and the render's data. */
    public void detach() {
        buffers.release();
        data = null;
    }

    /** Whether the task can run: it has a layer, and the OpenCL device is ready (null while it is not). */
    protected ResultCode checkPrerequisites() {
        if (reader == null) {
            return ResultCode.UNPREPARED;
        }
        return isReady() ? ResultCode.SUCCESS : null;
    }

    /** Whether the OpenCL device is ready. */
    public boolean isReady() {
        return ClContext.getInstance().isReady();
    }

    /** Where the layer's view is seen from: its placement's origin. */
    protected Point3d observer() {
        final Point3d observer = new Point3d();
        final Matrix4d transform = reader.viewTransform();
        if (transform != null) {
            transform.transform(observer);
        }
        return observer;
    }

    /** The folders a layer's images come from: the layer's folder, for patches the render's folder. */
    protected List<String> getDirectories(final boolean patch) {
        final List<String> directories = new ArrayList<>();
        if (patch) {
            directories.add(renderer().outputPath().toString());
        } else if (reader.getPath() != null && reader.getPath().getParent() != null) {
            directories.add(reader.getPath().getParent().toString());
        }
        return directories;
    }

    protected PreparedLayer createLayer(final Item2 node, final Point3d observer, final double fieldOfView) {
        return PreparedLayer.of(node, observer, fieldOfView);
    }

    /** Builds the program and rasterizes the depth of the volume; the colour and depth passes start blank. */
    protected ResultCode prepare(final Reporter reporter) {
        final ClContext cl = ClContext.getInstance();
        final Dimension size = outputSize();
        final Point3d observer = observer();
        final Point3d min = config.volumeMin();
        final Point3d max = config.volumeMax();
        synchronized (cl) {
            if (!cl.isReady()) {
                return ResultCode.OCL_NOT_READY;
            }
            cl.clearSources();
            cl.loadSource(PROGRAM);
            if (cl.buildProgram("projection") == null) {
                return ResultCode.OCL_NOT_READY;
            }
            final int n = size.width * size.height;
            final ClBuffer box = cl.createBuffer(6, ClDataType.CL_FLOAT, 1, READ_WRITE);
            final ClBuffer depth = cl.createBuffer(n, ClDataType.CL_FLOAT, 1, READ_WRITE);
            try {
                box.setFloats(new float[] {(float) (min.x - observer.x), (float) (min.y - observer.y),
                        (float) (min.z - observer.z), (float) (max.x - observer.x), (float) (max.y - observer.y),
                        (float) (max.z - observer.z)});
                cl.writeBuffer(box, true);
                final ClKernel kernel = cl.getKernel("rasterizeBox");
                kernel.resetArgs();
                kernel.putInt(size.width).putInt(size.height).putBuffer(box).putBuffer(depth);
                kernel.enqueue(0, cl.globalSize(kernel, n), 0);
                cl.readBuffer(depth, true);
                data = new Data(size.width, size.height);
                data.depth.put((FloatBuffer) depth.getHostBuffer());
                data.depth.rewind();
            } finally {
                cl.releaseBuffer(box);
                cl.releaseBuffer(depth);
            }
        }
        renderer().put(RenderPass.COLOR, new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB));
        renderer().put(RenderPass.DEPTH, new BufferedImage(size.width, size.height, BufferedImage.TYPE_USHORT_GRAY));
        reporter.debug("depth rasterized: " + size.width + " x " + size.height);
        return ResultCode.SUCCESS;
    }

    /** Projects a layer's image onto the depth: the colour pass takes its colours where its camera sees the surface. */
    protected ResultCode projectItem(final ProjectionItem item, final Reporter reporter, final long itemSize) {
        final PreparedLayer layer = item.layer();
        final BufferedImage photo = layer.image();
        if (config.isAborted()) {
            return ResultCode.ABORT;
        }
        reporter.accept(0f, null);
        final int w = photo.getWidth();
        final int h = photo.getHeight();
        final Matrix4d toCamera = layer.toCamera();
        final float tanX = (float) Math.tan(layer.fieldOfView() / 2);
        final float[] cam = {
                (float) toCamera.m00, (float) toCamera.m01, (float) toCamera.m02, (float) toCamera.m03,
                (float) toCamera.m10, (float) toCamera.m11, (float) toCamera.m12, (float) toCamera.m13,
                (float) toCamera.m20, (float) toCamera.m21, (float) toCamera.m22, (float) toCamera.m23,
                tanX, tanX * h / w};
        final ClContext cl = ClContext.getInstance();
        synchronized (cl) {
            final ClBuffer pixels = cl.createBuffer(w * h, ClDataType.CL_INT, 1, READ_WRITE);
            final ClBuffer camera = cl.createBuffer(cam.length, ClDataType.CL_FLOAT, 1, READ_WRITE);
            try {
                pixels.setInts(photo.getRGB(0, 0, w, h, null, 0, w));
                camera.setFloats(cam);
                cl.writeBuffer(pixels, false);
                cl.writeBuffer(camera, true);
                final ClKernel kernel = cl.getKernel("projectLayer");
                kernel.resetArgs();
                kernel.putInt(data.width).putInt(data.height).putBuffer(buffers.depth).putBuffer(buffers.colour)
                        .putBuffer(pixels).putInt(w).putInt(h).putBuffer(camera);
                kernel.enqueue(0, cl.globalSize(kernel, data.width * data.height), 0);
                cl.readBuffer(buffers.colour, true);
                ((IntBuffer) buffers.colour.getHostBuffer()).get(data.colour).rewind();
            } finally {
                cl.releaseBuffer(pixels);
                cl.releaseBuffer(camera);
            }
        }
        renderer().getRequest(RenderPass.COLOR).getImage()
                .setRGB(0, 0, data.width, data.height, data.colour, 0, data.width);
        reporter.debug(layer + " projected (" + itemSize + " samples at most)");
        reporter.accept(100f, null);
        return ResultCode.SUCCESS;
    }

    protected void beginPass() {
        setRunning(true);
    }

    protected void endPass() {
        setRunning(false);
    }

    /** Draws the depth into the depth pass's image: grey by distance, the farthest white, black where none. */
    protected ResultCode projectDepth(final ImageProjector depthProjector, final BufferedImage colour,
            final Reporter reporter) {
        if (data == null) {
            return ResultCode.UNPREPARED;
        }
        float far = 0;
        for (int i = 0; i < data.depth.capacity(); i++) {
            final float d = data.depth.get(i);
            if (Float.isFinite(d)) {
                far = Math.max(far, d);
            }
        }
        final short[] grey = new short[data.width * data.height];
        for (int i = 0; i < grey.length; i++) {
            final float d = data.depth.get(i);
            grey[i] = (short) (Float.isFinite(d) && far > 0 ? Math.round(d / far * 65535) : 0);
        }
        depthProjector.getImage().getRaster().setDataElements(0, 0, data.width, data.height, grey);
        return ResultCode.SUCCESS;
    }

    /** The outcome of the run, reported. */
    protected ResultCode resolveStatus(final ResultCode code, final Reporter reporter) {
        if (code == ResultCode.SUCCESS) {
            setProgress(100);
        } else {
            reporter.debug("render ended: " + code);
        }
        return code;
    }

    /** The render's depth (distance along each pixel's ray, infinite where there is none) and colour. */
    public static final class Data {
        private final int width;
        private final int height;
        private final FloatBuffer depth;
        private final int[] colour;

        Data(final int width, final int height) {
            this.width = width;
            this.height = height;
            this.depth = FloatBuffer.allocate(width * height);
            this.colour = new int[width * height];
        }

        public FloatBuffer depthBuffer() {
            return depth;
        }
    }

    /** The device buffers of the render's data. */
    public static final class Buffers {
        private ClBuffer depth;
        private ClBuffer colour;

        /** Makes the device buffers for the data, copying it in when upload is set; false when they cannot be made. */
        public boolean bind(final Data data, final boolean upload) {
            if (data == null) {
                return false;
            }
            release();
            final ClContext cl = ClContext.getInstance();
            synchronized (cl) {
                try {
                    depth = cl.createBuffer(data.width * data.height, ClDataType.CL_FLOAT, 1, READ_WRITE);
                    colour = cl.createBuffer(data.width * data.height, ClDataType.CL_INT, 1, READ_WRITE);
                    if (upload) {
                        final float[] values = new float[data.depth.capacity()];
                        data.depth.get(0, values);
                        depth.setFloats(values);
                        colour.setInts(data.colour);
                        cl.writeBuffer(depth, false);
                        cl.writeBuffer(colour, true);
                    }
                    return true;
                } catch (CLException | OutOfMemoryError e) {
                    Log.logger.error(Log.stackTrace(e));
                    release();
                    return false;
                }
            }
        }

        /** Frees the device buffers. */
        public void release() {
            final ClContext cl = ClContext.getInstance();
            cl.releaseBuffer(depth);
            cl.releaseBuffer(colour);
            depth = null;
            colour = null;
        }
    }
}
