package unnamed;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.function.IntFunction;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.StringUtils;
import org.jogamp.vecmath.Tuple3d;

public class ContextMenus {

    public static String toText(Tuple3d coords) {
        return StringUtils.join(new double[] {coords.x, coords.y, coords.z}, '\t');
    }
    public static String sanitize(String s) {
        return sanitizeWith(s, removeSpecial, collapseSpace);
    }
    public static String sanitizeWith(String s, boolean removeSpecial, boolean collapseSpace)
    {
        if (removeSpecial)
            s = s.replaceAll(LengthUnit.getDefault().getPattern(), "");
        if (collapseSpace)
            s = s.replace("", "");
        return s.trim()
                .replaceAll("", "")
                .replaceAll("\\s+", " ")
                .replaceAll(patterns[4], " ").replaceAll(patterns[0], " ")
                .replaceAll(" ", "\t");
    }
    public static boolean removeSpecial;
    public static boolean collapseSpace;

    private static final String[] patterns;

    static {
        // decodes the string table: two blocks of length-prefixed parts, each with its own key
        String[] strings = new String[8];
        int stringIndex = 0, key = 74;
        char stringLength = '\u0002';
        int position = -1;
        String s = "qr\u001f>=QglW\u000807Qfz\u0001\u0008<0Sv'L\u0013-+o|zF\u00084=Q\u0006a:K~e\u0011\u0007a}WgdCB\u0002fr\u0004a0M-";
        int length = s.length();
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] c = s.substring(position, position + stringLength).toCharArray();
            int charIndex = 0;
            do {
                int charKey;
                switch (charIndex % 7) {
                    case 0:
                        charKey = 23;
                        break;
                    case 1:
                        charKey = 24;
                        break;
                    case 2:
                        charKey = 117;
                        break;
                    case 3:
                        charKey = 89;
                        break;
                    case 4:
                        charKey = 67;
                        break;
                    case 5:
                        charKey = 101;
                        break;
                    default:
                        charKey = 54;
                        break;
                }
                c[charIndex] = (char) (c[charIndex] ^ (key ^ charKey));
                charIndex++;
            } while (charIndex < c.length);
            strings[stringIndex++] = new String(c).intern();
            position += stringLength;
            if (position < length) {
                stringLength = s.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            s = "03_ibY\u0006>9_ht\u000f\u00062>]x)B\u001d#%pqkq\u001d 5EthO\u0001\u0002v2";
            length = s.length();
            stringLength = '#';
            position = -1;
            key = 68;
            lastBlock = true;
        }
        patterns = strings;
        removeSpecial = true;
        collapseSpace = false;
    }

    public ContextMenus(JTextField field, String menuName, String placeholder) {
        JPopupMenu menu = new JPopupMenu();
        attachComponentMenu(field, menu);
        JMenuItem copyItem = new JMenuItem(menuName);
        copyItem.addActionListener(e -> {
            Session[] sessions = EntryStore.getSessions();
            String textToCopy = sanitize(field.getText());
            StringSelection stringSelection;
            if (placeholder.equals("")) {
                stringSelection = new StringSelection(textToCopy);
                if (sessions == null) {
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
                    return;
                }
            }
            stringSelection = new StringSelection(new StringBuilder(placeholder).append("\t").append(textToCopy).toString());
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
        });
        menu.add(copyItem);
    }
    public ContextMenus(JTextArea area, String menuName, String placeholder) {
        JPopupMenu menu = new JPopupMenu();
        attachComponentMenu(area, menu);
        JMenuItem copyItem = new JMenuItem(menuName);
        copyItem.addActionListener(e -> {
            Session[] sessions = EntryStore.getSessions();
            String textToCopy = area.getText();
            StringSelection stringSelection;
            if (placeholder.equals("")) {
                stringSelection = new StringSelection(textToCopy);
                if (sessions == null) {
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
                    return;
                }
            }
            stringSelection = new StringSelection(new StringBuilder(placeholder).append("\t").append(textToCopy).toString());
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
        });
        menu.add(copyItem);
    }

    public ContextMenus(JLabel label, String menuName, String placeholder, boolean useTooltip) {
        JPopupMenu menu = new JPopupMenu();
        attachComponentMenu(label, menu);
        JMenuItem copyItem = new JMenuItem(menuName);
        copyItem.addActionListener(e -> {
            Session[] sessions = EntryStore.getSessions();
            String textToCopy = "";

            if (useTooltip) {
                textToCopy = label.getToolTipText();
                if (sessions != null) {
                    textToCopy = label.getText();
                }
            } else {
                textToCopy = label.getText();
            }

            String processedText = textToCopy.replace(patterns[2], "").replace(patterns[3], "").replace(patterns[5], "\n");

            if (placeholder != null && !placeholder.equals("") && processedText.contains(placeholder)) {
                processedText = processedText.substring(processedText.indexOf(placeholder));
            }
            StringSelection stringSelection = new StringSelection(processedText);
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
        });
        menu.add(copyItem);
    }
    public static void addTableMenu(JTable table, IntFunction<Tuple3d> coordinateProvider, String formatString) {
        JPopupMenu menu = new JPopupMenu();
        attachTableMenu(table, menu);
        JMenuItem selectItem = new JMenuItem(Messages.get(patterns[1]));
        selectItem.addActionListener(e -> ClipboardHelper.copyPosition(coordinateProvider.apply(table.getSelectedRow())));
        menu.add(selectItem);
        JMenuItem copyItem = new JMenuItem(Messages.get(patterns[6]));
        copyItem.addActionListener(e -> {
            Session[] sessions = EntryStore.getSessions();
            int totalRows = ((DefaultTableModel) table.getModel()).getRowCount();
            StringBuilder allCoordinates = new StringBuilder(formatString);
            // with sessions present, the first row is taken without checking the row count
            boolean skipCheck = sessions != null;
            for (int i = 0; skipCheck || i < totalRows; i++) {
                skipCheck = false;
                Tuple3d coordinates = coordinateProvider.apply(i);
                allCoordinates.append(String.format(patterns[7])).append(toText(coordinates));
            }

            ClipboardHelper.copyText(allCoordinates.toString());
        });
        menu.add(copyItem);
    }
    protected static void attachTableMenu(JTable table, JPopupMenu menu) {
        table.addMouseListener(new TablePopupListener(table, menu));
    }

    protected static void attachComponentMenu(Component component, JPopupMenu menu) {
        component.addMouseListener(new PopupListener(menu));
    }
}
