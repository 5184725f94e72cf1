package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class DisplaySettingsTest {

    @Test
    void displaySettingsOnTheOpenProjectBuildTheirTabsAndTheGridChoiceIsStoredAndReadBack(@TempDir final Path dir)
            throws Exception {
        final ProjectFile project = new ProjectFile(Files.createDirectories(dir.resolve("project")));
        project.open(false, true, true, null, 0);
        AppContext3.getInstance().setCurrentProject(project);
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final JFrame frame = Scene.getInstance().getFrame();
        final SettingsStore shown = new SettingsStore();
        final AtomicReference<SettingsDialog2> opened = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            final NodeViewer viewer = new NodeViewer(null, context);
            viewer.getEditor().setNode(node(shown), null, null);
            final WindowSession session = new WindowSession(context) {
                @Override
                public switchMap getMain() {
                    return () -> viewer;
                }
            };
            final SettingsDialog2 dialog = new SettingsDialog2(frame, session);
            dialog.setVisible(true);
            opened.set(dialog);
        });
        final SettingsDialog2 dialog = opened.get();
        SwingUtilities.invokeAndWait(() -> {
            final JTabbedPane tabs = find(dialog.getContentPane(), JTabbedPane.class).get(0);
            final List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTitleAt(i));
            }
            assertEquals(List.of("General", "Model", "Panel", "Info"), titles);
            radio(dialog, "Grid").doClick();
        });
        assertTrue(shown.getShowGrid());
        assertFalse(shown.getShowLabels());

        final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
                .createElement("document");
        root.getOwnerDocument().appendChild(root);
        shown.appendToXml(root, "display");
        final SettingsStore read = new SettingsStore();
        read.loadFromXml(root, "display");
        assertTrue(read.getShowGrid());
        assertFalse(read.getShowLabels());
        assertFalse(read.getShowAxes());
        SwingUtilities.invokeAndWait(() -> {
            dialog.dispose();
            frame.dispose();
        });
    }

    @Test
    void displaySettingsShowTheValuesLastSetAndPerspectiveSwitchesTheDockedView(@TempDir final Path dir) throws Exception {
        final ProjectFile project = new ProjectFile(dir);
        project.open(false, true, true, null, 0);
        AppContext3.getInstance().setCurrentProject(project);
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final AppContext5 session = context.getScene();
        try {
            SwingUtilities.invokeAndWait(() -> {
                final SettingsDialog2 dialog = new SettingsDialog2(session.getFrame(), session);
                dialog.setVisible(true);
                dialog.maxWidthSlider.setValue(10);
                viewModes(dialog).get(1).doClick();
                find(dialog.getContentPane(), JCheckBox.class).stream().filter(b -> b.getText().equals("Perspective"))
                        .findFirst().orElseThrow().doClick();
                dialog.dispose();
                final SettingsDialog2 again = new SettingsDialog2(session.getFrame(), session);
                again.setVisible(true);
                assertEquals(10, again.maxWidthSlider.getValue());
                assertTrue(viewModes(again).get(1).isSelected());
                assertEquals(ViewProjection.ORTHOGRAPHIC,
                        AppContext2.getInstance().getPerspectiveView().getRenderer().getProjection());
                again.dispose();
            });
        } finally {
            PathResolver.preferences().node("view").removeNode();
            PathResolver.preferences().remove("perspective");
            SwingUtilities.invokeAndWait(session.getFrame()::dispose);
        }
    }

    /** The view mode radios of the display settings' model tab, in the order of the modes. */
    private static List<JRadioButton> viewModes(final SettingsDialog2 dialog) {
        return find(dialog.getContentPane(), JRadioButton.class).stream()
                .filter(r -> r.getModel() instanceof javax.swing.DefaultButtonModel m && m.getGroup() != null
                        && m.getGroup().getButtonCount() == 4).toList();
    }

    @Test
    void theModeDialogKeepsAllOneHundredAndTwentyEightSamples() throws Exception {
        final AtomicReference<ModeDialog> opened = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> opened.set(new ModeDialog(null, PatchMode.DEMO_PATCH)));
        awaitAnsweringMessages(() -> opened.get() != null, 0);
        final ModeDialog dialog = opened.get();
        SwingUtilities.invokeAndWait(() -> find(dialog.getContentPane(), JSlider.class).stream()
                .filter(slider -> slider.getMaximum() == 128).findFirst().orElseThrow().setValue(128));
        SwingUtilities.invokeLater(dialog::applyChanges);
        awaitAnsweringMessages(() -> dialog.getProfile().getSampleCount() == 128, 1);
        assertEquals(128, dialog.getProfile().getSampleCount());
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    /** Waits until done holds and at least the given number of message boxes were answered (with their first button). */
    private static void awaitAnsweringMessages(final BooleanSupplier done, final int messages) throws Exception {
        final int[] answered = { 0 };
        while (!done.getAsBoolean() || answered[0] < messages) {
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog box && box.isShowing()
                            && !find(box.getContentPane(), JOptionPane.class).isEmpty()) {
                        find(box.getContentPane(), JButton.class).get(0).doClick();
                        answered[0]++;
                    }
                }
            });
        }
    }

    /** The main frame's session, as the program's start makes it. */
    private static AppContext5 startSession(final Path dir) throws Exception {
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        return context.getScene();
    }

    private static JRadioButton byTip(final Container container, final String tip) {
        final JRadioButton radio = find(container, JRadioButton.class).stream().filter(r -> tip.equals(r.getToolTipText()))
                .findFirst().orElse(null);
        assertNotNull(radio, tip);
        return radio;
    }

    @Test
    void createPaletteOffersTheUnlicensedCreateOptionsAndAChosenOneBecomesTheEditorsCreateMode(@TempDir final Path dir)
            throws Exception {
        final AppContext5 session = startSession(dir);
        final AtomicReference<OptionPanel> made = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> made.set(new OptionPanel(session, 0)));
        final OptionPanel palette = made.get();
        // no licence: no volume, RF tag or extended options; the default (create nothing) is chosen
        final List<String> tips = new ArrayList<>();
        find(palette, JRadioButton.class).forEach(r -> tips.add(r.getToolTipText()));
        assertEquals(List.of("Select: create nothing", "Create a point", "Create a straight pipe", "Create a note"), tips);
        assertTrue(byTip(palette, "Select: create nothing").isSelected());

        SwingUtilities.invokeAndWait(byTip(palette, "Create a straight pipe")::doClick);
        assertEquals(3105, session.getEditor().getCreateMode());
        assertTrue(byTip(palette, "Create a straight pipe").isSelected());
        assertFalse(byTip(palette, "Select: create nothing").isSelected());
        SwingUtilities.invokeAndWait(byTip(palette, "Create a note")::doClick);
        assertEquals(1005, session.getEditor().getCreateMode());
        SwingUtilities.invokeAndWait(palette::updateVisibility); // rebuilt: the default is chosen again
        assertEquals(4, find(palette, JRadioButton.class).size());
        assertTrue(byTip(palette, "Select: create nothing").isSelected());
    }

    @Test
    void createPaletteKeepsTheCreateModeWhenTheItemWasMadeWithTheChosenCode(@TempDir final Path dir) throws Exception {
        final AppContext5 session = startSession(dir);
        final AtomicReference<OptionPanel> made = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> made.set(new OptionPanel(session, 0)));
        session.getEditor().setCreateMode(1005, null);
        assertFalse(made.get().applyValue(3105, 3105, "straight"));
        assertEquals(1005, session.getEditor().getCreateMode());
        assertTrue(made.get().applyValue(-1, 3105, "straight"));
        assertEquals(3105, session.getEditor().getCreateMode());
    }

    @Test
    void editorPaletteTogglesSpeedGridSnapAndRotateModeAndOffersMoveAndTurnOnlyForAnActiveNode(@TempDir final Path dir)
            throws Exception {
        final AppContext5 session = startSession(dir);
        final EditorState editor = session.getEditor();
        final DimensionDrawer drawer = DimensionDrawer.getInstance();
        final boolean drawerWas = drawer.isEnabled();
        final AtomicReference<OptionsPanel> made = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> made.set(new OptionsPanel(session, 0)));
        final OptionsPanel palette = made.get();
        try {
            assertEquals(7, find(palette, JRadioButton.class).size());
            SwingUtilities.invokeAndWait(byTip(palette, "Fast navigation in the 3D editor")::doClick);
            SwingUtilities.invokeAndWait(byTip(palette, "Show the grid")::doClick);
            SwingUtilities.invokeAndWait(byTip(palette, "Snap to the grid")::doClick);
            SwingUtilities.invokeAndWait(byTip(palette, "Rotate mode of the dimension drawer")::doClick);
            assertTrue(editor.isSpeedMode() && editor.isGridVisible() && editor.isSnapEnabled());
            assertEquals(!drawerWas, drawer.isEnabled());

            SwingUtilities.invokeAndWait(byTip(palette, "Fast navigation in the 3D editor")::doClick);
            SwingUtilities.invokeAndWait(() -> palette.refreshSelection(null));
            assertFalse(editor.isSpeedMode());
            assertFalse(byTip(palette, "Fast navigation in the 3D editor").isSelected());
            assertTrue(byTip(palette, "Show the grid").isSelected());
            // no node is being edited: move and turn are off, and the precision toggle needs two items
            assertFalse(byTip(palette, "Move the selected node").isEnabled());
            assertFalse(byTip(palette, "Turn the selected node").isEnabled());
            assertFalse(byTip(palette, "Precise placement: align to the other items").isEnabled());
        } finally {
            drawer.setEnabled(drawerWas);
        }
    }

    /** A node of the site that shows the settings. */
    private static DbSettings node(final SettingsStore settings) {
        return (DbSettings) Proxy.newProxyInstance(DbSettings.class.getClassLoader(), new Class<?>[] { DbSettings.class },
                (proxy, method, args) -> method.getName().equals("getSettingsStore") ? settings : null);
    }

    private static JRadioButton radio(final Container container, final String text) {
        final JRadioButton radio = find(container, JRadioButton.class).stream().filter(r -> text.equals(r.getText()))
                .findFirst().orElse(null);
        assertNotNull(radio, text);
        return radio;
    }

    private static <T> List<T> find(final Container container, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container child) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }
}
