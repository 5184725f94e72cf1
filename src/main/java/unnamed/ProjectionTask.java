package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import app.cache.AbstractCache;
import app.cache.ImageProjector;
import app.cache.ImageRequest;
import app.cache.ImageSource;
import app.cache.LoadMode;
import app.cache.Resource;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Rendering task.
 */
public class ProjectionTask extends RenderTaskBase {
    public static final Path basePath;
    @Nullable private ImageSource source;

    private static final String[] strings;

    static {
        String[] table = new String[23];
        int count = decodeStrings(table, 0, "Q$x\u000c\u0012YoH9yF\u0003[hJvq\u000f\u0019ShI3sF\u001eT;\u0004x%\u0000WI~B9y\u0002\u0004\u0012\rvs\u0003\u0007Ns\u0001&e\u0009\u001d_xU9e[\u0017Q$x\u000c\u0012YoH9yF\u0003[hJvd\u0012\u0016HoD2\u0013Q$x\u000c\u0012YoH9yH\u0014R~B=~\u0008\u0010\u000bQ$x\u000c\u0012YoH9y\u0015\u001bQ$x\u000c\u0012YoH9yH\u0000[rU?y\u00011Uie3a\u000f\u0014_\"E3e\u000f\u0001SuFvc\u000e\u0012\u001a}H$d\u0012WJiN<r\u0005\u0003StOvg\u0007\u0004I9O97\u0005\u0018VtT$7\u000f\u001a[|Dvx\u0014W^~Q\"\u007fF\u0007HtK3t\u0012\u0018H;U97\u0000\u001eTrR>7\u0011\u001eNs\u001bv~\u000b\u0016]~\u001c Q7c\u0005\u001f\u001avN2rF\u0014[uO9cF\u0015_;Q$x\u000c\u0012YoD2-F\u0018Q$x\u000c\u0012YoH9yH\u001b[bD$G\u0014\u0018]iD%d\u001bQ$x\u000c\u0012YoH8pF\u0016\u001aw@/r\u0014W\\zH:r\u0002M\u001a\u0017\u0001:v\u001f\u0012Hh\u0001\"xF\u0007HtK3t\u0012W\\tSv", '(', 84);
        decodeStrings(table, count, "(]\u0001uk \u00161@\u00001c*\u0011+F\u0000xX,\u000e-B\u000bOo1\u00035J\u001az|0\u0016(]\u0001uk \u00161@\u00001|\"\u0011,J\u001cvt*\u000c?\u0011(]\u0001uk \u00161@\u0000?h\"\u000b4J\n\u0013(]\u0001uk \u00161A\u0009?b\"\u001b=]N:j\u0013(]\u0001uk \u00161@\u00001`,.9V\u000bm}\u000f(]\u0001uk \u00161@\u00001j,\u000c=\u0019(]\u0001uk \u00161@\u00001j&\u0012,G>ma)\u0007;[\u000b{#<J\u001cvx*\u000c?\u000f\u001awkc\u0011=L\u0001qjc\u0012*@\u0004zm7\u000b7ANoo0\u0011#4N\u0017z|c\u00151[\u0006p{7B9\u000f\u000cvz.\u0003(\u000f\u001cz},\u000e-[\u0007p`yB\u0014(]\u0001uk \u00161@\u00001h*\u000c1\\\u0006v`$\u0011(]\u0001uk \u00161@\u00001b\"\u001b=]\u001d", '"', 45);
        strings = table;
        basePath = Paths.get(strings[4]);
    }

