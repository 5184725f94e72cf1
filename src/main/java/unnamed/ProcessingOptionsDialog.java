package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class ProcessingOptionsDialog extends JDialog {

    /**
     * This is the class that displays the options window.
     */

    ActionListener closeListener = (event) -> hideDialog();
    private static final long serialVersionUID = 1L;
    private final JPanel mainPanel = new JPanel();
    private Settings3 settings;
    public Settings3 getSettings() {
        return settings;
    }

    public ProcessingOptionsDialog(Window owner) {
        super(owner, ModalityType.APPLICATION_MODAL);
        settings = new Settings3();

        addComponentListener(new OptionsShowListener(this));

        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        JRootPane rootPane = getRootPane();
        rootPane.registerKeyboardAction(closeListener, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

        setBounds(100, 100, 642, 779);
        getContentPane().setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        Container contentPane = getContentPane();
        contentPane.add(mainPanel, STRINGS[114]);
        mainPanel.setLayout(new MigLayout(STRINGS[96], STRINGS[127], STRINGS[78]));
        int[] flags;
        {
            optionsPanel = new JPanel();
            optionsPanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[116]), STRINGS[2], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
            mainPanel.add(optionsPanel, STRINGS[132]);
            optionsPanel.setLayout(new MigLayout("", STRINGS[112], STRINGS[104]));
            {
                disableAllCheck = new JCheckBox(STRINGS[92]);
                disableAllCheck.setToolTipText(STRINGS[74]);
                disableAllCheck.addActionListener((event) -> {
                    int[] state = Flags.current();
                    settings.disableAll = disableAllCheck.isSelected();
                    firstOptionBox.setEnabled(!settings.disableAll);
                    secondOptionBox.setEnabled(!settings.disableAll);

                    thirdOptionBox.setEnabled(!settings.disableAll);

                    fourthOptionBox.setEnabled(!settings.disableAll);
                    fifthOptionBox.setEnabled(!settings.disableAll);
                    sixthOptionBox.setEnabled(!settings.disableAll);


                    seventhOptionBox.setEnabled(!settings.disableAll);

                    toggleCheck.setEnabled(!settings.disableAll);
                    tenthOptionBox.setEnabled(!settings.disableAll);
                    rotateCheck.setEnabled(!settings.disableAll);

                    if (settings.disableAll) {
                        settings.firstOption = false;
                        settings.secondOption = false;
                        settings.rotate = false;
                        settings.thirdOption = false;
                        settings.fourthOption = false;
                        settings.fifthOption = false;
                        settings.twelfthOption = false;
                        settings.sixthOption = false;
                        settings.toggle = false;
                        settings.tenthOption = false;
                        if (state == null) {
                            return;
                        }
                    }

                    settings.firstOption = firstOptionBox.isSelected();
                    settings.secondOption = secondOptionBox.isSelected();
                    settings.rotate = rotateCheck.isSelected();
                    settings.thirdOption = thirdOptionBox.isSelected();
                    settings.tenthOption = tenthOptionBox.isSelected();
                    settings.fourthOption = fourthOptionBox.isSelected();
                    settings.fifthOption = fifthOptionBox.isSelected();
                    settings.twelfthOption = twelfthOptionBox.isSelected();
                    settings.sixthOption = sixthOptionBox.isSelected();
                    settings.toggle = toggleCheck.isSelected();
                    settings.ninthOption = ninthOptionBox.isSelected();
                    settings.eighthOption = eighthOptionBox.isSelected();
                    settings.fourteenthOption = fourteenthOptionBox.isSelected();
                    settings.fifteenthOption = fifteenthOptionBox.isSelected();
                });
                optionsPanel.add(disableAllCheck, STRINGS[67]);
            }

            eighthOptionBox = new JCheckBox(STRINGS[93]);

            flags = Flags.current();
            eighthOptionBox.setToolTipText(STRINGS[123]);
            optionsPanel.add(eighthOptionBox, STRINGS[41]);

            fourthOptionBox = new JCheckBox(STRINGS[38]);

            optionsPanel.add(fourthOptionBox, STRINGS[97]);

            firstOptionBox = new JCheckBox(STRINGS[56]);
            firstOptionBox.setForeground(new Color(25, 25, 112));
            firstOptionBox.setToolTipText(STRINGS[118]);
            optionsPanel.add(firstOptionBox, STRINGS[103]);

            secondOptionBox = new JCheckBox(STRINGS[70]);

            optionsPanel.add(secondOptionBox, STRINGS[5]);
            secondOptionBox.setSelected(true);

            fourteenthOptionBox = new JCheckBox(STRINGS[26]);
            StringBuilder hBuilder = new StringBuilder(STRINGS[125]);
            hBuilder.append(STRINGS[21])
                    .append(STRINGS[88])
                    .append(STRINGS[44]);

            fourteenthOptionBox.setToolTipText(buildHint(hBuilder.toString()));
            fourteenthOptionBox.setSelected(false);

            optionsPanel.add(fourteenthOptionBox, STRINGS[124]);

            fifteenthOptionBox = new JCheckBox(STRINGS[12]);
            fifteenthOptionBox.setToolTipText(STRINGS[98]);
            fifteenthOptionBox.setSelected(false);
            optionsPanel.add(fifteenthOptionBox, STRINGS[89]);

            anglePanel = new JPanel();
            anglePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            optionsPanel.add(anglePanel, STRINGS[62]);
            anglePanel.setLayout(new MigLayout("", STRINGS[100], STRINGS[77]));
            {
                rotateCheck = new JCheckBox(STRINGS[53]);

                anglePanel.add(rotateCheck, STRINGS[35]);
                rotateCheck.setSelected(true);
            }

            angleField = new JTextField();
            anglePanel.add(angleField, STRINGS[34]);
            angleField.setHorizontalAlignment(SwingConstants.CENTER);
            angleField.setText(STRINGS[0]);
            angleField.setColumns(10);

            angleLabelHint = new JLabel(STRINGS[130]);

            anglePanel.add(angleLabelHint, STRINGS[37]);

            angleRadioNegative = new JRadioButton(STRINGS[72]);
            angleGroup.add(angleRadioNegative);

            anglePanel.add(angleRadioNegative, STRINGS[73]);

            angleRadioZero = new JRadioButton(STRINGS[31]);
            angleGroup.add(angleRadioZero);
            angleRadioZero.setSelected(true);

            anglePanel.add(angleRadioZero, STRINGS[28]);

            angleRadioPositive = new JRadioButton(STRINGS[109]);
            angleGroup.add(angleRadioPositive);

            anglePanel.add(angleRadioPositive, STRINGS[131]);
            angleRadioHalfTurn = new JRadioButton(STRINGS[54]);
            angleGroup.add(angleRadioHalfTurn);
            anglePanel.add(angleRadioHalfTurn, STRINGS[57]);

            thirdOptionBox = new JCheckBox(STRINGS[9]);
            thirdOptionBox.setSelected(true);

            optionsPanel.add(thirdOptionBox, STRINGS[39]);

            tenthOptionBox = new JCheckBox(STRINGS[94]);
            tenthOptionBox.setForeground(Color.BLACK);
            optionsPanel.add(tenthOptionBox, STRINGS[23]);

            fifthOptionBox = new JCheckBox(STRINGS[25]);
            fifthOptionBox.setToolTipText(STRINGS[45]);
            fifthOptionBox.setSelected(true);
            optionsPanel.add(fifthOptionBox, STRINGS[52]);

            twelfthOptionBox = new JCheckBox(STRINGS[48]);
            twelfthOptionBox.setForeground(Color.BLACK);
            twelfthOptionBox.setToolTipText(STRINGS[82]);

            optionsPanel.add(twelfthOptionBox, STRINGS[71]);

            sixthOptionBox = new JCheckBox(STRINGS[136]);
            sixthOptionBox.setToolTipText(STRINGS[17]);

            optionsPanel.add(sixthOptionBox, STRINGS[3]);

            disabledLimitCheck = new JCheckBox(STRINGS[32]);
            disabledLimitCheck.setEnabled(false);
            disabledLimitCheck.setToolTipText(STRINGS[43]);

            optionsPanel.add(disabledLimitCheck, STRINGS[65]);
            disabledCheck = new JCheckBox(STRINGS[19]);
            disabledCheck.setToolTipText(STRINGS[46]);
            disabledCheck.setEnabled(false);

            optionsPanel.add(disabledCheck, STRINGS[83]);
            seventhOptionBox = new JCheckBox(STRINGS[68]);

            seventhOptionBox.setToolTipText(STRINGS[46]);
            optionsPanel.add(seventhOptionBox, STRINGS[60]);

            minSizeSpinner = new JSpinner();
            minSizeSpinner.setModel(new SpinnerNumberModel(512, 512, 4096, 512));

            minSizeSpinner.setToolTipText(STRINGS[16]);
            optionsPanel.add(minSizeSpinner, STRINGS[90]);
            toggleCheck = new JCheckBox(STRINGS[84]);

            toggleCheck.setForeground(new Color(25, 25, 112));
            toggleCheck.addActionListener((event) -> eleventhOptionBox.setEnabled(toggleCheck.isSelected()));
            toggleCheck.setToolTipText(STRINGS[18]);
            toggleCheck.setSelected(true);

            optionsPanel.add(toggleCheck, STRINGS[87]);
            eleventhOptionBox = new JCheckBox(STRINGS[81]);
            eleventhOptionBox.setEnabled(false);

            eleventhOptionBox.setSelected(false);
            optionsPanel.add(eleventhOptionBox, STRINGS[86]);
            ninthOptionBox = new JCheckBox(STRINGS[99]);
            ninthOptionBox.setForeground(new Color(25, 25, 112));
            optionsPanel.add(ninthOptionBox, STRINGS[58]);
            angleLabel = new JLabel(STRINGS[59]);
            angleLabel.setForeground(new Color(25, 25, 112));
            optionsPanel.add(angleLabel, STRINGS[63]);
            thirteenthOptionBox = new JCheckBox(STRINGS[64]);

            thirteenthOptionBox.setToolTipText(STRINGS[15]);
            optionsPanel.add(thirteenthOptionBox, STRINGS[47]);
            maxSizeSpinner = new JSpinner();

            maxSizeSpinner.setModel(new SpinnerNumberModel(new Integer(74), new Integer(0), null, new Integer(1)));
            maxSizeSpinner.setToolTipText(STRINGS[115]);
            optionsPanel.add(maxSizeSpinner, STRINGS[4]);
            disabledMaxSpinner = new JSpinner();
            disabledMaxSpinner.setEnabled(false);
            disabledMaxSpinner.setModel(new SpinnerNumberModel(new Integer(8192), new Integer(2048), null, new Integer(1024)));
            disabledMaxSpinner.setToolTipText(STRINGS[115]);
            optionsPanel.add(disabledMaxSpinner, STRINGS[137]);
            cacheLabel = new JLabel(STRINGS[113]);
            optionsPanel.add(cacheLabel, STRINGS[128]);
            cacheSpinner = new JSpinner();

            cacheSpinner.setModel(new SpinnerNumberModel(255, 0, 255, 1));
            cacheSpinner.setToolTipText(STRINGS[115]);
            optionsPanel.add(cacheSpinner, STRINGS[85]);
            unboundSpinner = new JSpinner();
            unboundSpinner.setToolTipText(STRINGS[115]);
            optionsPanel.add(unboundSpinner, STRINGS[40]);
        }
        {
            sizePanel = new JPanel();
            sizePanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[79]), STRINGS[117], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
            mainPanel.add(sizePanel, STRINGS[55]);
            sizePanel.setLayout(new MigLayout("", STRINGS[24], STRINGS[121]));
            sizeCheck = new JCheckBox(STRINGS[49]);
            sizeCheck.setSelected(true);

            sizePanel.add(sizeCheck, STRINGS[129]);

            nextCheck = new JCheckBox(STRINGS[91]);
            nextCheck.setSelected(true);
            sizePanel.add(nextCheck, STRINGS[51]);
            limitSpinner = new JSpinner();

            limitSpinner.setToolTipText(STRINGS[119]);
            limitSpinner.setModel(new SpinnerNumberModel(4096, 1024, 20480, 1024));
            sizePanel.add(limitSpinner, STRINGS[7]);
            disabledSizeCheck = new JCheckBox(STRINGS[6]);
            disabledSizeCheck.setEnabled(false);
            disabledSizeCheck.setSelected(true);

            sizePanel.add(disabledSizeCheck, STRINGS[50]);
            disabledSizeSpinner = new JSpinner();
            disabledSizeSpinner.setEnabled(false);
            disabledSizeSpinner.setModel(new SpinnerNumberModel(1024, 512, 4096, 512));
            disabledSizeSpinner.setToolTipText(STRINGS[115]);
            sizePanel.add(disabledSizeSpinner, STRINGS[11]);
            sizeLabel = new JLabel(STRINGS[134]);
            sizePanel.add(sizeLabel, STRINGS[27]);
            sizeSpinner = new JSpinner();
            sizeSpinner.setModel(new SpinnerNumberModel(8192, 4096, 16384, 512));
            sizeSpinner.setToolTipText(STRINGS[36]);
            sizePanel.add(sizeSpinner, STRINGS[13]);
        }
        {
            JPanel earthPanel = new JPanel();
            earthPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            getContentPane().add(earthPanel, STRINGS[1]);
            {
                JButton okButton = new JButton(STRINGS[66]);

                // OK button
                okButton.addActionListener((event) -> saveSettings());
                okButton.setActionCommand(STRINGS[102]);
                earthPanel.add(okButton);
                getRootPane().setDefaultButton(okButton);
            }
            JButton cancelButton = new JButton(STRINGS[105]);


            // Cancel button
            cancelButton.addActionListener((event) -> hideDialog());
            cancelButton.setActionCommand(STRINGS[8]);
            earthPanel.add(cancelButton);
        }
        loadSettings();
        if (flags != null) {
            Session.report("");
        }
    }

    private JCheckBox firstOptionBox;
    private JCheckBox secondOptionBox;
    private JCheckBox thirdOptionBox;

    private JPanel optionsPanel;
    private JPanel sizePanel;

    private JSpinner limitSpinner;
    private JCheckBox nextCheck;

    private JCheckBox fourthOptionBox;
    private JCheckBox fifthOptionBox;
    private JCheckBox sixthOptionBox;
    private JCheckBox seventhOptionBox;

    private JSpinner minSizeSpinner;
    private JCheckBox disabledSizeCheck;

    private JSpinner disabledSizeSpinner;
    private JCheckBox sizeCheck;

    private JCheckBox disableAllCheck;
    private JCheckBox toggleCheck;

    private JCheckBox eighthOptionBox;
    private JCheckBox ninthOptionBox;

    private JCheckBox tenthOptionBox;
    private JCheckBox rotateCheck;

    private JTextField angleField;
    private JLabel angleLabel;

    private JCheckBox eleventhOptionBox;
    private JCheckBox twelfthOptionBox;
    private JPanel anglePanel;
    private JRadioButton angleRadioNegative;

    private JRadioButton angleRadioZero;
    private JLabel angleLabelHint;

    private JRadioButton angleRadioPositive;
    private JRadioButton angleRadioHalfTurn;
    private final ButtonGroup angleGroup = new ButtonGroup();

    private JCheckBox thirteenthOptionBox;
    private JSpinner maxSizeSpinner;

    private JCheckBox disabledLimitCheck;
    private JSpinner disabledMaxSpinner;

    private JLabel cacheLabel;
    private JSpinner cacheSpinner;
    private JCheckBox fourteenthOptionBox;
    private JLabel sizeLabel;
    private JSpinner sizeSpinner;
    private JCheckBox fifteenthOptionBox;
    private JCheckBox disabledCheck;
    private JSpinner unboundSpinner;

    final void loadSettings() {
        firstOptionBox.setSelected(settings.firstOption);
        secondOptionBox.setSelected(settings.secondOption);

        rotateCheck.setSelected(settings.rotate);
        angleField.setText(settings.angleText);
        thirdOptionBox.setSelected(settings.thirdOption);

        tenthOptionBox.setSelected(settings.tenthOption);
        fourthOptionBox.setSelected(settings.fourthOption);
        fifthOptionBox.setSelected(settings.fifthOption);
        twelfthOptionBox.setSelected(settings.twelfthOption);
        sixthOptionBox.setSelected(settings.sixthOption);
        minSizeSpinner.setValue(settings.minSize);
        sizeSpinner.setValue(settings.size);
        fourteenthOptionBox.setSelected(settings.fourteenthOption);
        fifteenthOptionBox.setSelected(settings.fifteenthOption);
        toggleCheck.setSelected(settings.toggle);

        thirteenthOptionBox.setSelected(settings.thirteenthOption);
        cacheSpinner.setValue(settings.cacheSize);
        sizeCheck.setSelected(settings.sizeOption);
        nextCheck.setSelected(settings.nextOption);

        limitSpinner.setValue(settings.limit);
        eighthOptionBox.setSelected(settings.eighthOption);
    }

    private void saveSettings() {
        settings.firstOption = firstOptionBox.isSelected();
        settings.secondOption = secondOptionBox.isSelected();
        settings.rotate = rotateCheck.isSelected();
        settings.angleText = angleField.getText();
        settings.thirdOption = thirdOptionBox.isSelected();
        settings.tenthOption = tenthOptionBox.isSelected();
        settings.fourthOption = fourthOptionBox.isSelected();
        settings.fifthOption = fifthOptionBox.isSelected();
        settings.twelfthOption = twelfthOptionBox.isSelected();
        settings.sixthOption = sixthOptionBox.isSelected();
        settings.fourteenthOption = fourteenthOptionBox.isSelected();
        settings.fifteenthOption = fifteenthOptionBox.isSelected();
        settings.seventhOption = seventhOptionBox.isSelected();
        settings.minSize = (Integer) minSizeSpinner.getValue();
        settings.size = (Integer) sizeSpinner.getValue();
        settings.toggle = toggleCheck.isSelected();
        settings.eleventhOption = eleventhOptionBox.isSelected();
        settings.thirteenthOption = thirteenthOptionBox.isSelected();
        settings.maxSize = (Integer) maxSizeSpinner.getValue();
        settings.cacheSize = (Integer) cacheSpinner.getValue();
        settings.ninthOption = ninthOptionBox.isSelected();
        settings.sizeOption = sizeCheck.isSelected();
        settings.nextOption = nextCheck.isSelected();
        settings.limit = (Integer) limitSpinner.getValue();
        settings.eighthOption = eighthOptionBox.isSelected();

        settings.angle = 0.0;
        if (angleRadioNegative.isSelected()) {
            settings.angle = -Math.PI / 2;
        }
        if (angleRadioPositive.isSelected()) {
            settings.angle = Math.PI / 2;
        }
        if (angleRadioHalfTurn.isSelected()) {
            settings.angle = Math.PI;
        }
        setVisible(false);
    }

    private void hideDialog() {
        setVisible(false);
    }

    private static String buildHint(String text) {
        StringBuilder hBuilder = new StringBuilder("");
        hBuilder.append(STRINGS[10]).append(STRINGS[75]);
        hBuilder.append(STRINGS[120]);
        hBuilder.append(STRINGS[122]);
        hBuilder.append(STRINGS[22]);
        hBuilder.append(STRINGS[29]);
        hBuilder.append(STRINGS[135]);

        hBuilder.append(STRINGS[69]).append(STRINGS[126]);
        hBuilder.append(STRINGS[33]);

        hBuilder.append(STRINGS[42]).append(STRINGS[80]).append(STRINGS[111]);
        hBuilder.append(STRINGS[108]);
        hBuilder.append(STRINGS[110]).append(STRINGS[133]).append(STRINGS[106]);
        hBuilder.append(STRINGS[61]);
        hBuilder.append(STRINGS[101]);
        hBuilder.append(STRINGS[20]);
        hBuilder.append(STRINGS[95]);
        hBuilder.append(STRINGS[14]).append(text).append(STRINGS[76]);
        hBuilder.append(STRINGS[107]);
        hBuilder.append(STRINGS[30]);
        return hBuilder.toString();
    }

    private static final String[] STRINGS;

    // Decodes the string table used for labels, tooltips and layout constraints.
    static {
        String[] table = new String[138];
        int count = 0;
        String encoded = "YoIsQY\u0005:.\u000c7\u0009\n93\u0016 \u0004\u001a=\u0000/\u001e\u0008\n$\u0015/AYn^\u000f\n$\u0015/A[nXpU$\u0013\u00069\u0011\u0008\n$\u0015/AXn[\u0012$(\u0017*\u000c\u001c#I(\u0014\"\u0006\u000cn\u001a(\u0003&\u000e\n$\u0015/A[nYm\u001e1\u000e\u001e6\u0006* \u0017 \u0004\u0005\u001393\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cR\u0006U)\r.\rW\u000e\n$\u0015/A[nXm\u001e1\u000e\u001e6\u001493\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cP\\\u000e\n$\u0015/A[n[m\u001e1\u000e\u001e6\u0006U2\u0009\"\u000fW\u001493\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cPZ\u001e:,\u0018/\r\u000c=\u001da\u0010.\u0000\u000e+I2\u00109\u0004En\u0000/Y3\u0008\u0011+\u00052\u001393\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cW#%$\r0A\u0019<\u0006\"\u001c0\u0012\u0000 \u000ea\u00163\u0015\u0000!\u0007aHrA\u000b+I\"\u0011,\u0012\u000c \u0008-(\n\"\u0003\u0005+\r\u0004Un\u0010}\u000b\u00002Y\"\u0011\u0019\"\u0000$\u001dc\u0004U5\u001d}\u0008\n$\u0015/AXn\\\n2\u001c\"\u001e:\u000e<\u00066$\u001393\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cT\u001493\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cP]";
        int encodedLength = "YoIsQY\u0005:.\u000c7\u0009\n93\u0016 \u0004\u001a=\u0000/\u001e\u0008\n$\u0015/AYn^\u000f\n$\u0015/A[nXpU$\u0013\u00069\u0011\u0008\n$\u0015/AXn[\u0012$(\u0017*\u000c\u001c#I(\u0014\"\u0006\u000cn\u001a(\u0003&\u000e\n$\u0015/A[nYm\u001e1\u000e\u001e6\u0006* \u0017 \u0004\u0005\u001393\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cR\u0006U)\r.\rW\u000e\n$\u0015/A[nXm\u001e1\u000e\u001e6\u001493\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cP\\\u000e\n$\u0015/A[n[m\u001e1\u000e\u001e6\u0006U2\u0009\"\u000fW\u001493\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cPZ\u001e:,\u0018/\r\u000c=\u001da\u0010.\u0000\u000e+I2\u00109\u0004En\u0000/Y3\u0008\u0011+\u00052\u001393\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cW#%$\r0A\u0019<\u0006\"\u001c0\u0012\u0000 \u000ea\u00163\u0015\u0000!\u0007aHrA\u000b+I\"\u0011,\u0012\u000c \u0008-(\n\"\u0003\u0005+\r\u0004Un\u0010}\u000b\u00002Y\"\u0011\u0019\"\u0000$\u001dc\u0004U5\u001d}\u0008\n$\u0015/AXn\\\n2\u001c\"\u001e:\u000e<\u00066$\u001393\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cT\u001493\u0016 \u0004\u001a=\u0000/\u001ec\u000e\u0019:\u0000.\u0017cP]"
                .length();
        char chunkLength = '\u0006';
        int position = -1;
        int key = 28;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 117;
                        break;
                    case 1:
                        mask = 93;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 95;
                        break;
                    case 4:
                        mask = 125;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 82;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "mCrH&>\u0009<\n\u007fHoiGv\u0006lMaf]\u0008mCrH&?\u0009?\u00032D \u000e2\u0009|Kbw\u00172\u0009vPkb\u0017\u0002>\u0096\u000eBOsMr.]fC>WotL\u00052\u0009jV8\u000emCrH&?\u0009>\nyViyQ\u0008mCrH&>\u0009>\u001dBGlCc}].OsEak\u0009}OdA*.@`\u0006nM~kE}\u0008mCrH&<\u0009>\u0013^TqGc}ZgHy\u0004i~]gIp\u00042\u0008mCrH&>\u0009;\u000fmCrH&<\u0009?\u00142Cta^v\u0008mCrH&>\u0009?\u00042Rl\u001a\r@Ij\u0004gxHgJ\u007fFjk\u0008aVjMi`Z \u0013^TqGc}ZgHy\u0004i~]gIp\u00043\r@Ij\u0004gxHgJ\u007fFjk\u0009mCrH&?\u0009?\u0017\u0014^TqGc}ZgHy\u0004i~]gIp\u00047<\u0014BOsMr.]fC>MkoNk\u0006mM|k\u0008mCrH&>\u0009?\u0008mCrH&?\u0009>\u0008mCrH&>\u00098\u0009\\IjErk\u0009l_\u0004?\u001e.\u0094\rmCrH&>\u0009?\nyViy\u0013^TqGc}ZgHy\u0004i~]gIp\u00047\u0008mCrH&=\u0009?\u0009mCrH&>\u0009?\u0016\u000eCGfMk{D.EqQhz\u0013\u0008mCrH&?\u00096\u00032O \u0012mCrH&>\u0009:\u0006-\u00047\"N|Ii\\\u0016mCrH&>\u0009?\u00172EjgN`^>VoiAz\u0014^TqGc}ZgHy\u0004i~]gIp\u00047=\u0008mCrH&?\u00099\u0002Am\u000cmCrH&>\u0009>\u0006-\u00047\u0013^TqGc}ZgHy\u0004i~]gIp\u00041\u00042\u0009|\u001a\u0013^TqGc}ZgHy\u0004i~]gIp\u00044\u0008mCrH&?\u00098\u0004#\u001f.\u0094\u0008mCrH&>\u0009?!ZSlJu.LxCl]&~[aE{WugGi\u0006qTrgF`\u0006qB`\u001a2Dq@\u007f.Zz_rA;,^gBjL<=\u0019>Vf\u00068\u00072\u0009mTg`\u0017\u0004U{Ey\u0008UAlKqSrS\u0013ZOjHcjkaTzAt KaTzAt\u00042Rz\u001a\u0014^TqGc}ZgHy\u0004i~]gIp\u00047?\u0014^TqGc}ZgHy\u0004i~]gIp\u00047<\u0008mCrH&>\u00096\u0018EC{T&aYzOqJ&?\u0018.GhEobHlJ{\u000fmCrH&?\u0009?\u00142Cta^v\u0008mCrH&?\u00097\u0008mCrH&>\u00097\u0010o@jAt.]fC>KrfL|\u0006\u0008mCrH&?\u0009=\u000emCrH&<\u00096\nyViyQ\u0018OVnH\u007f.]a\u0006jLc.Gk^j\u0004ocHiCm\u0016JOmEdbL.GrH&~[aE{WugGi\u0013^TqGc}ZgHy\u0004i~]gIp\u0004>\u0014^TqGc}ZgHy\u0004i~]gIp\u00047>\u0006(H|Wv5\u0008gHmAr}\u0009;\u0008mCrH&?\u0009?\u0014^TqGc}ZgHy\u0004i~]gIp\u00047;\u0013^TqGc}ZgHy\u0004i~]gIp\u0004?\u000cU{ECta^S}C\u007f[\u0005@IjA<\u0002Am\u0008mCrH&>\u0009<\u001aU{Ey]SrS}C\u007f[UtU{Ey]SrS}C\u007f[\u0006MGpGcb\u00042Rz\u001a\u00122\u0009j@82\u0006zT \u0018)zHlJ{\u001a\u00052\u0009j@8\u0004%\u001f.\u0094\u00052\u0009jV8\u00042Nl\u001a\nU{ECta^S}C\u000bMG}Lc.Zg\\{\u001e\u0006MCpPc|\u0005XGrQc\u0013ZOjHcjkaTzAt KaTzAt\u000bGK\u007fCc.Zg\\{W\u0013^TqGc}ZgHy\u0004i~]gIp\u00047\u001dBGlCc}].OsEak\u0009}OzA*.@`\u0006nM~kE}\u00072R\u007fFjk\u0017\u0006U{Ey]S\u00042Rl\u001a\u0013^TqGc}ZgHy\u0004i~]gIp\u0004>\u0008mCrH&>\u0009=\u0015^TqGc}ZgHy\u0004i~]gIp\u00047:\u0009\u00052\u0009j@8\u0006UAlKqS\u0016mCrH&>\u0009?\u00142EjgN`^>VoiAz\u0008mCrH&>\u0009>\u000cjCyVckZ\"\u0006qV<\u0008mCrH&<\u0009?\rmCrH&>\u0009>\nyViy\u00042Rl\u001a\u0013CGfMk{D.OsEak\u0009}OdA<\u0014^TqGc}ZgHy\u0004i~]gIp\u00047:\u0013^TqGc}ZgHy\u0004i~]gIp\u00040\u000fmCrH&<\u0009?\u00162Cta^v";
            encodedLength = "mCrH&>\u0009<\n\u007fHoiGv\u0006lMaf]\u0008mCrH&?\u0009?\u00032D \u000e2\u0009|Kbw\u00172\u0009vPkb\u0017\u0002>\u0096\u000eBOsMr.]fC>WotL\u00052\u0009jV8\u000emCrH&?\u0009>\nyViyQ\u0008mCrH&>\u0009>\u001dBGlCc}].OsEak\u0009}OdA*.@`\u0006nM~kE}\u0008mCrH&<\u0009>\u0013^TqGc}ZgHy\u0004i~]gIp\u00042\u0008mCrH&>\u0009;\u000fmCrH&<\u0009?\u00142Cta^v\u0008mCrH&>\u0009?\u00042Rl\u001a\r@Ij\u0004gxHgJ\u007fFjk\u0008aVjMi`Z \u0013^TqGc}ZgHy\u0004i~]gIp\u00043\r@Ij\u0004gxHgJ\u007fFjk\u0009mCrH&?\u0009?\u0017\u0014^TqGc}ZgHy\u0004i~]gIp\u00047<\u0014BOsMr.]fC>MkoNk\u0006mM|k\u0008mCrH&>\u0009?\u0008mCrH&?\u0009>\u0008mCrH&>\u00098\u0009\\IjErk\u0009l_\u0004?\u001e.\u0094\rmCrH&>\u0009?\nyViy\u0013^TqGc}ZgHy\u0004i~]gIp\u00047\u0008mCrH&=\u0009?\u0009mCrH&>\u0009?\u0016\u000eCGfMk{D.EqQhz\u0013\u0008mCrH&?\u00096\u00032O \u0012mCrH&>\u0009:\u0006-\u00047\"N|Ii\\\u0016mCrH&>\u0009?\u00172EjgN`^>VoiAz\u0014^TqGc}ZgHy\u0004i~]gIp\u00047=\u0008mCrH&?\u00099\u0002Am\u000cmCrH&>\u0009>\u0006-\u00047\u0013^TqGc}ZgHy\u0004i~]gIp\u00041\u00042\u0009|\u001a\u0013^TqGc}ZgHy\u0004i~]gIp\u00044\u0008mCrH&?\u00098\u0004#\u001f.\u0094\u0008mCrH&>\u0009?!ZSlJu.LxCl]&~[aE{WugGi\u0006qTrgF`\u0006qB`\u001a2Dq@\u007f.Zz_rA;,^gBjL<=\u0019>Vf\u00068\u00072\u0009mTg`\u0017\u0004U{Ey\u0008UAlKqSrS\u0013ZOjHcjkaTzAt KaTzAt\u00042Rz\u001a\u0014^TqGc}ZgHy\u0004i~]gIp\u00047?\u0014^TqGc}ZgHy\u0004i~]gIp\u00047<\u0008mCrH&>\u00096\u0018EC{T&aYzOqJ&?\u0018.GhEobHlJ{\u000fmCrH&?\u0009?\u00142Cta^v\u0008mCrH&?\u00097\u0008mCrH&>\u00097\u0010o@jAt.]fC>KrfL|\u0006\u0008mCrH&?\u0009=\u000emCrH&<\u00096\nyViyQ\u0018OVnH\u007f.]a\u0006jLc.Gk^j\u0004ocHiCm\u0016JOmEdbL.GrH&~[aE{WugGi\u0013^TqGc}ZgHy\u0004i~]gIp\u0004>\u0014^TqGc}ZgHy\u0004i~]gIp\u00047>\u0006(H|Wv5\u0008gHmAr}\u0009;\u0008mCrH&?\u0009?\u0014^TqGc}ZgHy\u0004i~]gIp\u00047;\u0013^TqGc}ZgHy\u0004i~]gIp\u0004?\u000cU{ECta^S}C\u007f[\u0005@IjA<\u0002Am\u0008mCrH&>\u0009<\u001aU{Ey]SrS}C\u007f[UtU{Ey]SrS}C\u007f[\u0006MGpGcb\u00042Rz\u001a\u00122\u0009j@82\u0006zT \u0018)zHlJ{\u001a\u00052\u0009j@8\u0004%\u001f.\u0094\u00052\u0009jV8\u00042Nl\u001a\nU{ECta^S}C\u000bMG}Lc.Zg\\{\u001e\u0006MCpPc|\u0005XGrQc\u0013ZOjHcjkaTzAt KaTzAt\u000bGK\u007fCc.Zg\\{W\u0013^TqGc}ZgHy\u0004i~]gIp\u00047\u001dBGlCc}].OsEak\u0009}OzA*.@`\u0006nM~kE}\u00072R\u007fFjk\u0017\u0006U{Ey]S\u00042Rl\u001a\u0013^TqGc}ZgHy\u0004i~]gIp\u0004>\u0008mCrH&>\u0009=\u0015^TqGc}ZgHy\u0004i~]gIp\u00047:\u0009\u00052\u0009j@8\u0006UAlKqS\u0016mCrH&>\u0009?\u00142EjgN`^>VoiAz\u0008mCrH&>\u0009>\u000cjCyVckZ\"\u0006qV<\u0008mCrH&<\u0009?\rmCrH&>\u0009>\nyViy\u00042Rl\u001a\u0013CGfMk{D.OsEak\u0009}OdA<\u0014^TqGc}ZgHy\u0004i~]gIp\u00047:\u0013^TqGc}ZgHy\u0004i~]gIp\u00040\u000fmCrH&<\u0009?\u00162Cta^v"
                    .length();
            chunkLength = '\u0015';
            position = -1;
            key = 123;
            lastPart = true;
        }
        STRINGS = table;
    }
}
