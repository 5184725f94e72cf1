package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

/**
 * Allows the user to manage a submission file.
 *
 */
public class SubmissionDialog extends JDialog implements KeyFilter {

    private static final long serialVersionUID = 1L;

    @NonNull
    private final PathResolver session;
    ActionListener cancelListener = (event) -> {
        cancel();
    };

    private boolean modified = false;
    private JButton submitButton;
    private JTextField pathField;
    private JTextField nameField;
    @NonNull
    private final AppState2 document;
    private JTextField versionField;
    private JTextField statusField;
    @NonNull
    private SubmissionResult result = new SubmissionResult();
    private JTextArea commentArea;
    private String fileName = "";
    private JButton removeButton;
    private JButton saveButton;
    private final ButtonGroup radioGroup = new ButtonGroup();
    private SubmissionMode mode = SubmissionMode.DEFAULT;
    private SubmissionContext context;
    private SubmissionRepository repository;
    private boolean pending;
    private boolean readOnly = false;
    @Nullable
    private SubmissionFile currentFile;


    public SubmissionDialog(@Nullable Window owner, @NonNull Settings settings, @NonNull AppState2 document) {
        this(owner, settings, false, document);
        currentFile = findFile(this.document);
        buildUi(owner);
    }

    public SubmissionDialog(@Nullable Window owner, @NonNull PathResolver session, @NonNull SubmissionFile file, boolean readOnly) {
        this(owner, session, readOnly, file.loadDocument(true));
        this.currentFile = file;

    }

