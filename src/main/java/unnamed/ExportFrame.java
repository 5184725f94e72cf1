package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.Style;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXTable;

public class ExportFrame extends JFrame {
	
	private static final long serialVersionUID = -1385175209613859822L;
	
	public Style titleStyle;
	public Style headerStyle;
	public Style textStyle;
	
	private ListPanel2 dataPanel;
	private JPanel actionPanel;
	private JPanel checkBoxPanel;
	private JButton exportButton;
	public int dialogResult = JOptionPane.CANCEL_OPTION;
	public String selectedPath = "";
	
	ActionListener escapeListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			close();
		}
	};
	private JXTable table;
	private JScrollPane scrollPane;
	private ExportFrame frame;
	private JCheckBox[] columnBoxes;
			
	private final int defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE;
	
	private static final String[] STRINGS;
	
	// decodes the encrypted string table
	static {
		String[] decoded = new String[60];
		int count = 0;
		String blob = "^5\u000b!\r(c^5\u0005/\u0004>?\u0010,\u0016,\u0003.q\u00055\u0009.E(h\u00013\u0014459q\u00130\u0003n\u001a#w\u0005\u0018?\u0009.\u0019\u000e\u00129\n,J}0Ap\u00012\u0005:h\u00062=\u0008#\u000f!\u0005==\u0004%\u0006\u000779\u00074\u001f?u\r79\u00074\u001f?uJ\u0010\u0007\"\u000f!\u000b@hV`[y QmRp\u0012Q5\u0015`\u0004\"dQ=\u0008`\u000f)y\u00055\u0009.\u0001)\n\u001d3\u0001/99b\u00182\u0001\n\u0017.\u0007-\u000f\u000e\u007f\u001d3\u0014\u0012>*\u00032\u001d?y\u00059F4\u0002(0\u00175\n%\u0010\u00065\u0008$\u0005:T\u0014?\u00092\u000b9y\u001e2\u0003\u001e:\u0000\u0004_?\u00156\u000b*;\u0014/\u001dav\u00180\n\u001d\u000e\u00129\n,J}0Bp\u00012\u0005:h\u000c4$\u0016/\u001890\u0014.\u0014/\u0018/\u00123\u000bn\u00009q\u0005(\u0009/D=|\u0010:H!\u00068}\u00182\u000f5\u0007cQ\u001d)\u000b)\u0004$e\u001c\u0010\u0009/\u0001\u000c~\u0015\u001a\u0003%\u0006\u0006\u0012=\u0008#\u000f!\u0005\u0018?\u0009.\u0019\u000f\u0013=\u0005+\r?\u007f\u00042\u0002\u0003\u0005!\u007f\u0003\u0009\u0004/\u00032D%\u007f\u001c9\u0004\\?\u00156\u0018?3F#\u0002(s\u001a|\u0004/\u0012mv\u001e.F#\u0005!e\u001c2F\u0010\u00059\u001e4+#d\u0018\u001d\n)\u000b>y\u001f;\u0008*;\u0014/\u001d\u0010K,\u0008\u00129\n,J|0A\u0013Q?\u0007.\u0004\"dQ>\u0003`\u001d?y\u0005(\u0003.D\u0005\u00182\u0015`Z\u0002\u001e2\u0018\u00029\n%\u00099y\u001e2$!\u0009&w\u00033\u0013.\u000e\u000e\u007f\u001d3\u0014\u0004*\u0001=\u001d\u0008\u00129\n,J}0A\u0008\u00182\u0015%\u001e>0A\u0010?3F4\u000b/|\u0014|\u0005/\u00068}\u001f|\u000e\u00129\n,J|0Ap\u00012\u0005:h\u0006\u0014$\u0016/\u00189\u0001\u2762\u000e\u00129\n,J}0@p\u00012\u0005:h\u000b@dV`X} QnUp\u00064$\u0016/\u00189\u0004\u00175\n%\u0009%4\u0003`\u000c$|\u0014|,$/\u0007'\u000fw04$\u0016/\u00189V\u0003=\u000b%J`s\u0002*F|\u000c$|\u0014bF\u001b/\u0009Y%\u0015)\u000eJc>_\u0001\u00162=\u0008.\u000590\u0006.\u000f4\u000fmd\u00199F&\u0003!uQ\u0015\u0014$\u0016/\u00189>\u00179\u00074\u001f?u\u0002r\u0012)\u001e!u\u0011=5\u0005%\u0004>u\u0015|\u0000%\u000b9e\u00039\u0015\u000bChV`Xy QnRp\u0002*\u0001\u0011*\u0001=\u001d1*b\u001e+J&\u0003!|,\u0007;";
		int blobLength = blob.length();
		char partLength = '*';
		int key = 111;
		int offset = -1;
		boolean lastBlob = false;
		while (true) {
			offset++;
			String part = blob.substring(offset, offset + partLength);
			char[] chars = part.toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 30;
					break;
				case 1:
					mask = 51;
					break;
				case 2:
					mask = 9;
					break;
				case 3:
					mask = 47;
					break;
				case 4:
					mask = 5;
					break;
				case 5:
					mask = 34;
					break;
				default:
					mask = 127;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += partLength;
			if (offset < blobLength) {
				partLength = blob.charAt(offset);
				continue;
			}
			if (lastBlob) {
				break;
			}
			blob = "\r=\u00109\u001f<k%%\u00077\u0007!\u00082'\u001b6\u00060z4\u0008\u000f!\u001f,\u0007'm\u001a\u0019/!\u001f,\u0007'mI0\u001f:\u001e0(\u001e6\u0017,\u00060fI0\u0011x\u0006\n%\u0010;\u00179\u001e=,\u001bx\u0014<d\u000cd\u001b \u001b&|\u001aj^\u0017\u00040z\u001e6\u0017,\u0017ua\u001d{\r\n!\u00124Re([h\u0019*\u001d\"\u0006--\u001f4\u001d2";
			blobLength = blob.length();
			partLength = '\r';
			key = 119;
			offset = -1;
			lastBlob = true;
		}
		STRINGS = decoded;
	}
	
	public ExportFrame() {
		
		setDefaultCloseOperation(defaultCloseOperation);
		frame = this;
		
		// register the escape key to close the frame.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				ExportFrame.class.getResource(STRINGS[0])));
		addWindowListener(new ExportFrameCloseListener(this));
		
		setTitle(STRINGS[48]);
		setSize(888, 795);			
		getContentPane().setLayout(new MigLayout("", STRINGS[16], STRINGS[51]));
		
		dataPanel = new ListPanel2();	
		getContentPane().add(dataPanel, STRINGS[2]);	
		
		checkBoxPanel = new JPanel();
		checkBoxPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		getContentPane().add(checkBoxPanel, STRINGS[40]);
		checkBoxPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, STRINGS[58]);

		table = new JXTable();

		scrollPane.setViewportView(table);
		
		actionPanel = new JPanel();
		actionPanel.setBorder(null);
		getContentPane().add(actionPanel, STRINGS[17]);
		actionPanel.setLayout(new MigLayout(STRINGS[35], STRINGS[27], STRINGS[50]));
			
		// container for some action buttons
		JPanel panel = new JPanel();
		actionPanel.add(panel, STRINGS[28]);
		panel.setLayout(new MigLayout(STRINGS[30], STRINGS[33], STRINGS[53]));
		
		// -------------------------------------------------
		// cancel button
		JButton cancelButton = new JButton(STRINGS[3]);
		cancelButton.setActionCommand(STRINGS[20]);
		cancelButton.setIcon(IconLoader.loadIconFromParts(STRINGS[21], STRINGS[56], 16));
		cancelButton.addActionListener(new ActionListener() {				
			public void actionPerformed(ActionEvent light) {
				close();
			}
		});
		panel.add(cancelButton, STRINGS[34]);

		// -------------------------------------------------
		// export button
		exportButton = new JButton(STRINGS[42]);
		exportButton.setFont(new Font(STRINGS[59], Font.BOLD, 11));
		exportButton.setActionCommand(STRINGS[38]);
		exportButton.setIcon(IconLoader.loadIconFromParts(STRINGS[1], STRINGS[43], 16));	
		exportButton.addActionListener(new ActionListener() {				
			public void actionPerformed(ActionEvent light) {
				exportTableAction();				}
		});
		getRootPane().setDefaultButton(exportButton);
		panel.add(exportButton, STRINGS[37]);
	}
	final void rebuildTable() {
		
		Session[] sessions = AppContext4.getSessions();
		
		DefaultTableModel model = new DefaultTableModel();
		
		columnBoxes = new JCheckBox[CardFormat.values().length +2];
		
		int cc = 0;
		
		model.addColumn(STRINGS[5]);
		cc++;
		model.addColumn(STRINGS[4]);
		String [] columns = new String[CardFormat.values().length + 2];
		
		CardFormat[] defaultLevels = { CardFormat.DISCOVERPLUS, CardFormat.STANDARD, CardFormat.EXPERT, CardFormat.EDFAVANCEE };
		for (CardFormat card: CardFormat.values()) {
			cc++;
			boolean selected = false;
			for (CardFormat selectedLevel: defaultLevels) {
				if (card.equals(selectedLevel)) {
					selected = true;
				}
			}
			columnBoxes[cc] = new JCheckBox(card.getLabel());
			columnBoxes[cc].setSelected(selected);
			columnBoxes[cc].addActionListener(new ColumnToggleListener(this, cc));
			checkBoxPanel.add(columnBoxes[cc]);
			
			model.addColumn(card.getLabel());
		}
		
		for (ExportFormat2 format: ExportFormat2.values()) {
			int counter = -1;
			counter++;
			columns[counter] = format.getPrefix();
			counter++;
			columns[counter] = format.getSuffix();

			for (CardFormat card: CardFormat.values()) {
				LevelValidator.validate(card);
				if (card.equals(CardFormat.EXPERT) && format == ExportFormat2.ExportFormat_STEP) {
					System.out.println(true);
				}
				counter++;
				columns[counter] = (format.isSelectedByDefault()) ? STRINGS[39]:"";
			}							
			model.addRow(columns);
		}
		table.setModel(model);

		// set column size
		TableColumn column1 = table.getColumnModel().getColumn(0);
		column1.setMinWidth (100);
		column1.setMaxWidth (200);
		column1.setPreferredWidth(150);

		TableColumn column2 = table.getColumnModel().getColumn(1);
		column2.setMinWidth (150);
		column2.setMaxWidth (250);
		column2.setPreferredWidth(200);
		
		for (int k = 2; k< CardFormat.values().length + 2; k++) {
			setColumnWidths(k, 70, 100);
		}
		
		exportButton.setEnabled(true);

		frame.validate();
		frame.toFront();

	}
	
	void setColumnWidths(int column, int width, int maxWidth) {
		
		if (columnBoxes[column] == null) {
			System.err.println(STRINGS[25] + column);
			return;
		}
		
		if (column > table.getColumnModel().getColumnCount()) 
		{
			System.err.println(STRINGS[36] + column);
			return;
		}
		
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		if (!columnBoxes[column].isSelected()) {
			width = 0;
			maxWidth = 0;
		}		
		tableColumn.setMinWidth (width);
		tableColumn.setMaxWidth (maxWidth);
		tableColumn.setPreferredWidth(width);
		frame.validate();
	}
	private void refreshColumn(int column, boolean enable) {
		
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		columnBoxes[column].isSelected();
		
		frame.validate();
	}
	
	private void exportTableAction () {
		
		boolean exportDone = exportCsv();
		
	}
	
    final void close() {
		dialogResult = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}
    
    public static void writeColumnsFile(String filePath, ArrayList<String> columns) throws FileNotFoundException, IllegalArgumentException {
    			
		
		File file = new File(filePath);
		
		Session[] sessions = AppContext4.getSessions();
		
		
		try (
			PrintWriter printWriter = new PrintWriter(file);
		) {
			
			CardFormat[] csvLevels = new CardFormat[CardFormat.values().length];
			int columnsCnt = 0;
			int checkedCount = 0;
			
			// Create the custom columns
			if (!columns.isEmpty()) {
                for (String column: columns) {
                	for (CardFormat card: CardFormat.values()) {
                		if (column.equals(card.getLabel())
                				) {
                			csvLevels[columnsCnt] = card;
                			columnsCnt++;
                			break;
                		}
                	}
                	// every requested column must match a card format
                	checkedCount++;
                	if (checkedCount != columnsCnt) {
                		throw new IllegalArgumentException(column + STRINGS[8]);
                	}
                }
			}
			
			// Create the standard columns
            if (columnsCnt ==0 ) {
				csvLevels = CardFormat.values();
			}
			
			StringBuilder export = new StringBuilder(STRINGS[6]);
			String sep = ";";
			for (CardFormat card: csvLevels) {
				if (card == null) {
					break;
				}
				export.append(sep).append(card.getLabel());
			}
			export.append(sep);
			printWriter.println(export.toString());
	
		
			for (ExportFormat2 format: ExportFormat2.values()) {
				export = new StringBuilder("");
				export.append(format.getPrefix()).append(sep).append(format.getSuffix());
				
				for (CardFormat card: csvLevels) {
					if (card == null) {
						break;
					}
					LevelValidator.validate(card);
					String all = (format.isSelectedByDefault()) ? STRINGS[9]:"";
					
					export.append(sep).append(all);
				}
				export.append(sep);
				printWriter.println(export.toString());
			}
		}
		
	}
	public static void main(String[] args) {
		
		Session[] sessions = AppContext4.getSessions();
		
		// parse parameters
		if (args.length > 0) {
			if (args[0].equals(STRINGS[24])) {
				// check the file name is given
				if (args.length < 2) {
					throw new IllegalArgumentException(
						STRINGS[45]
					);
				}
				
				String filePath = args[1];
				ArrayList<String> columns = new ArrayList<String>();
				
				// create the list of columns
                for (int column = 0; column < args.length - 2; column++) {
					if (!columns.contains(args[column +2].toUpperCase())) {
						columns.add(args[column+2].toUpperCase());
					}
				}
																
				try {
					writeColumnsFile(filePath, columns);
					System.out.println(STRINGS[55]+filePath);
				} catch (FileNotFoundException e) {
					System.err.println(STRINGS[46]+filePath);
				} catch (IllegalArgumentException e) {
					System.err.println(e.getMessage());
				}
				return;
		    }
		}
		
		Properties props = new Properties();
		props.put(STRINGS[10], "");
		props.put(STRINGS[13], STRINGS[14]);
		props.put(STRINGS[26], STRINGS[31]);
		props.put(STRINGS[52], STRINGS[31]);
		props.put(STRINGS[22], STRINGS[49]);
		props.put(STRINGS[32], STRINGS[41]);
		props.put(STRINGS[11], STRINGS[7]);
		try {
		    AluminiumLookAndFeel.setTheme(props);
		    UIManager.setLookAndFeel(STRINGS[19]);
		} catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));			
		}
		// Launch the application
		EventQueue.invokeLater(new AppStarter());
	}
		
	private File chooseFile(Path baseDir, String fileName, String extension) { 
		File defaultFile = baseDir.resolve(fileName + extension).toFile();
		File file = null;
		FileChooser fc = new FileChooser(baseDir.toFile());  
		fc.setDialogTitle(Messages.get(STRINGS[47]));
		fc.setMultiSelectionEnabled(false);      
		fc.setAcceptAllFileFilterUsed(false); 
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setDialogType(FileChooser.SAVE_DIALOG); 
		
		fc.setSelectedFile(defaultFile);
		int action = fc.showOpenDialog(this);
		
		if (action == FileChooser.APPROVE_OPTION)
		{      
			file = fc.getSelectedFile();
			// append the extension if it was not provided
			if (!FilenameUtils.getExtension(file.getName()).equalsIgnoreCase(FilenameUtils.getExtension(extension))) {
				file = new File(file + extension);
			}
		}
		return file;
	}	

	private boolean exportCsv() {
    		
		String today = System.getProperty(STRINGS[23]);
		
		Session[] sessions = AppContext4.getSessions();
		
		// Open file chooser to select destination
		Path baseDir = Paths.get(today);
		String filename = STRINGS[54];
		final String fileExtension = STRINGS[15];
		File f = chooseFile(baseDir, filename, fileExtension);
		if (f == null) {
			return false;
		}
		boolean ready = true;
						
		// check the file
		if (f.exists()) {
			// Warn user it will be deleted this file
			int warningSelected = JOptionPane.showConfirmDialog(
				this, STRINGS[57], 
				STRINGS[12] ,
				JOptionPane.OK_CANCEL_OPTION);
			if (warningSelected != JOptionPane.OK_OPTION) {
				return false;
			}
			try {
				ready = f.delete();
			} catch (Exception e) {
				ready = false;
			}
			
		}
		if (! ready) {
			// tell the user the file cannot be written
			JOptionPane.showMessageDialog(
				this, STRINGS[44]
				.concat(filename)
				.concat(STRINGS[29])
				, STRINGS[18] ,
				JOptionPane.ERROR_MESSAGE);
			
			return false;
			
		}

		try {
			FileWriter fstream = new FileWriter(f, false);
			PrintWriter pw = new PrintWriter(fstream);
		
			int rows = table.getRowCount();
			int columns = table.getColumnCount();
			Object[] columnData = new Object[table.getColumnCount()];
			Object[] rowData = new Object[table.getRowCount()];

			StringBuilder builder = new StringBuilder();
			String sep = ";";
	
			//=====================================
			// Build column headers
			//=====================================
			for (int column=0; column < columns; ++column)
			{
				String stringData = table.getColumnName(column);
				builder.append(stringData).append(sep);
			}

			pw.println(builder.toString());
			//=====================================
			// Build column data
			//=====================================
			for (int row=0; row < rows; ++row)
			{
				builder = new StringBuilder();
				for (int column=0; column < columns; ++column)
				{
					String stringData = (String) table.getValueAt(row, column);
					builder.append(stringData).append(sep);
				}
				pw.println(builder.toString());
			}
			pw.close();
			fstream.close();
		} catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));
			return false;
		}
		return true;	
    }
}
