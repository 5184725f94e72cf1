package unnamed;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/** Dialog offering a link section and a message section
 */
public class ShareDialog extends JDialog
{ private static final long serialVersionUID = 1L;
  protected final JPanel contentPanel = new JPanel();
  public String message = "";
  protected final ButtonGroup radioGroup = new ButtonGroup();
  private JDialog dialog;
// Browses to the URI formatted from the target and the encoded title and text.
  public static void browseFormatted(String target, String title, String text) throws IOException, URISyntaxException {
      String uriString = String.format(strings[18], target, encode(title), encode(text));
      Desktop.getDesktop().browse(new URI(uriString));
  }

  private static final String encode(String s)
  { try { return URLEncoder.encode(s, strings[59]).replace("+", strings[40]); } 
    catch (UnsupportedEncodingException e) {throw new RuntimeException(e);} 
  }

  /** Create a modal dialog with the given dialog as its parent  */
  public ShareDialog(JDialog dlg, boolean isSpecial, String detail, String message, AppContext4 appContext)
  { super(dlg);
    setResizable(false);
    setType(Window.Type.UTILITY);
    setTitle(Messages.get(strings[36]));
    dialog = this;                          // hold this instance
    setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.message = message;
    initContent(isSpecial, detail, appContext);
    pack();
    setLocationRelativeTo(dlg);
  }

