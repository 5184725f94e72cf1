package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTreeTable;

public class TreeTableDialog extends JDialog {
    private final JPanel contentPanel;
    private Owner owner;
    private JXTreeTable treeTable;
    private JScrollPane scrollPane;

    ArrayList<Runnable> closeActions = new ArrayList<Runnable>();
    private JPanel optionsPanel;
    private static final String[] strings;

    // Decodes the string table from its encrypted chunks
    static {
        String[] decoded = new String[14];
        int count = 0;
        String data = "\u0013\r\u000f\u001b~>\u0002\u001f#\u0006\u0013\u0009\u000f\u000c~ \u00083\r\r\u0003;|:`\u0002\u001f#";
        int dataLength = data.length();
        int chunkLength = 6;
        int pos = -1;
        int key = 115;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 35;
                        break;
                    case 1:
                        mask = 27;
                        break;
                    case 2:
                        mask = 18;
                        break;
                    case 3:
                        mask = 28;
                        break;
                    case 4:
                        mask = 104;
                        break;
                    case 5:
                        mask = 63;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "2&,\"[\u001dH\u0014i!\"VM^\u001f=2'_\u001e\u00062(.-_\u0001\u0012410/T\u0009\u001b\u0010%,n_\u0003O\u0003 %=\u0006*.2!M0\u0008*\u0014\u001b)H\u0002L,\r\u0012,,\"\u001a]\u001b@e'<U\u001a\u0002*\u0014\u0004*\u0014\u001b\u0013\u0005\"&5:R";
            dataLength = data.length();
            chunkLength = 20;
            pos = -1;
            key = 82;
            lastPart = true;
        }
        strings = decoded;
    }

    public JXTreeTable getTreeTable() {
        return treeTable;
    }

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        try {
            TreeTableDialog dialog = new TreeTableDialog(null, new Owner(null),"");
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setVisible(true);
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }
    }

    public TreeTableDialog(Window parent, Owner owner, String title) {
        super(parent, Dialog.ModalityType.MODELESS);
        contentPanel = new JPanel();
        setType(Type.POPUP);
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

        this.owner = owner;
        setTitle(title);
        setBounds(100, 100, 450, 900);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, strings[0]);
        contentPanel.setLayout(new MigLayout("", strings[8], strings[9]));
        {

            optionsPanel = new JPanel();
            Session[] records = EntryStore.getSessions();
            contentPanel.add(optionsPanel, strings[3]);
            optionsPanel.setLayout(new MigLayout("", strings[12], strings[11]));
            {
                addCheckBox(expand -> {
                    Session[] entries = EntryStore.getSessions();
                    if (expand) {
                        treeTable.expandAll();
                        if (entries == null)
                            return;
                    }
                    treeTable.collapseAll();
                }, strings[7], strings[5], false);
            }
            {
                scrollPane = new JScrollPane();
                contentPanel.add(scrollPane, strings[10]);
            }
            {
                treeTable = new CursorTreeTable(this, this.owner);
                scrollPane.setViewportView(treeTable);
            }
        }
        {
            JPanel buttonPane = new JPanel();
            buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
            getContentPane().add(buttonPane, strings[13]);
            {
                JButton okButton = new JButton(strings[1]);
                okButton.setActionCommand(strings[4]);
                okButton.addActionListener(e -> {
                    Session[] entries = EntryStore.getSessions();
                    setVisible(false);
                    Iterator<Runnable> iterator = closeActions.iterator();
                    if (entries != null) {
                        iterator.next().run();
                    }
                    while (iterator.hasNext()) {
                        iterator.next().run();
                    }
                    closeActions.clear();
                });
                buttonPane.add(okButton);
                getRootPane().setDefaultButton(okButton);
            }
            {
                JButton cancelButton = new JButton(strings[2]);
                cancelButton.setActionCommand(strings[6]);
                cancelButton.addActionListener(e -> {
                    setVisible(false);
                    closeActions.clear();
                });
                buttonPane.add(cancelButton);
            }
        }
        if (Session.peekContext() != null) {
            EntryStore.store(new Session[4]);
        }
    }

    public JCheckBox addCheckBox(Consumer<Boolean> action, String uncheckedLabel, String checkedLabel, boolean isSelected) {
        JCheckBox chk = new JCheckBox(isSelected ? checkedLabel : uncheckedLabel, isSelected);
        chk.addActionListener(e -> {
            boolean isChecked = chk.isSelected();
            chk.setText(isChecked ? checkedLabel : uncheckedLabel);
            action.accept(isChecked);
        });
        optionsPanel.add(chk);
        return chk;
    }

    public JToggleButton addToggleButton(Consumer<Boolean> action, String uncheckedLabel, String checkedLabel, boolean isSelected) {
        JToggleButton button = new JToggleButton(isSelected ? checkedLabel : uncheckedLabel, isSelected);
        button.addActionListener(e -> {
            boolean isChecked = button.isSelected();
            button.setText(isChecked ? checkedLabel : uncheckedLabel);
            action.accept(isChecked);
        });
        optionsPanel.add(button);
        return button;
    }

    public void setCloseAction(Runnable r) {
        closeActions.clear();
        closeActions.add(r);
    }
    public void addCloseAction(Runnable r) {
        closeActions.add(r);
    }
}
