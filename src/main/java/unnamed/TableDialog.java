package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class TableDialog extends JFrame implements KeyFilter, MouseListener {
	private JPanel panel;
	private JTextField searchField;
	private JTable table;
	private Context7 store = null;
	private Route group = null;
	private DefaultTableModel tableModel;
	private HashMap<String, Item3> items = new HashMap<String, Item3>();
	private HashMap<String, Route> groups = new HashMap<String, Route>();
	private static int[] holder = new int[1];

	private static final String[] strings;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new TableDialogLauncher());
	}

	public Context7 getStore() {
		return store;
	}

	public void setStore(Context7 store) {
		this.store = store;
	}

	public HashMap<String, Item3> getItems() {
		return items;
	}

	public HashMap<String, Route> getGroups() {
		return groups;
	}

	public ArrayList<Group4> getRecords() {
		return store.getEntryGroups();
	}

	public TableDialog(Context7 helper, Route selected) {
		int[] holderState = getHolder();
		setTitle(strings[18]);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		panel = new JPanel();
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));

		setContentPane(panel);
		panel.setLayout(new MigLayout("", strings[3],
				strings[14]));
		addWindowFocusListener(new DetailFocusListener(this, helper));
		{
			JPanel panel_1 = new JPanel();
			panel.add(panel_1, strings[19]);
			panel_1.setLayout(new MigLayout("", strings[5],
					strings[16]));

			store = helper;
			group = selected;
			{
				JLabel configLabel = new JLabel(group.getName());
				panel_1.add(configLabel, strings[10]);
			}
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			panel.add(scrollPane, strings[7]);
			panel.setBorder(new TitledBorder(new EtchedBorder(
					EtchedBorder.LOWERED, Color.DARK_GRAY, null), "",
					TitledBorder.CENTER, TitledBorder.TOP, null, null));
			Object[] columnNames = { strings[8], strings[4],
					strings[1], strings[0], strings[22],
					strings[17], strings[15],
					strings[6] };
			tableModel = new RouteTableModel(this, null, columnNames);
			table = new RouteTable(this, tableModel);
			for (Account r : group.getAccounts()) {
				int rowId = r.getId();
				double x = r.getPosition().x;
				double y = r.getPosition().y;
				double z = r.getPosition().z;
				double o = r.getAngle() * 180.0 / Math.PI;
				String v = r.getName();
				long duration = r.getDuration();
				String c = r.getNote();
				Object[] rowData = { rowId, x, y, z, o, v,
						FormUtils.formatDuration(duration), c };
				tableModel.addRow(rowData);
			}
			scrollPane.setViewportView(table);
			table.addMouseListener(new IdleMouseListener(this));

			JPanel panel_2 = new JPanel();
			panel.add(panel_2, strings[11]);
			{
				JButton btnNewButton = new JButton(strings[9]);
				btnNewButton
						.addActionListener(event -> setVisible(false));
				panel_2.setLayout(new MigLayout("", strings[12],
						strings[2]));
				panel_2.add(btnNewButton, strings[21]);
			}
			{
				JButton btnNewButton = new JButton(strings[20]);
				btnNewButton
						.addActionListener(event -> setVisible(false));
				panel_2.add(btnNewButton, strings[13]);
			}
		}
	}

	@Override
	public boolean handleKeyEvent(KeyEvent arg0) {
		switch (arg0.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			return true;
		}
		return true;
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {

	}

	@Override
	public void mouseEntered(MouseEvent arg0) {

	}

	@Override
	public void mouseExited(MouseEvent arg0) {

	}

	@Override
	public void mousePressed(MouseEvent arg0) {

	}

	@Override
	public void mouseReleased(MouseEvent arg0) {

	}

	public static void setHolder(int[] holder) {
		TableDialog.holder = holder;
	}

	public static int[] getHolder() {
		return holder;
	}

	static {
		// Decodes the packed string table in two sections; the first chunk
		// length of a section is fixed, later chunks are preceded by their
		// length, and each char is XOR-masked with the section key and a
		// rotating seven-entry mask.
		int[] mask = { 13, 13, 53, 123, 56, 90, 7 };
		String[] values = new String[23];
		int count = 0;
		String packed = "q\u000b;4p\\LN_a8mU\rr\u000b;4p\\LN_a8mU\u0002pv\u000bpLa2iPGBG\u007f\u0000\rs\u000b;4p\\LN_a8mU\u0006pLa2i!\u000bxNp2p\u0018\u0001EJ~8\u0012HN\u007f1>L\u0001\u001a\u0007t/q\u000b\r[^`5\u0002bo\u0005hG|.{\u0008HN\u007f1>L\u0001\u001b\u000eHN\u007f1>L\u0001\u0019\u0007t/q\u000bY\npLa2i!zvpN\u0008HN\u007f1>N\u0001\u001b\npvH:l\u0013VvpN\u0008o^a<j\u0015NE\u0002pv\u0003\u007fJt\u0009|Jj-q\u0015O_X";
		int packedLength = packed.length();
		char chunkLength = '\r';
		int key = 38;
		boolean lastSection = false;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength)
					.toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			values[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastSection) {
				break;
			}
			packed = "\u0016\u0010!o`\u0012_EY*q/U\u0007Y\u0014!j'L\u0006U\u0001\"s\u0002:>\u0008\u0016\u0010!o`\u0013_E\u00054\u001b*o%";
			packedLength = packed.length();
			chunkLength = '\u0019';
			key = 120;
			lastSection = true;
			position = -1;
		}
		strings = values;
	}

}
