package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogWriterTest {

    @Test
    void appendsAnEntryLineAndItsCountersToTheProfileLog(@TempDir Path dir) throws IOException {
        Settings settings = new Settings(new ProfileStore("alice", "/data/alice"), dir.resolve("logs").toString());
        // The call without counters starts the entry on a new line. The call with counters appends
        // its own time and the four counters to that same line, which is why the whole file
        // matches one line.
        assertTrue(LogWriter.writeEntry(settings, "scan.msz", null));
        assertTrue(LogWriter.writeEntry(settings, "scan.msz", new long[] { 1, 2, 3, 4 }));
        // The log is named after the profile, the version and the entry name.
        String log = Files.readString(dir.resolve("logs").resolve("alice_1.0-SNAPSHOT_scan.msz.log"));
        String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
        assertTrue(log.matches("\\R" + time + ";/data/alice;1.0-SNAPSHOT;UNDEFINED;scan.msz;" + time + ";1;2;3;4"), log);
    }
}
