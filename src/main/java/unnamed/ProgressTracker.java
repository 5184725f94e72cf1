package unnamed;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/** A small window with the title, message and share done of a background task. */
public class ProgressTracker {

    private final JDialog dialog = new JDialog();
    private final JLabel message = new JLabel(" ");
    private final JProgressBar bar = new JProgressBar(0, 100);

    public ProgressTracker(final ProjectDialog owner) {
        dialog.getContentPane().add(message, BorderLayout.NORTH);
        dialog.getContentPane().add(bar, BorderLayout.CENTER);
        dialog.setSize(360, 90);
        dialog.setLocationRelativeTo(null);
    }

    private Stage[] stages = {};
    private int current;

    /** A tracker of the stages of a step within the parent stage. */
    public ProgressTracker(final Stage parent, final Stage[] stages) {
        this((ProjectDialog) null);
        this.stages = stages;
    }

    /** The stage under way; null when there are none. */
    public Stage getStage() {
        return stages.length == 0 ? null : stages[Math.min(current, stages.length - 1)];
    }

    /** Moves on to the next stage, shown with the name. */
    public void update(final NamedKey step) {
        if (current < stages.length) {
            setProgress(stages[current].getSize().getWidth() / 100f);
            current++;
        }
        setMessage(step.name());
    }

    public void setTitle(final String title) {
        SwingUtilities.invokeLater(() -> dialog.setTitle(title));
    }

    /** The share done, 0 to 1. */
    public void setProgress(final float share) {
        SwingUtilities.invokeLater(() -> bar.setValue(Math.round(share * 100)));
    }

    public void setMessage(final String text) {
        SwingUtilities.invokeLater(() -> message.setText(text));
    }

    public void open() {
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
    }

    public void close() {
        SwingUtilities.invokeLater(dialog::dispose);
    }

}
