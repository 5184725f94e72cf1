package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Quat4d;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jogamp.opencl.CLDevice;

import app.opencl.bench.ClBuffer;
import app.opencl.bench.ClContext;
import app.opencl.bench.ClDataType;

class DevicesAndCalibrationTest {

    // ---------------------------------------------------------------- job 4: devices tab, cache settings

    @Test
    void devicePanelListsTheOpenClDeviceAndTheChoiceIsStored() throws Exception {
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ClContext cl = ClContext.getInstance();
        assertTrue(cl.isAvailable(), "the pocl CPU device");
        final CLDevice device = cl.getDevices().get(0);
        cl.shutdown();
        assertFalse(cl.isReady());

        // the devices tab is licence-gated in SettingsDialog2: the panel is made directly, as the dialog makes it
        final AtomicReference<DevicePanel> made = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> made.set(new DevicePanel()));
        final DevicePanel panel = made.get();
        SwingUtilities.invokeAndWait(() -> {
            @SuppressWarnings("unchecked")
            final JComboBox<String> devices = find(panel, JComboBox.class).get(0);
            assertEquals(cl.getDevices().size(), devices.getItemCount());
            assertEquals(device.getName(), devices.getItemAt(0));
            devices.setSelectedIndex(0);
        });
        assertTrue(cl.isReady(), "a context on the chosen device");
        assertEquals(device, cl.getSelectedDevice());
        // the demo renders stay behind the licence (DEMOL_EDIT is not granted)
        SwingUtilities.invokeAndWait(() -> {
            final List<JButton> demos = find(panel, JButton.class).stream()
                    .filter(button -> !button.getText().isEmpty()).toList();
            assertEquals(4, demos.size());
            demos.forEach(button -> assertFalse(button.isEnabled(), button.getText()));
        });
    }

    @Test
    void gpuMemoryComesFromTheOpenClDevice() {
        final ClContext cl = ClContext.getInstance();
        cl.selectDevice(cl.getDevices().get(0));
        final long total = CacheSettings.getTotalBytes();
        assertEquals(cl.getSelectedDevice().getGlobalMemSize(), total);
        final long free = CacheSettings.getFreeBytes();
        final ClBuffer buffer = cl.createBuffer(1 << 20, ClDataType.CL_FLOAT, 1, ClContext.INPUT_MEMORY);
        try {
            assertEquals(free - 4L * (1 << 20), CacheSettings.getFreeBytes());
            assertTrue(CacheSettings.getUsageRatio() > 0f && CacheSettings.getUsageRatio() < 1f);
        } finally {
            cl.releaseBuffer(buffer);
        }
        assertEquals(free, CacheSettings.getFreeBytes());
    }

    @Test
    void choosingTheDeviceAgainReleasesTheBuffersOfItsOldContext() {
        final ClContext cl = ClContext.getInstance();
        cl.selectDevice(cl.getDevices().get(0));
        final ClBuffer buffer = cl.createBuffer(1 << 20, ClDataType.CL_FLOAT, 1, ClContext.INPUT_MEMORY);
        // as the device panel's list does
        assertTrue(cl.selectDevice(cl.getDevices().get(0)));
        assertEquals(cl.getTotalBytes(), CacheSettings.getFreeBytes());
        cl.releaseBuffer(buffer);
    }

    @Test
    void cacheSettingsCapTheStoredTiersByMemory(@TempDir final Path dir) throws Exception {
        final Path settings = Files.createDirectories(dir.resolve("." + BuildInfo.productName.toLowerCase()).resolve("settings"));
        Files.writeString(settings.resolve("cache.cfg"), "# Written on today\nLEVEL: HIGH\nMODE: MEDIUM\nASYNC: true\n\nCACHE: 32\nPAGE: 128\n");
        // little memory: every ceiling comes down
        assertEquals("quality=MEDIUM mode=VERY_LOW cache=false preload=false pages=32/128",
                lastLine(run(CacheMain.class, dir, "-Xmx256m", dir.toString())));
        // between 1 and 2 GB: the mode comes down to LOW and holds there
        assertEquals("quality=MEDIUM mode=LOW cache=false preload=false pages=32/128",
                lastLine(run(CacheMain.class, dir, "-Xmx1536m", dir.toString())));
        // plenty: the stored tiers hold
        assertEquals("quality=HIGH mode=MEDIUM cache=true preload=true pages=32/128",
                lastLine(run(CacheMain.class, dir, "-Xmx12g", dir.toString())));
    }

    @Test
    void aLineWithoutTheSeparatorOrWithAnUnknownKeyChangesNothing() {
        final CacheSettings settings = new CacheSettings(PerformanceTier.MEDIUM, CacheTier.LOW, false, 8, 16);
        settings.parseLine("LEVEL HIGH");
        settings.parseLine("COLOUR: red");
        settings.parseLine("mode: MEDIUM");
        assertEquals(new CacheSettings(PerformanceTier.MEDIUM, CacheTier.MEDIUM, false, 8, 16), settings);
    }

    /** Starts the console program with the folder as home folder, in a JVM of the given memory, and prints what its cache settings applied. */
    public static final class CacheMain {
        public static void main(final String[] args) {
            System.setProperty("user.home", args[0]);
            new ConsoleShell().initialize(new LoadContext(System.out));
            System.out.println("quality=" + Flag2.getQuality() + " mode=" + CacheSettings.captureSettings().getMode()
                    + " cache=" + CacheSettings.isCacheEnabled() + " preload=" + CacheSettings.isPreloadEnabled()
                    + " pages=" + PageCounter.get(false) + "/" + PageCounter.get(true));
            System.exit(0);
        }
    }

    // ---------------------------------------------------------------- job 5: camera calibration

    /** Runs the calibration in the working folder (its data sit at fixed relative paths). */
    public static final class CalibrationMain {
        public static void main(final String[] args) {
            app.calibration.CalibrationRunner.calibrateSequence();
            System.out.println("done");
        }
    }

    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1440;
    private static final double F = 847.0;
    private static final double CX = 959.5;
    private static final double CY = 719.5;
    private static final double[] K = {0.054477718, 0.023057126, -0.021910382, 0.0056422194};
    private static final int CLOUD_STEP = 4;

    @Test
    void calibrationOnARenderedSequenceFindsTheCameraToScannerMatrix(@TempDir final Path dir) throws Exception {
        final Matrix4d truth = pose(0.3, -0.2, 0.1, 5, 0, 20);
        final Scene3 scene = new Scene3();
        final Path sequence = Files.createDirectories(dir.resolve("calibration/sequence/keyframes"));
        final Path camera = Files.createDirectories(dir.resolve("calibration/camera"));
        final Matrix4d[] keyframes = {pose(-0.5, 0, 1.5, 180, 0, 0), pose(0.1, 0.1, 1.4, 178, 3, 10), pose(0.6, -0.1, 1.5, 182, -2, -8)};
        for (int k = 0; k < keyframes.length; k++) {
            final String name = String.format("keyframe_%03d_frame", k + 1);
            scene.render(keyframes[k], sequence.resolve(name + ".jpg"), sequence.resolve(name + ".pcd"));
        }
        final Matrix4d[] frames = {pose(-0.4, 0.1, 1.3, 175, 4, 5), pose(-0.6, -0.1, 1.6, 184, 0, -6),
                pose(0.0, 0.2, 1.5, 180, -5, 12), pose(0.2, 0.0, 1.35, 176, 2, 4), pose(0.5, 0.05, 1.45, 183, 3, -3),
                pose(0.7, -0.2, 1.6, 179, -4, -12)};
        final StringBuilder poses = new StringBuilder("# reference poses of the camera, then the frames taken at them\r\n");
        final StringBuilder pairs = new StringBuilder();
        for (int i = 0; i < frames.length; i++) {
            final int frame = i + 1;
            final int reference = 11 + i;
            scene.render(frames[i], camera.resolve(String.format("frame_%03d.jpg", frame)), null);
            final Matrix4d inPoseFile = new Matrix4d(truth);
            inPoseFile.invert();
            inPoseFile.mul(frames[i]);
            poses.append("reference ").append(reference).append("\r\nrotation");
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    poses.append(String.format(Locale.ROOT, " %.9f", inPoseFile.getElement(r, c)));
                }
            }
            poses.append(String.format(Locale.ROOT, "\r\nposition %.9f %.9f %.9f\r\n", inPoseFile.m03, inPoseFile.m13, inPoseFile.m23));
            pairs.append("image ").append(reference).append(" frame ").append(frame).append("\r\n");
        }
        Files.writeString(dir.resolve("calibration/poses.txt"), poses.append(pairs).toString());

        final String log = run(CalibrationMain.class, dir, "-Xmx2g");
        final Matcher result = Pattern.compile("Camera to scanner: \\[([^\\]]*)\\]").matcher(log);
        assertTrue(result.find(), log);
        final String[] values = result.group(1).replace(";", "").trim().split("\\s+");
        assertEquals(12, values.length);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                assertEquals(truth.getElement(r, c), Double.parseDouble(values[r * 4 + c]), 0.002, log);
            }
        }
        assertTrue(log.contains("Check frame "), log);
        assertTrue(log.endsWith("done"), log);
    }

    @Test
    void withoutEnoughLocatedFramesThereIsNoCalibrationAndNoCrash(@TempDir final Path dir) throws Exception {
        Files.createDirectories(dir.resolve("calibration/sequence/keyframes"));
        Files.createDirectories(dir.resolve("calibration/camera"));
        final StringBuilder poses = new StringBuilder();
        for (int frame = 1; frame <= 6; frame++) {
            poses.append("reference ").append(frame).append("\nrotation 1 0 0 0 1 0 0 0 1\nposition 0 0 ").append(frame)
                    .append('\n');
        }
        for (int frame = 1; frame <= 6; frame++) {
            poses.append("image ").append(frame).append(" frame ").append(frame).append('\n');
        }
        Files.writeString(dir.resolve("calibration/poses.txt"), poses.toString());
        final String log = run(CalibrationMain.class, dir, "-Xmx512m");
        assertTrue(log.contains("Localization failed in frame 1 (too few matches)"), log);
        assertTrue(log.contains("No calibration"), log);
        assertFalse(log.contains("NullPointerException"), log);
        assertTrue(log.endsWith("done"), log);
    }

    @Test
    void withoutAPoseFileTheCalibrationStopsAtOnce(@TempDir final Path dir) throws Exception {
        final String log = run(CalibrationMain.class, dir, "-Xmx256m");
        assertTrue(log.contains("NoSuchFileException"), log);
        assertTrue(log.endsWith("done"), log);
    }

    // ---------------------------------------------------------------- helpers

    /** A camera pose (camera to world): position, then rotations about x, y, z in degrees (OpenCV camera axes). */
    private static Matrix4d pose(final double x, final double y, final double z, final double rx, final double ry,
            final double rz) {
        final Matrix3d rotation = new Matrix3d();
        rotation.rotZ(Math.toRadians(rz));
        final Matrix3d other = new Matrix3d();
        other.rotY(Math.toRadians(ry));
        rotation.mul(other);
        other.rotX(Math.toRadians(rx));
        rotation.mul(other);
        return new Matrix4d(rotation, new Vector3d(x, y, z), 1.0);
    }

    /** A textured plane z = 0 seen through the fisheye lens of the calibration (its intrinsics, its distortion). */
    private static final class Scene3 {
        private static final int TEXTURE_WIDTH = 4096;
        private static final int TEXTURE_HEIGHT = 3072;
        private static final double TEXTURE_METRES = 8.0;
        private final byte[] texture;
        private final float[] rays = new float[WIDTH * HEIGHT * 2];

        Scene3() {
            final BufferedImage image = new BufferedImage(TEXTURE_WIDTH, TEXTURE_HEIGHT, BufferedImage.TYPE_BYTE_GRAY);
            final Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.GRAY);
            g.fillRect(0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT);
            final Random random = new Random(7);
            for (int i = 0; i < 9000; i++) {
                final int gray = random.nextInt(256);
                g.setColor(new Color(gray, gray, gray));
                final double size = 6 + Math.pow(random.nextDouble(), 2) * 90;
                final double x = random.nextDouble() * TEXTURE_WIDTH;
                final double y = random.nextDouble() * TEXTURE_HEIGHT;
                final double aspect = 0.4 + random.nextDouble();
                if (random.nextBoolean()) {
                    g.fill(new Ellipse2D.Double(x, y, size, size * aspect));
                } else {
                    g.setStroke(new BasicStroke(1 + random.nextInt(4)));
                    g.draw(new Rectangle2D.Double(x, y, size, size * aspect));
                }
            }
            g.dispose();
            texture = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            // the ray (x/z, y/z) of each pixel: the fisheye distortion inverted by Newton's method
            for (int v = 0; v < HEIGHT; v++) {
                for (int u = 0; u < WIDTH; u++) {
                    final double xd = (u - CX) / F;
                    final double yd = (v - CY) / F;
                    final double thetaD = Math.hypot(xd, yd);
                    double theta = thetaD;
                    for (int i = 0; i < 20; i++) {
                        final double t2 = theta * theta;
                        final double value = theta * (1 + t2 * (K[0] + t2 * (K[1] + t2 * (K[2] + t2 * K[3])))) - thetaD;
                        final double slope = 1 + t2 * (3 * K[0] + t2 * (5 * K[1] + t2 * (7 * K[2] + t2 * 9 * K[3])));
                        theta -= value / slope;
                    }
                    final double scale = thetaD < 1e-12 ? 1 : Math.tan(theta) / thetaD;
                    rays[(v * WIDTH + u) * 2] = (float) (xd * scale);
                    rays[(v * WIDTH + u) * 2 + 1] = (float) (yd * scale);
                }
            }
        }

        /** Writes the image the camera at the pose sees and, if asked, its organized cloud (camera coordinates). */
        void render(final Matrix4d pose, final Path image, final Path cloud) throws IOException {
            final BufferedImage picture = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_BYTE_GRAY);
            final byte[] pixels = ((DataBufferByte) picture.getRaster().getDataBuffer()).getData();
            final int cloudWidth = WIDTH / CLOUD_STEP;
            final int cloudHeight = HEIGHT / CLOUD_STEP;
            final ByteBuffer points = ByteBuffer.allocate(cloudWidth * cloudHeight * 12).order(ByteOrder.LITTLE_ENDIAN);
            for (int v = 0; v < HEIGHT; v++) {
                for (int u = 0; u < WIDTH; u++) {
                    final double rx = rays[(v * WIDTH + u) * 2];
                    final double ry = rays[(v * WIDTH + u) * 2 + 1];
                    final double dx = pose.m00 * rx + pose.m01 * ry + pose.m02;
                    final double dy = pose.m10 * rx + pose.m11 * ry + pose.m12;
                    final double dz = pose.m20 * rx + pose.m21 * ry + pose.m22;
                    final double s = dz < -1e-6 ? -pose.m23 / dz : -1;
                    int gray = 40;
                    if (s > 0) {
                        final double tx = (pose.m03 + s * dx) / TEXTURE_METRES * TEXTURE_WIDTH + TEXTURE_WIDTH / 2.0;
                        final double ty = (pose.m13 + s * dy) / TEXTURE_METRES * TEXTURE_WIDTH + TEXTURE_HEIGHT / 2.0;
                        gray = sample(tx, ty);
                    }
                    pixels[v * WIDTH + u] = (byte) gray;
                    if (cloud != null && u % CLOUD_STEP == 0 && v % CLOUD_STEP == 0) {
                        final boolean hit = s > 0;
                        points.putFloat(hit ? (float) (s * rx) : Float.NaN);
                        points.putFloat(hit ? (float) (s * ry) : Float.NaN);
                        points.putFloat(hit ? (float) s : Float.NaN);
                    }
                }
            }
            ImageIO.write(picture, "jpg", image.toFile());
            if (cloud != null) {
                final Quat4d q = new Quat4d();
                pose.get(q);
                final String header = String.format(Locale.ROOT, "# .PCD v0.7 - Point Cloud Data file format\nVERSION 0.7\n"
                        + "FIELDS x y z\nSIZE 4 4 4\nTYPE F F F\nCOUNT 1 1 1\nWIDTH %d\nHEIGHT %d\n"
                        + "VIEWPOINT %.9f %.9f %.9f %.9f %.9f %.9f %.9f\nPOINTS %d\nDATA binary\n", cloudWidth, cloudHeight,
                        pose.m03, pose.m13, pose.m23, q.w, q.x, q.y, q.z, cloudWidth * cloudHeight);
                try (OutputStream out = new DataOutputStream(Files.newOutputStream(cloud))) {
                    out.write(header.getBytes(StandardCharsets.US_ASCII));
                    out.write(points.array());
                }
            }
        }

        private int sample(final double x, final double y) {
            final int x0 = (int) Math.floor(x);
            final int y0 = (int) Math.floor(y);
            if (x0 < 0 || y0 < 0 || x0 + 1 >= TEXTURE_WIDTH || y0 + 1 >= TEXTURE_HEIGHT) {
                return 128;
            }
            final double fx = x - x0;
            final double fy = y - y0;
            final int a = texture[y0 * TEXTURE_WIDTH + x0] & 0xff;
            final int b = texture[y0 * TEXTURE_WIDTH + x0 + 1] & 0xff;
            final int c = texture[(y0 + 1) * TEXTURE_WIDTH + x0] & 0xff;
            final int d = texture[(y0 + 1) * TEXTURE_WIDTH + x0 + 1] & 0xff;
            return (int) Math.round((a * (1 - fx) + b * fx) * (1 - fy) + (c * (1 - fx) + d * fx) * fy);
        }
    }

    /** Runs the main class in a JVM of its own in the folder; its output. */
    private static String run(final Class<?> main, final Path folder, final String memory, final String... args)
            throws IOException, InterruptedException {
        final List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(), memory, "-Djava.awt.headless=true",
                "-Dprogram.logDir=" + folder.resolve("logs"),
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(List.of(args));
        final File output = folder.resolve("output.txt").toFile();
        final Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true)
                .redirectOutput(output).start();
        assertTrue(process.waitFor(5, TimeUnit.MINUTES), "the run ends");
        final String text = Files.readString(output.toPath()).trim();
        assertEquals(0, process.exitValue(), text);
        return text;
    }

    private static String lastLine(final String text) {
        return text.substring(text.lastIndexOf('\n') + 1);
    }

    private static <T extends Component> List<T> find(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container container) {
                found.addAll(find(container, type));
            }
        }
        return found;
    }
}
