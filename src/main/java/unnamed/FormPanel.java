package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import net.miginfocom.swing.MigLayout;

public class FormPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JTextField codeField;
	private JTextField searchField;
	private JTextField nameField;
	FormPanel owner;
	private static int limit;
	private JTextField emailField;
	private JTable table;
	
	private static final String[] texts;
	
	static
	{
		// The texts are stored XOR-encoded in two blocks of length-prefixed segments,
		// each block with its own key.
		String[] decoded = new String[83];
		int count = 0;
		String encoded = "@Nb`=<|\u0013\u0018@Nb`=<|\u0013\u0007o`tk2[\u000bz~|e0JEi\u0008@Nb`==|\u0013\u000fEBbxx~\u0003PNbi~x9G\u0006fFoeq6\u0018@Nb`=<|\u0013\u0007o`tk2[\u000bz~|e0JEi\u000e@Nb`=<|\u0017\u0007i~r{$\u0005mJci'\u0008@Nb`==|\u0013\u0006EBbxx~\u0008@Nb`=?|\u0013\u0016@Nb`==|\u0013\u0007o`tk2[\u000bmisx9Q\u0002xv\u0015@Nb`=>|\u0013\u0007o`tk2[\u000b|ezd(\u0005qNohd\u0008@Nb`=<|\u0013\u0002xv\u0009sD}eie3M\u0011\u0002xv\u0008@Nb`=8|\u0013\u000exvUQFQ\u0007DYa{@W\u0001\u0008qN}yqx/\u0019\u0008@Nb`=<|\u0013\nxvUkoc+~pS\u000cx\u0013>|eQ\u0007DYa{@\u0005`Dji'\u0002xv\u0008@Nb`=<|\u0013\u0008`Dcaxb(P\u0004`Dji\u000e@Nb`=<|\u0017\u0007i~r{$\u0008@Nb`=>|\u0013\u0006mDzin6\u000e@Nb`==|\u0013\u0007i~r{$\u0008@Nb`=>|\u0013\u0010pCa{=|.FMk~xb?FX\u0008xL|cjQ\u0007~\u0006pNo~~d\u0008JE}ii\u007f|\u0016\nxvUQFQ\u0007~pS\u000e@Nb`==|\u0013\u0007i~r{$\u0001\u0013\r@Nb`=<|\u0013\u0007i~r{\r@Nb`==|\u0013\u0007i~r{\u0009pNbi~x9G\u0011\u000e@Nb`==|\u0013\u0007i~r{$\u0008@Nb`==|\u0013\u0001\u0013\u0006EBbxx~\u0005p_oxx\u0002xv\u0006x\u001d>|eQ\u0006xL|cjQ\rEBbxx~\u0003BHzeki\u0008xL|cjQ\u0007~\u000e@Nb`=<|\u0011\u0007i~r{$\u0004mJci\u0008JE}ii\u007f|\u0013\u000e@Nb`=<|\u0011\u0007i~r{$\u0002xv\u0005JHabn\u0005fFoeq";
		int encodedLength = "@Nb`=<|\u0013\u0018@Nb`=<|\u0013\u0007o`tk2[\u000bz~|e0JEi\u0008@Nb`==|\u0013\u000fEBbxx~\u0003PNbi~x9G\u0006fFoeq6\u0018@Nb`=<|\u0013\u0007o`tk2[\u000bz~|e0JEi\u000e@Nb`=<|\u0017\u0007i~r{$\u0005mJci'\u0008@Nb`==|\u0013\u0006EBbxx~\u0008@Nb`=?|\u0013\u0016@Nb`==|\u0013\u0007o`tk2[\u000bmisx9Q\u0002xv\u0015@Nb`=>|\u0013\u0007o`tk2[\u000b|ezd(\u0005qNohd\u0008@Nb`=<|\u0013\u0002xv\u0009sD}eie3M\u0011\u0002xv\u0008@Nb`=8|\u0013\u000exvUQFQ\u0007DYa{@W\u0001\u0008qN}yqx/\u0019\u0008@Nb`=<|\u0013\nxvUkoc+~pS\u000cx\u0013>|eQ\u0007DYa{@\u0005`Dji'\u0002xv\u0008@Nb`=<|\u0013\u0008`Dcaxb(P\u0004`Dji\u000e@Nb`=<|\u0017\u0007i~r{$\u0008@Nb`=>|\u0013\u0006mDzin6\u000e@Nb`==|\u0013\u0007i~r{$\u0008@Nb`=>|\u0013\u0010pCa{=|.FMk~xb?FX\u0008xL|cjQ\u0007~\u0006pNo~~d\u0008JE}ii\u007f|\u0016\nxvUQFQ\u0007~pS\u000e@Nb`==|\u0013\u0007i~r{$\u0001\u0013\r@Nb`=<|\u0013\u0007i~r{\r@Nb`==|\u0013\u0007i~r{\u0009pNbi~x9G\u0011\u000e@Nb`==|\u0013\u0007i~r{$\u0008@Nb`==|\u0013\u0001\u0013\u0006EBbxx~\u0005p_oxx\u0002xv\u0006x\u001d>|eQ\u0006xL|cjQ\rEBbxx~\u0003BHzeki\u0008xL|cjQ\u0007~\u000e@Nb`=<|\u0011\u0007i~r{$\u0004mJci\u0008JE}ii\u007f|\u0013\u000e@Nb`=<|\u0011\u0007i~r{$\u0002xv\u0005JHabn\u0005fFoeq".length();
		char segmentLength = '\b';
		int offset = -1;
		int key = 63;
		boolean lastBlock = false;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + segmentLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 28;
						break;
					case 1:
						mask = 20;
						break;
					case 2:
						mask = 49;
						break;
					case 3:
						mask = 51;
						break;
					case 4:
						mask = 34;
						break;
					case 5:
						mask = 51;
						break;
					default:
						mask = 99;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(offset);
				continue;
			}
			if (lastBlock)
				break;
			encoded = "LBnl10p\u001f\u000ber~w(\u0014LBnl10p\u001f\u000bclxg>W\u0007newt\u0008tzY]J]\u000br\u0008LBnl13p\u001f\u0008LBnl12p\u001f\u000eLBnl10p\u001f\u000ber~w(\u0002tz\u000ct\u001f2pi]\u000bHUmwL\u0005FDmnb\u0007|Bcrrhj\rLBnl10p\u001c\u000ber~w\rLBnl10p\u001e\u000ber~w\u0002tz\u000eLBnl10p\u001c\u000ber~w(\u000etzY]J]\u000bHUmwL[\r\u0001\u000c\u000eLBnl10p\u001e\u000ber~w(\u0018LBnl10p\u001f\u000bclxg>W\u0007vrpi<FIe\u0008LBnl11p\u001f\u0002tz\u0006t@pof]";
			encodedLength = "LBnl10p\u001f\u000ber~w(\u0014LBnl10p\u001f\u000bclxg>W\u0007newt\u0008tzY]J]\u000br\u0008LBnl13p\u001f\u0008LBnl12p\u001f\u000eLBnl10p\u001f\u000ber~w(\u0002tz\u000ct\u001f2pi]\u000bHUmwL\u0005FDmnb\u0007|Bcrrhj\rLBnl10p\u001c\u000ber~w\rLBnl10p\u001e\u000ber~w\u0002tz\u000eLBnl10p\u001c\u000ber~w(\u000etzY]J]\u000bHUmwL[\r\u0001\u000c\u000eLBnl10p\u001e\u000ber~w(\u0018LBnl10p\u001f\u000bclxg>W\u0007vrpi<FIe\u0008LBnl11p\u001f\u0002tz\u0006t@pof]".length();
			segmentLength = '\u000e';
			offset = -1;
			key = 51;
			lastBlock = true;
		}
		texts = decoded;
		limit = 400;
	}
	
	public FormPanel() {
		owner = this;
		setLayout(new MigLayout(texts[38], texts[52], texts[20]));
		
		JPanel panel = new JPanel();
		add(panel, texts[62]);
		panel.setLayout(new MigLayout(texts[57], texts[23], texts[81]));
		
		JPanel panel_2 = new JPanel();
		panel.add(panel_2, texts[63]);
		
		JToggleButton tglbtnFind = new JToggleButton("Find");
		panel_2.add(tglbtnFind);
		
		JPanel panel_3 = new JPanel();
		panel.add(panel_3, texts[11]);
		panel_3.setLayout(new MigLayout("", texts[64], texts[12]));
		
		JToggleButton tglbtnSave = new JToggleButton("Save");
		panel_3.add(tglbtnSave, texts[0]);
		
		JToggleButton tglbtnApprove = new JToggleButton("Approve");
		panel_3.add(tglbtnApprove, texts[2]);
		
		JToggleButton tglbtnCancel = new JToggleButton("Cancel");
		panel_3.add(tglbtnCancel, texts[31]);
		
		JButton btnInsert = new JButton("Insert");
		panel_3.add(btnInsert, texts[65]);
		
		JCheckBox chckbxShowPreferences = new JCheckBox(texts[35]);
		Session[] sss = SessionRegistry.getSessions();
		panel.add(chckbxShowPreferences, texts[13]);
		
		JPanel panel_6 = new JPanel();
		panel_6.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(panel_6, texts[73]);
		panel_6.setLayout(new MigLayout("", texts[82], texts[39]));
		
		JPanel panel_1 = new JPanel();
		panel_6.add(panel_1, texts[67]);
		panel_1.setLayout(new MigLayout(texts[57], texts[24], texts[74]));
		
		JLabel lblNewLabel_1 = new JLabel(texts[7]);
		panel_1.add(lblNewLabel_1, texts[1]);
		
		nameField = new JTextField();
		nameField.setColumns(10);
		panel_1.add(nameField, texts[40]);
		
		JPanel panel_7 = new JPanel();
		panel_6.add(panel_7, texts[78]);
		panel_7.setLayout(new MigLayout(texts[57], texts[69], texts[16]));
		
		JLabel lblNewLabel = new JLabel(texts[4]);
		panel_7.add(lblNewLabel, texts[5]);
		
		emailField = new JTextField();
		emailField.setColumns(10);
		panel_7.add(emailField, texts[45]);
		
		JPanel panel_9 = new JPanel();
		panel_6.add(panel_9, texts[55]);
		panel_9.setLayout(new MigLayout(texts[57], texts[69], texts[68]));
		
		JPanel panel_11 = new JPanel();
		panel_9.add(panel_11, texts[42]);
		panel_11.setLayout(new MigLayout(texts[57], texts[54], texts[26]));
		
		JLabel lblNewLabel_2 = new JLabel(texts[25]);
		panel_11.add(lblNewLabel_2, texts[27]);
		
		JToggleButton tglbtnNewToggleButton_2 = new JToggleButton("");
		panel_11.add(tglbtnNewToggleButton_2, texts[8]);
		tglbtnNewToggleButton_2.setHorizontalTextPosition(SwingConstants.LEFT);
		tglbtnNewToggleButton_2.setHorizontalAlignment(SwingConstants.RIGHT);
		tglbtnNewToggleButton_2.setMargin(new Insets(0, 0, 0, 0));
		tglbtnNewToggleButton_2.setBorderPainted(false);
		tglbtnNewToggleButton_2.setFocusPainted(false);
		tglbtnNewToggleButton_2.setContentAreaFilled(false);
		tglbtnNewToggleButton_2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		tglbtnNewToggleButton_2.setIcon(IconLoader.loadIconFromParts(texts[70],texts[9],16));
		tglbtnNewToggleButton_2.setSelectedIcon(IconLoader.loadIconFromParts(texts[60],texts[53],16));
		
		codeField = new JTextField();
		panel_9.add(codeField, texts[43]);
		codeField.setColumns(10);
		
		JPanel panel_8 = new JPanel();
		panel_6.add(panel_8, texts[75]);
		panel_8.setLayout(new MigLayout(texts[57], texts[69], texts[51]));
		
		JPanel panel_10 = new JPanel();
		panel_8.add(panel_10, texts[42]);
		panel_10.setLayout(new MigLayout(texts[57], texts[36], texts[50]));
		
		JLabel lblNewLabel_3 = new JLabel(texts[32]);
		lblNewLabel_3.setHorizontalAlignment(SwingConstants.LEFT);
		panel_10.add(lblNewLabel_3, texts[15]);
		
		JToggleButton tglbtnNewToggleButton = new JToggleButton("");
		panel_10.add(tglbtnNewToggleButton, texts[46]);
		tglbtnNewToggleButton.setMargin(new Insets(0, 0, 0, 0));
		tglbtnNewToggleButton.setHorizontalTextPosition(SwingConstants.LEFT);
		tglbtnNewToggleButton.setHorizontalAlignment(SwingConstants.RIGHT);
		tglbtnNewToggleButton.setFocusPainted(false);
		tglbtnNewToggleButton.setContentAreaFilled(false);
		tglbtnNewToggleButton.setBorderPainted(false);
		tglbtnNewToggleButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
 	
		tglbtnNewToggleButton.setIcon(IconLoader.loadIconFromParts(texts[60], texts[48], 16));
		tglbtnNewToggleButton.setSelectedIcon(IconLoader.loadIconFromParts(texts[60], texts[3], 16));
		
		JTextArea textArea = new JTextArea();
		textArea.setText(texts[28]);
		textArea.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		panel_8.add(textArea, texts[43]);
		
		JPanel panel_12 = new JPanel();
		panel_6.add(panel_12, texts[30]);
		panel_12.setLayout(new MigLayout(texts[57], texts[69], texts[59]));
		
		JLabel lblNewLabel_4 = new JLabel(texts[71]);
		panel_12.add(lblNewLabel_4, texts[79]);
		
		searchField = new JTextField();
		searchField.setColumns(10);
		panel_12.add(searchField, texts[33]);
		
		JButton btnSearch = new JButton(texts[37]);
		panel_12.add(btnSearch, texts[34]);
		
		JPanel panel_4 = new JPanel();
		add(panel_4, texts[58]);
		panel_4.setLayout(new MigLayout("", texts[69], texts[16]));
		
		JLabel lblNewLabel_5 = new JLabel(texts[17]);
		panel_4.add(lblNewLabel_5, texts[22]);
		
		MapView mapView = new MapView(Messages.defaultText,false,Context3.POSITION3,AccessMode.ENABLED, null);
		panel_4.add(mapView, texts[43]);
		mapView.setPosition((Tuple3d) new Point3d(500480.123,600879.345,07000.678));
		JPanel panel_5 = new JPanel();
		add(panel_5, texts[72]);
		panel_5.setLayout(new MigLayout("", texts[82], texts[82]));
		
		JScrollPane scrollPane = new JScrollPane();
		panel_5.add(scrollPane, texts[42]);
		
		table = new JTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setBackground(SystemColor.controlLtHighlight);
		table.setBorder(null);
		table.setCellSelectionEnabled(true);
		table.setModel(new ResultTableModel(this,
			new Object[][] {
				{null, null, null, null, ""},
				{null, null, null, null, null},
				{null, null, null, null, null},
				{null, null, null, null, null},
			},
			new String[] {
				texts[77], texts[29],texts[56], texts[61], texts[49]
			}
		));
		table.getColumnModel().getColumn(0).setPreferredWidth(25);
		table.getColumnModel().getColumn(0).setMinWidth(25);
		table.getColumnModel().getColumn(0).setMaxWidth(25);
		table.getColumnModel().getColumn(1).setPreferredWidth(60);
		table.getColumnModel().getColumn(2).setPreferredWidth(150);
		table.getColumnModel().getColumn(2).setMinWidth(60);
		table.getColumnModel().getColumn(4).setResizable(false);
		table.getColumnModel().getColumn(4).setPreferredWidth(40);
		table.getColumnModel().getColumn(4).setMinWidth(25);
		table.getColumnModel().getColumn(4).setMaxWidth(40);
		scrollPane.setViewportView(table);
		
		JPanel panel_13 = new JPanel();
		add(panel_13, texts[6]);
		panel_13.setLayout(new MigLayout("", texts[76], texts[18]));
		
		JLabel lblNewLabel_6 = new JLabel(texts[21]);
		panel_13.add(lblNewLabel_6, texts[22]);
		
		JLabel label = new JLabel(texts[41]);
		panel_13.add(label, texts[80]);
		
		JLabel label_1 = new JLabel(texts[44]);
		panel_13.add(label_1, texts[66]);
		
		JLabel label_2 = new JLabel(texts[47]);
		panel_13.add(label_2, texts[10]);
		
		JLabel label_3 = new JLabel(texts[14]);
		panel_13.add(label_3, texts[19]);
		
		if(sss != null){
			Session.report("");
		}
		
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new LauncherTask());
	}

}
