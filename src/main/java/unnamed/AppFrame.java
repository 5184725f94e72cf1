package unnamed;

import javax.swing.JFrame;

/** The frame of a tool window that supplies it ({@link MainFrame2}). */
public class AppFrame extends JFrame {

    private final java.util.function.Supplier<JFrame> owner;

    public AppFrame(final java.util.function.Supplier<JFrame> owner) {
        this.owner = owner;
    }
}
