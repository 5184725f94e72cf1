package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/** The keyframe editor: the project's sequences (entry groups) in tabs, and the clock that plays the timeline. */
public class MainWindow extends JFrame implements Context7 {

    private static final long serialVersionUID = 1L;
    /** The folder of the editor's icons. */
    private static final String ICON_FOLDER = "icons/";
    /** The files a sequence is saved to. */
    public static final FileFilter documentFileFilter = new FileNameExtensionFilter(
            Messages.get("keyframes.sequenceFile.filter"), "seq");
    /** The pixels a timeline scrolls by a step of its scroll bar. */
    public static final int scrollIncrement = 16;

    private final transient Scene scene;
    private final ArrayList<Group4> groups = new ArrayList<>();
    private final ArrayList<Route> routes = new ArrayList<>();
    private final JTabbedPane tabs = new JTabbedPane();
    private final ClockTask clockTask = new ClockTask();
    private final JLabel timeLabel = new JLabel();
    private final TimelineView timelineView;
    private final JScrollPane scrollPane;
    /** The editor's tabs by the names the commands select them with. */
    private final java.util.HashMap<String, Integer> tabIndexByName = new java.util.HashMap<>();
    private final ArrayList<TimelineGroup> entryGroups = new ArrayList<>();
    private final ArrayList<java.awt.Window> dialogs = new ArrayList<>();
    /** The entry tree dialog of the editor that is open. */
    final DialogHost dialogHost = new DialogHost();

