package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SceneDocumentTest {

    /**
     * The name is padded with spaces, yet both tests expect "Bridge", so the name must come back
     * trimmed on load.
     */
    private static final String DOCUMENT = "<scene_document_info><name> Bridge </name><title>Bridge scan</title>"
            + "<version>2.1</version><index>3</index><category>survey</category><visible>1</visible>"
            + "<position>1 2 3</position></scene_document_info>";

    @Test
    void aDocumentLoadsWithItsDataSourceAndIsSavedBack(@TempDir Path dir) throws Exception {
        ProjectFile project = ProjectFile.create(dir.resolve("bridge"), true);
        Path data = Files.createDirectories(dir.resolve("scan"));
        Files.writeString(data.resolve("a.pts"), "0 0 0");
        Files.writeString(data.resolve("b.pts"), "1 1 1");
        Path file = Files.writeString(dir.resolve("scene.xml"), DOCUMENT);

        SceneDocument document = new SceneDocument(project, file, data);
        // The identity function only waits for the load to finish. The timeout makes a load that
        // never completes fail the test instead of hanging it.
        document.applyAsync(loaded -> loaded).get(10, TimeUnit.SECONDS);

        assertTrue(document.isLoaded());
        assertEquals(1f, document.getProgress());
        assertEquals("Bridge", document.getName());
        assertEquals(-1.0, document.getTransform().getMin().x);
        assertEquals(3.0, document.getTransform().getMin().y);
        assertTrue(document.isSourceReady());
        assertEquals(2, document.getSourceItems().size());
        assertNotNull(document.createView(true));

        Path saved = dir.resolve("saved.xml");
        document.saveXml(saved.toString());
        assertTrue(Files.readString(saved).contains("<title>Bridge scan</title>"));
        // The reopened document is never loaded with applyAsync, so its name and transform must
        // already be read when it is constructed.
        SceneDocument reopened = new SceneDocument(project, saved, data);
        assertEquals("Bridge", reopened.getName());
        assertEquals(-1.0, reopened.getTransform().getMin().x);
    }

    @Test
    void aDocumentWhoseDataSourceIsMissingLoadsWithoutData(@TempDir Path dir) throws Exception {
        ProjectFile project = ProjectFile.create(dir.resolve("bridge"), true);
        Path file = Files.writeString(dir.resolve("scene.xml"), DOCUMENT);

        // The data path does not exist. The scene XML must still be read, while source data stays
        // null and no view is created.
        SceneDocument document = new SceneDocument(project, file, dir.resolve("missing"));
        document.applyAsync(loaded -> loaded).get(10, TimeUnit.SECONDS);

        assertEquals("Bridge", document.getName());
        assertFalse(document.isSourceAvailable());
        assertFalse(document.isSourceReady());
        assertNull(document.getSourceData());
        assertNull(document.createView(true));
    }
}
