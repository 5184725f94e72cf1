package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class ModeSelectionDialog extends JDialog
{

    private static final long serialVersionUID = -1385175209613859822L;
    public Style defaultStyle;
    public Style fontStyle;
    public Style errorStyle;
    JRadioButton standardRadio;
    JRadioButton advancedRadio;
    private JPanel buttonPanel;
    private JPanel radioPanel;
    private ListPanel2 infoPanel;
    private JButton okButton;
    public int result;
    private final ButtonGroup modeGroup;
    public String text;
    private CardFormat mode;
    ActionListener escapeListener;
    private JTextPane textPane;
    private JScrollPane scrollPane;

    public ModeSelectionDialog(final JDialog owner, final CardFormat mode)
    {
        super(owner, ModalityType.APPLICATION_MODAL);
        final Session[] sessions;
        this.result = 2;
        this.modeGroup = new ButtonGroup();
        sessions = AppContext4.getSessions();
        this.text = "";
        this.mode = CardFormat.UNDEFINED;
        this.escapeListener = (e -> this.cancel());
        final KeyStroke stroke = KeyStroke.getKeyStroke(27, 0);
        this.rootPane.registerKeyboardAction(this.escapeListener, stroke, 2);
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(ModeSelectionDialog.class.getResource(ModeSelectionDialog.strings[26])));
        this.mode = mode;
        this.addWindowListener(new ModeSelectionWindowListener(this, mode));
        this.setTitle(ModeSelectionDialog.strings[16]);
        this.setSize(380, 407);
        this.getContentPane().setLayout(new MigLayout("", ModeSelectionDialog.strings[42], ModeSelectionDialog.strings[9]));
        this.infoPanel = new ListPanel2(false);
        this.getContentPane().add(this.infoPanel, ModeSelectionDialog.strings[27]);
        (this.radioPanel = new JPanel()).setBorder(new EtchedBorder(1, null, null));
        this.getContentPane().add(this.radioPanel, ModeSelectionDialog.strings[11]);
        this.radioPanel.setLayout(new MigLayout("", ModeSelectionDialog.strings[17], ModeSelectionDialog.strings[30]));
        (this.standardRadio = new JRadioButton(ModeSelectionDialog.strings[32])).setFont(new Font(ModeSelectionDialog.strings[29], 0, 12));
        this.standardRadio.addActionListener(e -> this.populateResults());
        this.modeGroup.add(this.standardRadio);
        this.standardRadio.setSelected(true);
        this.radioPanel.add(this.standardRadio, ModeSelectionDialog.strings[5]);
        (this.advancedRadio = new JRadioButton(ModeSelectionDialog.strings[41])).setFont(new Font(ModeSelectionDialog.strings[22], 0, 12));
        this.advancedRadio.addActionListener(e -> this.populateResults());
        this.modeGroup.add(this.advancedRadio);
        this.radioPanel.add(this.advancedRadio, ModeSelectionDialog.strings[19]);
        (this.buttonPanel = new JPanel()).setBorder(null);
        this.getContentPane().add(this.buttonPanel, ModeSelectionDialog.strings[8]);
        this.buttonPanel.setLayout(new MigLayout(ModeSelectionDialog.strings[4], ModeSelectionDialog.strings[6], ModeSelectionDialog.strings[15]));
        JPanel buttonRow;
        JButton closeHeroListButton;
        buttonRow = new JPanel();
        this.buttonPanel.add(buttonRow, ModeSelectionDialog.strings[34]);
        buttonRow.setLayout(new MigLayout(ModeSelectionDialog.strings[0], ModeSelectionDialog.strings[37], ModeSelectionDialog.strings[24]));
        (closeHeroListButton = new JButton(ModeSelectionDialog.strings[1])).setActionCommand(ModeSelectionDialog.strings[39]);
        closeHeroListButton.setIcon(IconLoader.loadIconFromParts(ModeSelectionDialog.strings[31], ModeSelectionDialog.strings[13], 16));
        closeHeroListButton.addActionListener(e -> this.cancel());
        buttonRow.add(closeHeroListButton, ModeSelectionDialog.strings[25]);
        (this.okButton = new JButton(ModeSelectionDialog.strings[10])).setFont(new Font(ModeSelectionDialog.strings[22], 1, 11));
        this.okButton.setActionCommand(ModeSelectionDialog.strings[40]);
        this.okButton.setIcon(IconLoader.loadIconFromParts(ModeSelectionDialog.strings[28], ModeSelectionDialog.strings[18], 16));
        this.okButton.addActionListener(e -> this.accept());
        this.getRootPane().setDefaultButton(this.okButton);
        buttonRow.add(this.okButton, ModeSelectionDialog.strings[23]);
        this.scrollPane = new JScrollPane();
        this.getContentPane().add(this.scrollPane, ModeSelectionDialog.strings[2]);
        this.scrollPane.setViewportView(this.textPane = new JTextPane());
        this.textPane.setText(ModeSelectionDialog.strings[20]);
        this.pack();
        this.setLocationRelativeTo(owner);
        this.defaultStyle = this.textPane.getStyle(ModeSelectionDialog.strings[33]);
        this.fontStyle = this.textPane.addStyle(ModeSelectionDialog.strings[14], this.defaultStyle);
        StyleConstants.setFontFamily(this.fontStyle, ModeSelectionDialog.strings[35]);
        this.errorStyle = this.textPane.addStyle(ModeSelectionDialog.strings[36], this.fontStyle);
        StyleConstants.setForeground(this.errorStyle, Color.RED);
        if (sessions != null) {
            Session.report("");
        }
    }

    final void populateResults() {
        AppContext4.getSessions();
        final Document doc = this.textPane.getDocument();
        try {
            doc.remove(0, doc.getLength());
        } catch (BadLocationException e) {
            Log.logger.debug(Log.stackTrace(e));
        }
        this.appendText(ModeSelectionDialog.strings[38]);
        this.appendText(ModeSelectionDialog.strings[7]);
        for (final ExportFormat2 format : ExportFormat2.values()) {
            if (format.isEnabled()) {
                this.appendText(String.valueOf(format.getLabel()) + "\n");
            }
        }
        this.appendText("\n");
        this.appendText(ModeSelectionDialog.strings[21]);
        this.appendText(ModeSelectionDialog.strings[12]);
        for (final ExportFormat2 format : ExportFormat2.values()) {
            if (!format.isEnabled()) {
                this.appendText(String.valueOf(format.getLabel()) + "\n");
            }
        }
        this.okButton.setEnabled(true);
    }

    public void appendText(final String text) {
        try {
            final Document doc = this.textPane.getDocument();
            this.textPane.setCaretPosition(doc.getLength());
            this.textPane.replaceSelection(text);
            final Rectangle r = this.textPane.modelToView(doc.getLength());
            if (r != null) {
                this.textPane.scrollRectToVisible(r);
            }
        } catch (BadLocationException exc) {
            System.out.println(ModeSelectionDialog.strings[3] + exc);
        }
    }

    private void accept() {
        this.result = 0;
        this.setVisible(false);
        this.text = "";
        this.mode = (this.standardRadio.isSelected() ? CardFormat.EDFSTANDARD : CardFormat.EDFAVANCEE);
    }

    final void cancel() {
        this.result = 2;
        this.setVisible(false);
    }

    public int getResult() {
        return this.result;
    }

    public CardFormat getMode() {
        return this.mode;
    }
    
    private static final String[] strings;
    
    // Decodes the packed string table: two packed parts, each read in length-prefixed chunks
    static {
        final String[] decoded = new String[43];
        int n = 0;
        String packed = "PP&\u000bn\u0006z_;H;\u0012\rZ[9G~Ni\u000b\u00122Y1\u0009\u0019zQ G:^'VJuX6\u0011>\u0019J=N~\n,AJo\u000b\u0008PP&N*\ri\u0009\u0008Z[9G~Ni\u0009\u0006bY'D)#\u00013\u000eZ[9G~Ni\n\u00122Y1\u00091";
        int packedLength = "PP&\u000bn\u0006z_;H;\u0012\rZ[9G~Ni\u000b\u00122Y1\u0009\u0019zQ G:^'VJuX6\u0011>\u0019J=N~\n,AJo\u000b\u0008PP&N*\ri\u0009\u0008Z[9G~Ni\u0009\u0006bY'D)#\u00013\u000eZ[9G~Ni\n\u00122Y1\u00091".length();
        char chunkLength = '\u0005';
        int position = -1;
        int key = 56;
        boolean secondPart = false;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 19;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 70;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[n++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            // the second packed part uses another key
            secondPart = true;
            packed = "|}\u0010h\u001b\u0007%HW\u0016n\u001d\u0002hk\u000eDE'Y`Pw\u0016\u000c,G/\u0017/\u0001-\u0006DA%V%\u000c\u0004AO%A\u0002|}\u0007bD\"A)\u000f9\u0006|G9Z7=\u0002HK\u0008DE'Y`Pw\u00166dH$Z3\u0005wSH.\u0015%\u0004>SI$[`\u0014?B\u0000'\\#\u00059DEk\\3@#H\u0000)P`\u00014SI=T4\u00053\u0007F$Gn\u0016aE*A5\u00122T\u0000%Z4@;NC.[3\u00053\u001d\u0006cI*Y/\u0007\u0008DE'Y`Qw\u0017\u0002|}\u0008DE'Y`Pw\u0017\u0010\u0008I&T'\u0005$\u0008L$R/N'IG\u000eDE'Y`Pw\u0017\u000c,G/\u0017/\u0005NC$[3\u0006cI*Y/\u0007\u0004|}\u0010h\u0005NC$[3\u0010tT*[$\u0001%C\u0000.Q)\u0014>HN\u0007CE-T5\u000c#\u0015DE'Y`Pw\u0017\u000c*Y)\u00079_\u00009\\'\u0008#\njO%Z3\u00106DE/\u0005BR9Z2\u0004|}\u0010h\u0012kI(P.\u00132C\u0000-P!\u0014\"UE8\u000f\u0006dA%V%\u000c\u0002hk\u0010fD=T.\u00032C\u0000.Q)\u0014>HN\u0006|G9Z7=";
            packedLength = "|}\u0010h\u001b\u0007%HW\u0016n\u001d\u0002hk\u000eDE'Y`Pw\u0016\u000c,G/\u0017/\u0001-\u0006DA%V%\u000c\u0004AO%A\u0002|}\u0007bD\"A)\u000f9\u0006|G9Z7=\u0002HK\u0008DE'Y`Pw\u00166dH$Z3\u0005wSH.\u0015%\u0004>SI$[`\u0014?B\u0000'\\#\u00059DEk\\3@#H\u0000)P`\u00014SI=T4\u00053\u0007F$Gn\u0016aE*A5\u00122T\u0000%Z4@;NC.[3\u00053\u001d\u0006cI*Y/\u0007\u0008DE'Y`Qw\u0017\u0002|}\u0008DE'Y`Pw\u0017\u0010\u0008I&T'\u0005$\u0008L$R/N'IG\u000eDE'Y`Pw\u0017\u000c,G/\u0017/\u0005NC$[3\u0006cI*Y/\u0007\u0004|}\u0010h\u0005NC$[3\u0010tT*[$\u0001%C\u0000.Q)\u0014>HN\u0007CE-T5\u000c#\u0015DE'Y`Pw\u0017\u000c*Y)\u00079_\u00009\\'\u0008#\njO%Z3\u00106DE/\u0005BR9Z2\u0004|}\u0010h\u0012kI(P.\u00132C\u0000-P!\u0014\"UE8\u000f\u0006dA%V%\u000c\u0002hk\u0010fD=T.\u00032C\u0000.Q)\u0014>HN\u0006|G9Z7=".length();
            chunkLength = '\f';
            position = -1;
            key = 38;
        }
        strings = decoded;
    }
}
