package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProgressPanelTest {

    @Test
    void showsAJobsProgressAndItsCancelButtonMarksItCancelled() throws Exception {
        // Swing components are built and clicked on the event thread. An assertion failure there
        // comes back out of invokeAndWait and fails the test.
        SwingUtilities.invokeAndWait(() -> {
            final ProgressPanel panel = new ProgressPanel();
            ProgressPanel.start(panel, "Reading");
            ProgressPanel.setProgressStatic(panel, 40);
            ProgressPanel.addProgressStatic(panel, 5);
            assertEquals("Reading", panel.getLabel().getText());
            assertEquals(45, panel.getProgressBar().getValue());
            // isActive reads false while the job runs and true once Cancel is clicked.
            assertFalse(ProgressPanel.isActive(panel));

            panel.getCancelButton().doClick();
            assertTrue(panel.isCancelled());
            assertTrue(ProgressPanel.isActive(panel));
        });
    }
}
