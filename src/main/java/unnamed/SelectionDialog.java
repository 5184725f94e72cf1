package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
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

public class SelectionDialog extends JFrame implements KeyFilter, MouseListener {

	private JPanel contentPanel;
	DefaultTableModel tableModel;
	JTable table;
	Context7 context = null;
	private SceneNode node = null;
	Group4 group = null;
	ArrayList<SceneNode> nodes = new ArrayList<SceneNode>();
	private HashMap<String, SceneNode> nodesHashMap = new HashMap<String, SceneNode>();
	private static final String[] STRINGS;

	// Decodes the string table used by this frame.
	static {
		String[] table = new String[69];
		int count = 0;
		String encoded = "ysFm\u0004V\u0003\u001ev\n\u000eCzP\"\u0003y4Qg\u0014C\u0017oq\u0016v|Q\"\u001fb?Ig\u0014c\u0001nqCdDn\u001an5\u0002\u0008AqXnS;q\u0012\rAqXnS;q\u00128Sp\u001c|\u000cyIo_(l#MciY.\u0005nuVg\u001f\u0007auZa\u0016gq\u0006auZa\u0016g\rAqXnS;q\u00138Sp\u001c|\u0012AqXnS;q\u00134\u0000\"B'6P{Cz\rV{\u0014p\u0016f>Tq\u0014k\u0007+\u0003cpP\u0004JqXr\u0017Cg\u0014v\u001bb\"\u0002`Fc\u0010`vQ4Dc\u0001n?V:\nyIoe\u0001d&\u007fOi\u0008v}Yg\u001fb?G\nK`\u0014q\u0007j#Vg\u0014\u000fU|QlS\u007f9Gm\u0014g\u001do\u007f\u0002\u0005n}Zi\u0000\u0004yIo_\rAqXnS;q\u00138Sp\u001c|\u0016\nm[wSj#G4Uq\u0018n5\u0002r]p\u0000\u007fx\u000c\u0006Kw[l\u0000$\u0004\u001evF<\u0004luYg\u0006ysFm\u0004V\u0008AqXnS8q\u0012";
		int encodedLength = "ysFm\u0004V\u0003\u001ev\n\u000eCzP\"\u0003y4Qg\u0014C\u0017oq\u0016v|Q\"\u001fb?Ig\u0014c\u0001nqCdDn\u001an5\u0002\u0008AqXnS;q\u0012\rAqXnS;q\u00128Sp\u001c|\u000cyIo_(l#MciY.\u0005nuVg\u001f\u0007auZa\u0016gq\u0006auZa\u0016g\rAqXnS;q\u00138Sp\u001c|\u0012AqXnS;q\u00134\u0000\"B'6P{Cz\rV{\u0014p\u0016f>Tq\u0014k\u0007+\u0003cpP\u0004JqXr\u0017Cg\u0014v\u001bb\"\u0002`Fc\u0010`vQ4Dc\u0001n?V:\nyIoe\u0001d&\u007fOi\u0008v}Yg\u001fb?G\nK`\u0014q\u0007j#Vg\u0014\u000fU|QlS\u007f9Gm\u0014g\u001do\u007f\u0002\u0005n}Zi\u0000\u0004yIo_\rAqXnS;q\u00138Sp\u001c|\u0016\nm[wSj#G4Uq\u0018n5\u0002r]p\u0000\u007fx\u000c\u0006Kw[l\u0000$\u0004\u001evF<\u0004luYg\u0006ysFm\u0004V\u0008AqXnS8q\u0012".length();
		char chunkLength = '\u0006';
		int offset = -1;
		outer: while (true) {
			int key = 108;
			offset++;
			String chunk = encoded.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				int stageCopy = stage;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int pos = 0;
				int limit = charCount;
				char[] buffer = chars;
				int keyValue = key;
				int decoding;
				if (charCount <= 1) {
					decoding = 0;
				} else {
					decoding = 1;
				}
				while (true) {
					if (decoding != 0) {
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int keyCopy = keyValue;
						limit = limitCopy;
						if (limitCopy <= pos) {
							String decoded = new String(buffer).intern();
							int limitSnapshot = limit;
							switch (currentStage) {
								case 0:
									table[count++] = decoded;
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										break;
									}
									STRINGS = table;
									break outer;
								default:
									table[count++] = decoded;
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										continue outer;
									}
									encoded = "!1\u00026O/<$!+\u0006uP.g\u0016(\u0010uP4o\u0006c\u0017'E?mU*\u0010uH5h\u001e&\u0007uP3<U\u0008\u0016&\u000f9\u0004l&E\u0003:\u0008C\u0002<'\u000eIl\u0001:@%8Il\u000b!I08\u000b\u0001,C9M2mU*\u0017{\u000b!*\u000e0\u00043`\u00130\u0006!\u0008Il\u0001k\u0018>tK\u000e\u0016&\u000f9\u0004l&Go\u0004'K+~\u0008\u0016&\u000f9\u0004o&E\u0006I!\u000c1]b\u0018'*\u0004=Pqe\u0019*\u0000>\u0004=&\u0019*\r>\u0003/&<'C\u0012\u0016/\u000c&A/&\u0001+\u0006uS5h\u0011,\u0014{ !+\u0006uL9j\u0005c\u0001 P(i\u001bc\u0010=K+uU7\u000b<W|r\u0010;\u0017{\r\u0016&\u000f9\u0004l&Eo\u0004'K+\r%*\u0000>\u0004=&\u00011\u00026O|\u0001Z\u0006.$\u0011:S\u0001\u000936\u000f9\u0004,g\u0001+\u0010\u001a%C!L9&\u0006&\u0012 A2e\u0010c\u000971\u000c\"W9([m\u0008\u0016&\u000f9\u0004n&E\u0002.\u001e\u0001Z\u00059*\r>W\n4'\u0007uE|j\u001c-\u0008\u0008\u0016&\u000f9\u0004l&E\u0008\u0016&\u000f9\u0004m&E\u0005!1\u00026O\u000e\u0016&\u000f9\u0004m&Eo\u0004'K+~\u0006I+\u00178Hb\u0006!\"\u00112A(\u0004%\"\u0017=\u0016\u0006&\u0017&\u0004(n\u0010c\u0013<G7c\u0011c\u0017'E?mU\u0005;\"\u000e0\u001e\u0012\u0016&\u000f9\u0004l&GcWu\u0015pa\u0007,\u0014-\u001c\u0017:C!L9&\u001e&\u001a3V=k\u0010c\u0007<E0i\u0012d\u0010uk\u0017(\u0002:\u0008\u000e\u0016&\u000f9\u0004m&Eo\u0004'K+~";
									encodedLength = "!1\u00026O/<$!+\u0006uP.g\u0016(\u0010uP4o\u0006c\u0017'E?mU*\u0010uH5h\u001e&\u0007uP3<U\u0008\u0016&\u000f9\u0004l&E\u0003:\u0008C\u0002<'\u000eIl\u0001:@%8Il\u000b!I08\u000b\u0001,C9M2mU*\u0017{\u000b!*\u000e0\u00043`\u00130\u0006!\u0008Il\u0001k\u0018>tK\u000e\u0016&\u000f9\u0004l&Go\u0004'K+~\u0008\u0016&\u000f9\u0004o&E\u0006I!\u000c1]b\u0018'*\u0004=Pqe\u0019*\u0000>\u0004=&\u0019*\r>\u0003/&<'C\u0012\u0016/\u000c&A/&\u0001+\u0006uS5h\u0011,\u0014{ !+\u0006uL9j\u0005c\u0001 P(i\u001bc\u0010=K+uU7\u000b<W|r\u0010;\u0017{\r\u0016&\u000f9\u0004l&Eo\u0004'K+\r%*\u0000>\u0004=&\u00011\u00026O|\u0001Z\u0006.$\u0011:S\u0001\u000936\u000f9\u0004,g\u0001+\u0010\u001a%C!L9&\u0006&\u0012 A2e\u0010c\u000971\u000c\"W9([m\u0008\u0016&\u000f9\u0004n&E\u0002.\u001e\u0001Z\u00059*\r>W\n4'\u0007uE|j\u001c-\u0008\u0008\u0016&\u000f9\u0004l&E\u0008\u0016&\u000f9\u0004m&E\u0005!1\u00026O\u000e\u0016&\u000f9\u0004m&Eo\u0004'K+~\u0006I+\u00178Hb\u0006!\"\u00112A(\u0004%\"\u0017=\u0016\u0006&\u0017&\u0004(n\u0010c\u0013<G7c\u0011c\u0017'E?mU\u0005;\"\u000e0\u001e\u0012\u0016&\u000f9\u0004l&GcWu\u0015pa\u0007,\u0014-\u001c\u0017:C!L9&\u001e&\u001a3V=k\u0010c\u0007<E0i\u0012d\u0010uk\u0017(\u0002:\u0008\u000e\u0016&\u000f9\u0004m&Eo\u0004'K+~".length();
									chunkLength = '\u0007';
									offset = -1;
									break;
							}
							key = 59;
							offset++;
							chunk = encoded.substring(offset, offset + chunkLength);
							stage = 0;
							break;
						}
						decoding = 0;
						continue;
					}
					int mask = keyValue;
					char[] target = buffer;
					int index = pos;
					while (true) {
						char[] targetChars = target;
						int writeIndex = index;
						int maskValue = mask;
						char original = target[index];
						int salt;
						switch (pos % 7) {
							case 0:
								salt = 78;
								break;
							case 1:
								salt = 120;
								break;
							case 2:
								salt = 88;
								break;
							case 3:
								salt = 110;
								break;
							case 4:
								salt = 31;
								break;
							case 5:
								salt = 103;
								break;
							default:
								salt = 61;
								break;
						}
						targetChars[writeIndex] = (char) (original ^ (maskValue ^ salt));
						pos++;
						if (keyValue != 0) {
							decoding = 1;
							break;
						}
						mask = keyValue;
						target = buffer;
						index = keyValue;
					}
				}
			}
		}
	}

	public ArrayList<SceneNode> getNodes() {
		return nodes;
	}

	/**
	 * Builds the frame for associating the given node with other nodes.
	 */
	public SelectionDialog(String title, Context7 context, SceneNode node) {
		
		this.context = context;
		this.node = node;
		this.group = (Group4) this.node.getOwner();
		
		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(700, 700));
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", STRINGS[47], STRINGS[16]));
		{
			JPanel panel = new JPanel();
			contentPanel.add(panel, STRINGS[5]);
			panel.setLayout(new MigLayout("", STRINGS[0], STRINGS[21]));
			addWindowFocusListener(new WindowFocusHandler3(this));
			{
				buildPickPanel(panel);
			}
		}
		{
			JPanel panel = new JPanel();
			JScrollPane tablePanel = new JScrollPane();

			panel.setLayout(new MigLayout("", STRINGS[0], STRINGS[27]));
			panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[54], TitledBorder.CENTER, TitledBorder.TOP, null, null));
			panel.add(tablePanel, STRINGS[44]);
			contentPanel.add(panel, STRINGS[22]);
			{
				Object[] columns = { STRINGS[33], STRINGS[26], STRINGS[61], STRINGS[17], STRINGS[36], STRINGS[7], STRINGS[62], STRINGS[48] };
				tableModel = new RowTableModel(this, null, columns);
				
				for (SceneNode associatedNode : this.node.getAssociatedNodes()) {
					nodes.add(associatedNode);
					tableModel.addRow(new Object[] { associatedNode.getId(), associatedNode.getName(), associatedNode.getTarget().getName(), 
							associatedNode.getTimeline().getName() , associatedNode.getFormattedTimeOffset(), associatedNode.getLabel(), associatedNode.getPath(STRINGS[46]), associatedNode.getFullPath(STRINGS[46]) });
				}
				table = new RowTable(this, tableModel);
				tablePanel.setViewportView(table);
				table.addMouseListener(new RowDeleteListener(this));
			}
		}
		{
			JPanel buttonPane = new JPanel();
			contentPanel.add(buttonPane, STRINGS[38]);
			{
				JButton okButton = new JButton(STRINGS[67]);
				okButton.addActionListener(arg0 -> {
						String selectedName = (String) comboBox.getSelectedItem();
						SceneNode selectedNode = nodesHashMap.get(selectedName);
						if (selectedNode != null) {
							this.node.setParent(selectedNode);
							selectedNode.getChildren().add(this.node);
						}
						this.setVisible(false);
					});
				buttonPane.setLayout(new MigLayout("", STRINGS[6], STRINGS[52]));
				buttonPane.add(okButton, STRINGS[56]);
			}
			{
				JButton cancelButton = new JButton(STRINGS[9]);
				cancelButton.addActionListener(event -> {
						this.setVisible(false);
					});
				buttonPane.add(cancelButton, STRINGS[57]);
			}
			
			String pickLabel = STRINGS[14];
			Messages messages = new Messages(null, describe());
			JButton pickButton = ButtonFactory.createButton(null, pickLabel, pickLabel, pickLabel, pickLabel, STRINGS[24], null, new ActionHandler(this, ""), messages, 32);
			pickButton.setSelected(false);	
			buttonPane.add(pickButton, STRINGS[28]);
		}
	}
	
	public String describe() {
		// Description Buffer
		String typeBuff = STRINGS[20];
		String msg = STRINGS[60] + STRINGS[40];
		if (typeBuff != null) {
			msg = msg + STRINGS[1] + typeBuff + STRINGS[37];
		}

		// Concatenate output.
		msg = msg + STRINGS[30] + STRINGS[18] + STRINGS[19] + STRINGS[45] + STRINGS[49] + STRINGS[2]
				+ STRINGS[35] + STRINGS[25] + STRINGS[41] + STRINGS[12] + STRINGS[23] + STRINGS[25]
				+ STRINGS[32] + STRINGS[63] + STRINGS[15] + STRINGS[25] + STRINGS[8] + STRINGS[42]
				+ STRINGS[25] + STRINGS[3] + STRINGS[66] + STRINGS[25] + STRINGS[43] + STRINGS[34];

		return msg;
	}
	
	private void buildPickPanel(JPanel panel) {
		// Collect the names of the other nodes in the group.
		String[] pickedNodes = null;
		
		
		pickedNodes = new String[group.getMembers().size() - 1];
		int i = 0;
		for (SceneNode node : this.group.getMembers()) {
			if (node != this.node) {
				pickedNodes[i] = node.getName();
				nodesHashMap.put(node.getName(), node);
				i++;
			}
		}


		JPanel panel_1 = new JPanel();
		panel_1.setLayout(new MigLayout("", STRINGS[0], STRINGS[27]));
		panel_1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[58], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		panel.add(panel_1, STRINGS[44]);
		{
			{
				JLabel tPointLabel = new JLabel(STRINGS[64]);
				panel_1.add(tPointLabel, STRINGS[4]);
			}
			{
				nameField = new JTextField();
				nameField.setText(node.getName());
				
				panel_1.add(nameField, STRINGS[68]);
				nameField.setColumns(10);
			}
		}
		
		JPanel panel_2 = new JPanel();
		panel_2.setLayout(new MigLayout("", STRINGS[0], STRINGS[27]));
		panel_2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[55], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		panel.add(panel_2, STRINGS[10]);
		{
			panel_2.add(new JLabel(STRINGS[29]), STRINGS[31]);
			
			if (pickedNodes != null && pickedNodes.length > 0) {
				comboBox = new JComboBox(pickedNodes);
			}
			else {
				comboBox = new JComboBox();
			}
			comboBox.addActionListener(arg0 -> {
			});
			panel_2.add(comboBox, STRINGS[59]);
			
			JButton browseButton = new JButton(STRINGS[50]);
			browseButton.addActionListener(arg0 -> {
					});
			panel_2.add(browseButton, STRINGS[51]);
			
			JButton addNodeButton = new JButton(STRINGS[13]);
			addNodeButton.addActionListener(arg0 -> {
					String selectedName = (String) comboBox.getSelectedItem();
					SceneNode selectedNode = nodesHashMap.get(selectedName);
					if (selectedNode == null) {
						return;
					}
					nodes.add(selectedNode);
					tableModel.addRow(new Object[] { selectedNode.getId(), selectedNode.getName(), selectedNode.getTarget().getName(), 
							selectedNode.getTimeline().getName() , selectedNode.getFormattedTimeOffset(), selectedNode.getLabel(), selectedNode.getPath(STRINGS[53]), selectedNode.getFullPath(STRINGS[46]) });
				});
			panel_2.add(addNodeButton, STRINGS[39]);
			panel_2.add(new JSeparator(), STRINGS[11]);
			panel_2.add(new JSeparator(), STRINGS[65]);
			
		}
	}


	private JTextField nameField;
	private JComboBox comboBox;

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public boolean handleKeyEvent(KeyEvent event) {
		return false;
	}
	
}