  /** init the layout of the dialog's main components    */
  protected void initContent(boolean isSpecial, String detail, AppContext4 appContext)
  { setBounds(100, 100, 672, 425);
    getContentPane().setLayout(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    getContentPane().add(contentPanel, strings[4]);
    contentPanel.setLayout(new MigLayout("", strings[23], strings[1]));
    String headerText = Messages.get(strings[32]);
    if (!isSpecial) headerText = Messages.get(strings[55]);
    JLabel headerLabel = new JLabel(headerText);
    contentPanel.add(headerLabel, strings[49]);
    initPanels(isSpecial, detail, appContext);
    initButtons();
  }

  protected void initButtons()
  { JPanel buttonPane = new JPanel();
    getContentPane().add(buttonPane, strings[10]);
    JButton closeButton = new JButton(Messages.get(strings[48]));
    closeButton.setActionCommand(strings[14]);
    closeButton.addActionListener(e -> dialog.dispose());
    buttonPane.setLayout(new MigLayout("", strings[43], strings[9]));
    closeButton.setIcon(IconLoader.loadIconFromParts(strings[25], strings[51], 16));
    buttonPane.add(closeButton, strings[16]);
    getRootPane().setDefaultButton(closeButton);
  }

  private void initPanels(boolean isSpecial, String detail, AppContext4 appContext)
  { JLabel sectionLabel = new JLabel(Messages.get(strings[57]));
    contentPanel.add(sectionLabel,  strings[54]);
    addLinkSection(isSpecial, appContext);
    addSendSection(isSpecial, detail, appContext);
  }

  protected void addLinkSection(boolean isSpecial, AppContext4 appContext)
  { JRadioButton linkRadio = new JRadioButton(Messages.get(strings[12]));
    linkRadio.setSelected(true);
    radioGroup.add(linkRadio);
    contentPanel.add(linkRadio, strings[29]);
    URL linkUrl = appContext.getLinkUrl(isSpecial);
    String linkButtonText = new StringBuilder(strings[46]).append(Messages.get(strings[24])).append(strings[20]).append(linkUrl.getHost()).append(strings[17]).toString();
    JButton linkButton = new JButton(linkButtonText);
    linkButton.setVerticalAlignment(SwingConstants.TOP);
    linkButton.addActionListener(e ->copyAndBrowse(linkUrl, appContext.getLinkText(isSpecial)));
    contentPanel.add(linkButton, strings[26]);
    JLabel linkDescriptionLabel = new JLabel( Messages.get(strings[7]));
    contentPanel.add(linkDescriptionLabel, strings[6]);
    JLabel linkDetailLabel = new JLabel(Messages.get(strings[13]));
    contentPanel.add(linkDetailLabel, strings[15]);
    String conditionText = Messages.get(strings[28]);
    if (!isSpecial) conditionText = Messages.get(strings[33]);
    JLabel linkConditionLabel = new JLabel(conditionText);
    contentPanel.add(linkConditionLabel, strings[42]);
    JLabel linkNoteLabel = new JLabel(Messages.get(strings[44]));
    contentPanel.add(linkNoteLabel, strings[19]);
    String footerText = Messages.get(strings[22]);
    if (!isSpecial) footerText = Messages.get(strings[58]);
    JLabel linkFooterLabel = new JLabel(footerText);
    contentPanel.add(linkFooterLabel, strings[8]);
  }

  protected void copyAndBrowse(URL url, String clipboardText)
  { StringSelection ss = new StringSelection(clipboardText);
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    try
    { URI uri = url.toURI();
      Desktop desktop;
      if (Desktop.isDesktopSupported()) {desktop = Desktop.getDesktop();}
      else desktop = null;
      if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE))
      { desktop.browse(uri);
        dialog.setVisible(false);
      } 
    } 
    catch (Exception ex)
    { Log.logger.error(new StringBuilder(strings[45]).append(ex.getMessage()).toString()); }  
  }
 
  protected void addSendSection(boolean isSpecial, String detail, AppContext4 appContext)
  { JRadioButton sendRadio = new JRadioButton(Messages.get(strings[5]));
    radioGroup.add(sendRadio);
    contentPanel.add(sendRadio, strings[38]);
    JLabel sendDescriptionLabel = new JLabel(Messages.get(strings[3]));
    contentPanel.add(sendDescriptionLabel, strings[50]);
    String sendButtonText = Messages.get(strings[60]);
    if (!isSpecial) sendButtonText = Messages.get(strings[21]);
    JButton sendButton = new JButton (sendButtonText);
    sendButton.addActionListener(e
       -> sendMessage(isSpecial, detail, appContext));
      contentPanel.add(sendButton, strings[39]);
    JLabel sendFooterLabel = new JLabel( Messages.get(strings[11]));
    contentPanel.add(sendFooterLabel,  strings[37]);
  }

  protected void sendMessage(boolean isSpecial, String detail, AppContext4 appContext)
  { Session[] secs = AppContext4.getSessions();
    try
    { String target = strings[0];
      String title;
      if (isSpecial)
      { title = String.format(Messages.get(strings[34]), appContext.getDisplayName());
        if (secs != null) title = String.format(Messages.get(strings[35]), appContext.getDisplayName());
      }
      else title = String.format(Messages.get(strings[35]), appContext.getDisplayName());
      browseFormatted(target, title, 
                     buildText(isSpecial, detail, appContext));
    } 
    catch (IOException e)
    { Log.logger.error(new StringBuilder(strings[2]).append(e.getMessage()).toString()); } 
    catch (URISyntaxException e) 
    { Log.logger.error(new StringBuilder(strings[30]).append(e.getMessage()).toString()); } 
  }
 
  protected String buildText(boolean isSpecial, String detail, AppContext4 appContext)
  { Session[] secs = AppContext4.getSessions();    
    StringBuilder sb = new StringBuilder();
    if (isSpecial)
    { sb.append(String.format(Messages.get(strings[56]), appContext.getDisplayName()));
      if (secs != null) sb.append(String.format(Messages.get(strings[27]), appContext.getDisplayName())); 
    }
    else sb.append(String.format(Messages.get(strings[27]), appContext.getDisplayName())); 
    sb.append(strings[52]);
    sb.append(strings[53]);
    sb.append(BuildInfo.getBuildInfo());
    sb.append(" ");
    sb.append(BuildInfo.getBuildTime());  
    sb.append(strings[47]);
    sb.append(appContext.getPrimaryDetail());
    sb.append(strings[47]);
    sb.append(appContext.getSecondaryDetail());
    sb.append(strings[47]);
    sb.append(strings[31]);
    sb.append(detail);
    sb.append(strings[47]);
    sb.append(strings[41]);
    sb.append(message);
    sb.append(strings[47]);
    return sb.toString();
  }

