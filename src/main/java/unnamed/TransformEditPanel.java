package unnamed;

import java.awt.Color;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class TransformEditPanel extends RecordFrame {
    private JPanel panel;

    Entity target = null;
    Record history = null;

    private SceneNode entity = null;
    private HashMap<String, Route> presetsByName = new HashMap<>();

    private Matrix4f offsetMatrix = null;

    private CheckRow spinnerA = null;
    private CheckRow spinnerB = null;
    private CheckRow spinnerC = null;
    private CheckRow spinnerD = null;
    private CheckRow spinnerE = null;
    private CheckRow spinnerF = null;

    private OverrideControls overrideControls;

    private TransformEditor positionFields;
    private TransformEditor offsetFields;

    private ArrayList<SceneNode> pendingEntities;

    public HashMap<String, Route> getPresets() {
        return presetsByName;
    }

    public TransformEditPanel(MainWindow mainWindow, SceneNode node) {
        super(stringTable[12], mainWindow, null);
        this.entity = node;
        if (entity == null) {
            return;
        }
        this.leftPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY, null), stringTable[0], 2, 2, null, null));
        this.rightPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY, null), stringTable[5], 2, 2, null, null));
        this.tablePanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.DARK_GRAY, null), stringTable[26], 2, 2, null, null));
        this.target = entity.getEntity();
        if (target == null) {
            return;
        }
        this.pendingEntities = this.store.getPendingNodes();
        this.history = target.getHistory();
        this.buildUi();

        Matrix4f localOffset;
        localOffset = this.entity.getLocalOffset();
        this.entity.getIndex();

        ExportContext exportContext = Environment.getInstance().getContext();

        if (localOffset != null) {
            Log.logger.error(stringTable[43]);

            Matrix4d ov = ExportContext.getTransform(exportContext, true);
            this.offsetMatrix = new Matrix4f(ov);
            this.offsetMatrix.mul(localOffset);
        }

        positionFields.xField.setText((localOffset != null) ? FormUtils.truncateToThousandths(offsetMatrix.m03) + "" : "");
        positionFields.yField.setText((localOffset != null) ? FormUtils.truncateToThousandths(offsetMatrix.m13) + "" : "");
        positionFields.zField.setText((localOffset != null) ? FormUtils.truncateToThousandths(offsetMatrix.m23) + "" : "");

        Point3d offset = exportContext.convertPoint(entity.getPosition(), true);
        offsetFields.xField.setText(FormUtils.truncateToThousandths(offsetMatrix.m03 + offset.x) + "");
        offsetFields.yField.setText(FormUtils.truncateToThousandths(offsetMatrix.m13 + offset.y) + "");
        offsetFields.zField.setText(FormUtils.truncateToThousandths(offsetMatrix.m23 + offset.z) + "");

        offsetFields.xValueLabel.setText(stringTable[4] + ((offset.x >= 0) ? stringTable[1] : "") + FormUtils.truncateToThousandths(offset.x) + "");
        offsetFields.yValueLabel.setText(stringTable[34] + ((offset.y >= 0) ? stringTable[42] : "") + FormUtils.truncateToThousandths(offset.y) + "");
        offsetFields.zValueLabel.setText(stringTable[28] + ((offset.z >= 0) ? stringTable[42] : "") + FormUtils.truncateToThousandths(offset.z) + "");

        CheckState first = entity.getCurves().first;
        CheckState second = entity.getCurves().second;
        CheckState third = entity.getCurves().third;
        CheckState fourth = entity.getCurves().fourth;
        CheckState fifth = entity.getCurves().fifth;
        CheckState sixth = entity.getCurves().sixth;

        FormUtils.copyStateToRow(first, spinnerA);
        FormUtils.copyStateToRow(second, spinnerB);
        FormUtils.copyStateToRow(third, spinnerC);
        FormUtils.copyStateToRow(fourth, spinnerD);
        FormUtils.copyStateToRow(fifth, spinnerE);
        FormUtils.copyStateToRow(sixth, spinnerF);

        if (entity.getTimeline() != null) {
            overrideControls.checkBox.setSelected(true);

            overrideControls.selectedGroup = entity.getTimeline();
            overrideControls.comboBox.setSelectedItem(entity.getTimeline().getName());

            overrideControls.checkBox.setEnabled(true);
            overrideControls.comboBox.setEnabled(true);
            overrideControls.editButton.setEnabled(true);
        }
    }

    @Override
    protected void buildNameSection() {
        JLabel lblName = new JLabel(stringTable[11]);
        leftPanel.add(lblName, stringTable[7]);

        JLabel valName = new JLabel(target.getName());
        leftPanel.add(valName, stringTable[24]);

        JButton btnResetTransform = new JButton(stringTable[41]);
        btnResetTransform.addActionListener(evt -> {
            Matrix4d t = new Matrix4d();
            t.setIdentity();
            target.applyTransform(t, history, true, true, true, true);
            if (target instanceof Item2) {
                store.getView().refresh((Node2) target);
                if (store.getView().getCurrent() == null) return;
                store.getView().updateItem((Item2) target, store.getView().getCurrent(), null);
            } else if (target instanceof AppState2) {
                if (store.getView().getCurrent() != null) {
                    store.getView().updateState((AppState2) target, store.getView().getCurrent());
                }
            }

        });
        leftPanel.add(btnResetTransform, stringTable[27]);

        Matrix4f localOffset = target.getOffsetMatrix();
        SceneExportContext exportContext = Environment.getInstance().getContext();
        AtomicInteger valIndex = new AtomicInteger(1);
        if (localOffset != null) {
            Log.logger.error(stringTable[40]);

            Matrix4d ov = ExportContext.getTransform(exportContext, true);
            this.offsetMatrix = new Matrix4f(ov);
            this.offsetMatrix.mul(localOffset);
        }
        this.positionFields = FormUtils.addTransformRow(leftPanel, stringTable[32], "", offsetMatrix, valIndex, false);
        this.positionFields.bindListeners();
        this.positionFields.setFieldsVisible(true);
        this.positionFields.setFieldsEnabled(true);

        JButton btnResetPivot = new JButton(stringTable[25]);
        btnResetPivot.addActionListener(evt -> {
            float px = Float.parseFloat(this.positionFields.xField.getText());
            float py = Float.parseFloat(this.positionFields.yField.getText());
            float pz = Float.parseFloat(this.positionFields.zField.getText());

            Point3d po = exportContext.convertCoordinates(px, py, pz, true);
            Matrix4f m = new Matrix4f();
            m.setIdentity();
            m.m03 = (float) po.x;
            m.m13 = (float) po.y;
            m.m23 = (float) po.z;

            target.setOrigin(new Point3d());

            Record record = new Record();

            if (target instanceof Item2) {
                store.getView().refresh((Node2) target);
                if (store.getView().getCurrent() == null) return;
                store.getView().updateItem((Item2) target, store.getView().getCurrent(), null);
            } else if (target instanceof AppState2) {
                record.put(stringTable[18], target);
                if (store.getView().getCurrent() != null) {
                    store.getView().updateState((AppState2) target, store.getView().getCurrent());
                }
            }

        });
        leftPanel.add(btnResetPivot, stringTable[14]);

        if (localOffset != null) {
            Log.logger.error(stringTable[43]);

            Matrix4d ov = ExportContext.getTransform(exportContext, true);
            this.offsetMatrix = new Matrix4f(ov);
            this.offsetMatrix.mul(localOffset);
        }
        this.offsetFields = FormUtils.addTransformRow(leftPanel, stringTable[30], stringTable[17], offsetMatrix, valIndex, true);
        this.offsetFields.bindListeners();
        this.offsetFields.setFieldsVisible(true);
        this.offsetFields.setFieldsEnabled(true);

        this.positionFields.setParent(offsetFields);
    }

    @Override
    protected void buildOptionsSection() {
        JLabel lblTitle = new JLabel(stringTable[22]);
        rightPanel.add(lblTitle, stringTable[37]);

        JLabel lblFormat = new JLabel(stringTable[23]);
        rightPanel.add(lblFormat, stringTable[13]);
        JLabel valFormat = new JLabel(stringTable[31]);
        rightPanel.add(valFormat, stringTable[8]);

        spinnerA = FormUtils.addCheckRow(rightPanel, stringTable[45], 1, "", "", "", false, true);
        spinnerB = FormUtils.addCheckRow(rightPanel, stringTable[20], 2, "", "", "", false, true);
        spinnerC = FormUtils.addCheckRow(rightPanel, stringTable[29], 3, "", "", "", false, true);
        spinnerD = FormUtils.addCheckRow(rightPanel, stringTable[46], 4, "", "", "", false, true);
        spinnerE = FormUtils.addCheckRow(rightPanel, stringTable[21], 5, "", "", "", false, true);
        spinnerF = FormUtils.addCheckRow(rightPanel, stringTable[19], 6, "", "", "", false, true);
    }

    @Override
    protected void buildTable() {
        this.overrideControls = createOverrideControls();
    }

    @Override
    protected void buildFooterButtons() {
        JButton btnConfirm = new JButton(stringTable[35]);
        btnConfirm.addActionListener(evt -> {
            entity.setName(target.getName());
            entity.setEntity(target);

            float pox = Float.parseFloat(this.positionFields.xField.getText());
            float poy = Float.parseFloat(this.positionFields.yField.getText());
            float poz = Float.parseFloat(this.positionFields.zField.getText());

            float sox = Float.parseFloat(this.offsetFields.xField.getText());
            float soy = Float.parseFloat(this.offsetFields.yField.getText());
            float soz = Float.parseFloat(this.offsetFields.zField.getText());

            ExportContext exportContext = Environment.getInstance().getContext();

            Log.logger.error(stringTable[15]);

            exportContext.convertCoordinates(pox, poy, poz, true);
            Matrix4f m = new Matrix4f();
            m.setIdentity();
            m.m03 = pox;
            m.m13 = poy;
            m.m23 = poz;

            entity.setPosition(m);
            Point3d pivot = new Point3d((sox - pox), (soy - poy), (soz - poz));
            entity.setPivot(pivot);

            if (overrideControls.checkBox.isSelected()) {
                entity.setTimeline(overrideControls.selectedGroup);
            }

            CheckState first = entity.getCurves().first;
            CheckState second = entity.getCurves().second;
            CheckState third = entity.getCurves().third;
            CheckState fourth = entity.getCurves().fourth;
            CheckState fifth = entity.getCurves().fifth;
            CheckState sixth = entity.getCurves().sixth;

            FormUtils.copyRowToState(spinnerA, first);
            FormUtils.copyRowToState(spinnerB, second);
            FormUtils.copyRowToState(spinnerC, third);
            FormUtils.copyRowToState(spinnerD, fourth);
            FormUtils.copyRowToState(spinnerE, fifth);
            FormUtils.copyRowToState(spinnerF, sixth);

            if (store.lookup(target) == null) {
                pendingEntities.add(entity);
            }

            this.setVisible(false);
        });
        buttonPanel.setLayout(new MigLayout("", stringTable[39], stringTable[3]));
        buttonPanel.add(btnConfirm, stringTable[16]);

        JButton btnCancel = new JButton(stringTable[36]);
        btnCancel.addActionListener(evt -> {
            if (JOptionPane.showConfirmDialog(this, stringTable[10], stringTable[47], JOptionPane.YES_NO_OPTION) == 0) {
                this.setVisible(false);
            }
        });
        buttonPanel.add(btnCancel, stringTable[9]);
    }

    private OverrideControls createOverrideControls() {
        OverrideControls controls = new OverrideControls();
        ArrayList<Route> presetList = null;

        if (store != null) {
            presetList = store.getGroups();
        }

        String[] presetNames = null;
        if (presetList != null) {
            presetNames = new String[presetList.size()];
            for (int i = 0; i < presetList.size(); i++) {
                Route preset = presetList.get(i);
                presetNames[i] = preset.getName();
                presetsByName.put(preset.getName(), preset);
            }
        }

        if (presetNames != null && presetNames.length > 0) {
            controls.comboBox = new JComboBox<>(presetNames);
        } else {
            controls.comboBox = new JComboBox<>();
        }
        controls.comboBox.setEnabled(false);
        controls.comboBox.addActionListener(evt -> {
            String selectedKey = (String) controls.comboBox.getSelectedItem();
            controls.selectedGroup = presetsByName.get(selectedKey);
        });

        controls.editButton = new javax.swing.JButton(stringTable[38]);
        controls.editButton.setEnabled(false);

        controls.checkBox = new javax.swing.JCheckBox(stringTable[44], false);
        controls.checkBox.addActionListener(evt -> {
            JCheckBox checkBox = (JCheckBox) evt.getSource();
            controls.comboBox.setEnabled(checkBox.isSelected());
            controls.editButton.setEnabled(checkBox.isSelected());

            String selectedKey = (String) controls.comboBox.getSelectedItem();
            controls.selectedGroup = presetsByName.get(selectedKey);
        });

        tablePanel.add(controls.checkBox, stringTable[2]);
        tablePanel.add(controls.comboBox, stringTable[6]);
        controls.editButton.addActionListener(evt -> {
            String selectedKey = (String) controls.comboBox.getSelectedItem();
            Route selectedGroup = presetsByName.get(selectedKey);
            if (selectedGroup == null) {
                return;
            }
            TableDialog tableDialog = new TableDialog(store, selectedGroup);
            tableDialog.setVisible(true);
        });
        tablePanel.add(controls.editButton, stringTable[33]);

        return controls;
    }

    private static final String[] stringTable;

    // Decodes the string table: two length-prefixed blocks, each XOR-masked with its own key.
    static {
        String[] table = new String[48];
        int index = 0;

        String data = "";
        int dataLen = data.length();
        char segmentLength = '\u0015';
        int pos = -1;
        int key = 87;
        boolean secondBlock = false;
        while (true) {
            pos++;
            String segment = data.substring(pos, pos + segmentLength);
            char[] chars = segment.toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 85;
                        break;
                    case 1:
                        mask = 71;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 95;
                        break;
                    default:
                        mask = 52;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            table[index++] = new String(chars).intern();
            if ((pos += segmentLength) < dataLen) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLen = data.length();
            segmentLength = '\n';
            pos = -1;
            key = 35;
            secondBlock = true;
        }
        stringTable = table;
    }

}