    // Reads length-prefixed chunks from the blob and undoes the XOR applied to each of them.
    private static int decodeStrings(String[] table, int count, String blob, int firstLength, int key) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            char[] chars = blob.substring(pos, pos + length).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (key ^ mask(j % 7)));
            }
            table[count++] = new String(chars).intern();
            pos += length;
            if (pos >= blob.length()) {
                return count;
            }
            length = blob.charAt(pos);
            pos++;
        }
    }

    private static int mask(int index) {
        switch (index) {
            case 0:
                return 117;
            case 1:
                return 2;
            case 2:
                return 67;
            case 3:
                return 50;
            case 4:
                return 35;
            case 5:
                return 110;
            default:
                return 79;
        }
    }

    public ImageSource getSource() {return source;}

    public void clearSource() {setSource((ImageSource) null);}

    public void setSource(@Nullable ImageSource source) {
        ImageRequest request = createRequest();
        if (request != null) {
            request.release(this);
            request.release(renderer());
            request.dispose();
        }

        this.source = source;
    }

    @Nullable
    public ImageRequest createRequest() {
        return getSource() == null ? null : AbstractCache.registry.find(getSource());
    }

    public ProjectionTask(@NonNull Projector projector) {
        super(projector);
    }

    @Override
    public void reset() {
        setRunning(false);
        super.reset();
    }

    @Override
    public void detach() {
        clearSource();
        renderer().stop();
        super.detach();
    }

    @Override
    protected boolean initBlankSource() {
        Dimension size = new Dimension();
        Dimension outSize = outputSize();
        size.width = Math.min(outSize.width, DisplaySize.current.width());
        size.height = Math.min(outSize.height, DisplaySize.current.height());

        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_USHORT_GRAY);
        setImage(AbstractCache.registry.wrap(image).toResource());
        return true;
    }

    public ResultCode execute(@NonNull Reporter reporter) {
        result = ResultCode.UNKNOWN;

        Log.logger.debug(strings[2]);
        setProgress(0);

        long startTime = System.currentTimeMillis();
        Resource token = Resource.of(new Object());
        reader().acquire(token);

        ResultCode code = runSteps(reporter);
        if (code != ResultCode.SUCCESS || items.isEmpty()) {
            reader().release(token);
            return code;
        }

        code = finish(reporter, startTime, projectItems(reporter));

        reader().release(token);
        result = code;
        return result;
    }

    private ResultCode runSteps(@NonNull Reporter reporter) {
        reset();

        if (!config().hasVolumeParams()) {
            reporter.accept(-1f, Messages.get(strings[12]));
            return ResultCode.VOLUME_PARAMS;
        }

        String message = Messages.get(strings[3]);
        reporter.accept(1f, message);
        reporter.status(message);

        ResultCode code = checkPrerequisites();
        message = Messages.get(strings[5]);
        reporter.accept(2f, message);
        reporter.status(message);
        boolean ready = isReady();
        if (!ready && code == null) {
            code = ResultCode.OCL_NOT_READY;
        }

        if (code == ResultCode.SUCCESS) {
            code = rasterize(reporter);
        }

        if (code == ResultCode.SUCCESS) {
            collectItems();
            if (items.isEmpty()) {
                reporter.accept(101f, Messages.get(strings[16]));
            }
        } else {
            reporter.accept(20f, null);
        }
        return code;
    }

    private ResultCode projectItems(@NonNull Reporter reporter) {
        ResultCode code;
        Point2d bmpRes;

        code = ResultCode.SUCCESS;
        int count = items.size();

        reporter.accept(10f, String.format(Messages.get(strings[22]), 1, items.size()));
        int i = 0;
        for (ProjectionItem item : items) {
            bmpRes = item.layer().bitmapResolution();
            if (bmpRes == null) {
                reporter.error(strings[20] + item.layer());
                continue;
            }
            double viewRateWH = 2.0 * Math.atan(fieldOfView() / 2.0);
            long itemSize = (long) (bmpRes.x / viewRateWH * bmpRes.y / viewRateWH);

            itemSize = Math.max(itemSize, 100000);
            if (config().patchMode() == PatchMode.DEMO_PATCH) {
                itemSize *= 2;
            }
            reporter.detail(String.format(strings[15], i + 1));
            try {
                float dilute = (float) 10 + 70.0f * i / (float) count;
                float unit = 0.7f / count;

                int counti = i;
                ResultCode itemCode = projectItem(item, reporter.wrap((value, msg) -> {
                    String text = null;
                    if (msg != null) {
                        text = String.format(Messages.get(strings[9]), counti + 1, count, msg);
                    }
                    Float percentage = null;
                    if (value != null)
                        percentage = dilute + value * unit;
                    reporter.accept(percentage, text);
                    reporter.detail(text);
                }), itemSize);

                if (itemCode != ResultCode.SUCCESS) {
                    return itemCode;
                }
            } catch (Exception ex) {
                reporter.error(strings[10] + Log.stackTrace(ex));
                code = ResultCode.PROJECTION;
            }
            i++;
        }
        return code;
    }

    private ResultCode finish(@NonNull Reporter reporter, long startTime, ResultCode code) {
        BufferedImage img = null;
        ImageProjector depthTest = null;

        if (code == ResultCode.SUCCESS) {
            reporter.accept(82f, Messages.get(strings[21]));
            img = renderer().getRequest(RenderPass.COLOR).getImage();
            depthTest = renderer().getProjector(RenderPass.DEPTH);

            if (img == null || depthTest == null) {
                reporter.error(strings[7] + img
                        + strings[1] + depthTest);

                code = ResultCode.UNPREPARED;
            }
        }

        beginPass();

        if (code == ResultCode.SUCCESS) {
            code = projectDepth(depthTest, img, reporter);
            reporter.accept(88f, Messages.get(strings[18]));
        }

        endPass();

        if (code == ResultCode.SUCCESS) {
            code = applyTransforms(depthTest, img, reporter);
        }

        if (code != ResultCode.SUCCESS) {
            reporter.accept(-1f, null);
            if (code != ResultCode.SKIPPED)
                reporter.error(strings[14]);
            reset();
        }

        code = resolveStatus(code, reporter);
        if (config().isAborted() && code == ResultCode.SUCCESS) {
            code = ResultCode.ABORT;
        }

        long ms = System.currentTimeMillis();
        Log.logger.debug(String.format(strings[0], (ms - startTime) / 1000.f));

        if (code == ResultCode.SUCCESS) {
            reporter.accept(100f, Messages.get(strings[17]));
        }

        if (code == ResultCode.SUCCESS || code == ResultCode.SKIPPED) {
            clearSource();
            renderer().discard();
        } else {
            detach();
        }

        result = code;
        return result;
    }

    private ResultCode applyTransforms(
            @NonNull ImageProjector imageProjector2, @NonNull BufferedImage img,
            @NonNull Reporter reporter) {
        Projector proj = projector();
        RenderPass type0 = proj.pickMode(RenderPass.TERRAIN, RenderPass.TERRAIN_FALLBACK);
        RenderPass type1 = proj.pickMode(RenderPass.SHADOW, RenderPass.SHADOW_FALLBACK);

        if (config().isAborted()) {
            return ResultCode.ABORT;
        }

        BufferedImage terrainImage = proj.render(img, type0, 0);

        if (config().isAborted()) {
            return ResultCode.ABORT;
        }
        BufferedImage csmImage = proj.render(img, type1, 0);

        if (config().isAborted()) {
            return ResultCode.ABORT;
        }
        reporter.info(strings[6]);
        ImageProjector imageProjector3 = proj.derive(imageProjector2, RenderPass.FIRST_PASS);

        if (config().isAborted()) {
            return ResultCode.ABORT;
        }
        reporter.info(strings[19]);
        ImageProjector imageProjector4 = proj.derive(imageProjector3, RenderPass.SECOND_PASS);

        PatchMode patchMode = config().patchMode();

        switch (patchMode) {
            case DEMO_PATCH:
            case DEMO_HQ_FLATTEN:
                renderer().apply(imageProjector2, imageProjector3, imageProjector4,
                    csmImage, terrainImage);
                return ResultCode.SUCCESS;
            default:
                break;
        }

        reporter.error(strings[8] + config().patchMode());
        return ResultCode.SUCCESS;
    }

    public boolean hasApplicableLayer() {
        float imageRadius = config().imageRadius();
        ImageReader2 reader = reader();
        for (Item2 node : config().layers()) {
            if (reader.isApplicable(node, imageRadius)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void collectItems() {
        items = new ArrayList<>();

        Matrix4d transform = reader().viewTransform();
        Point3d observerXYZ = new Point3d();

        if (transform != null) {
            transform.transform(observerXYZ);
        }

        float imageRadius = config().imageRadius();
        ImageReader2 reader = reader();
        List<String> uatDirectories = getDirectories(false);
        List<String> patchDirectories = getDirectories(true);
        for (Item2 node : config().layers()) {
            if (reader.isApplicable(node, imageRadius)) {
                PreparedLayer item =
                    createLayer(node, observerXYZ, fieldOfView());
                if (item != null) {
                    boolean flag = node instanceof ExtraLayerNode;
                    List<String> paths = flag ? patchDirectories : uatDirectories;
                    ProjectionItem newPair = new ProjectionItem(item, paths,
                            flag ? -2 : reader.layerIndex());
                    items.add(newPair);
                }
            }
        }

        Log.logger.debug(items.size() + strings[11] + reader());
    }

    private ResultCode rasterize(@NonNull Reporter reporter) {
        ResultCode code = prepare(reporter);
        if (code != ResultCode.SUCCESS) {
            return code;
        }

        reporter.accept(10f, Messages.get(strings[13]));
        if (!buffers().bind(this.data, true)) {
            return ResultCode.DL_BUFFERS;
        }

        if (getSource() == null) {
            return ResultCode.UNPREPARED;
        }

        BufferedImage bufferedImage =
            createRequest().getImage();
        Dimension size = outputSize();
        float scale = size.width / (float) bufferedImage.getWidth();
        for (int y = 0, x; y < bufferedImage.getHeight(); y++) {
            for (x = 0; x < bufferedImage.getWidth(); x++) {
                int pos = (int) (y * scale) * size.width + (int) (x * scale);

                float depth = this.data.depthBuffer().get(pos);
                bufferedImage.setRGB(
                    x, y, depth != 0 && depth != Float.POSITIVE_INFINITY && depth != Float.NEGATIVE_INFINITY ? 65000 : 0x000000);
            }
        }

        reader().setModified(false);

        return ResultCode.SUCCESS;
    }

    @Override
    public void setImage(Resource<BufferedImage> image) {
        if (getSource() != null) {
            clearSource();
        }
        super.setImage(image);
    }

    public Path getOutputPath() {
        return renderer().outputPath();
    }

    public boolean isPersistent() {
        return false;
    }

    protected CompletableFuture<Boolean> checkCachedImages() {
        CompletableFuture<Boolean> future = new CompletableFuture<>();

        if (!renderer().cacheDirectory().toFile().exists()) {
            future.complete(true);
            return future;
        }

        renderer().refresh();
        ImageRequest lab = renderer().openRequest
            (RenderPass.LAB, LoadMode.PRELOAD);
        ImageRequest csm = renderer().openRequest
            (RenderPass.CSM, LoadMode.PRELOAD);
        AtomicBoolean labDone = new AtomicBoolean();
        AtomicBoolean csmDone = new AtomicBoolean();

        lab.load(this).future()
            .thenAccept(b -> {
                labDone.set(true);
                if (csmDone.get()) {
                    future.complete(b != null && csm.isValid());
                }
            });
        csm.load(this).future()
            .thenAccept(b -> {
                csmDone.set(true);
                if (labDone.get()) {
                    future.complete(renderer().getRequest(RenderPass.LAB).isValid() && b != null);
                }
            });
        return future;
    }
}
