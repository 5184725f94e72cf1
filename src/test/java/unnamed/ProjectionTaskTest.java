package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.cache.AbstractCache;
import app.cache.ImageSource;
import cache.Scope;

/** ProjectionTask projects a photo layer onto the depth of a room, on the OpenCL device (pocl here). */
class ProjectionTaskTest {

    @TempDir
    Path dir;

    private final List<String> errors = new ArrayList<>();
    /**
     * Errors are collected so that a failed result shows them in its message.
     */
    private final Reporter reporter = new Reporter() {
        @Override
        public void info(final String message) {
        }

        @Override
        public void error(final String message) {
            errors.add(message);
        }
    };

    @Test
    void projectsAPhotoOntoTheDepthOfTheVolume() throws Exception {
        // a red photo taken from the viewpoint looking along -z, inside a 10 m room
        final BufferedImage red = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) red.setRGB(x, y, 0xff0000);
        final Path photo = dir.resolve("photo.png");
        ImageIO.write(red, "png", photo.toFile());
        final Item2 layer = new Item2(1, 0);
        layer.setSource(photo.toString(), false);
        final Path preview = dir.resolve("preview.png");
        ImageIO.write(new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB), "png", preview.toFile());

        // 64x32 output: column 32, row 16 is its centre, the direction straight ahead.
        final ProjectionTask task = new ProjectionTask(new Projector(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB)));
        task.setReader(new ImageReader2(dir.resolve("view.jpg")));
        // A 10 m cube centred on the viewpoint, so the wall ahead lies 5 m away.
        task.config().setVolume(new Point3d(-5, -5, -5), new Point3d(5, 5, 5));
        task.config().layers().add(layer);
        task.config().setOutputDirectory(dir.resolve(ProjectionTask.basePath));
        task.setSource(ImageSource.of(Scope.FILE, preview));

        // The collected errors explain any result other than SUCCESS.
        assertEquals(ResultCode.SUCCESS, task.execute(reporter), errors.toString());

        // the photo covers the pixels ahead (longitude 0, the middle), the rest of the room stays black
        final BufferedImage colour = ImageIO.read(task.getOutputPath().resolve("color.png").toFile());
        // The alpha byte is masked off, leaving only the RGB colour to compare.
        assertEquals(0xff0000, colour.getRGB(32, 16) & 0xffffff);
        // Column 2 lies far from the centre, in a direction the photo does not cover.
        assertEquals(0, colour.getRGB(2, 16) & 0xffffff);
        // depth: the wall ahead (5 m) is nearer than a corner of the room
        final BufferedImage depth = ImageIO.read(task.getOutputPath().resolve("depth.png").toFile());
        final int ahead = depth.getRaster().getSample(32, 16, 0);
        // The corner is farther than the 5 m wall, and a farther sample gives a larger value.
        final int corner = depth.getRaster().getSample(8, 8, 0);
        assertTrue(ahead > 0 && ahead < corner, ahead + " " + corner);
        assertTrue(Files.isRegularFile(task.getOutputPath().resolve("csm.png")));
        // the preview marks where the depth was rasterized: everywhere inside the room
        assertEquals(65000, AbstractCache.registry.lookup(ImageSource.of(Scope.FILE, preview)).toBufferedImage()
                .getRGB(5, 5) & 0xffffff);
    }

    @Test
    void withoutVolumeParametersNothingIsProjected() {
        final ProjectionTask task = new ProjectionTask(new Projector(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB)));
        task.setReader(new ImageReader2(dir.resolve("view.jpg")));
        // Without setVolume, execute stops with VOLUME_PARAMS before projecting anything.
        assertEquals(ResultCode.VOLUME_PARAMS, task.execute(reporter));
    }
}
