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

    Node3 target = null;
    Settings2 history = null;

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
        this.target = entity.getTarget();
        if (target == null) {
            return;
        }
        this.pendingEntities = this.store.getPendingNodes();
        this.history = target.getTransforms();
        this.buildUi();

        Matrix4f localOffset;
        localOffset = this.entity.getLocalMatrix();
        this.entity.getIndex();

        ExportContext exportContext = Environment.currentContext();

        if (localOffset != null) {
            Log.logger.error(stringTable[43]);

            Matrix4d ov = exportContext.getTransform(true);
            this.offsetMatrix = new Matrix4f(ov);
            this.offsetMatrix.mul(localOffset);
        }

        positionFields.xField.setText((localOffset != null) ? FormUtils.truncate(offsetMatrix.m03) + "" : "");
        positionFields.yField.setText((localOffset != null) ? FormUtils.truncate(offsetMatrix.m13) + "" : "");
        positionFields.zField.setText((localOffset != null) ? FormUtils.truncate(offsetMatrix.m23) + "" : "");

        Point3d offset = exportContext.toPoint(entity.getPosition().x, entity.getPosition().y, entity.getPosition().z, true);
        offsetFields.xField.setText(FormUtils.truncate(offsetMatrix.m03 + offset.x) + "");
        offsetFields.yField.setText(FormUtils.truncate(offsetMatrix.m13 + offset.y) + "");
        offsetFields.zField.setText(FormUtils.truncate(offsetMatrix.m23 + offset.z) + "");

        offsetFields.xValueLabel.setText(stringTable[4] + ((offset.x >= 0) ? stringTable[1] : "") + FormUtils.truncate(offset.x) + "");
        offsetFields.yValueLabel.setText(stringTable[34] + ((offset.y >= 0) ? stringTable[42] : "") + FormUtils.truncate(offset.y) + "");
        offsetFields.zValueLabel.setText(stringTable[28] + ((offset.z >= 0) ? stringTable[42] : "") + FormUtils.truncate(offset.z) + "");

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
            target.apply(t, history, true, true, true, true);
            if (target instanceof Item2) {
                store.getFocusHandler().removeNode(target);
                if (store.getFocusHandler().getDefaultNode() == null) return;
                store.getFocusHandler().addItem((Item2) target, store.getFocusHandler().getDefaultNode(), null);
            } else if (target instanceof AppState2) {
                if (store.getFocusHandler().getDefaultNode() != null) {
                    store.getFocusHandler().addAppState((AppState2) target, store.getFocusHandler().getDefaultNode());
                }
            }

        });
        leftPanel.add(btnResetTransform, stringTable[27]);

        Matrix4f localOffset = target.getMatrix();
        ExportContext exportContext = Environment.currentContext();
        AtomicInteger valIndex = new AtomicInteger(1);
        if (localOffset != null) {
            Log.logger.error(stringTable[40]);

            Matrix4d ov = exportContext.getTransform(true);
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

            Point3d po = exportContext.toPoint(px, py, pz, true);
            Matrix4f m = new Matrix4f();
            m.setIdentity();
            m.m03 = (float) po.x;
            m.m13 = (float) po.y;
            m.m23 = (float) po.z;

            target.setOrigin(new Point3d());

            Record record = new Record();

            if (target instanceof Item2) {
                store.getFocusHandler().removeNode(target);
                if (store.getFocusHandler().getDefaultNode() == null) return;
                store.getFocusHandler().addItem((Item2) target, store.getFocusHandler().getDefaultNode(), null);
            } else if (target instanceof AppState2) {
                record.put(stringTable[18], target);
                if (store.getFocusHandler().getDefaultNode() != null) {
                    store.getFocusHandler().addAppState((AppState2) target, store.getFocusHandler().getDefaultNode());
                }
            }

        });
        leftPanel.add(btnResetPivot, stringTable[14]);

        if (localOffset != null) {
            Log.logger.error(stringTable[43]);

            Matrix4d ov = exportContext.getTransform(true);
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
            entity.setTarget(target);

            float pox = Float.parseFloat(this.positionFields.xField.getText());
            float poy = Float.parseFloat(this.positionFields.yField.getText());
            float poz = Float.parseFloat(this.positionFields.zField.getText());

            float sox = Float.parseFloat(this.offsetFields.xField.getText());
            float soy = Float.parseFloat(this.offsetFields.yField.getText());
            float soz = Float.parseFloat(this.offsetFields.zField.getText());

            ExportContext exportContext = Environment.currentContext();

            Log.logger.error(stringTable[15]);

            exportContext.toPoint(pox, poy, poz, true);
            Matrix4f m = new Matrix4f();
            m.setIdentity();
            m.m03 = pox;
            m.m13 = poy;
            m.m23 = poz;

            entity.setTransform(m);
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
            presetList = store.getRoutes();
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

        String data = "R\u007f\u001b1?a\u000cl0\u0007>k|\u000bg0\u001c**k\u0008\u0001)\u0008au\u00044k8C3\u0002YM\u0009Ry\u001e7?(\u03f7Z0\u0006Ae\u001a..{\u000eau\u00044k9C3<\u000f*$\u007f\u001b\u0008au\u00044k8C2\u000cau\u00044k<C20Zxz\u0008au\u00044k;C2!Fy\u001b;*z\u0007\"d\u0000=kk\u000bc~\u000f=8(\u0017m0\u001c0.(\u0017pq\u000b3t\u0005Lq\u0005=q\u0009Vb\u000968n\u000cp}\u0008au\u00044k;C2\u0008au\u00044k<C3-R\u007f\u001b1?a\u000cl0\u001f*\"|\u0017g~H1%(\u0017juH(9g\u0009gs\u001c\u007f8(\u0000m\u007f\u001a<\"f\u0002vu\u001b\u0008au\u00044k:C2\u0006Ry\u001e7?(\u0005qd\u0009,.\u0004Vy\u0005=\u0008Mv\u000e+.|C[\u0005Qs\u00094.\u0013Ae\u001a..{CmvH,#mCvb\u0009; \u0005Ch\r+q\u000cau\u00044k9C20Zxz\u000bPu\u001b=?(\u0013kf\u0007,\u0005P\u007f\u001d,.\u0008au\u00044k;C2\u0009Ry\u001e7?(\u03f7X0\u0008Mv\u000e+.|CX\u0006Ry\u001e7?2\u0009z0Gx2(L\"j\u0009R\u007f\u001b1?a\u000cl*\u0008au\u00044k:C3\u0009Ry\u001e7?(\u03f7[0\u0002M[\u0006Aq\u0006;.d\u000cau\u00044k8C20[xz";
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
            data = "3\u0000uX\u001f\u000ex\u0003\u0010y\u000c-9GKM\u0013`+?Awb(9\u0002z_Z\u00087\u0004\u0001}H\u001f\u0015yV\u0010tI\u001f\u000ce\u0019\u000eyOK[dV\u0007sCM\u0018~\u0018\u0005hIL\u000f$\u0001oIK\\c\u0004\u0005r_Y\u0013e\u001b\u0001](9\u0002z_Z\u00087\u0004\u0001}H\u001f\u0015yV\u0010tI\u001f\u000ce\u0019\u000eyOK[dV\u0007sCM\u0018~\u0018\u0005hIL\u00100\u000bp@P\u000b7\u0002\u000cy\u000cM\u0013b\u0002\u0001\u00089\u0002z_Z\u00087.\u0008$\u000bhMK\u0015x\u0018\u00065\u0005rOZ\u0010";
            dataLen = data.length();
            segmentLength = '\n';
            pos = -1;
            key = 35;
            secondBlock = true;
        }
        stringTable = table;
    }

}
