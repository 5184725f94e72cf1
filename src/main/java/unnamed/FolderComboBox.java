package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A JComboBox of project files.
 */
public class FolderComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	private List<ProjectFile> items = new ArrayList<>();
    
    private ComboBoxModel<Object> model = new DefaultComboBoxModel<Object>();

    /**
     * Constructs a new FolderComboBox and adds the current items to its model.
     */
    public FolderComboBox() {
        super();
        setModel(model);
        setRenderer(new ProfileRenderer());
        setItems(items);
    }
    
    /**
     * Adds the given files to the model of this combobox.
     * 
     * @param items the files to add
     */
    public void setItems(List<ProjectFile> items) {
        final String[] keys = FileLocator.getKeys();
        Iterator<ProjectFile> iterator = items.iterator();
        // without keys the first element is read before hasNext is checked
        boolean checkNext = keys != null;
        while (!checkNext || iterator.hasNext()) {
            ProjectFile s = iterator.next();
            ((DefaultComboBoxModel<Object>) model).addElement(s);
            checkNext = true;
        }
    }
    
    public void selectByCode(String code) {
        final String[] keys = FileLocator.getKeys();
        boolean found = false;
        code = code.toLowerCase();
        final int count = this.getItemCount();
        int i = 0;
        // without keys the first item is read before the bounds check
        boolean checkBounds = keys != null;
        while (!checkBounds || i < count) {
            ProjectFile sa = (ProjectFile) this.getItemAt(i);
            String action_code = sa.getCode();
            if (code.equals(action_code)) {
                this.setSelectedItem(sa);
                found = true;
                if(keys != null) {
                	break;
                }
            }
            i++;
            checkBounds = true;
        }
        if (!found && code != labels[0]) {
            selectByCode(labels[1]);
        }
    }
    public String getSelectedCode() {
        ProjectFile sa = (ProjectFile) getSelectedItem();
        return sa.getCode();
    }
    
    /**
     * Clears the items and lists the folder's files accepted by a FolderFilter.
     * <p>
     * @param path the folder to list
     */
    public void scanFolder(String path) {
        items.clear();
        final String[] keys = FileLocator.getKeys();
        File[] files = new File(path).listFiles(new FolderFilter(this));
        int i = 0;
        boolean checkBounds = keys != null;
        while (!checkBounds || i < files.length) {
        	File f = files[i];
        	i++;
        	checkBounds = true;
        }
    }
    
    
    private static final String[] labels;
    static {
    	String[] decoded = new String[2];
    	int count = 0;
    	String packed = "S#\u0002S#";
    	int packedLength = packed.length();
    	char chunkLength = '\u0002';
    	int position = -1;
    	int key = 91;
    	while (true) {
    		position++;
    		char[] chars = packed.substring(position, position + chunkLength).toCharArray();
    		int index = 0;
    		do {
    			int mask;
    			switch(index % 7) {
    			case 0 : mask = 109;break;
    			case 1 : mask = 22;break;
    			case 2 : mask = 43;break;
    			case 3 : mask = 56;break;
    			case 4 : mask = 127;break;
    			case 5 : mask = 52;break;
    			default : mask = 90;break;
    			}
    			chars[index] = (char) (chars[index] ^ (key ^ mask));
    			index++;
    		} while (index < chars.length);
    		decoded[count++] = new String(chars).intern();
    		if ((position += chunkLength) >= packedLength) {
    			break;
    		}
    		chunkLength = packed.charAt(position);
    	}
    	labels = decoded;
    }

}
