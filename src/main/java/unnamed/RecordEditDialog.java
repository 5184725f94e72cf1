package unnamed;

import annotations.NonNull;
import annotations.Nullable2;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

public class RecordEditDialog extends JDialog implements PathListener, KeyFilter {

    private static final long serialVersionUID = 2627537664082565699L;

    private final JPanel contentPanel = new JPanel();
    private Preset selectedItem;
    private PresetTable table;
    private Item2 model;
    private boolean confirmed;
    ActionListener escapeListener = event -> cancel();
    private JPanel tablePanel;
    private JPanel buttonPanel;
    private JLabel infoLabel;
    private JButton addButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton editButton;
    private JLabel rowCountLabel;
    private static final String[] STRINGS;

    // string table, decoded once when the class is loaded
    static {
        String[] strings = new String[35];
        int count = 0;
        String data = "n\u0008>s}2>X\u0004)Xf7\u0017S\nsl}3\u0008Y\u0019.Si\u0002\u0013Y$)ybx\u000fU\u00191y\r_\u00081p/f[\u000cA:n`!\u0008_\u00081p/g[\u000c\u000bg\n/sxz\u001dU\u00011A\u0015n\u0008>s}2>X\u0004)Xf7\u0017S\nsua0\u0014\u0008_\u00081p/f[\u000e\u0008_\u00081p/d[\u000c\u0003]\u00099\u0019_\u00081p/g[\u000eMo<>z\u001aP\u0004:rwv\u0009U\n5h\u0008_\u00081p/f[\u000c\u0002S\u0006\u001b\u007f\u000c3r`\"[S\u001d8r/\"\u0013YM-nj%\u001eH\u001eg<t+\u0014n\u0008>s}2>X\u0004)Xf7\u0017S\ns}k2\ng\n/sx\u000b a6\u0000\u0001\u001c\u0013n\u0008>s}2>X\u0004)Xf7\u0017S\nssd\u0008U\u0003.y{%[\u000c\u0006x\u0004<p`1\r_\u00081p/f[\u000cA:n`!\ng0\u0006{}9\u000ca6\u0000\u0008_\u00081p/g[\u000c\u0007l\u001f8oj\"[\u0005U\u0003.<?\u000bg\n/sxz\u001dU\u00011A\u0006_\u000c3\u007fj:\u0004g0\u0006A\u0008_\u00081p/f[\u000c\u0011U\u000e2r|y\u001aL\u001d1ul7\u000fU\u00023";
        char chunkLength = '\'';
        int key = 106;
        boolean secondPart = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 86;
                        break;
                    case 1:
                        mask = 7;
                        break;
                    case 2:
                        mask = 55;
                        break;
                    case 3:
                        mask = 118;
                        break;
                    case 4:
                        mask = 101;
                        break;
                    case 5:
                        mask = 60;
                        break;
                    default:
                        mask = 17;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            strings[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < data.length()) {
                chunkLength = data.charAt(pos);
            } else if (!secondPart) {
                secondPart = true;
                data = "o\u0009?r|3?Y\u0005(Yg6\u0016R\u000bryk;\u001fI\u0009\u0008uk\u0004\u001fQ\u0009?ik3*O\u0009/xz\u0006o\u0003+n4w\u0006Y\u00090xz2\u0011^\u00090q.gZ\u000cLo=?{\u001dO\u0003+\u0005T\u000f3s}\u0017o\u0009?r|3?Y\u0005(Yg6\u0016R\u000br~o9\u0019X\u0000\u0006f\u000b.ry\n";
                chunkLength = '(';
                key = 107;
                pos = -1;
            } else {
                break;
            }
        }
        STRINGS = strings;
    }

    /**
     * Returns true if user pressed OK button, and false otherwise.
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new StartupTask());
    }

    /**
     * Create the dialog.
     */
    public RecordEditDialog(@NonNull Item2 model0, @Nullable2 Window parent) {
        super(parent, ModalityType.APPLICATION_MODAL);
        this.confirmed = false;
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(Messages.get(STRINGS[0]));
        try {
            model = model0;
            // close the dialog on Escape
            KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            rootPane.registerKeyboardAction(escapeListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
            setSize(666, 418);
            getContentPane().setLayout(new MigLayout(STRINGS[16], STRINGS[3], STRINGS[34]));
            contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            getContentPane().add(contentPanel, STRINGS[1]);
            contentPanel.setLayout(new MigLayout(STRINGS[22], STRINGS[13], STRINGS[19]));
            {
                infoLabel = new JLabel(Messages.get(STRINGS[4]));
                infoLabel.setFont(new Font(STRINGS[17], Font.BOLD, 12));
                contentPanel.add(infoLabel, STRINGS[26]);
            }
            {
                editButton = new JButton(Messages.get(STRINGS[28]));
                editButton.addActionListener((event) -> {
                    int selectedRow = table.getTable().getSelectedRow();
                    AccessMode editMode = model.getAccessMode(selectedRow);
                    if (editMode == AccessMode.ENABLED) {
                        table.getRemover().remove(selectedRow);
                    }
                    updateRowCount();
                });
                editButton.setIcon(IconLoader.loadIconFromParts(STRINGS[27], STRINGS[30], 24));
                contentPanel.add(editButton, STRINGS[6]);
            }
            {
                addButton = new JButton(" " + Messages.get(STRINGS[12]));
                addButton.setIcon(IconLoader.loadIconFromParts(STRINGS[32], STRINGS[7], 16));
                addButton.addActionListener((event) -> {
                    table.addPreset(new Preset());
                    updateRowCount();
                    final JXTable mTable = table.getTable();
                    final int rowIndex = mTable.getRowCount() - 1;
                    final int cellIndex = mTable.convertColumnIndexToView(ColumnNames.nameColumn.getIndex());
                    table.getTable().setRowSelectionInterval(rowIndex, rowIndex);
                    selectCell(mTable, rowIndex, cellIndex);
                });
                contentPanel.add(addButton, STRINGS[20]);
            }
            {
                tablePanel = new JPanel();
                tablePanel.setBounds(0, 115, 584, 326);
                contentPanel.add(tablePanel, STRINGS[31]);
                tablePanel.setLayout(new MigLayout(STRINGS[22], STRINGS[34], STRINGS[23]));
                {
                    JScrollPane scrollPane = new JScrollPane();
                    tablePanel.add(scrollPane, STRINGS[18]);
                    table = new PresetTable();
                    scrollPane.setViewportView(table.getTable());
                    rowCountLabel = new JLabel(STRINGS[14]);
                    contentPanel.add(rowCountLabel, STRINGS[5]);
                    {
                        ListSelectionModel selModel = table.getTable().getSelectionModel();
                        selModel.addListSelectionListener(selectionListener());
                    }
                    table.addColumn(ColumnNames.idColumn.getIndex());
                    table.addColumn(ColumnNames.editModeColumn.getIndex());
                    TableColumnModel colModel = table.getTable().getColumnModel();
                    colModel.getColumn(ColumnNames.activeColumn.getIndex()).setPreferredWidth(10);
                    colModel.getColumn(ColumnNames.idColumn.getIndex()).setPreferredWidth(20);
                    colModel.getColumn(ColumnNames.nameColumn.getIndex()).setPreferredWidth(100);
                    colModel.getColumn(ColumnNames.XColumn.getIndex()).setPreferredWidth(70);
                    colModel.getColumn(ColumnNames.YColumn.getIndex()).setPreferredWidth(70);
                    colModel.getColumn(ColumnNames.ZColumn.getIndex()).setPreferredWidth(70);
                    colModel.getColumn(ColumnNames.commentColumn.getIndex()).setPreferredWidth(200);
                    table.getTable().setAutoCreateRowSorter(true);
                }
            }
            setLocationRelativeTo(parent);
            for (Preset item : model.getPresetList()) {
                table.addPreset(item);
            }
            table.setPresets(model.getItems());
            editButton.setEnabled(false);
            {
                buttonPanel = new JPanel();
                contentPanel.add(buttonPanel, STRINGS[8]);
                buttonPanel.setLayout(new MigLayout(STRINGS[22], STRINGS[25], STRINGS[34]));
                {
                    cancelButton = new JButton(Messages.get(STRINGS[33]));
                    cancelButton.addActionListener(event -> cancel());
                    cancelButton.setIcon(IconLoader.loadIconFromParts(STRINGS[32], STRINGS[24], 16));
                    buttonPanel.add(cancelButton, STRINGS[9]);
                }
                {
                    okButton = new JButton(Messages.get(STRINGS[15]));
                    okButton.addActionListener(event -> save());
                    okButton.setIcon(IconLoader.loadIconFromParts(STRINGS[32], STRINGS[10], 16));
                    buttonPanel.add(okButton, STRINGS[2]);
                }
            }
            AppContext2.getInstance().addListener(this);
        } catch (Exception e) {
            Log.logger.error(STRINGS[11], e.getMessage());
        }
    }

    private ListSelectionListener selectionListener() {
        return event -> {
            if (!event.getValueIsAdjusting()) {
                onSelectionChanged();
            }
        };
    }

    private void selectCell(final JXTable table, final int rowIndex, final int cellIndex) {
        final Rectangle rect = table.getCellRect(rowIndex, cellIndex, true);
        table.scrollRectToVisible(new Rectangle(rect));
        table.changeSelection(rowIndex, cellIndex, false, false);
        table.editCellAt(rowIndex, cellIndex);
        final Component cellEditor = table.getEditorComponent();
        if (cellEditor instanceof JTextField) {
            cellEditor.requestFocusInWindow();
            final JTextField cellTextEditor = (JTextField) cellEditor;
            cellTextEditor.setText(STRINGS[21] + (rowIndex + 1));
            cellTextEditor.selectAll();
        }
    }

    protected void onSelectionChanged() {
        int selectedRow = table.getTable().getSelectedRow();
        selectedItem = table.getModel().getPreset(selectedRow);
        boolean editable = selectedItem != null && model.canEdit() && selectedItem.isEditable();
        addButton.setEnabled(model.canEdit());
        editButton.setEnabled(editable);
    }

    public void cancel() {
        this.confirmed = false;
        dispose();
    }

    public void save() {
        final List<Preset> presets = table.getPresets();
        final int sourceSize = model.getPresetCount();
        final int size = presets.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Preset preset = presets.get(i);
            if (i < sourceSize) {
                // existing items changes
                Preset source = model.getPreset(i);
                if (source.isEditable()) {
                    source.copyFrom(preset);
                }
            } else {
                model.addPreset(preset.getKey());
            }
            if (preset.getKind() == PresetKind.USER_DEFINED) {
                count++;
            }
        }
        model.setUserCount(count);
        model.savePresets(table.getChanges(), true);
        model.setDirty(false);
        confirmed = true;
        dispose();
    }

    @Override
    public void onUpdate(ChangeEvent event) {
        table.refresh();
    }

    private void updateRowCount() {
        rowCountLabel.setText(STRINGS[29] + table.getTable().getRowCount());
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return true;
    }

    @Override
    public void dispose() {
        AppContext2.getInstance().removeListener(this);
        super.dispose();
    }

}
