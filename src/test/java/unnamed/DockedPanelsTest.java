package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DockedPanelsTest {

    @TempDir
    static Path dir;

    private static DesktopContext context;
    private static ApplicationFrame frame;
    private static PerspectiveView view;

    /** Waits up to 20 s for the condition, checking it on the event dispatch thread. */
    private static void await(final BooleanSupplier condition) throws Exception {
        // The wait is bounded at 20 s and polls with a spin wait. Each check runs on the event
        // thread, so the condition can read Swing state directly.
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        final boolean[] met = new boolean[1];
        while (System.nanoTime() < end) {
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            if (met[0]) {
                return;
            }
            Thread.onSpinWait();
        }
        throw new AssertionError("condition not met in time");
    }

    /** The program's main frame with its docked 3D view, started as the program starts it. */
    @BeforeAll
    static void startProgram() throws Exception {
        final ProjectFile project = ProjectFile.create(dir, false);
        project.open(false, true, true, null, 0);
        AppContext3.getInstance().setCurrentProject(project);
        context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        // the licence context, as the program's start makes it (its check refuses every licence)
        context.getAppSettings().setAppContext(new AppContext4(new LicenseManager2(AppProduct.MYSURVEYAPPLICATION)));
        context.initialize(new LoadContext(System.out));
        frame = (ApplicationFrame) context.getFrame();
        final DockableItem item = frame.getViewItem();
        await(item::isLoaded);
        view = item.getViewer();
        // toGround gives a point only once the canvas is showing and maps its pixels, so the tests
        // below can convert clicks to ground points.
        await(() -> view.getCanvas().isShowing() && PointTool.toGround(view.getCanvas(), 10, 10) != null);
    }

    @AfterAll
    static void closeProgram() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private static <T extends Component> List<T> find(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container container) {
                found.addAll(find(container, type));
            }
        }
        return found;
    }

    /** Opens the drop-down's menu and clicks the item with the text. */
    private static void choose(final DropDownToolbar toolbar, final String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> toolbar.getArrowButton().doClick());
        final JMenuItem[] item = new JMenuItem[1];
        await(() -> {
            for (final Window window : Window.getWindows()) {
                for (final JPopupMenu popup : find(window, JPopupMenu.class)) {
                    for (final JMenuItem candidate : find(popup, JMenuItem.class)) {
                        // Only a showing popup counts, so menus left over from earlier steps are
                        // not clicked. If the text occurs twice, the last match wins.
                        if (popup.isShowing() && candidate.getText().equals(text)) {
                            item[0] = candidate;
                        }
                    }
                }
            }
            return item[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            item[0].doClick();
            // Open menus are cleared so this popup does not stay up into the next step.
            MenuSelectionManagerHolder.clear();
        });
    }

    /** Clears open menus between steps. */
    private static final class MenuSelectionManagerHolder {
        static void clear() {
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
        }
    }

    /** Clicks the 3D view's canvas at the pixel (with the click count). */
    private static void click(final int x, final int y, final int count) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final RenderCanvas canvas = view.getCanvas();
            final long t = System.currentTimeMillis();
            // Press, release and click are sent with one timestamp and the same click count. A
            // count of 2 makes the view see a double click.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x, y,
                    count, false, MouseEvent.BUTTON1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, t, 0, x, y, count, false,
                    MouseEvent.BUTTON1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, t, 0, x, y, count, false,
                    MouseEvent.BUTTON1));
        });
    }

    /** The ground point under the pixel. */
    private static Point3d ground(final int x, final int y) {
        return PointTool.toGround(view.getCanvas(), x, y);
    }

    /** Clicks the item of the main frame's View menu. */
    private static void openFromViewMenu(final String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Menu index 2 is the View menu of the main frame's menu bar.
            final javax.swing.JMenu view = frame.getJMenuBar().getMenu(2);
            for (int i = 0; i < view.getItemCount(); i++) {
                if (view.getItem(i).getText().equals(text)) {
                    view.getItem(i).doClick();
                    return;
                }
            }
            throw new AssertionError("no View menu item " + text);
        });
        // a docked panel resizes the canvas, and the 3D view maps the pixels for the new size only a frame later
        await(() -> {
            final RenderCanvas canvas = view.getCanvas();
            final Point3d corner = new Point3d();
            final Point3d opposite = new Point3d();
            canvas.getPixelLocationInImagePlate(0, 0, corner);
            canvas.getPixelLocationInImagePlate(canvas.getWidth(), canvas.getHeight(), opposite);
            // Pixel (0, 0) to (width, height) must span exactly the canvas's physical size.
            // Image-plate y decreases as pixel y grows, so the corner's y is taken minus the
            // opposite's.
            return Math.abs(opposite.x - corner.x - canvas.getPhysicalWidth()) < 1e-9
                    && Math.abs(corner.y - opposite.y - canvas.getPhysicalHeight()) < 1e-9;
        });
    }

    /** The dock panel of the type docked in the main frame. */
    private static <T> T docked(final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            for (final bibliothek.gui.Dockable dockable : frame.getViewItem().getController().getRegister().listDockables()) {
                if (type.isInstance(dockable)) {
                    found[0] = dockable;
                }
            }
        });
        assertNotNull(found[0]);
        return type.cast(found[0]);
    }

    /** The tool palette, docked from View > Tool palette. */
    private static ToolPalettePanel palette() throws Exception {
        openFromViewMenu("Tool palette");
        final List<ToolPalettePanel> palettes = find(frame, ToolPalettePanel.class);
        // Exactly one palette must be docked, even when the View item is chosen again.
        assertEquals(1, palettes.size());
        return palettes.get(0);
    }

    /** The creation toolbar at the top of the main frame. */
    private static CreationToolbar toolbar() {
        final List<CreationToolbar> toolbars = find(frame, CreationToolbar.class);
        assertEquals(1, toolbars.size());
        return toolbars.get(0);
    }

    @Test
    void toolPaletteZoomsAndDrawsOnTheDockedViewAndTheChosenToolBecomesTheMainButton() throws Exception {
        final ToolPalettePanel palette = palette();
        final List<DropDownToolbar> toolbars = find(palette, DropDownToolbar.class);
        assertEquals(3, toolbars.size());
        openFromViewMenu("Tool palette"); // shown already: not docked twice
        assertEquals(1, find(frame, ToolPalettePanel.class).size());

        SwingUtilities.invokeAndWait(view.getCamera()::reset);
        choose(toolbars.get(2), "Zoom out");
        assertEquals("Zoom out", toolbars.get(2).getMainButton().getToolTipText());
        // Choosing Zoom out from the menu runs it once: 20 after the reset × 1.25 = 25. The main
        // button then repeats it: 25 × 1.25 = 31.25.
        assertEquals(25.0, view.getCamera().getZoom(), 1e-3);
        SwingUtilities.invokeAndWait(toolbars.get(2).getMainButton()::doClick);
        assertEquals(31.25, view.getCamera().getZoom(), 1e-3);

        final int before = PointTool.getDrawings(view).size();
        choose(toolbars.get(0), "Line");
        assertEquals("Line", toolbars.get(0).getMainButton().getToolTipText());
        // The ground points are taken before the clicks; the drawn line must hold exactly these
        // points.
        final Point3d from = ground(100, 100);
        final Point3d to = ground(200, 150);
        click(100, 100, 1);
        click(200, 150, 1);
        final List<PointTool.Drawing> drawings = PointTool.getDrawings(view);
        assertEquals(before + 1, drawings.size());
        assertEquals(List.of(List.of(from, to)), drawings.get(before).getLines());

        choose(toolbars.get(1), "Measure distance");
        click(100, 100, 1);
        click(200, 150, 1);
        // Measurements are added as new drawings after the line, so this one sits at index before
        // + 1. Its label is the distance formatted to two decimals.
        assertEquals(String.format("%.2f", from.distance(to)), PointTool.getDrawings(view).get(before + 1).getLabel());

        choose(toolbars.get(2), "Reset zoom");
        // Reset zoom brings the camera back to 20.
        assertEquals(20.0, view.getCamera().getZoom(), 1e-6);
    }

    @Test
    void creationToolbarTogglesTheItemCreateModeAndShowsOnlyTheButtonsItsGatesAllow() throws Exception {
        // Flag2.pauseOnFocusLoss is a static setting, so it is saved here and put back in finally.
        final boolean resetSetting = Flag2.pauseOnFocusLoss;
        final AppContext5 session = context.getScene();
        try {
            final CreationToolbar[] toolbar = { toolbar() };
            // without a licence only the item-create toggle and the finish button show
            assertEquals(2, toolbar[0].getComponentCount());
            assertTrue(toolbar[0].getOptionToggle().getParent() == null);
            final javax.swing.JToggleButton create = toolbar[0].itemCreateToggle;
            assertEquals("Create items: show the creation panel", create.getToolTipText());
            SwingUtilities.invokeAndWait(create::doClick);
            assertTrue(session.isItemCreate());
            assertEquals(1, find(frame, OptionPanel.class).size());
            final javax.swing.JButton finish = (javax.swing.JButton) toolbar[0].getComponent(1);
            assertEquals("Finish creating items", finish.getToolTipText());
            SwingUtilities.invokeAndWait(finish::doClick);
            assertTrue(!session.isItemCreate() && !create.isSelected());
            assertEquals(0, find(frame, OptionPanel.class).size());

            // the reset button shows when the display preferences ask for it (a toolbar made then), and resets the 3D view
            Flag2.pauseOnFocusLoss = true;
            // The flag is read when a toolbar is built, so a new toolbar is made after setting it;
            // that toolbar has three components.
            SwingUtilities.invokeAndWait(() -> toolbar[0] = new CreationToolbar(session, 0));
            assertEquals(3, toolbar[0].getComponentCount());
            SwingUtilities.invokeAndWait(() -> view.getCamera().setZoom(7f));
            SwingUtilities.invokeAndWait(toolbar[0].getOptionToggle()::doClick);
            // The option toggle resets the camera from the zoom of 7 back to 20.
            assertEquals(20.0, view.getCamera().getZoom(), 1e-6);
        } finally {
            Flag2.pauseOnFocusLoss = resetSetting;
            session.setItemCreate(false);
        }
    }

    @Test
    void creationToolbarsDividerButtonsOpenAndCloseTheCreationSide() throws Exception {
        final CreationToolbar[] toolbar = new CreationToolbar[1];
        final JFrame[] window = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            toolbar[0] = new CreationToolbar(context.getScene(), 0);
            window[0] = new JFrame();
            window[0].add(toolbar[0].getSplitPane());
            window[0].setSize(400, 300);
            window[0].setVisible(true);
            // The divider buttons are set up only after the split pane's window has been shown.
            toolbar[0].initDividerButtons();
        });
        assertTrue(toolbar[0].dividerLeftButton.isVisible());
        assertTrue(!toolbar[0].dividerRightButton.isVisible());
        assertEquals("Create items: show the creation panel", toolbar[0].dividerLeftButton.getToolTipText());
        SwingUtilities.invokeAndWait(toolbar[0].dividerLeftButton::doClick);
        assertTrue(toolbar[0].dividerRightButton.isVisible() && !toolbar[0].dividerLeftButton.isVisible());
        SwingUtilities.invokeAndWait(toolbar[0].dividerRightButton::doClick);
        assertTrue(toolbar[0].dividerLeftButton.isVisible() && !toolbar[0].dividerRightButton.isVisible());
        SwingUtilities.invokeAndWait(window[0]::dispose);
    }

    /** Runs the panel's dock action of the index as a click on its title bar button does. */
    private static void runAction(final BasePanel2 panel, final int index) throws Exception {
        // The action at the index must be a ButtonDockAction, or the cast fails.
        SwingUtilities.invokeAndWait(() -> ((bibliothek.gui.dock.action.ButtonDockAction) panel.getLocalActionOffers()
                .getDockAction(index)).action(panel));
    }

    @Test
    void sessionsPanelCreatesSessionsListsThemAtOnceAndFiltersThemBySearch() throws Exception {
        openFromViewMenu("Sessions");
        final SessionDockPanel[] panel = { docked(SessionDockPanel.class) };
        assertEquals("Sessions", panel[0].getTitleText());
        final ObjectRef list = panel[0].getList();
        assertSame(context.getObjectRef(), list);
        final ModelFactory factory = Environment.getInstance().getModelFactory();
        final int before = factory.getCount();

        runAction(panel[0], 0); // new session
        assertEquals(before + 1, factory.getCount());
        // New sessions are numbered from the count before: with 2 sessions, the new one is
        // "Session 3".
        final String name = "Session " + (before + 1);
        assertEquals(name, factory.getStates().get(before).getName());
        // The list updates asynchronously, so the test waits for it; no Refresh is needed.
        await(() -> list.getModel().getSize() == before + 1); // listed at once, without Refresh
        assertEquals(name, list.getModel().getElementAt(before).getName());
        runAction(panel[0], 1); // refresh

        final SearchField search = find(panel[0].getContentPane(), SearchField.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            search.textField.setText("no such session");
            // onTextChanged is called directly after setText, so the filter has been applied when
            // invokeAndWait returns.
            search.onTextChanged();
        });
        assertEquals(0, list.getModel().getSize());
        SwingUtilities.invokeAndWait(() -> {
            search.textField.setText(name);
            search.onTextChanged();
        });
        assertEquals(1, list.getModel().getSize());
        SwingUtilities.invokeAndWait(search::reset);
        assertEquals(factory.getCount(), list.getModel().getSize());
    }

    @Test
    void panelTreePanelShowsTheOpenSitesNodesWithSearchAndAppliesTheCurrentNodeOnlyWithANodeViewer() throws Exception {
        // The folders are created before the panel opens, so its tree already contains them.
        java.nio.file.Files.createDirectories(dir.resolve("models").resolve("pipes"));
        openFromViewMenu("Panels");
        final ToolPanel2[] panel = { docked(ToolPanel2.class) };
        assertEquals("Panels", panel[0].getTitleText());
        assertSame(context.getPanelModel(), panel[0].getView());
        assertEquals(1, find(panel[0].getContentPane(), SearchField.class).size());
        // the tree shows the open project's folders; the docked view made its node viewer the active one
        final PanelModel tree = panel[0].getModel();
        // The tree is searched from row 0 forward for the first node matching "pipes".
        final javax.swing.tree.TreePath pipes = tree.getNextMatch("pipes", 0, javax.swing.text.Position.Bias.Forward);
        assertEquals("[" + dir.getFileName() + ", models, pipes]", pipes.toString());
        final NodeViewer viewer = tree.getNodeViewer();
        assertNotNull(viewer);
        assertEquals("Show the current node",
                ((bibliothek.gui.dock.action.actions.SimpleButtonAction) panel[0].getLocalActionOffers().getDockAction(0))
                        .getText());
        SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(pipes));
        runAction(panel[0], 0);
        // The viewer takes the node asynchronously, so the test waits for it.
        await(() -> viewer.getNode() != null && "pipes".equals(viewer.getNode().getName()));
    }

    /** Makes the tool of the palette's toolbar the active one, through its drop-down menu. */
    private static void use(final ToolPalettePanel palette, final int toolbar, final String tool) throws Exception {
        choose(find(palette, DropDownToolbar.class).get(toolbar), tool);
    }

    @Test
    void drawingToolsSelectMoveCloseAPolygonMeasureAnAngleAndZoomToFitTheDrawing() throws Exception {
        final ToolPalettePanel palette = palette();
        SwingUtilities.invokeAndWait(view.getCamera()::reset);
        final int before = PointTool.getDrawings(view).size();

        // a rectangle from two corners
        use(palette, 0, "Rectangle");
        final Point3d a = ground(60, 60);
        final Point3d c = ground(120, 100);
        click(60, 60, 1);
        click(120, 100, 1);
        final PointTool.Drawing rectangle = PointTool.getDrawings(view).get(before);
        // A rectangle is stored as a closed ring of five points: the first corner at index 0, the
        // opposite corner at index 2, and the start repeated at the end.
        assertEquals(5, rectangle.getLines().get(0).size());
        assertEquals(a, rectangle.getLines().get(0).get(0));
        assertEquals(c, rectangle.getLines().get(0).get(2));

        // select picks the shape under the click; a click on nothing drops the selection
        use(palette, 0, "Select");
        // The pixel (60, 80) lies on the rectangle's left edge; (300, 250) hits no drawing.
        click(60, 80, 1);
        assertSame(rectangle, PointTool.getSelected());
        click(300, 250, 1);
        assertNull(PointTool.getSelected());

        // move: the shape under the first click goes by the difference to the second
        use(palette, 0, "Move");
        click(60, 80, 1);
        click(90, 80, 1);
        final List<PointTool.Drawing> moved = PointTool.getDrawings(view);
        // Moving shifts the rectangle in place; no new drawing is added.
        assertEquals(before + 1, moved.size());
        final Point3d shifted = new Point3d(a);
        // The expected shift is the ground difference between the two clicks, with z held at 0.
        shifted.add(new org.jogamp.vecmath.Vector3d(ground(90, 80).x - ground(60, 80).x, ground(90, 80).y - ground(60, 80).y, 0));
        assertTrue(moved.get(before).getLines().get(0).get(0).epsilonEquals(shifted, 1e-9));

        // a polygon takes clicks until a double click, and closes
        use(palette, 0, "Polygon");
        click(200, 60, 1);
        click(260, 60, 1);
        click(230, 110, 1);
        // Single clicks do not finish the polygon, so the drawing count stays the same until the
        // double click.
        assertEquals(before + 1, PointTool.getDrawings(view).size());
        click(230, 110, 2);
        final List<Point3d> polygon = PointTool.getDrawings(view).get(before + 1).getLines().get(0);
        // The double click on the third point adds no vertex. It closes the ring: three vertices
        // plus the first repeated at the end.
        assertEquals(4, polygon.size());
        assertEquals(polygon.get(0), polygon.get(3));

        // the angle at the middle click, in degrees
        use(palette, 1, "Measure angle");
        final Point3d p = ground(150, 150);
        final Point3d vertex = ground(100, 150);
        final Point3d q = ground(100, 100);
        click(150, 150, 1);
        click(100, 150, 1);
        click(100, 100, 1);
        final org.jogamp.vecmath.Vector3d u = new org.jogamp.vecmath.Vector3d();
        u.sub(p, vertex);
        final org.jogamp.vecmath.Vector3d w = new org.jogamp.vecmath.Vector3d();
        w.sub(q, vertex);
        // The angle is computed from ground points rather than pixels, because the view's
        // projection need not keep the pixel angle. The label has one decimal and a degree sign.
        assertEquals(String.format("%.1f\u00b0", Math.toDegrees(u.angle(w))),
                PointTool.getDrawings(view).get(before + 2).getLabel());

        // zoom to fit: the camera turns around the drawing's centre, from where all of it shows
        use(palette, 2, "Zoom to fit");
        final Point3d center = view.getCamera().getCenter(null);
        // Zoom to fit centres the camera on the ground plane and zooms in past the reset value of
        // 20.
        assertTrue(Math.abs(center.z) < 1e-9);
        assertTrue(view.getCamera().getZoom() < 20.0);
    }

    @Test
    void itemFilterStacksSortTagFilterListAndExtensionPanelsAndHandsTheModelToEach() throws Exception {
        final App model = context.getScene().getSettings();
        final DimensionDrawer drawer = DimensionDrawer.getInstance();
        // The drawer is shared, so its grid flag is saved and put back in finally.
        final boolean gridWas = drawer.isShowGrid();
        final FilterPanel[] made = new FilterPanel[1];
        SwingUtilities.invokeAndWait(() -> made[0] = new FilterPanel(model));
        final FilterPanel filter = made[0];
        try {
            assertEquals(List.of(filter.getSortPanel(), filter.getTagFilterPanel(), filter.getListPanel(),
                    FilterPanelExtension.getInstance().getPanel()), List.of(filter.getComponents()));
            final net.miginfocom.swing.MigLayout layout = (net.miginfocom.swing.MigLayout) filter.getLayout();
            assertEquals("cell 0 1, growx", layout.getComponentConstraints(filter.getTagFilterPanel()));
            // the tag filter works on the model it was given: it shows the drawer's grid
            SwingUtilities.invokeAndWait(() -> {
                drawer.setShowGrid(true);
                filter.getTagFilterPanel().refresh();
            });
            assertTrue(filter.getTagFilterPanel().getGreenToggle().isSelected());
            // without a model it leaves its toggles alone
            SwingUtilities.invokeAndWait(() -> {
                filter.setModel(null);
                drawer.setShowGrid(false);
                filter.getTagFilterPanel().refresh();
            });
            // With no model, refresh leaves the toggle selected even though the grid is now off.
            assertTrue(filter.getTagFilterPanel().getGreenToggle().isSelected());
        } finally {
            drawer.setShowGrid(gridWas);
        }
    }

    private static javax.swing.JButton button(final Container panel, final String tip) {
        return find(panel, javax.swing.JButton.class).stream().filter(b -> tip.equals(b.getToolTipText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + tip));
    }

    @Test
    void directionToolTakesTheDirectionBetweenTwoPointsPickedInTheViewAndReversesIt() throws Exception {
        final ToolPanel[] made = new ToolPanel[1];
        SwingUtilities.invokeAndWait(() -> made[0] = new ToolPanel(new Messages("menu.view.direction"), false, false,
                Context3.POSITION3, AccessMode.ENABLED, null));
        final ToolPanel panel = made[0];
        assertEquals(4, find(panel, javax.swing.JButton.class).size());
        SwingUtilities.invokeAndWait(button(panel, "Pick two points in the 3D view: the direction from the first to the second")::doClick);
        assertTrue(panel.isActive());
        // Picking makes a VectorSelection the current action. It is cleared once both points are
        // taken.
        assertTrue(Environment.getInstance().getCurrent() instanceof VectorSelection);

        final org.jogamp.vecmath.Vector3d expected = new org.jogamp.vecmath.Vector3d();
        expected.sub(ground(200, 150), ground(100, 100));
        expected.normalize();
        click(100, 100, 1);
        click(200, 150, 1);
        // After two picks the panel stops picking and holds the unit direction from the first
        // point to the second.
        await(() -> !panel.isActive() && panel.position.epsilonEquals(new Point3d(expected), 1e-9));
        assertNull(Environment.getInstance().getCurrent());

        SwingUtilities.invokeAndWait(button(panel, "Reverse the direction")::doClick);
        final Point3d reversed = new Point3d(expected);
        reversed.negate();
        assertTrue(panel.position.epsilonEquals(reversed, 1e-9));
    }

    @Test
    void directionToolIgnoresPicksWhileNoPickingRuns() throws Exception {
        final ToolPanel[] made = new ToolPanel[1];
        SwingUtilities.invokeAndWait(() -> made[0] = new ToolPanel(new Messages("menu.view.direction"), false, false,
                Context3.POSITION3, AccessMode.ENABLED, null));
        // While inactive, a pick is refused and the position stays at the origin.
        assertTrue(!made[0].isActive() && !made[0].handleClick(new PickState(new Point3d(1, 2, 3))));
        assertEquals(new Point3d(), made[0].position);
        // a zero direction is not applied
        made[0].applyVector(new org.jogamp.vecmath.Vector3d());
        assertEquals(new Point3d(), made[0].position);
    }

    /** A measured arc stepped by View > Step the picked part: its drawn circle goes with its frame. */
    @Test
    void aSteppedArcTakesItsCircleAlong() throws Exception {
        final ShapeFitAction tool = new ShapeFitAction(ShapeFitAction.Kind.ARC);
        SwingUtilities.invokeAndWait(() -> Environment.getInstance().startAction(tool, null));
        Environment.getInstance().firePick(new RouteNode(new Point3d(1, 2, 0), EventType.MOUSE_CLICK));
        final List<Item2> parts = Environment.currentContext().getStore().getDefaultGroup().getItems();
        // The arc is added asynchronously, as the last item of the default group.
        await(() -> !parts.isEmpty() && parts.get(parts.size() - 1) instanceof Arc3dGraphic);
        final Arc3dGraphic arc = (Arc3dGraphic) parts.get(parts.size() - 1);
        final String name = arc.getName();
        SwingUtilities.invokeAndWait(() -> context.show(arc, null, false, GameSettings.DEFAULT));
        openFromViewMenu("Editor palette");
        try {
            SwingUtilities.invokeAndWait(find(frame, OptionsPanel.class).get(0).getRotateButton()::doClick);
            openFromViewMenu("Step the picked part");
            final TransformPanel step = find(frame, TransformPanel.class).get(0);
            final List<javax.swing.JButton> buttons = find(step, javax.swing.JButton.class).stream()
                    .filter(b -> b.getClass() == javax.swing.JButton.class).toList();
            SwingUtilities.invokeAndWait(() -> step.getSpinner().setValue(1.0));
            SwingUtilities.invokeAndWait(buttons.get(buttons.size() - 1)::doClick);
            // A step of 1 moves the arc's position and centre to z = -1, and the point (1.5, 2,
            // -1) lies on the moved circle.
            assertEquals(-1, arc.getPosition(true).z, 1e-6);
            assertEquals(-1, arc.getCenterPoint().z, 1e-6);
            assertEquals(0, arc.distanceTo(1.5, 2, -1), 1e-6);
            // nor is its frame's circle left where it was
            assertTrue(arc.distanceTo(1.5, 2, 0) > 0.9);
            assertEquals(name, arc.getName());
        } finally {
            // The rotate button changes the drawer's shared mode, so the default is restored for
            // the other tests.
            DimensionDrawer.getInstance().mode = TransformMode.DEFAULT;
        }
    }

    /**
     * A part picked as the part list picks it is the active node: the Editor palette's move and turn are enabled for it,
     * and View > Step the picked part moves it a step along the gizmo's axis.
     */
    @Test
    void thePickedPartIsTheActiveNodeThatTheEditorPaletteEnablesAndTheStepPanelMoves() throws Exception {
        final ShapeFitAction tool = new ShapeFitAction(ShapeFitAction.Kind.PLATE);
        SwingUtilities.invokeAndWait(() -> Environment.getInstance().startAction(tool, null));
        // The four picks are the corners of a 0.6 × 0.4 rectangle on the ground plane.
        for (final double[] p : new double[][] { { 0, 0 }, { 0.6, 0 }, { 0.6, 0.4 }, { 0, 0.4 } }) {
            Environment.getInstance().firePick(new RouteNode(new Point3d(p[0], p[1], 0), EventType.MOUSE_CLICK));
            // The empty runnable waits until the event thread has handled each pick before the
            // next one is fired.
            SwingUtilities.invokeAndWait(() -> { });
        }
        final List<Item2> parts = Environment.currentContext().getStore().getDefaultGroup().getItems();
        await(() -> !parts.isEmpty());
        final Group2 plate = (Group2) parts.get(parts.size() - 1);
        openFromViewMenu("Editor palette");
        final OptionsPanel palette = find(frame, OptionsPanel.class).get(0);
        try {
            SwingUtilities.invokeAndWait(() -> context.show(plate, null, false, GameSettings.DEFAULT));
            assertSame(plate, Environment.getActiveNode());
            assertTrue(palette.getRotateButton().isEnabled());
            // the palette's "rotate" button moves the node (the program's naming)
            SwingUtilities.invokeAndWait(palette.getRotateButton()::doClick);
            openFromViewMenu("Step the picked part");
            final TransformPanel step = find(frame, TransformPanel.class).get(0);
            final List<javax.swing.JButton> buttons = find(step, javax.swing.JButton.class).stream()
                    .filter(b -> b.getClass() == javax.swing.JButton.class).toList();
            SwingUtilities.invokeAndWait(buttons.get(buttons.size() - 1)::doClick);
            // a step of 1 m against the plate's normal (the panel's default direction)
            assertEquals(-1, plate.getOffsetPoints().get(0).z, 1e-6);
            // its centre (which a turn pivots about and a drag starts from) and its rings went with it
            assertEquals(-1, plate.getPosition(true).z, 1e-6);
            assertEquals(-1, Scene.getInstance().getManipulator().getFrames().getOrigin().z, 1e-6);
            // a half turn about its normal turns the axes in its values
            DimensionDrawer.getInstance().mode = TransformMode.ROTATE;
            SwingUtilities.invokeAndWait(() -> step.getSpinner().setValue(180.0));
            SwingUtilities.invokeAndWait(buttons.get(buttons.size() - 1)::doClick);
            // After the 180° turn, the x component of the plate's x axis reads -1.
            assertEquals(-1, Double.parseDouble(plate.collectValues().get(FieldKey.DIR_X_X)), 1e-6);
        } finally {
            DimensionDrawer.getInstance().mode = TransformMode.DEFAULT;
        }
    }

    /** A prism stepped as the plate above: its drawn box goes with its frame, a metre against the frame's z axis. */
    @Test
    void aSteppedPrismIsDrawnWhereItsFrameWent() throws Exception {
        final ExtrudedShape prism = new ExtrudedShape(Scene.getInstance(), new ExportContext("site", dir, false));
        // A 2 × 3 rectangle extruded by 1.5 and given a new frame, then rebuilt before it is
        // shown.
        prism.buildFromPoints(List.of(new org.jogamp.vecmath.Point3f(0, 0, 0), new org.jogamp.vecmath.Point3f(2, 0, 0),
                new org.jogamp.vecmath.Point3f(2, 3, 0), new org.jogamp.vecmath.Point3f(0, 3, 0)), null, null, 1.5, true);
        prism.frame = new FrameSet();
        prism.rebuild(null);
        openFromViewMenu("Editor palette");
        try {
            SwingUtilities.invokeAndWait(() -> context.show(prism, null, false, GameSettings.DEFAULT));
            SwingUtilities.invokeAndWait(find(frame, OptionsPanel.class).get(0).getRotateButton()::doClick);
            openFromViewMenu("Step the picked part");
            final TransformPanel step = find(frame, TransformPanel.class).get(0);
            final List<javax.swing.JButton> buttons = find(step, javax.swing.JButton.class);
            SwingUtilities.invokeAndWait(() -> step.getSpinner().setValue(1.0));
            SwingUtilities.invokeAndWait(buttons.get(buttons.size() - 1)::doClick);
            // Both the shape's origin and the first vertex of face 0 end up at z = -1.
            assertEquals(-1, prism.getShape().getOrigin().z, 1e-6);
            assertEquals(-1, prism.getFaceVertices(0, true).get(0).z, 1e-6);
        } finally {
            DimensionDrawer.getInstance().mode = TransformMode.DEFAULT;
        }
    }

    /**
     * The Editor palette's "Show the grid" draws the grid on the docked view's ground plane and takes it away; the Create
     * palette's straight pipe makes the next two clicks in the view a line.
     */
    @Test
    void theEditorPalettesGridAndTheCreatePalettesModeActOnTheDockedView() throws Exception {
        openFromViewMenu("Editor palette");
        final javax.swing.JRadioButton grid = find(find(frame, OptionsPanel.class).get(0), javax.swing.JRadioButton.class)
                .stream().filter(b -> "Show the grid".equals(b.getToolTipText())).findFirst().orElseThrow();
        // The grid counts as drawn only when a child of the drawing tagged "grid" has children of
        // its own.
        final BooleanSupplier drawn = () -> java.util.stream.IntStream.range(0, view.getDrawing().numChildren())
                .mapToObj(view.getDrawing()::getChild).anyMatch(node -> "grid".equals(node.getUserData())
                        && ((org.jogamp.java3d.Group) node).numChildren() > 0);
        SwingUtilities.invokeAndWait(grid::doClick);
        assertTrue(drawn.getAsBoolean());
        SwingUtilities.invokeAndWait(grid::doClick);
        assertTrue(!drawn.getAsBoolean());

        openFromViewMenu("Create palette");
        final javax.swing.JRadioButton pipe = find(find(frame, OptionPanel.class).get(0), javax.swing.JRadioButton.class)
                .stream().filter(b -> "create.pipe".equals(b.getActionCommand())).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(pipe::doClick);
        final int before = PointTool.getDrawings(view).size();
        final Point3d from = ground(120, 100);
        final Point3d to = ground(220, 160);
        click(120, 100, 1);
        click(220, 160, 1);
        // With the pipe mode set, two clicks in the view make one line between their ground
        // points.
        assertEquals(List.of(List.of(from, to)), PointTool.getDrawings(view).get(before).getLines());
    }
}
