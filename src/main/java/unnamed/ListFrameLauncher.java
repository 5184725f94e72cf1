package unnamed;

/** Opens the motion path window on its own (its {@code main}), for a new route, in a keyframe editor of its own. */
public class ListFrameLauncher implements Runnable {

    @Override
    public void run() {
        final Item2 item = new Item2(1, 1);
        item.setName("Item 1", false);
        Environment.getInstance().addItem(item);
        final ListFrame frame = new ListFrame(new MainWindow(new Scene()), null);
        frame.pack();
        frame.setVisible(true);
    }
}
