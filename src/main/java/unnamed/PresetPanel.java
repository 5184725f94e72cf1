package unnamed;

import annotations.NonNull;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

import java.awt.event.ActionEvent;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class PresetPanel extends JPanel {

    private int findIndex(long n) {
        for (int i = 0; i < presets.length; i++) {
            if (n == presets[i].getValue()) {
                return i;
            }
        }

        return 0;
    }

    // Suppresses change notifications while the fields are filled programmatically.
    private boolean updating = false;

    public void setUpdating(boolean v) {
        updating = v;
    }

    public boolean getUpdating() {
        return updating;
    }

    public boolean isChecked() {
        return checkBox.isSelected();
    }

    public PresetPanel(@NonNull final ThemeOwner who) {
        listener = who;
        setLayout(new MigLayout("", texts[7], texts[0]));

        nameLabel = new JLabel(texts[1]);
        add(nameLabel, texts[11]);

        valueLabel = new JLabel(texts[2]);
        add(valueLabel, texts[9]);

        detailLabel = new JLabel(texts[12]);
        add(detailLabel, texts[3]);

        sourceLabel = new JLabel(texts[10]);
        add(sourceLabel, texts[17]);

        rangeLabel = new JLabel(texts[6]);
        add(rangeLabel, texts[15]);

        presets = new Preset[]{
                Preset.createDefault(),
                Preset.of(new Point3d()),
                Preset.of(new Point3f())
        };

        presetModel = new DefaultComboBoxModel<>(presets);
        presetBox = new JComboBox<>(presetModel);

        presetBox.addActionListener(actionEvent -> {
            if (getUpdating()) return;
            who.notifyChanged();
        });

        add(presetBox, texts[14]);

        checkBox = new JCheckBox(texts[4]);
        checkBox.addActionListener(actionEvent -> {
            if (getUpdating()) return;
            who.notifyChanged();
        });
        add(checkBox, texts[5]);

        unitLabel = new JLabel(texts[8]);
        add(unitLabel, texts[16]);

        unitBox = new JComboBox<>();
        unitBox.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
        unitBox.setSelectedItem(LengthUnit.METRE);
        unitBox.addActionListener(actionEvent -> {
            if (getUpdating()) return;
            who.notifyChanged();
        });

        add(unitBox, texts[13]);

        showReading(null);
    }

    public long getSelectedValue() {
        int i = presetBox.getSelectedIndex();

        if (i == -1) i = 0;
        return presets[i].getValue();
    }

    public LengthUnit getSelectedUnit() {
        return (LengthUnit) unitBox.getSelectedItem();
    }

    public void showReading(final ModelNode node) {
        if (getUpdating()) return;

        if (node == null) {
            nameLabel.setVisible(false);
            valueLabel.setVisible(false);
            detailLabel.setVisible(false);
            sourceLabel.setVisible(false);
            rangeLabel.setVisible(false);
            presetBox.setVisible(false);
            checkBox.setVisible(false);
            unitLabel.setVisible(false);

            unitBox.setVisible(false);
            return;
        }

        final String v = node.getFullLabel(false);
        nameLabel.setVisible(true);
        valueLabel.setVisible(true);
        valueLabel.setText(v != null ? v : "");
        detailLabel.setVisible(true);
        sourceLabel.setVisible(true);
        sourceLabel.setText(node.getLabel() != null ? node.getLabel() : "");

        final AppState2 state = node.getModel();
        final boolean hasState = (state != null);
        rangeLabel.setVisible(hasState);
        presetBox.setVisible(hasState);

        setUpdating(true);
        presetBox.setSelectedIndex(findIndex(node.getSequence()));
        setUpdating(false);

        checkBox.setVisible(hasState);
        checkBox.setEnabled(true);

        setUpdating(true);
        checkBox.setSelected(node.isEnabled());
        setUpdating(false);

        unitLabel.setVisible(hasState);
        unitBox.setVisible(hasState);
        checkBox.setEnabled(true);

        setUpdating(true);
        unitBox.setSelectedItem(node.getUnits());
        setUpdating(false);
    }

    @NonNull
    private final Preset[] presets;

    @NonNull
    private final ComboBoxModel<Preset> presetModel;

    private JLabel nameLabel;
    private JLabel valueLabel;
    private JLabel detailLabel;
    private JLabel sourceLabel;
    private JLabel rangeLabel;
    private JComboBox<Preset> presetBox;
    private JCheckBox checkBox;
    private JLabel unitLabel;
    private JComboBox unitBox;

    private ThemeOwner listener;

    private static final String[] texts;

    // Decodes the XOR-encoded UI texts, stored as two length-prefixed chunk sequences.
    static {
        String[] decoded = new String[18];
        int count = 0;
        int[] mask = {34, 65, 75, 112, 57, 27, 28};
        String packed = "";
        int packedLength = "".length();
        int chunkLength = 8;
        int offset = -1;
        int key = 42;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = 20;
            offset = -1;
            key = 92;
            secondPart = true;
        }
        texts = decoded;
    }
}
