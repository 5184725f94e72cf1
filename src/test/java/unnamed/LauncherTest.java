package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the program as its start command does, in a JVM of its own. */
class LauncherTest {

    @TempDir
    Path home;

    /**
     * Runs the same java binary and class path as the test JVM, with user.home pointed at the temp
     * folder so the program's settings and logs are written there and nowhere else.
     */
    private Process start(final String libraryPath, final String... args) throws IOException {
        final List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.library.path=" + libraryPath, "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
                "unnamed.Launcher"));
        command.addAll(List.of(args));
        final ProcessBuilder builder = new ProcessBuilder(command);
        // Merging stderr into stdout leaves one pipe to drain, so the child cannot stall on a full
        // stderr pipe that nobody reads.
        builder.redirectErrorStream(true);
        return builder.start();
    }

    private static String finish(final Process process, final String input) throws Exception {
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing stdin gives the program end of input, which is what ends console mode here.
        process.getOutputStream().close();
        // Output is read before waitFor, so a child writing a lot cannot block on a full pipe
        // while the test waits for it to exit.
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
        return output;
    }

    @Test
    void withoutTheCadLibrariesItSaysSoAndExitsWithOne() throws Exception {
        // The empty temp folder as library path means the CAD native library cannot be linked; the
        // single newline answers the exit prompt.
        final Process process = start(home.toString());
        final String output = finish(process, "\n");
        assertEquals(1, process.exitValue(), output);
        assertTrue(output.contains("Cannot link the native library CadExCore:"), output);
        assertTrue(output.contains("Press Enter to exit..."), output);
    }

    @Test
    void consoleModeOpensTheProjectAnswersCommandsAndEndsWithTheInput() throws Exception {
        final Path project = home.resolve("survey");
        final Process process = start(new File("target/native").getAbsolutePath(), "console");
        // The first input line is the project folder, which does not exist yet and is expected to
        // be created with its project file; the rest are commands.
        final String output = finish(process, project + "\nversion\nfoo\n");
        assertEquals(0, process.exitValue(), output);
        assertTrue(output.contains("Starting Program..."), output);
        assertTrue(output.contains("Console started."), output);
        assertTrue(output.contains("Version: 1.0.0 (build 0, SNAPSHOT)"), output);
        assertTrue(output.contains("Unknown command: foo"), output);
        assertTrue(Files.isRegularFile(project.resolve("project.myp")), output);
        try (var logs = Files.list(home.resolve(".program/logs"))) {
            // The log name ends with the version and the project folder name, here "survey".
            assertTrue(logs.anyMatch(log -> log.getFileName().toString().endsWith("_1.0-SNAPSHOT_survey.log")), output);
        }
    }

    @Test
    void aSecuredProjectIsNotOpenedWithoutItsLicence() throws Exception {
        final Path project = Files.createDirectories(home.resolve("bridge"));
        Files.writeString(project.resolve("project.mys"), "secured content");
        final Process process = start(new File("target/native").getAbsolutePath(), "console");
        // Only the output is checked, not the exit value.
        final String output = finish(process, project + "\nversion\n");
        assertTrue(output.contains("The project " + project + " is not licensed: it is not opened."), output);
        assertFalse(output.contains("Console started."), output);
    }

    @Test
    void consoleEnterReopensTheLastProjectAndQuitEndsWithZero() throws Exception {
        final Path project = Files.createDirectories(home.resolve("last"));
        final Path data = home.resolve("Program/data/last");
        Files.createDirectories(home.resolve(".program"));
        // Seeds a profile list whose last used entry is this folder, so the empty first input line
        // reopens it.
        Files.writeString(home.resolve(".program/projects.xml"), "<profiles folder=\"\"><profile name=\"last\" location=\""
                + project + "\" path=\"" + data + "\" useExisting=\"false\" lastUsed=\"1\"/></profiles>");
        final Process process = start(new File("target/native").getAbsolutePath(), "console");
        final String output = finish(process, "\nquit\n");
        assertEquals(0, process.exitValue(), output);
        assertTrue(Files.isRegularFile(project.resolve("project.myp")), output);
    }
}
