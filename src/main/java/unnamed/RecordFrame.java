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

	private JPanel contentPanel;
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
		return store.getGroups();
	}

	public RecordFrame(String title, MainWindow mw, SceneNode sn) {
		store = null;
		storeInfo = null;
		recordMap = new HashMap<String, SceneNode>();
		buttonPanel = new JPanel();
		manager = mw;
		store = manager.getController();
		storeInfo = store.getScene();
		node = sn;
		if (node != null) {
			baseEntry = (Group4) node.getGroup();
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
					baseEntry.getCalendar().getTime(), false);
			endPicker = new DateTimeDialog(2,
					baseEntry.getCalendar().getTime(), false);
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
		this.addWindowFocusListener(new FocusHandler(this));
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
		checkBox.addActionListener(new CheckBoxListener2(this,datePanel));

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

		JButton enterEntry = new JButton(strings[51]);
		enterEntry.addActionListener(e -> {
			String description = descriptionField.getText();
			boolean useDate = checkBox.isSelected();
			Date startDate = startPicker.getDate();
			Date endDate = endPicker.getDate();
			long interval = endDate.getTime() - startDate.getTime();
			RecordItem item = new RecordItem((node.getControllers().size()+1) + "" , description, node.getCalendar()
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
		if (node.getControllers().size()>0) {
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
		String encoded = "";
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
			encoded = "";
			encodedLength = encoded.length();
			partLength = '\u0019';
			pos = -1;
			seed = 67;
			lastBlock = true;
		}
		strings = decoded;
	}
}
