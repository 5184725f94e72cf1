package unnamed;

import com.jogamp.opencl.CLDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import app.opencl.bench.ClContext;

public class DevicePanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
    
	ClContext deviceManager;
	GameState session;
	AppState configuration;
	private transient List<CLDevice> devices;
	
	public DevicePanel() {
		setLayout(new MigLayout(STRINGS[27], STRINGS[5], STRINGS[1]));
		
		session = GameState.getInstance();
		deviceManager = ClContext.getInstance();
		configuration = AppState.getInstance();
		
		populateDeviceList();
		buildActionButtons();
	}
    
	private void populateDeviceList() {
		boolean revFl = SettingsDialog2.isReverseFlag();
		
		int selIndex = -1;
		devices = deviceManager.isAvailable() ? deviceManager.getDevices() : new ArrayList<>();
		Vector<String> deviceNames = new Vector<>();
	
        // without the flag the first entry is read before the bound is checked
        for(int i = 0; (!revFl && i == 0) || i < devices.size(); i++) {
            deviceNames.add(devices.get(i).getName());
            if(devices.get(i) == deviceManager.getSelectedDevice()) selIndex = i;
        }	
		
		JPanel devicePanel = new JPanel();
		devicePanel.setBorder(new TitledBorder(null, STRINGS[6], TitledBorder.LEADING, TitledBorder.TOP, null, null));
		devicePanel.setLayout(new MigLayout("", STRINGS[17], STRINGS[1]));			
		add(devicePanel, STRINGS[15]);
		
		devicePanel.add(new JLabel(Messages.get(STRINGS[30]) + ""), STRINGS[22]);

		JComboBox<String> deviceCombo = new JComboBox<String>(deviceNames);
		devicePanel.add(deviceCombo, STRINGS[12]);		
		deviceCombo.setSelectedIndex(selIndex);
		deviceCombo.addActionListener(event -> {
			boolean notRev = SettingsDialog2.isNotReversed();
			
			if(!deviceManager.isAvailable()) return;
			
			int index = deviceCombo.getSelectedIndex();
			
			if(index < 0 || index >= devices.size()) return;
			
			final AppContext2 uic = AppContext2.getInstance();
			
			if(!deviceManager.selectDevice(devices.get(index))) {
				JFrame window = uic.getFrame();
				JOptionPane.showMessageDialog(window, STRINGS[4], STRINGS[25], JOptionPane.WARNING_MESSAGE);
			} else {
				uic.getView().refresh();
				
				if(!notRev) return;
				
				JFrame window = uic.getFrame();
				JOptionPane.showMessageDialog(window, STRINGS[4], STRINGS[25], JOptionPane.WARNING_MESSAGE);
			}
		});
		
		if(devices.isEmpty()) DocumentBinder.setEnabledAll(devicePanel, false);
			
	}
	
	private void buildActionButtons() {
		
        JPanel panel_buttons = new JPanel();
        panel_buttons.setBorder(new TitledBorder(null, Messages.get(STRINGS[9]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        add(panel_buttons, STRINGS[21]);
        
		panel_buttons.setLayout(new MigLayout("", STRINGS[2], STRINGS[14]));
		
        JLabel demoLabel = new JLabel(Messages.get(STRINGS[7]) + "");
        panel_buttons.add(demoLabel, STRINGS[10]);
        
        final JButton demoButton = new JButton(Messages.get(STRINGS[28]) + STRINGS[19]);
        panel_buttons.add(demoButton, STRINGS[24]);
        demoButton.addActionListener(event -> ModeDialog.showModal(
				SwingUtilities.getWindowAncestor(this), PatchMode.DEMO_PATCH, true));
       
        final JButton demoHQFlattenButton = new JButton(Messages.get(STRINGS[8]) + STRINGS[11]);
        panel_buttons.add(demoHQFlattenButton, STRINGS[23]);
        demoHQFlattenButton.addActionListener(event -> ModeDialog.showModal(
				SwingUtilities.getWindowAncestor(this), PatchMode.DEMO_HQ_FLATTEN, true));
        
        boolean demolEdition = ExportFormat2.DEMOL_EDIT.isEnabled();
        
        demoButton.setEnabled(demolEdition);
        demoHQFlattenButton.setEnabled(demolEdition);
        
        final JLabel specialLabel = new JLabel(Messages.get(STRINGS[29]) + "");
        panel_buttons.add(specialLabel, STRINGS[18]);
        
        final JButton specialButton = new JButton(Messages.get(STRINGS[16]) + STRINGS[11]);
        specialButton.setEnabled(demolEdition);
        panel_buttons.add(specialButton, STRINGS[26]);
        specialButton.addActionListener(event -> ModeDialog.showModal(
    			SwingUtilities.getWindowAncestor(this), PatchMode.VIRTUAL, false));
        
        final JLabel yLabel = new JLabel(Messages.get(STRINGS[20]) + "");
        panel_buttons.add(yLabel, STRINGS[3]);
        
        final JButton xButton = new JButton(Messages.get(STRINGS[13]) + STRINGS[11]);
        panel_buttons.add(xButton, STRINGS[0]);
        xButton.addActionListener(event -> ModeDialog.showModal(
    			SwingUtilities.getWindowAncestor(this), PatchMode.AUGMENT, false));
        yLabel.setEnabled(false);
        xButton.setEnabled(false);
        if(devices.isEmpty()) DocumentBinder.setEnabledAll(panel_buttons, false);        
    }

	private static final String[] STRINGS;
	
	static {
		final String[] strings = new String[31];
		int count = unpack("d-D9\"\u001d\u00014\u0004\\\u0015s\u0008\u0008\\\u0015s2pCVZ\u0008d-D9\"\u001c\u00014", '\b', 25, strings, 0);
		unpack(":B4N\u000c1:HS/_M3<\u0007@5[\u0000c:\u0007\u00072I\u0008c:\u0000N4\u001a*\u0013\u001bF\u00063@5U\u001a\u001e\r'W\"T.\u000fn\u000cB1S\u000e&\u000c\u000cB1S\u000e&=FC\"W\u0002\u000f\u000cB1S\u000e&=FC\"W\u0002m&\u0019\u000f\u000cB1S\u000e&=FU\"T\u0009&<\u001b\u0008\u000bB+VMsnX\u0003F\u0009i\u000e\u000bB+VMrnX\u000b H\u000246\u000f\u000cB1S\u000e&=FF2]\u0000& \u001c\u00083z\u001cg6\u001e\u00155\u000e\u000bB+VMsnX\u000b H\u000246\u000f\u000cB1S\u000e&=FQ.H\u00196/\u0004\u00083z\u001c]\u001f,95\u0008\u000bB+VMsnZ\u0003F\u0009i\u0015\u000cB1S\u000e&=FF2]\u0000& \u001c\u0009+[\u000f&\"\u000e\u000bB+VMsnY\u000b H\u000246\u0008\u000bB+VMsnX\u0008\u000bB+VMrnY\u0008\u000bB+VMrnX\r'W\"T.\u000fn\u000cB1S\u000e&\u0008\u000bB+VMrnZ\u0005\u000eN+V\u0015\u0012\u000cB1S\u000e&=FC\"W\u0002m>\u0009S$R\u0015\u000cB1S\u000e&=FQ.H\u00196/\u0004\u0009+[\u000f&\"\u000e\u000cB1S\u000e&=FC\"L\u0004 +", '$', 118, strings, count);
		STRINGS = strings;
	}

	/**
	 * Decodes the parts of the data into the target array; each part after the first is preceded by its length.
	 * Returns the next free index of the target array.
	 */
	private static int unpack(String data, char firstLength, int key, String[] target, int count) {
		int partLength = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			target[count++] = decode(data.substring(pos, pos + partLength), key);
			pos += partLength;
			if (pos >= data.length()) {
				return count;
			}
			partLength = data.charAt(pos);
		}
	}

	private static String decode(String part, int key) {
		char[] chars = part.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 30;
				break;
			case 1:
				mask = 81;
				break;
			case 2:
				mask = 49;
				break;
			case 3:
				mask = 76;
				break;
			case 4:
				mask = 27;
				break;
			case 5:
				mask = 53;
				break;
			default:
				mask = 56;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
