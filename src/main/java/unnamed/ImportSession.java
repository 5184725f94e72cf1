package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.jogamp.vecmath.Matrix4d;

/**
 * Imports a panorama or UHD image into the project's scans folder as a scan or point of interest: the image at the
 * chosen resolution, its pose matrix and a properties file with its source, notes and target.
 */
public class ImportSession {

    /** The folder below the project folder that imported scans go to. */
    public static final String SCANS_FOLDER = "scans";

    private final Path outputDirectory;
    private final DbSettings projectSource;
    private final boolean live;
    private Matrix4d transform;
    private OutputTarget outputTarget;
    private String baseName;
    private Resolution resolution = Resolution._2K;
    private boolean applyPatches = true;
    private String notes = "";
    private String target = "";
    private ImportJob job;
    private volatile ResultCode result = ResultCode.UNKNOWN;
    private final AtomicInteger activeTasks = new AtomicInteger();

    private ImportSession(final Path folder, final Matrix4d transform, final OutputTarget outputTarget,
            final String baseName, final boolean live) {
        this.outputDirectory = folder.resolve(SCANS_FOLDER);
        this.projectSource = new ProjectSource(folder);
        this.transform = transform != null ? new Matrix4d(transform) : ArrayUtil.identity();
        this.outputTarget = outputTarget;
        this.baseName = baseName;
        this.live = live;
    }

    /** A session writing into the scans folder of the project folder; {@code live} for a capture device's images. */
    public static ImportSession create(final Path folder, final Matrix4d transform, final OutputTarget outputTarget,
            final String baseName, final boolean live) {
        return new ImportSession(folder, transform, outputTarget, baseName, live);
    }

    /** Whether the image comes from a capture device rather than a file. */
    public boolean isLive() {
        return live;
    }

    public Path getOutputDirectory() {
        return outputDirectory;
    }

    /** The site nodes the scan can be attached to, depth first; the project folder alone while no site is open. */
    public List<DbSettings> getSources() {
        final List<DbSettings> sources = new ArrayList<>();
        final Context5 site = Environment.getContext();
        if (site != null && site.getRoot() != null) {
            addNodes(site.getRoot(), sources);
        } else {
            sources.add(projectSource);
        }
        return sources;
    }

    private static void addNodes(final DbSettings node, final List<DbSettings> sources) {
        sources.add(node);
        for (final DbSettings child : node.getChildren()) {
            addNodes(child, sources);
        }
    }

