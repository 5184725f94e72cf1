package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable2;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for importing files
 */
public class ImportDialog2 extends FileChooserDialog implements KeyFilter {
    private static final long serialVersionUID = 1L;
    private static final String[] strings;

    /*
     * Decodes the string table
     */
    static {
        String[] decoded = new String[77];
        int count = 0;
        String blob = "0]S}\u0012v,c\u0014MxU,x\u0013:UO~@0\">W[t^7\"'QK}W\u0006\u001aUO~@0\u0018:UO~@0\">W[t^7\":UO~@0A2VF\u0005vK54A\"\u001aUO~@0,<^\u001feZ!,>W[t^dj:TZb\u0012\"e=QLyW \u000e0]S}\u0012t,b\u0014Xc]3t\u0005:[P\u007fA\u0002i\u0018\u00060YQrW(\u0008\u0008edLi\u0019W\u000e\u0017:UO~@0\">W[t^7\":UO~@0C=]\u000e0]S}\u0012t,c\u0014Xc]3t\u0014:UO~@0\">W[t^7\":UO~@0\u0014:UO~@0\">W[t^7\"0PP~A!\u0018:UO~@0\">W[t^7\"<HKx]*\"'QO\u00080]S}\u0012v,c\u0001Y\u0019:UO~@0\">W[t^7\" MR|S6u}WQt\u0005:[P\u007fA\u000e0]S}\u0012w,c\u0014Xc]3t\u00065WSuW6\n\u001aUO~@0e=_\u001f\u00080]S}\u0012t,c\u0002<S\n\u001aUO~@0e=_\u2019\u0001h\u0006$J^a\u0012w\u001a:UO~@0\">W[t^7\"8]Zaa!x'QQvA\u0012\u0008edv@+{\u000ecbJU6c$edL\u000e0]S}\u0012t,b\u0014Xc]3t\u0012:UO~@0\">W[t^7\"5QSt\u0017\u0007PZ1`\u0012AsUPuW(,$YL1@!m7\u0016\n\u0001nr1[)|<JK\u0001Y\n\u0008_M~E\u0019W\u000ecb\u0013:UO~@0\">W[t^7\"5QStA+\u001aLL1S0x!Q]dF!,5QSt\u00123m \u0018Rt@#i7\u0018]h\u0012*c7]\u001f\u007fS)i}\u00080]S}\u0012u,b\u000e0]S}\u0012t,a\u0014Xc]3t\u001c:UO~@0\">W[t^7\" MR|S6u}]Mc]6\u007f\u0014:UO~@0\">W[t^7\"0YQrW(\u0014:UO~@0\">W[t^7\"!]Qp_!\u000b>W[t^dj:TZb\u001d:UO~@0\">W[t^7\" WJcQ!J!YRt\u001c0e#\u0008\u0008_M~E\u0019W\u000e\u000e0]S}\u0012t,`\u0014Xc]3t\u000c\u0006KZc\u0012 i5QQtV\u0015\u0015WJ\u007fVd)7\u0018Xc]1| \u0018V\u007f\u0012a\u007f\u001a:UO~@0\">W[t^7\" MR|S6u}U^\u007fK\u0015:UO~@0\">W[t^7\" MR|S6u\u000e0]S}\u0012u,c\u0014Xc]3t\u0014:UO~@0\">W[t^7\"!WKpF!\n:[P\u007fAkj:TZ\u0005:[P\u007fA\u000e:[P\u007fAkj:TZ?B*k\u0017:UO~@0\">W[t^7\">YQuS0c!A\u0004\u0008edL\u0011\u001dWKy[*ksLP1[)|<JK\u00140]S}\u0012t,c\u0018\r1\u0003hd>QQ1\u0003|\u0014:UO~@0\">W[t^7\"<HKx]*";
        int blobLength = "0]S}\u0012v,c\u0014MxU,x\u0013:UO~@0\">W[t^7\"'QK}W\u0006\u001aUO~@0\u0018:UO~@0\">W[t^7\":UO~@0A2VF\u0005vK54A\"\u001aUO~@0,<^\u001feZ!,>W[t^dj:TZb\u0012\"e=QLyW \u000e0]S}\u0012t,b\u0014Xc]3t\u0005:[P\u007fA\u0002i\u0018\u00060YQrW(\u0008\u0008edLi\u0019W\u000e\u0017:UO~@0\">W[t^7\":UO~@0C=]\u000e0]S}\u0012t,c\u0014Xc]3t\u0014:UO~@0\">W[t^7\":UO~@0\u0014:UO~@0\">W[t^7\"0PP~A!\u0018:UO~@0\">W[t^7\"<HKx]*\"'QO\u00080]S}\u0012v,c\u0001Y\u0019:UO~@0\">W[t^7\" MR|S6u}WQt\u0005:[P\u007fA\u000e0]S}\u0012w,c\u0014Xc]3t\u00065WSuW6\n\u001aUO~@0e=_\u001f\u00080]S}\u0012t,c\u0002<S\n\u001aUO~@0e=_\u2019\u0001h\u0006$J^a\u0012w\u001a:UO~@0\">W[t^7\"8]Zaa!x'QQvA\u0012\u0008edv@+{\u000ecbJU6c$edL\u000e0]S}\u0012t,b\u0014Xc]3t\u0012:UO~@0\">W[t^7\"5QSt\u0017\u0007PZ1`\u0012AsUPuW(,$YL1@!m7\u0016\n\u0001nr1[)|<JK\u0001Y\n\u0008_M~E\u0019W\u000ecb\u0013:UO~@0\">W[t^7\"5QStA+\u001aLL1S0x!Q]dF!,5QSt\u00123m \u0018Rt@#i7\u0018]h\u0012*c7]\u001f\u007fS)i}\u00080]S}\u0012u,b\u000e0]S}\u0012t,a\u0014Xc]3t\u001c:UO~@0\">W[t^7\" MR|S6u}]Mc]6\u007f\u0014:UO~@0\">W[t^7\"0YQrW(\u0014:UO~@0\">W[t^7\"!]Qp_!\u000b>W[t^dj:TZb\u001d:UO~@0\">W[t^7\" WJcQ!J!YRt\u001c0e#\u0008\u0008_M~E\u0019W\u000e\u000e0]S}\u0012t,`\u0014Xc]3t\u000c\u0006KZc\u0012 i5QQtV\u0015\u0015WJ\u007fVd)7\u0018Xc]1| \u0018V\u007f\u0012a\u007f\u001a:UO~@0\">W[t^7\" MR|S6u}U^\u007fK\u0015:UO~@0\">W[t^7\" MR|S6u\u000e0]S}\u0012u,c\u0014Xc]3t\u0014:UO~@0\">W[t^7\"!WKpF!\n:[P\u007fAkj:TZ\u0005:[P\u007fA\u000e:[P\u007fAkj:TZ?B*k\u0017:UO~@0\">W[t^7\">YQuS0c!A\u0004\u0008edL\u0011\u001dWKy[*ksLP1[)|<JK\u00140]S}\u0012t,c\u0018\r1\u0003hd>QQ1\u0003|\u0014:UO~@0\">W[t^7\"<HKx]*".length();
        char segmentLength = '\u000e';
        int position = -1;
        outer:
        while (true) {
            int key = 127;
            String segment = blob.substring(++position, position + segmentLength);
            int stage = -1;
            while (true) {
                char[] chars = segment.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 44;
                            break;
                        case 1:
                            mask = 71;
                            break;
                        case 2:
                            mask = 64;
                            break;
                        case 3:
                            mask = 110;
                            break;
                        case 4:
                            mask = 77;
                            break;
                        case 5:
                            mask = 59;
                            break;
                        default:
                            mask = 115;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += segmentLength) < blobLength) {
                            segmentLength = blob.charAt(position);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += segmentLength) < blobLength) {
                            segmentLength = blob.charAt(position);
                            continue outer;
                        }
                        blob = "\u0018u\u0006 IAbG8\u001a*E_nP 2.GKdN'20]BlC&emNFmG\u0001I\u0008 MCm\u0002e<s\u0008*F\\dV'<v\u0016*E_nP 2.GKdN'23Z@fP1o0\u0019*E_nP 2.GKdN'2/GH/Q!q.I]x\u0006\u0018ut\\y\u0009\u0019*E_nP 2.GKdN'20GZsA1Z1IBd\u0015\u0000IAoM <1MNe\u0002 t&\u0008IhN1<\u001b*E_nP 2.GKdN'20]BlC&em\\FuN1\u0002\u0018u\u0012*E_nP 2.GKdN'26FFu\u0006*E_nP \u0006\u0018O]nU\u0009";
                        blobLength = "\u0018u\u0006 IAbG8\u001a*E_nP 2.GKdN'20]BlC&emNFmG\u0001I\u0008 MCm\u0002e<s\u0008*F\\dV'<v\u0016*E_nP 2.GKdN'23Z@fP1o0\u0019*E_nP 2.GKdN'2/GH/Q!q.I]x\u0006\u0018ut\\y\u0009\u0019*E_nP 2.GKdN'20GZsA1Z1IBd\u0015\u0000IAoM <1MNe\u0002 t&\u0008IhN1<\u001b*E_nP 2.GKdN'20]BlC&em\\FuN1\u0002\u0018u\u0012*E_nP 2.GKdN'26FFu\u0006*E_nP \u0006\u0018O]nU\u0009".length();
                        segmentLength = '\u0002';
                        position = -1;
                        break;
                }
                key = 111;
                segment = blob.substring(++position, position + segmentLength);
                stage = 0;
            }
        }
        strings = decoded;
    }

    /**
     * The dialog to monitor import progress in a background thread
     */
    public @Nullable2 ProgressDialog2 progressDialog = null;

    @Nullable2
    ImportTask importWorker = null;
    private static final boolean defaultEnabled = true;
    public static final Directory USER_DEFINED_GROUP = new Directory(null, null, GroupType.USER_DEFINED, strings[47], null);

    /**
     * Controller object
     */
    private final AppContext2 controller;

    /**
     * Import settings passed to the file chooser
     */
    private final Settings context;
    private JPanel unitPanel = null;
    private JPanel optionsPanel = null;
    private JButton importButton, cancelButton;
    private JTextField pathField;
    private JLabel infoLabel;
    private JCheckBox recursiveBox, keepBox, renameBox;
    private @Nullable2 JCheckBox optionBox;
    private JComboBox<LengthUnit> unitCombo;
    private JComboBox<Item> formatBox;
    private JCheckBox mandatoryBox;

    private Vector3d originOffset;
    private Vector3d secondaryOffset;

    private static final boolean debugMode = false;
    private static boolean gateEnabled = defaultEnabled;
    private static UnitSystem sharedState = null;
    protected static @Nullable2 File selectedFile = null;
    protected static @Nullable2 ExtensionFilter selectedFilter = null;

    ActionListener escapeListener = event -> {
        dispose();
    };
    private List<ExportOptions> importedItems;

    public static void show(JFrame frame, AppContext2 controller, Settings context) {
        ImportDialog2 dialog = new ImportDialog2(frame, controller, context);
        dialog.open(true, true);
    }

    public ImportDialog2(Window window, AppContext2 controller, Settings context) {
        super(window, controller);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(true);
        setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLoader2.getPrefixedUrl(strings[55])));
        setTitle(Messages.get(strings[1]));
        this.context = context;
        this.controller = controller;
        originOffset = new Vector3d(0.0, 0.0, 0.0);
        secondaryOffset = new Vector3d(0.0, 0.0, 0.0);
        rootPane.registerKeyboardAction(escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getContentPane().setLayout(new MigLayout(strings[66], strings[76], strings[10]));
        buildLayout();
        this.controller.register(this);
    }

    /**
     * Builds all panels and packs the dialog
     */
    public void buildLayout() {
        buildPathPanel();
        buildUnitPanel();
        buildOptionsPanel();
        buildButtons();
        pack();
    }

    /**
     * @return the formats matching the selected files
     */
    protected Set<ExportFormat> getMatchingFormats() {
        Session[] featureHolder = Modules.getSessions();
        Set<ExportFormat> result = new HashSet<ExportFormat>();
        for (File file : getSelectedFiles()) {
            for (ExportFormat format : ExportFormat.values()) {
                if (format.matches(file)) {
                    result.add(format);
                }
            }
        }
        return result;
    }

    /* BUILDERS */

    /**
     * Builds the file path field for display
     */
    private void buildPathPanel() {
        if (infoLabel != null) {
            return;
        }
        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(null);
        getContentPane().add(contentPanel, strings[12]);
        contentPanel.setLayout(new MigLayout("", strings[45],
                strings[57]));
        infoLabel = new JLabel();
        contentPanel.add(infoLabel, strings[59]);
        pathField = new JTextField();
        pathField.addKeyListener(new PathKeyListener(this::updateImportButton));
        contentPanel.add(pathField, strings[30]);
        pathField.setEditable(false);
        JButton browseButton = new JButton();
        browseButton.addActionListener(e -> showAt(this, false));
        browseButton.setIcon(IconLoader.loadIconFromParts(strings[54], strings[21], 16));
        browseButton.setMaximumSize(new Dimension(30, 30));
        browseButton.setFocusPainted(false);
        contentPanel.add(browseButton, strings[38]);
        contentPanel.revalidate();
    }

    /**
     * Builds controls for configuring import parameters
     */
    private void buildUnitPanel() {
        if (unitPanel != null) {
            return;
        }
        unitPanel = new JPanel();
        getContentPane().add(unitPanel, strings[6]);
        unitPanel.setLayout(new MigLayout("", strings[29], strings[73]));
        JLabel unitLabel = new JLabel(Messages.get(strings[74]));
        unitPanel.add(unitLabel, strings[23]);
        unitCombo = new JComboBox<>();
        unitCombo.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
        unitCombo.setSelectedItem(LengthUnit.METRE);
        unitPanel.add(unitCombo, strings[51]);
        final JLabel formatLabel = new JLabel(Messages.get(strings[70]));
        unitPanel.add(formatLabel, strings[0]);
        formatLabel.setToolTipText(Messages.get(strings[44]));
        refreshFormats(null);
        unitPanel.add(formatBox, strings[20]);
        JButton placementButton = new JButton(Messages.get("import.models.placement"));
        placementButton.addActionListener(e -> editDefaults());
        unitPanel.add(placementButton, "cell 4 0");
    }

    private void refreshFormats(Boolean enableGroups) {
        Session[] featureHolder = Modules.getSessions();
        Item[] userVals = {USER_DEFINED_GROUP};
        if (!Boolean.TRUE.equals(enableGroups)) {
            userVals = new Item[0];
        }
        if (formatBox == null) {
            formatBox = (enableGroups == null) ? new JComboBox<>() : createFormatBox(userVals);
            if (featureHolder != null) {
                fillFormatBox(formatBox, userVals);
            }
        } else {
            fillFormatBox(formatBox, userVals);
        }
        formatBox.setSelectedItem(userVals.length == 0 ? Environment.getInstance().getDefaultItem() : userVals[0]);
    }

    /**
     * @param format the format to check for
     * @return whether the given format is the only one matching all paths
     */
    protected boolean isSingleFormat(ExportFormat format) {
        Set<ExportFormat> result = getMatchingFormats();
        return result.size() == 1 && result.contains(format);
    }

    /**
     * Opens the placement dialog to edit the offsets, source frame and unit
     */
    private void editDefaults() {
        JFrame frame = Scene.getInstance().getFrame();
        ExportContext group = Environment.currentContext();
        PlacementDialog dialog = new PlacementDialog(frame, null, group, DialogMode.IMPORT);
        dialog.setOffsetFields(originOffset);
        dialog.setPositionFields(secondaryOffset);
        dialog.setSourceFrame((Item) formatBox.getSelectedItem());
        dialog.setFromUnit((LengthUnit) unitCombo.getSelectedItem());
        dialog.setVisible(true);
        if (dialog.getStatus() == JOptionPane.CANCEL_OPTION) {
            return;
        }
        originOffset = dialog.readOffsets();
        secondaryOffset = dialog.readPosition();
        formatBox.setSelectedItem(dialog.getSourceFrame());
        unitCombo.setSelectedItem(dialog.getFromUnit());
    }

    public Vector3d getOffset() {
        return originOffset;
    }

    public Vector3d getSecondaryOffset() {
        return secondaryOffset;
    }

    public static JComboBox<Item> defaultFormatBox() {
        return createFormatBox(new Item[0]);
    }

    public static JComboBox<Item> createFormatBox(Item[] extra) {
        JComboBox<Item> box = new JComboBox<>();
        fillFormatBox(box, extra);
        return box;
    }

    public static Item[] combineFormats(Item[] extra) {
        Item[] formats = Environment.getItems(true);
        if (extra == null) {
            return formats;
        }
        return CollectionUtil.concat(extra, formats);
    }

    public static void fillFormatBox(JComboBox<Item> comboBox, Item[] extra) {
        comboBox.setRenderer(new ItemRenderer());
        DefaultComboBoxModel<Item> model = new DefaultComboBoxModel<>(combineFormats(extra));
        comboBox.setModel(model);
    }

    /**
     * Builds the import options panel
     */
    private void buildOptionsPanel() {
        Session[] extensionHolder = Modules.getSessions();
        if (optionsPanel == null) {
            optionsPanel = new JPanel();
            if (extensionHolder != null) {
                optionsPanel.removeAll();
            }
        } else {
            optionsPanel.removeAll();
        }
        getContentPane().add(optionsPanel, strings[39]);
        optionsPanel.setLayout(new MigLayout(strings[27], strings[69], ""));
        recursiveBox = new JCheckBox(Messages.get(strings[52]));
        optionsPanel.add(recursiveBox);
        mandatoryBox = new JCheckBox(Messages.get(strings[56]));
        mandatoryBox.setSelected(true);
        mandatoryBox.setEnabled(false);
        optionsPanel.add(mandatoryBox);
        keepBox = new JCheckBox(Messages.get(strings[28]));
        optionsPanel.add(keepBox);
        keepBox.setSelected(true);
        keepBox.setEnabled(gateEnabled);
        renameBox = new JCheckBox(Messages.get(strings[42]));
        renameBox.setSelected(true);
        optionsPanel.add(renameBox);
        optionBox = new JCheckBox((Icon) null, Selector.getCurrent().isOptionEnabled());
        optionBox.setText(Messages.get(strings[60]));
        optionBox.setToolTipText(Messages.get(strings[15]));
        optionsPanel.add(optionBox);
    }

    /**
     * Build action buttons to control the import process
     */
    private void buildButtons() {
        if (cancelButton != null) {
            return;
        }
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(null);
        getContentPane().add(buttonPanel, strings[46]);
        buttonPanel.setLayout(new MigLayout("", strings[35],
                strings[61]));
        cancelButton = new JButton(Messages.get(strings[41]));
        cancelButton.setIcon(IconLoader.loadIconFromParts(strings[19], strings[62], 12));
        buttonPanel.add(cancelButton, strings[65]);
        cancelButton.addActionListener(e -> dispose());
        cancelButton.setActionCommand(strings[9]);
        importButton = new JButton(Messages.get(strings[13]));
        importButton.setIcon(IconLoader.loadIconFromParts(strings[7], strings[24], 16));
        buttonPanel.add(importButton, strings[16]);
        importButton.addActionListener(e -> startImport());
        importButton.setActionCommand(strings[75]);
        getRootPane().setDefaultButton(importButton);
    }

    final void updateImportButton() {
        String path = pathField.getText().trim();
        String pathList[] = pathField.getText().trim().split(";");
        if (pathList != null && pathList.length > 0) {
            path = pathList[0];
        }
        boolean enable = new File(path).exists();
        importButton.setEnabled(enable);
    }

    public void open(boolean center, boolean reset) {
        if (reset) {
            pathField.setText("");
        }
        if (center) {
            showAt(getParent(), true);
        }
    }

    private void showAt(Component parentComponent, boolean centre) {
        BaseDirectory dir = AppContext3.getInstance().getCurrentSite();
        JFrame frame = controller.getFrame();
        frame.setCursor(Cursor.getDefaultCursor());
        if (parentComponent == null) {
            parentComponent = frame;
        }
        selectedFile = resolveExistingFile(selectedFile, context, dir);
        if (!showChooser()) {
            dispose();
            return;
        }
        buildLayout();
        updateOptions();
        setLocationRelativeTo(parentComponent);
        setVisible(true);
    }

    /**
     * Updates the options, labels and path field for the selected files
     */
    public void updateOptions() {
        Session[] handlerHolder = Modules.getSessions();
        keepBox.setEnabled(false);
        renameBox.setEnabled(false);
        recursiveBox.setEnabled(false);
        StringBuilder files = new StringBuilder();
        boolean allowMulti = true;
        boolean allowRecursive = true;
        boolean keepNames = true;
        boolean allowHidden = true;
        boolean toByteArray = true;
        for (File file : getSelectedFiles()) {
            ExtensionFileFilter filter = ExtensionFileFilter.forFile(file);
            Object item = FileCategory.GROUP.findHandler(filter);
            if (item instanceof GroupItem) {
                GroupItem groupItem = (GroupItem) item;
                allowMulti = groupItem.isSelectable();
                allowHidden = allowHidden ? groupItem.isHiddenFile(file) : allowHidden;
                keepNames = groupItem.isVisible();
                allowRecursive = groupItem.isExpandable();
            }
            files = files.append(file.getPath()).append(strings[26]);
        }
        recursiveBox.setEnabled(allowMulti);
        keepBox.setVisible(allowRecursive);
        keepBox.setEnabled(allowRecursive);
        renameBox.setEnabled(toByteArray);
        pathField.setText(files.toString());
        refreshFormats(allowHidden);
        int size = getSelectedFiles().size();
        infoLabel.setText(Messages.get(size == 1 ? strings[31] : strings[36]));
        importButton.setText(String.format(Messages.get(size == 1 ? strings[11] : strings[3]), size));
        toByteArray = true;
        for (File file : getSelectedFiles()) {
            if (ExportOptions.isSupported(file)) continue;
            toByteArray = false;
            break;
        }
        renameBox.setEnabled(toByteArray);
        renameBox.setSelected(true);
        DocumentBinder.setEnabledAll(unitPanel, keepNames);
        if (optionBox != null) {
            optionBox.setSelected(Selector.getCurrent().isOptionEnabled());
        }
        importButton.requestFocus();
        importButton.setEnabled(true);
    }

    private boolean hasValidPath() {
        String inPath = pathField.getText().trim();
        Session[] featureHolder = Modules.getSessions();
        int valid = 0;
        for (String path : inPath.split(";")) {
            path = path.trim();
            if (!ExportFormat.isImportable(ExtensionFileFilter.fromFileName(path))) continue;
            try {
                if (!ExtensionChecker.isValid(path)) continue;
                ++valid;
            } catch (IOException e) {
                Log.logger.error(new StringBuilder(strings[71]).append(path).append(strings[8]).append(e.getMessage()).toString());
            }
        }
        return valid > 0;
    }

    /**
     * Called after ProgressDialog finishes importing files.
     */
    public void onImportDone() {
        progressDialog.setVisible(false);
        Log.logger.info(strings[5]);
        showSummary();
    }

    /**
     * Starts the import process in a background thread and displays a progress dialog
     */
    private void startImport() {
        Selector.getCurrent().setOptionEnabled(optionBox.isSelected());
        controller.lock((Object) this);
        Thread.yield();
        importButton.setEnabled(false);
        cancelButton.setEnabled(false);

        SwingUtilities.invokeLater(() -> importButton.setText(strings[25]));
        Session[] magicHolder = Modules.getSessions();
        Thread.yield();
        String path = pathField.getText().trim();
        String[] paths = path.split(";");
        BaseDirectory baseDir = Environment.currentContext();
        ModelFactory modelFactory = baseDir.getFactory();
        AppState2 state = modelFactory.getGroup(ElementType.ImportedFiles);
        AppState2 appState = modelFactory.getDefaultGroup();
        importedItems = new ArrayList<>();
        int count = paths.length;
        progressDialog = new ProgressDialog2(this, Dialog.ModalityType.APPLICATION_MODAL,
                Messages.get(strings[67], count), true, true, strings[53]);
        int processed = 0;
        BiConsumer<Float, String> propertyChangeHandler = (progress, name) -> {
            if (progressDialog == null) {
                return;
            }
            progressDialog.setProgress(progress.floatValue() / 100.0f);
            progressDialog.getStatusLabel().setText(name);
        };

        importWorker = new ImportTask(null, progressDialog, propertyChangeHandler, this::onImportDone);
        ImportLog log = ImportLog.create(strings[2], strings[43], Float.valueOf(0.0F));
        importWorker.setReporter(log);

        Session[] importHolder = magicHolder;
        List<ExportOptions> importArtifacts = importWorker.getImports();
        boolean unnamed = !renameBox.isSelected();
        AppState2 targetItem = unnamed ? appState : state;
        Context6 ctx = targetItem.getContext();
        for (String sourcePath : paths) {
            sourcePath = sourcePath.trim();
            ++processed;
            ExportOptions importOptions = createItem(baseDir, importedItems, unnamed, ctx, sourcePath);
            importArtifacts.add(importOptions);
        }
        dispose();
        if (importedItems.isEmpty() && importArtifacts.isEmpty()) {
            String msg = strings[58];
            Log.logger.error(msg);
            if (importHolder == null) {
                return;
            }
        }
        if (!importWorker.getImports().isEmpty()) {
            log.setSummary(Messages.get(strings[68], importWorker.getImports().size()));
            importWorker.execute();
            progressDialog.setVisible(true);
        }
    }

    public ExportOptions createItem(BaseDirectory baseDir, List<ExportOptions> importArtifacts,
                                    boolean unnamed, Context6 ctx, String name) {
        String path = new File(name).getName();
        File file = new File(name);
        ExportOptions options = new ExportOptions(controller, file);
        options.setCompact(unnamed);
        options.setSelectedOnly(false);
        options.setFlags(false, false, false);
        options.setTextures(false);
        options.setNormals(true);
        options.setSmooth(true);
        options.setGrouped(!unnamed);
        options.setEmbedded(true);
        options.setContext(ctx);
        options.setAbsolute(false);
        options.setMerged(false);
        options.setKeepSettings(keepBox.isSelected());
        GroupItem item = (GroupItem) options.build();
        getProgress().setStatus(new StringBuilder(strings[22]).append(item.getName()).toString());
        if (item instanceof ExportFormat) {
            ExportFormat format = (ExportFormat) item;
            addItem(importArtifacts, path, options, format);
        }
        double scale = getUnitValue();
        Matrix4d transform = ExportUtils.buildDocument(item, options.getFile().toPath(), (Item) formatBox.getSelectedItem(), scale, baseDir);
        if (ExportFormat.isRotated(item) == recursiveBox.isSelected()) {
            transform = ArrayUtil.multiply(new Matrix4d[]{transform, Axis2.TRANSFORM});
        }
        transform = ArrayUtil.multiply(new Matrix4d[]{VectorUtils.buildMatrix(false, null, originOffset, secondaryOffset, new Vector3d(1, 1, 1), null, null, null), transform});
        options.setTransform(transform);
        return options;
    }

    @Nullable2
    public ImportLog getProgress() {
        return importWorker == null ? null : importWorker.getReporter();
    }

    private void addItem(List<ExportOptions> importArtifacts, String path, ExportOptions options, ExportFormat format) {
        Session[] sessionHolder = Modules.getSessions();
        switch (format) {
            case MSZ: {
                updateCaseFlag(options);
                return;
            }
            case OBJ: {
                break;
            }
            case RVM: {
                bindSummary(path, options);
                importArtifacts.add(options);
                if (sessionHolder != null) {
                    break;
                }
                return;
            }
            default: {
                return;
            }
        }
        if (!keepBox.isSelected() || !gateEnabled) {
            return;
        }
        options.setKeepSettingsOverride(Boolean.TRUE);
        if (sessionHolder == null) {
            return;
        }
        updateCaseFlag(options);
    }

    private void updateCaseFlag(ExportOptions options) {
        String name = options.getFile().getName();
        CaseInfo caseInfo = CaseInfo.find(options.getFile().toPath(), ElementType.ImportedFiles);
        String caseId = caseInfo != null ? caseInfo.getName() : name.toLowerCase();
        options.setRenamed(!caseId.equalsIgnoreCase(name));
    }

    private void bindSummary(String path, ExportOptions options) {
        Consumer<AppState2> appStateHandler = appState -> {
            int[] groupCount = new int[]{0};
            appState.forEach(item -> {
                if (item instanceof ContainerNode && item instanceof TypedNode) {
                    int n = groupCount[0];
                    groupCount[0] = ++n;
                }
            });
            Log.logger.debug(String.format(strings[48], groupCount[0], path, groupCount));
            String summary = String.format(strings[4], strings[32], strings[37]);
            EscapableTextDialog dialog = new EscapableTextDialog(this, strings[33], summary, options.getReport().getText());
            dialog.setVisible(true);
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dialogSize = dialog.getSize();
            dialog.setLocation(screenSize.width / 2 - dialogSize.width / 2, screenSize.height / 2 - dialogSize.height / 2);
        };
    }

    /**
     * Shows a dialog containing a summary of the import process
     */
    private void showSummary() {
        Session[] extensionHolder = Modules.getSessions();
        int count = importedItems.size();
        if (count <= 0) {
            return;
        }
        String summary = "";
        int totalEntities = 0;
        int totalErrors = 0;
        int totalWarnings = 0;
        for (ExportOptions options : importedItems) {
            totalEntities += options.getEntityCount();
            totalWarnings += options.getWarningCount();
            String summaryPart1 = summary + "\n" + Messages.get(strings[63]) + options.getFile().getAbsolutePath() + strings[64];
            String summaryPart2 = summaryPart1 + options.getReport().getText() + strings[17];
            summary = summaryPart2 + strings[34];
            List<?> items = options.getReport().getMessages(Severity.ERROR.getCode());
            if (ObjectUtils.isEmpty(items)) continue;
            totalErrors += items.size();
        }
        Messages plural = count == 1 ? new Messages(strings[18], importedItems.get(0).getFile().getName()) : new Messages(strings[49]);
        String msgKey = totalErrors > 0 ? strings[40] : strings[50];
        Messages details = new Messages(msgKey, count, plural, totalEntities, totalWarnings, totalErrors);
        Messages title = new Messages(strings[72]);
        controller.showReport(this, title, details, summary);
    }

    private double getUnitValue() {
        LengthUnit units = (LengthUnit) unitCombo.getSelectedItem();
        return units.getFactor();
    }

    @Override
    public void dispose() {
        controller.unlock((Object) this);
        controller.unregister(this);
        super.dispose();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent e) {
        return true;
    }

    protected boolean anyMatches(@NonNull FileFilter2 filter) {
        Session[] featureHolder = Modules.getSessions();
        for (File file : getSelectedFiles()) {
            if (!filter.accepts(file)) continue;
            return true;
        }
        return false;
    }

    @Override
    public List<ExtensionFilter> getExtensionFilters() {
        return FileCategory.GROUP.getFilters(false, false);
    }

    @Override
    public DialogMode2 getStartDirectory() {
        return DialogMode2.OPEN_MULTIPLE;
    }

    @Override
    public File getInitialFile() {
        return selectedFile;
    }

    @Override
    public boolean onFileSelected(File file) {
        selectedFile = file;
        return true;
    }

    @Override
    public ExtensionFilter getDefaultFilter() {
        return selectedFilter;
    }

    @Override
    protected boolean onFilterSelected(ExtensionFilter filter) {
        selectedFilter = filter;
        return true;
    }

    @Override
    protected Messages getOptions() {
        return new Messages(strings[14]);
    }
}
