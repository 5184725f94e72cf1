package unnamed;

/** Shows the {@link MessageFrame} (its demo main). */
public class MessageLauncher implements Runnable {

    @Override
    public void run() {
        new MessageFrame().setVisible(true);
    }
}
