/*
 * Edits one track item in a RecordFrame window, whose hooks this class overrides to fill the name,
 * options and footer areas and the keyframe table. The Parent combo lists the other members of the
 * base entry, and `itemsByName` maps each shown name back to its node for the listeners that read
 * these package-private fields. The options area holds the whole-or-part radio pair and the
 * Columns switch, which gate the components beside them. A separate ConfigPanel is built once,
 * after this window's UI, and held as the detail dialog.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/** The editor of a track's item: parent, item editors, actions, presets and the table of the track's keyframes. */
public class ItemEditorPanel extends RecordFrame {

    /**
     * Package-private fields below are shared with the listener classes, which get this panel as
     * their argument.
     */
    private static final long serialVersionUID = 1L;

    final MainWindow owner;
    JComboBox<String> nameCombo;
    /**
     * Filled only by buildNameSection; a later member with an already used name replaces the
     * earlier one here, while the combo lists both.
     */
    final HashMap<String, SceneNode> itemsByName = new HashMap<>();
    JPanel actionPanel;
    RecordFrame detailDialog;
    JComboBox<String> typeCombo;
    JComponent dependentField;
    JComponent dependentControl;
    JLabel statusLabel;
    JComboBox<String> columnCombo;
    JButton addButton;
    JLabel hintLabel;
    JComboBox<String> secondColumnCombo;
    JButton editButton;
    final HashMap<String, Preset> columnsByName = new HashMap<>();
    JComboBox<String> leftCombo;
    JComboBox<String> rightCombo;
    JTextField filterField;
    JCheckBox enableCheck;

    public ItemEditorPanel(final String title, final MainWindow window, final SceneNode node) {
        super(title, window, node);
        this.owner = window;
        buildUi();
        // Created after buildUi and given this panel as its first argument; its own UI is built at
        // once.
        detailDialog = new ConfigPanel(this, title, window, node);
        detailDialog.buildUi();
    }

    @Override
    protected void buildNameSection() {
        super.buildNameSection();
        // The Parent row sits in row 1 of the left panel, and the two edit buttons in row 2.
        leftPanel.add(new JLabel("Parent:"), "cell 0 1");
        nameCombo = new JComboBox<>();
        // With no base entry the combo stays empty.
        if (baseEntry != null) {
            for (final SceneNode member : baseEntry.getMembers()) {
                // The node itself is left out so it cannot be picked as its own parent.
                if (member != node) {
                    itemsByName.put(member.getName(), member);
                    nameCombo.addItem(member.getName());
                }
            }
        }
        leftPanel.add(nameCombo, "cell 1 1,growx");
        final JButton attach = new JButton("Attach");
        attach.addActionListener(new AddSelectedListener(this));
        leftPanel.add(attach, "cell 2 1");
        final JButton openChosen = new JButton("Edit parent item");
        openChosen.addActionListener(new OpenChosenListener(this));
        leftPanel.add(openChosen, "cell 1 2");
        final JButton openSelected = new JButton("Edit item");
        openSelected.addActionListener(new OpenSelectedListener(this));
        leftPanel.add(openSelected, "cell 2 2");
    }

