package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SplashFrameTest {

    @TempDir
    Path projectDir;

    /**
     * Collects every match at any depth, in depth-first order.
     */
    private static <T extends Component> List<T> find(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    private static List<String> texts(final Container root) {
        final List<String> texts = new ArrayList<>();
        find(root, JLabel.class).forEach(l -> texts.add(l.getText()));
        return texts;
    }

    @Test
    void showsTheProjectAndReportsProgressWhileLoading() throws Exception {
        final ProjectFile project = new ProjectFile(projectDir);
        project.setProjectName("Bridge survey");
        project.setVersion("2.3");
        final Settings settings = new Settings(new ProfileStore("default", "default"), "logs");
        SwingUtilities.invokeAndWait(() -> {
            // Status and progress are driven through the StatusReporter type. The cast gives
            // access to the window methods.
            final StatusReporter reporter = new SplashFrame(settings, "Starting", project);
            final SplashFrame splash = (SplashFrame) reporter;
            try {
                splash.setVisible(true);
                final List<String> shown = texts(splash.getContentPane());
                assertTrue(shown.contains("Bridge survey"), shown::toString);
                // The version label is the product name, a space and the project version.
                assertTrue(shown.contains(BuildInfo.productName + " 2.3"), shown::toString);

                reporter.setStatus("Loading the models");
                reporter.setProgress(0.25);
                // The status label is expected to carry a trailing space after the text.
                assertTrue(texts(splash.getContentPane()).contains("Loading the models "));
                final JProgressBar bar = find(splash.getContentPane(), JProgressBar.class).get(0);
                // Progress of 0.25 is expected to show as 25 on the bar.
                assertEquals(25, bar.getValue());

                reporter.hideWindow();
                assertFalse(splash.isVisible());
            } finally {
                // Disposed in finally, so a failed assertion does not leave the frame open.
                splash.dispose();
            }
        });
    }
}