    private SubmissionDialog(@Nullable Window owner, @NonNull PathResolver session, boolean readOnly,
                             @NonNull AppState2 document) {

        super(owner, ModalityType.APPLICATION_MODAL);
        this.document = Objects.requireNonNull(document);
        this.session = Objects.requireNonNull(session);
        this.setIconImage(Toolkit.getDefaultToolkit()
                .getImage(SubmissionDialog.class.getResource(strings[67])));
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.context = AppContext2.getInstance().getSubmissionContext();
        this.mode = context.getMode();
        this.repository = context.getRepository();

        this.readOnly = readOnly;

        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.rootPane.registerKeyboardAction(cancelListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        this.addWindowListener(new SubmissionWindowListener(this));
    }

    protected static SubmissionFile findFile(AppState2 document) {
        if (document == null) {
            return null;
        }
        Object bundleFileInfo = document.getProperty(Key.FILE_PATH);
        SubmissionFile myFile = null;
        if (bundleFileInfo != null) {
            Path iMPvFile = Paths.get(bundleFileInfo.toString());
            myFile = AppContext2.getInstance().getFileManager()
                    .find(iMPvFile);
        }
        return myFile;
    }

    public final void buildUi(Window owner) {
        try {
            setBounds(100, 100, 550, 400);
            LayoutBuilder layoutBuilder = new LayoutBuilder(strings[75], strings[30], strings[38]);
            getContentPane().setLayout(layoutBuilder.build());
            JPanel upperPanel = new JPanel();
            upperPanel.setFocusTraversalKeysEnabled(false);
            upperPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            getContentPane().add(upperPanel, strings[59]);
            upperPanel.setLayout(new MigLayout("", strings[54], strings[5]));
            JLabel status = new JLabel(Messages.get((strings[45])));
            upperPanel.add(status, strings[15]);

            final JRadioButton inputRadio = new JRadioButton(Messages.get(strings[60]));
            final JRadioButton outputRadio = new JRadioButton(Messages.get(strings[11]));

            pathField = new JTextField();
            pathField.setEnabled(false);
            pathField.setEditable(false);
            final ActionListener pathChangeListener = e -> {
                if (inputRadio.isSelected()) {
                    pending = true;
                    pathField.setEnabled(false);
                }
                if (outputRadio.isSelected()) {
                    pending = false;
                    pathField.setEnabled(false);
                }
            };

            radioGroup.add(inputRadio);
            upperPanel.add(inputRadio, strings[33]);
            inputRadio.addActionListener(pathChangeListener);

            outputRadio.setSelected(true);
            radioGroup.add(outputRadio);
            upperPanel.add(outputRadio, strings[72]);
            outputRadio.addActionListener(pathChangeListener);

            switch (getModeOrdinals()[mode.ordinal()]) {

                case 1:
                    if (!outputRadio.isSelected())
                        outputRadio.setSelected(true);
                    outputRadio.setEnabled(true);
                    inputRadio.setEnabled(false);
                    pending = false;
                    break;
                case 3:
                    if (!inputRadio.isSelected())
                        inputRadio.setSelected(true);
                    outputRadio.setEnabled(false);
                    pending = true;
                    break;
                case 2:
                    outputRadio.setEnabled(true);
                    inputRadio.setEnabled(true);
                    pending = false;
                    if (isPendingStatus(document)) {
                        outputRadio.setEnabled(false);
                        outputRadio.setSelected(false);
                        inputRadio.doClick();
                    }
                    break;
                default:
                    if (Log.logger != null) Log.logger.error(strings[69]);
                    break;
            }
            if (readOnly) {
                inputRadio.doClick();
                inputRadio.setVisible(false);
                outputRadio.setVisible(false);
                status.setText(strings[89]);

            }

            JPanel fpPanel = new JPanel();
            getContentPane().add(fpPanel, strings[73]);
            fpPanel.setLayout(new MigLayout("", strings[35], strings[4]));

            JLabel lblNewLabel = new JLabel("");
            lblNewLabel.setIcon(
                    IconLoader.loadIconFromParts(strings[31], strings[32], 18));

            fpPanel.add(lblNewLabel, strings[29]);

            fpPanel.add(pathField, strings[2]);

            JPanel centerPanel = new JPanel();
            getContentPane().add(centerPanel, strings[49]);
            centerPanel.setLayout(new MigLayout("", strings[23], strings[20]));

            JLabel lblFileNameLabel = new JLabel(Messages.get((strings[34])));
            centerPanel.add(lblFileNameLabel, strings[84]);

            nameField = new JTextField();
            centerPanel.add(nameField, strings[88]);

            JLabel lblNewLabel_1 = new JLabel(Messages.get((strings[3])));
            centerPanel.add(lblNewLabel_1, strings[66]);

            JLabel lblNewLabel_2 = new JLabel(Messages.get((strings[18])));
            centerPanel.add(lblNewLabel_2, strings[47]);

            statusField = new JTextField();
            statusField.setEditable(false);
            centerPanel.add(statusField, strings[62]);

            versionField = new JTextField();
            centerPanel.add(versionField, strings[39]);

            JPanel lowerPanel = new JPanel();

            lowerPanel.setBorder(
                    new TitledBorder(null, Messages.get(strings[55]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
            getContentPane().add(lowerPanel, strings[63]);
            lowerPanel.setLayout(new MigLayout(
                    strings[82], strings[42], strings[42]));

            commentArea = new JTextArea();
            DocumentBinder.bind(commentArea, (evt) -> {
                updateSaveButton();
            });
            lowerPanel.add(commentArea, strings[2]);

            JPanel buttonPane = new JPanel();

            getContentPane().add(buttonPane, strings[48]);
            buttonPane.setLayout(new MigLayout(
                    "", strings[43], strings[95]));

            JCheckBox copyFilesCheckBox = new JCheckBox(Messages.get((strings[24])));

            copyFilesCheckBox.setEnabled(false);

            buttonPane.add(copyFilesCheckBox, strings[84]);

            JPanel centerButtonPane = new JPanel();
            getContentPane().add(centerButtonPane, strings[64]);
            centerButtonPane.setLayout(
                    new MigLayout(strings[27], strings[57], strings[42]));

            if (!readOnly) {
                submitButton = new JButton(Messages.get((strings[21])));
                submitButton.setIcon(IconLoader.loadIconFromParts(strings[46],
                        strings[92], 16));
            } else {
                submitButton = new JButton(Messages.get((strings[65])));
                submitButton.setIcon(IconLoader.loadIconFromParts(strings[83],
                        strings[90], 16));
            }

            submitButton.setToolTipText(strings[94]);

            submitButton.setActionCommand(strings[7]);

            submitButton.setEnabled(true);
            submitButton.addActionListener(e -> {
                if (!nameField.getText().isEmpty()) {
                    save();
                } else {
                    JOptionPane.showMessageDialog(SubmissionDialog.this, strings[71],
                            strings[12], JOptionPane.ERROR_MESSAGE);
                }
            });

            centerButtonPane.add(submitButton, strings[53]);

            JButton cancelButton = new JButton(Messages.get((strings[9])));

            cancelButton.setIcon(
                    IconLoader.loadIconFromParts(strings[46],
                            strings[37], 16));

            cancelButton.setActionCommand(strings[13]);
            cancelButton.addActionListener(event -> {
                cancel();
            });
            cancelButton.setToolTipText(strings[52]);

            centerButtonPane.add(cancelButton, strings[2]);

            if (!readOnly) {
                removeButton = new JButton(Messages.get((strings[81])));
                removeButton.setIcon(
                        IconLoader.loadIconFromParts(strings[46],
                                strings[80], 24));
                removeButton.setRolloverIcon(
                        IconLoader.loadIconFromParts(strings[46],
                                strings[16], 24));

                removeButton.setActionCommand(strings[74]);
                removeButton.addActionListener(e -> {
                    removeFile();
                });
                centerButtonPane.add(removeButton, strings[91]);
            } else {
                this.saveButton = new JButton(Messages.get(strings[76]));

                saveButton.setEnabled(!commentArea.getText().isEmpty());
                saveButton.setIcon(
                        IconLoader.loadIconFromParts(strings[70],
                                strings[10], 24));
                saveButton.setRolloverIcon(
                        IconLoader.loadIconFromParts(strings[70],
                                strings[86], 24));

                saveButton.setActionCommand(strings[36]);
                saveButton.addActionListener(e -> {
                    if (currentFile != null) {
                        currentFile.setComment(commentArea.getText());
                        repository.update(currentFile);
                        AppContext2.getInstance().getFileManager().reload(currentFile);
                        close();
                    } else {
                        if (Log.logger != null) Log.logger.error(strings[28]);
                    }

                });

                centerButtonPane.add(saveButton, strings[97]);
            }

            if (removeButton != null) {
                if (pending) {
                    removeButton.setEnabled(false);
                }
            }
            setLocationRelativeTo(owner);

            populateFields();
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    private void updateSaveButton() {
        if (saveButton != null) {
            saveButton.setEnabled(!commentArea.getText().isEmpty());
        }
    }

    private void populateFields() {
        try {
            modified = false;
            if (removeButton != null) {
                removeButton.setVisible(false);
            }
            Path directory = session.getDirectory();
            String status = document.getStatus();
            String versionStr;
            String fileNameStr;
            if (currentFile != null) {
                setTitle(Messages.get((strings[0])));

                versionStr = currentFile.getVersion();

                fileNameStr = FilenameUtils.getBaseName(currentFile.getPath()
                        .getFileName()
                        .toString());

                if (removeButton != null &&
                        document.isRemovable()) {
                    removeButton.setVisible(true);
                }
            } else {

                setTitle(Messages.get(strings[78]));
                versionStr = resolveName();

                String date = session.getUserName();
                String onSuffix = strings[22];
                String datePostfix = strings[44];
                String postfixTo = "";
                String generalDate = onSuffix + versionStr;
                if (!versionStr.equals(date)) {
                    generalDate = generalDate + datePostfix + date + postfixTo;
                }
                fileNameStr = document.getStatus() + generalDate;

                String objectFileNameStr = document.getString(Key.FILE_PATH);
                if (!(ObjectUtils.isEmpty(objectFileNameStr))) {
                    fileName = FilenameUtils.getBaseName(objectFileNameStr);
                    fileNameStr = fileName;
                    if (!readOnly) {
                        versionStr = document.getString(Key.VERSION);
                    }
                    if (removeButton != null) {
                        removeButton.setVisible(true);
                    }
                    submitButton.setText(Messages.get((strings[93])));

                }
            }
            statusField.setText(status);
            statusField.setToolTipText(strings[79]);

            versionField.setText(versionStr);
            versionField.setToolTipText(strings[8]);

            nameField.setText(fileNameStr);
            nameField.setToolTipText(strings[1]);

            commentArea.setText(currentFile != null ? currentFile.getComment() : "");
            commentArea.setToolTipText(strings[68]);

            pathField.setText(directory.toString());
            pathField.setToolTipText(strings[17]);

        } catch (Exception ex) {
            Log.logger.error(strings[51] + Log.stackTrace(ex));
        }
    }

    private String resolveName() {
        String nameAttribute = session.getUserDisplayName();

        String fileName;
        if (ObjectUtils.isEmpty(nameAttribute)) {
            fileName = session.getUserName();
        } else {
            fileName = nameAttribute;
        }

        return fileName;
    }

    /**
     * Creates or updates the submission file from the entered data and passes it
     * on for further processing.
     */
    public void save() {
        Path directory = session.getDirectory();

        String fileNameString = nameField.getText();

        currentFile = AppContext2.getInstance().getFileManager()
                .find(directory.resolve(ExportUtils.SUBMISSION.toFileName(fileNameString, true)));

        if (currentFile == null) {
            createFile(directory, fileNameString);
        }

        stampFile();
        if (validateInput()) {
            String status = buildStatus();
            String versionString = versionField.getText();
            String description = ("");
            boolean continueSubmission = pending || readOnly;

            SubmissionResult importResult = ItemImporter.importItem(this, document, session, fileNameString, directory,
                    versionString, description,
                    commentArea.getText(), currentFile, continueSubmission, status);
            handleResult(importResult);
            close();
        }

    }


    public void close() {
        setVisible(false);
        dispose();
    }

    /**
     * Creates a new submission file in the given directory.
     */
    public void createFile(Path iMPvFileDestination, String fileNameString) {
        ExportContext encryptionContext = document.getExportContext();
        currentFile = SubmissionFile.create(iMPvFileDestination.resolve(fileNameString + strings[41]),
                ElementType.Subscriptions, encryptionContext);

        if (readOnly) {
            currentFile.setState(FileState.PENDING, true);
        }

        currentFile.setName(fileNameString);

        currentFile.setModified(document.getModified());
        currentFile.setCreatedBy(PathResolver.getInstance()
                .getUserName());
        currentFile.setModifiedBy(PathResolver.getInstance()
                .getUserName());
        currentFile.setTypeCode(session.getTypeCode());

        currentFile.setSyncKey(IdGenerator.getSyncKey());
    }

    private void stampFile() {
        document.setModified(new Date(), false);
        currentFile.setModified(document.getModified());
        currentFile.setComment(commentArea.getText());
        currentFile.setItemState(ItemState.UP_TO_DATE);

    }

    /**
     * Returns the ready state of the current file, or false if there is none.
     */
    public boolean isFileReady() {
        if (currentFile != null) {
            return currentFile.isReady();
        }
        return false;
    }

    private boolean validateInput() {
        boolean isValid = true;
        if (fileName.isEmpty()) {
            isValid = true;
        } else if (repository == null) {
            isValid = isFileReady();
        } else if (pending) {
            if (document.getType().getCode() == ElementType.ValidationProcess.getCode()) {
                submitButton.setEnabled(false);
                JOptionPane.showMessageDialog(SubmissionDialog.this,
                        strings[19], strings[50], JOptionPane.ERROR_MESSAGE);
                isValid = false;
            }
        }
        return isValid;
    }

    private String buildStatus() {
        String status = "";
        if (pending) {
            status = strings[14]
                    + ValidationState.Pending;
        }
        if (readOnly) {
            status = strings[77]
                    + ValidationState.Validated + strings[87] + strings[85]
                    + currentFile.getId();
            AppContext2.getInstance().getFileManager()
                    .reload(currentFile);
        }
        return status;
    }

    private void handleResult(@NonNull SubmissionResult receivedResult) {
        if (receivedResult.getStatus() == SubmissionStatus.FILEOK) {
            this.result = receivedResult;
            AppContext2.getInstance().getFileManager()
                    .register(currentFile);
            if (readOnly) {
                repository.add(currentFile);
            }
            return;
        }
        Reporter reporter = receivedResult.getReporter();
        reporter.info(Messages.get((strings[58])));
        JOptionPane.showMessageDialog(SubmissionDialog.this,
                Messages.get((strings[6])),
                Messages.get(strings[61]), JOptionPane.ERROR_MESSAGE);
    }

    final void cancel() {
        int confirm = JOptionPane.YES_OPTION;
        if (modified) {
            confirm = JOptionPane.showConfirmDialog(SubmissionDialog.this,
                    Messages.get(strings[26]),
                    Messages.get("submission.discard.title"),
                    JOptionPane.OK_CANCEL_OPTION);
        }
        if (confirm == JOptionPane.YES_OPTION) {
            result.setStatus(SubmissionStatus.CANCELED);
            close();
        }
    }

    private MigrationResult removeFile() {
        String message = strings[56];
        if (JOptionPane.showConfirmDialog(SubmissionDialog.this,
                Messages.get(message),
                Messages.get(strings[96]),
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.YES_OPTION) {
            return MigrationResult.SKIP;
        }
        if (isFileReady()) {
            result.setStatus(SubmissionStatus.REMOVED);
            close();
            return MigrationResult.SUCCESS;
        } else {
            JOptionPane.showMessageDialog(SubmissionDialog.this, strings[25],
                    strings[40],
                    JOptionPane.WARNING_MESSAGE);
        }
        return MigrationResult.FAILED;
    }

    private static boolean isPendingStatus(AppState2 document) {
        if (document.getSubmissionState() == null) {
            return false;
        }
        if (document.getSubmissionState()
                .toUpperCase()
                .contains(SubmissionStatus.INPENDING.name()) ||
                document.getSubmissionState().toUpperCase().contains(SubmissionStatus.INREFUSED.name()) ||
                document.getSubmissionState().toUpperCase().contains(SubmissionStatus.INVALIDATED.name()) ||
                document.getSubmissionState().toUpperCase().contains(SubmissionStatus.OUTPENDING.name()) ||
                document.getSubmissionState().toUpperCase().contains(SubmissionStatus.OUTREFUSED.name()) ||
                document.getSubmissionState().toUpperCase().contains(SubmissionStatus.OUTVALIDATED.name())) {
            return true;
        }
        return false;
    }

    /**
     * Show the dialog and returns the result.
     */
    public SubmissionResult showDialog() {
        setVisible(true);
        return result;
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            Scene.getInstance()
                    .register(this);
        } else {
            Scene.getInstance()
                    .unregister(this);
        }
        super.setVisible(b);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent ev) {
        return true;
    }

    static int[] getModeOrdinals() {
        int[] ordinalMap = SubmissionDialog.ordinalMap;
        if (ordinalMap == null) {
            ordinalMap = new int[SubmissionMode.values()
                    .length];
            try {
                ordinalMap[SubmissionMode.DEFAULT.ordinal()] = 1;
            } catch (NoSuchFieldError ex) {
            }
            try {
                ordinalMap[SubmissionMode.MANDATORYVALIDATION.ordinal()] = 3;
            } catch (NoSuchFieldError ex) {
            }
            try {
                ordinalMap[SubmissionMode.VALIDATION.ordinal()] = 2;
            } catch (NoSuchFieldError ex) {
            }
            SubmissionDialog.ordinalMap = ordinalMap;
        }
        return ordinalMap;
    }

    private static volatile int[] ordinalMap;

    private static final String[] strings;

    // Decodes the packed string table; the second packed block uses its own key.
    static {
        final String[] buffer = new String[98];
        int n = 0;
        String packed = ")Rn\u0018=\u0010:3Hb[ \n=6B\"\u0006!\u0001$3T\u007f\u001c;\r\u000f3Ki\u001f\u000eOiU:\u0002$?\u0007c\u0013t\u0017!?\u0007\u007f\u00006\u000e )Te\u001a:C/3Ki\u0004=Uc\u0002\u0011)Rn\u0018=\u0010:3Hb['\u0017(.R\u007f\u0002\u0001z\u0002\u0001z\u0011)Rn\u0018=\u0010:3Hb[2\u0002 6Bh\u0006)Rn\u0018=\u0017\u001b\u000eOiU\"\u0006;)Nc\u001bt\u000c/zSd\u0010t\u0007&9Ra\u0010:\u0017\u0011)Rn\u0018=\u0010:3Hb[7\u0002'9B`\u00025L\u0011)Rn\u0018=\u0010:3Hb[;\u0016=*Rx\n\u0009Rn\u0018=\u0010:3Hb\u00069Fb\u00161\u000f\u0002\u0013I\u00089B`\u0019tSij\u0005?U~\u001a&,\u000eOiU2\u000c%>B~U \u000b,zTy\u00179\n:)Nc\u001bt\u0005 6B,\u001c'C>(Nx\u00011\ri.H\u0012)Rn\u0018=\u0010:3Hb[\"\u0006;)Nc\u001b>\u001b\u0007z\u00148\n-;Se\u001a:C9(Ho\u0010'\u0010i9Fb\u001b;\u0017i8B,\u0006!\u0001$3Sx\u00100C/5U,\u00035\u000f >Fx\u001c;\ri;@m\u001c:M\u0004\u0001zW(\u0011)Rn\u0018=\u0010:3Hb['\u0016+7Nx\u0001\u0005\u0010\u0001zW\u0012&\u000c>\u0007|Q.3\u0011&-z\u0014)Rn\u0018=\u0010:3Hb[7\u000c9#ae\u00191\u00109\u000eOiU2\n%?\u0007e\u0006t\u0014(3Se\u001b3C/5U,\u00035\u000f >Fx\u001c;\ri;IhU7\u0002'4HxU6\u0006i(Ba\u001a\"\u0006-t\u0012)Rn\u0018=\u0010:3Hb[0\n:9F~\u0011\u00083I\u007f\u0010 \u0010ij";
        int packedLength = packed.length();
        int chunkLength = 31;
        int key = 25;
        boolean secondPart = false;
        int i = -1;

        while (true) {
            i++;
            char[] chArr = packed.substring(i, i + chunkLength).toCharArray();
            int count = 0;
            do {
                int j;
                switch (count % 7) {
                    case 0:
                        j = 67;
                        break;
                    case 1:
                        j = 62;
                        break;
                    case 2:
                        j = 21;
                        break;
                    case 3:
                        j = 108;
                        break;
                    case 4:
                        j = 77;
                        break;
                    case 5:
                        j = 122;
                        break;
                    default:
                        j = 80;
                        break;
                }
                chArr[count] = (char) (chArr[count] ^ (key ^ j));
                count++;
            } while (count < chArr.length);
            buffer[n++] = new String(chArr).intern();

            if ((i += chunkLength) < packedLength) {
                chunkLength = packed.charAt(i);
            } else if (!secondPart) {
                packed = "s/KaFfCT3\u0018{\\j\u000e[)\u0007w\u0013pA\u001d3\ndV$ZU%Kq\\iCX.\u001f2Zj\u0000\u0008^%\u0007~\u00134\u000e\r\u0006f'\u0019}DY\u0006T#\u0004|@+\u0004[)\u0007w\u0008^%\u0007~\u00135\u000e\r\u000fN5\u0009\u007fZw]T/\u0005<]eCX\u0008f\u001d0uAkY`\u0004N!\u001dw\u0006^!\u0005qVh\u0010f\u001d0OhYuZ2\u0004en_sf\u001d\u000e^%\u0007~\u00137\u000e\u000cl\u000c`\\sV\u0006o%\u0006}Ea\u0004\u00133\u001ep\u0006f'\u0019}DY\u0002f\u001d\u0004b\"\u0012M\u000fN5\u0009\u007fZw]T/\u0005<^kJX\u0005T#\u0004|@\u0008^%\u0007~\u00136\u000e\u000c\u000e^%\u0007~\u00134\u000e\u0009l\u000c`\\sV\u000e^%\u0007~\u00134\u000e\u000fl\u000c`\\sV\u0012n5\u0009\u007fZw]T/\u00052AaHH3\u000ev#i(\u000e2@qLP)\u0018aZk@\u001d#\u0004g_`\u000eS/\u001f2Qa\u000eN(\u0004e]>\u000e\u0018~,\u0004aV$YT4\u0003}Fp\u000eN5\u0009\u007fZpZT.\u000c\u0008^%\u0007~\u00134\u000e\r\u0006f\u001d0OhY\u0012N5\u0009\u007fZw]T/\u0005<PkCP%\u0005f\u0019N5\u0009\u007fZw]T/\u0005<AaCR6\u000e<Pk@[)\u0019\u007f\u0006f\u001d0OhY\u0018N5\u0009\u007fZw]T/\u0005<UeGQ%\u000f<Aa^R2\u001f\u000e^%\u0007~\u00134\u000e\rl\u000c`\\sV\u0010N5\u0009\u007fZw]T/\u0005<Zj^H4\u0017N5\u0009\u007fZw]T/\u0005<UeGQ%\u000f<GmZQ%\u000e^%\u0007~\u00135\u000e\u000cl\u000c`\\sV\r^%\u0007~\u00134\u000e\u000el\u000c`\\s\u0016^%\u0007~\u00134\u000e\u0008l\n~Zc@E`\u0008w]pKO\u0013N5\u0009\u007fZw]T/\u0005<EeBT$\nfV\u0008^%\u0007~\u00134\u000e\u000c\u0016\u0012)\u0006sTa]\u0012)\u0008}]w\u0001[)\u0007w\u001dt@Z\u001b|`\u0008}^iKS4K}]$ZU%KaFfCT3\u0018{\\j\u0017h.\u0000|\\s@\u001d3\u001ep^m]N)\u0004|\u0013iAY%\u0006T#\u0004|@+%x.\u001fwA$O\u001d.\n\u007fV$HR2Kf[a\u000eN5\u0009\u007fZw]T/\u00052UmBXn\u0008^%\u0007~\u00136\u000e\r\u000e^%\u0007~\u00134\u000e\u000cl\u000c`\\sV\u0006O%\u0006}Ea\u0004[)\u0007~\u0016N5\u0009\u007fZw]T/\u0005<@eXX\u0003\u0004\u007f^a@I\u0003r5\u001f\u0010N5\u0009\u007fZw]T/\u0005<GmZQ% i(\u000e2WkMH-\u000e|G#]\u001d3\u001ep^m]N)\u0004|\u0013wZ\\4\u001ea\u0005X2\u0019}A\u0017N5\u0009\u007fZw]T/\u0005<AaCR6\u000ePFpZR.\u0004[)\u0007~\u0006T#\u0004|@+\u0008^%\u0007~\u00134\u000e\r\u0001\u001e\u0002R+\u0001\u001d\u0012^%\u0007~\u00135\u000e\r`X2\u0002(IO/\u001cj\u001fk!\u0007{WeZX`\u001fzV$]H\"\u0006{GpKY`\u000f}PqCX.\u001f\u0002R+\u0008^%\u0007~\u00136\u000e\r\u0002R+\u0011N5\u0009\u007fZw]T/\u0005<FtJ\\4\u000e\u0019j2\u0002fV$ZU%KaFfCT3\u0018{\\j\u000e[)\u0007w\u0002f\u001d\u0011N5\u0009\u007fZw]T/\u0005<AaCR6\u000e\u000e^%\u0007~\u00136\u000e\rl\u000c`\\sV";
                packedLength = packed.length();
                chunkLength = 42;
                key = 126;
                secondPart = true;
                i = -1;
            } else {
                break;
            }
        }

        strings = buffer;
    }

}
