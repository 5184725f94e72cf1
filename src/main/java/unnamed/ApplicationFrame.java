package unnamed;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;


import bibliothek.gui.DockFrontend;
import bibliothek.gui.dock.SplitDockStation;

/**
 * The program's main window: a DockingFrames layout that holds the docked panels, and the menu bar with one item per
 * window. Closing it ends the program.
 */
public class ApplicationFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    // DockingFrames keeps its stations' overlay out of the heavyweight 3D canvas through a Java 6 API that Java 17
    // lacks; without this the overlay cuts the whole canvas out and it never draws.
    static {
        bibliothek.util.Workarounds.getDefault().addWorkaround(new bibliothek.util.workarounds.Workaround() {
            @Override
            public void markAsGlassPane(final java.awt.Component component) {
                component.setMixingCutoutShape(new java.awt.Rectangle());
            }

            @Override
            public boolean makeTransparent(final java.awt.Window window) {
                return false;
            }
        });
    }

    private final transient DockFrontend dockFrontend;
    private final SplitDockStation dockStation = new SplitDockStation();
    /** The docked 3D view of the open project's scene. */
    private final DockableItem viewItem;
    private final JMenu fileMenu = new JMenu(Messages.get("menu.file"));
    private final JMenu editMenu = new JMenu(Messages.get("menu.edit"));
    private final JMenu viewMenu = new JMenu(Messages.get("menu.view"));
    private final JMenu toolsMenu = new JMenu(Messages.get("menu.tools"));
    private final JMenu helpMenu = new JMenu(Messages.get("menu.help"));
    /** The processing options editor: one, since it holds the options. */
    private ProcessingOptionsDialog processingOptions;

    public ApplicationFrame(final AppContext2 context) {
        super(Messages.TITLE.toString());
        dockFrontend = new DockFrontend(this);
        dockFrontend.addRoot("main", dockStation);
        getContentPane().add(dockStation.getComponent(), BorderLayout.CENTER);
        viewItem = new DockableItem(context.getScene(), null, null, -1, "view3d");
        dockFrontend.addDockable("view3d", viewItem);
        dockStation.drop(viewItem);

        final JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        addItem(fileMenu, "menu.file.resources", () -> new PathChooserDialog(this, context, context.getAppSettings(),
                new ResourceLoader2(), null).initialize().showDialog());
        addItem(fileMenu, "menu.file.importPoints", this::importPoints);
        addItem(fileMenu, "menu.file.exportRecords", this::exportRecords);
        menuBar.add(editMenu);
        addItem(editMenu, "menu.edit.preferences", () -> new PreferencesDialog(this, context.getScene()).display());
        menuBar.add(viewMenu);
        addItem(viewMenu, "menu.view.display", () -> new SettingsDialog2(this, context.getScene()).setVisible(true));
        menuBar.add(toolsMenu);
        addItem(toolsMenu, "menu.tools.processingOptions", this::showProcessingOptions);
        addItem(toolsMenu, "menu.tools.route", () -> {
            final RouteDialog dialog = new RouteDialog(context.getRoutes(), null);
            dialog.pack();
            dialog.setVisible(true);
        });
        addItem(toolsMenu, "menu.tools.calibration",
                () -> new Thread(app.calibration.CalibrationRunner::calibrateSequence, "calibration").start());
        menuBar.add(helpMenu);
        addItem(helpMenu, "menu.help.log", this::showLog);
        addItem(helpMenu, "menu.help.about",
                () -> new SystemInfoDialog(context, this, context.getAppSettings()).setVisible(true));
        addItem(helpMenu, "menu.help.licence", () -> {
            final Settings settings = context.getAppSettings();
            settings.setActivationRequested(true);
            settings.getAppContext().getLicenseManager().checkLicense(settings, false);
        });
        addItem(helpMenu, "menu.help.modules", () -> new ItemListDialog(this, context.getAppSettings().getAppContext(),
                java.util.Arrays.stream(ExportFormat2.values()).map(Enum::name).toArray(String[]::new)).setVisible(true));
        setJMenuBar(menuBar);

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                context.shutdown();
            }
        });
        setSize(1024, 768);
        setLocationRelativeTo(null);
    }

    /** The docked 3D view. */
    public DockableItem getViewItem() {
        return viewItem;
    }

    private static void addItem(final JMenu menu, final String key, final Runnable action) {
        final JMenuItem item = new JMenuItem(Messages.get(key));
        item.addActionListener(e -> action.run());
        menu.add(item);
    }

    /** Tools > Processing options: the processing options editor, which reloads its options when shown. */
    private void showProcessingOptions() {
        if (processingOptions == null) {
            processingOptions = new ProcessingOptionsDialog(this);
        }
        processingOptions.setLocationRelativeTo(this);
        processingOptions.setVisible(true);
    }

    /** File > Import point notes: a CSV file of point notes read into the open project's scene; a report shows. */
    private void importPoints() {
        final ProjectFile project = AppContext3.getInstance().getCurrentProject();
        final Path source = FileChooser.chooseFileAdvanced(Messages.get("menu.file.importPoints"), project.getPath(),
                null, this, javax.swing.JFileChooser.FILES_ONLY,
                java.util.List.of(new CategoryFileFilter("CSV", ExtensionFileFilter.CSV)), false);
        if (source == null) {
            return;
        }
        final RecordImporter importer = new RecordImporter(project, null);
        importer.setPath(source);
        importer.execute();
    }

    /** File > Export records: the open project's records as an Excel workbook. */
    private void exportRecords() {
        final ProjectFile project = AppContext3.getInstance().getCurrentProject();
        final Path target = FileChooser.chooseFileAdvanced(Messages.get("menu.file.exportRecords"), project.getPath(),
                "records", this, javax.swing.JFileChooser.FILES_ONLY,
                java.util.List.of(new CategoryFileFilter("Excel", new ExtensionFileFilter("xlsx"))), true);
        if (target == null) {
            return;
        }
        final DatabaseManager records = project.openRecords();
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook workbook = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
                java.io.OutputStream out = Files.newOutputStream(target)) {
            DbQueries.writeWorkbook(records, records.getUrl(), workbook);
            workbook.write(out);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
        records.closeAllConnections();
    }

    /** Help > Log: the log that log4j writes to its file. */
    private void showLog() {
        final LogDialog dialog = new LogDialog(this);
        try {
            dialog.appendText(Files.readString(Log.logFile().toPath()));
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }
}