    @Override
    protected void buildOptionsSection() {
        actionPanel = new JPanel(new MigLayout("", "[][grow]", "[][][]"));
        final JRadioButton whole = new JRadioButton("Whole item", true);
        final JRadioButton part = new JRadioButton("Part:");
        final ButtonGroup parts = new ButtonGroup();
        parts.add(whole);
        parts.add(part);
        whole.addActionListener(new RadioDisableListener(this));
        part.addActionListener(new RadioEnableListener(this));
        // The part field and its button start disabled to match "Whole item" being selected at
        // first.
        dependentField = new JTextField(10);
        dependentControl = new JButton("Choose...");
        dependentControl.setEnabled(false);
        ((JButton) dependentControl).addActionListener(new NoOpActionListener(this));
        dependentField.setEnabled(false);
        actionPanel.add(whole, "cell 0 0");
        actionPanel.add(part, "cell 0 1");
        actionPanel.add(dependentField, "cell 1 1,growx");
        actionPanel.add(dependentControl, "cell 2 1");
        final JCheckBox columns = new JCheckBox("Columns");
        columns.addActionListener(new ToggleFieldsListener(this));
        actionPanel.add(columns, "cell 0 2");
        statusLabel = new JLabel("First:");
        columnCombo = new JComboBox<>(new String[] { "Start", "End", "Duration" });
        addButton = new JButton("Add");
        hintLabel = new JLabel("Second:");
        secondColumnCombo = new JComboBox<>(new String[] { "Start", "End", "Duration" });
        editButton = new JButton("Edit");
        // Add and Edit: ToggleFieldsListener switches them, but nothing of the editor acts on them, so they are not placed
        final JComponent[] toggled = { statusLabel, columnCombo, hintLabel, secondColumnCombo };
        // Lays the toggled components out in label/combo pairs, one pair per row from row 3: i=0
        // puts First and its combo in row 3, i=2 puts Second and its combo in row 4; the array
        // length must stay even.
        int row = 3;
        for (int i = 0; i < toggled.length; i += 2) {
            actionPanel.add(toggled[i], "cell 0 " + row);
            actionPanel.add(toggled[i + 1], "cell 1 " + row + ",growx");
            row++;
        }
        // Hidden and disabled until the Columns check box switches them.
        for (final JComponent c : toggled) {
            c.setVisible(false);
            c.setEnabled(false);
        }
        final JCheckBox showActions = new JCheckBox("Actions", true);
        showActions.addActionListener(new CheckBoxListener(this));
        rightPanel.add(showActions, "cell 0 0");
        final JButton details = new JButton("Presets...");
        details.addActionListener(new ShowPanelListener(this));
        rightPanel.add(details, "cell 1 0");
        final JButton transform = new JButton("Transform...");
        // Each click builds a new transform window for the node; `owner` is read only when the
        // button is pressed.
        transform.addActionListener(e -> {
            final TransformEditPanel panel = new TransformEditPanel(owner, node);
            panel.pack();
            panel.setVisible(true);
        });
        rightPanel.add(transform, "cell 2 0");
        contentPanel.add(actionPanel, "cell 0 2,growx");
        typeCombo = new JComboBox<>();
        // Presets come only from a target that is an Item2; any other target leaves the combo
        // empty.
        if (node != null && node.getTarget() instanceof Item2) {
            for (final Preset p : ((Item2) node.getTarget()).getMaterials()) {
                typeCombo.addItem(p.getName());
            }
        }
    }

    /** The editor's footer: Close hides it. */
    @Override
    protected void buildFooterButtons() {
        final JButton close = new JButton("Close");
        close.addActionListener(new HideWindowListener(this));
        buttonPanel.add(close, "cell 2 0");
    }

    @Override
    protected void fillTable() {
        // Adds one row per keyframe with nine values in the order of createTableHeaders; a missing
        // type or owner shows as an empty cell, and Details and Records show "..." rather than
        // data.
        for (final Component3 k : node.getKeyframes()) {
            tableModel.addRow(new Object[] { k.getName(), k.getLabel(), k.type == null ? "" : k.type.getName(),
                    "...", "...", k.owner == null ? "" : k.owner.getName(), FormUtils.formatDuration(k.getDuration()),
                    DateUtil.format(new Date(k.getStartTime()), "dd MMMM yyyy, HH:mm:ss.SSS"),
                    DateUtil.format(new Date(k.getEndTime()), "dd MMMM yyyy, HH:mm:ss.SSS") });
        }
    }

    @Override
    protected Object[] createTableHeaders() {
        // The order here must match the row arrays built in fillTable, or values land under the
        // wrong header.
        return new Object[] { "Id", "Label", "Type", "Details", "Records", "Parent", "Duration", "Start", "End" };
    }

    @Override
    protected void addTableListener() {
        table.addMouseListener(new TableMouseListener(this));
    }

    /** Shows the six values of a keyframe's details. */
    void openDetailDialog(final float x, final float y, final float z, final float rx, final float ry,
            final float rz) {
        // JOptionPane stacks the elements of the Object array one per line, and the modal dialog
        // blocks until it is closed.
        JOptionPane.showMessageDialog(this, new Object[] { "X: " + x, "Y: " + y, "Z: " + z, "Rotation X: " + rx,
                "Rotation Y: " + ry, "Rotation Z: " + rz }, "Details", JOptionPane.PLAIN_MESSAGE);
    }
}
