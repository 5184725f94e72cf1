package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

/**
 * Recording interface with 
 *     -capture device selector
 *     -file path selector
 *     -progress meter
 *     -record button states
 */
public class RecordingDialog extends JDialog {
    private static Session[] startupArgs = null;
	protected static final String defaultName;
	protected static final String fileExtension;
	protected static final String fileExtensionWithDot;
	private static final String EMPTY = "";
	private RecordingState state;
	private PathChooserPanel fileChooser;
	private Recorder recorder;
	private JComboBox<String> deviceSelector;
	private ProgressPanel levelMeter = new ProgressPanel();
	private Map<String, CaptureDevice> devicesByName = new HashMap<>();
	private final ButtonGroup modeGroup = new ButtonGroup();
	private final JPanel contentPanel = new JPanel();
	private AbstractButton recordButton = new JToggleButton();
	private AbstractButton pauseButton = new JToggleButton();
	private AbstractButton stopButton = new JButton();

	/** Create the entire UI */
	public RecordingDialog(Window owner) {
		super(owner);
        state = RecordingState.READY;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(new Dimension(650, 530));
		if(owner != null) setLocationRelativeTo(owner);
		getContentPane().setLayout(new MigLayout(EMPTY, stringTable[22], stringTable[7]));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, stringTable[4]);
		contentPanel.setLayout(new MigLayout(EMPTY, stringTable[8], stringTable[37]));
		addWindowFocusListener(new WindowFocusHandler(this));

		{//capture device selection
			JPanel devicePanel = new JPanel();
			devicePanel.setBorder(new TitledBorder(null, stringTable[30], TitledBorder.LEADING, TitledBorder.TOP, null, null));
			contentPanel.add(devicePanel, stringTable[38]);
			devicePanel.setLayout(new MigLayout(EMPTY, stringTable[1], stringTable[34]));
			JLabel deviceLabel = new JLabel(stringTable[11]);
			devicePanel.add(deviceLabel, stringTable[36]);
			for (CaptureDevice device : AppContext2.getInstance().getCaptureDevices().toArray(new CaptureDevice[0])) {
				devicesByName.put(device.getName(), device);
			}
			DefaultComboBoxModel<String> devicesModel =
					new DefaultComboBoxModel<>(devicesByName.keySet().toArray(new String[0]));
			deviceSelector = new JComboBox<>(devicesModel);
			deviceSelector.addActionListener(e -> setDevice(devicesByName.get(deviceSelector.getSelectedItem())));

			devicePanel.add(deviceSelector, stringTable[15]);
		}

		//set up file path selector panel
		BaseDirectory baseDirectory = AppContext3.getInstance().getBaseDirectory();
		String defaultLocation = baseDirectory.getLocation()
            .resolve(stringTable[21]).toString();
		fileChooser = new PathChooserPanel(this, null, null, stringTable[42],
				defaultLocation, stringTable[14], false, false, true);
        fileChooser.setTitle(stringTable[0]);
		fileChooser.setPath(defaultLocation);
		contentPanel.add(fileChooser, stringTable[31]);
		JPanel meterPanel = new JPanel();
		meterPanel.setLayout(new MigLayout(EMPTY, stringTable[6], stringTable[26]));
		levelMeter.setLabelText(stringTable[24]);
		levelMeter.setComponentsVisible(false);
        levelMeter.setProgressValue(0);
		meterPanel.add(levelMeter, stringTable[38]);
		contentPanel.add(meterPanel, stringTable[19]);