    /** The folders of {@link #getSources()}. */
    public List<Path> getSourcePaths() {
        final List<Path> paths = new ArrayList<>();
        for (final DbSettings source : getSources()) {
            paths.add(source.getDirectory());
        }
        return paths;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(final String baseName) {
        this.baseName = baseName;
    }

    /** Takes the name unless a scan of that name exists and {@code force} is off; whether it was taken. */
    public boolean trySetBaseName(final boolean force, final String name) {
        if (!force && Files.exists(outputDirectory.resolve(name + ImportJob.FORMAT.getExtension()))) {
            return false;
        }
        this.baseName = name;
        return true;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public void setResolution(final Resolution resolution) {
        this.resolution = resolution;
    }

    public void setTransform(final Matrix4d transform) {
        if (transform != null) {
            this.transform = new Matrix4d(transform);
        }
    }

    public void setApplyPatches(final boolean applyPatches) {
        this.applyPatches = applyPatches;
    }

    public OutputTarget getOutputTarget() {
        return outputTarget;
    }

    public void setOutputTarget(final OutputTarget outputTarget) {
        this.outputTarget = outputTarget;
    }

    public ImportSession setNotes(final String notes) {
        this.notes = notes;
        return this;
    }

    public ImportSession setTarget(final String target) {
        this.target = target;
        return this;
    }

    /** The last imported scan; null before the first. */
    public ImportJob getJob() {
        return job;
    }

    public ResultCode getResult() {
        return result;
    }

    public int getActiveTaskCount() {
        return activeTasks.get();
    }

    /** Whether the image can be imported: an equirectangular panorama, twice as wide as it is high. */
    public static boolean isSupported(final BufferedImage image) {
        return image != null && image.getWidth() == 2 * image.getHeight();
    }

    /** Renders the capture device's current image: without a device there is none, so nothing is made. */
    public CompletableFuture<Void> run() {
        result = ResultCode.UNPREPARED;
        return CompletableFuture.completedFuture(null);
    }

    /**
     * Writes the image as a scan in the background, once the current Swing event is done: scaled to the resolution's height (UHD keeps its size), with its pose
     * and properties; {@code fire} false only prepares the job. Null when there is no image to write.
     */
    public CompletableFuture<Void> importImage(final BufferedImage image, final File file, final DbSettings source,
            final boolean fire, final Reporter reporter) {
        if (image == null || !fire) {
            result = ResultCode.UNKNOWN;
            return null;
        }
        activeTasks.incrementAndGet();
        // starts after the current event of the dialog, which hands over the pose, notes and target after this call
        return CompletableFuture.runAsync(() -> {
            final String name = baseName;
            final Matrix4d pose = new Matrix4d(transform);
            try {
                final BufferedImage scaled = outputTarget == OutputTarget.UHD || resolution == Resolution.UHD ? image
                        : ImageWriter.scale(image, 2 * resolution.getHeight(), resolution.getHeight());
                final ImportJob imported = new ImportJob(pose, scaled);
                write(name, scaled, pose, file, source);
                imported.setComplete(true);
                job = imported;
                result = ResultCode.SUCCESS;
                reporter.info(outputDirectory.resolve(name + ImportJob.FORMAT.getExtension()).toString());
            } catch (final IOException | RuntimeException e) {
                result = ResultCode.UNKNOWN;
                reporter.error(Log.stackTrace(e));
            } finally {
                activeTasks.decrementAndGet();
            }
        }, task -> javax.swing.SwingUtilities.invokeLater(() -> java.util.concurrent.ForkJoinPool.commonPool().execute(task)));
    }

    private void write(final String name, final BufferedImage image, final Matrix4d pose, final File file,
            final DbSettings source) throws IOException {
        Files.createDirectories(outputDirectory);
        final BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.createGraphics().drawImage(image, 0, 0, null);
        if (!ImageWriter.write(rgb, outputDirectory.resolve(name + ImportJob.FORMAT.getExtension()).toFile(),
                ImportJob.FORMAT)) {
            throw new IOException(name);
        }
        final StringBuilder rows = new StringBuilder();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                rows.append(col == 0 ? "" : " ").append(pose.getElement(row, col));
            }
            rows.append(System.lineSeparator());
        }
        Files.write(outputDirectory.resolve(name + "_pose.txt"), rows.toString().getBytes(StandardCharsets.UTF_8));
        final Properties properties = new Properties();
        properties.setProperty("type", String.valueOf(outputTarget));
        properties.setProperty("resolution", resolution.getLabel());
        properties.setProperty("applyPatches", Boolean.toString(applyPatches));
        properties.setProperty("image", file != null ? file.toString() : "");
        properties.setProperty("source", source != null ? source.getName() : "");
        properties.setProperty("notes", notes);
        properties.setProperty("target", target);
        try (Writer out = Files.newBufferedWriter(outputDirectory.resolve(name + ".properties"))) {
            properties.store(out, null);
        }
    }

    /**
     * A folder of the project as a node: the source of scans when no site is open, and the nodes of the open project's
     * tree (its subfolders are the nodes below it, listed on first use); without page or images.
     */
    static final class ProjectSource implements DbSettings {

        private final Path folder;
        private List<DbSettings> children;

        ProjectSource(final Path folder) {
            this.folder = folder;
        }

        @Override
        public String getName() {
            return String.valueOf(folder.getFileName());
        }

        @Override
        public List<DbSettings> getChildren() {
            if (children == null) {
                children = java.util.stream.Stream.of(folder.toFile().listFiles(File::isDirectory)).sorted()
                        .<DbSettings>map(subfolder -> new ProjectSource(subfolder.toPath())).toList();
            }
            return children;
        }

        @Override
        public boolean isSiteLevel() {
            return true;
        }

        @Override
        public Path getDirectory() {
            return folder;
        }

        @Override
        public String getPagePath() {
            return "";
        }

        @Override
        public ItemState getState() {
            return null;
        }

        @Override
        public DbSettings getBoundNode() {
            return this;
        }

        @Override
        public List<ImageReader2> getItems() {
            return java.util.Collections.emptyList();
        }

        @Override
        public boolean hasImage() {
            return false;
        }

        @Override
        public File getImage() {
            return null;
        }

        @Override
        public SettingsStore getSettingsStore() {
            return null;
        }

        @Override
        public void addObserver(final NodeProperty property, final java.util.Observer observer) {
        }

        @Override
        public void removeObserver(final NodeProperty property, final java.util.Observer observer) {
        }
    }
}
