package unnamed;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.jogamp.vecmath.Point2i;
import net.miginfocom.swing.MigLayout;

class TableMouseListener implements MouseListener {
    final ItemEditorPanel panel;
    private static final String[] strings;
    static {
        String[] decryptedStrings = new String[14];
        int count = 0;
        String encrypted = "$RSo:!\u0017P_Ko:%\u0014\u0009MQkw+\u001a\u0014O\u0003GW\u0003<PRZscbQ8c\u0019gwt\u0002\u0003\u0005pYI\u00051[Sfc\u0007\"N@eh*\u0002\u000f4NOon+Q\u001bNZlh/\u001c\u0015\n+LQem\u0013*-p~\u0008\u0013NOf:\u007fQA\u00063JMi\u007f\"\u0008\u0013NOf:|QA\u0012\u0013NOf:~Q@\u000b\u0010*+b\u0016\u0002DTr";
        int encryptedLength = encrypted.length();
        int chunkLength = 20;
        int startAt = -1;
        int key = 123;
        boolean lastPart = false;
        while (true) {
            String currentChars = encrypted.substring(++startAt, startAt + chunkLength);
            char[] chars = currentChars.toCharArray();
            int index = 0;
            // each character is XORed with the key and a mask repeating every 7 positions
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 88;
                        break;
                    case 3:
                        mask = 113;
                        break;
                    case 4:
                        mask = 97;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 10;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decryptedStrings[count++] = new String(chars).intern();
            startAt += chunkLength;
            if (startAt < encryptedLength) {
                chunkLength = encrypted.charAt(startAt);
                continue;
            }
            if (lastPart) {
                break;
            }
            // continue with the second encrypted block
            encrypted = "Y\u0002N\n\u001aNq\u001d\u001f\u0017>./\u001cu.T*:9ONH=\u0014\u0004\u0015y\u0003\u0002\"#f\u001cI\u000e\u00074whYD\u0000\u001c&:f\u0003\u0010v\u0003\u0017!%bQXF\u001c\"4lNY\u0015\u0004f;5\u001a";
            encryptedLength = encrypted.length();
            chunkLength = 26;
            startAt = -1;
            key = 54;
            lastPart = true;
        }

        strings = decryptedStrings;
    }
        TableMouseListener(ItemEditorPanel panel) {
            this.panel = panel;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
            boolean rightHandled =RecordFrame.isDebugMode();
            new Point2i(e.getX(), e.getY());

            switch (e.getButton()) {
                case 3: {
                    break;
                }
                case 1: {
                    if (rightHandled) return;
                    break;
                }
                default: {
                    return;
                }
            }
            int row = this.panel.table.getSelectedRow();
            int col = this.panel.table.getSelectedColumn();
            String id = (String) this.panel.tableModel.getValueAt(row, 0);
            Component3 item = this.panel.node.findKeyframe(id);

            if (col == 0) {
                if (item == null) return;
                String prompt = strings[11];
                int confirmResult = JOptionPane.showConfirmDialog(this.panel, prompt, strings[4], JOptionPane.YES_NO_OPTION);
                if (confirmResult != JOptionPane.YES_OPTION) return;
                this.panel.tableModel.removeRow(row);
                this.panel.node.getKeyframes().remove(item);
                if (rightHandled) return;
            }

            if (col == 2) {
                this.panel.typeCombo.addActionListener(new TypeComboListener(this));

                if (item.type != null) {
                    this.panel.typeCombo.setSelectedItem(item.type.getName());
                }

                JFrame frame = new JFrame(strings[0]);
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.getContentPane().setLayout(new MigLayout("", strings[5], strings[13]));
                frame.getContentPane().add(this.panel.typeCombo, strings[9]);
                frame.setVisible(true);

                JButton addButton = new JButton(strings[2]);
                addButton.addActionListener(new ApplyTypeListener(this, item, row, frame));
                frame.getContentPane().add(addButton, strings[6]);

                JButton cancelButton = new JButton(strings[7]);
                cancelButton.addActionListener(new CloseFrameListener(this, frame));
                frame.getContentPane().add(cancelButton, strings[8]);

                frame.pack();
                if (rightHandled) return;
            }

            if (col == 3) {
                DetailValues detail = item.getDetails();
                this.panel.openDetailDialog(detail.first.value, detail.second.value, detail.third.value, detail.fourth.value, detail.fifth.value, detail.sixth.value);
                if (rightHandled) return;
            }

            if (col == 4) {
                RecordFrame subFrame = new RecordSubFrame(this, strings[12], this.panel.owner, this.panel.node);
                subFrame.rightPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[3], TitledBorder.CENTER, TitledBorder.TOP, null, null));
                subFrame.mainPanel.remove(subFrame.tablePanel);
                subFrame.buildUi();
                subFrame.setVisible(true);
                if (rightHandled) return;
            }

            if (col == 7) {
                this.panel.startPicker.getDate().setTime(item.getStartTime());
                this.panel.startPicker.setVisible(true);
                item.setStartTime(this.panel.startPicker.getDate().getTime());
                this.panel.tableModel.setValueAt(FormUtils.formatDuration(item.getDuration()), row, 6);
                this.panel.tableModel.setValueAt(DateUtil.format(new Date(item.getStartTime()), strings[10]), row, 7);
                this.panel.tableModel.setValueAt(DateUtil.format(new Date(item.getEndTime()), strings[1]), row, 8);
                if (rightHandled) return;
            }

            if (col == 8) {
                this.panel.endPicker.getDate().setTime(item.getEndTime());
                this.panel.endPicker.setVisible(true);
                item.setEndTime(this.panel.endPicker.getDate().getTime());
                this.panel.tableModel.setValueAt(FormUtils.formatDuration(item.getDuration()), row, 6);
                this.panel.tableModel.setValueAt(DateUtil.format(new Date(item.getStartTime()), strings[1]), row, 7);
                this.panel.tableModel.setValueAt(DateUtil.format(new Date(item.getEndTime()), strings[1]), row, 8);
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
}
