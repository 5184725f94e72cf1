package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;
import org.jogamp.vecmath.Point2i;

/**
 * Mouse listener for a SelectionDialog that offers to delete the clicked row
 *
 */
class RowDeleteListener implements MouseListener {
	
	final SelectionDialog owner;

	RowDeleteListener(SelectionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		
	}
	private static final String[] strings;

    static {
        String[] result = new String[2];
        int resultIndex = 0;
        String s = "\u00081'GB2f.</\u0008X>(1t>G\u00149)>1-\u00081'GB2f.<#[\u00149)>1jNF8+z \"M\u0014;/4?9\u0008[1f.</\u0008@%'9?u";
        int len = s.length();
        char size = 23;
        int idx = -1;
        while (true) {
            idx += 1;
            char[] buf = s.substring(idx, idx + size).toCharArray();
            int i = 0;
            // every character is XORed with 35 and a key that repeats every seven positions
            do {
                int mask;
                switch (i % 7) {
                case 0: mask = 121; break;
                case 1: mask = 119; break;
                case 2: mask = 105; break;
                case 3: mask = 11; break;
                case 4: mask = 23; break;
                case 5: mask = 116; break;
                default: mask = 101; break;
                }
                buf[i] = (char) (buf[i] ^ (35 ^ mask));
                i++;
            } while (i < buf.length);
            result[resultIndex++] = new String(buf).intern();
            if ((idx += size) < len) {
                size = s.charAt(idx);
            } else {
                break;
            }
        }
        strings = result;
    }

	
	
	@Override
	public void mousePressed(MouseEvent e) {
		boolean flag = RuntimeFlags.isSet();
		Point2i location = new Point2i(e.getX(),e.getY());
		switch(e.getButton()){
		case MouseEvent.BUTTON1:
			// the primary button only acts while the flag is set
			if(flag){
				break;
			}
			return;
		case MouseEvent.BUTTON3:
			break;
		default:
			return;
		}
		final int row = owner.table.rowAtPoint(new Point(location.x, location.y));
		final int col = owner.table.columnAtPoint(new Point(location.x, location.y));
		
		if(col == 0){
			final String name = (String)owner.tableModel.getValueAt(row, col);
			SceneNode node = owner.group.findNode(name);
			String ctxPrompt = strings[1];
			String ctxTitle = strings[0];
			int confirmed = JOptionPane.showConfirmDialog(owner, ctxPrompt, ctxTitle, JOptionPane.YES_NO_OPTION);
			if (confirmed == JOptionPane.YES_OPTION) {
			    owner.tableModel.removeRow(row);
			    owner.nodes.remove(node);
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

}
