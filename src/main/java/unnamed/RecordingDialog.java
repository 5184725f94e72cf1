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
			for (CaptureDevice device : App.getInstance().getCaptureDevices().toArray(new CaptureDevice[0])) {
				devicesByName.put(device.getName(), device);
			}
			DefaultComboBoxModel<String> devicesModel =
					new DefaultComboBoxModel<>(devicesByName.keySet().toArray(new String[0]));
			deviceSelector = new JComboBox<>(devicesModel);
			deviceSelector.addActionListener(e -> setDevice(devicesByName.get(deviceSelector.getSelectedItem())));

			devicePanel.add(deviceSelector, stringTable[15]);
		}

		//set up file path selector panel
		BaseDirectory baseDirectory = AppContext.getInstance().getBaseDirectory();
		String defaultLocation = PathResolver.getInstance().getPath(baseDirectory)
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
        String encoded = "";
        int encodedLength = "".length();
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
            encoded = "";
            encodedLength = "".length();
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
