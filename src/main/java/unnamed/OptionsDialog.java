package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class OptionsDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JCheckBox vnCbx;
	private JCheckBox defaultBidirectionalCbx;
	private JCheckBox debugCbx;
	private JRadioButton defaultRadio;
	private JRadioButton secondRadio;

	// 0 when confirmed, 2 when cancelled
	private int result = 2;
	private final ButtonGroup radioGroup = new ButtonGroup();

	private static final String[] strings;

	static {
		String[] table = new String[29];
		int count = 0;
		String packed = "\u0001\u0012\rDfZ\u0000\u000b\u001a\u0009B{@]J\u001d\u0015J`\u0000Z\u000bD\u0018SdA\\\u0010D\u001fDfJK\u0016D\u0009B`BK\u0002\u0012\u0004\u001d\u0001\u0012\rDfZ\u0000\u000b\u001a\u0009B{@]J\u0009\u001c_qIA\u0016\u0013SOqL[\u0003\u0008\u0007\u000f\u0011G4\u001e\u000eU\u0006'\u000b\u0013HqB%\u0001\u0012\rDfZ\u0000\u000b\u001a\u0009B{@]J\u0009\u001c_qIA\u0016\u0013SI}JG\u0016\u000f\u001e_}A@\u0005\u0006\u0008\u0007\u000f\u0011G4\u001e\u000eV\u0008\u0007\u000f\u0011G4\u001e\u000eT\u0005\u0000\u000f\u001f^s\u0004?7&v\u0002+!\u0006?7&vOs\u0006?\r\u000fDcs\u001a\u0001\u0012\rDfZ\u0000\u000b\u001a\u0009B{@]J\u0009\u001c_qIA\u0016\u0013S]z\r\u0007\u000f\u0011G4\u001e\u000eTF\u001aY{Y\u0008\u0007\u000f\u0011G4\u001e\u000eT\u0006?\r\u000fDcs\u00057\u0005\u0008_|\r\u0007\u000f\u0011G4\u001e\u000eUF\u001aY{Y\u0004?7&v\u0014\u0001\u0012\rDfZ\u0000\u000b\u001a\u0009B{@]J\u001e\u0014_xK\u0006?\r\u000fDcs\r\u0006\u0003\u0019BfKM\u0010\u0003\u0012EuB\u0008\u0007\u000f\u0011G4\u001e\u000eU\u0006'\u000f\u0013_q\\\u001d\u0001\u0012\rDfZ\u0000\u000b\u001a\u0009B{@]J\u0019\u0018[u\\O\u0010\u000fSM}BK\u0017\u0006'\u000b\u0013HqB";
		int packedLength = packed.length();
		char partLength = '*';
		int pos = -1;
		int key = 127;
		boolean lastBlock = false;
		// Parts are length-prefixed and XOR-encoded with a per-block key
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 27;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 2;
					break;
				case 3:
					mask = 84;
					break;
				case 4:
					mask = 107;
					break;
				case 5:
					mask = 81;
					break;
				default:
					mask = 81;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			table[count++] = new String(chars).intern();
			if ((pos += partLength) < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = ";(7~\\`:1 3xAzgp\"&uG{:1>\"?M{y<9)tJ:r7<\"?Zql*\u0002\u0011\u001b";
			packedLength = packed.length();
			partLength = '+';
			pos = -1;
			key = 69;
			lastBlock = true;
		}
		strings = table;
	}

	public static void main(String[] args) {
		try {
			OptionsDialog dialog = new OptionsDialog(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
		}
	}

	// Route to the checkbox matching the argument and return its state
	public boolean isOptionSelected(String s) {
		if (s.equals(strings[22])) {
			return defaultBidirectionalCbx.isSelected();
		}
		if (s.equals(strings[8])) {
			return debugCbx.isSelected();
		}
		if (s.equals(strings[1])) {
			return vnCbx.isSelected();
		}
		return false;
	}

	public boolean isDefaultSelected() {
		return (defaultRadio.isSelected());
	}

	public OptionsDialog(Window owner) {
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);
		setLocationRelativeTo(owner);
		setTitle(Messages.get(strings[20], new Object[0]));
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[24]);
		{
			contentPanel.setLayout(new MigLayout("", strings[21], strings[9]));
			{

				JPanel panel = new JPanel();
				String[] uiStringParts = UiStrings.load();
				panel.setBorder(new TitledBorder(null, (new Messages(strings[0])).toString(), TitledBorder.LEADING,
						TitledBorder.TOP, null, null));
				contentPanel.add(panel, strings[14]);
				panel.setLayout(new MigLayout("", strings[16], strings[11]));
				{
					vnCbx = new JCheckBox(new Messages(strings[13]).toString());
					panel.add(vnCbx, strings[15]);
				}
				{
					defaultBidirectionalCbx = new JCheckBox((new Messages(strings[5])).toString());
					panel.add(defaultBidirectionalCbx, strings[23]);
				}
				{
					debugCbx = new JCheckBox(new Messages(strings[2]).toString());
					panel.add(debugCbx, strings[6]);
				}
			}
			{
				JPanel panel = new JPanel();
				contentPanel.add(panel, strings[18]);
				panel.setLayout(new MigLayout("", strings[12], strings[19]));
				{
					defaultRadio = new JRadioButton(new Messages(strings[27]).toString());
					radioGroup.add(defaultRadio);
					panel.add(defaultRadio, strings[7]);
				}
				{
					secondRadio = new JRadioButton((new Messages(strings[25])).toString());
					radioGroup.add(secondRadio);
					panel.add(secondRadio, strings[3]);
				}
				defaultRadio.setSelected(true);
			}
		}
		{
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(panel, strings[17]);
			{
				JButton okButton = new JButton(strings[28]);
				okButton.addActionListener((ActionEvent event) -> {
						confirm();
				});
				okButton.setActionCommand(strings[10]);
				panel.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton(strings[26]);
				cancelButton.addActionListener((ActionEvent event) -> {
						cancel();
				});
				cancelButton.setActionCommand(strings[4]);
				panel.add(cancelButton);
			}
		}
		pack();
		if (null != Session.current()) {
			UiStrings.store(new String[2]);
		}
	}

	public int showDialog(Component parent) {
		setLocationRelativeTo(parent);
		setVisible(true); // blocks until the dialog is hidden
		return result;
	}

	public void confirm() {
		result = 0;
		setVisible(false); // ends the modal display
	}

	public void cancel() {
		result = 2;
		setVisible(false); // ends the modal display
	}
}
