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
import bibliothek.gui.dock.station.split.SplitDockProperty;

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
                // An empty cut-out shape: the component cuts nothing out of the heavyweight
                // canvas.
                component.setMixingCutoutShape(new java.awt.Rectangle());
            }

            @Override
            public boolean makeTransparent(final java.awt.Window window) {
                // Windows are never made transparent.
                return false;
            }
        });
    }

    /**
     * Not serialized with the frame.
     */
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
        // The frontend must exist before roots and dockables are added to it.
        dockFrontend = new DockFrontend(this);
        dockFrontend.addRoot("main", dockStation);
        getContentPane().add(dockStation.getComponent(), BorderLayout.CENTER);
        viewItem = new DockableItem(context.getScene(), null, null, -1, "view3d");
        // The key given here must match the one the item was made with.
        dockFrontend.addDockable("view3d", viewItem);
        // Dropped now, so the view is in the layout from the start.
        dockStation.drop(viewItem);
        context.setDockStation(dockStation);
        getContentPane().add(new CreationToolbar(context.getScene(), 0), BorderLayout.NORTH);
        // the status line, where the tools' messages show
        final javax.swing.JLabel statusLine = new javax.swing.JLabel(" ");
        getContentPane().add(statusLine, BorderLayout.SOUTH);
        context.setStatusLine(statusLine);

        final JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        // Each click makes a new dialog.
        addItem(fileMenu, "menu.file.resources", () -> new PathChooserDialog(this, context, context.getAppSettings(),
                new ResourceLoader2(), null).initialize().showDialog());
        addItem(fileMenu, "menu.file.importPoints", this::importPoints);
        addItem(fileMenu, "menu.file.importItems", () -> ImportDialog.show(context));
        addItem(fileMenu, "menu.file.importModels", () -> ImportDialog2.show(this, context, context.getAppSettings()));
        addItem(fileMenu, "menu.file.exportRecords", this::exportRecords);
        addItem(fileMenu, "menu.file.exportReport", this::exportReport);
        addItem(fileMenu, "menu.file.importScan", () -> new ScanImportDialog(this, null, OutputTarget.PANO, "scan"));
        addItem(fileMenu, "menu.file.submit",
                () -> new SubmissionDialog(this, context.getAppSettings(), Environment.getState()).showDialog());
        addItem(fileMenu, "menu.file.openCad", this::openCadModel);
        addItem(fileMenu, "menu.file.openCloud", () -> CloudIndex.open(this, viewItem.getViewer()));
        addItem(fileMenu, "menu.file.loadRules", this::loadRuleScript);
        menuBar.add(editMenu);
        addItem(editMenu, "menu.edit.preferences", () -> new PreferencesDialog(this, context.getScene()).display());
        menuBar.add(viewMenu);
        addItem(viewMenu, "menu.view.display", () -> new SettingsDialog2(this, context.getScene()).setVisible(true));
        // Panels are kept by these keys. The Create palette's key is shared with
        // showCreatePalette, and whichever call makes it first decides its content.
        addItem(viewMenu, "menu.view.sessions", () -> showPanel("sessions", SplitDockProperty.WEST,
                () -> new SessionDockPanel(context.getScene(), new bibliothek.util.Path("sessions"))));
        addItem(viewMenu, "menu.view.panelTree", () -> showPanel("panels", SplitDockProperty.WEST,
                () -> new ToolPanel2(context.getScene(), new bibliothek.util.Path("panels"))));
        addItem(viewMenu, "menu.view.toolPalette", () -> showPanel("toolPalette", new SplitDockProperty(0, 0, 1, 0.12),
                () -> new bibliothek.gui.dock.DefaultDockable(new ToolPalettePanel(context.getScene(), 0),
                        Messages.get("menu.view.toolPalette"))));
        addItem(viewMenu, "menu.view.createPalette", () -> showPanel("createPalette", SplitDockProperty.EAST,
                () -> new bibliothek.gui.dock.DefaultDockable(new OptionPanel(context.getScene(), 0),
                        Messages.get("menu.view.createPalette"))));
        addItem(viewMenu, "menu.view.editorPalette", () -> showPanel("editorPalette", SplitDockProperty.EAST, () -> {
            final OptionsPanel palette = new OptionsPanel(context.getScene(), 0);
            // its rotate/translate follow the part picked (the active node)
            context.addViewListener(new ViewListener() {
                @Override
                public void viewChanged(final ViewEvent event) {
                    palette.refreshSelection(null);
                }
            });
            return new bibliothek.gui.dock.DefaultDockable(palette, Messages.get("menu.view.editorPalette"));
        }));
        addItem(viewMenu, "menu.view.direction", () -> showPanel("direction", SplitDockProperty.EAST,
                () -> new bibliothek.gui.dock.DefaultDockable(new ToolPanel(new Messages("menu.view.direction"), false, false,
                        Context3.POSITION3, AccessMode.ENABLED, null), Messages.get("menu.view.direction"))));
        addItem(viewMenu, "menu.view.itemFilter", () -> showPanel("itemFilter", SplitDockProperty.WEST,
                () -> new bibliothek.gui.dock.DefaultDockable(new FilterPanel(context.getScene().getSettings()),
                        Messages.get("menu.view.itemFilter"))));
        addItem(viewMenu, "menu.view.panoramaLayer", () -> PanoramaLayer.open(this, viewItem.getViewer()));
        addItem(viewMenu, "menu.view.transform", () -> showPanel("transform", SplitDockProperty.EAST,
                () -> new bibliothek.gui.dock.DefaultDockable(new TransformPanel(context, null, TransformPanel.defaultMode, 0, 0),
                        Messages.get("menu.view.transform"))));
        menuBar.add(toolsMenu);
        addItem(toolsMenu, "menu.tools.processingOptions", this::showProcessingOptions);
        addItem(toolsMenu, "menu.tools.keyframes", () -> new MainWindow(context).setVisible(true));
        addItem(toolsMenu, "menu.tools.route", () -> {
            final RouteDialog dialog = new RouteDialog(context.getRoutes(), null);
            dialog.pack();
            dialog.setVisible(true);
        });
        addItem(toolsMenu, "menu.tools.fitCircle", () -> Environment.getInstance().startAction(new RouteOptimizer(), null));
        addItem(toolsMenu, "menu.tools.detectRoute", () -> Environment.getInstance().startAction(new RouteDetection(), null));
        addItem(toolsMenu, "menu.tools.fitArc",
                () -> Environment.getInstance().startAction(new ShapeFitAction(ShapeFitAction.Kind.ARC), null));
        addItem(toolsMenu, "menu.tools.fitPlate",
                () -> Environment.getInstance().startAction(new ShapeFitAction(ShapeFitAction.Kind.PLATE), null));
        addItem(toolsMenu, "menu.tools.fitRectangle",
                () -> Environment.getInstance().startAction(new ShapeFitAction(ShapeFitAction.Kind.RECTANGLE), null));
        addItem(toolsMenu, "menu.tools.fitCircleOpening",
                () -> Environment.getInstance().startAction(new ShapeFitAction(ShapeFitAction.Kind.CIRCLE), null));
        addItem(toolsMenu, "menu.tools.fitPrism",
                () -> Environment.getInstance().startAction(new ShapeFitAction(ShapeFitAction.Kind.PRISM), null));
        addItem(toolsMenu, "menu.tools.tracePipe",
                () -> Environment.getInstance().startAction(new ShapeFitAction(ShapeFitAction.Kind.PIPE), null));
        // Runs on its own thread, off the event thread, so the window keeps responding during
        // calibration.
        addItem(toolsMenu, "menu.tools.calibration",
                () -> new Thread(app.calibration.CalibrationRunner::calibrateSequence, "calibration").start());
        addItem(toolsMenu, "menu.tools.tagAnalysis", () -> {
            SettingsLoader.loadDefaults();
            MainFrame2.launch(context);
        });
        addItem(toolsMenu, "menu.tools.partList",
                () -> new MainWindow3(context, new Settings2(), "", new Settings2()).showWindow(true));
        addItem(toolsMenu, "menu.tools.photos", () -> {
            final PhotoFolder photos = new PhotoFolder(
                    AppContext3.getInstance().getCurrentProject().getPath().resolve("photos"));
            final ImageBrowserDialog browser = new ImageBrowserDialog(this);
            browser.showFolder(photos);
            browser.viewChanged(new ViewEvent(ViewChangeType.SELECTION_CHANGED, photos));
        });
        addItem(toolsMenu, "menu.tools.record", () -> new RecordingDialog(this));
        addItem(toolsMenu, "menu.tools.tilePanorama", this::tilePanorama);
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

        // Swing neither hides nor disposes the frame on close; only context.shutdown runs, and it
        // decides what happens.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                context.shutdown();
            }
        });
        setSize(1024, 768);
        // A null component centres the window on the screen.
        setLocationRelativeTo(null);
    }

    /** The panels docked from the View menu, by key, made on first use. */
    private final java.util.Map<String, bibliothek.gui.Dockable> panels = new java.util.HashMap<>();

    /** Docks the panel of the key in the main window (made on first use) unless it is docked already. */
    private void showPanel(final String key, final SplitDockProperty where,
            final java.util.function.Supplier<bibliothek.gui.Dockable> maker) {
        // The maker runs, and the panel is registered with the frontend, only once per key. A
        // maker that throws leaves no entry, so the next call tries again.
        final bibliothek.gui.Dockable panel = panels.computeIfAbsent(key, k -> {
            final bibliothek.gui.Dockable made = maker.get();
            dockFrontend.addDockable(k, made);
            return made;
        });
        // A panel already docked stays where the user put it. Only one with no parent, such as one
        // closed, is dropped at where.
        if (panel.getDockParent() == null) {
            dockStation.drop(panel, where);
        }
    }

    /** The creation toolbar's item-create toggle: docks the Create palette (as View > Create palette does), or hides it. */
    public void showCreatePalette(final AppContext5 session, final boolean shown) {
        if (shown) {
            showPanel("createPalette", SplitDockProperty.EAST, () -> new bibliothek.gui.dock.DefaultDockable(
                    new OptionPanel(session, 0), Messages.get("menu.view.createPalette")));
        } else if (panels.containsKey("createPalette")) {
            // Only a panel already made can be hidden. Hiding through the frontend keeps it
            // registered, so showPanel can dock it again.
            dockFrontend.hide(panels.get("createPalette"));
        }
    }

    /** The docked 3D view. */
    public DockableItem getViewItem() {
        return viewItem;
    }

    private static void addItem(final JMenu menu, final String key, final Runnable action) {
        final JMenuItem item = new JMenuItem(Messages.get(key));
        // Listeners run on the event thread, so actions may touch Swing directly.
        item.addActionListener(e -> action.run());
        menu.add(item);
    }

    /** Tools > Processing options: the processing options editor, which reloads its options when shown. */
    private void showProcessingOptions() {
        // Made once and kept, so every later open shows the same dialog.
        if (processingOptions == null) {
            processingOptions = new ProcessingOptionsDialog(this);
            processingOptions.setTitle(Messages.get("menu.tools.processingOptions"));
        }
        processingOptions.setLocationRelativeTo(this);
        processingOptions.setVisible(true);
    }

    /**
     * File > Open CAD model: the CAD reader plugin loads its native libraries and activates the SDK (refused without
     * its licence: the user is told, nothing is imported); then a file of a format the reader plugins registered is read.
     */
    private void openCadModel() {
        // On refusal nothing is chosen or read.
        if (!new CadExchangePlugin().canLoad(Scene.getInstance(), PluginLoader.INSTANCE)) {
            javax.swing.JOptionPane.showMessageDialog(this, Messages.get("menu.file.openCad.refused"),
                    Messages.get("menu.file.openCad"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        final java.util.List<CategoryFileFilter> types = new java.util.ArrayList<>();
        // One filter per registered format, so only files some reader plugin takes can be picked.
        for (final FormatPlugin format : PluginRegistry.GROUP.getFormats()) {
            types.add(new CategoryFileFilter(format.getName(), format.getTypes()));
        }
        final Path source = FileChooser.chooseFileAdvanced(Messages.get("menu.file.openCad"), null, null, this,
                javax.swing.JFileChooser.FILES_ONLY, types, false);
        if (source != null) {
            ModelLoader.exportModel(source.toFile(), Messages.TITLE.toString(), new ExportOptions(
                    new Context6(new AppState2(source.getFileName().toString()), null, 0), false, false, 0, 1.0));
        }
    }

    /**
     * Tools > Tile a panorama: a 360-degree panorama image (JPG or PNG) made into a 2:1 UHD image, square JPG tiles and a
     * projection file in the open project's panoramas folder, in the background under a progress monitor.
     */
    private void tilePanorama() {
        final ProjectFile project = AppContext3.getInstance().getCurrentProject();
        final Path source = FileChooser.chooseFileAdvanced(Messages.get("menu.tools.tilePanorama"), project.getPath(),
                null, this, javax.swing.JFileChooser.FILES_ONLY, java.util.List.of(new CategoryFileFilter("JPG, PNG",
                        new ExtensionFileFilter("jpg"), new ExtensionFileFilter("png"))), false);
        if (source == null) {
            return;
        }
        // The file name without its extension; it names the output and appears in the dialogs.
        final String name = org.apache.commons.io.FilenameUtils.getBaseName(source.toString());
        final ImageTiler tiler = new ImageTiler(0, name, OutputTarget.UHD, source.toFile(), project.getPath().resolve("panoramas"));
        final javax.swing.ProgressMonitor monitor = new javax.swing.ProgressMonitor(this,
                Messages.get("menu.tools.tilePanorama"), name, 0, 100);
        final LoadContext task = new LoadContext(System.out) {
            private boolean tiled;

            @Override
            protected Void doInBackground() {
                // Set by the background work and read in done, which runs after it.
                tiled = tiler.exportPages(this);
                return null;
            }

            @Override
            protected void done() {
                // The monitor is closed before the result is shown, so it does not stay under the
                // message.
                monitor.close();
                javax.swing.JOptionPane.showMessageDialog(ApplicationFrame.this, tiled
                        ? Messages.get("menu.tools.tilePanorama.done", name, tiler.getOutputPath())
                        : Messages.get("menu.tools.tilePanorama.failed", name));
            }
        };
        task.addPropertyChangeListener(e -> {
            if ("progress".equals(e.getPropertyName())) {
                // Progress values fall in the monitor's range of 0 to 100.
                monitor.setProgress((Integer) e.getNewValue());
            }
        });
        task.execute();
    }

    /** File > Export report: the detailed report of the open project's model tree, and its pipe runs' measurement lines. */
    private void exportReport() {
        final AppState2 state = Environment.currentContext().getFactory().getRoot();
        // With no model tree the user is told, and no file is chosen.
        if (state == null) {
            javax.swing.JOptionPane.showMessageDialog(this, Messages.get("menu.file.exportReport.none"),
                    Messages.get("menu.file.exportReport"), javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        final ProjectFile project = AppContext3.getInstance().getCurrentProject();
        final Path target = FileChooser.chooseFileAdvanced(Messages.get("menu.file.exportReport"), project.getPath(),
                state.getName(), this, javax.swing.JFileChooser.FILES_ONLY,
                java.util.List.of(new CategoryFileFilter("Text", ReportExporter.FILTER_H)), true);
        // A cancelled chooser does nothing; the failure message shows only when writing returns
        // false.
        if (target != null && !ReportExporter.writeDetailedReport(target.toFile(), state, null, false)) {
            javax.swing.JOptionPane.showMessageDialog(this, Messages.get("menu.file.exportReport.failed"),
                    Messages.get("menu.file.exportReport"), javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /** File > Load rule script: a rule script read into its rules and variables; a report shows them or its errors. */
    private void loadRuleScript() {
        final Path source = FileChooser.chooseFileAdvanced(Messages.get("menu.file.loadRules"), null, null, this,
                javax.swing.JFileChooser.FILES_ONLY,
                java.util.List.of(new CategoryFileFilter("Rule scripts", new ExtensionFileFilter(RuleParser.strA))), false);
        if (source == null) {
            return;
        }
        final RuleParser parser = RuleParser.parseFile(source.toFile(), Defaults2.reporter);
        final boolean loaded = parser != null && parser.getContext().isLoaded();
        javax.swing.JOptionPane.showMessageDialog(this, parser == null ? Messages.get("menu.file.loadRules.unreadable")
                : Messages.get("menu.file.loadRules.report", parser.getRules().stream().map(Setting::getKey).toList(),
                        parser.getVariables(), parser.getContext().getErrors()),
                Messages.get("menu.file.loadRules"),
                loaded ? javax.swing.JOptionPane.INFORMATION_MESSAGE : javax.swing.JOptionPane.ERROR_MESSAGE);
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
        // Closed below after success or a caught IOException; any other exception skips the close.
        final DatabaseManager records = project.openRecords();
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook workbook = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
                java.io.OutputStream out = Files.newOutputStream(target)) {
            // The whole workbook is built before anything is written. The stream is closed before
            // the workbook.
            DbQueries.writeWorkbook(records, records.getUrl(), workbook);
            workbook.write(out);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            javax.swing.JOptionPane.showMessageDialog(this, Messages.get("menu.file.exportRecords.failed"),
                    Messages.get("menu.file.exportRecords"), javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        records.closeAllConnections();
    }

    /** Help > Log: the log that log4j writes to its file. */
    private void showLog() {
        final LogDialog dialog = new LogDialog(this);
        try {
            // Reads the whole file as UTF-8; bytes that are not valid UTF-8 throw. On a failure
            // the error is logged and the dialog still opens.
            dialog.appendText(Files.readString(Log.logFile().toPath()));
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }
}
