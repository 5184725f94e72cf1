/*
 * Mouse listener for a TableDialog whose press handler reads the shared holder and the press
 * position but acts on neither, so pressing any button changes nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import org.jogamp.vecmath.Point2i;

class IdleMouseListener implements MouseListener {
	
	final TableDialog owner;

	IdleMouseListener(TableDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
		int attempt[] = TableDialog.getHolder();
		Point2i location = new Point2i(e.getX(),e.getY());
		// no mouse button triggers an action here
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	
}
