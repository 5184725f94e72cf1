package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/** Shows a context menu where the user asks for it (the platform's popup trigger) on a component. */
public class PopupListener extends MouseAdapter {

    private final JPopupMenu menu;

    public PopupListener(final JPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        showMenu(e);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        showMenu(e);
    }

    protected void showMenu(final MouseEvent e) {
        if (e.isPopupTrigger()) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
