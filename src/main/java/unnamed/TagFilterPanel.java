package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class TagFilterPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private App model = null;
	private Selection2 selection = Settings.getSelection();
	private JToggleButton redToggle;
	private JToggleButton greenToggle;
	private JToggleButton blueToggle;
	JComboBox<Item> comboBox;
	private JButton iconButton;
	private JPanel buttonPanel;
	private JTextField redField;
	private JTextField greenField;
	private JTextField blueField;
	private JPanel togglePanel;
	private ItemPickerDialog dialog;
	private static final Color  redColor;
	private static final Color  greenColor;
	private static final Color  blueColor;
	private static final Color  grayColor;
	private static final Border matteBorder;
	private static final Border emptyBorder;
	private static final Font  plainFont;
	private static final Font  boldFont;

	public Selection2 getSelection() {return this.selection;}
	public void setSelection(Selection2 value) {this.selection = value;}
	public JToggleButton getRedToggle() {return this.redToggle;}
	public JToggleButton getGreenToggle() {return this.greenToggle;}
	public JToggleButton getBlueToggle() {return this.blueToggle;}
	public void setModel(App value) {this.model = value;}
	public JTextField getRedField() {return this.redField;}
	public JTextField getGreenField() {return this.greenField;}
	public JTextField getBlueField() {return this.blueField;}
	public void toggleRed() {
		if (getRedToggle().isEnabled()) {
			getRedToggle().setSelected(!getRedToggle().isSelected());
		}
	}
	public void toggleGreen() {
		if (getGreenToggle().isEnabled()) {
			getGreenToggle().setSelected(!getGreenToggle().isSelected());
		}
	}
	public void toggleBlue() {
		if (getBlueToggle().isEnabled()) {
			getBlueToggle().setSelected(!getBlueToggle().isSelected());
		}
	}
	public void setRedText(String value) {getRedToggle().setText(value);}
	public void setGreenText(String value) {getGreenToggle().setText(value);}
	public void setBlueText(String value) {getBlueToggle().setText(value);}
	public TagFilterPanel(App app) {
		this.model = app;
		try {
	        this.setLayout(new MigLayout(texts[0],texts[15],texts[26]));
	        this.setPreferredSize(new java.awt.Dimension(465, 48));{
	            togglePanel = new JPanel();
	            togglePanel.setLayout(new MigLayout(texts[3], texts[24],texts[4]));
	            String multiline = texts[11];
				List onSettings = ButtonFactory.createIconList(texts[18], texts[1]);
				this.redToggle = ButtonFactory.createToggleButton(null, onSettings, multiline, null, null, new Messages(texts[34], ""), 20);
	            this.redToggle.addActionListener(e -> updateToggles(redToggle));
	            togglePanel.add(this.redToggle, texts[13]);{
					List rightList = ButtonFactory.createIconList(texts[8], texts[23]);
					this.greenToggle = ButtonFactory.createToggleButton(null, rightList, multiline, null, null, new Messages(texts[32], ""), 20);
		            this.greenToggle.addActionListener(e -> updateToggles(greenToggle));
		            togglePanel.add(this.greenToggle, texts[5]);
	            }
	            {
	                List openSettings = ButtonFactory.createIconList(texts[28], texts[2]);
					this.blueToggle = ButtonFactory.createToggleButton(null, openSettings, multiline, null, null, new Messages(texts[32], ""), 20);
		            this.blueToggle.addActionListener(e -> updateToggles(blueToggle));
		            togglePanel.add(this.blueToggle, texts[21]);
	            }
	        }
	        {
	            this.buttonPanel = new JPanel();
	            this.add(this.buttonPanel, texts[30]);
	            this.buttonPanel.setLayout(new MigLayout("", texts[10], texts[14]));
	            {
	            	String iconPrefix = texts[22];
					this.iconButton = new JButton();
	                this.iconButton.addActionListener(e -> this.openDialog());
	            	this.iconButton.setIcon(IconLoader.loadIconFromParts(iconPrefix, texts[29], 20));
	                this.iconButton.setSelectedIcon(IconLoader.loadIconFromParts(iconPrefix, texts[7], 20));
	                this.iconButton.setRolloverIcon(IconLoader.loadIconFromParts(iconPrefix, texts[25], 20));
	                this.buttonPanel.add(this.iconButton, texts[33]);
	            }
		        {
					this.comboBox = new JComboBox<>();
		    		this.comboBox.setEditable(false); {
			            this.buttonPanel.add(this.comboBox, texts[31]);
		    		}{
		                this.comboBox.setRenderer(new ItemRenderer());
		    		}
	            }
	        }
	        {
	        	String emptyStr = texts[20];
				this.redField = new JTextField(emptyStr);
				initField(this.redField);
	            togglePanel.add(this.redField, texts[27]);
	        }
	        {
	        	String emptyStr = texts[20];
				this.greenField = new JTextField(emptyStr);
				initField(this.greenField);
	            togglePanel.add(this.greenField, texts[9]);
	        }
	        {
	        	String emptyStr = texts[20];
				this.blueField = new JTextField(emptyStr);
				initField(this.blueField);
	            togglePanel.add(this.blueField, texts[17]);
	        }
			this.redField.setEditable(false);
			this.greenField.setEditable(false);
			this.blueField.setEditable(false);
	    	this.add(togglePanel, texts[19]);
		} catch (Exception e) {
        	Log.logger.error(e);
		}
	}
	
	private void openDialog() {
		java.awt.Frame alertObject = Scene.getInstance().getFrame();
		String prop = Messages.get(texts[6], new Object[0]);
		dialog = new ItemPickerDialog(alertObject, prop, true);
		dialog.show();
		dialog = null;
	}
	
	private void initField(JTextField field) {
		field.setFont(plainFont);
		field.setHorizontalAlignment(JTextField.RIGHT);
		field.setMargin(new Insets(20, 0, 0, 30));field.setBorder(new CompoundBorder(emptyBorder, matteBorder));		
	}	
	
	public void refresh() {
		if (this.model == null) {
			return;
		}
		DimensionDrawer drawer = DimensionDrawer.getInstance();
		if (drawer.isEnabled()) {
			this.redToggle.setSelected(false);
			this.greenToggle.setSelected(false);
			this.blueToggle.setSelected(false);
			this.redToggle.setEnabled(false);
			this.greenToggle.setEnabled(false);
			this.blueToggle.setEnabled(false);
			return;
		}
		this.redToggle.setSelected(drawer.isShowPlanes());
		this.greenToggle.setSelected(drawer.isShowGrid());
		this.blueToggle.setSelected(drawer.isShowNormals());
		styleField(this.redField, this.redToggle.isSelected(), redColor);
		styleField(this.greenField, this.greenToggle.isSelected(), greenColor);
		styleField(this.blueField, this.blueToggle.isSelected(), blueColor);
		this.redToggle.setEnabled((!this.greenToggle.isSelected()) || (!this.blueToggle.isSelected()));
		this.greenToggle.setEnabled((!this.redToggle.isSelected()) || (!this.blueToggle.isSelected()));
		this.blueToggle.setEnabled((!this.redToggle.isSelected()) || (!this.greenToggle.isSelected()));
	}

	private void updateToggles(JToggleButton path) {
		String b = getCurrent();
		if (this.model == null) {
			return;
		}
		DimensionDrawer drawer = DimensionDrawer.getInstance();
		if (drawer.isEnabled()) {
			this.redToggle.setSelected(false);
			this.greenToggle.setSelected(false);
			this.blueToggle.setSelected(false);
			this.redToggle.setEnabled(false);
			this.greenToggle.setEnabled(false);
			this.blueToggle.setEnabled(false);
			drawer.setShowPlanes(false);
			drawer.setShowNormals(false);
			drawer.setShowGrid(false);
			return;
		}
		if (path == this.redToggle) {
			this.blueToggle.setEnabled((!this.redToggle.isSelected()) || (!this.greenToggle.isSelected()));
			this.greenToggle.setEnabled((!this.redToggle.isSelected()) || (!this.blueToggle.isSelected()));
	        drawer.setShowPlanes(this.redToggle.isSelected());
	        styleField(this.redField, this.redToggle.isSelected(), redColor);
	        if(b == null)
	        	return;
		}
		if (path == this.greenToggle) {
			this.blueToggle.setEnabled((!this.greenToggle.isSelected()) || (!this.redToggle.isSelected()));
			this.redToggle.setEnabled((!this.greenToggle.isSelected()) || (!this.blueToggle.isSelected()));
	        drawer.setShowGrid(this.greenToggle.isSelected());
	        styleField(this.greenField, this.greenToggle.isSelected(), greenColor);
	        if(b == null)
	        	return;
		}
		if (path == this.blueToggle) {
			this.redToggle.setEnabled((!this.blueToggle.isSelected()) || (!this.greenToggle.isSelected()));
			this.greenToggle.setEnabled((!this.blueToggle.isSelected()) || (!this.redToggle.isSelected()));
	        drawer.setShowNormals(this.blueToggle.isSelected());
	        styleField(this.blueField, this.blueToggle.isSelected(), blueColor);
		}
	}
	private void styleField(JTextField field, boolean selected, Color color) {
		String t = getCurrent();
		if (selected) {
			field.setFont(boldFont);
			field.setBorder(new CompoundBorder(emptyBorder, BorderFactory.createMatteBorder(2, 2, 2, 2, color)));
			if(t == null)
				return;
		}		
			field.setFont(plainFont);
			field.setBorder(new CompoundBorder(emptyBorder, matteBorder));
	}
	public void populate(AppContext3 context) {
		String current = getCurrent();
		comboBox.addActionListener(new ComboSelectionListener(this));
		Item[] items = Environment.getItems(true);
		this.comboBox.setModel(new DefaultComboBoxModel<Item>(items));
		int selectedIndex = 0;
		
		int i = 0;
		
		for (int flag = (current != null) ? 0 : 1;;) {
			if (flag != 0) {
				if (i >= this.comboBox.getItemCount()) {
					break;
				}
				flag = 0;
			} else {
				Item item = this.comboBox.getItemAt(i);
				Item parentItem = item.getGroup() != null ? item.getGroup().getActiveItem() : null;
				if ((parentItem != null) && (item.equals(parentItem))) {
					selectedIndex = i;
				}
	
				i++;
				flag = 1;
			}
		}
		comboBox.setSelectedIndex(selectedIndex);
	}
	public void reloadItems() {
		Item[] items = Environment.getItems(true);
		this.comboBox.setModel(new DefaultComboBoxModel<Item>(items));
		if (dialog != null){
			this.dialog.reload();
		}
		selectCurrent();
	}
	public void selectCurrent() {
		String current = getCurrent();
		Item curObj = Environment.getInstance().getDirectory().getActiveItem();
		int selectedIndex = this.comboBox.getSelectedIndex();
		int i = 0;
		
		for (int flag = current != null ? 0 : 1;;) {
			if (flag == 0) {
				if (curObj.equals(this.comboBox.getItemAt(i))) {
					if (selectedIndex == i) {
						return;
					}
					this.comboBox.setSelectedIndex(i);
					if (current == null) {
						return;
					}
				}
				i++;
				flag = 1;
				continue;
			}
			if (i >= this.comboBox.getItemCount()){
				return;
			}
			flag = 0;
		}

	}
