/*
 * Backs a combo box with a list of paths; the selection is stored as given, without being checked
 * against the list.
 */
package unnamed;

import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class PathComboModel extends AbstractListModel<Path> implements ComboBoxModel<Path> {
	

	private static final long serialVersionUID = 6259835032737490460L;
	private Object selectedItem;
    private List<Path> paths;
	final ScanImportDialog owner; 

    /**
     * The list is kept as passed, so later changes to it show through getSize and getElementAt.
     */
    public PathComboModel(ScanImportDialog owner, List paths) {
		this.owner = owner;
        this.paths = paths;
    }

    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void setSelectedItem(Object selectedItem) {
        this.selectedItem = selectedItem;
        // Indexes of -1 tell listeners that the selection changed rather than the list contents.
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public int getSize() {
        return paths.size();
    }

    @Override
    public Path getElementAt(int index) {
        return paths.get(index);
    }
}
