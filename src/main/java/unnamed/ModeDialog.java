package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Modal configuration dialog for a single {@link PatchMode}.
 */
public class ModeDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    private RenderProfile profile = null;

    private JColorChooser colorChooser;
    private JButton firstColorButton;
    private JButton secondColorButton;

    // 0 when the chooser was opened from the first colour button, 1 for the second
    private int colorTarget;

    private final ButtonGroup modeGroup = new ButtonGroup();
    // becomes 0 once the changes were saved
    private int dialogResult = 2;
    private PatchMode mode = PatchMode.VIRTUAL;

    private JSlider sampleSlider;
    private JRadioButton noneRadio, patchRadio, hqRadio, augmentRadio;
    private JTextField firstValueField;
    private JLabel firstLabel;
    private JTextField secondValueField;
    private JLabel secondLabel;

    private FloatSlider xRange, yRange, zRange;

    private JSlider levelSlider0;

    private JTextArea infoArea;
    private JLabel countLabel;

    // Selects which buttons updateState() enables; 0 also enables the inputs
    private int selectionState = 0;

    private JButton saveButton;
    private JButton resetButton;
    private JButton defaultsButton;

    private String saveText;
    private String resetText;
    private GameState store;

    /**
     * Builds the dialog for {@code mode}. The constructor only wires up
     * widgets; the dialog is shown by {@link #showDialog}.
     */
    public ModeDialog(Window window, PatchMode mode) {
        super(window, mode.getDisplayName() + Messages.get(STRINGS[59], new Object[0]), Dialog.ModalityType.APPLICATION_MODAL);

        this.mode = mode;
        this.store = GameState.getInstance();
        this.saveText = Messages.get(STRINGS[61], new Object[0]);
        this.resetText = Messages.get(STRINGS[26], new Object[0]);
        this.colorChooser = new JColorChooser();
        this.colorChooser.setPreviewPanel(new JPanel());

        getContentPane().setLayout(new MigLayout("", STRINGS[72], STRINGS[10]));

        initInfoArea();
        initSampleRow();
        initFirstValueRow();
        initModeRadios();
        initColorButtons();
        initYRange();
        initZRange();
        initLevelRow();
        initXRange();
        initActionButtons();

        pack();
        setLocationRelativeTo(window);

        loadProfile(new RenderProfile(PathResolver.getInstance().resolve(this.mode)));
        loadInfo();
        updateState();
    }

    /**
     * Sample slider row (1..128) with its label.
     */
    private void initSampleRow() {
        String knobTooltip = Messages.get(STRINGS[0], new Object[0]);
        countLabel = new JLabel(Messages.get(STRINGS[19], new Object[0]) + "");
        getContentPane().add(countLabel, STRINGS[44]);
        countLabel.setToolTipText(knobTooltip);

        sampleSlider = new JSlider(1, 128);
        sampleSlider.setToolTipText(knobTooltip);
        sampleSlider.setValue(0);
        getContentPane().add(sampleSlider, STRINGS[51]);

        FormRows.installSliderUi(sampleSlider, value -> value + STRINGS[34]);

        sampleSlider.addChangeListener(new SampleSliderListener(ModeDialog.this));
    }

    /**
     * The two numeric text-field rows with their labels.
     */
    private void initFirstValueRow() {
        String knobTooltip = Messages.get(STRINGS[13], new Object[0]);
        firstLabel = new JLabel(Messages.get(STRINGS[80], new Object[0]) + STRINGS[37] + "");
        getContentPane().add(firstLabel, STRINGS[33]);
        firstLabel.setToolTipText(knobTooltip);

        firstValueField = new JTextField();
        firstValueField.setToolTipText(knobTooltip);
        firstValueField.setColumns(10);
        getContentPane().add(firstValueField, STRINGS[79]);

        String secondKnobTooltip = Messages.get(STRINGS[50], new Object[0]);
        secondLabel = new JLabel(Messages.get(STRINGS[43], new Object[0]) + STRINGS[3] + "");
        secondLabel.setToolTipText(secondKnobTooltip);
        getContentPane().add(secondLabel, STRINGS[25]);

        secondValueField = new JTextField();
        secondValueField.setToolTipText(secondKnobTooltip);
        secondValueField.setColumns(10);
        getContentPane().add(secondValueField, STRINGS[17]);
    }

    /**
     * The four mode radios. Each radio's {@code actionPerformed} runs
     * {@link #updateEnabledStates()}, which enables the inputs the selected
     * mode needs.
     */
    private void initModeRadios() {
        JLabel modeLabel = new JLabel(Messages.get(STRINGS[75], new Object[0]) + "");
        getContentPane().add(modeLabel, STRINGS[11]);

        noneRadio = new JRadioButton(Messages.get(STRINGS[47], new Object[0]));
        noneRadio.setToolTipText(Messages.get(STRINGS[14], new Object[0]));
        modeGroup.add(noneRadio);
        noneRadio.addActionListener((ActionEvent event) -> updateEnabledStates());
        getContentPane().add(noneRadio, STRINGS[31]);

        patchRadio = new JRadioButton(Messages.get(STRINGS[65], new Object[0]));
        patchRadio.setToolTipText(Messages.get(STRINGS[1], new Object[0]));
        modeGroup.add(patchRadio);
        patchRadio.addActionListener((ActionEvent event) -> updateEnabledStates());
        getContentPane().add(patchRadio, STRINGS[23]);

        hqRadio = new JRadioButton(Messages.get(STRINGS[62], new Object[0]));
        hqRadio.setToolTipText(Messages.get(STRINGS[6], new Object[0]));
        modeGroup.add(hqRadio);
        hqRadio.addActionListener((ActionEvent event) -> updateEnabledStates());
        getContentPane().add(hqRadio, STRINGS[12]);

        augmentRadio = new JRadioButton(Messages.get(STRINGS[20], new Object[0]));
        augmentRadio.setToolTipText(Messages.get(STRINGS[58], new Object[0]));
        modeGroup.add(augmentRadio);
        augmentRadio.addActionListener((ActionEvent event) -> updateEnabledStates());
        getContentPane().add(augmentRadio, STRINGS[12]);
    }

    /**
     * Colour-picker buttons. Both buttons share one colour chooser: the button
     * sets {@link #colorTarget} (0 = first, 1 = second) and opens a fresh
     * {@link JColorChooser#createDialog}. On accept, the chosen colour is stored
     * with an alpha of at least 1.
     */
    private void initColorButtons() {
        JLabel colorLabel = new JLabel(Messages.get(STRINGS[60], new Object[0]) + "");
        getContentPane().add(colorLabel, STRINGS[45]);

        ActionListener onAccept = (ActionEvent event) -> {
            boolean loadSaved = SettingsDialog2.isNotReversed();
            Color chosen = colorChooser.getColor();
            if (chosen != null) {
                int channel = Math.max(1, chosen.getAlpha());
                Color stored = new Color(chosen.getRed(), chosen.getGreen(), chosen.getBlue(), channel);
                if (colorTarget == 0) {
                    profile.setFirstColor(stored);
                    firstColorButton.setBackground(stored);
                    if (!loadSaved) {
                        return;
                    }
                }
                profile.setSecondColor(stored);
                secondColorButton.setBackground(stored);
            }
        };

        ActionListener bShowChooser = null;
        firstColorButton = new JButton(Messages.get(STRINGS[70], new Object[0]));
        firstColorButton.setToolTipText(Messages.get(STRINGS[73], new Object[0]));
        firstColorButton.addActionListener((ActionEvent event) -> {
            colorTarget = 0;
            JDialog chooserDialog = JColorChooser.createDialog(ModeDialog.this, STRINGS[76], true, colorChooser, onAccept, bShowChooser);
            chooserDialog.setVisible(true);
        });
        getContentPane().add(firstColorButton, STRINGS[78]);

        secondColorButton = new JButton(Messages.get(STRINGS[41], new Object[0]));
        secondColorButton.setToolTipText(Messages.get(STRINGS[53], new Object[0]));
        secondColorButton.addActionListener((ActionEvent event) -> {
            colorTarget = 1;
            JDialog chooserDialog = JColorChooser.createDialog(ModeDialog.this, STRINGS[77], true, colorChooser, onAccept, bShowChooser);
            chooserDialog.setVisible(true);
        });
        getContentPane().add(secondColorButton, STRINGS[71]);
        DocumentBinder.refresh();
    }

    private void initYRange() {
        String rangeTooltip = Messages.get(STRINGS[8], new Object[0]);
        JLabel yRangeLabel = new JLabel(Messages.get(STRINGS[35], new Object[0]) + "");
        yRangeLabel.setToolTipText(rangeTooltip);
        getContentPane().add(yRangeLabel, STRINGS[68]);
        yRange = new FloatSlider(0.1f, 4.1f, 0.1f);
        yRange.setToolTipText(rangeTooltip);
        getContentPane().add(yRange, STRINGS[69]);

        FormRows.installSliderUi(yRange, yRange.scaledValueMapper().andThen(value -> String.format(STRINGS[24], value)));
    }

    private void initZRange() {
        String rangeTooltip = Messages.get(STRINGS[67], new Object[0]);
        JLabel zRangeLabel = new JLabel(Messages.get(STRINGS[64], new Object[0]) + "");
        zRangeLabel.setToolTipText(rangeTooltip);
        getContentPane().add(zRangeLabel, STRINGS[32]);
        zRange = new FloatSlider(0.1f, 6.1f, 0.1f);
        zRange.setToolTipText(rangeTooltip);
        getContentPane().add(zRange, STRINGS[16]);

        FormRows.installSliderUi(zRange, zRange.scaledValueMapper().andThen(value -> String.format(STRINGS[7], value)));
    }

    private void initLevelRow() {
        String rangeTooltip = Messages.get(STRINGS[27], new Object[0]);
        JLabel levelLabel = new JLabel(Messages.get(STRINGS[9], new Object[0]) + "");
        levelLabel.setToolTipText(rangeTooltip);
        getContentPane().add(levelLabel, STRINGS[40]);
        levelSlider0 = new JSlider(1, 2);
        levelSlider0.setToolTipText(rangeTooltip);
        levelSlider0.setValue(1);
        getContentPane().add(levelSlider0, STRINGS[36]);

        FormRows.installSliderUi(levelSlider0, value -> "" + value);
    }

    private void initXRange() {
        String rangeTooltip = Messages.get(STRINGS[55], new Object[0]);
        JLabel xRangeLabel = new JLabel(Messages.get(STRINGS[83], new Object[0]) + "");
        xRangeLabel.setToolTipText(rangeTooltip);
        getContentPane().add(xRangeLabel, STRINGS[46]);
        xRange = new FloatSlider(-1.0, 1.0, 0.1);
        xRange.setToolTipText(rangeTooltip);
        Hashtable<Integer, JLabel> labelTable = new Hashtable<>();
        labelTable.put(0, new JLabel(Messages.get(STRINGS[38], new Object[0])));
        labelTable.put(20, new JLabel(Messages.get(STRINGS[49], new Object[0])));
        xRange.setLabelTable(labelTable);
        xRange.setPaintLabels(true);
        getContentPane().add(xRange, STRINGS[54]);

        FormRows.installSliderUi(xRange, xRange.scaledValueMapper().andThen(value -> String.format(STRINGS[52], value)));
    }

    private void initInfoArea() {
        infoArea = new JTextArea();
        infoArea.setWrapStyleWord(true);
        infoArea.setLineWrap(true);
        infoArea.setEditable(false);
        getContentPane().add(infoArea, STRINGS[81]);
    }

    private void initActionButtons() {
        defaultsButton = new JButton(Messages.get(STRINGS[4], new Object[0]));
        defaultsButton.addActionListener((ActionEvent event) -> resetToDefaults());
        getContentPane().add(defaultsButton, STRINGS[56]);

        saveButton = new JButton(saveText);
        saveButton.setIcon(IconLoader.loadIconFromParts(STRINGS[63], STRINGS[29], 12));
        saveButton.addActionListener((ActionEvent event) -> {
            if (!applyChanges()) {
                return;
            }
            boolean saved = true;
            saveProfile(profile, store.isSimpleMode());
            updateState();
            if (saved) {
                dialogResult = 0 /* OPTION OK */;
                setVisible(false);
            }
        });
        getContentPane().add(saveButton, STRINGS[82]);

        resetButton = new JButton(resetText);
        resetButton.setIcon(IconLoader.loadIconFromParts(STRINGS[22], STRINGS[2], 12));
        resetButton.addActionListener((ActionEvent event) -> {
            this.resetButton.setText(Messages.get(STRINGS[57], new Object[0]));
            boolean loadSaved = SettingsDialog2.isReverseFlag();
            this.resetButton.setEnabled(false);
            if (mode != PatchMode.DEMO_HQ_FLATTEN || selectionState != 1) {
                setVisible(false);
                if (loadSaved) {
                    return;
                }
            }
            GameState.getInstance().revert();
        });
        getContentPane().add(resetButton, STRINGS[42]);
    }

    private void loadInfo() {
        Display cube = store.getCurrentDisplay();
        if (cube == null) {
            JOptionPane.showMessageDialog(null, Messages.get(STRINGS[74], new Object[0]), "", JOptionPane.WARNING_MESSAGE);
        }
        String info = GameState.describe(cube);
        if (info != null) {
            if (cube == Display.ORIG && this.mode == PatchMode.DEMO_PATCH) {
                info = info + Messages.get(STRINGS[48], new Object[0]) + Messages.get(STRINGS[30], new Object[0]) + Messages.get(STRINGS[66], new Object[0]);
            }
            infoArea.setText(info);
            DocumentBinder.highlight(infoArea, 2);
        }
    }

    /**
     * Refreshes which controls are enabled.
     */
    private void updateState() {
        boolean idle = selectionState == 0;
        DocumentBinder.setEnabledAll(this, idle);
        saveButton.setEnabled(selectionState != 1);
        defaultsButton.setEnabled(idle);
        this.resetButton.setEnabled(!GameState.getInstance().isReverting() && selectionState != 2);
        if (idle) {
            updateEnabledStates();
        }
        boolean hasSampling = this.mode != PatchMode.VIRTUAL;
        this.countLabel.setEnabled(hasSampling);
        this.sampleSlider.setEnabled(hasSampling);
        this.xRange.setEnabled(!GameState.readOnly);
    }

    private void resetToDefaults() {
        loadProfile((RenderProfile) null);
    }

    private void loadProfile(RenderProfile loaded) {
        boolean loadSaved = SettingsDialog2.isReverseFlag();

        profile = (loaded == null) ? new RenderProfile(mode) : loaded;

        modeGroup.clearSelection();

        switch (profile.getDrawMode()) {
            case 0:
                noneRadio.setSelected(true);
                if (loadSaved) {
                    break;
                }

            case 1:
                patchRadio.setSelected(true);
                if (loadSaved) {
                    break;
                }

            case 2:
                hqRadio.setSelected(true);
                if (loadSaved) {
                    break;
                }

            case 3:
                augmentRadio.setSelected(true);

            default:
                break;
        }

        updateEnabledStates();

        firstColorButton.setBackground(profile.getFirstColor());
        secondColorButton.setBackground(profile.getSecondColor());

        firstValueField.setText(String.format(STRINGS[15], profile.getFirstValue()));
        secondValueField.setText(String.format(STRINGS[18], profile.getSecondValue()));

        xRange.setScaledValue(profile.getXRange());
        yRange.setScaledValue(profile.getYRange());
        zRange.setScaledValue(profile.getZRange());

        levelSlider0.setValue(profile.getLevel());

        sampleSlider.setValue(profile.getSampleCount());

        updateCount();
    }

    final void updateCount() {
        boolean loadSaved = SettingsDialog2.isReverseFlag();
        if (this.mode != PatchMode.DEMO_PATCH && this.mode != PatchMode.DEMO_HQ_FLATTEN) {
            return;
        }

        float maxFileSamples = this.sampleSlider.getValue();
        int fileCount = this.store.findSamples(null, maxFileSamples).size();

        int dialogOption = 0;
        if (fileCount <= 0) {
            dialogOption = (this.mode == PatchMode.DEMO_PATCH) ? 2 : 3;
            if (!loadSaved) {
                dialogOption = 0;
            }
        }
        DocumentBinder.highlight(this.countLabel, dialogOption);
        DocumentBinder.highlight(this.infoArea, dialogOption);
        this.infoArea.setText(fileCount + Messages.get(STRINGS[39], new Object[0]));
    }

    private void updateEnabledStates() {
        this.secondColorButton.setEnabled(!this.noneRadio.isSelected());
        this.firstValueField.setEnabled(!this.noneRadio.isSelected());
        this.firstLabel.setEnabled(!this.noneRadio.isSelected());
        this.secondValueField.setEnabled(this.patchRadio.isSelected());
        this.secondLabel.setEnabled(this.patchRadio.isSelected());
    }

    public boolean applyChanges() {
        boolean loadSaved = SettingsDialog2.isNotReversed();
        modeSelection: {
            if (this.noneRadio.isSelected()) {
                this.profile.setDrawMode((byte) 0);
                if (!loadSaved)
                    break modeSelection;
            }
            if (this.patchRadio.isSelected()) {
                this.profile.setDrawMode((byte) 1);
                if (!loadSaved)
                    break modeSelection;
            }
            if (this.hqRadio.isSelected()) {
                this.profile.setDrawMode((byte) 2);
                if (!loadSaved)
                    break modeSelection;
            }
            if (this.augmentRadio.isSelected()) {
                this.profile.setDrawMode((byte) 3);
            }
        }

        try {
            this.profile.setFirstValue(NumberParser.parseInRange(this.firstValueField.getText(), 0.0, 100.0).floatValue());
            this.profile.setSecondValue(NumberParser.parseInRange(this.secondValueField.getText(), 0.0, 1.0).floatValue());
        } catch (Exception ex) {
            Toolkit.getDefaultToolkit().beep();
            Log.logger.error(Log.stackTrace(ex));
            return false;
        }

        this.profile.setXRange((float) this.xRange.getScaledValue());
        this.profile.setYRange((float) this.yRange.getScaledValue());
        this.profile.setZRange((float) this.zRange.getScaledValue());

        this.profile.setLevel((byte) this.levelSlider0.getValue());
        this.profile.setSampleCount(this.sampleSlider.getValue());

        GameState.getInstance();
        int v = JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(ModeDialog.this), Messages.get(STRINGS[28], new Object[0]), Messages.get(STRINGS[21], new Object[0]), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        return v != 1;
    }

    public RenderProfile getProfile() {
        return this.profile;
    }

    public int showDialog() {
        setVisible(true);
        return this.dialogResult;
    }

    /**
     * Shows the dialog for {@code mode} and applies the edited profile when it
     * was saved. Returns whether the profile was applied.
     */
    public static boolean showModal(Window gui, PatchMode mode, boolean ignored) {
        boolean noTest = SettingsDialog2.isReverseFlag();
        switch (modeOrdinalMap()[mode.ordinal()]) {
            case 2:
            case 3:
            case 4:
                if (noTest) {
                    break;
                }
            default:
                Log.logger.error(STRINGS[5] + mode);
                return false;
        }

        ModeDialog dialog = new ModeDialog(gui, mode);
        int rc = dialog.showDialog();
        if (rc == 0) {
            RenderProfile profile = dialog.getProfile();
            GameState.getInstance().refresh();
            return true;
        }

        return false;
    }

    private static void saveProfile(RenderProfile profile, boolean simpleMode) {
        GameState.getInstance().applyProfile(profile, simpleMode);

        AppContext2.getInstance().getView().refresh();
    }

    static int[] modeOrdinalMap() {

        int[] arr = modeOrdinalMap;
        if (arr != null) return arr;

        arr = new int[PatchMode.values().length];

        try {
            arr[PatchMode.AUGMENT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}

        try {
            arr[PatchMode.DEMO_HQ_FLATTEN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}

        try {
            arr[PatchMode.DEMO_PATCH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}

        try {
            arr[PatchMode.DISABLED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}

        try {
            arr[PatchMode.VIRTUAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}

        return modeOrdinalMap = arr;
    }
    private static volatile int[] modeOrdinalMap;

    private static final String[] STRINGS;

    static {
        // Decodes the string table: each chunk is prefixed by its length and
        // XOR-ed with a per-position key combined with a per-pool offset.
        String[] outputArray = new String[84];
        int idx = 0;
        String encoded = "\u0009[\u000c\u0016?>\u0005\u001d_V\u00066>\u001a\u0015_V\u00168&\u0004\r\u0014\u000c\u001a8?\u001e\u0010J\u001c\u0009[\u000c\u0016?>\u0005\u001d_V\u0011%2\u001dWJ\u0019\u00014;D\rU\u0017\u0019#:\u001a\u0006\u001a[\u0016\u00162?\u0006Y\u0012HXfz\u0012\u0009[\u000c\u0016?>\u0005\u001d_V\u001125\u000b\u000cV\u000c\u0006\u0018,T\u000b\u0000'#\u0005\u000bN\u001d\u0011w#\u000b\rY\u0010U:<\u000e\u001c\u0000X\u0019\u0009[\u000c\u0016?>\u0005\u001d_V\u0011%2\u001dWR\u0009[#<\u0005\u0015N\u0011\u0005\u0006\\\u0014I\u0013w>\u0018\u0009[\u000c\u0016?>\u0005\u001d_V\u000c%2\u0004\u001e_V\u00018<\u0006\rS\u0008\u000f\u0009[\u000c\u0016?>\u0005\u001d_V\u00192%\u000f\u0015\u001c\"]\n\u001a \u000e1$a%.\n\u00087\"g#(\u000c\u000e1$a%.\n\u00087\u0008\u001a_\u0014\u0019wcJM\u0008\u001a_\u0014\u0019wbJL\u0017\u0009[\u000c\u0016?>\u0005\u001d_V\u0013>!\u0019\r\u0014\u000c\u001a8?\u001e\u0010J\u001b\u0009[\u000c\u0016?>\u0005\u001d_V\u0011%2\u001dWT\u0017\u001b2}\u001e\u0016U\u0014\u0001>#\u0004\\\u0014I\u0013\u0012\u001a_\u0014\u0019wbJA\u001aJUf\u007f\r\u000bU\u000f\r\u000e\u001a_\u0014\u0019wbJJ\u0016\u001f\u00078$\u0012\u0004\\\u0014J\u0013\u0011\u0009[\u000c\u0016?>\u0005\u001d_V\u00066>\u001a\u0015_\u000b\u0016\u0009[\u000c\u0016?>\u0005\u001d_V\u0011%2\u001dW[\r\u0012:6\u0004\r\u0017\u0009[\u000c\u0016?>\u0005\u001d_V\u00168=\u000c\u0010H\u0015[#:\u001e\u0015_\u0005\u0010Y\u0017\u001b$\u0008\u001a_\u0014\u0019waJM\u0006\\\u0014I\u0013w>\u0008\u001a_\u0014\u0019wcJJ\u000f\u0009[\u000c\u0016?>\u0005\u001d_V\u00072 \u000f\r\u0017\u0009[\u000c\u0016?>\u0005\u001d_V\u00192%\u000f\u0015\u0014\u000c\u001a8?\u001e\u0010J\u0016\u0009[\u000c\u0016?>\u0005\u001d_V\u00168=\u000c\u0010H\u0015[#6\u0012\r\u0002\u0016Q\u0019\u0009[\u000c\u0016?>\u0005\u001d_V\u001c95\u0005WU\n\u001c0:\u0004\u0018VVG\u0008\u001a_\u0014\u0019wbJM\u0008\u001a_\u0014\u0019wcJA\u0008\u001a_\u0014\u0019wcJK\u0008YI\u0019\u0018'?\u000f\n\u0010\u0009[\u000c\u0016?>\u0005\u001d_V\u000c%2\u0004\u001e_\u0012\u001a_\u0014\u0019wbJ@\u001aJUf\u007f\r\u000bU\u000f\r\u0004Y\u0012]\\\u0014\u0009[\u000c\u0016?>\u0005\u001d_V\r%2\u0004\u001e_V\u00198$\u0017\u0009[\u000c\u0016?>\u0005\u001d_V\u00066>\u001a\u0015_\u000b[1<\u001f\u0017^\u0008\u001a_\u0014\u0019wcJ@\u0016\u0009[\u000c\u0016?>\u0005\u001d_V\u00168?\u0005\u000b\u0014\u000b\u00104<\u0004\u001d\u000f\u001a_\u0014\u0019waJH\u000bT\u0012%<\u001d\u0001\u0010\u0009[\u000c\u0016?>\u0005\u001d_V\u000620\u0005\u0017^\u0008\u001a_\u0014\u0019wcJH\u0008\u001a_\u0014\u0019wcJO\u0009\u001a_\u0014\u0019wcJH\n\u0013\u0009[\u000c\u0016?>\u0005\u001d_V\u0011%2\u001dWT\u0017\u001b2\u0019\u0009[\u000c\u0016?>\u0005\u001d_V\u001c95\u0005WU\n\u001c0:\u0004\u0018VVD\u0015\u0009[\u000c\u0016?>\u0005\u001d_V\r%2\u0004\u001e_V\u001d>4\u0002\u0018\u0009[\u000c\u0016?>\u0005\u001d_V\u000620\u0005\u0017^V\u00018<\u0006\rS\u0008\u0012\u001a_\u0014\u0019wbJH\u001aJUf\u007f\r\u000bU\u000f\r\u0004\\\u0014I\u0013\u001e\u0009[\u000c\u0016?>\u0005\u001d_V\u00168?\u0005\u000b\u0014\u000b\u00104<\u0004\u001d\u0014\u000c\u001a8?\u001e\u0010J\u0013\u001a_\u0014\u0019wbJH\nXGwbF\u001eH\u0017\u0002/\u0018\u0009[\u000c\u0016?>\u0005\u001d_V\r%2\u0004\u001e_V\u00018<\u0006\rS\u0008\u0009\u001a_\u0014\u0019wcJH\u000b\u0013\u0009[\u000c\u0016?>\u0005\u001d_V\u00072%\u000f\u000bN\u0011\u001b0\u001e\u0009[\u000c\u0016?>\u0005\u001d_V\u0011%2\u001dW[\r\u0012:6\u0004\r\u0014\u000c\u001a8?\u001e\u0010J\u000f\u0009[\u000c\u0016?>\u0005\u001d_V\u0001>'\u0006\u001c\u0010\u0009[\u000c\u0016?>\u0005\u001d_V\u00168?\u0005\u000bI\u000e\u0009[\u000c\u0016?>\u0005\u001d_V\u00066%\u000f\u0011\u0009[\u000c\u0016?>\u0005\u001d_V\u0011%2\u001dWR\u0009\u0005\u0010Y\u0017\u001b$\u0010\u0009[\u000c\u0016?>\u0005\u001d_V\u000f%2\u0004\u001e_\u0014\u0009[\u000c\u0016?>\u0005\u001d_V\u0011%2\u001dWJ\u0019\u00014;\u0019\u0009[\u000c\u0016?>\u0005\u001d_V\u001c95\u0005WU\n\u001c0:\u0004\u0018VVF\u0018\u0009[\u000c\u0016?>\u0005\u001d_V\u000f%2\u0004\u001e_V\u00018<\u0006\rS\u0008\u0008\u001a_\u0014\u0019wcJN\u0012\u001a_\u0014\u0019wbJN\u001aJUf\u007f\r\u000bU\u000f\r\u0015\u0009[\u000c\u0016?>\u0005\u001d_V\u00168?\u0005\u000b\u0014\u001e\u001c% \u001e\u000e\u001a_\u0014\u0019waJO\u0016\u001f\u00078$\u0012\n\"g#\u0012%<\u001d$a%\u001d\u0009[\u000c\u0016?>\u0005\u001d_V\u00168?\u0005\u000b\u0014\u001e\u001c% \u001eWN\u0017\u001a;'\u0003\u0009";
        int encodedLength = encoded.length();
        char targetChar = '\u001e';
        int count = -1;

        pool:
        while (true) {
            int keyOffset = 5;
            String chunk = encoded.substring(++count, count + targetChar);
            int state = -1;

            while (true) {
                char[] charArray = chunk.toCharArray();

                int i = 0;
                do {
                    char keyByte;
                    switch (i % 7) {
                        case 0: keyByte = 124; break;
                        case 1: keyByte = 63; break;
                        case 2: keyByte = 125; break;
                        case 3: keyByte = 112; break;
                        case 4: keyByte = 82; break;
                        case 5: keyByte = 86; break;
                        default: keyByte = 111; break;
                    }
                    charArray[i] = (char) (charArray[i] ^ (keyOffset ^ keyByte));
                    i++;
                } while (i < charArray.length);

                String decoded = new String(charArray).intern();

                switch (state) {
                    case 0:
                        outputArray[idx++] = decoded;
                        if ((count += targetChar) < encodedLength) {
                            targetChar = encoded.charAt(count);
                            break;
                        }
                        break pool;

                    default:
                        outputArray[idx++] = decoded;
                        if ((count += targetChar) < encodedLength) {
                            targetChar = encoded.charAt(count);
                            continue pool;
                        }
                        // first pool consumed; continue with the second one
                        encoded = "\u007f-z`IHsk) t@Wrf\"i-OJXf?~o@\\_g#}fO\u000e\u007f-z`IHsk) gSDk\u000cI%|pU\u0005\u007f` avS\r\\)mlOA<l#blTW\u000el)bo\u0001\u0014<9`iqNRd\u000el)bo\u0001\u0014<=`iqNRd\u000f\u007f-z`IHsk) eHWo{\u0011l)bo\u0001\u0015<?l=#\u0010\u0009{}#y\u0016l)bo\u0001\u0014<>}\"bML{a4.qHBt{\u0010\u007f-z`IHsk) {SDrh)";
                        encodedLength = encoded.length();
                        targetChar = '!';
                        count = -1;
                        break;
                }
                keyOffset = 115;
                chunk = encoded.substring(++count, count + targetChar);
                state = 0;
            }
        }

        STRINGS = outputArray;
    }
}
