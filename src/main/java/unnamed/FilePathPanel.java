package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class FilePathPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private JPanel innerPanel;

    private AppContext2 app = null;
    private Settings config = null;
    private boolean ready = false;
    private boolean updating = false;

    private JTextField pathField;
    private JButton browseButton;
    private String currentText;
    private JLabel statusLabel;

    private boolean mustExist;

    private String value = "";

    private String suffix = "";
    private String title = "";
    private String tooltip = "";

    private final EventListenerList listeners = new EventListenerList();
    private JLabel captionLabel;
    private JPopupMenu popupMenu;
    private JMenuItem menuItemSecond;
    private JMenuItem menuItemThird;
    private JMenuItem menuItemFirst;


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        pathField.setText(this.value);
        fireChanged();
    }

    public void addPathListener(PathListener pathListener) {
        listeners.add(PathListener.class, pathListener);
    }

    public void removePathListener(PathListener pathListener) {
        listeners.remove(PathListener.class, pathListener);
    }

    public PathListener[] getPathListeners() {
        return listeners.getListeners(PathListener.class);
    }

    public FilePathPanel(final JDialog dialog,
                         final AppContext2 app,
                         final Settings config,
                         String title,
                         String suffix,
                         String tooltip,
                         boolean mustExist) {
        super();

        try {
            innerPanel = new JPanel();

            this.config = config;
            this.app = app;

            this.suffix = suffix;
            this.title = title;
            this.tooltip = tooltip;
            this.mustExist = mustExist;

            setLayout(new MigLayout(decodedStrings[23], decodedStrings[21], decodedStrings[4]));
            setPreferredSize(new Dimension(425, 57));

            if(!this.title.equals(""))
                innerPanel.setBorder(new TitledBorder(null, this.title, TitledBorder.LEADING, TitledBorder.TOP, null, null));

            popupMenu = new JPopupMenu();
            attachPopupMenu(innerPanel, popupMenu);

            menuItemFirst = new JMenuItem(decodedStrings[7]);
            popupMenu.add(menuItemFirst);

            menuItemSecond = new JMenuItem(decodedStrings[27]);
            popupMenu.add(menuItemSecond);

            menuItemThird = new JMenuItem(decodedStrings[24]);
            popupMenu.add(menuItemThird);

            innerPanel.setLayout(new MigLayout("", decodedStrings[0], decodedStrings[13]));
            add(innerPanel, decodedStrings[5]);

            captionLabel = new JLabel(decodedStrings[20]);
            innerPanel.add(captionLabel, decodedStrings[26]);

            statusLabel = new JLabel(decodedStrings[18]);
            innerPanel.add(statusLabel, decodedStrings[9]);

            pathField = new JTextField();
            innerPanel.add(pathField, decodedStrings[19]);
            pathField.setColumns(10);
            pathField.addKeyListener(new PathKeyListener(this));
            pathField.setToolTipText(this.tooltip);
            pathField.setFont(new Font(decodedStrings[15], Font.PLAIN, 11));
            pathField.setColumns(10);

            browseButton = new JButton();
            browseButton.setIcon(IconLoader.loadIconFromParts(decodedStrings[1], decodedStrings[2], 16));
            browseButton.setMaximumSize(new Dimension(30, 30));
            browseButton.setFocusPainted(false);
            innerPanel.add(browseButton, decodedStrings[28]);

            browseButton.addActionListener(event -> {
                app.beforeFileDialog();

                File currentLocation = new File(pathField.getText());

                FileChooser dirDialog = new FileChooser();
                dirDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
                dirDialog.setCurrentDirectory(currentLocation.getAbsoluteFile());
                dirDialog.setSelectedFile(currentLocation.getAbsoluteFile());
                dirDialog.setDialogTitle(Messages.get(decodedStrings[8]));
                dirDialog.setApproveButtonText(Messages.get(decodedStrings[10]));

                File selectedPath = null;

                int dialogResult = dirDialog.showOpenDialog(dialog);
                dialog.requestFocus();

                switch (dialogResult) {
                    case FileChooser.APPROVE_OPTION:
                        if (dirDialog.getSelectedFile() != null) {
                            selectedPath =
                                    (dirDialog.getSelectedFile().exists() ? dirDialog.getSelectedFile() :
                                            new File(dirDialog.getSelectedFile().getParent()));

                            pathField.setText(selectedPath.getAbsolutePath());
                        }

                        break;

                    case FileChooser.CANCEL_OPTION:
                        break;
                    default:
                        break;
                }

                dirDialog.removeAll();
                fireChanged();
            });

            ready = true;

            DocumentBinder.bind(innerPanel, popupMenu);

            fireChanged();
        }
        catch (Exception e) {
            Log.logger.error(e);
        }
    }


    public static Boolean validatePath(JTextField txt, JLabel statusLabel, String currentText, String suffix, boolean mustExist) {
        Boolean success = null;

        try {
            if (currentText.equals("")) {
                currentText = txt.getText();
                if (currentText.endsWith(File.separator)) {
                    currentText = currentText.substring(0, currentText.lastIndexOf(File.separator));
                }
            }
            else {
                File f = new File(currentText);

                if (!f.exists()) {
                    if (currentText.endsWith(suffix)) {
                        currentText = currentText.substring(0, currentText.lastIndexOf(File.separator));
                    }
                }
            }

            String imgExt = "";
            String message = "";

            File d = new File(currentText);

            // validate:
            statusLabel.setText("");

            if (mustExist) {
                File selFile = new File(txt.getText());

                if (selFile.exists()) {
                    success = true;
                    imgExt = decodedStrings[11];
                    message = Messages.get(decodedStrings[6]);

                    txt.setForeground(Color.BLACK);
                }
                else {
                    success = false;
                    imgExt = decodedStrings[14];
                    message = Messages.get(decodedStrings[30]);
                    txt.setForeground(Color.RED);
                }
            }
            else {
                if (d.canWrite()) {
                    // Если файл сохранения существует
                    File savedFile = new File(txt.getText());

                    if (savedFile.exists()) {
                        success = true;
                        imgExt = decodedStrings[29];
                        message = Messages.get(decodedStrings[25]);
                        txt.setForeground(Color.BLACK);
                    }
                    else {
                        success = false;
                        imgExt = decodedStrings[16];
                        message = Messages.get(decodedStrings[22]);
                        txt.setForeground(Palette.invalidColor);
                    }
                }
                else {
                    imgExt = decodedStrings[3];
                    message = Messages.get(decodedStrings[17]);
                    txt.setForeground(Color.RED);
                }
            }

            statusLabel.setIcon(IconLoader.loadIconFromParts("", imgExt, 16));

            statusLabel.setToolTipText(message);
        }
        catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
        }

        return success;
    }


    final void fireChanged() {
        try {
            if (config == null) {
                updating = false;
                return;
            }

            if (!ready || updating) {
                updating = false;
                return;
            }

            updating = true;

            currentText = pathField.getText();

            Boolean validationResult = validatePath(pathField, statusLabel, currentText, "", mustExist);

            if (validationResult == null || !validationResult) {
                value = "";
            }
            else {
                value = currentText + suffix;
            }

            pathField.setToolTipText(pathField.getText());

            // instantiate the event
            ChangeEvent changeEvent = null;

            // process the listeners one by one
            for (PathListener listener : getPathListeners()) {
                // create the event lazily
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);

                listener.onUpdate(changeEvent);
            }

            updating = false;
        }
        catch (Exception e) {
            Log.logger.error(new StringBuilder(decodedStrings[12]).append(e.getMessage()).toString());
        }

        updating = false;
    }

    /**
     * Attaches a JPopupMenu to the specified Component.
     *
     * @param component the Component to attach the JPopupMenu onto.
     * @param popup     the JPopupMenu to attach.
     */
    private static void attachPopupMenu(final Component component, final JPopupMenu popup) {
        final PopupListener popupMouseListener = new PopupListener(popup);
        component.addMouseListener(popupMouseListener);
    }
    // String table, decoded once at class load
    private static final String[] decodedStrings;
    static {
        String[] result = new String[31];
        int count = 0;
        String encoded = "\u001cB\u0004D4\u0001\u0019\u001aD\u0002\u0005.|0M5\u0006!p3G#\u001c\u000f.|0M5A\u000b5m0Qh\u001e\u0000 \u0006\u001cx-L13\r$z3Of^Nw38Q)\u0019\u0016!v3F\u0016\u000f\u001a/1,W'\u001a\u001b41:[/\u001d\u001a4\u0003\u0004j+\u0015!v3F\u0016\u000f\u001a/1=Q)\u0019\u001d\"1+J2\u0002\u000b\u0008$z3Of^Nw\u0017!v3F\u0016\u000f\u001a/1=Q)\u0019\u001d\"1>S6\u001c\u00011z\u000c.|0M5A\u0001,1/M!\u0017\u0004~1M)\u001aN$w:@-N\u001a/z\u007fS'\u001a\u0006}?\u0002\u001cB\u000f.|0M5A\u000b5m0Qh\u001e\u0000 \u0006\u0003v>O)\u0009\r.|0M5A\u0000\"hqS(\u0009\u001b!v3F\u0016\u000f\u001a/1,W'\u001a\u001b411L29\u001c.k>A*\u000b\u0001g\u000e$z3Of_Nw38Q)\u0019\u0016\u0005\u0001v3F|\u0006\u001cx-L13\u0013!v3F\u0016\u000f\u001a/1,W'\u001a\u001b411F1\u0008.q,F2\u001dNw\u0005\u0017~,W#\u0015!v3F\u0016\u000f\u001a/1,W'\u001a\u001b419L3\u0000\n\u0008$z3Of^Nw\u0004\u0004p/Z\u0008$z3Of\\Nw\u000c.|0M5A\u0001,1/M!";
        int length = "\u001cB\u0004D4\u0001\u0019\u001aD\u0002\u0005.|0M5\u0006!p3G#\u001c\u000f.|0M5A\u000b5m0Qh\u001e\u0000 \u0006\u001cx-L13\r$z3Of^Nw38Q)\u0019\u0016!v3F\u0016\u000f\u001a/1,W'\u001a\u001b41:[/\u001d\u001a4\u0003\u0004j+\u0015!v3F\u0016\u000f\u001a/1=Q)\u0019\u001d\"1+J2\u0002\u000b\u0008$z3Of^Nw\u0017!v3F\u0016\u000f\u001a/1=Q)\u0019\u001d\"1>S6\u001c\u00011z\u000c.|0M5A\u0001,1/M!\u0017\u0004~1M)\u001aN$w:@-N\u001a/z\u007fS'\u001a\u0006}?\u0002\u001cB\u000f.|0M5A\u000b5m0Qh\u001e\u0000 \u0006\u0003v>O)\u0009\r.|0M5A\u0000\"hqS(\u0009\u001b!v3F\u0016\u000f\u001a/1,W'\u001a\u001b411L29\u001c.k>A*\u000b\u0001g\u000e$z3Of_Nw38Q)\u0019\u0016\u0005\u0001v3F|\u0006\u001cx-L13\u0013!v3F\u0016\u000f\u001a/1,W'\u001a\u001b411F1\u0008.q,F2\u001dNw\u0005\u0017~,W#\u0015!v3F\u0016\u000f\u001a/1,W'\u001a\u001b419L3\u0000\n\u0008$z3Of^Nw\u0004\u0004p/Z\u0008$z3Of\\Nw\u000c.|0M5A\u0001,1/M!".length();
        char chunkLength = '\n';
        int pos = -1;
        int salt = 72;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 15;
                        break;
                    case 1:
                        key = 87;
                        break;
                    case 2:
                        key = 23;
                        break;
                    case 3:
                        key = 107;
                        break;
                    case 4:
                        key = 14;
                        break;
                    case 5:
                        key = 38;
                        break;
                    default:
                        key = 38;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ key));
                index++;
            } while (index < chars.length);
            result[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < length) {
                chunkLength = encoded.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "_\u0008M8hqdQOR)YdeJOL(KdUA\u0008R)\u0016~\u007fM'N(Vt";
            length = "_\u0008M8hqdQOR)YdeJOL(KdUA\u0008R)\u0016~\u007fM'N(Vt".length();
            chunkLength = '"';
            pos = -1;
            salt = 54;
            secondPart = true;
        }
        decodedStrings = result;
    }
}
