package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3f;
import org.junit.jupiter.api.Test;

import net.miginfocom.swing.MigLayout;

class FormsAndEditorsTest {

    @Test
    void lengthCellEditorCommitsATypedLengthAndRefusesText() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // the table keeps lengths in metres: the editor takes a double and gives a quantity
            final JTable table = new JTable(new DefaultTableModel(new Object[][] {{1.5}}, new Object[] {"Length"}) {
                @Override
                public void setValueAt(final Object value, final int row, final int column) {
                    super.setValueAt(((Quantity<?>) value).to(LengthUnit.METRE).getValue(), row, column);
                }
            });
            final LengthCellEditor editor = new LengthCellEditor();
            table.getColumnModel().getColumn(0).setCellEditor(editor);

            assertTrue(table.editCellAt(0, 0));
            final JTextField field = (JTextField) table.getEditorComponent();
            assertEquals("1.5 m", field.getText());
            field.setText("250 cm");
            assertTrue(table.getCellEditor().stopCellEditing());
            assertEquals(2.5, (Double) table.getValueAt(0, 0), 1e-9);

            assertTrue(table.editCellAt(0, 0));
            field.setText("far");
            assertFalse(table.getCellEditor().stopCellEditing());
            assertEquals(Color.red, ((LineBorder) editor.valueModel.getComponent().getBorder()).getLineColor());
        });
    }

    @Test
    void comboBoxEditorCommitsTheChosenOptionAndDrawsStatesWithTheItemRenderer() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final OptionModel<String> model = new OptionModel<>(new String[] {"Off", "Low", "High"}, "Off", "Mode",
                    Messages.defaultText);
            final ComboBoxEditor<String> editor = new ComboBoxEditor<>(model);
            editor.accept("Off");
            final JComboBox<String> combo = editor.getComponent();
            assertEquals(3, combo.getItemCount());
            combo.setSelectedItem("High");
            assertEquals("High", model.getValue());

            final AppState2 walls = new AppState2("Walls");
            final ComboBoxEditor<AppState2> states = new ComboBoxEditor<>(
                    new OptionModel<>(new AppState2[] {walls, new AppState2("Roof")}, walls, "Layer", Messages.defaultText));
            states.accept(walls);
            final Component cell = states.getComponent().getRenderer()
                    .getListCellRendererComponent(new javax.swing.JList<>(), walls, 0, true, false);
            assertInstanceOf(ItemCellRenderer.class, cell);
            assertEquals("Walls", find((Container) cell, JTextField.class).getText());
        });
    }

    @Test
    void formUtilsNumberRules() {
        assertEquals(1.234f, FormUtils.truncate(1.23456));
        assertEquals(-1.234f, FormUtils.truncate(-1.23456));
        assertEquals("1d1h1min1s1ms", FormUtils.formatDuration(90_061_001L));
        assertEquals("2min", FormUtils.formatDuration(120_000L));
        assertEquals(TimeUnit2.HOURS, FormUtils.largestUnit(3_600_500L));
        assertEquals(TimeUnit2.SECONDS, FormUtils.largestUnit(0L));

        final Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 5, 9, 7);
        final String text = FormUtils.formatCalendar(calendar);
        assertEquals("05/03/2024 09:07", text);
        final Calendar parsed = Calendar.getInstance();
        FormUtils.parseDateInto(text, parsed);
        assertEquals(calendar.getTimeInMillis(), parsed.getTimeInMillis());
    }

    @Test
    void transformRowShowsTheDifferenceOfATypedOffset() throws Exception {
        final JLabel[] label = new JLabel[1];
        SwingUtilities.invokeAndWait(() -> {
            final Matrix4f reference = new Matrix4f();
            reference.setIdentity();
            reference.m03 = 1f;
            final JPanel pane = new JPanel(new MigLayout());
            final TransformEditor row = FormUtils.addTransformRow(pane, "Offset", "", reference, new AtomicInteger());
            assertEquals("\u0394X +0.0", row.xValueLabel.getText());
            row.bindListeners();
            row.xField.setText("1.5");
            label[0] = row.xValueLabel;
        });
        awaitOnEdt(() -> "\u0394X +0.5".equals(label[0].getText()));
    }

    @Test
    void measureTableNumbersBothPointsAndReturnsTheirDistance() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final JTable table = new JTable(new DefaultTableModel(new Object[] {"#", "Point", "Distance"}, 0));
            final Settings2 settings = new Settings2();
            settings.put("scrollPane", new JScrollPane(table));
            settings.put("tablePanel", new JPanel());
            final Point3f[] points = {new Point3f(0, 0, 0), new Point3f(3, 4, 0)};
            final float distance = FormRows.refreshTableRows(new PointSource() {
                @Override
                public void refresh() {
                }

                @Override
                public Point3f getPoint(final int index, final boolean copy) {
                    return points[index];
                }

                @Override
                public Point3f getReference() {
                    return new Point3f();
                }

                @Override
                public int getSelectedIndex() {
                    return -1;
                }
            }, table, settings);
            assertEquals(5f, distance, 1e-6f);
            assertEquals("1", table.getValueAt(0, 0));
            assertEquals("2", table.getValueAt(1, 0));
            assertEquals(String.format("%.3f", 5f), table.getValueAt(1, 2));
        });
    }

    @Test
    void copiedCoordinatesAreSeparatedByTabs() {
        assertEquals("1.25\t-3.5\t7", ContextMenus.sanitize(" 1.25 m,  -3.5 m; 7 m "));
    }

    /** A label's copy menu copies its text from the placeholder on. */
    @Test
    void aLabelsCopyMenuCopiesFromThePlaceholderOn() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final JLabel label = new JLabel("Distance d=5");
            new ContextMenus(label, "Copy", "d=", false);
            final JFrame frame = new JFrame();
            frame.add(label);
            frame.pack();
            frame.setVisible(true);
            label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 2, 2, 1, true));
            final javax.swing.JPopupMenu menu = (javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
            ((javax.swing.JMenuItem) menu.getComponent(0)).doClick();
            menu.setVisible(false);
            frame.dispose();
        });
        assertEquals("d=5", java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor));
    }

    @Test
    void toggleMenuItemTogglesOnOnePress() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final AtomicBoolean grid = new AtomicBoolean();
            final ToggleMenuItem item = new ToggleMenuItem(new ToggleModel("Grid", grid::get, grid::set));
            assertEquals("Grid", item.getText());
            item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
            assertTrue(grid.get());
            assertTrue(item.isSelected());
        });
    }

    @Test
    void formPanelsMainShowsTheForm() throws Exception {
        FormPanel.main(new String[0]);
        final JFrame frame = awaitOnEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JFrame f && window.isShowing() && f.getContentPane() instanceof FormPanel) {
                    return f;
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            final MapView map = find(frame.getContentPane(), MapView.class);
            assertEquals("500480.12 m", ((JTextField) map.getComponent(0)).getText());
            assertEquals(5, find(frame.getContentPane(), JTable.class).getColumnCount());
            frame.dispose();
        });
    }

    @Test
    void fieldsPanelLabelsItsFields() throws Exception {
        SwingUtilities.invokeAndWait(() -> assertEquals("Address: ", find(new FieldsPanel(), JLabel.class).getText()));
    }

    private interface EdtQuery<T> {
        T get() throws Exception;
    }

    /** Polls on the event thread until the query gives a value (true, or non-null). */
    private static <T> T awaitOnEdt(final EdtQuery<T> query) throws Exception {
        final Object[] result = new Object[1];
        for (int i = 0; i < 200; i++) {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = query.get();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            if (result[0] != null && !Boolean.FALSE.equals(result[0])) {
                @SuppressWarnings("unchecked")
                final T value = (T) result[0];
                return value;
            }
            Thread.onSpinWait();
        }
        throw new AssertionError("condition not reached");
    }

    private static <T extends Component> T find(final Container root, final Class<T> type) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container container) {
                final T found = find(container, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
