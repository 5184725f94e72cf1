package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** A dialog listing lines of content (each a font, colour, icon and text), centred over the main window when shown. */
public class ContentDialog extends JDialog {

    final JList<Object> list;

    public ContentDialog(final Frame owner, final String title, final Object[] lines) {
        super(owner, title);
        list = new JList<>(lines);
        list.setCellRenderer(new ListRenderer(this));
        getContentPane().add(new JScrollPane(list));
        addComponentListener(new ShowCenteringListener(this));
        pack();
    }

    /** Called each time the dialog has been shown and centred: the list takes the focus. */
    void onShown() {
        list.requestFocusInWindow();
    }
}
