package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/** A folder of photos, an item of the project: its image files, in name order; adding copies a file in. */
public class PhotoFolder extends Item2 {

    private final Path folder;

    public PhotoFolder(final Path folder) {
        super(0, 0);
        this.folder = folder;
    }

    public String getName() {
        return folder.getFileName().toString();
    }

    /** The photos of the folder, in name order (none while the folder does not exist). */
    public List<Path> getImagePaths() {
        if (!Files.isDirectory(folder)) {
            return new ArrayList<>();
        }
        try (Stream<Path> files = Files.list(folder)) {
            return new ArrayList<>(files.filter(f -> Files.isRegularFile(f) && ImageBrowserDialog.imageFilter.accept(f.toFile())).sorted().toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the image file into the folder (moved instead when asked), replacing a photo of its name when asked. */
    public void addImage(final Path image, final boolean move, final boolean replace) {
        try {
            Files.createDirectories(folder);
            final Path target = folder.resolve(image.getFileName().toString());
            if (Files.exists(target) && !replace) {
                return;
            }
            if (move) {
                Files.move(image, target, StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.copy(image, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Takes the photo at the index out of the folder; its file is deleted when asked. */
    public void remove(final int index, final boolean deleteFile) {
        final Path image = getImagePaths().get(index);
        if (deleteFile) {
            try {
                Files.deleteIfExists(image);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The photo's image, or null when the file holds no readable image. */
    public BufferedImage loadImage(final Path image) {
        try {
            return ImageIO.read(image.toFile());
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
            return null;
        }
    }
}
