package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class ItemPickerDialog extends JDialog implements KeyFilter {

	private static final long serialVersionUID = 1L;
	JList<Item> list;
	
	private JComponent detailView;
	private Container3 currentItem;
	
	public ItemPickerDialog(Frame frame, String selectedValue, boolean b) {
		super(frame, selectedValue, b);
		Container contentPanel =  this.getContentPane();
		contentPanel.setLayout(new MigLayout("", STRINGS[6], STRINGS[5]));
		list = new JList<Item>();
		JScrollPane scrollPane = new JScrollPane(list);
		add(scrollPane, STRINGS[7]);
		list.setCellRenderer(new ItemRenderer());
		list.addListSelectionListener(new SelectionHandler(this));
		
		list.addMouseListener(new MouseHandler(this));			
		this.setPreferredSize(new Dimension(600, 600));
		refreshList();
		this.setLocationRelativeTo(frame);
	} 
	
	protected final boolean showContextMenu(MouseEvent evt) {
		Item selected = list.getSelectedValue();
		List<MenuEntry> options = new ArrayList<MenuEntry>();
		MenuEntry activate = new MenuEntry(
				new Messages(STRINGS[0]),
				false,
				STRINGS[8],
				() -> {
					activateItem(selected); 	
				});
		
		MenuEntry join = new MenuEntry(
				new Messages(STRINGS[1]),
				true,
				STRINGS[9],
				() -> {
					selectItem(selected); 	
				});
		
		
		
		options.add(activate);
		options.add(join);
		
		if (selected instanceof FileItem) {
			FileItem fileItem = (FileItem) selected; 
	    	MenuEntry open = new MenuEntry(new Messages(STRINGS[2]), 
	    			false,
	    			STRINGS[3],
	    			() -> { Scene.getInstance().open(fileItem); 	
				});
	    	options.add(open);
	    } 			
													
		ContextMenuShower menu = new ContextMenuShower(list, options, evt.getPoint());
		menu.attachTo(list);
		menu.display();		
		return true;
	}



	protected void activateItem(Item selected) {
		boolean doubleClick = SettingsDialog2.isNotReversed();
		Context6 context = Environment.getWorkspace().getContext();

		if (selected instanceof FileItem) {
			FileItem fileItem = (FileItem) selected;
			ModelFactory.load(fileItem, context, fileItem.getSource());
			if (!doubleClick) {
    			applySelected();	
    			return;
    		} 
		} 
		
		if (selected instanceof Directory) {
			FileItem.openDirectory((Directory)selected, context);
		}
			
		applySelected();
		
		
	}



	public void showDialog() {
		Scene.getInstance().register(this);
		this.setVisible(true);
		Scene.getInstance().unregister(this);
		
	};
	
	void refreshList( ) {
		boolean doubleClick = SettingsDialog2.isNotReversed();
		Item selectedValue = null;
		if (!list.isSelectionEmpty()) {
			selectedValue = list.getSelectedValue();
		}

		Directory currentPath = Environment.getInstance().getDirectory();
		Item[] newItems = Environment.getItems(true);

		DefaultListModel<Item> listModel = new DefaultListModel<Item>();

		for (Item item: newItems) {
			listModel.addElement(item);
		}
		
		setListModel(selectedValue, currentPath, listModel);

		
	}

	private void setListModel(Item selectedValue, Directory currentPath, DefaultListModel<Item> listModel) {
		list.setModel(listModel);
		
		
		if (selectedValue == null) {
    		for (int i = 0; i < list.getModel().getSize(); i++) {
    			Item itemAtIndex = (Item) list.getModel().getElementAt(i);
    			if (currentPath.equals(itemAtIndex)) {
    				list.setSelectedIndex(i);
    				return;
    			}	
    		}
		} else {
			list.setSelectedValue(selectedValue, false);

		}
	}

	private void updateDetail() {
		
		Container3 selected = list.getSelectedValue();
		if (currentItem == selected || selected == null)  {
			return;
		} else {
			Container contentPanel =  this.getContentPane();
			if (detailView != null) { contentPanel.remove(detailView); }
			currentItem = selected;
			detailView = ViewFactory.createView(currentItem);

			contentPanel.add(detailView, STRINGS[4]);
			pack();

			contentPanel.validate();
			contentPanel.repaint();
		}
		
	}


	final void applySelected() {
		selectItem(list.getSelectedValue());
	}

	private void selectItem(Item selectedItem) {
		Environment.getInstance().select(selectedItem);
		list.updateUI();
	}



	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		
		return false;
	}



	final void refreshDetail() {
		
		updateDetail();
	}



	public void reload() {
		
		refreshList();
		refreshDetail();
	}
	
	private static final String[] STRINGS;

	// Decodes the class's string table from two encoded parts
	static {
		String[] strings = new String[10];
		int count = 0;
		String encoded = "c ;\u001d+\u000b\u0015a1,^\u0018\r\u0018~1&\u00046\u0007\u0018\u007fz?\u0013\u000f\u000b\u0000k ;\"\u001e\u0004\u0013x10\u0013\u001e&c ;\u001d+\u000b\u0015a1,^\u0018\r\u0018~1&\u00046\u0007\u0018\u007fz-\u0015\u0017\u0007\u0015~\u0006;\u0016\u001e\u0010\u0013d7;\"c ;\u001d+\u000b\u0015a1,^\u0018\r\u0018~1&\u00046\u0007\u0018\u007fz1\u0000\u001e\u000c?d\u0007=\u0015\u0015\u0007\nc71\u001e\u0008M\u0010c8;\ri12\u001c[SV:x9\u0002\u0014\u0015\u0006Q3,\u001f\u000c?\u000cQ3,\u001f\u000c?-m&1\u0007&";
		int length = encoded.length();
		char chunkLength = '(';
		int key = 57;
		boolean secondPart = false;
		for (int pos = -1;;) {
			strings[count++] = decode(encoded.substring(++pos, pos + chunkLength), key);
			pos += chunkLength;
			if (pos < length) {
				chunkLength = encoded.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			encoded = "G\u001f\u001c2u|x\u0014V\u0017,:;tS\u0017\u00190u~m\u0014\n\u0008\u0008M\u0019\u001f0&c7O\nM\u0019\u001f0&c4M\u0014\u001b";
			length = encoded.length();
			chunkLength = '\u0018';
			key = 23;
			pos = -1;
		}
		STRINGS = strings;
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 51;
				break;
			case 1:
				mask = 109;
				break;
			case 2:
				mask = 103;
				break;
			case 3:
				mask = 73;
				break;
			case 4:
				mask = 66;
				break;
			case 5:
				mask = 91;
				break;
			default:
				mask = 79;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
