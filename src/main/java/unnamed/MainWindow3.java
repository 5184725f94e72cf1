package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;

public class MainWindow3 extends JFrame implements ProjectListener, KeyFilter
{
	private static final String defaultTitle;
	private static final String defaultLabel;

	private static final int iconSize = 32;
	public static final String exportSuffix;
	
	public static final int defaultMode = 0;

	private static final Predicate<Host> filterDefault;
	private static final Predicate<Host> gcFilter;
	private static final Predicate<Host> typeFilterA;
	private static final Predicate<Host> typeFilterB;
	private static final Predicate<Host> typeFilterC;
	private static final Predicate<Host> notOtherFilter;
	private static final Predicate<Host> matchFilter;
	private static final Predicate<Host> matchTypeFilter;
	private static final Predicate<Host> notMatchFilter;

	private static MainWindow3 instance;

	private PerspectiveView viewPanel;
	private OptionsDialog exportHelper;
	static final FileFilter imageFilter;
	static final FileFilter modelFilter;
	private static final String[] fileTypes;
	
	Scene project;
	ObjectView objectView;

	private Settings2 settings;
	private ActiveTask activeTask;
	ImageSource log;
	private String sessionName;
	ProgressPanel progressBar;
	ItemInfoPanel detailView;
	private Settings2 viewSettings;
	
	boolean navigationKeysEnabled;
	JRadioButton alwaysOnTopButton;

	public static MainWindow3 getInstance()
	{
		return instance;
	}

	public Scene getProject()
	{
		return project;
	}

	public Host getSelectedObject()
	{
		return (objectView != null) ? objectView.getSelectedObject() : null;
	}

	public Settings2 getViewSettings()
	{
		return viewSettings;
	}

	public String getSessionName()
	{
		return sessionName;
	}
	
	long lastTimestamp;
	
	private Map<ExportContext, Path> exportDirs = new HashMap<>();

	private static final String[] stringTable;

