package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class RecordFrame extends JFrame implements KeyFilter, MouseListener {

	protected JPanel contentPanel;
	private JTextField inputField;
	protected JTable table;
	protected Context7 store;
	protected Scene storeInfo;
	protected DefaultTableModel tableModel;
	protected MainWindow manager;
	protected Group4 baseEntry;
	protected SceneNode node;
	protected HashMap<String, SceneNode> recordMap;
	protected JComboBox comboBox;
	protected JTextField nameInput;
	protected DateTimeDialog startPicker;
	protected DateTimeDialog endPicker;
	protected JTextField descriptionField;
	protected JPanel buttonPanel;
	protected JPanel leftPanel;
	protected JPanel rightPanel;
	protected JPanel tablePanel;
	protected JScrollPane tableScroll;
	protected JPanel mainPanel;
	private JScrollPane scrollPane;
	protected JCheckBox checkBox;

	public static void main(String[] args) {
		EventQueue.invokeLater(new MainLauncher());
	}

	public Context7 getStore() {
		return store;
	}

	public void setStore(Context7 store) {
		this.store = store;
	}
	
	public HashMap<String, SceneNode> getRecordMap() {
		return recordMap;
	}
	
	public ArrayList<Group4> getItems() {
		return store.getEntryGroups();
	}

	public RecordFrame(String title, MainWindow mw, SceneNode sn) {
		store = null;
		storeInfo = null;
		recordMap = new HashMap<String, SceneNode>();
		buttonPanel = new JPanel();
		manager = mw;
		store = manager.getController();
		storeInfo = store.getFocusHandler();
		node = sn;
		if (node != null) {
			baseEntry = (Group4) node.getOwner();
		}
		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);

		// Create a new content pane for main and buttons
		this.contentPanel = new JPanel();
		this.scrollPane = new JScrollPane(this.contentPanel);
		this.setContentPane(this.scrollPane);

		this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel
				.setLayout(new MigLayout("", strings[52], strings[67]));
		// Create the start and end date pickers
		if (baseEntry != null) {
			startPicker = new DateTimeDialog(2,
					baseEntry.getStartCalendar().getTime(), false);
			endPicker = new DateTimeDialog(2,
					baseEntry.getStartCalendar().getTime(), false);
		} else {
			startPicker = new DateTimeDialog(2, false);
			endPicker = new DateTimeDialog(2, false);
		}
		// -------------------MAIN PANEL---------------------------
		mainPanel = new JPanel();
		this.contentPanel.add(mainPanel, strings[57]);
		mainPanel.setLayout(new MigLayout("", strings[52], strings[12]));
		// Name/info
		leftPanel = new JPanel();
		leftPanel.setLayout(new MigLayout("", strings[52], strings[12]));
		leftPanel.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[29], TitledBorder.CENTER, TitledBorder.TOP,
				null, null));
		mainPanel.add(leftPanel, strings[68]);
		// Record options
		rightPanel = new JPanel();
		rightPanel.setLayout(new MigLayout("", strings[52], strings[12]));
		rightPanel.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[17], TitledBorder.CENTER, TitledBorder.TOP,
				null, null));
		mainPanel.add(rightPanel, strings[35]);
		// Record table
		tablePanel = new JPanel();
		tablePanel.setLayout(new MigLayout("", strings[52], strings[12]));
		tablePanel.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[31], TitledBorder.CENTER, TitledBorder.TOP,
				null, null));
		tableScroll = new JScrollPane();
		tablePanel.add(tableScroll, strings[68]);
		mainPanel.add(tablePanel, strings[8]);
		// -------------------BUTTON PANEL-------------------------
		buttonPanel.setLayout(new MigLayout("", strings[42], strings[15]));
		contentPanel.add(buttonPanel, strings[72]);
		// -------------------------------------------------------
		this.addWindowFocusListener(new RecordFocusListener(this));
		this.validate();
		this.repaint(50);
	}

	public void buildUi() {
		buildPanels();
		buildFooter();
	}

	protected void buildPanels() {
		buildNameSection();
		buildOptionsSection();
		buildTable();
	}

	protected void buildNameSection() {
		JLabel nameLabel = new JLabel(strings[56]);
		this.leftPanel.add(nameLabel, strings[66]);
		nameInput = new JTextField();
		nameInput.setText( (node != null) ? node.getTargetName() : "" );
		leftPanel.add(nameInput, strings[13]);
		nameInput.setColumns(10);
	}

	protected void buildOptionsSection() {
		JLabel descLabel = new JLabel(strings[7]);
		rightPanel.add(descLabel, strings[49]);
		descriptionField = new JTextField();
		descriptionField.setText("");
		rightPanel.add(descriptionField, strings[54]);
		descriptionField.setColumns(10);
		JPanel datePanel = new JPanel();
		datePanel.setLayout(new MigLayout("", strings[1], strings[21]));

		JLabel catLabel = new JLabel(strings[24]);
		rightPanel.add(catLabel, strings[5]);
		checkBox = new JCheckBox(strings[33], true);
		rightPanel.add(checkBox, strings[60]);
		checkBox.addActionListener(new DatesCheckListener(this,datePanel));

		JButton chooseStart = new JButton(strings[23]);
		chooseStart.addActionListener(e -> {
			startPicker.setVisible(true);
		});
		datePanel.add(chooseStart, strings[37]);

		JButton chooseStop = new JButton(strings[38]);
		chooseStop.addActionListener(e -> {
			endPicker.setVisible(true);
		});
		datePanel.add(chooseStop, strings[28]);
		rightPanel.add(datePanel, strings[60]);

		JButton enterEntry = new JButton(strings[51]);
		enterEntry.addActionListener(e -> {
			String description = descriptionField.getText();
			boolean useDate = checkBox.isSelected();
			Date startDate = startPicker.getDate();
			Date endDate = endPicker.getDate();
			long interval = endDate.getTime() - startDate.getTime();
			RecordItem item = new RecordItem((node.getControllers().size()+1) + "" , description, node.getStartCalendar()
					.getTimeInMillis(), useDate, startDate.getTime(),
					endDate.getTime());
			// Store the record and show it in the table
			node.getControllers().add(item);
			tableModel.addRow(new Object[] { item.getId(), item.getDescription(),
					FormUtils.formatDuration(item.getDuration()),
					DateUtil.format(new Date(item.getStartTime()), strings[50]),
					DateUtil.format(new Date(item.getEndTime()), strings[50]) });
		});
		rightPanel.add(
				enterEntry, strings[70]);
		JSeparator separator = new JSeparator();
		rightPanel.add(separator,strings[11]);
		JSeparator separator_1 = new JSeparator();
		rightPanel.add(separator_1,strings[30]);
	}

	protected void buildTable() {
		Object[] headers = createTableHeaders();
		tableModel = new RecordTableModel(this, null, headers);
		fillTable();
		table = new RecordTable(this, tableModel);
		tableScroll.setViewportView( table );
		addTableListener();
	}

	protected void addTableListener() {
		table.addMouseListener(new TableMouseListener2(this));
	}
	protected void fillTable() {
		if (node != null && node.getControllers().size()>0) {
			for(RecordItem ri: node.getControllers()) {
				tableModel.addRow(new Object[] { ri.getId(), ri.getDescription(),
				FormUtils.formatDuration(ri.getDuration()),
				DateUtil.format(new Date(ri.getStartTime()), strings[59]),
				DateUtil.format(new Date(ri.getEndTime()), strings[50]) });
			}
		} 
	}
	protected Object[] createTableHeaders() {
		Object[] headers = new Object[5];
		headers[0] = strings[19];
		headers[1] = strings[3];
		headers[2] = strings[4];
		headers[3] = strings[48];
		headers[4] = strings[46];
		return headers;
	}

	protected void buildFooter() {
		this.contentPanel.add(buttonPanel, strings[44]);
		buildFooterButtons();
		buildAddButton();
	}

	protected void buildFooterButtons() {
		JButton okBtn = new JButton(strings[63]);
		okBtn.addActionListener(e -> {
			setVisible(false);
		});
		buttonPanel.add(okBtn, strings[71]);
		JButton cancelBtn = new JButton(strings[47]);
		cancelBtn.addActionListener(e -> {
			setVisible(false);
		});
		buttonPanel.add(cancelBtn, strings[64]);
	}

	private void buildAddButton() {
		String name = "";
		String icon = "";
		int size = 32;
		String toolTipText = strings[58];
		String iconPath = strings[0];
		String toolTip = toolTipText;
		String menuLabel = toolTipText;
		String keyStroke = toolTipText;
		String shortTip = toolTipText;
		String iconName = null;
		EmptyAction beginReview = new EmptyAction(this, "");
		// Help popup
		Messages popup = new Messages(null, getHelpText());
		JButton helpButton = ButtonFactory.createButton(null, toolTip, menuLabel,
				keyStroke, shortTip, iconPath, iconName, beginReview, popup, size);
		helpButton.setSelected(false);
		// Add
		buttonPanel.add(helpButton, strings[32]);
	}

	public String getHelpText() {
		String heading = strings[45];
		String help = strings[14];
		help += strings[39];

		if (heading != null) {
			help += strings[43] + heading + strings[53];
		}
		help += strings[65];
		help += strings[41];
		help += strings[62];
		help += strings[6];
		help += strings[55];
		help += strings[20];
		help += strings[26];
		help += strings[16];
		help += strings[25];
		help += strings[10];
		help += strings[69];
		help += strings[16];
		help += strings[36];
		help += strings[61];
		help += strings[2];
		help += strings[16];
		help += strings[9];
		help += strings[40];
		help += strings[16];
		help += strings[34];
		help += strings[18];
		help += strings[16];
		help += strings[22];
		help += strings[27];
		return help;
	}

	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		int key = e.getKeyCode();
		boolean k;
		switch (key) {
		case KeyEvent.VK_CONTROL:
			k = true;
			break;
		default:
			k = true;
		}
		return k;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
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

	private static boolean debugMode;

	public static void setDebugMode(boolean debugMode) {
		RecordFrame.debugMode = debugMode;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static boolean isNotDebug() {
		if (isDebugMode() == false)
			return true;
		return false;
	}

	private static final String[] strings;

	// Decodes the string table from two length-prefixed blocks
	static {
		String[] decoded = new String[73];
		int count = 0;
		setDebugMode(true);
		String encoded = "`l1BJ~!lv8^X</z ,IZ>8mi,MT4e\u0004RR\u0005q\r}`~XQ4j}n<@\\\u007f\u000bMj-OK8:}f1B\u0008Mz,MM8%g\u0008jj2@\u0019aj;\u0010Ln=D\u0019#/j`,H\u00199+z/\u000cMj-OK8:}f1B\u0003\rjj2@\u0019aj;#9^V&\u0014Z{?^M\u007fd'/?B]q\u000fgkp\u0002\u0017q\u0017}g;\u000cW0'l/1J\u0019%\"l/0C]4mz/\u000ejj2@\u0019aj=#9^V&2\u0002RR\u000ejj2@\u0019aj8#9^V&2\u00065g*AUo\u0002RR\u00045m,\u0012\u0006[j=CK5\u0012jc1_\\\"j}g;\u000cN8$m`)\u0002\u0002@k";
		int encodedLength = encoded.length();
		char partLength = '\u001c';
		int pos = -1;
		int seed = 99;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = encoded.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 106;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 61;
					break;
				case 3:
					key = 79;
					break;
				case 4:
					key = 90;
					break;
				case 5:
					key = 50;
					break;
				default:
					key = 41;
					break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < encodedLength) {
				partLength = encoded.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			encoded = "HA\u001a 9\u0018\u000c\u0009z\ri9\u0015\u000b]J\r,p\u0002JFAR,\u0002rr\u0007jN\u0010o|\u001dJ\u0008z[\u001f~m_D\u0007\u0006mN\nijK\u0006gN\u0013i#Q\u0013H\u000f\rxx\u0003\u001e\u0009N\u0010h9\u0010\u0004\u0009J\u0010h7\u001cJC\u0011\u007f|\u0002J@[^xv\u001eD\u0015\u0000\u001cc}\u0008T\u0015\u0000\u0016xt\u001dT\u0008JJ\u0012`9@J\u0019\u0004gN\u0013i\u000eJJ\u0012`9AJ\u001f\u0003\u0019~v\u0006\u0012\u0007{J\u001dck\u0015\u0019\u0008JJ\u0012`9AJ\u0019\u0009|\\\u001b,}\u0010\u001eL\\\u0003fd^\rJJ\u0012`9AJ\u0018\u0003\u0019~v\u0006\nhK\u001a,|\u001f\u001e[V^\u0008JJ\u0012`9AJ\u0019\u0006lA\u001a\"7_\u0006\u0015M\u0011h`O\u0011JG\u0011cj\u0014J]G\u001b,}\u0010\u001eL\\P\u0014^G\u001fx9\u0019\u000bY_\u001bb|\u0015J]@^emQ\u000crr%kk\u001e\u001dtt#WD\u0003\u0015M@\u000eJJ\u0012`9AJ\u0018\u0003\u0019~v\u0006\u0012\u0007{J\u001dck\u0015\u0019\u0003lA\u001a\u0006jN\u0010o|\u001d\u0005z[\u001f~m\u0008JJ\u0012`9AJ\u0019\u0013MKPAT_\u0013PV\u0007,Q9PDBD\u007fj\u0009hK\u001a,|\u001f\u001e[V\u0006rH\u000ccn,\u0008\u0015\u0000\u001c2%\u0013\u0018\u0017\u000eJJ\u0012`9AJ\u0018\u0003\u0019~v\u0006\u0012\u000eH\u000f\u001aij\u0012\u0018@_\nev\u001fJ\u0005gN\u0013i#\rJJ\u0012`9AJ\u0019\u0003\u0019~v\u0006\u0004AJ\u0012|\u0013MKPAT_\u0013PV\u0007,Q9PDBD\u007fj\u0008JJ\u0012`9AJ\u001a\u000eHK\u001a\u007f9\u0010J[J\u001dck\u0015J\nHA\u001a,n\u0019\u000fG\u0001^\u0002fd\u0008JJ\u0012`9BJ\u0019\u0019}G\u001b,k\u0014\u0009F]\u001a\u007f9\u001e\u000c\u0009[\u0016i9\u001f\u0005MJD,\u0008JJ\u0012`9AJ\u0019\u0008rH\u000ccn,1t\rJJ\u0012`9AJ\u0019\u0003\u0019~v\u0006\u0007]N\u000ck|\u0005D\u0008JJ\u0012`9AJ\u001c\u0008JJ\u0012`9CJ\u0019\u000eJJ\u0012`9AJ\u0018\u0003\u0019~v\u0006\u0012";
			encodedLength = encoded.length();
			partLength = '\u0019';
			pos = -1;
			seed = 67;
			lastBlock = true;
		}
		strings = decoded;
	}
}
