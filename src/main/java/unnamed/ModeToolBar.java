package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.jogamp.vecmath.Vector3d;

public class ModeToolBar {

    PropertyView settings;

    public JToolBar getToolBar() {
        return this.toolBar;
    }

    private JToolBar toolBar;
    private JRadioButton firstRadio = null;
    private JRadioButton secondRadio = null;
    private JRadioButton thirdRadio = null;
    private JRadioButton fourthRadio = null;
    private JRadioButton fifthRadio = null;
    private JRadioButton sixthRadio = null;
    private JRadioButton seventhRadio = null;
    private JRadioButton eighthRadio = null;
    private JRadioButton ninthRadio = null;
    private JRadioButton tenthRadio = null;

    private JButton firstButton = null;
    private JButton secondButton = null;
    private JButton thirdButton = null;
    private JButton fourthButton = null;
    private JButton fifthButton = null;
    private JLabel statusLabel = null;
    private ProgressPanel stateHolder;

    // set once the toolbar has been built
    private boolean built = false;

    private Clipboard clipboard = null;

    public ModeToolBar(PropertyView settings) {
        this.stateHolder = new ProgressPanel();

        this.settings = settings;
        this.toolBar = this.buildToolBar();
    }

    private JToolBar buildToolBar() {
        final JToolBar toolbar = new JToolBar(SwingConstants.HORIZONTAL);
        toolbar.setFloatable(false);

        String[] strings = ModeToolBar.strings;

        final int IMG_SIZE = 26;

        final String group = strings[20];
        String expanded = "";

        JToolBar invoker = new JToolBar();
        invoker.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));
        Messages defaults = Messages.defaultText;
        String iconPath = group + strings[55];
        {
            Messages tooltip = new Messages(strings[12]);
            JRadioButton radio = ButtonFactory.createIconRadio(defaults,
                    ButtonFactory.iconSet(strings[5], strings[35], strings[43]), iconPath, null, null, tooltip,
                    IMG_SIZE);
            radio.addActionListener(event -> applySettings(1, 1, settings.getDiffPairMode()));
            invoker.add(radio);
            this.firstRadio = radio;

            tooltip = new Messages(strings[3]);
            radio = ButtonFactory.createIconRadio(defaults, ButtonFactory.iconSet(strings[22], strings[26], strings[13]),
                    iconPath, null, null, tooltip, IMG_SIZE);

            radio.addActionListener(event -> applySettings(1, 2, settings.getDiffPairMode()));
            radio.setDisabledIcon(IconLoader.loadIconFromParts(iconPath, strings[15], IMG_SIZE));
            invoker.add(radio);
            this.secondRadio = radio;

            tooltip = new Messages(strings[33]);
            radio = ButtonFactory.createIconRadio(defaults, ButtonFactory.iconSet(strings[14], strings[9], strings[1]),
                    iconPath, null, null, tooltip, IMG_SIZE);
            radio.addActionListener(event -> applySettings(2, settings.getMelodyTypefaceMode(), 2));
            invoker.add(radio);
            this.thirdRadio = radio;

            tooltip = new Messages(strings[67]);
            radio = ButtonFactory.createIconRadio(defaults, ButtonFactory.iconSet(strings[0], strings[4], strings[50]),
                    iconPath, null, null, tooltip, IMG_SIZE);
            radio.addActionListener(event -> applySettings(2, settings.getMelodyTypefaceMode(), 1));
            invoker.add(radio);
            this.fourthRadio = radio;

            tooltip = new Messages(strings[40]);
            radio = ButtonFactory.createRadio(defaults, strings[64], strings[64], strings[64], strings[64], group, null,
                    new ToggleOptionAction(this, expanded), tooltip, IMG_SIZE);
            invoker.add(radio);
            this.fifthRadio = radio;
            this.fifthRadio.setSelected(true);

            tooltip = new Messages(strings[58]);
            radio = ButtonFactory.createRadio(defaults, strings[44], strings[23], strings[23], strings[23], group, null,
                    new SixthRadioAction(this, expanded), tooltip, IMG_SIZE);
            invoker.add(radio);
            this.sixthRadio = radio;
            this.sixthRadio.setSelected(true);

            tooltip = new Messages(strings[74]);
            radio = ButtonFactory.createRadio(defaults, strings[19], strings[19], strings[19], strings[19], group, null,
                    new SeventhRadioAction(this, expanded), tooltip, IMG_SIZE);
            invoker.add(radio);
            this.seventhRadio = radio;
            this.seventhRadio.setSelected(true);

            tooltip = new Messages(strings[21]);
            radio = ButtonFactory.createRadio(defaults, strings[36], strings[61], strings[34], strings[10], group, null,
                    new EighthRadioAction(this, expanded), tooltip, IMG_SIZE);
            invoker.add(radio);
            this.eighthRadio = radio;
            this.eighthRadio.setSelected(settings.isOptionActive());

            tooltip = new Messages(strings[71]);
            radio = ButtonFactory.createRadio(defaults, strings[47], strings[47], strings[47], strings[47], group, null,
                    new NinthRadioAction(this, expanded), tooltip, IMG_SIZE);
            invoker.add(radio);
            this.ninthRadio = radio;

            tooltip = new Messages(strings[37]);
            radio = ButtonFactory.createRadio(defaults, strings[24], strings[24], strings[24], strings[24], group, null,
                    new TenthRadioAction(this, expanded), tooltip, IMG_SIZE);
            invoker.add(radio);
            this.tenthRadio = radio;
        }
        toolbar.add(invoker);
        toolbar.addSeparator();

        JToolBar automate = new JToolBar();
        automate.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));
        {
            automate.addSeparator();

            settings.getCurrentProject();

            Messages tooltip = new Messages(strings[27]);
            JButton auto = ButtonFactory.createButton(defaults, strings[18], strings[18], strings[18], strings[18], group,
                    null, new FirstButtonAction(this, expanded), tooltip, IMG_SIZE);
            auto.setEnabled(ExportFormat2.PLATINE_DETECTION.isEnabled());
            automate.add(auto);
            automate.addSeparator();
            this.firstButton = auto;
            this.firstButton.setDisabledIcon(IconLoader.loadIconFromParts(group, strings[11], IMG_SIZE));

            tooltip = new Messages(strings[56]);
            auto = ButtonFactory.createButton(defaults, strings[48], strings[48], strings[48], strings[48], group, null,
                    new SecondButtonAction(this, expanded), tooltip, IMG_SIZE);
            auto.setEnabled(ExportFormat2.PLATINE_DETECTION.isEnabled());
            automate.add(auto);
            automate.addSeparator();
            this.secondButton = auto;
            this.secondButton.setDisabledIcon(IconLoader.loadIconFromParts(group, strings[79], IMG_SIZE));

            tooltip = new Messages(strings[45]);
            auto = ButtonFactory.createButton(defaults, strings[38], strings[59], strings[29], strings[53], group, null,
                    new ThirdButtonAction(this, expanded), tooltip, IMG_SIZE);
            auto.setEnabled(ExportFormat2.PLATINE_DETECTION.isEnabled());
            automate.add(auto);
            automate.addSeparator();
            this.thirdButton = auto;
            this.thirdButton.setDisabledIcon(IconLoader.loadIconFromParts(group, strings[54], IMG_SIZE));

            tooltip = new Messages(strings[75]);
            auto = ButtonFactory.createButton(defaults, strings[30], strings[80], strings[62], strings[25], group, null,
                    new RunDVAction(this, expanded), tooltip, IMG_SIZE);
            auto.setEnabled(ExportFormat2.PLATINE_DETECTION.isEnabled());
            automate.add(auto);
            automate.addSeparator();
            this.fourthButton = auto;
            this.fourthButton.setDisabledIcon(IconLoader.loadIconFromParts(group, strings[72], IMG_SIZE));
        }
        toolbar.add(automate);

        Messages msg = new Messages(strings[41]);
        JButton timestamp = ButtonFactory.createButton(defaults, strings[16], strings[16], strings[16], strings[16],
                group, null, new TimestampAction(this, expanded), msg, IMG_SIZE);
        toolbar.add(Box.createHorizontalGlue());
        toolbar.add(timestamp);
        this.fifthButton = timestamp;

        this.statusLabel = new JLabel(strings[6]);
        this.statusLabel.setFont(new Font(strings[68], Font.BOLD, 14));
        this.statusLabel.setBorder(new EmptyBorder(5, 20, 5, 10));
        this.addCopyPopup(this.statusLabel, Messages.get(strings[42], new Object[0]), true);
        toolbar.add(this.statusLabel);

        this.built = true;

        toolbar.invalidate();
        return toolbar;
    }

    /**
     * Adds a popup menu to the label whose entry copies the label's text to the system clipboard.
     */
    private void addCopyPopup(JLabel component, String entry, final boolean takeSubstring) {
        JPopupMenu popup = new JPopupMenu();
        attachPopupMenu(component, popup);

        JMenuItem item = new JMenuItem(entry);
        item.addActionListener(event -> {
            String clip = component.getText();

            if (takeSubstring) {
                String[] strings = ModeToolBar.strings;
                if (clip.contains(strings[31])) {
                    clip = clip.substring(clip.indexOf(strings[31]) + 1);
                }
                if (clip.contains("(")) {
                    clip = clip.substring(0, clip.indexOf("("));
                }
            }
            String data = clip.trim();
            StringSelection transfer = new StringSelection(data);

            this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            this.clipboard.setContents(transfer, null);
        });

        popup.add(item);
    }

    private static void attachPopupMenu(final Component component, final JPopupMenu menu) {
        component.addMouseListener(new PopupListener(menu));
    }

    public void refreshState() {
        final int hazelnut = computeFlag();
        if (!this.built) {
            return;
        }

        boolean invisible = true;
        Project current = this.settings.getCurrentProject();

        this.firstRadio.setVisible(invisible);
        this.secondRadio.setVisible(invisible);
        this.thirdRadio.setVisible(invisible);
        this.fourthRadio.setVisible(invisible);
        this.fifthRadio.setVisible(invisible);
        this.sixthRadio.setVisible(invisible);
        this.seventhRadio.setVisible(invisible);
        this.eighthRadio.setVisible(invisible);
        this.ninthRadio.setVisible(invisible);
        this.tenthRadio.setVisible(invisible);
        this.firstButton.setVisible(invisible);
        this.secondButton.setVisible(invisible);
        this.fourthButton.setVisible(invisible);
        this.thirdButton.setVisible(invisible);
        this.fifthButton.setVisible(invisible);
        this.statusLabel.setVisible(invisible);

        if (current == null) {
            return;
        }

        Vector3d offset = current.getOffset();
        final boolean rotated = Math.abs(offset.y) == 1.0;

        if (rotated) {
            this.thirdRadio.setToolTipText(Messages.get(strings[57], new Object[0]));
            this.fourthRadio.setToolTipText(Messages.get(strings[60], new Object[0]));
        }
        if (!rotated || (hazelnut != 0)) {
            this.thirdRadio.setToolTipText(Messages.get(strings[78], new Object[0]));
            this.fourthRadio.setToolTipText(Messages.get(strings[70], new Object[0]));
        }

        if (this.settings.getMelodyTypefaceMode() == 1) {
            String nameID = current.getNameId();
            if (nameID.equals(strings[46]) || nameID.equals(strings[52]) || nameID.equals(strings[7])
                    || nameID.equals(strings[17])) {
                this.secondRadio.setEnabled(false);
                if (hazelnut != 0) {
                    this.secondRadio.setEnabled(true);
                }
            } else {
                this.secondRadio.setEnabled(true);
            }
            this.firstRadio.setSelected(this.settings.getMelodyTypefaceMode() == 1);
            this.secondRadio.setSelected(!(this.settings.getMelodyTypefaceMode() == 1));

            if (hazelnut != 0) {
                this.thirdRadio.setSelected(this.settings.getDiffPairMode() == 2);
                this.fourthRadio.setSelected(this.settings.getDiffPairMode() == 1);
            }
        } else {
            this.thirdRadio.setSelected(this.settings.getDiffPairMode() == 2);
            this.fourthRadio.setSelected(this.settings.getDiffPairMode() == 1);
        }

        boolean disciplined = current.isDisciplined();
        this.fifthRadio.setVisible(disciplined);
        this.sixthRadio.setVisible(disciplined);
        this.seventhRadio.setVisible(disciplined);
        this.eighthRadio.setVisible(disciplined);
        this.ninthRadio.setVisible(disciplined);
        this.tenthRadio.setVisible(disciplined);

        this.secondButton.setVisible(disciplined);
        this.fourthButton.setVisible(disciplined);
        this.thirdButton.setVisible(disciplined);
        this.fifthButton.setVisible(disciplined);

        String filename = current.getFileName();
        if (current.getFileName().startsWith(strings[69])) {
            filename = strings[63];
        }

        this.secondButton.setMinimumSize(new Dimension(50, 40));
        final boolean layout = current.isType((byte) 2);
        if (!layout) {
            this.firstButton.setEnabled(false);
            this.firstButton.setToolTipText(Messages.get(strings[2], new Object[0]));

            this.secondButton.setEnabled(false);
            this.secondButton.setToolTipText(Messages.get(strings[77], new Object[0]));

            this.fourthButton.setEnabled(false);

            this.statusLabel.setText(filename + strings[73] + current.getTitle()
                    + Messages.get(strings[49], new Object[0]));
            this.statusLabel.setToolTipText(this.statusLabel.getText());
            this.statusLabel.setFont(new Font(strings[8], Font.ITALIC, 14));
            this.statusLabel.setForeground(Color.GRAY);
        }
        // full functional panel
        if ((hazelnut != 0) || layout) {
            this.firstButton.setEnabled(true);
            this.firstButton.setToolTipText(Messages.get(strings[76], new Object[0]));

            this.secondButton.setEnabled(true);
            this.secondButton.setToolTipText(Messages.get(strings[28], new Object[0]));

            this.fourthButton.setEnabled(true);

            this.statusLabel.setText(filename + strings[31] + current.getTitle());
            this.statusLabel.setToolTipText(this.statusLabel.getText());
            this.statusLabel.setFont(new Font(strings[68], Font.BOLD, 14));
            this.statusLabel.setForeground(Color.BLACK);

            this.secondButton.setMinimumSize(new Dimension(100, 40));
        }

        this.thirdButton.setMinimumSize(new Dimension(50, 40));

        String nameOfCurrentDialog = current.getNameId();
        if (current.isType((byte) 2) && current.isActive()) {
            if (nameOfCurrentDialog.equals(strings[46])) {
                this.thirdButton.setEnabled(true);
                this.thirdButton.setToolTipText(Messages.get(strings[65], new Object[0]));

                this.thirdButton.setMinimumSize(new Dimension(100, 40));
                if (hazelnut == 0) {
                    return;
                }
            }
        }

        this.thirdButton.setEnabled(false);
    }

    public void applySettings(final int periodMode, int melodyTypefaceMode, final int diffPairMode) {
        Project current = this.settings.getCurrentProject();
        if (current != null && periodMode == 1) {
            String nameID = current.getNameId();
            if (nameID.equals(strings[32]) || nameID.equals(strings[66])
                    || (nameID.equals(strings[39]) || nameID.equals(strings[51]))) {
                melodyTypefaceMode = 1;
            }
        }
        this.settings.setPeriodMode(periodMode);
        this.settings.setMelodyTypefaceMode(melodyTypefaceMode);
        this.settings.setDiffPairMode(diffPairMode);
        this.settings.applyModes();
        this.refreshState();
    }

    public static void setCounter(int counter) {
        ModeToolBar.counter = counter;
    }

    public static int getCounter() {
        return counter;
    }

    public static int computeFlag() {
        byte byteStringReleaseNumber = 73;
        return (getCounter() == 0) ? byteStringReleaseNumber : 0;
    }

    private static int counter = 79;

    private static final String[] strings;

    // decodes the packed string table; the second part uses another key and first chunk length
    static {
        String[] decoded = new String[81];
        int count = 0;
        String packed = "|@c%,;S\u0008w]i \u0007=Ru\u001bv]n$\u0007;RwPk3]0XoWi5]:RwSs.\u0006 \u0012v]n$\u0007;RwPk3]9R\u007fW$s\u0007|@c%,;S\u0008k@o7\u001a;Hh\nU]*1\u0001;W~Q~\u000ek^k5\u001a:X6Pe5\u0007;P\u0006_[k-\u001c3\u0008w]i \u0007=Ru\u0004w]i*\u0005~@x.\u0001\u0012v]n$\u0007;RwPk3]9R\u007fW$p\u0004uWr5\u0008w]i \u0007=Ru\u0005iWy$\u0007\u0003uW}\nk^k5\u001a:X6V|\u0006m[o6@0\u0004w[d*\u0006rQe/\u0000{\u0014v]n$\u0007;RwPk3];Mo[e/]`\u0004uWr5\r}[f5\u0016&bzQ~(\u00051\u0008hW~5\u001a:Zh\u0002tY\u0004uWr5\u0012v]n$\u0007;RwPk3]0XoWi5\u0013v]n$\u0007;RwPk3]0XoWi5A\u0006}]f%\u0016&\u0002tY\u0001!\u0007k^k5\u001a:X\u0012v]n$\u0007;RwPk3]9R\u007fW$r\u0006w]i*\u00160\u0008k@o7\u001a;Hh\u0008n\\f.\u0010?X\u007f\u0014v]n$\u0007;RwPk3];Mo[e/]b\u0006}]f%\u0016&\u000ek^k5\u001a:X6Pe5\u0007;P\u0014v]n$\u0007;RwPk3];Mo[e/]e";
        int size = packed.length();
        char chunkLength = 7;
        int position = -1;
        int key = 8;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chunk[index] = (char) (chunk[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chunk.length);
            decoded[count++] = new String(chunk).intern();
            position += chunkLength;
            if (position < size) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "3\u0018+aB~\u00172\u0015.v\u0018\u007f\u0017)\u00103\u0018+aB~\u00172\u0015.v\u0018r\u0017.\u000e\u0008.\u0005*r_~\r-\u00068\u001e#pSc\u00133\u0018+aB~\u00172\u0015.v\u0018u\u001d*\u0012,p\u0005\u0007.\u001b.p_\u007f\u001d\u00046\u0012#t\u00048\u001e#a\u00143\u0018+aB~\u00172\u0015.v\u0018\u007f\u00172\u00166kCe\u00079\u0005&`i~\u0016\n.\u001b.p_\u007f\u001ds\u00139\u000b.\u001b.p_\u007f\u001ds\u0003 t\u00068\u0018#`Sc\u0005;\u0005=kD\u0004.\u00189+\u00133\u0018+aB~\u00172\u0015.v\u0018u\u001d*\u0012,p\u0004\u001a3\u0018+aB~\u00172\u0015.v\u0018|\u0017:\u0012a7\u0018c\u0017*\u0016;aR\u00143\u0018+aB~\u00172\u0015.v\u0018~\u0008*\u001e j\u0018#\u00068\u0018#`Sc\u001a3\u0018+aB~\u00172\u0015.v\u0018|\u0017:\u0012a0\u0018c\u0017*\u0016;aR\u00062\u0018,oSu\u00021\u001c\u0008\u000b\u0019;mB}\u001d:\u000f8\u001e#pSc'-\u0012#aUe\u001d:\u001a3\u0018+aB~\u00172\u0015.v\u0018u\u001d*\u0012,p\u0005?\u0019=\u0003&rS\u000b.\u001b.p_\u007f\u001ds\u0003 t\u00123\u0018+aB~\u00172\u0015.v\u0018|\u0017:\u0012a0\u0006\u001a\u001e.hYv\u0001 \u00123\u0018+aB~\u00172\u0015.v\u0018|\u0017:\u0012a0\u00143\u0018+aB~\u00172\u0015.v\u0018~\u0008*\u001e j\u0018$\u0005;\u0005=kD\u0001d\u00143\u0018+aB~\u00172\u0015.v\u0018~\u0008*\u001e j\u0018\"\u000e3\u0018+aB~\u00172\u0015.v\u0018u\u000e\u00123\u0018+aB~\u00172\u0015.v\u0018u\u001d*\u0012,p\u001c3\u0018+aB~\u00172\u0015.v\u0018u\u001d*\u0012,p\u0004?\u00161\u001b.}Yd\u000c\u00123\u0018+aB~\u00172\u0015.v\u0018|\u0017:\u0012a7\u0005;\u0005=kD\u00021\u001c";
            size = packed.length();
            chunkLength = 15;
            position = -1;
            key = 77;
            secondPart = true;
        }
        strings = decoded;
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 19;
            case 1:
                return 58;
            case 2:
                return 2;
            case 3:
                return 73;
            case 4:
                return 123;
            case 5:
                return 92;
            default:
                return 53;
        }
    }

}