	public MainWindow3(Scene project, Settings2 settings, String sessionName, Settings2 initialViewSettings)
	{
		this.project = null;
		this.objectView = null;
		this.settings = null;
		this.activeTask = null;
		this.log = new ImageSource();
		this.sessionName = "";
		this.progressBar = new ProgressPanel();
		this.detailView = null;
		this.viewSettings = new Settings2();
		this.navigationKeysEnabled = false;
		this.alwaysOnTopButton = null;

		instance = this;
		this.viewSettings = initialViewSettings;
		setAlwaysOnTop(false);
		this.project = project;
		this.sessionName = sessionName;
		this.settings = settings;
		addWindowFocusListener(new WindowFocusHandler(this));

		setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLoader2.getPrefixedUrl(stringTable[12])));
		buildLayout(project);
		AppSettings.initialize();
		setTitle(computeTitle());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
		setSize(1300, 800);
		setLocationRelativeTo(project.getFrame());
	}

	private String computeTitle()
	{
		String title;

		if (ExportFormat2.PLATINE_DETECTION.isEnabled())
		{
			title = Messages.get(stringTable[64]);
		}
		else
		{
			title = Messages.get(stringTable[84]);
		}

		return title;
	}

	private void buildLayout(Scene scene)
	{
		JPanel leftPanel = new JPanel(new BorderLayout(8, 8));
		leftPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		objectView = new ObjectView(this, scene, true);
		objectView.setMinimumSize(new Dimension(20, 20));
		project.addViewListener((ViewListener)objectView);
		project.addRenderListener(objectView.getRenderer().getListener());
		project.addView(objectView);
		Environment.getInstance().registerView(objectView);
		ViewRegistry.register(objectView);

		JSplitPane paneLeft = new JSplitPane(JSplitPane.VERTICAL_SPLIT, buildSideTabs(), objectView);
		paneLeft.setDividerLocation(0.3d);
		paneLeft.setOneTouchExpandable(true);
		paneLeft.setResizeWeight(0.25d);
		leftPanel.add(paneLeft, stringTable[68]);
		leftPanel.add(new ModeToolBar(new PropertyView(scene instanceof AppContext2 context ? context.getRoutes() : null, this::refreshViews)).getToolBar(), BorderLayout.NORTH);

		ModelFactory modelFactory = Environment.currentContext().getStore();
		JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, buildTabbedPane(modelFactory), leftPanel);
		pane.setOneTouchExpandable(true);
		pane.setDividerLocation(0.6d);
		pane.setResizeWeight(0.25d);

		getContentPane().add(stringTable[124], buildToolBar());
		getContentPane().add(stringTable[113], pane);
	}

	private JTabbedPane buildTabbedPane(ModelFactory modelFactory)
	{
		List<Predicate<Host>> prefixes = new ArrayList<>();
		prefixes.add(typeFilterA);
		prefixes.add(typeFilterB);
		prefixes.add(notMatchFilter);
		prefixes.add(matchTypeFilter);
		prefixes.add(typeFilterC);

		List<String> ids = new ArrayList<>();
		ids.add(stringTable[128]);
		ids.add(stringTable[100]);
		ids.add(stringTable[49]);
		ids.add(stringTable[102]);
		ids.add(stringTable[27]);

		List<String> tips = new ArrayList<>();
		tips.add(Messages.get(stringTable[40]));
		tips.add(Messages.get(stringTable[33]));
		tips.add(Messages.get(stringTable[1]));
		tips.add(Messages.get(stringTable[51]));
		tips.add(Messages.get(stringTable[6]));

		List<String> labels = new ArrayList<>();
		labels.add(Messages.get(stringTable[35]));
		labels.add(Messages.get(stringTable[16]));
		labels.add(Messages.get(stringTable[18]));
		labels.add(Messages.get(stringTable[109]));
		labels.add(Messages.get(stringTable[106]));

		JTabbedPane pane = new JTabbedPane();

		for (int index = 0; index < prefixes.size(); index++)
		{
			Predicate<Host> filter = prefixes.get(index);
			String id = ids.get(index);

			ObjectTab tab = new ObjectTab(project, this, filter);

			project.addTab(tab);
			AppContext3.getInstance().addListener((ContextListener) tab);
			tab.setModelFactory(modelFactory);

			Bundle group = tab.getGroup();
			String[] filters = AppSettings.getFilters(id);
			boolean fillEnabled = AppSettings.isFillEnabled(id);
			int visibilityOverride = AppSettings.getVisibilityOverride(id);
			Settings2 partMap = ConfigParser.parseObjectMap(filters);
			Settings2 partVariations = ConfigParser.parseIntMap(filters);
			ArrayList viewWhitelist = AppSettings.getViewWhitelist(id);
			Settings2 cameraSettings = AppSettings.getCameraSettings(id);

			PartTreeModel model = new PartTreeModel(group, filters);
			model.addTreeModelListener(new PartTreeModelListener());

			ObjectTable tree = new ObjectTable(tab, model, AppSettings.currentSettings, fillEnabled, visibilityOverride, partMap, partVariations, viewWhitelist, cameraSettings);
			tab.setTable(tree);
			Environment.getInstance().registerTable(tree);
			tree.setViewFilter(project.getViewFilter());
			tree.setAutoCreateRowSorter(true);

			String[] extensions = fileTypes;
			String extras = AppSettings.getExtraFileTypes(id);
			if (extras != null)
			{
				extensions = extras.split(",");
			}
			SearchField search = new SearchField(project, extensions);
			search.addListener(tree);

			JPanel partPanel = new JPanel(new BorderLayout());
			partPanel.add(search, stringTable[94]);
			partPanel.add(new JScrollPane(tree), stringTable[113]);

			AppSettings.partGroups.add(tab);

			String label = labels.get(index);
			pane.addTab(tips.get(index), null, partPanel, label);
		}

		return pane;
	}

	private JTabbedPane buildSideTabs()
	{
		JTabbedPane tabs = new JTabbedPane();
		initViewPanel();
		tabs.addTab(Messages.get(stringTable[23]), null, viewPanel, Messages.get(stringTable[77]));
		detailView = new ItemInfoPanel(null, this, objectView);
		tabs.addTab(Messages.get(stringTable[50]), null, new JScrollPane(detailView), Messages.get(stringTable[26]));
		tabs.setSelectedIndex(1);
		return tabs;
	}

	private void initViewPanel()
	{
		viewPanel = new ScenePanel(this, project, ViewMode.MANUAL, true, null);
		viewPanel.setTitle(stringTable[3]);
		viewPanel.setShowToolbar(false);
		viewPanel.setViewTypeEnabled(ViewType.SCAN, false, true);
		viewPanel.setViewTypeEnabled(ViewType.UHD, false, true);
		viewPanel.setViewTypeEnabled(ViewType.SCANUHD, false, true);
		viewPanel.setSelectionEnabled(false);
		viewPanel.setShowStatusBar(false);
		viewPanel.setZoomEnabled(true);
		viewPanel.setRotationEnabled(false);
		viewPanel.setMinimumSize(new Dimension(20, 20));
		viewPanel.setPropertyPrefix(stringTable[31]);
		viewPanel.setLayoutKey(stringTable[38]);
		viewPanel.setAutoFit(true);
		project.addViewListener((ViewListener)viewPanel);
		viewPanel.getRenderer().setStyle(RenderStyle.ESON);
		viewPanel.getRenderer().setProjection(ViewProjection.ORTHOGRAPHIC);
		viewPanel.getRenderer().setGridVisible(false);
		project.addRenderListener(viewPanel.getRenderer().getListener());
		project.addView(viewPanel);
	}

	final Host getCurrentObject()
	{
		return (objectView != null) ? objectView.getSelectedObject() : null;
	}

	public void showWindow(boolean visible)
	{
		ExportContext ctx = Environment.currentContext();
		viewPanel.setActive(visible);
		if (visible)
		{
			viewPanel.setContext(ctx);
		}
		setVisible(visible);
		if (objectView != null)
		{
			objectView.setActive(visible);
		}
	}

	private JToolBar buildToolBar()
	{
		JToolBar toolbar = new JToolBar(JToolBar.HORIZONTAL);
		toolbar.setFloatable(false);
		addAlwaysOnTopToggle(toolbar);
		toolbar.addSeparator(new Dimension(iconSize, iconSize));
		addFifthButton(toolbar);
		toolbar.add(new JToolBar.Separator());
		addFourthButton(toolbar);
		toolbar.add(new JToolBar.Separator());
		addThirdButton(toolbar);
		toolbar.add(new JToolBar.Separator());
		addSecondButton(toolbar);
		toolbar.add(new JToolBar.Separator());
		addFirstButton(toolbar);
		toolbar.add(new JToolBar.Separator());

		JLabel labelTitle = new JLabel("");
		labelTitle.setBorder(new EmptyBorder(0, 20, 0, 10));
		labelTitle.setMinimumSize(new Dimension(200, 30));
		toolbar.add(labelTitle);

		toolbar.add(progressBar);
		progressBar.setVisible(false);
		String labelText = Messages.get(stringTable[122]);
		// dropped files are passed to importFiles
		new ButtonBinder(toolbar, DocumentBinder.createBorder(Color.BLUE, labelText), true, d -> importFiles(new File[] {d.toPath().toFile()}));

		return toolbar;
	}

	private void addFirstButton(JToolBar toolbar)
	{
		Messages tooltip = new Messages(stringTable[73]);
		MainWindowCommandAction action = new MainWindowCommandAction(this, "");
		JButton button = ButtonFactory.createToolButton(null, ButtonFactory.createIconList(new String[] {stringTable[0]}), defaultLabel, null, action, tooltip, iconSize);
		button.setEnabled(ExportFormat2.PLATINE_DETECTION.isAvailable());
		toolbar.add(button);
	}

	private void addSecondButton(JToolBar toolbar)
	{
		Messages tooltip = new Messages(stringTable[79]);
		SecondToolAction action = new SecondToolAction(this, "");
		JButton button = ButtonFactory.createToolButton(null, ButtonFactory.createIconList(new String[] {stringTable[25]}), stringTable[62], null, action, tooltip, iconSize);
		button.setEnabled(ExportFormat2.PLATINE_DETECTION.isAvailable());
		toolbar.add(button);
	}

	private void addThirdButton(JToolBar toolbar)
	{
		Messages tooltip = new Messages(stringTable[101]);
		ThirdToolAction action = new ThirdToolAction(this, "");
		JButton button = ButtonFactory.createToolButton(null, ButtonFactory.createIconList(new String[] {stringTable[82]}), defaultLabel, null, action, tooltip, iconSize);
		button.setEnabled(ExportFormat2.PLATINE_DETECTION.isAvailable());
		toolbar.add(button);
	}

	private void addFourthButton(JToolBar toolbar)
	{
		Messages tooltip = new Messages(stringTable[55]);
		FourthToolAction action = new FourthToolAction(this, "");
		JButton button = ButtonFactory.createToolButton(null, ButtonFactory.createIconList(new String[] {stringTable[28]}), defaultLabel, null, action, tooltip, iconSize);
		button.setEnabled(ExportFormat2.PLATINE_DETECTION.isAvailable());
		toolbar.add(button);
	}

	private boolean askConfirmation(String message, String question)
	{
		boolean outcome = false;
		int result = JOptionPane.showConfirmDialog(this, question, message, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (result == JOptionPane.YES_OPTION)
		{
			outcome = true;
		}

		return outcome;
	}

	private void addFifthButton(JToolBar toolbar)
	{
		ModelFactory modelFactory = Environment.currentContext().getStore();
		Messages tooltip = new Messages(stringTable[19]);
		ModelToolAction action = new ModelToolAction(this, "", modelFactory);
		JButton button = ButtonFactory.createToolButton(null, ButtonFactory.createIconList(new String[] {stringTable[42]}), defaultLabel, null, action, tooltip, iconSize);
		button.setEnabled(ExportFormat2.PLATINE_DETECTION.isAvailable());
		toolbar.add(button);
	}

	private void addAlwaysOnTopToggle(JToolBar toolbar)
	{
		Messages tooltip = new Messages(stringTable[125]);
		AlwaysOnTopAction action = new AlwaysOnTopAction(this, "");
		alwaysOnTopButton = ButtonFactory.createIconRadio(null, ButtonFactory.iconSet(stringTable[39], stringTable[47], stringTable[39]), defaultLabel, null, action, tooltip, iconSize);
		alwaysOnTopButton.setSelected(isAlwaysOnTop());
		toolbar.add(alwaysOnTopButton);
	}

	final void exportDocument()
	{
		ExportContext ctx = Environment.currentContext();
		if (exportHelper == null)
		{
			exportHelper = new OptionsDialog(this);
		}
		int buttonOK = exportHelper.showDialog(this);
		if (buttonOK == 2)
			return;

		List<String> contents = new ArrayList<>();
		if (exportHelper.isOptionSelected(stringTable[97]))
		{
			contents.add(stringTable[97]);
		}
		if (exportHelper.isOptionSelected(stringTable[120]))
		{
			contents.add(stringTable[120]);
		}
		if (exportHelper.isOptionSelected(stringTable[61]))
		{
			contents.add(stringTable[61]);
		}

		if (ObjectUtils.isEmpty(contents))
			return;

		File outputFolder = null;

		Path basePath = resolveExportDir(ctx);
		Path previous = basePath.resolve(ctx.getDefaultFileName());
		outputFolder = previous.toFile();
		String message = "";
		FileChooser dialog = new FileChooser(basePath.toFile());
		dialog.setDialogTitle(Messages.get(stringTable[89]));
		dialog.setMultiSelectionEnabled(false);
		dialog.setAcceptAllFileFilterUsed(false);
		dialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (exportHelper.isDefaultSelected())
		{
			Predicate<Host> filter = null;

			for (String entry : contents)
			{
				if (entry.equals(stringTable[97]))
				{
					filter = (filter == null) ? filterDefault : filter.or(filterDefault);
				}
				else if (entry.equals(stringTable[120]))
				{
					filter = (filter == null) ? MainWindow3.gcFilter : filter.or(MainWindow3.gcFilter);
				}
				else if (entry.equals(stringTable[61]))
				{
					filter = (filter == null) ? typeFilterC : filter.or(typeFilterC);
				}
			}

			if (filter == null)
				return;

			dialog.setDialogTitle(Messages.get(stringTable[9]));
			dialog.setDialogType(JFileChooser.OPEN_DIALOG);
			int buttonApproved = dialog.showSaveDialog(this);

			if (buttonApproved != JFileChooser.APPROVE_OPTION)
				return;

			outputFolder = dialog.getSelectedFile();
			Path parent = outputFolder.toPath().getParent();
			exportDirs.put(ctx, parent);

			List<Host> entities = collectObjects(filter, false, null);
			if (ObjectUtils.isEmpty(entities))
			{
				message = Messages.get(stringTable[119]);
				JOptionPane.showMessageDialog(this, message);
				return;
			}

			String dialogPath = outputFolder.getAbsolutePath();
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat(stringTable[43]);
			String timeStamp = dateFormat.format(date);
			String ext = FilenameUtils.getExtension(dialogPath);
			String prefix = FilenameUtils.removeExtension(dialogPath);
			String uniquePath = prefix + "" + timeStamp + "." + ext;

			boolean valid = Files2.canCreate(uniquePath);
			if (!valid)
			{
				message = stringTable[14] + uniquePath + stringTable[21] + stringTable[34] + stringTable[65];
				JOptionPane.showMessageDialog(this, message);
				return;
			}

			message = ExportWriter.writeCombined(entities, dialogPath, uniquePath);
			if (message != null)
			{
				JOptionPane.showMessageDialog(this, message);
			}
		}
		else
		{
			dialog.setDialogType(JFileChooser.SAVE_DIALOG);
			dialog.setSelectedFile(outputFolder);
			int buttonApproved = dialog.showSaveDialog(this);

			if (buttonApproved != JFileChooser.APPROVE_OPTION)
				return;

			outputFolder = dialog.getSelectedFile();
			Path parent = outputFolder.toPath().getParent();
			exportDirs.put(ctx, parent);

			String dialogPath = dialog.getSelectedFile().getAbsolutePath();
			String ext = stringTable[10];
			if (dialogPath.endsWith(ext))
			{
				dialogPath = dialogPath.substring(0, dialogPath.length() - ext.length());
			}

			for (int index = 0; index < contents.size(); index++)
			{
				String formatName = stringTable[95];
				Predicate<Host> filter = null;
				String[] schemas = null;
				String target = "";
				String content = contents.get(index);

				if (content.equals(stringTable[97]))
				{
					target = dialogPath + stringTable[67] + ext;
					schemas = AppSettings.defaultExportColumns;
					filter = filterDefault;
				}
				else if (content.equals(stringTable[120]))
				{
					target = dialogPath + stringTable[11] + ext;
					schemas = AppSettings.alternateExportColumns;
					filter = gcFilter;
				}
				else if (content.equals(stringTable[61]))
				{
					target = dialogPath + stringTable[90] + ext;
					schemas = AppSettings.defaultExportColumns;
					filter = typeFilterC;
				}

				if (!target.equals(""))
				{
					List<Host> entities = collectObjects(filter, false, null);
					boolean success = ExportWriter.writeSeparate(entities, schemas, target, formatName);
					if (!success)
					{
						message = Messages.get(stringTable[2]);
						JOptionPane.showMessageDialog(this, message);
						return;
					}
				}
			}
		}
		
		boolean itemExists = ((outputFolder != null) && CollectionUtil.isEmptyText(message));
		if (itemExists)
		{
			Log.logger.info(stringTable[66] + outputFolder);
			Path parent = outputFolder.toPath().getParent();
			if (JOptionPane.showConfirmDialog(this, Messages.get(stringTable[85]) + parent + "\n" + Messages.get(stringTable[103]), stringTable[7], JOptionPane.YES_NO_OPTION) != 0)
				return;

			DocumentBinder.open(parent);
		}
		else
		{
			Log.logger.fatal(stringTable[22]);
		}
	}

	private List<Host> collectObjects(Predicate<Host> filter, boolean visibleOnly, ProgressCallback progressListener)
	{
		List<Host> entities = new ArrayList<>();
		if (progressListener != null)
		{
			progressListener.set(0);
		}
		forEachView(item ->
		{
			if (filter != null)
			{
				if (filter.test(item))
				{
					if (!visibleOnly || item.hasFlag((byte)2))
					{
						entities.add(item);
						return;
					}
					// matching objects that are skipped are reported to the listener
					if (progressListener != null)
					{
						progressListener.incrementAndGet();
					}
				}
			}
		});

		return entities;
	}

	private void forEachView(Consumer<Host> consumer)
	{
		for (ObjectTab tab : AppSettings.partGroups)
		{
			if (tab == null)
				continue;

			tab.forEachObject(consumer);
		}
	}

	private void importFiles(File[] fileArray)
	{
		if (fileArray.length > 0)
		{
			String title = Messages.get(stringTable[32]);
			String message = Messages.get(stringTable[30]);
			int choice = JOptionPane.showConfirmDialog(instance, message, title, JOptionPane.YES_NO_OPTION);
			if (choice == JOptionPane.YES_OPTION)
			{
				ModelFactory modelFactory = Environment.currentContext().getStore();
				for (File file : fileArray)
				{
					String path = file.getAbsolutePath();
					String extension = FilenameUtils.getExtension(path).toLowerCase();
					if (extension.equals(stringTable[4]))
					{
						importFile(modelFactory, file);
					}
				}
			}
		}
	}

	private Path resolveExportDir(ExportContext ctx)
	{
		PathResolver resolver = PathResolver.getInstance();
		Path basePath = exportDirs.computeIfAbsent(ctx, key -> ensureDirectory(ctx, resolver));
		File baseDir = basePath.toFile();

		if (!baseDir.exists())
		{
			boolean created = baseDir.mkdirs();
			if (!created)
			{
				Log.logger.warn(stringTable[44] + basePath + stringTable[117]);
			}
		}

		return basePath;
	}

	private Path ensureDirectory(ExportContext ctx, PathResolver resolver)
	{
		Path requested = resolver.getExportDirectory(ctx);
		File requestedDir = requested.toFile();
		if (!requestedDir.exists())
		{
			boolean created = requestedDir.mkdirs();
			if (!created)
			{
				String errorMessage = stringTable[56] + requestedDir.getAbsolutePath();
				Log.logger.error(errorMessage);
				String dialogText = stringTable[70] + requestedDir.getAbsolutePath();
				MainWindow3 window = getInstance();
				JOptionPane.showMessageDialog(window, dialogText, stringTable[17], JOptionPane.WARNING_MESSAGE);
				return resolver.getDefaultDirectory(ctx, false);
			}
		}

		return requestedDir.toPath();
	}

	private void importFile(ModelFactory modelFactory, File file)
	{
		Log.logger.info(stringTable[127] + file.getName());
		String path = file.getAbsolutePath();
		ImageSource reader = new ImageSource();
		String content = file.getName().trim();
		int separatorIndex = content.lastIndexOf(".");
		String extension = content.substring(separatorIndex + 1).toLowerCase();

		if (!extension.equals(stringTable[4]) && !extension.equals(stringTable[36]))
			return;

		ElementType elementType = ElementType.DacElements;
		Settings2 phase1Options = IdGenerator.settingsFor(elementType);
		AppState2 phase1State = modelFactory.createState(elementType.getCode(), elementType.getKey(), 0L, phase1Options);
		Context6 parseContext = phase1State.getContext();
		phase1State.release();
		SceneLoader importer = new SceneLoader(project, reader);
		importer.applyStructure(path, parseContext, null);

		String[] content2 = stringTable;
		ResultDialog resultDialog = new ResultDialog(Messages.get(content2[129]), Messages.get(content2[126]), reader.getEntries(), this);
		resultDialog.setHelpKey(content2[46]);
		resultDialog.setVisible(true);
	}

	void editSettings()
	{
		String[] options = {
			Messages.get(stringTable[110]),
			Messages.get(stringTable[53])
			};
		Integer[] values = {
			AppSettings.firstPercentage,
			AppSettings.secondPercentage
			};
		Integer[] min = {
			0,
			0
			};
		Integer[] max = {
			100,
			100
			};
		SettingsDialog dialog = new SettingsDialog(Messages.get(stringTable[45]), true, "", this);
		Integer[] updated = dialog.edit(options, values, min, max);

		if (updated != null)
		{
			AppSettings.firstPercentage = updated[0];
			AppSettings.secondPercentage = updated[1];
		}
	}

	public void onObjectSelected(Host item)
	{
		if (item == null)
			return;

		boolean needsUpdate = item.needsRefresh();
		if (needsUpdate)
		{
			refreshObject(item);
		}
	}

	public void onObjectUpdated(Host item)
	{
		if (item == null)
			return;

		boolean needsUpdate = item.recalculate();
		if (needsUpdate)
		{
			refreshObject(item);
		}
	}

	public void refreshObject(Host item)
	{
		if (item != null)
		{
			item.invalidate();
			item.setModified(new Date(), true);
			item.setSaved(false);
			item.markChanged(ModelChangeType.RECALCULATE_SHAPE, false);
		}

		if (objectView != null)
		{
			Host current = objectView.getSelectedObject();
			if (current == item)
			{
				objectView.refreshSelection();
			}
		}

		if (detailView != null)
		{
			detailView.refresh();
		}
	}

	public void applyProperties(List<Host> items, List<Settings2> propertySets)
	{
		if (log != null)
		{
			log.clear();
			log.add(stringTable[63], stringTable[24] + (new Date()).toString());
		}

		int position = 0;
		for (Host item : items)
		{
			Settings2 current = propertySets.get(position);
			Settings2 config = (Settings2) current.get(stringTable[116]);
			boolean override = current.getBoolean(stringTable[52], false);
			if (override)
			{
				item.applySettings(config, override);
			}
			position++;
		}

		if (activeTask != null)
		{
			activeTask.cancel();
		}
		activeTask = ViewRegistry.startTask(items, propertySets, sessionName, viewSettings, log);
		if (activeTask != null)
		{
			activeTask.addListener(this);
			Messages message = new Messages(stringTable[41]);
			project.showStatus(message, 0, Messages.DEFAULT_LEVEL);
			activeTask.start();
		}
	}

	public void buildExportItems(List<Host> items, boolean hidden, boolean required)
	{
		List<Host> entities = new ArrayList<>();
		List<Settings2> settings = new ArrayList<>();
		for (Host item : items)
		{
			boolean include = true;
			boolean isHidden = item.isHidden();
			if (hidden)
			{
				if (isHidden)
					continue;
			}

			if (required)
			{
				if ((item instanceof CompositeHost) || (item.getQuantity() != 0))
				{
					include = true;
				}
				else
				{
					include = false;
				}

				if (!include)
					continue;
			}

			entities.add(item);
			Settings2 partSettings = new Settings2();
			String[] names = stringTable;
			partSettings.put(names[121], false);
			partSettings.put(names[8], false);

			boolean hasDetails = item.hasDetails();
			if (hasDetails)
			{
				for (int index = 0; index < 2; index++)
				{
					partSettings.put(stringTable[29] + index, true);
				}
			}
			else
			{
				partSettings.put(stringTable[87], true);
			}

			boolean isMatchingType = item.getTypeName().equals(stringTable[86]);
			partSettings.put(stringTable[57], isMatchingType);
			settings.add(partSettings);
		}

		applyProperties(entities, settings);
	}

	public void startBatch(List<Host> items)
	{
		lastTimestamp = System.currentTimeMillis();
		buildExportItems(items, false, false);
	}

	public void runBatch(List<Host> items, boolean hidden, boolean required)
	{
		progressBar.setVisible(true);
		progressBar.setLabelText(stringTable[5]);
		progressBar.setLabelVisible(true);
		Log.logger.info(stringTable[99]);

		int updates = 0;

		for (Host item : items)
		{
			boolean include = true;
			boolean isHidden = item.isHidden();
			if (hidden)
			{
				if (isHidden)
					continue;
			}
			if (required)
			{
				if ((item instanceof CompositeHost) || (item.getQuantity() != 0))
				{
					include = true;
				}
				else
				{
					include = false;
				}
				if (!include)
					continue;
			}
			boolean modified = item.recalculate();
			if (modified)
			{
				updates++;
				refreshObject(item);
			}
		}

		detailView.refresh();
		Log.logger.info(stringTable[93]);
		progressBar.setVisible(false);
		progressBar.setLabelText("");
		JOptionPane.showMessageDialog(this, new Messages(stringTable[83], updates), Messages.get(stringTable[58]), JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void onTaskEvent(TaskEvent event)
	{
		Settings2 taskParams = event.getParameters();
		ActiveTask task = (ActiveTask) taskParams.get(stringTable[105]);
		int taskId = ((Integer)taskParams.get(stringTable[98]));
		int statusType = (Integer)taskParams.get(stringTable[80]);
		int jobId = ((Integer)taskParams.get(stringTable[69]));
		double progress = (Double)taskParams.get(stringTable[115]);

		if (progressBar != null)
		{
			if (statusType == 3)
			{
				SwingUtilities.invokeLater(new ProgressFinishTask(this));
				SwingUtilities.invokeLater(new ProgressResetTask(this));
				taskParams.put(stringTable[13], progress);
				return;
			}

			SwingUtilities.invokeLater(new ProgressShowTask(this));
			SwingUtilities.invokeLater(new ProgressUpdateTask(this, (int) (progress * 100)));
		}

		taskParams.put(stringTable[13], progress);
	}

	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			Scene.getInstance().register(this);
		}
		else
		{
			Scene.getInstance().unregister(this);
		}

		super.setVisible(visible);
	}

	@Override
	public boolean handleKeyEvent(KeyEvent event)
	{
		boolean intercept = false;
		if (navigationKeysEnabled)
		{
			switch (event.getKeyCode())
			{
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_UP:
				case KeyEvent.VK_RIGHT:
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_HOME:
				case KeyEvent.VK_END:
					intercept = true;
					break;
			}
		}

		return intercept;
	}

	public void refreshViews()
	{
		Item2 item = getCurrentObject();
		Set<Item2> item2s = new HashSet<>();
		if (item != null)
		{
			item2s.add(item);
		}
		ExportContext ctx = (item != null) ? item.getExportContext() : Environment.currentContext();

		viewPanel.showObjects(item2s, ctx, false);
		viewPanel.getRenderer().setRefreshRequired(true);

		if (objectView != null)
		{
			ObjectView view = objectView;
			view.showObjects(item2s, ctx, false);
		}
	}

	public void lookAtObject(Host item)
	{
		viewPanel.getRenderer().focusOn(item, null, true, LookAtMode.LOOKAT);
		if (objectView != null)
		{
			objectView.getRenderer().focusOn(item, null, true, LookAtMode.LOOKAT);
		}
	}

	static
	{
		String[] decoded = new String[130];
		int count = stringDecoder("%a-\r\u0017\u000c'0x2\u000fQ\u001b'&}8\u0016)p4\u000f\u0009\u0006( ~*RP\u001b'&??\u000e\u001f\u001d\"7\u0019)p4\u000f\u0009\u0006( ~*RP\n>4~/\u0015P\u0009'-}8\u0005\u000f4}<\u0015\u0017\u0001#\u000bg8\u0013\u0008\u0006#3\u0003<|1\u0016\u0016t>\u0000\u0012\u000c3(p)\u0008\u0010\u0008f4p/\u0015\rAhj\u0016)p4\u000f\u0009\u0006( ~*RP\u001b'&?2\u0015\u0016\n47\u0006\u0001i-\u000e\u000c\u001b\u000c!i-\u000e\u000c\u001b\u000e-u9\u0004\u0010!)p4\u000f\u0009\u0006( ~*RP\n>4~/\u0015P\u000c))s4\u000f\u001b\u000bh0x)\r\u001b\u0004jr.\u0017\u000e\u001bs4\u0005\u0017\u001d#'e4\u000e\u0010\u000e*\u0008(~:\u000eP\u001f(#\u00084c2\u0006\u000c\n57\u0009\u0010y8A\u0018\u0006*!1\u00030i)\u001e)p4\u000f\u0009\u0006( ~*RP\u001b'&?-\r\u001f\u001b#7?)\u000e\u0011\u00032-a\r\u0001i-\u000e\u000c\u001bf\"~1\u0005\u001b\u001d\u001e)p4\u000f\u0009\u0006( ~*RP\u001b'&??\u000e\u001f\u001d\"7?)\u000e\u0011\u00032-a\u0016)p4\u000f\u0009\u0006( ~*RP\u001b)+}s\u0003\u001f\u001b%,\u00037e1\u0013dr<\u000f\u0010\u00002ds8A\u001d\u001d#%e8\u0005P\u001c\u0010y8A\u001b\u00176+c)A\u001a\u0006\"d\u007f2\u0015^\u000c))a1\u0004\n\nh\u0019)p4\u000f\u0009\u0006( ~*RP\u001c/ ts\u000e\u0008\n42x8\u0016\u0009\u0017e<\u0013\n\n\"~1\u00087t)\u0015\u0017\u0001!7 )p4\u000f\u0009\u0006( ~*RP\u001c/ ts\u0005\u001b\u001b'-}.O\n\u0000)(e4\u0011\u000f4p/\u0015\u0012\u000650?2\u0015\u0016\n47\u00056t.\u0004\n\u0006 t)\u0000\u0017\u0003\u001b)p4\u000f\u0009\u0006( ~*RP\u0006+4~/\u0015P\u001e3!b)\u0008\u0011\u0001\u000b4}<\u0015\u0017\u0001#\u0012x8\u0016\u0018)p4\u000f\u0009\u0006( ~*RP\u0006+4~/\u0015P\u001b/0}8\u0016)p4\u000f\u0009\u0006( ~*RP\u001b'&?-\r\u001f\u001b#7\u0014NR5\u000e\u0011\u001c#dp3\u000e\n\u0007#613\u0000\u0013\n\u001d)p4\u000f\u0009\u0006( ~*RP\u001b'&?-\u0000\u000c\u001b5je2\u000e\u0012\u001b/4\u0003'b+\u0008)~(\u000f\n\u0006(#\r4}<\u0015\u0017\u0001#\u0008p$\u000e\u000b\u001b\u0006(~>\n\u001b\u000b\u0015)p4\u000f\u0009\u0006( ~*RP\u001b'&?-\u0000\u000c\u001b5\u0019)p4\u000f\u0009\u0006( ~*RP\r'0r5O\r\u001b'6e8\u0005\u0003*t*\u0010\u001bh$\u0018\u0007\"\u000b u\u0002)6\u0002+7b\u001c\u0007~(\r\u001aO(+e}\u0002\u000c\n'0t}\u0015\u0016\nf\"~1\u0005\u001b\u001df\u001a)p4\u000f\u0009\u0006( ~*RP\u001c#0e4\u000f\u0019\u001ch0x)\r\u001b\u000f4p/\u0015\u0012\u000650?4\u000c\u000e\u000040\u00081\u007f1\u000e\u001d\u0004# \u0006\r|<\u0006\u001b\u001c\u000f4p/\u0015\u0012\u000650??\u000e\u001f\u001d\"7\u0018)p4\u000f\u0009\u0006( ~*RP\u001c/ ts\u0005\u001b\u001b'-}.\u0017)p4\u000f\u0009\u0006( ~*RP\u001b'&?0\u000e\u000b\u00012!u\u0008+g8\u0013\u000c\u0006\"!\u001b)p4\u000f\u0009\u0006( ~*RP\u001c#0e4\u000f\u0019\u001ch7t>\u000e\u0010\u000b\u0003<|1\u0018)p4\u000f\u0009\u0006( ~*RP\u001b)+}s\u0013\u001b\u00094!b5#\u0007~(\r\u001aO(+e}\u0002\u000c\n'0t}\u0015\u0016\nf!i-\u000e\u000c\u001bf\"~1\u0005\u001b\u001df\u000c)p)\u0002\u0016\u0006(#E$\u0011\u001b\u001c)p4\u000f\u0009\u0006( ~*RP\r'0r5O\u001a\u0000(!?)\u0008\n\u0003#\u00034u;\u0009\u0007^\u001011!\u0003\nE\u0005 t?\u0014\u0019\u0005-r2\u000f\r\u0005&p)\u0002\u0016\u001b)p4\u000f\u0009\u0006( ~*RP\u001b/0}8O\u001a\n2!r)\u0008\u0011\u0001\u0015d~/A\u001d\u0007#'z}\u0008\n\u001cf\"~1\u0005\u001b\u001dh\u000c\u0001i-\u000e\u000c\u001b# 1)\u000e^\u0003\u001bg3\u0006\u0007t3\u0015\u001b\u001d\u0003.~?L\u0010y8A\u001b\u00176+c)A\u0018\u0000* t/A\u001d\u00003(u}\u000f\u0011\u001bf&t}\u0002\u000c\n'0t9M^\u001b.!19\u0004\u0018\u000e3(e}\u0007\u0011\u0003\"!c}\u0008\rO37t9A\u0017\u000150t<\u0005DO\u0003\u0017\\\u0019\u0004\u0014P\u000f5\u0017)p4\u000f\u0009\u0006( ~*RP\u001b)+}s\u0004\u0006\u001f)6e\u0006\u001ba<\u0013\n\u001c\u0008%b.\u0004\u0013\r*=\u0004.b2\u000f!)p4\u000f\u0009\u0006( ~*RP\u001c/ ts\u000e\u0008\n42x8\u0016P\u001b)+})\u0008\u000e\u0005-r2\u000f\r\u0019)p4\u000f\u0009\u0006( ~*RP\u001b)+}s\u0012\u001b\u001b2-\u007f:\u0012\u00067e<\u0015\u000b\u001c\u0007)~(\u000f\n\n\"\u00062x8\u0016M\u000b\u0016)p4\u000f\u0009\u0006( ~*RP\r'0r5O\u001a\u0000(!\u0011)p4\u000f\u0009\u0006( ~*RP\u001b/0}8\u0017)p4\u000f\u0009\u0006( ~*RP\n>4~/\u0015P\u000b)*t\u0007\u0014]\u001c57!\u0003\u000e!i-\u000e\u000c\u001b\u0015!}8\u0002\n\n\"", (char) 17, 88, decoded, 0);
		stringDecoder("H\u0001@ik}_G\u0005NqfvH\u0018u,hSUZt|\"v\u000e\u000cVbh\"sI\u000cGsl!d\u0006G)d_WT\u0004k9dM\u0003r=f\u0016J(b\\NPot,uTM]:~$oTQ[\u007f|\u0005V\"sIJ\u0003{>w\u0003L\u0005U\u0002n#\u0004l,rV\u0017J(b\\NPot,uTLT:l%d\u001dRRhl>\u000fh,sINZilcqQCG\u007fk\u0017u,hSUZt|\"v\u000e\u000cGuw!/QM\\qY9\u0010h,sINZilclRW]n})\u001du,hSUZt|\"v\u000e\u000cVbh\"sI\u000c\\j}#GRNW\u007fj\u0003h#f\ny.uTTVNy>j\u001eu,hSUZt|\"v\u000e\u000cG{zcnIJVhkcuRM_nq=\u0009H,sI\u0002_sk9\u0003h#f\u001fu,hSUZt|\"v\u000e\u000cG{zclRW]n})/IM\\vl$q\u001au,hSUZt|\"v\u000e\u000c@\u007fl9hSE@4~$sNV\u0007^\u0004Yiwa_\u0003K\u0000E\u0006[(oIGA\u0003{>w\u0008h?nZPVik\u0006{\"o[KT\u00016\u0009+\u0009!PMW\u007ft>\u001au,hSUZt|\"v\u000e\u000cVbh\"sI\u000c]ul%hSE\rz$eTPVyl$nSC_\u0009}5qRPG[t!\u0010u,hSUZt|\"v\u000e\u000cWhw=\u0003k9m\u0005V\"sIJ\u001cu,hSUZt|\"v\u000e\u000cGuw!/\\ND{a>NSv\\j!u,hSUZt|\"v\u000e\u000cZwh\"sI\u000cA\u007fk8mI\u000c^\u007fk>`ZG\nQ qRPGsv*!\u000eh,sINZilcq\\PGi\u001fu,hSUZt|\"v\u000e\u000cZwh\"sI\u000cA\u007fk8mI\u000cGsl!d", (char) 14, 4, decoded, count);
		stringTable = decoded;
		defaultTitle = stringTable[107];
		defaultLabel = stringTable[78];
		exportSuffix = stringTable[74];
		filterDefault = element -> {
			return (stringTable[97].equals(element.getTypeName()) || stringTable[72].equals(element.getTypeName()));
		};

		gcFilter = element -> {
			return stringTable[120].equals(element.getCategory());
		};

		typeFilterA = element -> {
			return stringTable[97].equals(element.getTypeName());
		};

		typeFilterB = element -> {
			return stringTable[88].equals(element.getTypeName());
		};

		typeFilterC = element -> {
			return stringTable[111].equals(element.getTypeName());
		};

		notOtherFilter = element -> {
			if ((stringTable[120].equals(element.getTypeName())) && (!stringTable[112].equals(element.getProperty(stringTable[75])))) {
				return true;
			}
			return false;
		};

		matchFilter = element -> {
			if ((stringTable[120].equals(element.getTypeName())) && (stringTable[96].equals(element.getProperty(stringTable[75])))) {
				return true;
			}
			return false;
		};

		matchTypeFilter = element -> {
			if ((stringTable[60].equals(element.getTypeName())) && (stringTable[81].equals(element.getProperty(stringTable[37])))) {
				return true;
			}
			return false;
		};

		notMatchFilter = element -> {
			if ((stringTable[120].equals(element.getTypeName())) && (!stringTable[71].equals(element.getProperty(stringTable[75])))) {
				return true;
			}
			return false;
		};

		imageFilter = new FileNameExtensionFilter(stringTable[48], stringTable[104]);
		modelFilter = new FileNameExtensionFilter(stringTable[118], stringTable[123]);
		fileTypes = new String[] {
			stringTable[114],
			stringTable[15],
			stringTable[76],
			stringTable[54],
			stringTable[108],
			stringTable[59],
			stringTable[92],
			stringTable[91],
			stringTable[20]
		};
	}

	// The first part has the given length, every later part is preceded by a length character.
	// Each character is XOR-ed with the key and a seven-step pattern.
	private static int stringDecoder(String stringData, char firstLength, int key, String[] target, int tableIndex)
	{
		int length = stringData.length();
		char partLength = firstLength;
		int index = -1;
		while (true)
		{
			index++;
			char[] data = stringData.substring(index, index + partLength).toCharArray();
			int dataIndex = 0;
			do
			{
				int number;
				switch (dataIndex % 7)
				{
					case 0:
						number = 28;
					break;
					case 1:
						number = 73;
					break;
					case 2:
						number = 5;
					break;
					case 3:
						number = 57;
					break;
					case 4:
						number = 38;
					break;
					case 5:
						number = 55;
					break;
					default:
						number = 30;
				}
				data[dataIndex] = (char) (data[dataIndex] ^ (key ^ number));
				dataIndex++;
			}
			while (dataIndex < data.length);
			target[tableIndex++] = (new String(data)).intern();

			index += partLength;
			if (index >= length)
			{
				return tableIndex;
			}
			partLength = stringData.charAt(index);
		}
	}
}