private static String currentText;
public static void setCurrent(String value) {currentText = value;}
public static String getCurrent() { return currentText;}
private static final String[] texts;
// Decodes the obfuscated string table and builds the shared colors, borders and fonts.
static {
    String[] buffer = new String[35];
    int bufferIndex = 0;
    String source = "rQPVZ\u0008wWPUP\\kz\u0005rQNIV\u000f}VO_Vp$$\u0014\u001c]Cs$&\u0008O[YTVfvI\u0008w]PV\u00021$$(pQQ_Lpm{VxHCtaf\u0016ZSNwafh]TGo*dQ_QGq*`QHVG\u0008g]P_Awap\u0004sJU^\u0008w]PV\u00020$$\rOeg]Pls8^UVN^\u0010}U]]Gp+}[STQ,t{N\u0009GYRIqfv}^\u0008w]PV\u00023$$\u0005OLSJ\u007f\u0008O_NUU^_I\u0006PQ]VMd\u0008w]PV\u00026$$\u0005wWPUP\u000fw]PV\u00022$$\u0014\u001cHKdl`\u0003$\u0016\u000c\u0008w]PV\u00027$$\u0010}U]]Gp+}[STQ,t{N\u0007sJU^}lj\u0018Oeg\u000c\u0012s|Icaa\u00143tleggy54d@a\u0008xW_[Vjkz\u0006O^UVN^\u0008w]PV\u00022$$\u0005f]O_V\u0008g]HNKmcg\u000fw]PV\u00023$$\u0014\u001c]Plsl\u0010sJSMZ/$c\u0018\r\u0008\u001296$\u0008(pQQ_Lpm{VxHCtaf\u0016ZSNwafh]TGo*sJU^\u000cwk{THSR\u0005c\u0018\u000e\u000e\u0003";
    int sourceLength = source.length();
    char chunkLength = 5;
    int pos = -1;
    setCurrent(null);
    loop1:
    while (true) {
        int mode = 36;
        pos++;
        String chunk = source.substring(pos, pos + chunkLength);
        int state = -1;
        loop2:
        while (true) {
            int switchKey = state;
            int switchKeyCopy = switchKey;

            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int charPos = 0;
            int charLimit = charCount;
            char[] chars1 = chars;
            int modeVal = mode;

            int flag = (charCount <= 1) ? 0 : 1;
            loop3:
            while (true) {
                if (flag != 0) {
                    int limit = charLimit;
                    char[] chars2 = chars1;
                    int index = modeVal;
                    if (charLimit <= charPos) {
                        charLimit = limit;
                        String decoded = new String(chars1).intern();
                        int unusedIndex = charLimit;
                        switch (switchKey) {
                        case 0:
                            buffer[bufferIndex++] = decoded;
                            pos += chunkLength;
                            if (pos < sourceLength) {
                                chunkLength = source.charAt(pos);
                                break;
                            }
                            texts = buffer;
                            redColor = Color.RED;
                            greenColor = Color.GREEN;
                            blueColor = Color.BLUE;
                            grayColor = Color.GRAY;
                            matteBorder = BorderFactory.createMatteBorder(1, 1, 1, 1, grayColor);
                            emptyBorder = new EmptyBorder(0, 0, 0, 0);
                            plainFont = new Font(texts[16], Font.PLAIN, 11);
                            boldFont = new Font(texts[12], Font.BOLD, 11);
                            break loop1;
                        default:
                            buffer[bufferIndex++] = decoded;
                            pos += chunkLength;
                            if (pos < sourceLength) {
                                chunkLength = source.charAt(pos);
                                continue loop1;
                            }
                            source = "IhhfuITBoAqzMX_/cjwNX_Qdm~V\u0013]mdm~I\u0013YnjooSM";
                            sourceLength = source.length();
                            chunkLength = 42;
                            pos = -1;
                            break;
                        }
                        mode = 29;
                        pos++;
                        chunk = source.substring(pos, pos + chunkLength);
                        state = 0;
                        break loop3;
                    }
                    flag = 0;
                    continue loop3;
                }
                int limit = modeVal;
                char[] chars2 = chars1;
                int index = charPos;

                for (;;) {
                    char[] chars3 = chars2;
                    int unusedIndex = index;
                    int keyValue = limit;
                    char ch = chars2[index];
                    int key;
                    switch (charPos % 7) {
                    case 0:
                        key = 48;
                        break;
                    case 1:
                        key = 28;
                        break;
                    case 2:
                        key = 24;
                        break;
                    case 3:
                        key = 30;
                        break;
                    case 4:
                        key = 6;
                        break;
                    case 5:
                        key = 39;
                        break;
                    default:
                        key = 32;
                        break;
                    }
                    char replaced = (char) (ch ^ (keyValue ^ key));
                    chars3[unusedIndex] = replaced;
                    charPos++;
                    if (modeVal != 0) {
                        flag = 1;
                        continue loop3;
                    }
                    limit = modeVal;
                    chars2 = chars1;
                    index = modeVal;
                }
            }
        }
    }
}
}
