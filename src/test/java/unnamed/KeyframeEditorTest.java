package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jogamp.vecmath.Matrix4f;

import org.junit.jupiter.api.Test;

class KeyframeEditorTest {

    /** A scene of its own: the keyframe editor's focus handler. */
    private static final Scene SCENE = Scene.getInstance() != null ? Scene.getInstance() : new Scene() {
    };

    private static <T extends Component> List<T> find(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container container) {
                found.addAll(find(container, type));
            }
        }
        return found;
    }

    private static JButton button(final Container root, final String text) {
        return find(root, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    @Test
    void theEditorListsItsSequencesAndItsClockWindowSetsThePlaybackInterval() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            window.getEntryGroups().add(new Group4());
            assertSame(window, window.getController());
            assertSame(SCENE, window.getController().getFocusHandler());
            window.setVisible(true);
            button(window.getContentPane(), "Clock").doClick();
            TimerFrame clock = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof TimerFrame frame && frame.isVisible()) {
                    clock = frame;
                }
            }
            final List<JSlider> sliders = find(clock.getContentPane(), JSlider.class);
            sliders.get(0).setValue(5); // amount
            assertEquals(5000, window.getClockTask().getInterval());
            sliders.get(1).dispatchEvent(new KeyEvent(sliders.get(1), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT,
                    KeyEvent.CHAR_UNDEFINED)); // unit: the right arrow key moves it from seconds to minutes
            assertEquals(300_000, window.getClockTask().getInterval());
            assertTrue(find(clock.getContentPane(), JLabel.class).stream()
                    .anyMatch(l -> l.getText().startsWith("Interval: 5") && l.getText().endsWith(" minutes per step")));
            clockButton(clock, FourthToggleAction.class).doClick(); // next
            clockButton(clock, FourthToggleAction.class).doClick();
            assertEquals(600_000, window.getClockTask().getTime());
            assertTrue(find(window.getContentPane(), JLabel.class).stream().anyMatch(l -> "Time 0:10:00.000".equals(l.getText())));
            clockButton(clock, SecondToggleAction.class).doClick(); // previous
            assertEquals(300_000, window.getClockTask().getTime());
            clockButton(clock, FirstToggleAction.class).doClick();
            assertEquals(0, window.getClockTask().getTime());
            button(clock.getContentPane(), "OK").doClick();
            assertFalse(clock.isVisible());
            clock.dispose();
            window.dispose();
        });
    }

    @Test
    void aTransitionCopiesTheItemIntoAHalfTransparentActiveItemTheEditorCanMoveAndHidesTheOriginal() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final Item2 parent = new Item2(7, 2);
            parent.setProperty("name", "crane", true);
            final org.jogamp.vecmath.Matrix4d placed = new org.jogamp.vecmath.Matrix4d();
            placed.setIdentity();
            placed.setTranslation(new org.jogamp.vecmath.Vector3d(1, 2, 3));
            parent.applyTransform(placed);
            parent.setActive(true, true);
            parent.setSelected(true, true);

            TransitionHelper.transition(window, parent);

            assertFalse(parent.isActive());
            assertFalse(parent.isVisible());
            assertFalse(parent.isSelected());
            final Item2 copy = Environment.getInstance().getItems().get(Environment.getInstance().getItems().size() - 1);
            assertTrue(copy != parent);
            assertTrue(window.getItems().contains(copy));
            assertEquals("crane", copy.getName());
            assertEquals("crane", copy.getProperty("transition.parent"));
            assertEquals(new org.jogamp.vecmath.Point3d(1, 2, 3), copy.getLocation());
            assertEquals(0.5f, copy.getOpacity());
            assertTrue(copy.isActive() && copy.isVisible() && copy.isSelected());
            Environment.getInstance().getItems().remove(copy);
            window.dispose();
        });
    }

    @Test
    void aTransitionOfADrawnCircleHidesItsLineAndDrawsAHalfTransparentCopy() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final CurveGraphic circle = new CurveGraphic(null, null);
            circle.setOrigin(new org.jogamp.vecmath.Point3d(1, 2, 0), null, false);
            circle.setScale(3, false);
            circle.render(null, null);

            TransitionHelper.transition(window, circle);

            assertFalse(circle.getShape().getAppearance().getRenderingAttributes().getVisible());
            final CurveGraphic copy = (CurveGraphic) Environment.getInstance().getItems()
                    .get(Environment.getInstance().getItems().size() - 1);
            assertEquals(3f, copy.getValue(false));
            assertEquals(0.5f, copy.getShape().getAppearance().getTransparencyAttributes().getTransparency());
            Environment.getInstance().getItems().remove(copy);
            window.dispose();
        });
    }

    @Test
    void aTransitionWithoutAnItemOrEditorDoesNothing() {
        final Item2 parent = new Item2(8, 2);
        TransitionHelper.transition(null, parent);
        assertTrue(parent.isVisible());
    }

    private static AbstractButton clockButton(final TimerFrame clock, final Class<?> action) {
        return find(clock.getContentPane(), AbstractButton.class).stream()
                .filter(b -> action.isInstance(b.getAction())).findFirst().orElseThrow();
    }

    @Test
    void theClockPlaysTheTimelineStepByStepUntilStopped() throws Exception {
        final AtomicReference<MainWindow> window = new AtomicReference<>();
        final AtomicReference<AbstractButton> play = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            window.set(new MainWindow(SCENE));
            final TimerFrame clock = new TimerFrame(window.get().getClockTask(), window.get(), "Clock");
            final List<JSlider> sliders = find(clock.getContentPane(), JSlider.class);
            sliders.get(1).setValue(TimeUnit2.MILLISECONDS.ordinal());
            sliders.get(0).setValue(20);
            play.set(clockButton(clock, ThirdToggleAction.class));
            assertTrue(window.get().getClockTask().isAvailable());
            play.get().doClick();
            assertTrue(play.get().isSelected());
            assertFalse(window.get().getClockTask().isAvailable());
        });
        final long deadline = System.currentTimeMillis() + 10_000;
        while (window.get().getClockTask().getTime() < 60 && System.currentTimeMillis() < deadline) {
            SwingUtilities.invokeAndWait(() -> { });
        }
        SwingUtilities.invokeAndWait(() -> {
            play.get().doClick();
            assertFalse(window.get().getClockTask().isRunning());
            final long stopped = window.get().getClockTask().getTime();
            assertTrue(stopped >= 60 && stopped % 20 == 0, "time " + stopped);
            window.get().dispose();
        });
    }

    @Test
    void aDialogOfTheEditorBuildsItsPanelsAndClosesOnOk() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final BaseDialog dialog = new BaseDialog("Sequence", window, (byte) 7);
            dialog.buildUi();
            assertSame(SCENE, dialog.getScene());
            assertEquals("<html><body><b>Help</b><br>Shows this window's help.</body></html>", dialog.buildDescription());
            dialog.setVisible(true);
            button(dialog.getContentPane(), "OK").doClick();
            assertFalse(dialog.isVisible());
            dialog.setVisible(true);
            button(dialog.getContentPane(), "Cancel").doClick();
            assertFalse(dialog.isVisible());
            dialog.dispose();
            window.dispose();
        });
    }

    @Test
    void anActionRunLaterGetsACommandEvent() {
        final AtomicReference<ActionEvent> seen = new AtomicReference<>();
        new ActionRunnable(new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                seen.set(e);
            }
        }).run();
        assertTrue(seen.get() instanceof CommandEvent);
        assertEquals(ActionEvent.ACTION_PERFORMED, seen.get().getID());
    }

    private static Matrix4f identity() {
        final Matrix4f m = new Matrix4f();
        m.setIdentity();
        return m;
    }

    /** A sequence of the editor with one track, named Door, moving a fresh item. */
    private static SceneNode sequenceWithTrack(final MainWindow window, final String name) {
        final Group4 sequence = new Group4(window, name, "", 0L, identity());
        final SceneNode track = new SceneNode(sequence, window);
        track.setName("Door");
        final Item2 item = new Item2(7, 1);
        item.setProperty("name", "door", false);
        track.setTarget(item);
        sequence.getChildren().add(track);
        window.addSequence(sequence);
        return track;
    }

    /** Answers the next option dialog that shows, while the code that shows it waits on the event thread. */
    private static void answer(final String... buttonTexts) {
        final Timer timer = new Timer(20, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog dialog && dialog.isVisible()) {
                    find(dialog.getContentPane(), JButton.class).stream().filter(b -> List.of(buttonTexts).contains(b.getText()))
                            .findFirst().ifPresent(b -> {
                                timer.stop();
                                b.doClick();
                            });
                }
            }
        });
        timer.start();
    }

    private static JMenuItem menuItem(final ContextMenu menu, final String text) {
        return find(menu, JMenuItem.class).stream().filter(i -> text.equals(i.getText())).findFirst().orElseThrow();
    }

    @Test
    void theEditorShowsEachSequenceAndItsTracksAsTimelineRows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            final TimelineView view = window.getCalendarView();
            assertEquals(List.of(track.getOwner(), track), view.getRows());
            view.setSize(800, view.getContentHeight());
            final BufferedImage image = new BufferedImage(800, view.getContentHeight(), BufferedImage.TYPE_INT_RGB);
            view.paint(image.createGraphics());
            assertSame(track.getOwner(), view.getRowAt(LayoutConstants.topOffset + 1));
            assertSame(track, view.getRowAt(track.getTop() + 1));
            int dark = 0;
            for (int x = 0; x < 200; x++) {
                for (int y = track.getTop(); y < track.getTop() + track.getViewMetrics().rowHeight; y++) {
                    dark += (image.getRGB(x, y) & 0xff) < 100 ? 1 : 0;
                }
            }
            assertTrue(dark > 10, "the track's header shows its name");
            window.dispose();
        });
    }

    @Test
    void aTrackAndASequenceOfferTheirCommandsAndRemoveAsksFirst() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            final Group4 sequence = track.getOwner();
            final ContextMenu trackMenu = new ContextMenu(window.getCalendarView(), track, 0, 0);
            for (String command : List.of("Edit track", "Edit item", "Add node", "Edit timeline", "Records", "Keyframes",
                    "Remove")) {
                assertNotNull(menuItem(trackMenu, command));
            }
            answer("No");
            menuItem(trackMenu, "Remove").doClick();
            assertEquals(List.of(track), sequence.getChildren());
            answer("Yes");
            menuItem(trackMenu, "Remove").doClick();
            assertTrue(sequence.getChildren().isEmpty());

            final ContextMenu sequenceMenu = new ContextMenu(window.getCalendarView(), sequence, 0, 0);
            menuItem(sequenceMenu, "Copy").doClick();
            assertEquals(2, window.getEntryGroups().size());
            assertEquals("Arrival", window.getEntryGroups().get(1).getName());
            answer("Yes", "OK"); // OK: a refusal
            menuItem(new ContextMenu(window.getCalendarView(), sequence, 0, 0), "Delete").doClick();
            assertFalse(window.getEntryGroups().contains(sequence)); // deleted though it has no tracks
            window.dispose();
        });
    }

    @Test
    void startingToEditASequenceOnTheClockNeedsARouteForEachTrack() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            answer("OK");
            ActionDialogs.a(window, track.getOwner(), true);
            assertFalse(track.getOwner().expanded);
            window.dispose();
        });
    }

    @Test
    void theClockMovesATracksItemAlongItsRoute() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            final Route route = new Route(window, 1, "Gate");
            route.addAccount(new Account(1, route, 10, 0, 0, 0, "a", 1000, ""));
            route.addAccount(new Account(2, route, 0, 0, 10, 0, "b", 1000, ""));
            track.setTimeline(route);
            ActionDialogs.a(window, track.getOwner(), true);
            window.getClockTask().step(1); // one second: the end of the first waypoint
            final Matrix4f placed = ((Item2) track.getTarget()).getMatrix();
            assertEquals(10f, placed.m03, 1e-3);
            assertEquals(0f, placed.m23, 1e-3);
            window.getClockTask().step(1);
            assertEquals(10f, ((Item2) track.getTarget()).getMatrix().m23, 1e-3);
            window.dispose();
        });
    }

    @Test
    void theKeyframeDialogCreatesANamedSequenceOnOk(@org.junit.jupiter.api.io.TempDir final Path dir) throws Exception {
        AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            button(window.getContentPane(), "New sequence").doClick();
            KeyframeDialog dialog = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof KeyframeDialog d && d.isVisible()) {
                    dialog = d;
                }
            }
            final List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
            fields.get(0).setText("Entrance");
            answer("Yes"); // no keyframes: save anyway
            button(dialog.getContentPane(), "OK").doClick();
            assertFalse(dialog.isVisible());
            assertEquals(1, window.getEntryGroups().size());
            assertEquals("Entrance", window.getEntryGroups().get(0).getName());
            dialog.dispose();

            final KeyframeDialog edit = new KeyframeDialog("Edit", window, window.getEntryGroups().get(0));
            find(edit.getContentPane(), JTextField.class).get(0).setText("Exit");
            find(edit.getContentPane(), javax.swing.JCheckBox.class).get(0).doClick(); // Translate motion: x, y, z
            find(edit.getContentPane(), JTextField.class).stream().filter(f -> "0.0".equals(f.getText())).findFirst()
                    .orElseThrow().setText("");
            answer("Yes"); // the empty X stops OK before the sequence is renamed
            assertThrows(NumberFormatException.class, () -> button(edit.getContentPane(), "OK").doClick());
            assertEquals("Entrance", window.getEntryGroups().get(0).getName());
            edit.dispose();
            window.dispose();
        });
    }

    @Test
    void theCurveSlidersMoveTheTracksItemLiveAndResetPutsItBack(@org.junit.jupiter.api.io.TempDir final Path dir)
            throws Exception {
        AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            track.getCurves().first.set("Offset X", true, true, -100, 100, 10);
            final Slider sliders = new Slider(window, track);
            final JSlider offsetX = find(sliders.getContentPane(), JSlider.class).get(0);
            offsetX.setValue(25);
            assertEquals(25f, ((Item2) track.getTarget()).getMatrix().m03, 1e-3);
            button(sliders.getContentPane(), "Reset").doClick();
            assertEquals(0f, ((Item2) track.getTarget()).getMatrix().m03, 1e-3);
            sliders.dispose();
            window.dispose();
        });
    }

    @Test
    void aKeyframeAddedInTheDialogBecomesATrackMovingTheChosenItem(@org.junit.jupiter.api.io.TempDir final Path dir)
            throws Exception {
        AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
        final Item2 item = new Item2(9, 1);
        item.setProperty("name", "gate", false);
        Environment.getInstance().addItem(item);
        try {
            SwingUtilities.invokeAndWait(() -> {
                final MainWindow window = new MainWindow(SCENE);
                final KeyframeDialog dialog = new KeyframeDialog("New", window, null);
                final ItemPropertiesPanel panel = find(dialog.getContentPane(), ItemPropertiesPanel.class).get(0);
                final javax.swing.JComboBox<?> items = find(panel, javax.swing.JComboBox.class).get(0);
                items.setSelectedItem("gate");
                find(panel, JTextField.class).get(0).setText("Gate track");
                find(panel, javax.swing.JCheckBox.class).stream().filter(c -> "More".equals(c.getText())).findFirst()
                        .orElseThrow().doClick();
                for (JTextField field : find(panel, JTextField.class)) {
                    if (field.getText().isEmpty()) {
                        field.setText("5");
                    }
                }
                button(dialog.getContentPane(), "Add").doClick();
                button(dialog.getContentPane(), "OK").doClick();
                final Group4 sequence = window.getEntryGroups().get(0);
                assertEquals(1, sequence.getChildren().size());
                final SceneNode track = (SceneNode) sequence.getChildren().get(0);
                assertEquals("Gate track", track.getName());
                assertSame(item, track.getTarget());
                window.getTrackEditor().edit(window, track); // the track's Edit command keeps its own name
                for (Window w : Window.getWindows()) {
                    if (w instanceof BaseDialog editor && editor.isVisible() && track.getLabel().equals(editor.getTitle())) {
                        assertEquals("Gate track",
                                find(find(editor.getContentPane(), ItemPropertiesPanel.class).get(0), JTextField.class).get(0).getText());
                        editor.dispose();
                    }
                }
                dialog.dispose();
                window.dispose();
            });
        } finally {
            Environment.getInstance().clearItems();
        }
    }

    @Test
    void theEntryOfASequenceGetsItsNameAndStartFromTheEntryDialog() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            final Group4 sequence = track.getOwner();
            ActionDialogs.b(window, sequence);
            EditDialog dialog = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof EditDialog d && d.isVisible()) {
                    dialog = d;
                }
            }
            find(dialog.getContentPane(), JTextField.class).get(0).setText("Morning");
            button(dialog.getContentPane(), "OK").doClick(); // no time chosen: the entry keeps its start
            assertEquals("Morning", sequence.getEntry().getName());
            assertEquals(1, sequence.getEntryCount());
            assertEquals(List.of(sequence.getEntry()), window.getGroups().get(0).getEntries()); // Assign to entry lists it
            dialog.dispose();
            window.dispose();
        });
    }

    @Test
    void aRecordAddedInTheRecordsWindowIsKeptByTheTrack() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            ActionDialogs.f(window, track);
            RecordFrame records = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof RecordFrame r && r.isVisible()) {
                    records = r;
                }
            }
            assertEquals("door", find(records.getContentPane(), JTextField.class).get(0).getText());
            find(records.getContentPane(), JTextField.class).get(1).setText("Opened");
            button(records.getContentPane(), "Add entry").doClick();
            assertEquals(1, track.getControllers().size());
            assertEquals("Opened", track.getControllers().get(0).getDescription());
            assertEquals(1, records.table.getRowCount());
            assertTrue(button(records.getContentPane(), "Start...").isEnabled());
            find(records.getContentPane(), javax.swing.JCheckBox.class).get(0).doClick();
            assertFalse(button(records.getContentPane(), "End...").isEnabled());
            records.dispose();
            window.dispose();
        });
    }

    @Test
    void aSequenceIsAssignedToTheEntryCheckedInTheEntryTree() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final Group4 sequence = sequenceWithTrack(window, "Arrival").getOwner();
            final TimelineGroup morning = new TimelineGroup("Morning");
            final TimelineEntry early = new TimelineEntry();
            early.setName("Early");
            morning.getEntries().add(early);
            window.getGroups().add(morning);
            ActionDialogs.a(window, sequence);
            TreeTableDialog tree = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof TreeTableDialog t && t.isVisible()) {
                    tree = t;
                }
            }
            final org.jdesktop.swingx.JXTreeTable table = tree.getTreeTable();
            table.expandAll();
            assertEquals("Early", table.getValueAt(1, 0));
            final java.awt.Rectangle cell = table.getCellRect(1, 1, true);
            for (java.awt.event.MouseListener l : table.getMouseListeners()) {
                l.mouseClicked(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
                        cell.x + 2, cell.y + 2, 1, false));
            }
            assertSame(early, sequence.getEntry());
            assertEquals(List.of(sequence), early.getMembers());
            tree.dispose();
            window.dispose();
        });
    }

    @Test
    void theKeyframesCommandListsTheSequencesTracks(@org.junit.jupiter.api.io.TempDir final Path dir) throws Exception {
        AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            final ContextMenu menu = new ContextMenu(window.getCalendarView(), track.getOwner(), 0, 0);
            menuItem(menu, "Keyframes").doClick();
            KeyframeDialog dialog = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof KeyframeDialog d && d.isVisible()) {
                    dialog = d;
                }
            }
            final javax.swing.JTable table = find(dialog.getContentPane(), javax.swing.JTable.class).get(0);
            assertEquals(1, table.getRowCount());
            assertEquals("Door", table.getValueAt(0, 1));
            assertEquals("Arrival", table.getValueAt(0, 2));
            dialog.dispose();
            window.dispose();
        });
    }

    @Test
    void aSavedSequenceFileStartsWithItsTagAndFormatThenTheSequenceAndItsTracks() throws Exception {
        final MainWindow[] window = new MainWindow[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow(SCENE));
        final SceneNode track = sequenceWithTrack(window[0], "Arrival");
        final Route route = new Route(window[0], 1, "Gate");
        route.addAccount(new Account(1, route, 10, 0, 0, 0, "a", 1000, ""));
        track.setTimeline(route);
        final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        track.getOwner().write(new DataSink(bytes), "sequence", "v1.5", null, false, null);
        final java.io.DataInputStream in = new java.io.DataInputStream(
                new java.io.ByteArrayInputStream(bytes.toByteArray()));
        assertEquals("sequence", in.readUTF());
        assertEquals("v1.5", in.readUTF());
        in.readUTF(); // id
        assertEquals("Arrival", in.readUTF());
        assertTrue(bytes.size() > 100, "the track follows: " + bytes.size());
        SwingUtilities.invokeAndWait(window[0]::dispose);
    }

    @Test
    void aSequenceWhoseTrackHasNoRouteSavesWhole() throws Exception {
        final MainWindow[] window = new MainWindow[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow(SCENE));
        final SceneNode track = sequenceWithTrack(window[0], "Arrival");
        final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        track.getOwner().write(new DataSink(bytes), "sequence", "v1.5", null, false, null);
        assertTrue(bytes.size() > 100, "the track follows: " + bytes.size());
        SwingUtilities.invokeAndWait(window[0]::dispose);
    }

    private static ItemEditorPanel openItemEditor(final ContextMenu trackMenu) {
        menuItem(trackMenu, "Edit item").doClick();
        ItemEditorPanel editor = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof ItemEditorPanel e && e.isVisible()) {
                editor = e;
            }
        }
        return editor;
    }

    @Test
    void theItemEditorAttachesTheTrackUnderTheParentChosenInItsCombo() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            final SceneNode lift = new SceneNode(track.getOwner(), window);
            lift.setName("Lift");
            track.getOwner().getChildren().add(lift);
            final ItemEditorPanel editor = openItemEditor(new ContextMenu(window.getCalendarView(), track, 0, 0));
            assertEquals("Lift", editor.nameCombo.getSelectedItem());
            button(editor.getContentPane(), "Attach").doClick();
            assertSame(lift, track.getParent());
            assertTrue(lift.getChildren().contains(track));
            assertFalse(editor.isVisible());
            editor.dispose();
            window.dispose();
        });
    }

    @Test
    void theItemEditorsActionPanelRadiosAndColumnToggleShowAndEnableTheirFields() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            final ItemEditorPanel editor = openItemEditor(new ContextMenu(window.getCalendarView(), track, 0, 0));
            final List<javax.swing.JRadioButton> radios = find(editor.getContentPane(), javax.swing.JRadioButton.class);
            assertFalse(editor.dependentField.isEnabled());
            radios.get(1).doClick(); // Part:
            assertTrue(editor.dependentField.isEnabled() && editor.dependentControl.isEnabled());
            radios.get(0).doClick(); // Whole item
            assertFalse(editor.dependentField.isEnabled() || editor.dependentControl.isEnabled());
            final javax.swing.JCheckBox columns = find(editor.getContentPane(), javax.swing.JCheckBox.class).stream()
                    .filter(c -> "Columns".equals(c.getText())).findFirst().orElseThrow();
            assertFalse(editor.hintLabel.isVisible());
            columns.doClick();
            assertTrue(editor.secondColumnCombo.isEnabled() && editor.hintLabel.isVisible());
            assertFalse(SwingUtilities.isDescendingFrom(editor.addButton, editor.getContentPane())); // no Add or Edit
            final javax.swing.JCheckBox actions = find(editor.getContentPane(), javax.swing.JCheckBox.class).stream()
                    .filter(c -> "Actions".equals(c.getText())).findFirst().orElseThrow();
            actions.doClick();
            assertFalse(SwingUtilities.isDescendingFrom(editor.actionPanel, editor.getContentPane()));
            actions.doClick();
            assertTrue(SwingUtilities.isDescendingFrom(editor.actionPanel, editor.getContentPane()));
            button(editor.getContentPane(), "Presets...").doClick();
            assertTrue(editor.detailDialog.isVisible());
            assertNotNull(editor.filterField);
            assertFalse(editor.enableCheck.isSelected());
            button(editor.getContentPane(), "Close").doClick();
            assertFalse(editor.isVisible());
            editor.detailDialog.dispose();
            editor.dispose();
            window.dispose();
        });
    }

    @Test
    void aKeyframeIsRemovedFromTheItemEditorsTableAfterConfirming() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            final Component3 keyframe = new Component3();
            keyframe.setName("k1");
            track.getKeyframes().add(keyframe);
            final ItemEditorPanel editor = openItemEditor(new ContextMenu(window.getCalendarView(), track, 0, 0));
            assertEquals(1, editor.table.getRowCount());
            assertEquals("k1", editor.table.getValueAt(0, 0));
            editor.table.changeSelection(0, 0, false, false);
            final java.awt.event.MouseEvent right = new java.awt.event.MouseEvent(editor.table,
                    java.awt.event.MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3);
            answer("No");
            editor.table.dispatchEvent(right);
            assertEquals(List.of(keyframe), track.getKeyframes());
            answer("Yes");
            editor.table.dispatchEvent(right);
            assertTrue(track.getKeyframes().isEmpty());
            assertEquals(0, editor.table.getRowCount());
            editor.dispose();
            window.dispose();
        });
    }

    @Test
    void goToDateShowsTheDayPickedInTheDatePickerOnTheTimeline() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final java.util.Calendar shown = window.getCalendarView().getCalendar();
            shown.set(2020, java.util.Calendar.MARCH, 3);
            answer("OK");
            button(window.getContentPane(), "Go to date").doClick(); // modal: returns once OK is pressed
            final java.util.Calendar today = java.util.Calendar.getInstance();
            assertEquals(today.get(java.util.Calendar.YEAR), shown.get(java.util.Calendar.YEAR));
            assertEquals(today.get(java.util.Calendar.DAY_OF_YEAR), shown.get(java.util.Calendar.DAY_OF_YEAR));
            window.dispose();
        });
    }

    @Test
    void theTransformWindowOfATrackWritesItsPositionPivotCurvesAndRoute(
            @org.junit.jupiter.api.io.TempDir final Path dir) throws Exception {
        AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
        SwingUtilities.invokeAndWait(() -> {
            final DesktopContext context = new DesktopContext();
            final MainWindow window = new MainWindow(context);
            final SceneNode track = sequenceWithTrack(window, "Arrival");
            final Route route = new Route(context.getRoutes(), 1, "Corridor");
            context.getRoutes().addRoute(route); // as New route's Save keeps it
            final ItemEditorPanel editor = openItemEditor(new ContextMenu(window.getCalendarView(), track, 0, 0));
            button(editor.getContentPane(), "Transform...").doClick();
            TransformEditPanel transform = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof TransformEditPanel t && t.isVisible()) {
                    transform = t;
                }
            }
            final List<JTextField> fields = find(transform.getContentPane(), JTextField.class);
            assertEquals("0.0", fields.get(0).getText()); // position x of an unmoved track
            fields.get(0).setText("5");
            fields.get(3).setText("7"); // pivot x
            final javax.swing.JCheckBox time = find(transform.getContentPane(), javax.swing.JCheckBox.class).stream()
                    .filter(c -> "Time".equals(c.getText())).findFirst().orElseThrow();
            time.doClick();
            final javax.swing.JCheckBox follow = find(transform.getContentPane(), javax.swing.JCheckBox.class).stream()
                    .filter(c -> "Follow the route".equals(c.getText())).findFirst().orElseThrow();
            follow.doClick();
            button(transform.getContentPane(), "OK").doClick();
            assertFalse(transform.isVisible());
            assertEquals(5f, track.getTransform().m03, 1e-6);
            assertEquals(2.0, track.getPivot().x, 1e-6);
            assertTrue(track.getCurves().sixth.checked);
            assertSame(route, track.getTimeline());
            transform.dispose();
            editor.dispose();
            window.dispose();
        });
    }

    @Test
    void theMotionPathWindowRecordsTheItemsMovesAsWaypointsAndSavesTheRoute() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(SCENE);
            final Item2 crate = new Item2(11, 1);
            crate.setName("crate", false);
            final org.jogamp.vecmath.Matrix4d start = new org.jogamp.vecmath.Matrix4d();
            start.setIdentity();
            crate.apply(start, null, false, true, true, true);
            Environment.getInstance().getItems().add(crate);
            try {
                window.setVisible(true);
                button(window.getContentPane(), "Motion path").doClick();
                ListFrame frame = null;
                for (Window w : Window.getWindows()) {
                    if (w instanceof ListFrame f && f.isVisible()) {
                        frame = f;
                    }
                }
                assertNotNull(frame);
                assertEquals("Motion path of group", frame.getTitle());
                final List<javax.swing.JComboBox> combos = find(frame.getContentPane(), javax.swing.JComboBox.class);
                combos.get(0).setSelectedItem("crate"); // the item: its place now is the path's start
                // the item moves by (2, 3, 4) and turns a quarter about z
                final org.jogamp.vecmath.Matrix4d moved = new org.jogamp.vecmath.Matrix4d();
                moved.rotZ(Math.PI / 2);
                moved.setTranslation(new org.jogamp.vecmath.Vector3d(2, 3, 4));
                crate.apply(moved, null, false, true, true, true);
                combos.get(1).setSelectedItem("Z");
                final List<JTextField> fields = find(frame.getContentPane(), JTextField.class);
                fields.get(1).setText("2");
                combos.get(2).setSelectedItem(TimeUnit2.SECONDS);
                fields.get(2).setText("lift");
                button(frame.getContentPane(), "Add point").doClick();

                final javax.swing.JTable table = frame.table;
                assertEquals(1, table.getRowCount());
                assertEquals(2.0, ((Number) table.getValueAt(0, 1)).doubleValue(), 1e-6);
                assertEquals(3.0, ((Number) table.getValueAt(0, 2)).doubleValue(), 1e-6);
                assertEquals(4.0, ((Number) table.getValueAt(0, 3)).doubleValue(), 1e-6);
                assertEquals(90.0, ((Number) table.getValueAt(0, 4)).doubleValue(), 1e-3);
                assertEquals("Z", table.getValueAt(0, 5));
                assertEquals("lift", table.getValueAt(0, 7));
                final Route route = frame.currentGroup;
                assertEquals(2000L, route.getAccounts().get(0).getDuration());
                button(frame.getContentPane(), "Add point").doClick(); // a right-click on the second row is for its point
                table.changeSelection(0, 0, false, false);
                final java.awt.Rectangle cell = table.getCellRect(1, 0, true);
                table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0L, 0,
                        cell.x + 2, cell.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
                final javax.swing.MenuElement[] shown = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
                assertSame(route.getAccounts().get(1), ((ContextMenu) shown[0]).source);
                javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();

                fields.get(0).setText("Lift the crate");
                button(frame.getContentPane(), "Save").doClick();
                assertFalse(frame.isVisible());
                assertTrue(window.getRoutes().contains(route));
                assertEquals("Lift the crate", route.getName());
                assertEquals(0f, crate.getMatrix().m03, 1e-6f); // the items are put back
            } finally {
                Environment.getInstance().getItems().remove(crate);
                window.dispose();
            }
        });
    }
}
