/*
 * Records a capture device's pictures into an animated GIF. start opens the file and a GIF
 * sequence writer, then a daemon thread calls captureFrame every 100 ms. stop cancels that
 * schedule and waits for it, ends the sequence, closes the file, and then tells the level observer
 * 100 on the Swing event thread. The writer and stream are shared between the capture thread and
 * callers under the object's lock. captureFrame does nothing once the writer is null.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.SwingUtilities;

/**
 * Records the pictures of a capture device into a video file, an animated GIF (the JDK's own encoder), at
 * {@link #FRAMES_PER_SECOND}; the level observer is told 100 (percent) when the file is complete.
 */
public class Recorder {

    /** How many pictures a second of video holds. */
    public static final int FRAMES_PER_SECOND = 10;

    private CaptureDevice device;
    private final Consumer<Float> levelObserver;
    private ScheduledExecutorService capture;
    private ScheduledFuture<?> task;
    private ImageWriter writer;
    private ImageOutputStream out;

    public Recorder(final CaptureDevice device, final Consumer<Float> levelObserver) {
        this.device = device;
        this.levelObserver = levelObserver;
    }

    public CaptureDevice getDevice() {
        return device;
    }

    /** Records the other device from the next picture on. */
    public synchronized void setDevice(final CaptureDevice device) {
        this.device = device;
    }

    /** Starts recording into the file; false (logged) when the file cannot be written. */
    public synchronized boolean start(final Path file) {
        try {
            out = ImageIO.createImageOutputStream(file.toFile());
            // next() throws a RuntimeException when no GIF writer is installed; the catch below
            // turns that into a logged false. The sequence is prepared with no stream metadata.
            writer = ImageIO.getImageWritersByFormatName("gif").next();
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
        } catch (IOException | RuntimeException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
        // A daemon thread, so an unfinished recording does not keep the JVM alive.
        capture = Executors.newSingleThreadScheduledExecutor(r -> {
            final Thread thread = new Thread(r, "Recorder");
            thread.setDaemon(true);
            return thread;
        });
        // Starts at once, then runs every 1000 / 10 = 100 ms. captureFrame catches its own errors,
        // because an exception escaping a periodic task would stop all later runs.
        task = capture.scheduleAtFixedRate(this::captureFrame, 0, 1000 / FRAMES_PER_SECOND, TimeUnit.MILLISECONDS);
        return true;
    }

    /** Adds the device's current picture to the video. */
    private synchronized void captureFrame() {
        // The writer is null after stop, so a run that was already queued writes nothing.
        if (writer == null) {
            return;
        }
        try {
            final BufferedImage picture = device.getImageSource().getImage();
            // The picture is copied into a plain RGB image for the encoder, whatever the source's
            // type; any alpha is lost here.
            final BufferedImage frame = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
            frame.createGraphics().drawImage(picture, 0, 0, null);
            final ImageWriteParam param = writer.getDefaultWriteParam();
            final IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), param);
            final String format = metadata.getNativeMetadataFormatName();
            final IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
            final IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
            control.setAttribute("disposalMethod", "none");
            control.setAttribute("userInputFlag", "FALSE");
            control.setAttribute("transparentColorFlag", "FALSE");
            // GIF delay is counted in hundredths of a second: 100 / 10 = 10, so each frame shows
            // for 0.1 s, matching the capture period.
            control.setAttribute("delayTime", Integer.toString(100 / FRAMES_PER_SECOND));
            control.setAttribute("transparentColorIndex", "0");
            root.appendChild(control);
            // The edited native tree is written back, so the appended extension reaches the
            // written frame.
            metadata.setFromTree(format, root);
            writer.writeToSequence(new IIOImage(frame, null, metadata), param);
        } catch (IOException | RuntimeException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    /** Stops recording and completes the file; true when the recorder stopped. */
    public boolean stop() {
        // task is null when recording never started or was already stopped; then only the writer
        // is finished.
        if (task != null) {
            // cancel(false) lets a frame in progress finish. The wait lets it end before the
            // writer closes, and the synchronized block below also waits for it.
            task.cancel(false);
            capture.shutdown();
            try {
                capture.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the file is left open and the writer is kept.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        synchronized (this) {
            try {
                if (writer != null) {
                    // The sequence must be ended (the GIF trailer written) before the stream is
                    // closed.
                    writer.endWriteSequence();
                    writer.dispose();
                    out.close();
                }
            } catch (IOException | RuntimeException e) {
                Log.logger.error(Log.stackTrace(e));
                return false;
            } finally {
                // Cleared even when finishing fails, so a later stop does not end the sequence
                // again.
                writer = null;
                task = null;
            }
        }
        // Only reached on success; the observer runs on the event thread.
        SwingUtilities.invokeLater(() -> levelObserver.accept(100f));
        return true;
    }
}
