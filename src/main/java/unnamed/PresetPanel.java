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

        presets = new PointPreset[]{
                PointPreset.createDefault(),
                PointPreset.of(new Point3d()),
                PointPreset.of(new Point3f())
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
    private final PointPreset[] presets;

    @NonNull
    private final ComboBoxModel<PointPreset> presetModel;

    private JLabel nameLabel;
    private JLabel valueLabel;
    private JLabel detailLabel;
    private JLabel sourceLabel;
    private JLabel rangeLabel;
    private JComboBox<PointPreset> presetBox;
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
        String packed = "S6:\u0007HlmU\u0005F\u0004\u0005?)\u0001%\u0008k\u000e\r63\u0001\u00169\u0007M\u0005\u00008\u007fTR\u0008k\u000e\r63\u0003\u0016:\nX\u0019\u00049zB_g\u0005[\nS6:=a^AU0<\u0006]\u0005\u0008.`\u000b\u0013k\u000e\r63\u0000\u00168KSz\"\u001d\u0016o\u0019\u000e-k\u0001%\u0008k\u000e\r63\u0001\u00168";
        int packedLength = "S6:\u0007HlmU\u0005F\u0004\u0005?)\u0001%\u0008k\u000e\r63\u0001\u00169\u0007M\u0005\u00008\u007fTR\u0008k\u000e\r63\u0003\u0016:\nX\u0019\u00049zB_g\u0005[\nS6:=a^AU0<\u0006]\u0005\u0008.`\u000b\u0013k\u000e\r63\u0000\u00168KSz\"\u001d\u0016o\u0019\u000e-k\u0001%\u0008k\u000e\r63\u0001\u00168".length();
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
            packed = "2|uI\u0009g/\u0018=zC\u0001\",^{~@\u0000}\u0008\u001dx{@Ev`M\u000f\u001dx{@Ev`L17K\u0017(7\u0006\u0008\u001dx{@Ew`L\u0008\u001dx{@Ew`M\u0013\u001dx{@Ev`O=%\u000cTk`\u0019ox[\u001d";
            packedLength = "2|uI\u0009g/\u0018=zC\u0001\",^{~@\u0000}\u0008\u001dx{@Ev`M\u000f\u001dx{@Ev`L17K\u0017(7\u0006\u0008\u001dx{@Ew`L\u0008\u001dx{@Ew`M\u0013\u001dx{@Ev`O=%\u000cTk`\u0019ox[\u001d".length();
            chunkLength = 20;
            offset = -1;
            key = 92;
            secondPart = true;
        }
        texts = decoded;
    }
}
