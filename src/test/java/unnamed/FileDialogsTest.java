package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.stage.FileChooser.ExtensionFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The native (GTK) file dialog, driven with xdotool: the path is typed into its location field. */
class FileDialogsTest {

    @TempDir
    Path dir;

    @Test
    void nativeDialogGivesTheFileTypedIntoItAndTheChosenType() throws Exception {
        final File file = Files.createFile(dir.resolve("part.txt")).toFile();
        final ExtensionFilter text = new ExtensionFilter("Text", "*.txt");
        // The call blocks until the dialog closes, so it runs off the test thread while xdotool
        // drives the dialog.
        final CompletableFuture<FileSelection> selection = CompletableFuture.supplyAsync(() -> FileDialogs
                .openFileWithFilters(DialogMode2.OPEN_ONE, dir.toFile(), "Pick a part", List.of(text), text,
                        Messages.defaultText));
        String window = "";
        // Polls up to 100 times, 100 ms apart; the anchored pattern matches only the exact title.
        for (int i = 0; i < 100 && window.isEmpty(); i++) {
            Thread.sleep(100);
            window = xdotool("search", "--onlyvisible", "--name", "^Pick a part$");
        }
        // xdotool may print several window ids separated by whitespace; the first is used.
        window = window.split("\\s+")[0];
        Thread.sleep(500); // the dialog takes keys once GTK has realised its widgets
        xdotool("windowfocus", "--sync", window);
        // Ctrl+L opens the location field that the path is typed into.
        xdotool("key", "--window", window, "ctrl+l");
        xdotool("type", "--window", window, file.getAbsolutePath());
        xdotool("key", "--window", window, "Return");
        Thread.sleep(500);
        xdotool("key", "--window", window, "Return");
        final FileSelection chosen = selection.get(20, TimeUnit.SECONDS);
        assertEquals(List.of(file), chosen.getFiles());
        assertEquals(text, chosen.getExtensionFilter());
    }

    /**
     * Returns xdotool's trimmed output with errors merged in; the exit status is not looked at.
     */
    private static String xdotool(final String... args) throws Exception {
        final String[] command = new String[args.length + 1];
        command[0] = "xdotool";
        System.arraycopy(args, 0, command, 1, args.length);
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waiting, so a full pipe cannot hold the process up.
        final String out = new String(process.getInputStream().readAllBytes()).trim();
        process.waitFor();
        return out;
    }
}