		{//record, pause, and stop button panel
			JPanel buttonPanel = new JPanel();
			FlowLayout flL_buttonPanel = (FlowLayout) buttonPanel.getLayout();
			flL_buttonPanel.setHgap(0);
			flL_buttonPanel.setVgap(0);
			contentPanel.add(buttonPanel, stringTable[33]);
			//group buttons on a panel with a titled border
			JPanel buttonGroupPanel = new JPanel();
			buttonGroupPanel.setBorder(new TitledBorder(null, stringTable[18], TitledBorder.LEADING, TitledBorder.TOP, null, null));
			buttonPanel.add(buttonGroupPanel);
			modeGroup.add(recordButton);
			recordButton.setBounds(new Rectangle(2, 2, 2, 2));
			buttonGroupPanel.add(recordButton);
			recordButton.setPreferredSize(new Dimension(100, 100));
			recordButton.setToolTipText(stringTable[3]);
			recordButton.setIcon(IconLoader.loadIconFromParts(stringTable[47], stringTable[23], 100));
			recordButton.setSelectedIcon(IconLoader.loadIconFromParts(stringTable[27], stringTable[13], 100));
			recordButton.addActionListener(e -> onRecordAction());
			modeGroup.add(pauseButton);
			pauseButton.setBounds(new Rectangle(2, 2, 2, 2));
			buttonGroupPanel.add(pauseButton);
			pauseButton.setPreferredSize(new Dimension(100, 100));
			pauseButton.setToolTipText(stringTable[44]);
			pauseButton.setIcon(IconLoader.loadIconFromParts(stringTable[27], stringTable[25], 100));
			pauseButton.setSelectedIcon(IconLoader.loadIconFromParts(stringTable[27], stringTable[17], 100));
			pauseButton.addActionListener(e -> onPauseClicked());

			modeGroup.add(stopButton);
			stopButton.setBounds(new Rectangle(2, 2, 2, 2));
			buttonGroupPanel.add(stopButton);
			stopButton.setPreferredSize(new Dimension(100, 100));
			stopButton.setToolTipText(stringTable[35]);
			stopButton.setIcon(IconLoader.loadIconFromParts(stringTable[27], stringTable[12], 100));
			stopButton.setPressedIcon(IconLoader.loadIconFromParts(stringTable[27], stringTable[46], 100));
			stopButton.addActionListener(e -> onStopClicked());
		}

