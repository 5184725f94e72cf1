package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;

class ValueSpinnerPanelTest {

    @Test
    void typingAndSpinningChangeThePointItReports() throws Exception {
        // Swing components must be built and driven on the event dispatch thread. invokeAndWait
        // wraps anything thrown here in an InvocationTargetException, so a failed assertion still
        // fails the test.
        SwingUtilities.invokeAndWait(() -> {
            final ValueSpinnerPanel panel = new ValueSpinnerPanel("Offset");
            final JFrame frame = new JFrame();
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
            try {
                final List<Point3d> reported = new ArrayList<>();
                panel.addListener(reported::add);
                final List<JSpinner> spinners = find(panel, JSpinner.class);
                assertEquals(3, spinners.size());
                // If the panel has no toggle button, get(0) throws and the test fails.
                assertNotNull(find(panel, JToggleButton.class).get(0).getIcon());

                // type 2.5 into y
                final JSpinner.DefaultEditor yEditor = (JSpinner.DefaultEditor) spinners.get(1).getEditor();
                yEditor.getTextField().setText("2.5");
                // setText alone does not change the spinner's value. commitEdit parses the text
                // into the model and throws ParseException if it cannot.
                yEditor.getTextField().commitEdit();
                // spin x up by one step (0.5) and z down by one
                arrow(spinners.get(0), "Spinner.nextButton").doClick();
                arrow(spinners.get(2), "Spinner.previousButton").doClick();

                // These values assume the panel starts at the origin with a step of 0.5: x = 0 +
                // 0.5 and z = 0 − 0.5.
                final Point3d expected = new Point3d(0.5, 2.5, -0.5);
                // The last reported point must carry all three edits, so each notification holds
                // the whole point, not only the axis that changed.
                assertEquals(expected, reported.get(reported.size() - 1));
                assertEquals(expected, panel.getValue());

                // setValue must both refresh the editors' text and notify listeners.
                panel.setValue(new Point3d(1, 2, 3));
                assertEquals("3", ((JSpinner.DefaultEditor) spinners.get(2).getEditor()).getTextField().getText());
                assertEquals(new Point3d(1, 2, 3), reported.get(reported.size() - 1));
            } catch (java.text.ParseException e) {
                throw new AssertionError(e);
            } finally {
                frame.dispose();
            }
        });
    }

    private static AbstractButton arrow(final JSpinner spinner, final String name) {
        // This relies on the look and feel naming the arrow buttons this way. Otherwise
        // orElseThrow fails the test.
        return find(spinner, AbstractButton.class).stream().filter(b -> name.equals(b.getName())).findFirst().orElseThrow();
    }

    /**
     * Depth-first, in component order. Spinner index 0, 1 and 2 are x, y and z only if the panel
     * adds them in that order.
     */
    private static <T> List<T> find(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container k) found.addAll(find(k, type));
        }
        return found;
    }
}
