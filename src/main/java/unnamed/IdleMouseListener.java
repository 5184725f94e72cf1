package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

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
		geometry.Point22 location = new geometry.Point22(e.getX(),e.getY());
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
