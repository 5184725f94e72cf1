package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PartListWindowTest {

    @Test
    void theContentDialogListsItsLinesAndIsCentredOverTheMainFrameWhenShown() throws Exception {
        final JFrame[] frame = new JFrame[1];
        final ContentDialog[] dialog = new ContentDialog[1];
        final Font bold = new Font(Font.DIALOG, Font.BOLD, 14);
        final ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        final CountDownLatch shown = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new JFrame("main");
            frame[0].setBounds(100, 80, 800, 600);
            new Scene() {
                {
                    setFrame(frame[0]);
                }
            };
            frame[0].setVisible(true);
            dialog[0] = new ContentDialog(frame[0], "Contents",
                    new Object[] {new Object[] {bold, Color.RED, icon, "first line"}, "plain"});
            dialog[0].setLocation(0, 0);
            dialog[0].addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(final ComponentEvent event) {
                    shown.countDown();
                }
            });
            dialog[0].setVisible(true);
        });
        shown.await(10, TimeUnit.SECONDS);
        // the X server confirms the window's place a little later: wait for it
        final Rectangle[] bounds = new Rectangle[2];
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        do {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                bounds[0] = frame[0].getBounds();
                bounds[1] = dialog[0].getBounds();
            });
        } while (Math.abs(bounds[0].getCenterX() - bounds[1].getCenterX()) > 1 && System.nanoTime() < end);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(bounds[0].getCenterX(), bounds[1].getCenterX(), 1.0);
            assertEquals(bounds[0].getCenterY(), bounds[1].getCenterY(), 1.0);

            final JList<Object> list = dialog[0].list;
            final JLabel first = (JLabel) list.getCellRenderer().getListCellRendererComponent(list,
                    list.getModel().getElementAt(0), 0, false, false);
            assertEquals("first line", first.getText());
            assertSame(bold, first.getFont());
            assertEquals(Color.RED, first.getForeground());
            assertSame(icon, first.getIcon());
            final JLabel other = (JLabel) list.getCellRenderer().getListCellRendererComponent(list,
                    list.getModel().getElementAt(1), 1, false, false);
            assertEquals("", other.getText());
            assertEquals(list.getFont(), other.getFont());
            dialog[0].dispose();
            frame[0].dispose();
        });
    }

    /** A part of the project, as the part list shows it. */
    private static Host part(final String name, final String plate) {
        final Host part = new Host() {
            @Override
            public String getName() {
                return name;
            }
        };
        if (plate != null) {
            part.setPlatine(plate);
        }
        return part;
    }

    private static JMenuItem entry(final ContextMenu menu, final String text) {
        for (final Component c : menu.getComponents()) {
            if (c instanceof JMenuItem item && item.getText().equals(text)) {
                return item;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    private static List<String> texts(final ContextMenu menu) {
        final List<String> texts = new ArrayList<>();
        for (final Component c : menu.getComponents()) {
            if (c instanceof JMenuItem item) {
                texts.add(item.getText());
            }
        }
        return texts;
    }

    @Test
    void aPartsContextMenuShowsItCopiesItsNameAndGoesToAndRemovesItsPlate() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final List<Object> shown = new ArrayList<>();
            final Scene scene = new Scene() {
            };
            scene.addViewListener(new ViewListener() {
                @Override
                public void viewChanged(final ViewEvent event) {
                    shown.add(event.getSelection());
                }
            });
            final Host part = part("R12", "Plate A");
            final Host plate = part("Plate A", null);
            final ObjectTab tab = new ObjectTab(scene, null, p -> true);
            tab.setParts(List.of(part, plate));
            tab.setContent(new JTable());
            AppSettings.partGroups.clear();
            AppSettings.partGroups.add(tab);

            final ContextMenu menu = new ContextMenu(tab.getContent(), new ContextMenuProvider(tab, part), 5, 5);
            assertEquals(List.of("Show in 3D", "Copy", "Go to plate Plate A", "Show plate Plate A in 3D", "Copy",
                    "Remove plate", "Assigned plate: Plate A"), texts(menu));

            entry(menu, "Show in 3D").doClick();
            assertEquals(List.of(part), shown);
            entry(menu, "Go to plate Plate A").doClick();
            assertEquals(List.of(part, plate), shown);

            ((JMenuItem) menu.getComponent(1)).doClick();
            try {
                assertEquals("R12", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
            } catch (final Exception e) {
                throw new AssertionError(e);
            }

            entry(menu, "Remove plate").doClick();
            assertFalse(part.hasPlatine());
            assertNull(AppSettings.getPlatineHost(part));
            AppSettings.partGroups.clear();
        });
    }

    @Test
    void withoutTheDetectionLicenceTheAssignedPlateIsOnlyShownAndAPartWithoutPlateGetsNoPlateEntries()
            throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final Scene scene = new Scene() {
            };
            final Host part = part("C3", "Plate B");
            final ObjectTab tab = new ObjectTab(scene, null, p -> true);
            tab.setContent(new JTable());
            final ContextMenu menu = new ContextMenu(tab.getContent(), new ContextMenuProvider(tab, part), 0, 0);
            final JMenuItem assigned = entry(menu, "Assigned plate: Plate B");
            assertTrue(assigned.isSelected());
            assertFalse(assigned.isEnabled());
            assertFalse(texts(menu).contains("Detect plates"));

            final ContextMenu plain = new ContextMenu(tab.getContent(),
                    new ContextMenuProvider(tab, part("C4", null)), 0, 0);
            assertEquals(List.of("Show in 3D", "Copy"), texts(plain));
        });
    }

    @Test
    void thePartListIsExportedAsCsvAndAnUnwritableTargetIsReported(@TempDir final Path dir) throws Exception {
        final Path file = dir.resolve("parts.csv");
        assertNull(ExportWriter.writeCombined(List.of(part("R1", "Plate A"), part("C2; big", null)), file.toString(),
                file.toString()));
        assertEquals(List.of("name;typeName;platine", "R1;;Plate A", "C2, big;;"), Files.readAllLines(file));

        final String target = dir.resolve("missing").resolve("parts.csv").toString();
        assertFalse(ExportWriter.writeSeparate(List.of(part("R1", null)), new String[] {"name"}, target, "csv"));
        assertEquals("The part list could not be written to " + target + ".",
                ExportWriter.writeCombined(List.of(), target, target));
    }

    @Test
    void theSettingsDialogGivesTheEditedPercentagesOnOkAndNothingOnCancel() throws Exception {
        final Integer[][] result = new Integer[2][];
        for (int run = 0; run < 2; run++) {
            final int current = run;
            final SettingsDialog[] dialog = new SettingsDialog[1];
            final CountDownLatch done = new CountDownLatch(1);
            SwingUtilities.invokeLater(() -> {
                dialog[0] = new SettingsDialog("Settings", true, "", null);
                result[current] = dialog[0].edit(new String[] {"First", "Second"}, new Integer[] {50, 20},
                        new Integer[] {0, 0}, new Integer[] {100, 100});
                dialog[0].dispose();
                done.countDown();
            });
            final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            while ((dialog[0] == null || !dialog[0].isShowing()) && System.nanoTime() < end) {
                Thread.onSpinWait();
            }
            SwingUtilities.invokeAndWait(() -> {
                final List<javax.swing.JSpinner> spinners = new ArrayList<>();
                final List<javax.swing.JButton> buttons = new ArrayList<>();
                collect(dialog[0].getContentPane(), spinners, buttons);
                spinners.get(0).setValue(75);
                buttons.get(current).doClick();
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        assertEquals(List.of(75, 20), List.of(result[0]));
        assertNull(result[1]);
    }

    private static void collect(final java.awt.Container container, final List<javax.swing.JSpinner> spinners,
            final List<javax.swing.JButton> buttons) {
        for (final Component c : container.getComponents()) {
            if (c instanceof javax.swing.JSpinner spinner) {
                spinners.add(spinner);
            } else if (c instanceof javax.swing.JButton button) {
                buttons.add(button);
            } else if (c instanceof java.awt.Container inner) {
                collect(inner, spinners, buttons);
            }
        }
    }

    /** The icon of the detail labelled "Locked": the label after it. */
    private static javax.swing.Icon lockIcon(final java.awt.Container container) {
        final List<JLabel> labels = labels(container);
        return labels.get(labels.stream().map(JLabel::getText).toList().indexOf("Locked") + 1).getIcon();
    }

    private static List<JLabel> labels(final java.awt.Container container) {
        final List<JLabel> labels = new ArrayList<>();
        for (final Component c : container.getComponents()) {
            if (c instanceof JLabel label) {
                labels.add(label);
            } else if (c instanceof java.awt.Container inner) {
                labels.addAll(labels(inner));
            }
        }
        return labels;
    }

    private static List<String> labelTexts(final java.awt.Container container) {
        return labels(container).stream().map(JLabel::getText).filter(java.util.Objects::nonNull).map(String::trim).toList();
    }

    @Test
    void thePartListListsThePartsOfItsTabsAndTheDetailsFollowTheSelectedPart(@TempDir final Path dir) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final Scene scene = new Scene() {
            };
            AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
            AppSettings.partGroups.clear();
            final MainWindow3 window = new MainWindow3(scene, new Settings2(), "session", new Settings2());
            try {
                assertSame(window, MainWindow3.getInstance());
                assertEquals("Part list", window.getTitle());
                assertEquals(5, AppSettings.partGroups.size());
                window.showWindow(true);

                final Host part = part("R12", "Plate A");
                part.setTypeName("vn");
                part.setCategory("PART");
                part.setType("resistor");
                part.setAttribute("description", "pull-up");
                final ObjectTab partsTab = AppSettings.partGroups.get(0);
                partsTab.setParts(List.of(part));
                final ObjectTable table = (ObjectTable) partsTab.getContent();
                table.reload();
                assertEquals(1, table.getRowCount());
                assertEquals("R12", table.getValueAt(0, 0));
                assertEquals("Plate A", table.getValueAt(0, 2));

                table.setRowSelectionInterval(0, 0);
                assertSame(part, window.getSelectedObject());
                final List<String> details = labelTexts(window.detailView);
                assertTrue(details.containsAll(List.of("Name", "R12", "Type", "resistor", "Description", "pull-up")),
                        details.toString());
                part.getConfig().put("lockState", "1");
                final Host other = part("R13", null);
                other.setTypeName("vn");
                other.setCategory("PART");
                partsTab.setParts(List.of(part, other));
                table.reload();
                table.setRowSelectionInterval(0, 0);
                assertNotNull(lockIcon(window.detailView));
                table.setRowSelectionInterval(1, 1); // a part without a lock state shows no lock icon
                assertNull(lockIcon(window.detailView));
            } finally {
                window.dispose();
                AppSettings.partGroups.clear();
                AppContext3.getInstance().setCurrentProject(null);
            }
        });
    }

    @Test
    void theTabsListThePartsOfTheProjectsStoreWhenTheWindowOpensAndFollowItsChanges(@TempDir final Path dir)
            throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final Scene scene = new Scene() {
            };
            AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
            AppSettings.partGroups.clear();
            final AppState2 parts = Environment.currentContext().getStore().getDefaultGroup();
            final Host first = part("R1", null);
            first.setTypeName("vn");
            parts.addItem(first);
            parts.addItem(new Item2(7, -1)); // not a part: no tab lists it
            final MainWindow3 window = new MainWindow3(scene, new Settings2(), "session", new Settings2());
            try {
                final ObjectTable table = (ObjectTable) AppSettings.partGroups.get(0).getContent();
                assertEquals(1, table.getRowCount());
                assertEquals("R1", table.getValueAt(0, 0));
                final ObjectTable plates = (ObjectTable) AppSettings.partGroups.get(1).getContent();
                assertEquals(0, plates.getRowCount());

                final Host holder = part("Holder 1", null);
                holder.setTypeName("PLATINE_HOLDER");
                final AppState2 added = new AppState2("imported");
                added.addItem(holder);
                parts.addChild(added);
                assertEquals(0, plates.getRowCount());
                parts.notifyChange(ModelChangeType.STRUCTURE_MODIFIED, false, ChangeScope.globally);
                assertEquals(1, plates.getRowCount());
                assertEquals("Holder 1", plates.getValueAt(0, 0));
                assertEquals(1, table.getRowCount());
            } finally {
                window.dispose();
                AppSettings.partGroups.clear();
                AppContext3.getInstance().setCurrentProject(null);
            }
        });
    }

    @Test
    void theToolbarKeepsTheWindowOnTopAndTheLicensedToolsStayOffWithoutTheLicence(@TempDir final Path dir)
            throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
            final MainWindow3 window = new MainWindow3(new Scene() {
            }, new Settings2(), "session", new Settings2());
            try {
                assertFalse(window.isAlwaysOnTop());
                window.alwaysOnTopButton.doClick();
                assertTrue(window.isAlwaysOnTop());
                assertTrue(window.alwaysOnTopButton.isSelected());
                window.alwaysOnTopButton.doClick();
                assertFalse(window.isAlwaysOnTop());

                final javax.swing.JToolBar toolbar = (javax.swing.JToolBar) ((java.awt.BorderLayout) window
                        .getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.NORTH);
                int tools = 0;
                for (final Component c : toolbar.getComponents()) {
                    if (c instanceof javax.swing.JButton button) {
                        assertFalse(button.isEnabled());
                        tools++;
                    }
                }
                assertEquals(5, tools);
            } finally {
                window.dispose();
                AppSettings.partGroups.clear();
                AppContext3.getInstance().setCurrentProject(null);
            }
        });
    }

    /** The showing dialog with the title, once one shows (null after 10 s). */
    private static javax.swing.JDialog awaitDialog(final String title) {
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            for (final java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog d && d.isShowing() && title.equals(d.getTitle())) {
                    return d;
                }
            }
            Thread.onSpinWait();
        }
        return null;
    }

    private static javax.swing.JButton button(final java.awt.Container container, final String text) {
        for (final Component c : container.getComponents()) {
            if (c instanceof javax.swing.JButton b && text.equals(b.getText())) {
                return b;
            }
            if (c instanceof java.awt.Container inner) {
                final javax.swing.JButton found = button(inner, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void aStructureFileDroppedOnTheToolbarIsImportedAfterConfirmationAndTheResultShown(@TempDir final Path dir)
            throws Exception {
        final Path structure = Files.writeString(dir.resolve("plates.xml"), "<structure/>");
        final MainWindow3[] window = new MainWindow3[1];
        SwingUtilities.invokeAndWait(() -> {
            AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
            window[0] = new MainWindow3(new Scene() {
            }, new Settings2(), "session", new Settings2());
            window[0].showWindow(true);
        });
        try {
            final javax.swing.JToolBar toolbar = (javax.swing.JToolBar) ((java.awt.BorderLayout) window[0]
                    .getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.NORTH);
            final java.awt.dnd.DropTarget target = toolbar.getDropTarget();
            SwingUtilities.invokeLater(() -> target.drop(new java.awt.dnd.DropTargetDropEvent(
                    target.getDropTargetContext(), new java.awt.Point(5, 5), java.awt.dnd.DnDConstants.ACTION_COPY,
                    java.awt.dnd.DnDConstants.ACTION_COPY) {
                @Override
                public java.awt.datatransfer.Transferable getTransferable() {
                    return new java.awt.datatransfer.Transferable() {
                        @Override
                        public DataFlavor[] getTransferDataFlavors() {
                            return new DataFlavor[] {DataFlavor.javaFileListFlavor};
                        }

                        @Override
                        public boolean isDataFlavorSupported(final DataFlavor flavor) {
                            return DataFlavor.javaFileListFlavor.equals(flavor);
                        }

                        @Override
                        public Object getTransferData(final DataFlavor flavor) {
                            return List.of(structure.toFile());
                        }
                    };
                }
            }));
            final javax.swing.JDialog confirm = awaitDialog("Import");
            assertTrue(confirm != null, "no confirmation");
            SwingUtilities.invokeAndWait(() -> {
                assertTrue(labelTexts(confirm.getContentPane()).contains("Import the dropped structure files?"));
                button(confirm.getContentPane(), "Yes").doClick();
            });
            final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            ResultDialog result = null;
            while (result == null && System.nanoTime() < end) {
                for (final java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof ResultDialog r && r.isShowing()) {
                        result = r;
                    }
                }
                Thread.onSpinWait();
            }
            assertTrue(result != null, "no result");
            final ResultDialog shown = result;
            SwingUtilities.invokeAndWait(() -> {
                assertEquals("Import", shown.getTitle());
                assertTrue(labelTexts(shown.getContentPane()).contains("The structure files were imported."));
                button(shown.getContentPane(), "Close").doClick();
            });
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                window[0].dispose();
                AppSettings.partGroups.clear();
                AppContext3.getInstance().setCurrentProject(null);
            });
        }
    }
}
