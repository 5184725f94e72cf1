package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectFileTest {

    @Test
    void createsAProjectInAFolderAndReadsTheSameProjectBack(@TempDir Path dir) {
        Path folder = dir.resolve("bridge");
        ProjectFile created = ProjectFile.create(folder, true);
        assertTrue(created.isValid());
        created.setLabel("Bridge survey");
        assertTrue(created.runDefaultPhase());

        ProjectFile reopened = ProjectFile.create(folder, true);
        // Creating the project again in the same folder reads it back. Equality and the label show
        // that runDefaultPhase wrote it.
        assertEquals(created, reopened);
        // getLocation(false) is the "survey" subfolder of the project folder.
        assertEquals(folder.resolve("survey").toString(), reopened.getLocation(false));
        assertEquals("Bridge survey", reopened.getLabel());
    }

    @Test
    void aProjectWhoseFolderCannotBeMadeIsNotWritten(@TempDir Path dir) throws IOException {
        // A regular file stands where a parent folder must be, so making the folder fails. The
        // project is then invalid and nothing is written.
        Path notAFolder = Files.createFile(dir.resolve("notes.txt"));
        ProjectFile project = ProjectFile.create(notAFolder.resolve("bridge"), true);
        assertFalse(project.isValid());
        assertFalse(project.fileExists());
    }

    @Test
    void aPlainProjectNeedsNoLicence(@TempDir Path dir) throws Exception {
        ProjectFile project = ProjectFile.create(dir.resolve("bridge"), true);
        // Without project.mys the project is not secured, so the check passes with no licence file
        // at all.
        assertTrue(project.applyLicense(settings(dir)));
        assertFalse(project.isAvailable());
    }

    @Test
    void aSecuredProjectWithoutLicenceFileIsRefused(@TempDir Path dir) throws Exception {
        ProjectFile project = securedProject(dir);
        assertRefusedWithMessage(project, settings(dir), "No licence");
    }

    @Test
    void aSecuredProjectsLicenceFileIsRefused(@TempDir Path dir) throws Exception {
        ProjectFile project = securedProject(dir);
        // Any text not signed by a key counts as an inactive licence.
        Files.writeString(project.getPath().resolve("bridge.lic"), "a licence text that no key signed");
        assertRefusedWithMessage(project, settings(dir), "Licence not activated");
        // A refused licence leaves no template behind.
        assertEquals(null, project.getTemplate());
    }

    private static Settings settings(Path dir) {
        // The profile data and logs both go under the test's temporary folder.
        return new Settings(new ProfileStore("alice", dir.resolve("data").toString()), dir.resolve("logs").toString());
    }

    private static ProjectFile securedProject(Path dir) throws IOException {
        ProjectFile project = ProjectFile.create(dir.resolve("bridge"), true);
        // Writing project.mys is what makes the project secured, so isAvailable turns true.
        Files.writeString(project.getPath().resolve("project.mys"), "secured content");
        assertTrue(project.isAvailable());
        return project;
    }

    /** Opening the project's licence shows the refusal message titled so, closed as the user would; then it throws. */
    private static void assertRefusedWithMessage(ProjectFile project, Settings settings, String title) throws Exception {
        // applyLicense does not return until the message is closed, so it runs on another thread
        // while this one finds and closes the dialog.
        CompletableFuture<Boolean> check = CompletableFuture.supplyAsync(() -> {
            try {
                return project.applyLicense(settings);
            } catch (LicenseException e) {
                // The supplier cannot throw the checked LicenseException, so it is wrapped here.
                // That is why the test looks at the cause of the cause.
                throw new IllegalStateException(e);
            }
        });
        JDialog message = awaitDialog(title);
        message.dispose();
        // The 10 s bound makes a check that never ends fail instead of hanging the build.
        ExecutionException e = assertThrows(ExecutionException.class, () -> check.get(10, TimeUnit.SECONDS));
        // get() throws ExecutionException around the IllegalStateException, which in turn wraps
        // the LicenseException.
        assertTrue(e.getCause().getCause() instanceof LicenseException, e.toString());
    }

    private static JDialog awaitDialog(String title) throws InterruptedException {
        // The dialog appears on another thread, so the list of windows is polled every 20 ms for
        // up to 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                // isShowing skips dialogs that earlier tests disposed but that Window.getWindows
                // still lists.
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog " + title);
    }
}
