package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.stage.FileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileFiltersTest {

    @TempDir
    Path dir;

    @Test
    void extensionFilterAcceptsListedExtensionsOnly() {
        // The package's own filter, which takes bare extensions; the JavaFX one is reached as
        // FileChooser.ExtensionFilter.
        ExtensionFilter filter = new ExtensionFilter("stl", "obj");
        File d = dir.toFile();
        // Extensions match regardless of case.
        assertTrue(filter.accept(d, "part.STL"));
        assertFalse(filter.accept(d, "part.step"));
        // A name that is only a dot and extension, or ends in a bare dot, is refused.
        assertFalse(filter.accept(d, ".stl"));
        assertFalse(filter.accept(d, "part."));
        assertFalse(filter.accept(d, ""));
        // A null extension list accepts every name.
        assertTrue(new ExtensionFilter((String[]) null).accept(d, "anything"));
        assertFalse(new AcceptNoneFilter().accept(d, "part.stl"));
    }

    @Test
    void chooserFiltersKeepFoldersAndMatchingFiles() throws Exception {
        File folder = Files.createDirectory(dir.resolve("sub")).toFile();
        File png = Files.createFile(dir.resolve("a.png")).toFile();
        File txt = Files.createFile(dir.resolve("a.txt")).toFile();
        ExtensionSetFileFilter images = new ExtensionSetFileFilter("Images", "png");
        // Folders pass whatever their extension.
        assertTrue(images.accept(folder));
        assertTrue(images.accept(png));
        assertFalse(images.accept(txt));
        // Null gives false rather than an exception.
        assertFalse(images.accept(null));
        assertEquals("Images", images.getDescription());

        DirectoryFileFilter folders = new DirectoryFileFilter();
        assertTrue(folders.accept(folder));
        assertFalse(folders.accept(png));
        assertEquals("Folders", folders.getDescription());
    }

    @Test
    void aFormatGivesItsFileTypeEntriesToBothKindsOfDialog() throws Exception {
        final List<CategoryFileFilter> entries = new ArrayList<>();
        final List<FileFilter2> extensions = new ArrayList<>();
        // Adds one entry to each list and returns the entry it added.
        final CategoryFileFilter entry = UnitSystem.DEFAULT.buildItems(entries, extensions);
        assertEquals(List.of(entry), entries);
        // The default format's extension is "none".
        assertEquals(List.of(new ExtensionFileFilter("none")), extensions);
        assertTrue(entry.accept(Files.createFile(dir.resolve("a.none")).toFile()));
        assertFalse(entry.accept(Files.createFile(dir.resolve("a.txt")).toFile()));

        final List<FileChooser.ExtensionFilter> filters = new ArrayList<>();
        final List<String> patterns = new ArrayList<>();
        final FileChooser.ExtensionFilter filter = UnitSystem.DEFAULT.buildExtensionFilters(filters, patterns);
        // The JavaFX filter uses the glob form of the same extension.
        assertEquals(List.of("*.none"), filter.getExtensions());
        assertEquals(List.of(filter), filters);
        // Exporting in the default format reports false.
        assertFalse(UnitSystem.DEFAULT.export(dir.resolve("out.none").toFile(), new Node2(), new ImageSource(), null));
    }
}