private static final String[] strings;
  // decodes the string table; each part is preceded by its length
  static
  { String[] strs = new String[61];
    int index = 0;
    String line = "I#HTk\u0019jK-k]j\u0009bI\"DBq\u001a~\u0017pl^7Xx\u0011vjX1^~\u0017pl^7Xx\u0011vjX!f%^]aJmJ>\u000b^u\u000fm\u0005>CT%\u0007bL&\u000bAw\u0005dW+F\u000b%\u0016V\"JC`Dp@$O\u001fa\u000fpF8BAq\u0003lK\u0006f/EE`\u0018\nV\"JC`Dp@$O\u0008F/G]%Z#\u0011\u0016V\"JC`DoL$@\u001fa\u000fpF8BAq\u0003lK\u0008F/G]%Z#\u001d\u0002~\u0017\u0005v%^Em\u0011V\"JC`Dp@$O\u001fc\u0005lQ/Y\nV\"JC`DoL$@\u0011V\"JC`DoL$@\u001fa\u000fwD#G\u0005f&DB`\u0008F/G]%Z#\u0010\u0015F/G]%Z#\u0015fJ]l\rm]jYXb\u0002w\u000b\u0019eI\u000f9EkQ'G\u000f\u001cH+B]q\u00059\u00009\u0014Bp\u0008i@)_\u000c \u0019%G%OH8Op\u0008F/G]%Z#\u0012\u0004\u0005vI\u000f\u001cV\"JC`Dp@$O\u001fg\u001fwQ%E\u001fa\u000fbF>BGd\u001ef\u001aV\"JC`DoL$@\u001fc\u0005lQ/Y\u001fd\u0009wL<JE`\u0006~-Y^r7\u0011V\"JC`DoL$@\u001fg\u001fwQ%E\u0005L)D_v\u0014F/G]%Z#\u0016fJ]l\rm]jGTc\u001e\u001aV\"JC`DnD#G\u001fg\u0005g\\dOTd\u0009wL<JE`\u001dV\"JC`DoL$@\u001ff\u0005mA#_Xj\u0004-D)_Xs\u000bw@\u0008F/G]%Z#\u0017\u0016l$]Pi\u0003g\u0005'JXiJbA.YTv\u00199\u0005\u0008v3XE`\u00079\u0005\u0015V\"JC`Dk@+OTwDbF>BGd\u001ef\u001fV\"JC`DoL$@\u001ff\u0005mA#_Xj\u0004-A/JRq\u0003uD>N\u0019V\"JC`DnD#G\u001fq\u0003wI/\u0005Pf\u001ejS+_T\u001bV\"JC`DnD#G\u001fq\u0003wI/\u0005U`\u000b`Q#]Pq\u000f\u000bV\"JC`DwL>GT\u0009F/G]%Z#\u0014x\u0010F/G]%Z#\u001cfLPu\u0013#\u0014z\u0009F/G]%Z#\u0014{\u0003\u0000x\u001b\u000ch+HYl\u0004f\u0005#O\u000b%\u0008F/G]%Z#\u0013\u0006~-Y^r7\u000fV\"JC`DoL$@\u001fk\u0005w@\u001df%^]aJmJ>\u000b^u\u000fm\u0005>CT%\u001dfGj[Pb\u000f9\u0005\u0006\u0019\"_\\iT\u0001/\u000bV\"JC`D`I%XT\u0008F/G]%Z#\u0015\u0009F/G]%Z#\u0014z\u0006F+ER`\u0006\u0002/@\u0009s/YBl\u0005m\u001fj\u0008F/G]%Z#\u0014\u0017V\"JC`Dk@+OTwDg@+HEl\u001cbQ/\u0018V\"JC`DnD#G\u001fg\u0005g\\dJRq\u0003uD>N\rV\"JC`Dp@)_Xj\u0004\u001cV\"JC`DoL$@\u001fc\u0005lQ/Y\u001fa\u000fbF>BGd\u001ef";
    int length = line.length();
    char partLength = '\u0013';
    int key = 29;
    boolean secondBlock = false;
    int offset = -1;
    while (true)
    { offset++;
      String part = line.substring(offset, offset + partLength);
      char[] chars = part.toCharArray();
      int i = 0;
      do
      { int mask;
        switch (i % 7)
        { case 0: mask = 56; break;
          case 1: mask = 87; break;
          case 2: mask = 54; break;
          case 3: mask = 44; break;
          case 4: mask = 24; break;
          case 5: mask = 119; break;
          default: mask = 30; break;
        }
        chars[i] = (char) (chars[i] ^ (key ^ mask));
        i++;
      } while (i < chars.length);
      strs[index++] = new String(chars).intern();
      offset += partLength;
      if (offset < length)
      { partLength = line.charAt(offset);
        continue;
      }
      if (secondBlock) break;
      line = "!O<Ml\u001a\u0007s\u001b\u00121\u0015!\u0011u\u001eN6N&\u0000t\u0014N5X&\u001dm\u001b\u00141";
      length = line.length();
      partLength = '\u0005';
      offset = -1;
      key = 76;
      secondBlock = true;
    } 
    strings = strs;
  }

}
