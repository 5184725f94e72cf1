package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.jogamp.vecmath.Point2d;
import org.junit.jupiter.api.Test;

/** Routes: the route window with its waypoint table listener, and measurement keys. */
class RoutesTest {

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

    private static AbstractButton button(final Container root, final String text) {
        return find(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    private static <T extends Window> T awaitWindow(final Class<T> type, final Predicate<T> test) throws Exception {
        final long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (final Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) {
                    return type.cast(w);
                }
            }
            EventQueue.invokeAndWait(() -> { });
        }
        throw new AssertionError("no window");
    }

    private static RouteDialog onEdt(final Project project, final Route route) throws Exception {
        final RouteDialog[] dialog = new RouteDialog[1];
        EventQueue.invokeAndWait(() -> dialog[0] = new RouteDialog(project, route));
        return dialog[0];
    }

    private static void rightClick(final RouteDialog dialog, final int row, final int column) throws Exception {
        EventQueue.invokeAndWait(() -> dialog.table.changeSelection(row, column, false, false));
        final MouseEvent press = new MouseEvent(dialog.table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false,
                MouseEvent.BUTTON3);
        EventQueue.invokeLater(() -> {
            for (final java.awt.event.MouseListener l : dialog.table.getMouseListeners()) {
                if (l instanceof AmountEditListener) {
                    l.mousePressed(press);
                }
            }
        });
    }

    private static Route routeOf(final Project project, final long... durations) {
        final Route route = new Route(project, 1, "R");
        for (int i = 0; i < durations.length; i++) {
            route.addAccount(new Account(i + 1, route, i, 0, 0, 0f, "", durations[i], "n" + i));
        }
        project.addRoute(route);
        return route;
    }

    @Test
    void newRouteGetsTheNextNumberAndKeepsTheAddedWaypoint() throws Exception {
        final Project project = new Project(null);
        routeOf(project);
        final RouteDialog dialog = onEdt(project, null);
        final List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
        assertEquals("Route 2", fields.get(0).getText());
        EventQueue.invokeAndWait(() -> {
            fields.get(1).setText("1.5");
            fields.get(2).setText("2");
            fields.get(3).setText("3");
            fields.get(4).setText("90");
            fields.get(5).setText("2");
            find(dialog.getContentPane(), JComboBox.class).get(1).setSelectedItem(TimeUnit2.MINUTES);
            fields.get(6).setText("gate");
            button(dialog.getContentPane(), "Add waypoint").doClick();
            button(dialog.getContentPane(), "Create").doClick();
        });
        assertEquals(2, project.getRoutes().size());
        final Route created = project.getRoutes().get(1);
        assertEquals("Route 2", created.getName());
        final Account a = created.getAccounts().get(0);
        assertEquals(120_000, a.getDuration());
        assertEquals(Math.PI / 2, a.getAngle(), 1e-6);
        assertEquals(1.5f, a.getPosition().x);
        assertEquals(1, dialog.tableModel.getRowCount());
        assertEquals(FormUtils.formatDuration(120_000), dialog.tableModel.getValueAt(0, 6));
        EventQueue.invokeAndWait(dialog::dispose);
    }

    @Test
    void rightClickOnIdDeletesAndRenumbers() throws Exception {
        final Project project = new Project(null);
        final Route route = routeOf(project, 1000, 2000, 3000);
        final RouteDialog dialog = onEdt(project, route);
        rightClick(dialog, 0, 0);
        final JDialog confirm = awaitWindow(JDialog.class, d -> "Delete waypoint".equals(d.getTitle()));
        EventQueue.invokeAndWait(() -> button(confirm, "Yes").doClick());
        EventQueue.invokeAndWait(() -> { });
        assertEquals(2, route.getAccounts().size());
        assertEquals(2, dialog.tableModel.getRowCount());
        assertEquals(0, route.getAccounts().get(0).getId());
        assertEquals(1, route.getAccounts().get(1).getId());
        assertEquals(0, dialog.tableModel.getValueAt(0, 0));
        assertEquals(2000, route.getAccounts().get(0).getDuration());
        EventQueue.invokeAndWait(dialog::dispose);
    }

    @Test
    void durationIsSetAddedOrSubtractedInTheChosenUnit() throws Exception {
        final Project project = new Project(null);
        final Route route = routeOf(project, 60_000);
        final RouteDialog dialog = onEdt(project, route);
        final String[][] steps = { { "Add", "30", "SECONDS" }, { "Subtract", "1", "MINUTES" }, { "Set", "2", "HOURS" } };
        final long[] expected = { 90_000, 30_000, 7_200_000 };
        for (int i = 0; i < steps.length; i++) {
            final String[] step = steps[i];
            rightClick(dialog, 0, 6);
            final JFrame frame = awaitWindow(JFrame.class, f -> "Change the duration".equals(f.getTitle()));
            EventQueue.invokeAndWait(() -> {
                find(frame.getContentPane(), JTextField.class).get(0).setText(step[1]);
                final List<JComboBox> boxes = find(frame.getContentPane(), JComboBox.class);
                boxes.get(0).setSelectedItem(TimeUnit2.valueOf(step[2]));
                boxes.get(1).setSelectedItem(step[0]);
                button(frame.getContentPane(), "Apply").doClick();
            });
            assertEquals(expected[i], route.getAccounts().get(0).getDuration(), step[0]);
            assertEquals(FormUtils.formatDuration(expected[i]), dialog.tableModel.getValueAt(0, 6));
            EventQueue.invokeAndWait(frame::dispose);
        }
        EventQueue.invokeAndWait(dialog::dispose);
    }

    @Test
    void keysBuildAndParseBack() {
        final String key = LookupKey.buildKey("width", 2, 7, true, false, false, true, false);
        final LookupKey parsed = new LookupKey(key);
        assertEquals("width", parsed.baseKey);
        assertEquals(2, parsed.variant);
        assertEquals(7, parsed.number);
        assertTrue(parsed.hasFlag && parsed.hasTag);
        assertEquals(-1, LookupKey.parseNumber(LookupKey.buildKey("width", -1, -1, false, false, false, false, false)));
        assertNotNull(LookupKey.prefixedName("width"));
    }

    @Test
    void valuesAreClassifiedIntoRangesAnglesModuloPi() {
        final Settings2 settings = new Settings2();
        settings.put(LookupKey.buildKey("width", 1, -1, false, false, false, false, false), 5.0);
        settings.put(LookupKey.buildKey("angle", -1, 3, false, false, false, false, false), -3.0);
        assertEquals(1, LookupKey.classify(settings, "width", 1, -1, new Point2d(4, 6)));
        assertEquals(0, LookupKey.classify(settings, "width", 1, -1, new Point2d(6, 8)));
        // a variant without a value of its own falls back to the plain key
        settings.put(LookupKey.buildKey("width", -1, -1, false, false, false, false, false), 10.0);
        assertEquals(1, LookupKey.classify(settings, "width", 2, -1, new Point2d(9, 11)));
        // -3 rad is the same direction as pi - 3 (0.14 rad)
        assertEquals(1, LookupKey.classify(settings, "angle", -1, 3, new Point2d(0.1, 0.2)));
        assertEquals(-1, LookupKey.classify(settings, "height", -1, -1, new Point2d(0, 1)));
        assertEquals(-1, LookupKey.classify(null, "width", 1, -1, new Point2d(4, 6)));
    }
}
