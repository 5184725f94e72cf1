package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CommandRunnerTest {

    @Test
    void readsTheMachineNameFromTheCommandOutput() throws IOException, InterruptedException {
        // Runs uname -n directly for the expected value, so the test needs a system with uname.
        Process uname = new ProcessBuilder("uname", "-n").start();
        // Trimmed to drop the newline the command ends its output with.
        String expected = new String(uname.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        uname.waitFor();
        assertEquals(expected, CommandRunner.readCommandOutput());
    }
}
