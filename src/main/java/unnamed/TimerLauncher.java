package unnamed;

/** Opens the clock window on its own (its {@code main}), over a keyframe editor of the current scene. */
class TimerLauncher implements Runnable {

    @Override
    public void run() {
        final MainWindow window = new MainWindow(Scene.getInstance());
        final TimerFrame frame = new TimerFrame(window.getClockTask(), window, Messages.get("keyframes.clock"));
        frame.pack();
        frame.setVisible(true);
    }
}
