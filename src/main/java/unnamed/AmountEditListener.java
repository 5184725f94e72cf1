package unnamed;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;
import org.jogamp.vecmath.Point2i;

/**
 * Mouse listener for a RouteDialog that deletes rows or edits account amounts
 *
 */
class AmountEditListener implements MouseListener {
	
	final RouteDialog owner;
	private static final String[] strings;

	static {
		String[] result = new String[27];
		int resultIndex = 0;
		String s = "\u000b5U\u0011\u0003\u000c\u0010X|J\u0014YYW\u001a?L\r\u0003^E\u001c$V\u0013\u00043\rb \u0003)4]\u0006)=V\u0008MH\u0003;5M\u0003)4]\u000f,5U\u0018WY\u0010\u001f1@\rLU^\u001c\u000c3\rb\u001aQSG5\u000bd&~\u0008,%K\u001cWU_\u0006\u00023\r\u0008;%[\u0009Q]S\u001c\u0008\u000b5U\u0011\u0003\u000c\u0010X\u0006+1W\u001eFP\u0003;5M\u0019\u000b5U\u0011\u0003\r\u0010X|J\u0014YYW\u001a?L\r\u0003^E\u001c$V\u0013\u0008\u000b5U\u0011\u0003\u000f\u0010X";
		int len = s.length();
		int size = 25;
		int idx = -1;
		int key = 83;
		boolean secondSource = false;
		while(true) {
			idx++;
			char[] buf = s.substring(idx, idx + size).toCharArray();
			int i = 0;
			// every character is XORed with the current key and a key that repeats every seven positions
			do {
				int mask;
				switch(i % 7) {
				case 0:
					mask = 59;
					break;
				case 1:
					mask = 3;
					break;
				case 2:
					mask = 106;
					break;
				case 3:
					mask = 46;
					break;
				case 4:
					mask = 112;
					break;
				case 5:
					mask = 111;
					break;
				default:
					mask = 99;
					break;
				}
				buf[i] = (char) (buf[i] ^ (key ^ mask));
				i++;
			} while(i < buf.length);
			result[resultIndex++] = new String(buf).intern();
			if((idx += size) < len) {
				size = s.charAt(idx);
				continue;
			}
			if(secondSource) {
				break;
			}
			s = "B|\u001cXJGY\u00115\u0007Y\u0003\u001bY\u0018)\u0013bq\u0011Z\r\u0010YUq\u0015\u0014\u000e\u0000\u000b@m\u0019[\u0004\u0002h]\u000eB|\u001cXJDY\u00115\u0017F\u0005\u0002\u0001\u0005`i\u0000X\u0013\u0015e|\u001cQ\u001e\u0010YUq\u0019GJ\u0002\u0018Xi\u001f]\u0004\u0001F\u0008B|\u001cXJEY\u0011\u0008rl\u0012@\u0018\u0014\u001aU\u0002zD\u0008el\u0002U\u001e\u001c\u0016O\u0008B|\u001cXJEY\u0010";
			len = s.length();
			size = 16;
			idx = -1;
			key = 26;
			secondSource = true;
		}
		strings = result;

	}
	AmountEditListener(RouteDialog owner) {
		this.owner= owner;
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int[] holder = TableDialog.getHolder();
		
		Point2i location = new Point2i(e.getX(),e.getY());
		switch(e.getButton()){
		case MouseEvent.BUTTON1:
			// the primary button only acts while no holder is set
			if(holder==null){
				break;
			}
			return;
		case MouseEvent.BUTTON3:
			break;
		default:
			return;
		}
			
		final int row = owner.table.getSelectedRow();
		final int col = owner.table.getSelectedColumn();
		
		final Account account = owner.route.accounts.get(row);
		
		if(col==owner.columnIndex.get(strings[18])){
			final String msg = strings[21];
			final String title = strings[6];
			final int confirm = JOptionPane.showConfirmDialog(owner, msg, title, JOptionPane.YES_NO_OPTION);
			if(confirm != JOptionPane.YES_OPTION){
				return;
			}
			owner.tableModel.removeRow(row);
			owner.route.remove(account);
			// renumber the remaining entries
			int i =0;
			final Iterator<?> entries = owner.route.getAccounts().iterator();
			if(holder!=null) {
				while(entries.hasNext()){
					((Account) entries.next()).setIndex(i);
					owner.tableModel.setValueAt(i, i++, 0);
				}
				return;
			}
			do {
				((Account) entries.next()).setIndex(i);
				owner.tableModel.setValueAt(i, i++, 0);
			} while(entries.hasNext());
		}
		if(col==owner.columnIndex.get(strings[8])){
			final JFrame dialog = new JFrame(strings[17]);
			JPanel panel = new JPanel();
			
			
			JPanel innerPanel = new JPanel();
			panel.add(innerPanel, strings[22]);
			innerPanel.setLayout(new MigLayout("", strings[7], strings[24])); 
			TitledBorder panelBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[25], TitledBorder.CENTER, TitledBorder.TOP, null, null);
			innerPanel.setBorder(panelBorder);
			
			JLabel amountLabel = new JLabel(strings[3]);
			innerPanel.add(amountLabel, strings[11]);
			
			final long duration = account.getDuration();
			
			final TimeUnit2 unit = FormUtils.largestUnit(duration);
			
			final double value = duration / TimeUnit2.length(1, unit);
			final JTextField textField = new JTextField();
			textField.setText(value + "");
			textField.setColumns(10);
			innerPanel.add(textField, strings[19]);
			
			JComboBox<TimeUnit2> comboBox = new JComboBox<TimeUnit2>(TimeUnit2.values());
			comboBox.setSelectedItem(unit);
			innerPanel.add(comboBox, strings[16]);
			
			String[] operationValues = {strings[4], strings[2], strings[23]};
			
			JComboBox<String> operationSelectionBox = new JComboBox<String>(operationValues);
			innerPanel.add(operationSelectionBox, strings[15]);
			
			JPanel buttonPanel = new JPanel();
			panel.add(buttonPanel, strings[26]);

			/*
			 * Button that applies the entered amount
			 */
			final JButton setButton = new JButton(strings[20]);
			setButton.addActionListener(e3 -> {
		        int[] val = TableDialog.getHolder();
		        double setValue = Double.parseDouble(textField.getText());
				final TimeUnit2 paramUnit = (TimeUnit2)comboBox.getSelectedItem();
				final long duration1 = (long)TimeUnit2.length(setValue, paramUnit);
				long finalDuration = 0;
				final String selected = (String)operationSelectionBox.getSelectedItem();
				
				
				String opSet = strings[13];
				String opAdd = strings[5];
				String opSub = strings[10];
				
				if(selected.equals(opSet)){
					finalDuration = duration1;
					if(val != null){
						account.setDuration(finalDuration);
						owner.tableModel.setValueAt(FormUtils.formatDuration(finalDuration), row, col);
						dialog.setVisible(false);
						return;
					}
				}
				
				if(selected.equals(opAdd)){
					finalDuration = account.getDuration() + duration1;
					if(val != null){
						account.setDuration(finalDuration);
						owner.tableModel.setValueAt(FormUtils.formatDuration(finalDuration), row, col);
						dialog.setVisible(false);
						return;
					}
				}
				
				if(selected.equals(opSub)){
					finalDuration = account.getDuration() - duration1;
				}
				
				account.setDuration(finalDuration);
				owner.tableModel.setValueAt(FormUtils.formatDuration(finalDuration), row, col);
				dialog.setVisible(false);
			});
			buttonPanel.setLayout(new MigLayout("", strings[1], strings[9])); 
			buttonPanel.add(setButton, strings[0]);	
			
			
			/*
			 * Button that closes the dialog
			 */
			final JButton cancelButton = new JButton(strings[12]);
			cancelButton.addActionListener(e2 ->{
				dialog.setVisible(false);
				return;
			});
			buttonPanel.add(cancelButton, strings[14]);
				
			dialog.setAlwaysOnTop(true);
			dialog.setBounds(100, 100, 450, 200);
			dialog.add(panel);
			dialog.setLocationRelativeTo(null);
			dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
			
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

}
