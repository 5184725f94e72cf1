package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

public class LinkPane   extends JEditorPane implements HyperlinkListener, MouseListener, MouseMotionListener {
  private NodeViewer host =null;
  private HTMLEditorKit editorKit;
  private int selectedIndex;
  private static boolean interactive;
  static {
    LinkPane.setInteractive(true);
  }

  public  int getSelectedIndex() {
    return this.selectedIndex;
  }

  public void setSelectedIndex(int index) {
    this.selectedIndex = index;
  }

  public HTMLEditorKit getHtmlKit() {
    return editorKit;
  }

  public LinkPane(NodeViewer host)
  {
    super();
    boolean cond = this.isInteractive();

    this.editorKit=new HTMLEditorKit();
    this.selectedIndex=-1;
    this.setEditorKit(this.editorKit);
    this.host =host;
    this.selectedIndex=-1;
    this.addHyperlinkListener(this);
    this.addMouseMotionListener(this);
    this.addMouseListener(this);
    this.setEditable(false);
    this.setOpaque(true);
    if(!cond)
    {
      Session.report("");
    }
  }

  @Override
  public void repaint(int x, int y, int width, int height)
  {
    super.repaint(0,0,getWidth(),getHeight());
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    handleLink(e);
  }

  @Override
  public void mouseDragged(MouseEvent e) {

  }

  @Override
  public void mouseMoved(MouseEvent me) {

  }

  @Override
  public void mouseClicked(MouseEvent me) {

  }

  @Override
  public void mousePressed(MouseEvent me) {

  }

  @Override
  public void mouseReleased(MouseEvent me) {

  }

  @Override
  public void mouseEntered(MouseEvent me) {

  }

  @Override
  public void mouseExited(MouseEvent me) {

  }

  public void reset()
  {
  }

  public void handleLink(HyperlinkEvent e) {
    HyperlinkEvent.EventType eventType = e.getEventType();
    boolean cond =  this.isNotInteractive();


    URL url = e.getURL();
    JEditorPane pane = (JEditorPane) e.getSource();


    String urlString = url.toString();
    String link = url.getFile().replace(LinkPane.markers[2], " ");
    if (link.startsWith("/")) {
      link = link.substring(1);
    }
    DbSettings nodeJ = host.getNode();

    if (eventType == HyperlinkEvent.EventType.ENTERED)
    {
      if ((urlString.contains(LinkPane.markers[1])) && (nodeJ != null))
      {
        this.setSelectedIndex(-1);
        int i = 0;
        Iterator<?> iterator = nodeJ.getItems().iterator();
        boolean skipCheck = cond;
        while (skipCheck || iterator.hasNext())
        {
          skipCheck = false;
          if (((ImageReader2) iterator.next()).getPath().toString().equals(link))
          {
            this.setSelectedIndex(i);
            this.repaint();
            if (!cond){
              break;}

          }
          i++;
        }
        this.reset();

      }
    }
    if (eventType == HyperlinkEvent.EventType.ACTIVATED)
    {
      boolean openNode = !urlString.contains(LinkPane.markers[0]);
      if (!openNode && (nodeJ != null) && (this.getSelectedIndex() != -1))
      {
        this.host.getProject().execute(Command.CREATE_POV_WINDOW, nodeJ.getItems().get(this.getSelectedIndex()));
        this.repaint();
        openNode = cond;
      }
      if (openNode) {
        String acc = "";
        String str2 = link.replace("", "");

        String[] name = str2.split("/");
        int length = name.length;

        boolean skipCheck = cond;
        for (int j = 0; skipCheck || j < length - 1; j++)
        {
          skipCheck = false;
          if (j == 0)
          {
            acc = name[j];
          }
          if (j != 0 || cond)
          {
            acc = new StringBuilder(String.valueOf(acc)).append("/").append(name[j]).toString();
          }
        }
        DbSettings nj = Environment.getInstance().findNode(acc);
        this.host.applyNode(nj, null, null, true);
      }
    }
    if (eventType == HyperlinkEvent.EventType.EXITED)
    {
      pane.setToolTipText(null);
      if (this.getSelectedIndex() != -1)
      {
        this.setSelectedIndex(-1);
        this.repaint();
      }
    }
    if (Session.current() != null) {
      LinkPane.setInteractive(!cond);
    }
  }

  public static void setInteractive(boolean x)
  {
    LinkPane.interactive = x;
  }

  public static boolean isInteractive(){
    return LinkPane.interactive;}

  public static boolean isNotInteractive(){
    return !LinkPane.interactive;}

  private static final String[] markers;
  // Decodes the packed string table, each chunk prefixed by its length.
  static {
    String[] decoded = new String[3];
    int count = 0;
    String packed = "\u000fJ\u0007o\u0006\u000fS\u0005x\u001c`\u0003\u0009\u0008X";
    int packedLength = "\u000fJ\u0007o\u0006\u000fS\u0005x\u001c`\u0003\u0009\u0008X".length();
    char chunkLength = '\u0004';
    int position = -1;
    while (true)
    {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do
      {
        int mask;
        switch (index % 7)
        {
          case 0:
            mask = 67;
            break;
          case 1:
            mask = 85;
            break;
          case 2:
            mask = 7;
            break;
          case 3:
            mask = 118;
            break;
          case 4:
            mask = 20;
            break;
          case 5:
            mask = 106;
            break;
          default:
            mask = 29;
            break;
        }
        chars[index] = (char) (chars[index] ^ (111 ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength)
      {
        chunkLength = packed.charAt(position);
      }
      else
      {
        break;
      }
    }
    markers = decoded;
  }
}