    public MainWindow(final Scene scene) {
        super(Messages.get("keyframes.title"));
        this.scene = scene;
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        final JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        final JButton clock = new JButton(Messages.get("keyframes.clock"));
        clock.addActionListener(e -> {
            final TimerFrame frame = new TimerFrame(getClockTask(), this, Messages.get("keyframes.clock"));
            frame.pack();
            frame.setVisible(true);
        });
        toolBar.add(clock);
        toolBar.addSeparator();
        toolBar.add(timeLabel);
        updateCalendar();
        getContentPane().add(toolBar, BorderLayout.NORTH);
        final JButton newSequence = new JButton(Messages.get("keyframes.newSequence"));
        newSequence.addActionListener(e -> {
            final KeyframeDialog dialog = new KeyframeDialog(Messages.get("keyframes.newSequence"), this, null);
            addDialog(dialog);
            dialog.pack();
            dialog.setVisible(true);
        });
        toolBar.add(newSequence, 0);
        final JButton motionPath = new JButton(Messages.get("keyframes.motionPath"));
        motionPath.addActionListener(e -> {
            final ListFrame frame = new ListFrame(this, null);
            addDialog(frame);
            frame.setVisible(true);
        });
        toolBar.add(motionPath, 1);
        final JButton transition = new JButton(Messages.get("keyframes.transition"));
        transition.addActionListener(e -> {
            final Object[] items = getItems().stream().filter(Item2.class::isInstance).toArray();
            final Object item = javax.swing.JOptionPane.showInputDialog(this, Messages.get("keyframes.transition.item"),
                    Messages.get("keyframes.transition"), javax.swing.JOptionPane.QUESTION_MESSAGE, null, items, null);
            TransitionHelper.transition(this, (Item2) item);
        });
        toolBar.add(transition, 2);
        final JButton goToDate = new JButton(Messages.get("keyframes.goToDate"));
        goToDate.addActionListener(e -> {
            final DatePickerDialog picker = new DatePickerDialog(this, getCalendarView(), Messages.get("keyframes.goToDate"),
                    Messages.get("keyframes.goToDate.message"));
            picker.setVisible(true);
            if (picker.isConfirmed()) {
                final java.util.Calendar day = java.util.Calendar.getInstance();
                day.setTime(picker.getDate());
                getCalendarView().getCalendar().set(day.get(java.util.Calendar.YEAR),
                        day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DATE));
                getCalendarView().repaint();
            }
        });
        toolBar.add(goToDate, 3);
        timelineView = new TimelineView(this, null);
        scrollPane = new JScrollPane(timelineView);
        scrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
        timelineView.setScrollPane(scrollPane);
        tabs.addTab(Messages.get("keyframes.sequences"), scrollPane);
        tabIndexByName.put("Timeline", 0);
        getContentPane().add(tabs, BorderLayout.CENTER);
        setSize(640, 480);
    }

    /** Closes the editor and its dialogs; its clock stops. */
    @Override
    public void dispose() {
        clockTask.setRunning(false);
        for (final java.awt.Window dialog : dialogs) {
            dialog.dispose();
        }
        super.dispose();
    }

    /** The timeline of all sequences, the editor's first tab. */
    public TimelineView getCalendarView() {
        return timelineView;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    public java.util.HashMap<String, Integer> getTabIndexByName() {
        return tabIndexByName;
    }

    @Override
    public ArrayList<TimelineGroup> getGroups() {
        return entryGroups;
    }

    /** The items a track can move: those of the session's state and those the tools made. */
    @Override
    public ArrayList<Node3> getItems() {
        final ArrayList<Node3> items = new ArrayList<>();
        if (scene.getDefaultNode() != null) {
            items.addAll(scene.getDefaultNode().getItems());
        }
        for (final Item2 item : Environment.getInstance().getItems()) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void addDialog(final java.awt.Window dialog) {
        dialogs.add(dialog);
    }

    @Override
    public void addSequence(final Group4 sequence) {
        groups.add(sequence);
        timelineView.refresh();
    }

    @Override
    public void updateSequence(final Group4 sequence) {
        timelineView.refresh();
    }

    @Override
    public void refreshNode(final Group4 sequence) {
        timelineView.refresh();
    }

    @Override
    public void removeItem(final SceneNode track) {
        track.getOwner().getChildren().remove(track);
        timelineView.refresh();
    }

    /** The track no longer moves an item. */
    @Override
    public void detachNode(final SceneNode track) {
        track.setTarget(null);
        timelineView.refresh();
    }

    /** A copy of the sequence (name, label, start, transform), added after it. */
    @Override
    public Entity cloneNode(final Entity sequence) {
        final Group4 original = (Group4) sequence;
        final Group4 copy = new Group4(this, original.getName(), original.getLabel(),
                original.getStartCalendar().getTimeInMillis(), original.getTransform());
        groups.add(groups.indexOf(original) + 1, copy);
        timelineView.refresh();
        return copy;
    }

    @Override
    public void deleteNode(final Group4 sequence) {
        groups.remove(sequence);
        timelineView.refresh();
    }

    /** The other sequences with a track linked to one of the sequence's tracks. */
    @Override
    public java.util.List<Group4> findLinks(final Group4 sequence) {
        final ArrayList<Group4> links = new ArrayList<>();
        for (final Group4 other : groups) {
            for (final Entity track : other.getChildren()) {
                if (other != sequence && !links.contains(other)) {
                    for (final Entity linked : track.getOutputs()) {
                        if (linked.getOwner() == sequence) {
                            links.add(other);
                        }
                    }
                }
            }
        }
        return links;
    }

    /** Times the sequence's tracks that follow a route: from the sequence's start (or their link) plus their offset. */
    @Override
    public void prepareNode(final Group4 sequence) {
        for (final SceneNode track : sequence.getMembers()) {
            if (track.getTimeline() != null) {
                track.updateTiming();
            }
        }
    }

    @Override
    public void selectNode(final Group4 sequence) {
        timelineView.getSelection().node = sequence;
        timelineView.refresh();
    }

    @Override
    public void setNodeVisible(final Group4 sequence, final boolean visible) {
        sequence.setExpanded(visible);
        timelineView.refresh();
    }

    /** The application context the editor works in. */
    public AppContext getConfig() {
        return AppContext.getContext();
    }

    /** The controller of the editor's dialogs: this window. */
    public Context7 getController() {
        return this;
    }

    @Override
    public Scene getFocusHandler() {
        return scene;
    }

    @Override
    public ArrayList<Group4> getEntryGroups() {
        return groups;
    }

    /** The program's routes, those made in New route; a list of the editor's own in a scene without them. */
    @Override
    public ArrayList<Route> getRoutes() {
        return scene instanceof AppContext2 context ? context.getRoutes().getRoutes() : routes;
    }

    private final NodeActions nodeActions = new NodeActions();
    private final TrackEditor trackEditor = new TrackEditor();

    /** The commands of the tracks in the node list. */
    public NodeActions getNodeActions() {
        return nodeActions;
    }

    /** The editor of a track's properties. */
    public TrackEditor getTrackEditor() {
        return trackEditor;
    }

    /** The editor's tabs. */
    public JTabbedPane getTabs() {
        return tabs;
    }

    /** The clock that plays the timeline at the interval the clock window sets. */
    public ClockTask getClockTask() {
        return clockTask;
    }

    /** Shows the clock's playback time. */
    public void updateCalendar() {
        final long time = clockTask.getTime();
        timeLabel.setText(String.format("%s %d:%02d:%02d.%03d", Messages.get("keyframes.time"), time / 3_600_000,
                time / 60_000 % 60, time / 1000 % 60, time % 1000));
    }

    /** The name of an icon: the last segment of its path. */
    public String getLastSegment(final String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The folder of the editor's icons joined with a folder name. */
    public String getJoinedName(final String name) {
        return ICON_FOLDER + name + "/";
    }

    /** The playback clock: each tick of a Swing timer, whose delay is the interval's amount in its unit, moves the
     * playback time one step on. */
    public class ClockTask implements IntervalListener {

        private final Timer timer = new Timer(1000, e -> step(1));
        private final ArrayList<Group4> groups = new ArrayList<>();
        private int amount = 1;
        private TimeUnit2 unit = TimeUnit2.SECONDS;
        private long time;

        @Override
        public void onIntervalChanged(final int amount) {
            this.amount = amount;
            timer.setDelay((int) TimeUnit2.length(amount, unit));
        }

        @Override
        public void onUnitChanged(final TimeUnit2 unit) {
            this.unit = unit;
            timer.setDelay((int) TimeUnit2.length(amount, unit));
        }

        /** The playback interval in milliseconds. */
        public int getInterval() {
            return timer.getDelay();
        }

        /** The playback time in milliseconds. */
        public long getTime() {
            return time;
        }

        /** Moves the playback time on (or back, for a negative count) by steps of the interval. */
        public void step(final int steps) {
            time = Math.max(0, time + (long) steps * timer.getDelay());
            play();
            updateCalendar();
        }

        /** Moves the tracks of the sequences being edited to the playback time. */
        private void play() {
            for (final Group4 group : groups) {
                final long start = group.getStartCalendar().getTimeInMillis();
                for (final Entity track : group.getChildren()) {
                    ((SceneNode) track).sampleAt(start, start + time, null, false);
                }
            }
            timelineView.repaint();
        }

        /** Moves the playback time back to the start. */
        public void rewind() {
            time = 0;
            play();
            updateCalendar();
        }

        /** Starts or stops the playback. */
        public void setRunning(final boolean running) {
            if (running) {
                timer.start();
            } else {
                timer.stop();
            }
        }

        public boolean isRunning() {
            return timer.isRunning();
        }

        /** Whether the sequences played may change: not while the clock runs. */
        @Override
        public boolean isAvailable() {
            return !timer.isRunning();
        }

        @Override
        public void addGroup(final Group4 group) {
            prepareNode(group);
            groups.add(group);
        }

        @Override
        public void removeGroup(final Group4 group) {
            groups.remove(group);
        }
    }
}
