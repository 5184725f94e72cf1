package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

/** File and path helpers. */
public final class Files2 {

    /** The empty path: no file chosen. */
    public static final Path EMPTY = Paths.get("");

    private Files2() {
    }

    /** When the file was last changed, or the default when it cannot be read. */
    public static java.util.Date lastModified(final Path path, final java.util.Date defaultDate) {
        try {
            return new java.util.Date(Files.getLastModifiedTime(path).toMillis());
        } catch (IOException e) {
            return defaultDate;
        }
    }

    /** The SHA-256 of the file's bytes in hex, or "" when it cannot be read. */
    public static String fingerprint(final Path path) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(path));
            return java.util.HexFormat.of().formatHex(digest);
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Opens a zip file; null, logged, when it cannot be read. */
    public static ZipFile open(final File file) {
        try {
            return new ZipFile(file);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return null;
        }
    }

    /** The absolute path, without "." and ".." parts. */
    public static Path normalize(final Path path) {
        return path.toAbsolutePath().normalize();
    }

    /** The path as a class-path resource name: its parts joined by '/'. */
    public static String toResourcePath(final Path path) {
        return path.toString().replace(File.separatorChar, '/');
    }

    /** Whether one of the filters takes the file. */
    public static boolean hasExtension(final Path path, final FileFilter2[] extensions) {
        for (final FileFilter2 extension : extensions) {
            if (extension.accepts(path.toFile())) {
                return true;
            }
        }
        return false;
    }

    /** The path with the extension added, or put in place of the file's own one when replace is set. */
    public static Path withExtension(final Path path, final FileFilter2 extension, final boolean replace) {
        final String name = path.getFileName().toString();
        final String base = replace ? org.apache.commons.io.FilenameUtils.removeExtension(name) : name;
        return path.resolveSibling(base + "." + extension);
    }

    /** Whether a new file can be written at the path: none is there yet and its folder can be written. */
    public static boolean canCreate(final String path) {
        final java.io.File file = new java.io.File(path);
        final java.io.File folder = file.getAbsoluteFile().getParentFile();
        return !file.exists() && folder != null && folder.isDirectory() && folder.canWrite();
    }

    /** Creates the missing parent folders of a file about to be written. */
    public static void prepareFile(final Path file) {
        final Path parent = file.toAbsolutePath().getParent();
        if (parent == null) {
            return;
        }
        try {
            Files.createDirectories(parent);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    /** Deletes the file, or the folder with all it holds; false when it could not be deleted. */
    public static boolean delete(final File file) {
        return org.apache.commons.io.FileUtils.deleteQuietly(file);
    }

    /** The files of the folder that the filter takes, by name; with those of its subfolders when recursive. */
    public static java.util.List<File> findFiles(final File folder, final FileFilter2 filter, final boolean recursive) {
        final java.util.List<File> found = new java.util.ArrayList<>();
        final File[] files = folder.listFiles();
        if (files == null) {
            return found;
        }
        java.util.Arrays.sort(files);
        for (final File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    found.addAll(findFiles(file, filter, true));
                }
            } else if (filter.accepts(file)) {
                found.add(file);
            }
        }
        return found;
    }

    /** Creates the folder and the folders above it that are missing; a failure is logged. */
    public static void createDirectories(final Path folder) {
        try {
            java.nio.file.Files.createDirectories(folder);
        } catch (java.io.IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    /** Obfuscator flag: non-null keeps the loops of its callers on their normal path. */
    public static int[] getCodes() {
        return new int[0];
    }

    /** Makes the folder ready to be written: created, and emptied first when asked; false when it cannot be. */
    public static boolean prepare(final Path folder, final boolean clean) {
        try {
            if (clean && folder.toFile().exists()) {
                org.apache.commons.io.FileUtils.cleanDirectory(folder.toFile());
            }
            java.nio.file.Files.createDirectories(folder);
            return true;
        } catch (final java.io.IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }
}
