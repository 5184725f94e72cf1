package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

public class ItemListDialog extends JDialog {

  private List<String> items;
  private static final long serialVersionUID = 1L;

  public ItemListDialog(JFrame parent,AppContext4 ctx,String ... items){
    this(parent,ctx,Arrays.asList(items));
  }
  
  public ItemListDialog(JFrame parent,AppContext4 ctx,List<String> items) {
    super(parent, Dialog.ModalityType.APPLICATION_MODAL);
    this.items = items;
    Session[] sessions = AppContext4.getSessions();
    buildContent(ctx);
    if(Session.current()!=null)
    AppContext4.restoreSessions(new Session[2]);
  }

  private void buildContent(AppContext4 ctx) {
    Session[] sessions = AppContext4.getSessions();
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.setTitle(strings[7]);
    this.getContentPane().setLayout(new MigLayout("", strings[6], strings[1]));
    this.setResizable(false);
    if (this.getParent() == null || sessions == null) {
      this.setBounds(100, 100, 356, 356);
      this.setMaximumSize(new Dimension(512, 512));
    } else {
      this.setBounds(this.getParent().getX(), this.getParent().getY(),356, 356);
      this.setMaximumSize(new Dimension(this.getParent().getWidth() / 2, this.getParent().getHeight() / 2));
    }
    JScrollPane displayPane = this.createItemPane(ctx);
    this.getContentPane().add(displayPane, strings[4]);

    JButton btnNewButton = new JButton(strings[2]);
    btnNewButton.addActionListener(e -> {
      dispose();
    });
    this.getContentPane().add(btnNewButton, strings[5]);
    this.pack();
  }

  private JScrollPane createItemPane(AppContext4 ctx) {
    JPanel innerPane = new JPanel();
    Session[] sessions = AppContext4.getSessions();
    StringBuilder rows = new StringBuilder();
    rows.append(strings[8]);
    // without a session list the first pass of each loop runs unchecked
    boolean skipCheck = sessions == null;
    for (int i = 0; skipCheck || i < this.items.size(); ++i) {
      skipCheck = false;
      rows.append(strings[0]);
    }
    innerPane.setLayout(new MigLayout("", strings[9], rows.toString()));
    int row = 0;
    Iterator<String> iterator = this.items.iterator();
    skipCheck = sessions == null;
    while (skipCheck || iterator.hasNext()) {
      skipCheck = false;
      String item = iterator.next();
      ItemRow itemPane = new ItemRow(ctx.lookup(item));
      innerPane.add(itemPane, String.format(strings[10],row++));
      JSeparator separator = new JSeparator();
      innerPane.add(separator, String.format(strings[3],row++));
    }
    JScrollPane scrollPane = new JScrollPane(innerPane);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    if (this.getParent() == null || sessions == null) {
      scrollPane.setMaximumSize(new Dimension(356, 356));
    } else {
      scrollPane.setMaximumSize(new Dimension(this.getParent().getWidth(), this.getParent().getHeight() / 2));
    }
    return scrollPane;
  }

  private static final String[] strings;

  // XOR masks applied by character position within each chunk
  private static final int[] MASKS = {117, 69, 78, 85, 32, 36, 6};

  static {
    String[] decoded = new String[11];
    int count = unpack(decoded, 0, "3\u0005\u0008\u0015\u00083?!'Jd@5\u0005+4<;X\u000f\u000b=?$\u001d\u0009;M<\u007f/OVl\u0010\r\u000b=?$\u001d\u0009;Xt4:RN\u0015\u000b=?$\u001d\u0009;Yt2$T^u\u0010x!!ZQo\u00063?!'Jd\u0010$10-SJ~\u000cx>'YLw\r+\u0001X\u00063?!'Jd", 4, 29);
    unpack(decoded, count, "`VTOvbP&W\u0014D$=\u0007{\u001fYO?5\u001ez\u0013LL&~\u0007nZV\u0003db@/[UJ8rB7", 43, 118);
    strings = decoded;
  }

  // Reads chunks laid out as text, length char, text, ...; the first length is given.
  private static int unpack(String[] target, int count, String packed, int firstLength, int key) {
    int end = packed.length();
    int pos = 0;
    int length = firstLength;
    while (true) {
      target[count++] = decode(packed.substring(pos, pos + length), key);
      pos += length;
      if (pos >= end) {
        return count;
      }
      length = packed.charAt(pos);
      pos++;
    }
  }

  private static String decode(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int i = 0;
    do {
      chars[i] = (char) (chars[i] ^ (key ^ MASKS[i % 7]));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