		JPanel closePanel = new JPanel();
		getContentPane().add(closePanel, stringTable[16]);
		closePanel.setLayout(new MigLayout(EMPTY, stringTable[41], stringTable[43]));
		JButton btnOk = new JButton(stringTable[5]);
		btnOk.setActionCommand(stringTable[29]);
		btnOk.addActionListener(e -> closeAndReset());
		closePanel.add(btnOk, stringTable[2]);
		applyState(null);
		setVisible(true);
	}


	/**
	 * Switches a running recorder to another capture device.
	 * @param newDevice new capture device
	 */
	private void setDevice(CaptureDevice newDevice) {
		if (recorder != null) {
            if(recorder.getDevice().equals(newDevice)) return;
			recorder.setDevice(newDevice);
		}
	}


	/**
	 * Modify button enable/disable/pressed, show the progress meter
	 * @param consentSignal state to set, or null to reapply the current one
	 */
	private void applyState (final RecordingState consentSignal) {
        if (consentSignal != null) this.state = consentSignal;
		pauseButton.setVisible(false);
		switch (this.state) {
			case RECORDING: {
				recordButton.setEnabled(true);
				recordButton.setDisabledIcon(recordButton.getSelectedIcon());
				pauseButton.setEnabled(true);
				stopButton.setEnabled(true);
				recordButton.setSelected(true);
				pauseButton.setSelected(false);
				stopButton.setSelected(false);
				fileChooser.setEnabled(false);
				break;
			}

			case REINITIALIZING: {
				levelMeter.setProgressValue(0);
				levelMeter.setComponentsVisible(false);
				recordButton.setEnabled(false);
				pauseButton.setEnabled(false);
				stopButton.setEnabled(false);
				recordButton.setSelected(false);
				pauseButton.setSelected(false);
				stopButton.setSelected(false);
				applyState(RecordingState.READY);
				break;
			}

			case PAUSED: {
				recordButton.setEnabled(true);
				pauseButton.setEnabled(false);
				stopButton.setEnabled(true);
				recordButton.setSelected(false);
				pauseButton.setSelected(true);
				stopButton.setSelected(false);
				break;
			}

			case READY: {
				deviceSelector.setEnabled(true);
				fileChooser.setEnabled(true);
				recordButton.setEnabled(true);
				pauseButton.setEnabled(false);
				stopButton.setEnabled(false);
				recordButton.setSelected(false);
				pauseButton.setSelected(false);
				stopButton.setSelected(false);
				break;
			}

			case FINALIZING: {
				levelMeter.setVisible(true);
				levelMeter.setLabelVisible(true);
				setControlsEnabled(false);
				recordButton.setDisabledIcon(recordButton.getIcon());
				recordButton.setSelected(false);
				pauseButton.setSelected(false); 
				stopButton.setSelected(false);
				break;
			}

			default: {
                Log.logger.error(stringTable[45]);
			}
		}
		revalidate();
		repaint();
	}


	/** Press/unpress the record button based on success of {@linkplain #startRecording()} */
	private void onRecordAction() {
		if(startRecording()) {
			applyState(RecordingState.RECORDING);
			return;
		}
		modeGroup.clearSelection();
	}


	/**
	 * Stub method
	 * @return always false
	 */
	private boolean canPause() {
		return false;
	}


	/**
	 * Generates a unique file path, then starts the recorder
	 * @return True if the recording is started, false otherwise
	 */
	private boolean startRecording() {
		Path selPath = fileChooser.getSelectedPath();
		if(selPath.toFile().isDirectory()) {
			int i = 0;
			String modifier = EMPTY;
			File uniquePath;
			do {
				uniquePath = new File(selPath.toString() + EMPTY + stringTable[40]
                        + modifier + EMPTY + stringTable[10].toLowerCase());
				modifier = "" + ++i;
			} while(uniquePath.exists());
			selPath = Paths.get(uniquePath.toString());
		} else if(selPath.toFile().exists()) {
			int i = 0;
			String modifier = EMPTY;
			File uniquePath;
			do {
				uniquePath = new File(FilenameUtils.getFullPath(selPath.toString()) +
                        EMPTY + FilenameUtils.getBaseName(selPath.toString()) + modifier + stringTable[9]);
				modifier = "" + ++i;
			} while(uniquePath.exists());
			selPath = Paths.get(uniquePath.toString());
		} else if(!FilenameUtils.getExtension(selPath.toString()).equalsIgnoreCase(fileExtension)) {
			//a new file needs some extension; a different one is replaced by the expected one
			if(EMPTY.equals(FilenameUtils.getExtension(selPath.toString()))) {
				JOptionPane.showMessageDialog(this, stringTable[28],
					stringTable[20], JOptionPane.ERROR_MESSAGE);
				return false;
			}
			selPath = Paths.get(FilenameUtils.getFullPath(selPath.toString()) + FilenameUtils.getBaseName(selPath.toString()) + fileExtensionWithDot);
		}

		Consumer<Float> levelObserver = (Float) -> {
            levelMeter.setProgress(Float);
            if (100.0f <= Float) applyState(RecordingState.REINITIALIZING);
        };
		boolean recording = false;
		if(recorder == null) {
			recorder = new Recorder(devicesByName.get(deviceSelector.getSelectedItem().toString()), levelObserver);
			recording = recorder.start(selPath);
			if (!recording) recorder = null;
		}
		return recording;
	}


	/**
	 * Button handler to stop recorder
	 */
	private void onStopClicked() {
        modeGroup.clearSelection();
		if (stopRecorder()) {
			applyState(RecordingState.FINALIZING);
		}
	}


	/**
	 * Stops the {@linkplain Recorder} and drops it if it stopped
	 * @return True if recorder terminated
	 */
	private boolean stopRecorder() {
        if (recorder.stop()) {
            recorder = null;
            return true;
        }
		return false;
	}


	/**
	 * Button handler to pause recording
	 */
	private void onPauseClicked() {
		applyState(RecordingState.PAUSED);
		canPause();
	}


	/**
	 * Stop the recorder if present, reset the state and hide the dialog
	 */
	private void closeAndReset() {
		state = RecordingState.READY;
		if(recorder != null) recorder.stop();
		setVisible(false);
	}


	/**
	 * @param c Enable/disable the buttons and the device selector
	 */
	private void setControlsEnabled(boolean c) {
		for(Enumeration<AbstractButton> elements = modeGroup.getElements();
				elements.hasMoreElements(); elements.nextElement().setEnabled(c)) {
		}
		deviceSelector.setEnabled(c);
	}

    public static void setStartupArgs(Session[] localStartupArgs) {
        RecordingDialog.startupArgs = localStartupArgs;
    }

    public static Session[] getStartupArgs() {
        return RecordingDialog.startupArgs;
    }

    private static final String[] stringTable;

    // Decodes the string table from two XOR-encoded blocks of length-prefixed segments
    static {
        String[] strings = new String[49];
        int count = 0;
        String encoded = "v=\u0001(\u001bg\u0006I8\u0000wT&\u000e\u00005\u000b$\u0019&\u0014E0E\n=\u0001@P=\u00069\u00015\u0005\u0008{\u0009>*\u0006(\u0017}\u0015C1\u0009!Tw@\u0010x\u0004!\u001d \u000eXt\u0017$\u0013/\u0014\u000fs \u0004?\u0000g\u0012E7\n?\u0010.\u000eG\rC1\u0009!Tw@\u0010x\u0002?\u001b0\u0005c8\n>\u0011\u0006{3\u0017\"\u0003\u001a\u0008{3\u0017\"\u0003\u001a;}\u0006{3\u0017\"\u0003\u001a\u0004\u000e3\u000c+\u0004\u000e3\u000c+\u000fc5\u00159\u00015\u0005\u00000\u0000;\u001d$\u0005\u001a\u0006C5\u000b.\u0011+\u0002O?\u001aw<\u0000?\u0011g\u0014H1E;\u001d#\u0005Ot\u000c>T0\u0012I \u0011(\u001a\u0005G&\n:\u000c\u000eC1\u0009!Tw@\u0011x\u0002?\u001b0\u0018\u0006L;\u0006&\u0011#\u0009r1\u0006\"\u0006#\u0009N3\u000bG&\n:\u000ck@W&\u0004=";
        int encodedLength = encoded.length();
        int segmentLength = '#';
        int offset = -1;
        int key = 94;
        boolean lastBlock = false;
        while (true) {
            offset++;
            strings[count++] = decode(encoded.substring(offset, offset + segmentLength), key);
            offset += segmentLength;
            if (offset < encodedLength) {
                segmentLength = encoded.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = "\r^wH|J`dVhEuMe)U\r6UbFbGm*W/NyE\u0006\u001fWsFg~\u0002+[\u0011\u0013Bh]yMcdDiL0Um Un\u0004(_bB\u0002\u001fm\u0005-SnGc&\u0003YwL0Wl!\u0010g@|F$%\u0010oH}F$3YuA0BjdUy]uMw-_o\u0002\u000b{\u0006\u0000Uw@sF\u000b#Bn^h\u000f$3B`Y\u0003#Yg\u000b#Bn^h\u000f$3B`Y\u0002\u001fm\u000e\u0017DnY0Qa'_sMyMc\u0008'UmE0\u0013$t\u0008\u001fmZtK~_\u0019\u000b#Bn^h\u000f$3B`Y\u0004jWhO\nkBdJ\u007fQ`-^f\u0006\u001fWsFg~\n\u0012YeL\u007f\u0003b-\\d\u0002\u001fm\u000f\u0014QtZu\u0003v!Sn[tJj#*\u0011^jG\u007fTjdBdJ\u007fQ`-^f\u0009cWe0U;\u0009~L$&Eu]\u007fMwdVn[0Jp\u0006'QoJuO\u0005-SnGc\u00096UbFbGm*W";
            encodedLength = encoded.length();
            segmentLength = '\u0010';
            offset = -1;
            key = 58;
            lastBlock = true;
        }
        stringTable = strings;
        fileExtension = stringTable[32];
        fileExtensionWithDot = stringTable[39];
        defaultName = stringTable[48];
    }

    private static String decode(String segment, int key) {
        char[] chars = segment.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 126;
                    break;
                case 1:
                    mask = 10;
                    break;
                case 2:
                    mask = 59;
                    break;
                case 3:
                    mask = 19;
                    break;
                case 4:
                    mask = 42;
                    break;
                case 5:
                    mask = 25;
                    break;
                default:
                    mask = 62;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
