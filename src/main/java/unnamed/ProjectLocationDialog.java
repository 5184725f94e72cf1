package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class ProjectLocationDialog extends JDialog implements PathListener {

    private static final String DEFAULT_ICON_GROUP;
    private static final String FONT_NAME;
    private static final long serialVersionUID = 1L;
    private static final String[] strings;

    static {
        String[] decoded = new String[120];
        int count = 0;
        String data = "X\u0010\u0018\u000f\u0007+\u0002y\u0017\u0005Y\u000b\u000b\u000c\u001a\u000fp\u0016\u001a\u0002\u001c%ArW\u0011\u0006\u0009(Kn\u0006G\u001e\u000b\u000c\u001f\u0011\u0011\u007f\u001c\u0015\u000fH|\u000e.YMCY`In\u0016\u000e\u0014p\u0016\u001a\u0002\u001c%ArW\u000c\u0010\r\u0009Vu\n\r\n\u0006+\u0005u\u001a\u0016\r\u001b\u000e\u007f\u001c\u0015\u000fH~\u000e,U\u001e\u0011\u0007;V\u0018\u007f\u001c\u0015\u000fH|\u000e,U\u0018\u000f\u0001+@dY\r\u0011\u0009%Bu\u0017\u001e\u0008\u007f\u001c\u0015\u000fH|\u000e,\u0005y\u000b\u000b\u000c\u001a\u000ep\u0016\u001a\u0002\u001c%ArW\r\n\u001c K\u000fp\u0016\u001a\u0002\u001c%ArW\u001a\u0002\u0006/Kp\u0008\u007f\u001c\u0015\u000fH}\u000e,\u0008p\u0016\u001e\u000cF<@{\u00056W\u0014\u001a\u0018\u0016p\u0016\u001a\u0002\u001c%ArW\u0009\u0011\u0007&K\u007f\rW\u0015\u0009 Gx\u0014p\u0016\u001a\u0002\u001c%ArW\u001d\u0002\u001c-\u0000y\u0001\u0010\u0010\u001c?\u0017p\u0016\u001a\u0002\u001c%ArW\u001a\u0016\u001b8AqW\r\u000c\u0007 Zu\u0009\u0008\u007f\u001c\u0015\u000fH|\u000e,\u0003<TY\u0006G$\">3\u0011\u0019p\u0016\u001a\u0002\u001c%ArW\u001c\u0011\u001a#\\2\u0017\u0016\u00178>Av\u001c\u001a\u0017\u0014p\u0016\u001a\u0002\u001c%ArW\u0016\u0008F-Jj\u0018\u0017\u0000\r(\u0008y\u0001\u0010\u0010\u001c%@{\u0002s\u0012\u001dp\u0016\u001a\u0002\u001c%ArW\u001a\u000b\u0007#]y?\u0016\u000f\u000c)\\2\r\u0016\u000c\u00048Gl\u0019p\u0016\u001a\u0002\u001c%ArW\u001c\u001b\u0001?Zu\u0017\u001eM\u001c#Ap\r\u0010\u0013\u0008\u007f\u001c\u0015\u000fH~\u000e-\u0002G$\u001bp\u0016\u001a\u0002\u001c%ArW\u001a\u000b\u0007#]y?\u0016\u000f\u000c)\\2\r\u0010\u0017\u0004)\u000ep\u0016\u001a\u0002\u001c%ArW\r\n\u001c K\u0008\u007f\u001c\u0015\u000fH|\u000e,\u000fp\u0016\u001a\u0002\u001c%ArW\u001a\u0002\u0006/Kp\u0008\u007f\u001c\u0015\u000fH|\u000e-\u0002s\u0012\u000e\u007f\u001c\u0015\u000fH|\u000e-U\u001e\u0011\u0007;V\u000c\u007f\u001c\u0015\u000fH}\u000e,YJCY\"p\u0016\u001a\u0002\u001c%ArW\u001a\u000c\u0006*Gn\u0014W\r\u00078kq\u0009\r\u001aF=[y\n\r\n\u0007\"\u0015p\u0016\u001a\u0002\u001c%ArW\u0009\u0011\u0007&K\u007f\rW\r\u0007\"K\u0004p\u0010\u0017\u0008\u0006\u007f\u0018\u0017\u0000\r \u0018p\u0016\u001a\u0002\u001c%ArW\u000f\u0006\u001a?Gs\u0017W\u0017\u0007#Bh\u0010\u0009\u0004G$\">\u0017p\u0016\u001a\u0002\u001c%ArW\r\n\u001c K2\u0018\u001d\u0015\u0009\"My\u001d\u0006_\u001c\u0017\u0017\r>\u0019\u007f\u001c\u0015\u000fH|\u000e.U\u001e\u0011\u0007;V0\u0018\u0015\n\u000f\"W<\r\u0016\u0013\u0019p\u0016\u001a\u0002\u001c%ArW\u001d\u0002\u001c-\u0000r\u0016\r4\u001a%Z}\u001b\u0015\u0006\u0017p\u0016\u001a\u0002\u001c%ArW\u001a\u0016\u001b8AqW\r\u000c\u0007 Zu\u0009\u000bp\u0016\u001a\u0002\u001c%ArW\u0016\u0008\u000cy\u001d\u0010\u0017\u0001#@2\u0017\u0016\r\r\u0017p\u0016\u001a\u0002\u001c%ArW\u001b\u0011\u0007;]yW\r\u000c\u0007 Zu\u0009\u0018p\u0016\u001a\u0002\u001c%ArW\u000f\u0006\u001a?Gs\u0017W\u0017\u0007#Bh\u0010\u0009\u0008u\u0017\n\u0006\u001c?\u000e,\u0014p\u0016\u001a\u0002\u001c%ArW\u000c\u0010\r\u0009Vu\n\r\n\u0006+\u0011p\u0016\u001a\u0002\u001c%ArW\u001d\u0002\u001c-\u0000r\u001c\u000e\u0017p\u0016\u001a\u0002\u001c%ArW\u001b\u0011\u0007;]yW\r\u000c\u0007 Zu\u0009\u000cG$\"\u0004\u001a#YA\"$85\u000bp\u0016\u001a\u0002\u001c%ArW\u0016\u0008";
        int dataLength = "X\u0010\u0018\u000f\u0007+\u0002y\u0017\u0005Y\u000b\u000b\u000c\u001a\u000fp\u0016\u001a\u0002\u001c%ArW\u0011\u0006\u0009(Kn\u0006G\u001e\u000b\u000c\u001f\u0011\u0011\u007f\u001c\u0015\u000fH|\u000e.YMCY`In\u0016\u000e\u0014p\u0016\u001a\u0002\u001c%ArW\u000c\u0010\r\u0009Vu\n\r\n\u0006+\u0005u\u001a\u0016\r\u001b\u000e\u007f\u001c\u0015\u000fH~\u000e,U\u001e\u0011\u0007;V\u0018\u007f\u001c\u0015\u000fH|\u000e,U\u0018\u000f\u0001+@dY\r\u0011\u0009%Bu\u0017\u001e\u0008\u007f\u001c\u0015\u000fH|\u000e,\u0005y\u000b\u000b\u000c\u001a\u000ep\u0016\u001a\u0002\u001c%ArW\r\n\u001c K\u000fp\u0016\u001a\u0002\u001c%ArW\u001a\u0002\u0006/Kp\u0008\u007f\u001c\u0015\u000fH}\u000e,\u0008p\u0016\u001e\u000cF<@{\u00056W\u0014\u001a\u0018\u0016p\u0016\u001a\u0002\u001c%ArW\u0009\u0011\u0007&K\u007f\rW\u0015\u0009 Gx\u0014p\u0016\u001a\u0002\u001c%ArW\u001d\u0002\u001c-\u0000y\u0001\u0010\u0010\u001c?\u0017p\u0016\u001a\u0002\u001c%ArW\u001a\u0016\u001b8AqW\r\u000c\u0007 Zu\u0009\u0008\u007f\u001c\u0015\u000fH|\u000e,\u0003<TY\u0006G$\">3\u0011\u0019p\u0016\u001a\u0002\u001c%ArW\u001c\u0011\u001a#\\2\u0017\u0016\u00178>Av\u001c\u001a\u0017\u0014p\u0016\u001a\u0002\u001c%ArW\u0016\u0008F-Jj\u0018\u0017\u0000\r(\u0008y\u0001\u0010\u0010\u001c%@{\u0002s\u0012\u001dp\u0016\u001a\u0002\u001c%ArW\u001a\u000b\u0007#]y?\u0016\u000f\u000c)\\2\r\u0016\u000c\u00048Gl\u0019p\u0016\u001a\u0002\u001c%ArW\u001c\u001b\u0001?Zu\u0017\u001eM\u001c#Ap\r\u0010\u0013\u0008\u007f\u001c\u0015\u000fH~\u000e-\u0002G$\u001bp\u0016\u001a\u0002\u001c%ArW\u001a\u000b\u0007#]y?\u0016\u000f\u000c)\\2\r\u0010\u0017\u0004)\u000ep\u0016\u001a\u0002\u001c%ArW\r\n\u001c K\u0008\u007f\u001c\u0015\u000fH|\u000e,\u000fp\u0016\u001a\u0002\u001c%ArW\u001a\u0002\u0006/Kp\u0008\u007f\u001c\u0015\u000fH|\u000e-\u0002s\u0012\u000e\u007f\u001c\u0015\u000fH|\u000e-U\u001e\u0011\u0007;V\u000c\u007f\u001c\u0015\u000fH}\u000e,YJCY\"p\u0016\u001a\u0002\u001c%ArW\u001a\u000c\u0006*Gn\u0014W\r\u00078kq\u0009\r\u001aF=[y\n\r\n\u0007\"\u0015p\u0016\u001a\u0002\u001c%ArW\u0009\u0011\u0007&K\u007f\rW\r\u0007\"K\u0004p\u0010\u0017\u0008\u0006\u007f\u0018\u0017\u0000\r \u0018p\u0016\u001a\u0002\u001c%ArW\u000f\u0006\u001a?Gs\u0017W\u0017\u0007#Bh\u0010\u0009\u0004G$\">\u0017p\u0016\u001a\u0002\u001c%ArW\r\n\u001c K2\u0018\u001d\u0015\u0009\"My\u001d\u0006_\u001c\u0017\u0017\r>\u0019\u007f\u001c\u0015\u000fH|\u000e.U\u001e\u0011\u0007;V0\u0018\u0015\n\u000f\"W<\r\u0016\u0013\u0019p\u0016\u001a\u0002\u001c%ArW\u001d\u0002\u001c-\u0000r\u0016\r4\u001a%Z}\u001b\u0015\u0006\u0017p\u0016\u001a\u0002\u001c%ArW\u001a\u0016\u001b8AqW\r\u000c\u0007 Zu\u0009\u000bp\u0016\u001a\u0002\u001c%ArW\u0016\u0008\u000cy\u001d\u0010\u0017\u0001#@2\u0017\u0016\r\r\u0017p\u0016\u001a\u0002\u001c%ArW\u001b\u0011\u0007;]yW\r\u000c\u0007 Zu\u0009\u0018p\u0016\u001a\u0002\u001c%ArW\u000f\u0006\u001a?Gs\u0017W\u0017\u0007#Bh\u0010\u0009\u0008u\u0017\n\u0006\u001c?\u000e,\u0014p\u0016\u001a\u0002\u001c%ArW\u000c\u0010\r\u0009Vu\n\r\n\u0006+\u0011p\u0016\u001a\u0002\u001c%ArW\u001d\u0002\u001c-\u0000r\u001c\u000e\u0017p\u0016\u001a\u0002\u001c%ArW\u001b\u0011\u0007;]yW\r\u000c\u0007 Zu\u0009\u000cG$\"\u0004\u001a#YA\"$85\u000bp\u0016\u001a\u0002\u001c%ArW\u0016\u0008".length();
        char segmentLength = '\u0006';
        int offset = -1;
        int key = 38;
        boolean lastBlock = false;
        // each block is a run of length-prefixed segments, XOR-masked with the block key and a seven-entry cycle
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 58;
                        break;
                    case 1:
                        mask = 95;
                        break;
                    case 2:
                        mask = 95;
                        break;
                    case 3:
                        mask = 69;
                        break;
                    case 4:
                        mask = 78;
                        break;
                    case 5:
                        mask = 106;
                        break;
                    default:
                        mask = 8;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset < dataLength) {
                segmentLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\u007f\u0019\u0015\r\u0013*N}X\u0006\u001e\u0008)Dp\u0002X\u0002\u0008\u0011Dp\u0013\u0018\u0018\u0008p\u0013\u001a\u0000Gp\u0001#\u000ep\u0013\u001a\u0000Gq\u0001#Z\u0011\u001e\u00084Y\u0006P\u0017\u0018\u000f\u0002/\u0006u\u0019\u001a\u0008\u00021\u001b\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fv\u000e\u001f\u001f\u00130\u000fq\u0013\u0010\u0003\u0015&\r\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u0019\u007f\u0019\u0015\r\u0013*N}X\u0015\u0004\u0008,Rv0\u001f\u0000\u0002mUz\u0002\u001a\u0009\u000f\u007f\u0019\u0015\r\u0013*N}X\u0015\u0019\u00147N~\u0011p\u0013\u001a\u0000Gs\u0001\"VBLVoFa\u0019\u0001\u0002\\=\u0019\u007f\u0019\u0015\r\u0013*N}X\u0015\u0003\u0009%Ha\u001bX\u0002\u00087d~\u0006\u0002\u0015\u0008p\u0013\u001a\u0000Gp\u0001\"\u000cH+-1<$S|\u0001+7:\u0016\u007f\u0019\u0015\r\u0013*N}X\u0015\u0003\u0009%Ha\u001bX\u0018\u000e7Mv\u00013\u0008\u007f\u0019\u0011\u0003I3Ot\u0014\u007f\u0019\u0015\r\u0013*N}X\u0003\u001f\u0002\u0006Yz\u0005\u0002\u0005\u0009$\u0015\u007f\u0019\u0015\r\u0013*N}X\u0014\u001e\u00084RvX\u0002\u0005\u0013/D\u0005v\u0004\u0004\u0003\u0015\u00033[V\u0013\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fv\u001b\u0006\u0018\u001e\u000ep\u0013\u001a\u0000Gr\u0001\"Z\u0011\u001e\u00084Y\u0003}\u0013\u0001\u0003}\u0013\u0001\r\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u0018\u007f\u0019\u0015\r\u0013*N}X\u0006\u001e\u0008)Dp\u0002X\u0005\u00095@\u007f\u001f\u0012\u0006W\u001f\u0017\u0000\u0008$\u000f\u007f\u0019\u0015\r\u0013*N}X\u0015\u0019\u00147N~\u0006u\u0019\u001a\u0008\u00021\u0008H\u0011\u0004\u0003\u0010\u001ezN\nH+-1<$S|\u0001+\u001ap\u0013\u001a\u0000Gs\u0001#VDLVo@\u007f\u001f\u0011\u0002\u001fcBv\u0018\u0002\u0009\u0015\u0017\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000f}\u0013\u0001B\u0006%Uv\u0004\u000ep\u0013\u001a\u0000Gr\u0001#Z\u0011\u001e\u00084Y\u001a\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fv\u000e\u001f\u001f\u00130\u000fr\u0010\u0002\u0009\u0015\u0008E\u0013\u0004\u001f\u000e,O3\u000ep\u0013\u001a\u0000Gs\u0001#Z\u0011\u001e\u00084Y\u0019\u007f\u0019\u0015\r\u0013*N}X\u0013\u0014\u000e0Uz\u0018\u0011B\u0013,N\u007f\u0002\u001f\u001c\u0008p\u0013\u001a\u0000Gs\u0001\"\u0004H+-1\u0004u\u001f\u001a\u0009\u0008p\u0013\u001a\u0000Gp\u0001#\u0008p\u0013\u001a\u0000Gq\u0001#\u0015\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fg\u0019\u0019\u0000\u0013*Q\nH+-1<$S|\u0001+\u0018\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000f}\u0013\u0001B\u0005&G|\u0004\u0013\u0008z\u0018\u0005\u0009\u00130\u0001#\u0014\u007f\u0019\u0015\r\u0013*N}X\u0019\u0007I\"Ee\u0017\u0018\u000f\u0002'\u000cH+-\u000b\u0015,VN-+7:\u0017\u007f\u0019\u0015\r\u0013*N}X\u0010\u0005\u000b7DaX\u0006\u001e\u0008)Dp\u0002\u001b\u007f\u0019\u0015\r\u0013*N}X\u0015\u0004\u0008,Rv0\u001f\u0000\u0002mU|\u0019\u001a\u0018\u000e3\u0015\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fg\u0019\u0019\u0000\u0013*Q\u0015p\u0013\u001a\u0000Gr\u0001\"Z\u0017\u0000\u000e$OkV\u0004\u0005\u0000+U\u0002H+\u0008z\u0018\u0005\u0009\u00130\u0001#\u0017\u007f\u0019\u0015\r\u0013*N}X\u0002\u0005\u0013/D=\u0017\u0012\u001a\u0006-Bv\u0012\u000b\u007f\u0019\u0015\r\u0013*N}X\u0019\u0007\u0005z\u0015\u0019\u0002\u0014\u0005@\u0019\u0003\u0018\u000f";
            dataLength = "\u007f\u0019\u0015\r\u0013*N}X\u0006\u001e\u0008)Dp\u0002X\u0002\u0008\u0011Dp\u0013\u0018\u0018\u0008p\u0013\u001a\u0000Gp\u0001#\u000ep\u0013\u001a\u0000Gq\u0001#Z\u0011\u001e\u00084Y\u0006P\u0017\u0018\u000f\u0002/\u0006u\u0019\u001a\u0008\u00021\u001b\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fv\u000e\u001f\u001f\u00130\u000fq\u0013\u0010\u0003\u0015&\r\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u0019\u007f\u0019\u0015\r\u0013*N}X\u0015\u0004\u0008,Rv0\u001f\u0000\u0002mUz\u0002\u001a\u0009\u000f\u007f\u0019\u0015\r\u0013*N}X\u0015\u0019\u00147N~\u0011p\u0013\u001a\u0000Gs\u0001\"VBLVoFa\u0019\u0001\u0002\\=\u0019\u007f\u0019\u0015\r\u0013*N}X\u0015\u0003\u0009%Ha\u001bX\u0002\u00087d~\u0006\u0002\u0015\u0008p\u0013\u001a\u0000Gp\u0001\"\u000cH+-1<$S|\u0001+7:\u0016\u007f\u0019\u0015\r\u0013*N}X\u0015\u0003\u0009%Ha\u001bX\u0018\u000e7Mv\u00013\u0008\u007f\u0019\u0011\u0003I3Ot\u0014\u007f\u0019\u0015\r\u0013*N}X\u0003\u001f\u0002\u0006Yz\u0005\u0002\u0005\u0009$\u0015\u007f\u0019\u0015\r\u0013*N}X\u0014\u001e\u00084RvX\u0002\u0005\u0013/D\u0005v\u0004\u0004\u0003\u0015\u00033[V\u0013\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fv\u001b\u0006\u0018\u001e\u000ep\u0013\u001a\u0000Gr\u0001\"Z\u0011\u001e\u00084Y\u0003}\u0013\u0001\u0003}\u0013\u0001\r\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u0018\u007f\u0019\u0015\r\u0013*N}X\u0006\u001e\u0008)Dp\u0002X\u0005\u00095@\u007f\u001f\u0012\u0006W\u001f\u0017\u0000\u0008$\u000f\u007f\u0019\u0015\r\u0013*N}X\u0015\u0019\u00147N~\u0006u\u0019\u001a\u0008\u00021\u0008H\u0011\u0004\u0003\u0010\u001ezN\nH+-1<$S|\u0001+\u001ap\u0013\u001a\u0000Gs\u0001#VDLVo@\u007f\u001f\u0011\u0002\u001fcBv\u0018\u0002\u0009\u0015\u0017\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000f}\u0013\u0001B\u0006%Uv\u0004\u000ep\u0013\u001a\u0000Gr\u0001#Z\u0011\u001e\u00084Y\u001a\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fv\u000e\u001f\u001f\u00130\u000fr\u0010\u0002\u0009\u0015\u0008E\u0013\u0004\u001f\u000e,O3\u000ep\u0013\u001a\u0000Gs\u0001#Z\u0011\u001e\u00084Y\u0019\u007f\u0019\u0015\r\u0013*N}X\u0013\u0014\u000e0Uz\u0018\u0011B\u0013,N\u007f\u0002\u001f\u001c\u0008p\u0013\u001a\u0000Gs\u0001\"\u0004H+-1\u0004u\u001f\u001a\u0009\u0008p\u0013\u001a\u0000Gp\u0001#\u0008p\u0013\u001a\u0000Gq\u0001#\u0015\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fg\u0019\u0019\u0000\u0013*Q\nH+-1<$S|\u0001+\u0018\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000f}\u0013\u0001B\u0005&G|\u0004\u0013\u0008z\u0018\u0005\u0009\u00130\u0001#\u0014\u007f\u0019\u0015\r\u0013*N}X\u0019\u0007I\"Ee\u0017\u0018\u000f\u0002'\u000cH+-\u000b\u0015,VN-+7:\u0017\u007f\u0019\u0015\r\u0013*N}X\u0010\u0005\u000b7DaX\u0006\u001e\u0008)Dp\u0002\u001b\u007f\u0019\u0015\r\u0013*N}X\u0015\u0004\u0008,Rv0\u001f\u0000\u0002mU|\u0019\u001a\u0018\u000e3\u0015\u007f\u0019\u0015\r\u0013*N}X\u0014\r\u0014&\u000fg\u0019\u0019\u0000\u0013*Q\u0015p\u0013\u001a\u0000Gr\u0001\"Z\u0017\u0000\u000e$OkV\u0004\u0005\u0000+U\u0002H+\u0008z\u0018\u0005\u0009\u00130\u0001#\u0017\u007f\u0019\u0015\r\u0013*N}X\u0002\u0005\u0013/D=\u0017\u0012\u001a\u0006-Bv\u0012\u000b\u007f\u0019\u0015\r\u0013*N}X\u0019\u0007\u0005z\u0015\u0019\u0002\u0014\u0005@\u0019\u0003\u0018\u000f".length();
            segmentLength = '\u0019';
            offset = -1;
            key = 41;
            lastBlock = true;
        }
        strings = decoded;
        DEFAULT_ICON_GROUP = strings[7];
        FONT_NAME = strings[0];
    }

    private final Settings settings;
    private final XmlProfileStore projectRepository;
    private ProjectFile project;
    private String path;
    private String projectTitle;
    private String customPath;
    public boolean confirmed;
    private UUID dialogId;

    private boolean initialized = false;
    private final JPanel contentPanel = new JPanel();
    private JButton okButton;
    private JButton cancelButton;
    private JComboBox<Profile> locationCombo;
    private JTextField pathField;
    private JTextField existingPathField;
    private JTextField customPathField;
    private JRadioButton useExistingRadio;
    private JRadioButton customLocationRadio;
    private JLabel titleLabel;
    private JLabel statusLabel;
    private JLabel pathStatusLabel;
    private JLabel existingStatusLabel;
    private JLabel customStatusLabel;
    private JLabel linkLabel;
    private JLabel versionLabel;
    private JLabel pathLabel;
    private JButton browseButton;
    private LocaleComboBox languageSelector;
    private String language = "";
    public String languageCode = "";
    ActionListener cancelAction = (e) -> {
        setVisible(false);
    };
    private final ButtonGroup radioGroup = new ButtonGroup();
    private JPanel existingPanel;
    private JPanel customPanel;
    private JPanel projectPanel;
    private JLabel headerLabel;
    private JButton chooseButton;
    private JButton chooseFileButton;
    private boolean canEdit;
    private boolean advancedMode;

    public ProjectFile getProject() {
        return this.project;
    }

    public String getPath() {
        return this.path;
    }

    public UUID getDialogId() {
        return this.dialogId;
    }

    /**
     * Create the dialog.
     */
    public ProjectLocationDialog(Settings settings, XmlProfileStore repository, ProjectFile project) {
        super(null, Dialog.ModalityType.TOOLKIT_MODAL);
        this.project = null;
        this.path = "";
        this.projectTitle = "";
        this.confirmed = false;
        this.dialogId = null;
        this.initialized = false;
        this.settings = settings;
        this.projectRepository = repository;
        this.advancedMode = (Boolean)Scene.getOrDefault(Scene::isAdvanced, false);

        if (project != null) {
            this.project = project;
            this.canEdit = false;
        } else {
            this.canEdit = true;
        }

        KeyStroke stroke = KeyStroke.getKeyStroke(27, 0);
        this.rootPane.registerKeyboardAction(this.cancelAction, stroke, 2);
        this.setResizable(false);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        String iconPath = this.advancedMode ? strings[76] : strings[15];
        this.setIconImage(toolkit.getImage(ResourceLoader2.getPrefixedUrl(iconPath)));
        if (this.canEdit) {
            List<Profile> projects = this.projectRepository.sortedEntries();

            ProjectFile activeProject = AppContext3.getInstance().getCurrentProject();
            if (activeProject != null) {
                this.projectTitle = activeProject.getParentDir() + strings[21]
                        + activeProject.getName();
            } else if (ObjectUtils.isEmpty(projects)) {
                this.projectTitle = Messages.get(strings[60]);
            } else {
                Profile latest = projects.get(0);
                this.projectTitle = latest.getName() + strings[21] + latest.getLocation();
            }
        } else {
            this.projectTitle = this.project.getParentDir() + strings[21] + this.project.getName();
        }

        this.dialogId = UUID.randomUUID();
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        String title = this.advancedMode ? Messages.get(strings[45]) : Messages.get(strings[12]);
        this.setTitle(title);
        this.setBounds(100, 100, 747, 439);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screenSize.width - this.getWidth()) / 2;
        int y = (screenSize.height - this.getHeight()) / 2;
        this.setLocation(x, y);
        this.getContentPane().setLayout(new BorderLayout());
        this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.getContentPane().add(this.contentPanel, strings[46]);
        this.contentPanel.setLayout(new MigLayout("", strings[4], strings[91]));
        this.buildHeaderPanel();
        this.buildProjectPanel();
        this.buildLocationPanel();
        this.buildButtons();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.initialized = true;
        this.updateVisibility();
        this.updateLanguage();
        this.languageSelector.selectByCode(this.language);
        this.setVisible(true);
    }

    public ProjectLocationDialog(Settings settings, XmlProfileStore repository) {
        this(settings, repository, null);
    }

    private void buildHeaderPanel() {
        JPanel headerPanel = new JPanel();
        this.contentPanel.add(headerPanel, strings[97]);
        headerPanel.setLayout(new MigLayout(Messages.get(strings[115]), strings[90], strings[44]));
        JLabel iconLabel = new JLabel("");
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(ResourceLoader2.getImageIcon(true));
        headerPanel.add(iconLabel, strings[92]);
        this.headerLabel = new JLabel("");
        this.headerLabel.setFont(new Font(strings[0], Font.ITALIC, 9));
        this.headerLabel.setHorizontalAlignment(SwingConstants.LEFT);
        headerPanel.add(this.headerLabel, strings[99]);
        this.versionLabel = new JLabel("");
        this.versionLabel.setText(strings[96] + BuildInfo.getBuildInfo() + " " + BuildInfo.getBuildTime() + " ");
        this.versionLabel.setToolTipText(Messages.get(strings[53]) + this.settings.getVersion());
        this.versionLabel.setFont(new Font(strings[0], Font.ITALIC, 9));
        this.versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        headerPanel.add(this.versionLabel, strings[113]);
    }

    private void buildProjectPanel() {
        this.projectPanel = new JPanel();
        this.contentPanel.add(this.projectPanel, strings[37]);
        this.projectPanel.setLayout(new MigLayout("", strings[109], strings[100]));
        this.linkLabel = new JLabel("");
        this.projectPanel.add(this.linkLabel, strings[33]);
        this.linkLabel.addMouseListener(new LinkMouseListener(this));
        this.linkLabel.setIcon(IconLoader.loadIconFromParts(strings[118], strings[41], 16));
        this.titleLabel = new JLabel(strings[75] + this.projectTitle);
        this.projectPanel.add(this.titleLabel, strings[38]);
        this.titleLabel.setAlignmentX(SwingConstants.RIGHT);
        this.titleLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        this.titleLabel.setFont(new Font(strings[87], Font.BOLD, 12));
        this.statusLabel = new JLabel("");
        this.projectPanel.add(this.statusLabel, strings[35]);
        this.statusLabel.setIcon(IconLoader.loadIconFromParts(strings[7], strings[36], 12));
        this.buildLocationCombo();
        this.chooseButton = new JButton("",
                IconLoader.loadIconFromParts(strings[7], strings[64], 16));
        this.chooseButton.addActionListener((e) -> {
            this.chooseProjectDirectory();
        });
        this.projectPanel.add(this.chooseButton, strings[29]);
        this.chooseButton.setEnabled(this.canEdit);
        if (!this.advancedMode) {
            return;
        }

        this.chooseFileButton = new JButton("",
                IconLoader.loadIconFromParts(strings[7], strings[101], 16));
        this.chooseFileButton.addActionListener((e) -> {
            if (!this.chooseProjectFile()) {
                this.showError();
            }
        });
        this.chooseFileButton.setEnabled(this.canEdit);
        if (!ExportFormat2.MSCREATOR.isEnabled()) {
            return;
        }
        this.projectPanel.add(this.chooseFileButton, strings[72]);
    }

    private void showError() {
        String message = Messages.get(strings[23]);
        Log.logger.error(message);
        JOptionPane.showMessageDialog(this, message, strings[2], JOptionPane.ERROR_MESSAGE);
    }

    private void buildLocationPanel() {
        JPanel locationPanel = new JPanel();
        locationPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        this.contentPanel.add(locationPanel, strings[47]);
        locationPanel.setLayout(new MigLayout("", strings[58], strings[22]));
        this.buildPathPanel(locationPanel);
        this.buildLanguagePanel(locationPanel);
        this.existingPanel = new JPanel();
        locationPanel.add(this.existingPanel, strings[69]);
        this.existingPanel.setLayout(new MigLayout(strings[54], strings[105], strings[114]));
        this.useExistingRadio = new JRadioButton(Messages.get(strings[6]));
        this.existingPanel.add(this.useExistingRadio, strings[10]);
        this.radioGroup.add(this.useExistingRadio);
        this.useExistingRadio.addActionListener((e) -> {
            this.existingPathField.setEnabled(this.useExistingRadio.isSelected());
            this.updateControls(true);
        });
        this.useExistingRadio.setFont(new Font(strings[0], Font.ITALIC, 11));
        this.useExistingRadio.setVerticalAlignment(SwingConstants.TOP);
        this.useExistingRadio.setText(Messages.get(strings[55]));
        this.existingStatusLabel = new JLabel("");
        this.existingPanel.add(this.existingStatusLabel, strings[14]);
        this.existingStatusLabel.setIcon(IconLoader.loadIconFromParts(strings[7], strings[26], 12));
        this.existingPathField = new JTextField("");
        this.styleReadOnlyField(this.existingPathField, strings[98]);
        this.existingPanel.add(this.existingPathField, strings[62]);
        this.customPanel = new JPanel();
        locationPanel.add(this.customPanel, strings[5]);
        this.customPanel.setLayout(new MigLayout(strings[107], strings[73], strings[30]));
        this.customLocationRadio = new JRadioButton(Messages.get(strings[88]));
        this.customPanel.add(this.customLocationRadio, strings[20]);
        this.customLocationRadio.addActionListener((e) -> {
            this.customPathField.setEnabled(this.customLocationRadio.isSelected());
            this.updateControls(true);
        });
        this.customLocationRadio.setSelected(true);
        this.radioGroup.add(this.customLocationRadio);
        this.customLocationRadio.setFont(new Font(strings[0], Font.ITALIC, 11));
        this.customLocationRadio.setVerticalAlignment(SwingConstants.TOP);
        this.customStatusLabel = new JLabel("");
        this.customStatusLabel.setIcon(IconLoader.loadIconFromParts(strings[7], strings[26], 12));
        this.customPanel.add(this.customStatusLabel, strings[14]);
        this.customPathField = new JTextField("");
        this.styleReadOnlyField(this.customPathField, strings[49]);
        this.customPanel.add(this.customPathField, strings[8]);
        this.browseButton = new JButton("");
        this.browseButton.setIcon(IconLoader.loadIconFromParts(strings[7], strings[89], 16));
        this.customPanel.add(this.browseButton, strings[102]);
        this.browseButton.setToolTipText(Messages.get(strings[57]));
        this.browseButton.addActionListener((e) -> {
            this.chooseCustomDirectory();
        });
        this.pathStatusLabel = new JLabel("");
        this.pathStatusLabel.setIcon(IconLoader.loadIconFromParts(strings[7], strings[26], 12));
        locationPanel.add(this.pathStatusLabel, strings[103]);
    }

    private void chooseCustomDirectory() {
        String currentText = this.customPathField.getText();
        File selection = new File(currentText);
        FileChooser chooser = new FileChooser(selection);
        chooser.setDialogTitle(Messages.get(strings[78]));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        int result = chooser.showOpenDialog(this);
        File chosen = null;
        if (result == JFileChooser.APPROVE_OPTION) {
            chosen = chooser.getSelectedFile();
        }

        if (chosen == null) {
            return;
        }

        this.customPath = chosen.getAbsolutePath();
        this.syncPathFields();
        this.updateControls(true);
    }

    private void buildPathPanel(JPanel panel) {
        this.pathField = new JTextField("");
        this.pathField.setHorizontalAlignment(SwingConstants.CENTER);
        this.pathField.setToolTipText(Messages.get(strings[104]));
        this.pathField.addKeyListener(new PathKeyListener(this));
        this.pathLabel = new JLabel(Messages.get(strings[85]));
        this.pathLabel.setFont(new Font(strings[0], Font.BOLD, 12));
        panel.add(this.pathLabel, strings[9]);
        String pathFieldText = this.projectRepository.getFolder();
        String defaultText = this.settings.getDefaultPath();
        if (ObjectUtils.isEmpty(pathFieldText)) {
            this.pathField.setText(defaultText);
        } else {
            this.pathField.setText(pathFieldText);
        }

        this.pathField.setFont(new Font(strings[0], Font.BOLD, 14));
        this.pathField.setColumns(10);
        panel.add(this.pathField, strings[94]);
    }

    private void buildLanguagePanel(JPanel parent) {
        this.languageSelector = new LocaleComboBox();
        this.languageSelector.setVisible(true);
        this.languageSelector.addActionListener((e) -> {
            if (this.initialized) {
                this.languageCode = this.languageSelector.getSelectedCode();
                Locale locale = new Locale(this.languageCode);
                I18n.setLocale(locale);
                I18n.setLocale(locale);
                this.updateLanguage();
            }
        });
        parent.add(this.languageSelector, strings[61]);
    }

    private void styleReadOnlyField(JTextField field, String tooltipKey) {
        field.setEditable(false);
        field.setBorder(null);
        field.setBackground(null);
        field.setOpaque(false);
        field.setFont(new Font(strings[0], Font.PLAIN, 11));
        field.setColumns(10);
        field.setToolTipText(Messages.get(tooltipKey));
    }

    private void buildButtons() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        this.getContentPane().add(buttonPanel, strings[119]);
        this.cancelButton = new JButton(Messages.get(strings[13]), IconLoader.loadIconFromParts(strings[7],
                strings[42], 12));
        this.cancelButton.addActionListener((e) -> {
            this.path = "";
            this.project = null;
            this.confirmed = false;
            this.setVisible(false);
            this.dispose();
        });
        this.cancelButton.setFont(new Font(strings[0], Font.PLAIN, 14));
        this.cancelButton.setActionCommand(strings[63]);
        buttonPanel.add(this.cancelButton);
        String buttonLabel = this.advancedMode ? Messages.get(strings[24])
                : Messages.get(strings[117]);
        this.okButton = new JButton(buttonLabel, IconLoader.loadIconFromParts(strings[7], strings[26], 12));
        this.okButton.addActionListener((e) -> {
            this.submit();
        });
        this.okButton.setFont(new Font(strings[0], Font.BOLD, 14));
        this.okButton.setEnabled(false);
        this.okButton.setActionCommand(strings[70]);
        buttonPanel.add(this.okButton);
        this.getRootPane().setDefaultButton(this.okButton);
    }

    private void buildLocationCombo() {
        this.locationCombo = new JComboBox<>();
        this.locationCombo.setEditable(this.canEdit);
        this.locationCombo.setEnabled(this.canEdit);
        this.projectPanel.add(this.locationCombo, strings[82]);
        this.loadProjects();
    }

    private void loadProjects() {
        Vector<Profile> entries = new Vector<>();
        if (this.canEdit) {
            this.locationCombo.setRenderer(new BasicComboBoxRenderer());
            this.locationCombo.setEditor(new BasicComboBoxEditor());
            this.locationCombo.addActionListener((e) -> {
                this.updateOkButton();
            });
            new ButtonBinder(this.projectPanel, this::selectPathText);
            new ButtonBinder(this.locationCombo, this::selectPathText);
            List<Profile> items = this.projectRepository.sortedEntries();
            if (items != null) {
                for(Profile entry : items) {
                    entries.add(entry);
                }
            }
        } else {
            Profile current = this.projectRepository.getOrCreateEntry(this.settings, this.project);
            if (current != null) {
                entries.add(current);
            }
        }

        DefaultComboBoxModel<Profile> model = new DefaultComboBoxModel<>(entries);
        this.locationCombo.setModel(model);
        if (!entries.isEmpty()) {
            this.locationCombo.setSelectedIndex(0);
        }

    }

    private void selectPathText(String rawPath) {
        if (ObjectUtils.isEmpty(rawPath)) {
            return;
        }

        Path path = Paths.get(rawPath);
        this.selectProject(path);
    }

    private void selectProject(Path path) {
        this.project = ProjectFile.create(path, false);
        boolean missing = this.projectRepository.findEntry(this.settings.getLastProject(), this.project) == null;
        Profile profile = this.projectRepository.getOrCreateEntry(this.settings, this.project);
        profile.setDataDir(this.project.getDataDir());
        if (!missing) {
            this.customPath = profile.getRawPath();
            this.useExistingRadio.setSelected(profile.isUseExisting());
            this.customLocationRadio.setSelected(!profile.isUseExisting());
        }

        this.initialized = false;

        try {
            this.locationCombo.removeItem(profile);
            this.locationCombo.insertItemAt(profile, 0);
        } finally {
            this.initialized = true;
        }

        this.locationCombo.setSelectedIndex(0);
    }

    private boolean chooseProjectFile() {
        Path start = this.getSelectedPath();
        File selectedFile = FileDialogs.openFile(DialogMode2.OPEN_ONE, start.toFile(),
                new Messages(strings[67]));
        if (selectedFile == null) {
            return false;
        }

        if (ExportContext.resolveEntry(selectedFile.toPath(),
                ProjectFile.class, ProjectFile.basePath) == null) {
            return false;
        }

        File resolvedDirectory = FileLocator.resolveDirectory(selectedFile, false);
        this.setProjectFromFile(resolvedDirectory);
        return true;
    }

    private void setProjectFromFile(File directory) {
        if (directory == null) {
            return;
        }

        this.project = ProjectFile.create(directory.toPath(), true);
        Path parentPath = directory.toPath().getParent();
        this.locationCombo.getEditor().setItem(parentPath.toString());
        this.selectProject(parentPath);
        this.project.ensureSiteFile();
        this.syncPathFields();
    }

    private boolean chooseProjectDirectory() {
        Path start = this.getSelectedPath();
        List<ExtensionFilter> filters = new ArrayList<>();
        filters.add(new ExtensionFilter(Messages.get(strings[110]),
                new String[] { strings[16] }));
        FileSelection selection = FileDialogs.openFileWithFilters(DialogMode2.OPEN_ONE,
                start.toFile(), "", filters, null, new Messages(strings[31]));
        if (!selection.hasFiles()) {
            return false;
        }

        File selectedFile = selection.getFirstFile();
        if (selectedFile.isDirectory()) {
            selectedFile = FileLocator.resolveDirectory(selectedFile, false);
        }

        this.setProjectFromFile(selectedFile);
        return true;
    }

    private boolean isValidDirectory(Path path) {
        if (CollectionUtil.isEmptyPath(path)) {
            return false;
        } else {
            File directory = path.toFile();
            if (!directory.isDirectory()) {
                return false;
            } else {
                File storageDir = FileLocator.resolveDirectory(directory, false);
                return storageDir != null && storageDir.exists();
            }
        }
    }

    private boolean acceptCurrentDirectory() {
        Path path = this.getSelectedPath();
        if (!this.isValidDirectory(path)) {
            return false;
        } else {
            this.selectProject(path);
            this.project.ensureSiteFile();
            this.syncPathFields();
            return true;
        }
    }

    @NonNull
    private Path getSelectedPath() {
        Profile selected = this.getSelectedProject();
        Path editorPath = Paths.get(this.locationCombo.getEditor().getItem().toString());
        if (!CollectionUtil.isEmptyPath(editorPath)) {
            return editorPath;
        } else {
            return selected != null ? selected.getResolvedPath() : Files2.EMPTY;
        }
    }

    private Profile getSelectedProject() {
        Profile entry = null;
        Object item = this.locationCombo.getSelectedItem();
        if (item instanceof Profile) {
            entry = (Profile)item;
        }

        return entry;
    }

    private void updateStatus(boolean valid) {
        String tooltip;
        Color iconColor;
        if (valid) {
            tooltip = Messages.get(strings[17]);
            iconColor = Color.BLACK;
            this.statusLabel.setIcon(IconLoader.loadIconFromParts(strings[7], strings[26], 12));
            this.projectTitle = this.project.getParentDir() + strings[80] + this.project.getName();
            this.linkLabel.setVisible(true);
            this.linkLabel.setToolTipText(Tooltips.buildTooltip(this.project));
        } else {
            tooltip = Messages.get(strings[86]);
            iconColor = Color.RED;
            this.statusLabel.setIcon(IconLoader.loadIconFromParts(strings[7], strings[79], 12));
            this.projectTitle = Messages.get(strings[40]);
            this.linkLabel.setVisible(false);
        }

        this.statusLabel.setToolTipText(tooltip);
        this.titleLabel.setForeground(iconColor);
        this.titleLabel.setText(this.projectTitle);
        this.titleLabel.setToolTipText(tooltip);
        this.locationCombo.setForeground(iconColor);
        this.locationCombo.setToolTipText(tooltip);
    }

    private void updateVisibility() {
        if (!this.initialized) {
            return;
        }
        this.pathField.setEditable(!this.settings.isReadOnly());
        boolean isPreferredProject = this.settings.isProjectAllowed(this.project);
        this.useExistingRadio.setSelected(isPreferredProject);
        if (isPreferredProject) {
            this.customPanel.setVisible(!this.settings.isSimpleMode());
        } else {
            this.existingPanel.setVisible(!this.settings.isSimpleMode());
        }
    }

    private void updateOkButton() {
        boolean pathValid = false;
        boolean statusValid = false;
        boolean enabled = false;
        if (this.initialized) {
            this.existingPathField.setEnabled(this.useExistingRadio.isSelected());
            this.customPathField.setEnabled(this.customLocationRadio.isSelected());
            this.browseButton.setEnabled(this.customLocationRadio.isSelected());
            boolean selectionValid = this.acceptCurrentDirectory();
            this.updateStatus(selectionValid);
            this.syncPathFields();
            pathValid = this.validatePathField();
            statusValid = this.updateControls(selectionValid && pathValid);
            enabled = selectionValid && pathValid && statusValid;
            this.okButton.setEnabled(enabled);
        }

    }

    final void refreshOkState() {
        boolean pathValid = this.validatePathField();
        boolean selectionValid = pathValid && this.isValidDirectory(this.getSelectedPath());
        this.updateControls(selectionValid);
    }

    private boolean updateControls(boolean isValid) {
        boolean okEnabled = false;
        if (!this.initialized) {
            return okEnabled;
        } else {
            this.existingPathField.setEnabled(this.useExistingRadio.isSelected());
            this.customPathField.setEnabled(this.customLocationRadio.isSelected());
            this.browseButton.setEnabled(this.customLocationRadio.isSelected());
            if (isValid) {
                this.useExistingRadio.setEnabled(true);
                this.customLocationRadio.setEnabled(true);
                boolean isExisting = this.useExistingRadio.isSelected();
                this.existingStatusLabel.setVisible(isExisting);
                this.customStatusLabel.setVisible(!isExisting);
                this.updateCustomControls(!isExisting);
                if (isExisting) {
                    okEnabled = this.updateStatusLabel(isExisting, this.existingStatusLabel);
                } else {
                    okEnabled = this.updateStatusLabel(isExisting, this.customStatusLabel);
                }

                this.okButton.setEnabled(okEnabled);
                return okEnabled;
            } else {
                okEnabled = false;
                this.useExistingRadio.setEnabled(false);
                this.existingPathField.setEnabled(false);
                this.existingStatusLabel.setVisible(false);
                this.customLocationRadio.setEnabled(false);
                this.customPathField.setEnabled(false);
                this.browseButton.setEnabled(false);
                this.customStatusLabel.setVisible(false);
                this.okButton.setEnabled(okEnabled);
                return okEnabled;
            }
        }
    }

    private void updateCustomControls(boolean hidden) {
        if (hidden) {
            this.existingPathField.setEnabled(false);
            this.existingStatusLabel.setVisible(false);
        } else {
            this.customPathField.setEnabled(false);
            this.browseButton.setEnabled(false);
            this.customStatusLabel.setVisible(false);
        }

    }

    private boolean updateStatusLabel(boolean isExisting, JLabel label) {
        boolean result = false;
        File targetFile = null;
        if (isExisting) {
            targetFile = this.getExistingPath().toFile();
        } else {
            targetFile = this.getCustomPath().toFile();
        }

        if (targetFile != null) {
            this.okButton.setText(this.advancedMode ? Messages.get(strings[108])
                    : Messages.get(strings[50]));
            if (targetFile.exists()) {
                label.setIcon(IconLoader.loadIconFromParts(strings[7], strings[26], 12));
                label.setToolTipText(Messages.get(strings[18]));
                this.okButton.setIcon(IconLoader.loadIconFromParts(strings[7], strings[26], 12));
                result = targetFile.canWrite();
            } else {
                label.setIcon(IconLoader.loadIconFromParts(strings[7], strings[84], 12));
                label.setToolTipText(Messages.get(strings[56]));
                this.okButton.setIcon(IconLoader.loadIconFromParts(strings[7], strings[84], 12));
                result = true;
            }
        }

        if (!result) {
            label.setIcon(IconLoader.loadIconFromParts(strings[7], strings[79], 12));
            label.setToolTipText(Messages.get(strings[48]));
        }

        return result;
    }

    private boolean validatePathField() {
        String inputPath = this.pathField.getText();
        String displayPath;
        if (inputPath.trim().equals("")) {
            this.pathStatusLabel.setIcon(IconLoader.loadIconFromParts(strings[7], strings[11], 12));
            this.pathStatusLabel.setToolTipText(Messages.get(strings[81]));
            return false;
        } else {
            this.path = displayPath = PathResolver.resolve(inputPath);
            this.settings.setProjectPath(displayPath);
            this.pathField.setText(displayPath);
            if (this.project != null
                    && XmlProfileStore.fileExists(this.settings.getDefaultDirectory(),
                    this.settings.getProjectName(), this.project)) {
                this.pathStatusLabel.setIcon(IconLoader.loadIconFromParts(strings[7], strings[26], 12));
                this.pathStatusLabel.setToolTipText(
                        Messages.get(strings[65]) + displayPath + Messages.get(strings[95]));
            } else {
                this.pathStatusLabel.setIcon(IconLoader.loadIconFromParts(strings[7], strings[83], 12));
                this.pathStatusLabel.setToolTipText(
                        Messages.get(strings[106]) + displayPath + Messages.get(strings[93]));
            }

            this.syncPathFields();
            return true;
        }
    }

    private void syncPathFields() {
        this.customPathField.setText(this.getCustomPath().toString());
        this.existingPathField.setText(this.getExistingPath().toString());
    }

    private Path getExistingPath() {
        Path targetPath;
        if (this.project == null) {
            targetPath = Files2.EMPTY;
        } else {
            targetPath = this.settings.resolveProjectPath(this.project, false,
                    this.project.getDataDir().toString());
        }

        return targetPath;
    }

    private Path getCustomPath() {
        String pathText = this.resolvePathText();
        return this.settings.resolveProjectPath(this.project, false, pathText);
    }

    private String resolvePathText() {
        String pathText = ObjectUtils.isEmpty(this.customPath) ? this.settings
                .getDefaultName() : this.customPath;
        return pathText;
    }

    private void updateLanguage() {
        this.language = I18n.getLocale().getLanguage();
        if (this.language.equals("")) {
            this.language = strings[1];
        }

        this.languageCode = this.language;
        String titleText = this.advancedMode ? Messages.get(strings[116])
                : Messages.get(strings[32]);
        this.setTitle(titleText);
        String headerText = Messages.get(strings[3]);
        AppContext4 context = this.settings.getAppContext();
        if (context != null) {
            CardFormat format = context.getFormat();
            headerText = String.format(headerText,
                    Messages.get(format.getKey(), new Object[0]) + " ");
        } else {
            headerText = String.format(headerText, Messages.get(strings[51], new Object[0]) + " ");
        }

        this.headerLabel.setText(headerText);
        this.versionLabel.setToolTipText(
                Messages.get(strings[43]) + this.settings.getVersion());
        this.chooseButton.setToolTipText(Messages.get(strings[27]));
        if (this.chooseFileButton != null) {
            this.chooseFileButton.setToolTipText(Messages.get(strings[111]));
        }

        this.pathField.setToolTipText(Messages.get(strings[112]));
        this.pathLabel.setText(Messages.get(strings[66]));
        this.existingPathField.setToolTipText(Messages.get(strings[28]));
        this.browseButton.setToolTipText(Messages.get(strings[52]));
        this.customPathField.setToolTipText(Messages.get(strings[19]));
        this.cancelButton.setText(Messages.get(strings[34]));
        this.okButton.setText(Messages.get(strings[59]));
        this.useExistingRadio.setText(Messages.get(strings[77]));
        this.customLocationRadio.setText(Messages.get(strings[68]));
        this.updateOkButton();
    }

    private void submit() {
        try {
            if (!this.languageCode.equals("")) {
                Settings.setLanguage(this.languageCode);
            }

            this.settings.prepareSave();
            this.path = this.pathField.getText().trim();
            this.projectRepository.setFolder(this.path);
            Path projectPath;
            if (this.useExistingRadio.isSelected()) {
                projectPath = this.getExistingPath();
            } else {
                projectPath = this.getCustomPath();
            }

            File directory = projectPath.toFile();
            if (!directory.exists()) {
                directory.mkdirs();
            } else if (directory.list().length > 0 && this.settings.canOverwrite()) {
                String builder = Messages.get(strings[71]) + "\n"
                        + projectPath + "\n"
                        + Messages.get(strings[39]);
                System.out.println(builder);
                int confirmation = JOptionPane.showConfirmDialog(this, builder,
                        Messages.get(strings[74]), JOptionPane.OK_CANCEL_OPTION);
                if (confirmation != JOptionPane.OK_OPTION) {
                    projectPath = Files2.EMPTY;
                }
            }

            if (!CollectionUtil.isEmptyPath(projectPath)) {
                this.projectRepository.setFolder(this.path);
                Profile entry = this.projectRepository.getOrCreateEntry(this.settings, this.project);
                entry.setPath(projectPath);
                entry.setUseExisting(this.useExistingRadio.isSelected());
                if (this.useExistingRadio.isSelected()) {
                    this.settings.setLastProject(strings[25]);
                } else {
                    String customPath = this.resolvePathText();
                    this.settings.setLastProject(customPath);
                    entry.setRawPath(customPath);
                }

                this.confirmed = true;
                this.setVisible(false);
                this.dispose();
            }

        } catch (HeadlessException exception) {
            this.setVisible(false);
            Log.logger.debug(Log.stackTrace(exception));
            System.exit(-1);
        }
    }

    @Override
    public void onUpdate(ChangeEvent event) {
    }
}
