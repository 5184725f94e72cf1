package unnamed;

import annotations.NonNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Application settings dialog.
 *
 * <p>
 * Controls are built in {@link #buildGeneralTab()} and {@link #buildViewTab()},
 * then synchronized with document state in {@link #syncControls()}.
 * User-entered values are written back through {@link #pushToModel()}.
 * </p>
 */
public class SettingsDialog2 extends JDialog implements KeyFilter {

	private static final long serialVersionUID = 1L;
	private JPanel contentPanel;
	private JTabbedPane tabbedPane;

	private JPanel dimensionsPanel;
	private JRadioButton firstRadio, rdbtnNewRadioButton, secondRadio;
	private JPanel radioPanel, detailPanel;
	private JPanel settingsPanel;
	private JPanel sizePanel;
	private JPanel checkPanel, viewPanel;
	private InfoPanel infoPanel;
	private JPanel widthPanel;
	private FontComboBox fontComboBox;
	private JCheckBox trailingCheck, enabledCheck;
	private JComboBox<Object> unitSelector;
	private JSlider widthSlider, marginSlider, borderSlider, gapSlider, lengthSlider, heightSlider, depthSlider,
			offsetSlider, scaleSlider, spacingSlider, minSlider, maxSlider;

	JSlider levelSlider, opacitySlider, maxHeightSlider, maxWidthSlider;
	@NonNull
	private AppContext5 session;
	private boolean updating = false;
	private static int selectedTabIndex;
	private ActionListener escListener = e -> {
		dispose();
	};
	private RunnableBox lightingDialog;
	private JLabel statusLabel;

	@Override
	public void doLayout() {
		setMinimumSize(new Dimension(430, 450));

		super.doLayout();
	}

	@NonNull
	private AppContext2 getContext() {
		return this.session.getContext();
	}

	/**
	 * Create the dialog.
	 */
	public SettingsDialog2(JFrame parent, @NonNull AppContext5 context) {

		super(parent);

		this.session = Objects.requireNonNull(context, strings[19]);
		this.setModalExclusionType(ModalExclusionType.TOOLKIT_EXCLUDE);
		// Close the dialog with ESC.
		final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		try {
			setSize(437, 500);

			setLocationRelativeTo(context.getMainComponent());

			setTitle(Messages.get(strings[33]));

			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setResizable(true);

			contentPanel = new JPanel();
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			contentPanel.setLayout(new BorderLayout(0, 0));
			setContentPane(contentPanel);

			this.tabbedPane = new JTabbedPane(SwingConstants.TOP);

			this.tabbedPane.setBorder(null);
			contentPanel.add(tabbedPane, strings[18]);

			firstRadio = new JRadioButton(Messages.get(strings[32]));
			secondRadio = new JRadioButton(Messages.get(strings[22]));
			rdbtnNewRadioButton = new JRadioButton(Messages.get(strings[45]));

			radioPanel = new JPanel();
			radioPanel.setBorder(null);
			buildGeneralTab();

			buildViewTab();
			if (!ExportFormat2.TOUCH_SCREEN.isEnabled()) {

				addView3DTab();

				addOptionalTab();

				addComponentTab();

				addLightingTab();

			}
			addPanelTab();

			addInfoTab();

			tabbedPane.addChangeListener(this::onTabChanged);
			syncControls();
			updateTabVisibility();
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}

	/**
	 * Creates a JColorChooser without a preview panel and with some of the
	 * chooser panels removed.
	 *
	 * @return the new ColorChooser
	 */
	public static JColorChooser createColorChooser() {
		JColorChooser chooser = new JColorChooser();

		chooser.setPreviewPanel(new JPanel());

		for (AbstractColorChooserPanel panel : chooser.getChooserPanels()) {
			String displayName = panel.getDisplayName();
			if (displayName.equals(strings[64]) || displayName.equals(strings[25]) || displayName.equals(strings[55])
					|| displayName.equals(strings[15]) || displayName.equals(strings[91])) {
				chooser.removeChooserPanel(panel);
			}
		}

		return chooser;
	}

	private void buildGeneralTab() {
		dimensionsPanel = new JPanel();
		dimensionsPanel.setBorder(null);
		this.tabbedPane.addTab(Messages.get(strings[147]), null, dimensionsPanel, null);
		dimensionsPanel.setLayout(new MigLayout(strings[51], strings[151], strings[34]));

		settingsPanel = new JPanel();
		settingsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[60]), TitledBorder.LEADING, TitledBorder.TOP, null));
		dimensionsPanel.add(settingsPanel, strings[135]);
		settingsPanel.setLayout(new MigLayout("", strings[88], strings[138]));
		settingsPanel.add(radioPanel, strings[68]);

		ButtonGroup group = new ButtonGroup();

		radioPanel.setLayout(new MigLayout(strings[46], strings[114], strings[78]));
		radioPanel.add(firstRadio, strings[108]);
		firstRadio.setSelected(true);
		group.add(firstRadio);
		radioPanel.add(secondRadio, strings[79]);

		group.add(secondRadio);
		radioPanel.add(rdbtnNewRadioButton, strings[139]);

		group.add(rdbtnNewRadioButton);

		widthPanel = new JPanel();
		settingsPanel.add(widthPanel, strings[3]);
		widthPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		widthPanel.setLayout(new MigLayout("", strings[40], strings[104]));

		JLabel lblWidth = new JLabel(Messages.get(strings[75]));
		widthPanel.add(lblWidth, strings[65]);
		lblWidth.setToolTipText(Messages.get(strings[149]));

		widthSlider = new JSlider(20, 250);

		widthSlider.addChangeListener(new WidthSliderListener(this));
		SliderSupport.installFormattedSliderUi(widthSlider, v -> new Quantity<>(LengthUnit.CENTIMETER, v).format(0));

		widthPanel.add(widthSlider, strings[80]);

		JLabel lblNewLabel = new JLabel(Messages.get(strings[105]));
		widthPanel.add(lblNewLabel, strings[47]);

		unitSelector = new JComboBox<Object>();
		widthPanel.add(unitSelector, strings[122]);
		unitSelector.addItem(Messages.get(strings[12]));
		unitSelector.addItem(Messages.get(strings[90]));

		unitSelector.addActionListener(e -> {
			pushToModel();
		});

		checkPanel = new JPanel();

		settingsPanel.add(checkPanel, strings[123]);
		checkPanel.setBorder(null);
		checkPanel.setLayout(new MigLayout("", strings[41], strings[160]));

		JCheckBox chckbxNewCheckBox = new JCheckBox(Messages.get(strings[66]));
		chckbxNewCheckBox.setEnabled(false);
		checkPanel.add(chckbxNewCheckBox, strings[52]);

		JCheckBox chckbxNewCheckBox_1 = new JCheckBox(Messages.get(strings[81]));
		chckbxNewCheckBox_1.setEnabled(true);
		chckbxNewCheckBox_1.setSelected(PerspectiveView.isToggled());
		checkPanel.add(chckbxNewCheckBox_1, strings[36]);
		chckbxNewCheckBox_1.addActionListener(e -> PerspectiveView.setToggled(chckbxNewCheckBox_1.isSelected()));

		JLabel lblNewLabel_3 = new JLabel(Messages.get(strings[44]));
		lblNewLabel_3.setToolTipText(Messages.get(strings[164]));
		checkPanel.add(lblNewLabel_3, strings[111]);

		heightSlider = new JSlider(10, 300);

		heightSlider.addChangeListener(new HeightSliderListener(this));

		SliderSupport.installFormattedSliderUi(heightSlider, v -> new Quantity<>(LengthUnit.METRE, v * 0.1f).format(1));
		checkPanel.add(heightSlider, strings[125]);

		JLabel lblNewLabel_2 = new JLabel(Messages.get(strings[115]));
		lblNewLabel_2.setToolTipText(Messages.get(strings[153]));
		checkPanel.add(lblNewLabel_2, strings[162]);

		depthSlider = new JSlider(0, 40);

		depthSlider.addChangeListener(new DepthSliderListener(this));

		SliderSupport.installFormattedSliderUi(depthSlider, v -> new Quantity<>(LengthUnit.METRE, v).format(1));
		checkPanel.add(depthSlider, strings[85]);

		detailPanel = new JPanel();
		detailPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		settingsPanel.add(detailPanel, strings[161]);
		detailPanel.setLayout(new MigLayout("", strings[58], strings[101]));
		fontComboBox = new FontComboBox();

		fontComboBox.setEditable(false);
		fontComboBox.setFontName(strings[76]);
		fontComboBox.setSelectedIndex(0);
		fontComboBox.setFont(new Font(strings[155], Font.BOLD, 12));

		fontComboBox.addActionListener(e -> pushToModel());
		detailPanel.add(fontComboBox, strings[7]);

		enabledCheck = new JCheckBox(Messages.get(strings[6]));

		enabledCheck.addChangeListener(new EnabledCheckListener(this));
		detailPanel.add(enabledCheck, strings[109]);

		trailingCheck = new JCheckBox(Messages.get(strings[128]));
		trailingCheck.setHorizontalAlignment(SwingConstants.TRAILING);

		trailingCheck.addChangeListener(new TrailingCheckListener(this));
		detailPanel.add(trailingCheck, strings[148]);

		JCheckBox chckbxDetailed = new JCheckBox(Messages.get(strings[30]));

		detailPanel.add(chckbxDetailed, strings[156]);
		chckbxDetailed.setVisible(false);

		JLabel lblLength = new JLabel(Messages.get(strings[150]));
		lblLength.setToolTipText(Messages.get(strings[126]));
		detailPanel.add(lblLength, strings[31]);

		lengthSlider = new JSlider(1, 100);

		lengthSlider.addChangeListener(new LengthSliderListener(this));

		SliderSupport.installFormattedSliderUi(lengthSlider, v -> new Quantity<>(LengthUnit.CENTIMETER, 10 * v).format(0));
		detailPanel.add(lengthSlider, strings[95]);
		rdbtnNewRadioButton.addActionListener(e -> applyChoice(false));

		secondRadio.addActionListener(e -> applyChoice(true));

		firstRadio.addActionListener(e -> applyChoice(true));

		sizePanel = new JPanel();
		sizePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[9]), TitledBorder.LEADING, TitledBorder.TOP, null));
		dimensionsPanel.add(sizePanel, strings[137]);
		sizePanel.setLayout(new MigLayout("", strings[110], strings[54]));

		JLabel lblNewLabel_4 = new JLabel(Messages.get(strings[67]));
		lblNewLabel_4.setToolTipText(Messages.get(strings[83]));
		sizePanel.add(lblNewLabel_4, strings[31]);

		JLabel lblNewLabel_1 = new JLabel(Messages.get(strings[28]));
		lblNewLabel_1.setHorizontalAlignment(SwingConstants.LEFT);
		sizePanel.add(lblNewLabel_1, strings[65]);
		lblNewLabel_1.setToolTipText(Messages.get(strings[96]));

		marginSlider = new JSlider(20, 250);

		SliderSupport.installFormattedSliderUi(marginSlider, v -> new Quantity<>(LengthUnit.CENTIMETER, v).format(0));
		sizePanel.add(marginSlider, strings[80]);
		marginSlider.addChangeListener(new MarginSliderListener(this));

		borderSlider = new JSlider(1, 10);

		SliderSupport.installSliderUi(borderSlider);
		sizePanel.add(borderSlider, strings[97]);
		borderSlider.addChangeListener(new BorderSliderListener(this));

		JLabel lblNewLabel_5 = new JLabel(Messages.get(strings[27]));
		lblNewLabel_5.setToolTipText(Messages.get(strings[21]));
		sizePanel.add(lblNewLabel_5, strings[130]);

		gapSlider = new JSlider(1, 10);

		SliderSupport.installSliderUi(gapSlider);
		gapSlider.addChangeListener(new GapSliderListener(this));
		sizePanel.add(gapSlider, strings[116]);

		dimensionsPanel.setBounds(0, 0, 425, 500);

	}

	/**
	 * Applies the view option picked with one of the radio buttons.
	 */
	private void applyChoice(boolean overview) {
		updateTabVisibility();
		session.setCaptureView(overview);
		session.updateCaptureView(overview);
		pushToModel();
	}

	private void buildViewTab() {
		JPanel modelPanel = new JPanel();

		this.tabbedPane.addTab(Messages.get(strings[103]), null, modelPanel, null);
		modelPanel.setLayout(new MigLayout(strings[63], strings[59], strings[4]));

		JPanel panel = new JPanel();
		modelPanel.add(panel, strings[134]);

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[107]), TitledBorder.LEADING, TitledBorder.TOP,
				null));
		modelPanel.add(panel_1, strings[26]);

		panel_1.setLayout(new MigLayout("", strings[74], strings[106]));

		JLabel lblNewLabel = new JLabel(Messages.get(strings[69]));

		lblNewLabel.setToolTipText(Messages.get(strings[35]));
		panel_1.add(lblNewLabel, strings[163]);

		JLabel lblNewLabel_1 = new JLabel(Messages.get(strings[112]));

		lblNewLabel_1.setToolTipText(Messages.get(strings[73]));
		lblNewLabel_1.setHorizontalAlignment(SwingConstants.LEFT);

		panel_1.add(lblNewLabel_1, strings[48]);

		maxHeightSlider = new JSlider(1, Flag2.getMaxPrimary());

		SliderSupport.installFormattedSliderUi(maxHeightSlider, v -> new Quantity<>(LengthUnit.METRE, v).format(0));

		maxHeightSlider.addChangeListener(new MaxHeightSliderListener(this));
		panel_1.add(maxHeightSlider, strings[43]);

		maxWidthSlider = new JSlider(1, Flag2.getMaxSecondary());

		SliderSupport.installFormattedSliderUi(maxWidthSlider, v -> new Quantity<>(LengthUnit.METRE, v).format(0));

		maxWidthSlider.addChangeListener(new MaxWidthSliderListener(this));
		panel_1.add(maxWidthSlider, strings[132]);

		JPanel panel_2 = new JPanel();
		modelPanel.add(panel_2, strings[39]);
		panel_2.setLayout(new MigLayout("", strings[49], strings[29]));

		Settings2 settings = getContext().getSettings();
		ViewMode mode = ViewMode.DEFAULT;
		if (settings != null) {
			// Read Values from the Settings object
			mode = CaptureDevice.parseViewMode(settings.getString((Object) strings[143], ViewMode.DEFAULT.toString()));
		}
		boolean connected = false;
		Context5 context = Environment.getContext();

		if (context.getConnection() != null)
			connected = context.getConnection().isConnected();

		// The site local modes are only available when connected
		if (!connected) {
			if (mode == ViewMode.DISPLAY_ATTACHED_SITE_LOCAL_AREAS
					|| mode == ViewMode.DISPLAY_NEAREST_SITE_LOCAL_AREAS)
				mode = ViewMode.DEFAULT;
		}

		/*
		 * Area to select the view mode
		 */
		JLabel lblSelectViewMode = new JLabel(Messages.get(strings[144]));
		panel_2.add(lblSelectViewMode, strings[136]);

		if (!connected) {
			lblSelectViewMode.setText(Messages.get(strings[159]));
		}

		JRadioButton[] rb = new JRadioButton[4];
		JRadioButton mode1 = new JRadioButton(Messages.get(strings[56]));
		panel_2.add(mode1, strings[118]);
		mode1.setEnabled(true);
		rb[0] = mode1;

		JRadioButton mode2 = new JRadioButton(Messages.get(strings[141]));
		panel_2.add(mode2, strings[120]);
		mode2.setEnabled(true);
		rb[1] = mode2;

		JRadioButton mode3 = new JRadioButton(Messages.get(strings[82]));
		panel_2.add(mode3, strings[10]);
		mode3.setEnabled(connected);
		rb[2] = mode3;

		JRadioButton mode4 = new JRadioButton(Messages.get(strings[62]));
		panel_2.add(mode4, strings[24]);
		mode4.setEnabled(connected);
		rb[3] = mode4;

		/*
		 * Grouping the radiobutton
		 */

		ButtonGroup bg = new ButtonGroup();

		bg.add(mode1);
		bg.add(mode2);
		bg.add(mode3);
		bg.add(mode4);

		for (int i = 0; i < rb.length; i++) {
			final ViewMode chosen = ViewMode.values()[i];
			rb[i].addActionListener(e -> getContext().getSettings().put(strings[143], chosen.toString()));
		}

		/*
		 * Select the Mode chosen
		 */

		if (mode.getIndex() > 0)
			rb[mode.getIndex() - 1].setSelected(true);

		JPanel lablePanel = new JPanel();
		lablePanel.setLayout(null);
		lablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages.get(strings[131]), TitledBorder.LEADING, TitledBorder.TOP,
				null));

		modelPanel.add(lablePanel, strings[133]);
		lablePanel.setVisible(false);

		JLabel lblNewLabel_2 = new JLabel(Messages.get(strings[20]));

		lblNewLabel_2.setToolTipText(Messages.get(strings[142]));
		lblNewLabel_2.setBounds(10, 77, 64, 14);
		lablePanel.add(lblNewLabel_2);

		FontComboBox cmbxNFontNames = new FontComboBox();
		cmbxNFontNames.setSelectedIndex(0);
		cmbxNFontNames.setFontName(strings[11]);
		cmbxNFontNames.setFont(new Font(strings[140], Font.BOLD, 12));
		cmbxNFontNames.setEditable(false);
		cmbxNFontNames.setBounds(10, 20, 218, 20);
		lablePanel.add(cmbxNFontNames);

		JCheckBox chckbxBoldy = new JCheckBox(Messages.get(strings[70]));
		chckbxBoldy.setBounds(253, 20, 58, 23);
		lablePanel.add(chckbxBoldy);

		JCheckBox chckbxBreak = new JCheckBox(Messages.get(strings[16]));
		chckbxBreak.setHorizontalAlignment(SwingConstants.TRAILING);
		chckbxBreak.setBounds(313, 20, 70, 23);
		lablePanel.add(chckbxBreak);

		JLabel lblNewLabel_3 = new JLabel(Messages.get(strings[113]));

		lblNewLabel_3.setToolTipText(Messages.get(strings[57]));
		lblNewLabel_3.setBounds(10, 54, 55, 14);
		lablePanel.add(lblNewLabel_3);

		offsetSlider = new JSlider(1, 100);
		offsetSlider.setBounds(70, 51, 330, 20);

		SliderSupport.installSliderUi(offsetSlider);
		lablePanel.add(offsetSlider);

		scaleSlider = new JSlider(1, 30);
		scaleSlider.setBounds(70, 74, 330, 20);

		SliderSupport.installSliderUi(scaleSlider);
		lablePanel.add(scaleSlider);

		spacingSlider = new JSlider(1, 10);
		spacingSlider.setBounds(70, 97, 330, 20);

		SliderSupport.installSliderUi(spacingSlider);
		lablePanel.add(spacingSlider);

		JLabel lblNewLabel_4 = new JLabel(Messages.get(strings[127]));
		lblNewLabel_4.setToolTipText(Messages.get(strings[17]));
		lblNewLabel_4.setBounds(10, 100, 64, 14);
		lablePanel.add(lblNewLabel_4);

		JSlider sizeSlider = new JSlider(1, 100);
		sizeSlider.setBounds(70, 120, 330, 20);
		lablePanel.add(sizeSlider);

		SliderSupport.installSliderUi(sizeSlider);

		JLabel lblDensity = new JLabel(Messages.get(strings[117]));
		lblDensity.setBounds(10, 123, 64, 14);
		lablePanel.add(lblDensity);

		lblDensity.setToolTipText(Messages.get(strings[146]));

		JPanel panel_5 = new JPanel();
		panel_5.setLayout(null);
		panel_5.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.get(strings[23]), TitledBorder.LEADING, TitledBorder.TOP,
				null));
		modelPanel.add(panel_5, strings[13]);
		JLabel lblTransparentOpacity = new JLabel(Messages.get(strings[92]));
		lblTransparentOpacity.setToolTipText(Messages.get(strings[121]));
		lblTransparentOpacity.setHorizontalAlignment(SwingConstants.LEFT);
		lblTransparentOpacity.setBounds(10, 53, 58, 14);
		panel_5.add(lblTransparentOpacity);

		levelSlider = new JSlider(1, 100);
		levelSlider.setBounds(70, 50, 330, 20);

		SliderSupport.installSliderUi(levelSlider);
		panel_5.add(levelSlider);

		levelSlider.addChangeListener(new LevelSliderListener(this));

		minSlider = new JSlider(1, 10);
		minSlider.setEnabled(false);
		minSlider.setVisible(true);
		minSlider.setBounds(70, 73, 330, 20);

		SliderSupport.installSliderUi(minSlider);
		panel_5.add(minSlider);
		minSlider.setVisible(false);

		maxSlider = new JSlider(1, 10);
		maxSlider.setEnabled(false);
		maxSlider.setVisible(true);
		maxSlider.setBounds(70, 96, 330, 20);

		SliderSupport.installSliderUi(maxSlider);
		panel_5.add(maxSlider);
		maxSlider.setVisible(false);

		JLabel lblMinDepth = new JLabel(Messages.get(strings[53]));

		lblMinDepth.setToolTipText(Messages.get(strings[38]));
		lblMinDepth.setHorizontalAlignment(SwingConstants.LEFT);

		lblMinDepth.setBounds(10, 30, 58, 14);

		panel_5.add(lblMinDepth);

		opacitySlider = new JSlider(1, 100);
		opacitySlider.setVisible(true);

		SliderSupport.installSliderUi(opacitySlider);
		opacitySlider.setBounds(70, 27, 330, 20);
		panel_5.add(opacitySlider);
		opacitySlider.addChangeListener(new OpacitySliderListener(this));
	}

	private void addView3DTab() {
		if (!ExportFormat2.view3D.isAvailable() || CacheTier.VERY_LOW.matches(getContext().getCacheTier()))
			return;

		this.tabbedPane.addTab(Messages.get(strings[1]), null, new ColorSettingsPanel(session), null);

	}

	private void addPanelTab() {
		viewPanel = createViewPanel();
		tabbedPane.addTab(Messages.get(strings[152]), null, viewPanel, null);
	}

	private void addInfoTab() {
		infoPanel = createInfoPanel();

		this.tabbedPane.addTab(Messages.get(strings[93]), null, infoPanel, null);
	}

	private void addOptionalTab() {

		if (ExportFormat2.DEMOL_VIEW.isEnabled() || ExportFormat2.CloudSegmentation.isEnabled()) {
			try {

				DevicePanel devicesPanel = new DevicePanel();

				this.tabbedPane.addTab(strings[89], null, wrapInScrollPane(devicesPanel), null);
			} catch (Exception e) {
				Log.logger.error(Log.stackTrace(e));
			}
		}
	}

	private void addComponentTab() {
		boolean licensed = ExportFormat2.anyEnabled(ExportFormat2.ObjectConstruction, ExportFormat2.DebugMode, ExportFormat2.AutoDetection);
		if (!licensed)
			return;

		try {
			JComponent billOfMaterials = ViewFactory.createView(new Config4(getContext()));
			JPanel panel = new JPanel();
			panel.setLayout(new MigLayout(strings[86], strings[158], strings[102]));
			if (billOfMaterials != null) {
				panel.add(billOfMaterials);
			}
			this.tabbedPane.addTab(strings[94], null, panel, null);
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}


	private void addLightingTab() {

		if (!ExportFormat2.POCFeatures.isEnabled() && !ExportFormat2.DebugMode.isEnabled())
			return;

		this.lightingDialog = createLightingDialog();
		this.tabbedPane.addTab(Messages.get(strings[154]), null, this.lightingDialog, null);
	}

	private void addHelpTab() {
		SettingsPanel3 glossaryPanel = new SettingsPanel3();

		tabbedPane.addTab(Messages.get(strings[87]), null, wrapInScrollPane(glossaryPanel), null);

	}

	private void onTabChanged(ChangeEvent e) {
		Component selectedComponent = this.tabbedPane.getSelectedComponent();

		selectedTabIndex = this.tabbedPane.getSelectedIndex();

		if (selectedComponent != null) {
			selectedComponent.validate();
		}
	}

	private JScrollPane wrapInScrollPane(Component view) {
		JScrollPane scrollPane = new JScrollPane(view);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		return scrollPane;
	}

	private RunnableBox createLightingDialog() {
		VisibilityListener vl = new VisibilityListener(this);

		SliderField
				light_minY = new SliderField(Messages.get(strings[5]), 0, 255,
						Flag2.minX),
				light_maxY = new SliderField(Messages.get(strings[129]), 0, 255,
						Flag2.maxX);
		Runnable updateModels = () -> {
			Iterator iterator = getContext().getCaptureDevices().iterator();
			while (iterator.hasNext()) {
				((CaptureDevice) iterator.next()).setUpToDate(false);
			}
		};
		JRadioButtonMenuItem rbCapture = new JRadioButtonMenuItem(Messages.get(strings[0]));
		JRadioButtonMenuItem rbModel = new JRadioButtonMenuItem(Messages.get(strings[8]));
		ButtonGroup rbGroup = new ButtonGroup();
		rbGroup.add(rbCapture);
		rbGroup.add(rbModel);
		ActionListener brightnessUpdater = e -> {
			boolean reverse = isNotReversed();
			if (rbCapture.isSelected()) {
				Flag2.minY = light_minY.getSliderValue();
				Flag2.maxY = light_maxY.getSliderValue();
				if (reverse) {
					Flag2.minX = light_minY.getSliderValue();
					Flag2.maxX = light_maxY.getSliderValue();
				}
			} else {
				Flag2.minX = light_minY.getSliderValue();
				Flag2.maxX = light_maxY.getSliderValue();
			}
			Scheduler.schedule(updateModels, 500_000_000L, 50L);

		};
		light_minY.setEnabled(true);
		light_maxY.setEnabled(true);
		light_minY.addValueListener(brightnessUpdater);
		light_maxY.addValueListener(brightnessUpdater);
		SliderField
				light_scale = new SliderField(Messages.get(strings[119]), -100, 100, Flag2.toScaleInt(Flag2.minScale)),
				light_gain = new SliderField(Messages.get(strings[98]), -100, 100, Flag2.toGainInt(Flag2.minGain)),
				light_contrast = new SliderField(Messages.get(strings[50]), -100, 100, Flag2.toRatioInt(Flag2.ratio));
		ChangeListener refreshValues = e -> {
			boolean reverse = isNotReversed();
			if (rbCapture.isSelected()) {
				light_scale.setSliderValue(Flag2.toScaleInt(Flag2.minScale));
				light_gain.setSliderValue(Flag2.toGainInt(Flag2.minGain));
				light_contrast.setSliderValue(Flag2.toRatioInt(Flag2.ratio));
				light_minY.setSliderValue(Flag2.minY);
				light_maxY.setSliderValue(Flag2.maxY);
				light_minY.setEnabled(false);
				light_maxY.setEnabled(false);
				light_contrast.setEnabled(true);
				if (!reverse) {
					return;
				}
			}
			light_scale.setSliderValue(Flag2.toScaleInt(Flag2.scaleValue));
			light_gain.setSliderValue(Flag2.toGainInt(Flag2.gainValue));
			light_contrast.setSliderValue(Flag2.toRatioInt(Flag2.ratio));
			light_minY.setSliderValue(Flag2.minX);
			light_maxY.setSliderValue(Flag2.maxX);
			light_minY.setEnabled(true);
			light_maxY.setEnabled(true);
			light_contrast.setEnabled(false);
		};
		Runnable refreshControls = () -> {
			boolean reverse = isNotReversed();
			boolean adjustingCapture = false;
			if (vl.captureSelected != null) {
				adjustingCapture = vl.captureSelected;
			}
			if (vl.captureSelected == null || reverse) {
				PovModel model = PovModel.getInstance();
				if (model != null) {
					adjustingCapture = model.getColorSettings().getColorSpace() != ColorSpace.GRAY;
				}
			}
			if (rbCapture.isSelected() != adjustingCapture) {
				rbCapture.setSelected(adjustingCapture);
				rbModel.setSelected(!adjustingCapture);
				if (!reverse) {
					return;
				}
			}
			refreshValues.stateChanged(null);
		};
		RunnableBox dialog = new RunnableBox(this, 1, refreshControls);

		dialog.addFocusListener(new LightingFocusListener(this, updateModels, refreshControls));
		dialog.addComponentListener(new LightingComponentListener(this, updateModels, refreshControls, rbCapture, rbModel, vl));

		ActionListener slidersUpdater = e -> {
			boolean reverse = isNotReversed();
			float scaleValue = Flag2.toScaleFloat(light_scale.getSliderValue().intValue());

			float minGainValue = Flag2.toGainFloat(light_gain.getSliderValue().intValue());
			float contrastValue = Flag2.toRatioFloat(light_contrast.getSliderValue().intValue());
			if (rbCapture.isSelected()) {
				Flag2.minScale = scaleValue;
				Flag2.minGain = minGainValue;
				Flag2.ratio = contrastValue;
				if (reverse) {
					Flag2.scaleValue = scaleValue;
					Flag2.gainValue = minGainValue;
				}
			} else {
				Flag2.scaleValue = scaleValue;
				Flag2.gainValue = minGainValue;
			}
			updateModels.run();
		};
		rbCapture.addChangeListener(refreshValues);
		light_scale.addValueListener(slidersUpdater);
		light_gain.addValueListener(slidersUpdater);
		light_contrast.addValueListener(slidersUpdater);
		Box modeRow = Box.createHorizontalBox();
		modeRow.add(rbCapture);
		modeRow.add(rbModel);
		dialog.add(modeRow);
		Box brightnessRow = Box.createHorizontalBox();
		brightnessRow.add(light_minY);
		brightnessRow.add(light_maxY);
		dialog.add(brightnessRow);
		dialog.add(new JSeparator(SwingConstants.HORIZONTAL));
		Box contrastRow = Box.createHorizontalBox();
		contrastRow.add(light_scale);
		contrastRow.add(light_gain);
		dialog.add(contrastRow);
		dialog.add(light_contrast);
		light_contrast.setMaximumSize(new Dimension(getMaximumSize().width, light_contrast.getMaximumSize().height));
		dialog.add(new JSeparator(SwingConstants.HORIZONTAL));
		JButton resetButton = new JButton(strings[71]);
		resetButton.addActionListener(e -> {
			Flag2.restoreDefaults();
			updateModels.run();
			refreshControls.run();
		});
		dialog.add(resetButton);
		return dialog;
	}

	/**
	 * Refreshes the lighting controls while they are visible.
	 */
	public void refreshLighting() {
		if (lightingDialog != null && lightingDialog.isVisible()) {
			lightingDialog.runTask();
		}
	}

	private JPanel createViewPanel() {
		return new ViewPanel(session);
	}

	private InfoPanel createInfoPanel() {
		return new InfoPanel(Selector.getCurrent());
	}

	// @param selectedTab tab index
	public void selectTab(int selectedTab) {

		if (selectedTab < this.tabbedPane.getTabCount()) {
			this.tabbedPane.setSelectedIndex(selectedTab);
			this.tabbedPane.getSelectedComponent().invalidate();
		}

	}

	/**
	 * Shows the panels that belong to the selected option.
	 */
	private void updateTabVisibility() {

		boolean objectsMode = firstRadio.isSelected();
		boolean gridMode = secondRadio.isSelected();

		widthPanel.setVisible(objectsMode);
		detailPanel.setVisible(gridMode);

		// Revalidate panel structure after visibility changes
		widthPanel.revalidate();
		detailPanel.revalidate();

		settingsPanel.revalidate();

		// Restore previously selected tab
		this.tabbedPane.setSelectedIndex(selectedTabIndex);

		this.revalidate();

	}

	public static boolean isDisabled(String[] array) {
		return false;
	}

	/**
	 * Applies the width to the model context.
	 */
	void applyWidth(double widthInFt, boolean force) {

		if (updating)
			return;

		updating = true;
		getContext().setWidth(widthInFt, force);
		updating = false;

	}

	/**
	 * Applies the depth to the model context.
	 */
	final void applyDepth(double depthInFt, boolean force) {

		if (updating)
			return;

		updating = true;
		getContext().setDepth(depthInFt, force);
		updating = false;
	}

	/**
	 * Applies the thickness to the model context.
	 */
	final void applyThickness(double thicknessInch, boolean force) {
		if (updating)
			return;
		updating = true;
		getContext().setThickness(thicknessInch, force);
		updating = false;
	}

	/**
	 * Applies the opacity to the model context.
	 */
	final void applyOpacity(double opacityInch, boolean force) {
		if (updating)
			return;
		getContext().setOpacity(opacityInch, force);
	}

	final void pushToModel() {

		if (updating)
			return;

		if (this.session == null)
			return;

		switchMap main = this.session.getMain();
		// Get the active Node Viewer table;
		NodeViewer nv = main != null ? main.getViewer() : null;

		if (nv == null)
			return;

		ProjectItem model = nv.getEditor();

		if (model == null)
			return;

		DbSettings doc = model.getDbSettings();
		if (doc == null)
			return;

		SettingsStore cp = doc.getSettingsStore();
		if (cp == null)
			return;

		writeToDocument(doc, cp);

	}

	private void writeToDocument(DbSettings doc, SettingsStore cp) {

		if (updating)
			return;

		try {

			Object model = null;

			if (cp != null) {

				boolean showObjects = firstRadio.isSelected();
				boolean showGrid = secondRadio.isSelected();

				cp.setShowLabels(showObjects);
				cp.setShowGrid(showGrid);
				cp.setShowAxes(false);

				cp.setMode(unitSelector.getSelectedIndex());

				float valueCM = widthSlider.getValue();
				Float valueMeter = new Quantity<>(LengthUnit.CENTIMETER, valueCM).to(LengthUnit.METRE).floatValue();
				cp.setUnitSize(valueMeter);

				float valueDM = heightSlider.getValue();
				valueMeter = new Quantity<>(LengthUnit.DECIMETER, valueDM).to(LengthUnit.METRE).floatValue();
				cp.setLineWidth(valueMeter);

				float valueM = depthSlider.getValue();
				valueMeter = new Quantity<>(LengthUnit.METRE, valueM).floatValue();
				cp.setFontSize(valueMeter);

				valueCM = lengthSlider.getValue() * 10;
				valueMeter = new Quantity<>(LengthUnit.CENTIMETER, valueCM).to(LengthUnit.METRE).floatValue();
				cp.setLimit(valueMeter);

				valueCM = marginSlider.getValue();
				cp.setSpacing(1.0F);
				valueMeter = new Quantity<>(LengthUnit.CENTIMETER, valueCM).to(LengthUnit.METRE).floatValue();
				cp.setMaximum(valueMeter);

				valueCM = borderSlider.getValue();
				valueMeter = new Quantity<>(LengthUnit.CENTIMETER, valueCM).to(LengthUnit.METRE).floatValue();
				cp.setMinimum(valueMeter);

				valueCM = gapSlider.getValue() * 200;
				valueMeter = new Quantity<>(LengthUnit.CENTIMETER, valueCM).to(LengthUnit.METRE).floatValue();
				cp.setOffset(valueMeter);

				cp.setLabel((String) this.fontComboBox.getFontName());

				int value = 0;

				try {
					if (enabledCheck.isSelected())
						value += 1;
				} catch (Exception e) {
					throw e;
				}

				try {
					if (trailingCheck.isSelected())
						value += 2;
				} catch (Exception e) {
					throw e;
				}

				cp.setIndex(value);

				refreshModel();

			}
		} catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
		}

	}

	private void refreshModel() {

		if (this.session == null)
			return;
		switchMap main = this.session.getMain();
		// Get the active Node Viewer table;
		NodeViewer nv = main != null ? main.getViewer() : null;

		if (nv == null)
			return;

		ProjectItem model = nv.getEditor();
		DbSettings doc = model.getDbSettings();
		if (doc == null)
			return;

		if (model == nv.getComponent()) {
			model.refresh();
			Iterator iterator = getContext().getCaptureDevices().iterator();
			while (iterator.hasNext()) {
				CaptureLink cp = ((CaptureDevice) iterator.next()).getCaptureLink();
				if (cp != null) {
					model = cp.getItem();
					if (model.getDbSettings() == doc) {
						model.refresh();
					}
				}
			}
		}
	}

	/**
	 * Computes a slider value from the size of the document's image.
	 *
	 * @return the slider value
	 */
	public int computeIconSize(DbSettings doc) {
		boolean reverse = isNotReversed();
		float marker = 1000;

		if (doc.hasImage() && doc.getImage() != null) {
			String imageName = doc.getImage().getName();
			Dimension imageDimension = ImageWriter.readSize(doc.getDirectory().resolve(imageName).toFile());
			if (imageDimension.height > imageDimension.width) {
				marker = imageDimension.height;
				if (reverse) {
					marker = imageDimension.width;
				}
			} else
				marker = imageDimension.width;
		}

		int size = (int) (marker / 70);

		if (size > 100)
			size = 100;
		return size;
	}

	/**
	 * Returns the slider value for the given key, scaled for some keys.
	 *
	 * @param tag   the key
	 * @param value the original value
	 * @return the value for the slider
	 */
	public int adjustForKey(String tag, int value) {
		boolean reverse = isNotReversed();
		int halfValue = value / 2;
		if (reverse) {
			return value;
		}
		if (tag.equals(strings[157]) || tag.equals(strings[84]) || tag.equals(strings[99])
				|| tag.equals(strings[100]) || tag.equals(strings[42])) {
			return halfValue;
		}
		if (tag.equals(strings[77])) {
			return 3 * value;
		}
		return value;

	}

	/**
	 * Loads the stored settings into the controls.
	 */
	public void loadSettings() {
		try {
			updating = true;

			// Read Values from the Settings object
			Settings2 settings = getContext().getSettings();
			double contrast = (double) settings.get(strings[145]);
			getContext().applySetting(contrast, false);

			double value = 100 * (double) getContext().getSettings().get(strings[124]);
			levelSlider.setValue((int) value);

			value = 100 * (double) getContext().getSettings().get(strings[14]);
			opacitySlider.setValue((int) value);

			value = Math.min((double) getContext().getSettings().get(strings[72]), Flag2.getMaxSecondary());

			maxWidthSlider.setValue((int) value);

			value = Math.min((double) getContext().getSettings().get(strings[61]), Flag2.getMaxPrimary());
			maxHeightSlider.setValue((int) value);

		} catch (Exception ex) {
			Log.logger.debug(Log.stackTrace(ex));
		} finally {
			updating = false;
		}
		syncControls();

	}

	@Override
	public void dispose() {

		getContext().unregister(this);
		super.dispose();

	}

	@Override
	public void setVisible(boolean visible) {
		boolean reverse = isNotReversed();

		if (visible) {
			loadSettings();
			getContext().register(this);
			if (reverse) {
				getContext().unregister(this);
			}
		} else {
			getContext().unregister(this);
		}

		super.setVisible(visible);
	}

	private void syncControls() {

		if (updating)
			return;
		updating = true;
		try {
			int mode = 0;
			NodeViewer viewer = getContext().getActiveViewer();
			if (viewer != null && viewer.getEditor().getDisplay() != null)
				mode = viewer.getEditor().getDisplay().getMode();
			unitSelector.setSelectedIndex(mode);
			// Slider values are stored in meters
			float widthFt = SettingsStore.getInstance().getUnitSize();
			int valueInch = Math.round(new Quantity<>(LengthUnit.METRE, widthFt).to(LengthUnit.CENTIMETER).floatValue());

			widthSlider.setValue(valueInch);

			widthFt = SettingsStore.getInstance().getLineWidth();
			valueInch = Math.round(new Quantity<>(LengthUnit.METRE, widthFt).to(LengthUnit.DECIMETER).floatValue());

			heightSlider.setValue(valueInch);

			widthFt = SettingsStore.getInstance().getFontSize();
			valueInch = Math.round(new Quantity<>(LengthUnit.METRE, widthFt).floatValue());

			depthSlider.setValue(valueInch);

			widthFt = SettingsStore.getInstance().getMaximum();
			valueInch = Math.round(new Quantity<>(LengthUnit.METRE, widthFt).to(LengthUnit.CENTIMETER).floatValue());

			marginSlider.setValue(valueInch);

			widthFt = SettingsStore.getInstance().getOffset();
			valueInch = Math.round(new Quantity<>(LengthUnit.METRE, widthFt).to(LengthUnit.CENTIMETER).floatValue());

			gapSlider.setValue(valueInch / 200);

			widthFt = SettingsStore.getInstance().getLimit();
			valueInch = Math.round(new Quantity<>(LengthUnit.METRE, widthFt).to(LengthUnit.CENTIMETER).floatValue());

			lengthSlider.setValue(valueInch / 10);

			findCurrentSettings().ifPresent(cp -> {
					boolean objMode = cp.getShowLabels();
					boolean gridMode = cp.getShowGrid();
					boolean rem = isReverseFlag();
					if (objMode) {
						firstRadio.setSelected(true);
						if (rem) {
							return;
						}
					}
					if (gridMode) {
						secondRadio.setSelected(true);
						if (rem) {
							return;
						}
					}
					rdbtnNewRadioButton.setSelected(true);

			});
		} finally {
			updating = false;
		}
	}

	private Optional<SettingsStore> findCurrentSettings() {
		return Optional.ofNullable(this.session.getMain()).map(switchMap::getViewer).map(NodeViewer::getEditor)
				.map(ProjectItem::getDbSettings).map(DbSettings::getSettingsStore);
	}

	@Override
	public boolean handleKeyEvent(KeyEvent event) {
		return isActive();
	}

	public static void setReverseFlag(boolean reverseFlag) {
		SettingsDialog2.reverseFlag = reverseFlag;
	}

	public static boolean isReverseFlag() {
		return reverseFlag;
	}

	public static boolean isNotReversed() {
		if (!isReverseFlag()) {
			return true;
		}
		return false;
	}
	private static boolean reverseFlag;
	private static final String[] strings;

	// Decodes the string table: each chunk is XOR-encoded with its block key and a 7-step pattern.
	static {
		String[] decoded = new String[165];
		int count = 0;
		String data = "o<w\u0009YK8%9m\u001e]^(e2*\u001aTZ5~'a\n\u0012o<w\u0009YK8%!e\u001b\u001b\\(n\"7\u001d\u0006~;q\nPN\u0019h0h\u0015\u0015\u001aa:yc\u000bZ]9'=m\u001dPG.o0$J\nP\u0008_$nw\u001aV\u000eY\u001eo<w\u0009YK8%9m\u001e]^(e2*\u0014\\D\u0003y<c\u0011AD$x&\u0013o<w\u0009YK8%9e\u001bPF2%7k\u0015Q\u0012h0h\u0015\u0015\u001aa;u6Y\u0004\u0006&y:s\u0001\u0017o<w\u0009YK8%9m\u001e]^(e2*\u0014ZN$g&\u000fo<w\u0009YK8%8e\u000b^O3x\u0008h0h\u0015\u0015\u001aa8\u0009X4j\nfO3b3\u0013o<w\u0009YK8% j\u0010A\u00042h4h\u001cQ\u0015h0h\u0015\u0015\u001aa?yc\u000bZ]9'=$H\u0006\u001a`\u0007d%e\u001a\\^8\u0004H\u0018]2\u0014o<w\u0009YK8%;e\u0014PYob!e\u0015\\I\u001do<w\u0009YK8%;e\u0014PYox%e\u001a\\D&%!k\u0016Y^({\u0006H0j\rPX\u0007h:j\rPR5\u0013o<w\u0009YK8%;e\u0014PYox6e\u0015P\u001eo<w\u0009YK8%8e\u000b^O3x{k\u001fSY$\u007f{p\u0016ZF5b%\u0011o<w\u0009YK8%&l\u0016B\u0004&y<`\u0014o<w\u0009YK8%!v\u0018[Y1j'a\u0017VS\u0008h0h\u0015\u0015\u001aa?\u0003C\u0006H\u000eh0h\u0015\u0015\u001aa:yc\u000bZ]9\u0016o<w\u0009YK8%8e\u000b^O3x{k\u001fSY$\u007f\u0017o<w\u0009YK8%8e\u000b^O3x{i\u0018My(q0\u000bP\u00081\"hq\u001cP\u0008_$\u0017o<w\u0009YK8%9e\u001bPF2%1a\rTC-n1\u0018h0h\u0015\u0015\u001aa:ye\u0015\\M/sup\u000bTC-b;c\u0014o<w\u0009YK8%&l\u0016B\u0004.i?a\u001aAY\ro<w\u0009YK8%!m\rYO\u0008P2v\u0016Bw\u001aV\u001fo<w\u0009YK8%'e\u0017ROof4|1PC&c!*\rZE-\u007f<t\u000ch0h\u0015\u0015\u001aa:u6Y\u0004\u0006o<e\u0015ZM$o<w\u0009YK8%!v\u0018[Y1j'a\u0017VSod%e\u001a\\^8%!k\u0016Y^({\rh0h\u0015\u0015\u001aa9yc\u000bZ]\u000cP\u0008_\u001eGE6V\u000eY\"h\u0008P\u0008_\u001eGE6V\u0006d3b\nP^\u0017h0h\u0015\u0015\u001ba;yc\u000bZ]9'\"i\u0010[\np;e\u0011o<w\u0009YK8%9m\u0017P}(o!l\u0011o<w\u0009YK8%&l\u0016B\u0004/d;a\u000eb;w\u001cAYa;yc\u0018E\nq\u0018h0h\u0015\u0015\u0018a;ye\u0015\\M/sup\u000bTC-b;c\u0014h0h\u0015\u0015\u001aa:ye\u0015\\M/suh\u001cS^\u000bP2v\u0016B\u0006-n3p$\u0019o<w\u0009YK8%9m\u001e]^(e2*\u001aZD5y4w\r\u0008b;w\u001cAYa;\u000ch0h\u0015\u0015\u001aa;u6Y\u0004";
		int dataLength = data.length();
		int chunkLength = 25;
		setReverseFlag(true);
		int key = 25;
		boolean lastBlock = false;
		int pos = -1;
		while (true) {
			char[] chars = data.substring(++pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 18;
					break;
				case 1:
					mask = 76;
					break;
				case 2:
					mask = 29;
					break;
				case 3:
					mask = 96;
					break;
				case 4:
					mask = 44;
					break;
				case 5:
					mask = 51;
					break;
				default:
					mask = 88;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
			} else if (!lastBlock) {
				data = "L\u001fT*zh\u001b\u0006\u0002U;xz\u0012I\u0004B4upLG\u0006F9\u007f}\u001b\u000cs+|\u0007MT9O\u0004H-K\u0003`%e\u0018L\u001fT*zh\u001b\u0006\u0000N?aD\rL\u0013\u0009>so\u0003]\u001aS\u001cL\u001fT*zh\u001b\u0006\u0018F7szLG\u0010A)s}L\\\u0019H6b`\u0012\ns+|=df\u0015u-z\u000bs\u0011U5a%\u0004A\u001aK\u0007\rL\u001fT*zh\u001b\u0006\u0006F4se\rE\u0017_\u000c\u007fl\u0015`\u0013N=~}\u0018L\u001fT*zh\u001b\u0006\u0000N?aD\rL\u0013\u00094sh\u0010M\u0005S\u0008A\u0018T?bzB\u001a\u0003`%q\u0018K\u0013K669B\u0018ZF6\u007fn\u000cPVS(w`\u000eA\u0018@\u000cL\u001fT*zh\u001b\u0006\u0017_?e\u0017L\u001fT*zh\u001b\u0006\u001bF(}l\u0010[XJ3xZ\u000bR\u0013\u000eK\u0013K669B\u0018Z@(y~\u001a\u0017L\u001fT*zh\u001b\u0006\u0004F4qlLE\u0017_\u0012s`\u0005@\u0002\u0012L\u001fT*zh\u001b\u0006\u0018F7szLJ\u0019K>\u0005z\u0013T?b\u000cE\u0017_\u000c\u007fl\u0015\u007f\u001fC.~\u001eL\u001fT*zh\u001b\u0006\u0004F4qlLE\u0017_\r\u007fm\u0016@XS5ye\u0016A\u0006\rs\u0004N=~}?s\u0011U5aT\rL\u001fT*zh\u001b\u0006\u0001N>ba\u0006l\u001fF6yn\u0005[\u0015F6s\u0002s+\u0008K\u0013K668B\u0018\u000eK\u0013K668B\u0018Z@(y~\u001a\u0013L\u001fT*zh\u001b\u0006\u0006B(ey\u0007K\u0002N,s\u0019L\u001fT*zh\u001b\u0006\u0000N?aD\rL\u0013\u0009;b}\u0003K\u001eB>\u001fL\u001fT*zh\u001b\u0006\u001bF(}l\u0010[XJ3xZ\u000bR\u0013\u0009.yf\u000e\\\u001fW\u0006@\u0013N=~}\u000eK\u0013K668B\u001bZ@(y~\u001a\u0004N\u001fK6\u0010L\u001fT*zh\u001b\u0006\u0002F88a\u0007D\u0006\u000bs\u0010N6z%\u0005Z\u0019P\u0007\u0007l\u0013Q3ul\u0011\u0012L\u001fT*zh\u001b\u0006\u0003I3b'\u0004A\u000eB>\u0008{\u0001F.ua\u0007[\u001aL\u001fT*zh\u001b\u0006\u0002U;xz\u0012I\u0004B4upLD\u0013Q?z\u0010L\u001fT*zh\u001b\u0006\u0002F88`\u000cN\u0019\u0011j\u001fK66f\u0004\u0008\u001bF.s{\u000bI\u001aT\u000eK\u0013K668B\u0019Z@(y~\u001a\u001fL\u001fT*zh\u001b\u0006\u001bF(}l\u0010[XJ;nZ\u000bR\u0013\u0009.yf\u000e\\\u001fW\u0016K\u0013K668B\u0019Z@(y~\u001a\u0004\u0001J3x)W\u0018\u0015L\u001fT*zh\u001b\u0006\u001aN=~}\u000bF\u0011\u0009=w`\u000c\u0005L\u0013W.~\u0006D\u0013I=ba\u0006s+|\u0007MT\ns\u0011U5a%\u0016G\u0006z\u0011L\u001fT*zh\u001b\u0006\u0002F88d\rL\u0013K\u0008s\u0015B4bl\u0010u\u000cL\u001fT*zh\u001b\u0006\u0003I3b\u0004s+|\u0007\rL\u001fT*zh\u001b\u0006\u0004F4ql\u0008K\u0013K669B\u0018\u0013K\u0013K66;B\u0018Z@;fe\u0007N\u0002\u0007k&\rs+|=df\u0015\u0004\u0010N6zT\u0015K\u0013K669B\u001aZF6\u007fn\u000cPVU3qa\u0016\u0016L\u001fT*zh\u001b\u0006\u0004F4qlLE\u0017_\r\u007fm\u0016@\u0014L\u001fT*zh\u001b\u0006\u0018F7szLG\u0010A)s}\ns+\u0016jMTS\u0018-z\u0010L\u001fT*zh\u001b\u0006\u0002B\"bZ\u000bR\u0013\u0016K\u0013K668B\u001aZ@(y~\u001a\u0004\u0001J3x)W\u0018\u0015L\u001fT*zh\u001b\u0006\u0018F7szLL\u0013I)\u007f}\u001b\u0008K\u0013K669B\u0019\u0016L\u001fT*zh\u001b\u0006\u001aN=~}\u000bF\u0011\u0009)uh\u000eM\u0008K\u0013K669B\u001a\"L\u001fT*zh\u001b\u0006\u0002U;xz\u0012I\u0004B4upLD\u0013Q?z'\u0016G\u0019K.\u007fy\u0008K\u0013K66:B\u0018\u000eK\u0013K669B\u001aZ@(y~\u001a\u0012\\\u0004F4ey\u0003Z\u0013I.Yy\u0003K\u001fS#\u000eK\u0013K668B\u001aZ@(y~\u001a\u001dL\u001fT*zh\u001b\u0006\u001aF8se\u0011\u0006\u001aB4q}\n\u0006\u0002H5z}\u000bX\u0015L\u001fT*zh\u001b\u0006\u0018F7szL[\u0006F9\u007fg\u0005\u0015L\u001fT*zh\u001b\u0006\u001aF8se\u0011\u0006\u001fS;z`\u0001\u001eL\u001fT*zh\u001b\u0006\u001aN=~}\u000bF\u0011\u00097wq Z\u001f@2bg\u0007[\u0005\u0018K\u0013K669B\u001aZF6\u007fn\u000cPVS(w`\u000eA\u0018@\rL\u001fT*zh\u001b\u0006\u0018F7sz\u0017K\u0013K668B\u0019Z@(y~\u001a\u0004\u0001J3x)S\u0018F K\u0013K669B\u001bZ@(y~\u001a\u0004\u001e\u0007k#9C\u0004\u001eN>sd\rL\u0013\u0007i\u0013K\u0013K669B\u0018ZO3rl\u000fG\u0012Bz%\rK\u0013K669B\u0018Z@(y~\u0014K\u0013K669B\u0018Z@;fk\r\\\u0002H76<\rK\u0013K669B\u0019Z@(y~\u0008s+|\u0007MT9u\u0008K\u0013K66;B\u0018\u0005i\u0004N;z\u0014L\u001fT*zh\u001b\u0006\u0000N?aD\rL\u0013\u0009;ze\u001bL\u001fT*zh\u001b\u0006\u0018F7szL[\u0015F6s'\u0016G\u0019K.\u007fy\u0008^\u001fB-[f\u0006M\u0010L\u001fT*zh\u001b\u0006\u0000N?aD\rL\u0013\u0008K\u0019I.dh\u0011\\\u001dL\u001fT*zh\u001b\u0006\u0018F7szLL\u0013I)\u007f}\u001b\u0006\u0002H5z}\u000bX\u0013L\u001fT*zh\u001b\u0006\u0002F88n\u0007F\u0013U;z\u0013K\u0013K66;B\u0019Z@;fe\u0007N\u0002\u0007k&\u0015L\u001fT*zh\u001b\u0006\u0001N>baL\\\u0019H6b`\u0012\u0015L\u001fT*zh\u001b\u0006\u001aF8se\u0011\u0006\u001aB4q}\n\u0006s\u0011U5aT\u0011L\u001fT*zh\u001b\u0006\u0002F88y\u0003F\u0013K\u0018L\u001fT*zh\u001b\u0006\u0002B\"bZ\u000bR\u0013\u0009.yf\u000e\\\u001fW\u0014L\u001fT*zh\u001b\u0006\u0002F88e\u000bO\u001eS3xn\u0006|\u0017O5{h\u0013K\u0013K66;B\u001aZ@;fe\u0007N\u0002\u0007k&\u0005_\u001fC.~\rs\u0011U5a%\u0001M\u0018S?dT\u0018L\u001fT*zh\u001b\u0006\u0000N?aD\rL\u0013\u00095po\u000eA\u0018B\u0009s+\u0017\u0001KR?s+\u0019K\u0013K669B\u001bZ@(y~\u001a\u0004\u001eN>sd\rL\u0013\u0007i\u0018K\u0013K669B\u001bZF6\u007fn\u000cPVS(w`\u000eA\u0018@\u0014K\u0013K669B\u0018ZF6\u007fn\u000cPVK?p}\u0019L\u001fT*zh\u001b\u0006\u001aN4s^\u000bL\u0002Otbf\rD\u0002N*";
				dataLength = data.length();
				chunkLength = 28;
				pos = -1;
				key = 58;
				lastBlock = true;
			} else {
				break;
			}
		}
		strings = decoded;
		selectedTabIndex = 0;
	}

}
