/*
 * Handles presses on the ListFrame table. The right button always goes on, and the left button
 * only while TableDialog.getHolder() returns null. Column 0 opens a context menu for the account
 * looked up by the cell's id, column 1 opens one for the item named in the cell, and column 2
 * opens a TableDialog for the named route.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import org.jogamp.vecmath.Point2i;

/**
 * Context menu listener for the ListFrame
 *
 */
class TableClickListener implements MouseListener {
	final ListFrame owner;
	TableClickListener(ListFrame owner) {
		this.owner = owner;
	}

	/**
	 * Mouse release does nothing
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	/**
	 * Opens a context menu or a table dialog for the clicked cell
	 */
	@Override
	public void mousePressed(MouseEvent e) {

		int[] attempt = TableDialog.getHolder();
		final Point2i location = new Point2i(e.getX(),e.getY());
		
		switch(e.getButton()){
		// Button numbers 1 and 3 are the values of MouseEvent.BUTTON1 and BUTTON3; any other
		// button returns at once.
		case 1:
			if(attempt==null){
				break;
			}
			return;
		case 3:
			break;
		default:
			return;
		}
		// Row and column come from the press point, not the table selection, and JTable gives -1
		// for a point outside any cell.
		final int row = owner.table.rowAtPoint(e.getPoint());
		final int col = owner.table.columnAtPoint(e.getPoint());
		if(col==0){
			final int id = (int)owner.table.getValueAt(row, col);
			final Account node = owner.currentGroup.getAccounts().get(id);
			final ContextMenu menu = new ContextMenu(owner.table, node,(int)location.x,(int)location.y);
			menu.showMenu();
			if(attempt!=null){
				return;
			}
		}
		if(col==1){
			final String name = (String)owner.table.getValueAt(row, col);
			final Node3 node  = owner.itemsByName.get(name);
			final ContextMenu menu = new ContextMenu(owner.table, node,(int)location.x,(int)location.y);
			menu.showMenu();
			if(attempt!=null){
				return;
			}
		}
		if(col==2){
			final String name = (String)owner.table.getValueAt(row, col);
			final Route group = owner.groupsByName.get(name);
			final TableDialog dialog = new TableDialog(owner.scene, group);
			dialog.setVisible(true);
		}
		
	}

	/**
	 * Mouse exit does nothing
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	/**
	 * Mouse entered does nothing either
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	/**
	 * Clicking does nothing
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

}
