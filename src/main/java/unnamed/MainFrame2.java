package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The main application window.
 * <p>
 * MainFrame2 owns a {@link javax.swing.JFrame} with a toolbar above a panel that holds a
 * search field and a tree table. As a {@link KeyFilter} it consumes navigation keys
 * while {@code busy} is set.
 *
 * @see KeyFilter
 */
public class MainFrame2 implements KeyFilter, Supplier<JFrame> {

    // The last folder the user picked from a directory selection dialog
    private static File lastDirectory = null;

    // Always on top setting
    static boolean alwaysOnTop = false;

    // Size of the window
    static Dimension windowSize = new Dimension(1000, 800);

    // Decoded string table
    private static final String[] strings;

    // Flow mode flag, set to 0 during class initialisation
    private static int mode;

    public AppContext2 getProject() {
        return this.project;
    }

    // Search terms used when none are saved
    private static final String[] fallbackNames;

    static {
        // Decode the packed string table
        final String[] decoded = new String[112];
        int count = 0;
        String data = "ew<A^\n\u0010){?TYS_#2%YOSV,~4\u0011]\u0016B 2\"ZC\u0003@ v\u0005 `#^XAyborB\u001c_6wqP\n\u0015_)v4C\u0010SU$q9\u0011i fet8]OSY+28E\n\u001aCe`4PNS\\,|4\u0011H\n\u0010){?T\u0004O\u001f5,\u0007\u0004|0]S\u0000U\u0001b\u001c\u0006z>^Y\u0016\u00101z4\u0011L\u001c\\!w#\u0011^\u001c\u0010$|0]S\u0000U\u00101s6pD\u0012\\<a8B\u0004\u0001_*f\u0014yf5\u000ff\u0016V12\"RK\u001fUet#^GS\u0004ef>\u0011\u0001b\u0002i2LyboeB\u0016\u0010#{#B^S\\,|4\u0011E\u0015\u0010$27XF\u0016\u0010(g\"E\n\u001b_)vqEB\u0016\u0010-w0UO\u0001\u0010&}=DG\u001dCe{?\u0011^\u001bU,`q^X\u0017U7<m\u001eZM-ew?EX\u001aU622^_\u001fTe|>E\n\u0011Uet8]O\u0017\u00100|5TXSQed8T]SD<b4\u00031j%\"yf#\u000f\u0016\u0007Teq>]Y\u0003Q+/v\u0003\rM\u000c',\u0005^E\u001fR$`m\u001eHM\u0005y=%U\u0014#yf#\u000f\u0016\u0007Teq>]Y\u0003Q+/v\u0003\rM\u000c',\u0017XD\u0017Y+u\"\r\u0005\u0011\u000e\u001c\u000b}qXI\u001c^ev4BI\u0001Y5f8^DSV*`qZO\n\u0010;yboeB\u0016\u00107w!^X\u0007\u0010#{=T\n\u001aCee#X^\u0007U+28_^\u001c\u00101z4\u0011K\u001dQ)k\"TNSV*~5TX]\u000cjbo\u0003` a\u0006#}=UO\u0001\u0005 `#^X\u00101s6\u001cK\u001dQ)k\"XY]C3u\u0004-w=A\u00101s6pD\u0012\\<a8B\u0004\u001bU)b\u0008#{?UC\u001dW6Byf5\u000ff\u001aC1aqEB\u0016\u0010#s8]O\u0017\u0010&z4RA\u0000\u00105w#\u0011I\u0012D u>CS_\u00102{%Y\n\u0015Y)wqPD\u0017\u0010){?T\u0004O\u001f1vo\u0003b=o%ybotK\u0010Xe~8_OSB0|\"\u0011^\u001bB*g6Y\n\u0007X 22YO\u0010[6(\u0006)}2ZO\u0017\u0006\u0006w?EO\u0001\u00041s6B\u0004yg=\u000f\u0005y=$]\u0014\u00097}>Ef\u0012R ~\n,q>_\u0004\u0000S$~4\u00077}>Ea\u0016I\u0014e~8_O\u0000\u00105w#\u0011L\u001a\\ .~]CM\u0012\u000c|2]_\u0017Uea$SL\u001c\\!w#B\u0005\u000b}#EB3`aqPD\u0017\u0010`vq\\E\u0001Ueq>DF\u0017\u0010+}%\u0011H\u0016\u0010#{=TNSE+v4C\n\u0012\u00103{4F\n\u0007I5w\u0006#}=UO\u0001\u000c\u0017{6Y^SC&s=T\u0010-yf5\u000fa\u0016U5aqEB\u0016\u00102{?UE\u0004\u0010$p>GOSD-wq^^\u001bU7a}\u0011_\u0003\u00101}q\u00141s6pD\u0012\\<a8B\u0004\u0015Y+v8_M\u0000\u0012yf#\u000f\u0016\u0007T{.8\\MSC7ql\u0016Ay~8\u000fH\u001fQ+yqB^\u0012D,}?\u0011D\u0012] a}\u0011N\u0006@){2P^\u0016\u0010 |%CC\u0016Ci2$_A\u001d_2|q]E\u0010Q1}#B\u0016\\\\,,\u00080|=^I\u0018U!\u00191s6pD\u0012\\<a8B\u0004\u0012^$~(BO5_)v4C\u0014\u000c\u007f!^X\u0007U!2'XO\u0004Cet#^GS\u0006#}=UO\u0001\r,q>_\u0004\u0015Y+v8_M\u0000\u0009,q>_\u0004\u001bU)b\u0005y=%U\u0014\u001d\u000b}%\u0011L\u001a\\ vqDD\u0017U720\u0011\\\u001aU22%HZ\u0016\ne\u00091`4T~\u0012R)w\u0016\u000c|'PF\u001aTe`8VB\u0007\u00106q0]OI\u0010b\u000b\u0009w7E\n\u0000S$~4\u000b\u0004-w=A.yboeC\u0010[ef9T\n\u0011_=2%^\n\u001a^&~$UOSD-wqB_\u0011V*~5TX\u0000\u001ey=!\u000f\u0004`<aW\u0005yp#\u001e\u0014\u000cyz%\\FM\u000c'}5H\u00141y~8\u000fG\u001aC6{?V\n\u0010_*`5XD\u0012D aqPD\u0017\u0010 c$XZ\u001eU+fqWK\u0006\\1am\u001eF\u001a\u000e\u0012yf#\u000f\u0016\u0007T{.8\\MSC7ql\u0016\u000ey=3^N\n\u000ey=9EG\u001f\u000e\u00080|=^I\u0018U!\u0015yzc\u000f~\u0012Wes?PF\nC,am\u001eBA\u000e\u0008#{?UC\u001dW6\u00101s6pD\u0012\\<a8B\u0004\u0017_+w\u0006)}2ZO\u0017!yf#\u000f\u0016\u0007Teq>]Y\u0003Q+/v\u0003\rM\u000c',\u0012YO\u0010[6.~S\u0014";
        int dataLength = "ew<A^\n\u0010){?TYS_#2%YOSV,~4\u0011]\u0016B 2\"ZC\u0003@ v\u0005 `#^XAyborB\u001c_6wqP\n\u0015_)v4C\u0010SU$q9\u0011i fet8]OSY+28E\n\u001aCe`4PNS\\,|4\u0011H\n\u0010){?T\u0004O\u001f5,\u0007\u0004|0]S\u0000U\u0001b\u001c\u0006z>^Y\u0016\u00101z4\u0011L\u001c\\!w#\u0011^\u001c\u0010$|0]S\u0000U\u00101s6pD\u0012\\<a8B\u0004\u0001_*f\u0014yf5\u000ff\u0016V12\"RK\u001fUet#^GS\u0004ef>\u0011\u0001b\u0002i2LyboeB\u0016\u0010#{#B^S\\,|4\u0011E\u0015\u0010$27XF\u0016\u0010(g\"E\n\u001b_)vqEB\u0016\u0010-w0UO\u0001\u0010&}=DG\u001dCe{?\u0011^\u001bU,`q^X\u0017U7<m\u001eZM-ew?EX\u001aU622^_\u001fTe|>E\n\u0011Uet8]O\u0017\u00100|5TXSQed8T]SD<b4\u00031j%\"yf#\u000f\u0016\u0007Teq>]Y\u0003Q+/v\u0003\rM\u000c',\u0005^E\u001fR$`m\u001eHM\u0005y=%U\u0014#yf#\u000f\u0016\u0007Teq>]Y\u0003Q+/v\u0003\rM\u000c',\u0017XD\u0017Y+u\"\r\u0005\u0011\u000e\u001c\u000b}qXI\u001c^ev4BI\u0001Y5f8^DSV*`qZO\n\u0010;yboeB\u0016\u00107w!^X\u0007\u0010#{=T\n\u001aCee#X^\u0007U+28_^\u001c\u00101z4\u0011K\u001dQ)k\"TNSV*~5TX]\u000cjbo\u0003` a\u0006#}=UO\u0001\u0005 `#^X\u00101s6\u001cK\u001dQ)k\"XY]C3u\u0004-w=A\u00101s6pD\u0012\\<a8B\u0004\u001bU)b\u0008#{?UC\u001dW6Byf5\u000ff\u001aC1aqEB\u0016\u0010#s8]O\u0017\u0010&z4RA\u0000\u00105w#\u0011I\u0012D u>CS_\u00102{%Y\n\u0015Y)wqPD\u0017\u0010){?T\u0004O\u001f1vo\u0003b=o%ybotK\u0010Xe~8_OSB0|\"\u0011^\u001bB*g6Y\n\u0007X 22YO\u0010[6(\u0006)}2ZO\u0017\u0006\u0006w?EO\u0001\u00041s6B\u0004yg=\u000f\u0005y=$]\u0014\u00097}>Ef\u0012R ~\n,q>_\u0004\u0000S$~4\u00077}>Ea\u0016I\u0014e~8_O\u0000\u00105w#\u0011L\u001a\\ .~]CM\u0012\u000c|2]_\u0017Uea$SL\u001c\\!w#B\u0005\u000b}#EB3`aqPD\u0017\u0010`vq\\E\u0001Ueq>DF\u0017\u0010+}%\u0011H\u0016\u0010#{=TNSE+v4C\n\u0012\u00103{4F\n\u0007I5w\u0006#}=UO\u0001\u000c\u0017{6Y^SC&s=T\u0010-yf5\u000fa\u0016U5aqEB\u0016\u00102{?UE\u0004\u0010$p>GOSD-wq^^\u001bU7a}\u0011_\u0003\u00101}q\u00141s6pD\u0012\\<a8B\u0004\u0015Y+v8_M\u0000\u0012yf#\u000f\u0016\u0007T{.8\\MSC7ql\u0016Ay~8\u000fH\u001fQ+yqB^\u0012D,}?\u0011D\u0012] a}\u0011N\u0006@){2P^\u0016\u0010 |%CC\u0016Ci2$_A\u001d_2|q]E\u0010Q1}#B\u0016\\\\,,\u00080|=^I\u0018U!\u00191s6pD\u0012\\<a8B\u0004\u0012^$~(BO5_)v4C\u0014\u000c\u007f!^X\u0007U!2'XO\u0004Cet#^GS\u0006#}=UO\u0001\r,q>_\u0004\u0015Y+v8_M\u0000\u0009,q>_\u0004\u001bU)b\u0005y=%U\u0014\u001d\u000b}%\u0011L\u001a\\ vqDD\u0017U720\u0011\\\u001aU22%HZ\u0016\ne\u00091`4T~\u0012R)w\u0016\u000c|'PF\u001aTe`8VB\u0007\u00106q0]OI\u0010b\u000b\u0009w7E\n\u0000S$~4\u000b\u0004-w=A.yboeC\u0010[ef9T\n\u0011_=2%^\n\u001a^&~$UOSD-wqB_\u0011V*~5TX\u0000\u001ey=!\u000f\u0004`<aW\u0005yp#\u001e\u0014\u000cyz%\\FM\u000c'}5H\u00141y~8\u000fG\u001aC6{?V\n\u0010_*`5XD\u0012D aqPD\u0017\u0010 c$XZ\u001eU+fqWK\u0006\\1am\u001eF\u001a\u000e\u0012yf#\u000f\u0016\u0007T{.8\\MSC7ql\u0016\u000ey=3^N\n\u000ey=9EG\u001f\u000e\u00080|=^I\u0018U!\u0015yzc\u000f~\u0012Wes?PF\nC,am\u001eBA\u000e\u0008#{?UC\u001dW6\u00101s6pD\u0012\\<a8B\u0004\u0017_+w\u0006)}2ZO\u0017!yf#\u000f\u0016\u0007Teq>]Y\u0003Q+/v\u0003\rM\u000c',\u0012YO\u0010[6.~S\u0014".length();
        char chunkLength = '%';
        setMode(0);
        int key = 14;
        boolean lastPart = false;
        int pos = -1;
        while (true) {
            pos++;
            final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 75;
                        break;
                    case 1:
                        mask = 28;
                        break;
                    case 2:
                        mask = 95;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    case 4:
                        mask = 36;
                        break;
                    case 5:
                        mask = 125;
                        break;
                    default:
                        mask = 62;
                        break;
                }
                chars[index] ^= key ^ mask;
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "j(m+\u001fI\u0007g:c\u0019_\\\u0002j%o\u0006W$z\u0005\u0003\\\u0015W'|\u000b\u001dA\u000f>%o\u000c\u0005\u0008\u0018}(f\u000fK\u0008L\u0005\"f~\u000eO\u001dR y\u001e\u0002\u0008\u0004xi|\u0003\u0014_\u0018>a D\u0012[\u001d2i D\u0005P\u001f7\u0005P&x\u001e\u0019\u0005\"f~\u000eO\u0015\"=nT#A\u000cv=*\u0019\u0012I\u0007{il\u0018\u001eEK\u0019\"=nT\"@\u0004i:*\u001e\u0019A\u0018>!o\u0006\u0001\u0006W1=nT\nw*e\u0004_G\u0005J&z\u000b\"94+\u0005\u0008\u0006q:~J\u0004p(g\u000fB\"94>\u0019MK\u007f'k\u0006\u0008[\u0002mix\u001f\u001f[Kw'*\u001e\u0019MK|(i\u0001\u0016Z\u0004k'nJ\u0010F\u000f>:b\u0005\u0006[Kw=yJ\u0001Z\u0004y;o\u0019\u0002\u0006W194\u0006x&f\u000e\u0014Z\u0016]!e\u0005\u0002MK\u007fil\u0003\u001dMKq/*\u001c\u0018M\u001cm2\"94=\u0019M\u0005> ~J\u0018[Kz&d\u000f]\u0008\u001fv,*\u000c\u0018F\u000fw'm\u0019Q_\u0002p-e\u001dQG\u001b{'yDM\u0007\u001b \u0016\"=nT0D\u001c\u007f0yJ\u001eFKj&zV^\\\u000f \u001c\"=nT\"K\nr,yJ\u001eNKj!oJ\u0007A\u000ei:6E\u0005LU\u0008j;o\u000f5I\u001f\u007f\u0009j;o\u000f!I\u0005{%\u00039f4\u001aj(m+\u001fI\u0007g:c\u0019_X\u0019q.x\u000f\u0002[Ej ~\u0006\u0014\u0005{;x\u0005\u0003\u0007\"=k\u0008\u001dMU\u0005\"f~\u0018O\u0006],d\u001e\u0014Z\u0005/y:ZA;\"94+\u001fI\u0007g:oJ\u0010\u0008\rq%n\u000f\u0003\u0008\u0004xiy\u001f\u0003^\u000egik\u0004\u0015\u0008\u000eo<c\u001a\u001cM\u0005jin\u000b\u0005IKx f\u000f\u0002\u0006W194\u0011j(m+\u001fI\u0007g:c\u0019_G\u0005J&z\u0016j(m+\u001fI\u0007g:c\u0019_A\u0006n&x\u001e7A\u0007{\u0014P&*\u001c\u0018M\u001cmil\u0005\u0004F\u000f> dJT[\u0005{;x\u0005\u0003\u0004;g:\u000c\u0005w*e\u0004\u0002\u0001>\u001cj(m+\u001fI\u0007g:c\u0019_X\u0019q.x\u000f\u0002[Es,y\u0019\u0010O\u000e\u0008\"f~\u000b\u0013D\u000e \u0003}:|\u0013\"94>\u0019MK|<~\u001e\u001eF\u0018$u%\u001aO\u000bw*e\u0004_N\u0004r-o\u0018";
            dataLength = "j(m+\u001fI\u0007g:c\u0019_\\\u0002j%o\u0006W$z\u0005\u0003\\\u0015W'|\u000b\u001dA\u000f>%o\u000c\u0005\u0008\u0018}(f\u000fK\u0008L\u0005\"f~\u000eO\u001dR y\u001e\u0002\u0008\u0004xi|\u0003\u0014_\u0018>a D\u0012[\u001d2i D\u0005P\u001f7\u0005P&x\u001e\u0019\u0005\"f~\u000eO\u0015\"=nT#A\u000cv=*\u0019\u0012I\u0007{il\u0018\u001eEK\u0019\"=nT\"@\u0004i:*\u001e\u0019A\u0018>!o\u0006\u0001\u0006W1=nT\nw*e\u0004_G\u0005J&z\u000b\"94+\u0005\u0008\u0006q:~J\u0004p(g\u000fB\"94>\u0019MK\u007f'k\u0006\u0008[\u0002mix\u001f\u001f[Kw'*\u001e\u0019MK|(i\u0001\u0016Z\u0004k'nJ\u0010F\u000f>:b\u0005\u0006[Kw=yJ\u0001Z\u0004y;o\u0019\u0002\u0006W194\u0006x&f\u000e\u0014Z\u0016]!e\u0005\u0002MK\u007fil\u0003\u001dMKq/*\u001c\u0018M\u001cm2\"94=\u0019M\u0005> ~J\u0018[Kz&d\u000f]\u0008\u001fv,*\u000c\u0018F\u000fw'm\u0019Q_\u0002p-e\u001dQG\u001b{'yDM\u0007\u001b \u0016\"=nT0D\u001c\u007f0yJ\u001eFKj&zV^\\\u000f \u001c\"=nT\"K\nr,yJ\u001eNKj!oJ\u0007A\u000ei:6E\u0005LU\u0008j;o\u000f5I\u001f\u007f\u0009j;o\u000f!I\u0005{%\u00039f4\u001aj(m+\u001fI\u0007g:c\u0019_X\u0019q.x\u000f\u0002[Ej ~\u0006\u0014\u0005{;x\u0005\u0003\u0007\"=k\u0008\u001dMU\u0005\"f~\u0018O\u0006],d\u001e\u0014Z\u0005/y:ZA;\"94+\u001fI\u0007g:oJ\u0010\u0008\rq%n\u000f\u0003\u0008\u0004xiy\u001f\u0003^\u000egik\u0004\u0015\u0008\u000eo<c\u001a\u001cM\u0005jin\u000b\u0005IKx f\u000f\u0002\u0006W194\u0011j(m+\u001fI\u0007g:c\u0019_G\u0005J&z\u0016j(m+\u001fI\u0007g:c\u0019_A\u0006n&x\u001e7A\u0007{\u0014P&*\u001c\u0018M\u001cmil\u0005\u0004F\u000f> dJT[\u0005{;x\u0005\u0003\u0004;g:\u000c\u0005w*e\u0004\u0002\u0001>\u001cj(m+\u001fI\u0007g:c\u0019_X\u0019q.x\u000f\u0002[Es,y\u0019\u0010O\u000e\u0008\"f~\u000b\u0013D\u000e \u0003}:|\u0013\"94>\u0019MK|<~\u001e\u001eF\u0018$u%\u001aO\u000bw*e\u0004_N\u0004r-o\u0018".length();
            chunkLength = '\u0011';
            pos = -1;
            key = 85;
            lastPart = true;
        }
        strings = decoded;
        fallbackNames = new String[] { strings[83] };
    }

    private AppContext2 project = null;

    boolean busy = false;
    JRadioButton modeButton = null;

    // Singleton instance of MainFrame
    private static MainFrame2 instance;

    /**
     * Creates the singleton window on first use and shows it.
     *
     * @param scene The current {@link Scene} (project) to display
     */
    public static void launch(Scene scene) {
        if (instance == null) {
            instance = new MainFrame2(scene);
        }
        instance.show();
    }

    /******************************************************************************************************
     * Application window fields
     ******************************************************************************************************/

    // The Swing frame (JFrame)
    JFrame frame;

    // Analysis controller for the open project
    private AnalysisTarget controller;

    private JToolBar toolBar;
    private boolean boxChecked;

    /******************************************************************************************************
     * Construction
     ******************************************************************************************************/

    /**
     * Private constructor — use {@link #launch(Scene)} to obtain an instance.
     *
     * @param scene The current scene / project context
     */
    private MainFrame2(final Scene scene) {
        final Environment context = Environment.getInstance();
        final ModelFactory modelFactory = context.getModelFactory();

        context.prepare();
        context.reset();

        JFrame parentFrame = scene.getFrame();

        frame = new AppFrame(this);
        this.project = (AppContext2) scene;
        frame.addWindowFocusListener(new FrameFocusListener(this));

        controller = new AnalysisTarget(project, context);

        // Window icon in six sizes
        final URL iconUrl = ResourceLoader2.getPrefixedUrl(strings[22]);

        final ArrayList<Image> iconList = new ArrayList<>();
        iconList.add(SvgRenderer.renderUrlSquare(iconUrl, 10));
        iconList.add(SvgRenderer.renderUrlSquare(iconUrl, 12));
        iconList.add(SvgRenderer.renderUrlSquare(iconUrl, 14));
        iconList.add(SvgRenderer.renderUrlSquare(iconUrl, 16));
        iconList.add(SvgRenderer.renderUrlSquare(iconUrl, 18));
        iconList.add(SvgRenderer.renderUrlSquare(iconUrl, 20));

        frame.setIconImages(iconList);

        final String rootLabel = Messages.get(strings[6], new Object[0]);
        final String rootKey = strings[31];

        final TreeData treeModel = modelFactory.getTreeData();
        treeModel.setLoaded(true);
        final Bundle tagTables = treeModel.getTables();

        // Load the stored tree table settings
        final String[] searchKeywords = SettingsLoader.getNames();
        final boolean asyncEnabled = SettingsLoader.isActive();
        final int threadCount = SettingsLoader.getWorkerCount();
        SettingsLoader.getZoomLevel();

        final Settings2 expandedNodes = ConfigParser.parseObjectMap(searchKeywords);
        final Settings2 componentState = ConfigParser.parseIntMap(searchKeywords);
        final ArrayList activePatterns = SettingsLoader.getChildren();
        final Settings2 columnWidths = SettingsLoader.getOptions();

        final GroupTableModel tableModel = new GroupTableModel(tagTables, searchKeywords);
        tableModel.addTreeModelListener(new ModelChangeListener());

        // Create the tree control with the stored settings
        final TagTreeTable treeControl = new TagTreeTable(treeModel, tableModel,
                SettingsLoader.config, asyncEnabled, threadCount,
                expandedNodes, componentState, activePatterns, columnWidths);

        Environment.getInstance().registerTable(treeControl);
        AppContext3.getInstance().register(treeControl);
        treeControl.applySettings(this.project.getSettings());
        treeControl.setAutoCreateRowSorter(true);
        treeControl.setHorizontalScrollEnabled(true);
        treeControl.expandAll();

        // Use persisted searches if available, otherwise fall back to minimal defaults
        String[] searchTerms = fallbackNames;
        final String savedSearches = SettingsLoader.getName();
        if (savedSearches != null) {
            searchTerms = savedSearches.split(",");
        }

        // Create the search panel
        final SearchField searchField = new SearchField(this.project, searchTerms);
        searchField.addListener(treeControl);

        // Combine the search field and the tree into a single panel
        final JPanel container = new JPanel(new BorderLayout());
        container.add(searchField, strings[39]);
        container.add(new JScrollPane(treeControl), strings[30]);

        // Share the tree parts through SettingsLoader
        final Settings2 backupMap = new Settings2();
        backupMap.put(strings[90], treeModel);
        backupMap.put(strings[55], treeControl);
        backupMap.put(strings[91], container);
        backupMap.put((Object) strings[34], (Object) rootLabel);
        backupMap.put((Object) strings[36], (Object) rootKey);
        SettingsLoader.backup = backupMap;

        treeModel.setSelection((TreeSelection) null);

        final JToolBar toolbar = this.toolBar = createToolBar();

        // Disable the findings button while the controller has no report
        if (controller.getReport() == null) {
            for (final Component c : toolbar.getComponents()) {
                if (c.getName() == strings[68]) {
                    c.setEnabled(false);
                }
            }
        }

        frame.getContentPane().add(strings[39], toolbar);
        frame.getContentPane().add(strings[97], container);

        frame.setTitle(Messages.get(strings[72], new Object[0]));
        frame.setDefaultCloseOperation(2); // dispose on close
        frame.pack();
        frame.setSize(windowSize);
        frame.setLocationRelativeTo(parentFrame);
        frame.setAlwaysOnTop(alwaysOnTop);
        frame.toFront();
    }

    /**
     * Replaces the current toolbar with a freshly built one.
     */
    final void refreshToolBar() {
        if (toolBar != null) {
            frame.getContentPane().remove(toolBar);
        }
        this.toolBar = createToolBar();
        frame.getContentPane().add(strings[77], toolBar);
    }

    /**
     * Makes the MainFrame visible.
     */
    public void show() {
        frame.setVisible(true);
        frame.revalidate();
        frame.repaint();
    }

    /**
     * Creates the application toolbar: the always-on-top toggle, the directory and file
     * import buttons, the findings button, the checkbox, the two scale spinners and a
     * final button.
     *
     * @return the assembled toolbar
     */
    private JToolBar createToolBar() {
        final JToolBar toolbar = new JToolBar(JToolBar.HORIZONTAL);
        toolbar.setFloatable(false);

        final String drawableTag = strings[105];
        final String fullPathTag = null;

        final int iconSize = PathResolver.getIconSize();
        final int iconSizeOrDefault = iconSize <= 0 ? 32 : iconSize;

        String workedLastTag = strings[66];
        String tooltipLastTag = strings[29];
        String isCheckedTag = strings[70];
        String tooltipCheckedTag = strings[47];

        /******************************************************************************************************
         * Section 0: Always-on-top toggle, open directory, open file
         ******************************************************************************************************/

        final Messages modeLabel = new Messages(strings[100]);
        final OnTopToggleAction onTopCallback = new OnTopToggleAction(this, "");
        modeButton =
                ButtonFactory.createRadio(
                        Messages.defaultText,
                        workedLastTag,
                        tooltipLastTag,
                        isCheckedTag,
                        tooltipCheckedTag,
                        drawableTag,
                        fullPathTag,
                        onTopCallback,
                        modeLabel,
                        iconSizeOrDefault);
        modeButton.setSelected(alwaysOnTop);
        toolbar.add(modeButton);

        toolbar.add(createSeparator());

        workedLastTag = strings[20];
        tooltipLastTag = strings[85];
        isCheckedTag = strings[50];
        tooltipCheckedTag = strings[41];

        final Messages directoryLabel = new Messages(strings[48]);
        toolbar.add(
                ButtonFactory.createButton(
                        null,
                        workedLastTag,
                        tooltipLastTag,
                        isCheckedTag,
                        tooltipCheckedTag,
                        drawableTag,
                        fullPathTag,
                        ButtonFactory.action(this::runDirectoryTask),
                        directoryLabel,
                        iconSizeOrDefault));

        // Open file button, only when available
        if (NativeCheck.isAvailable()) {
            final Messages fileLabel = new Messages(strings[101]);
            toolbar.add(
                    ButtonFactory.createButton(
                            null,
                            workedLastTag,
                            tooltipLastTag,
                            isCheckedTag,
                            tooltipCheckedTag,
                            drawableTag,
                            fullPathTag,
                            ButtonFactory.action(this::importFiles),
                            fileLabel,
                            iconSizeOrDefault));
        }

        toolbar.add(createSeparator());

        /******************************************************************************************************
         * Section 1: Findings button and checkbox
         ******************************************************************************************************/

        workedLastTag = strings[1];
        tooltipLastTag = strings[94];
        isCheckedTag = strings[21];
        tooltipCheckedTag = strings[103];

        final Messages findingsLabel = new Messages(strings[44]);
        JButton findingsButton =
                ButtonFactory.createButton(
                        null,
                        workedLastTag,
                        tooltipLastTag,
                        isCheckedTag,
                        tooltipCheckedTag,
                        drawableTag,
                        fullPathTag,
                        ButtonFactory.action(() -> new FindingsDialog(frame, controller).show()),
                        findingsLabel,
                        iconSizeOrDefault);

        findingsButton.setName(strings[25]);

        if (controller.getReport() == null) {
            findingsButton.setEnabled(false);
        }

        toolbar.add(findingsButton);

        boxChecked = false;
        final JCheckBox checkBox = new JCheckBox(strings[38]);
        checkBox.addActionListener(x -> boxChecked = checkBox.isSelected());
        toolbar.add(checkBox);

        toolbar.add(Box.createHorizontalGlue());

        /******************************************************************************************************
         * Section 2: Scale spinners
         ******************************************************************************************************/

        // Right-side scale
        final double m = Shared.getRightScale();
        final SpinnerNumberModel spinnerModelBaseScale =
                new SpinnerNumberModel(m, 1.0D, 10.0D, 1.0D);
        spinnerModelBaseScale.addChangeListener(
                event -> applyRightScale(spinnerModelBaseScale.getValue().toString()));
        toolbar.add(new JLabel(strings[42]));
        final JSpinner spinnerBaseScale = new JSpinner(spinnerModelBaseScale);
        spinnerBaseScale.setMaximumSize(new Dimension(150, 25));
        toolbar.add(spinnerBaseScale);

        // Left-side scale
        final double v = Shared.getLeftScale();
        final SpinnerNumberModel spinnerModelParentScale =
                new SpinnerNumberModel(v, 1.0D, 20.0D, 1.0D);
        spinnerModelParentScale.addChangeListener(
                event -> applyLeftScale(spinnerModelParentScale.getValue().toString()));
        toolbar.add(new JLabel(strings[57]));
        final JSpinner spinnerParentScale = new JSpinner(spinnerModelParentScale);
        spinnerParentScale.setMaximumSize(new Dimension(150, 25));
        toolbar.add(spinnerParentScale);

        /******************************************************************************************************
         * Section 3: Button without an action
         ******************************************************************************************************/

        workedLastTag = strings[58];
        tooltipLastTag = strings[23];
        isCheckedTag = strings[23];
        tooltipCheckedTag = strings[23];

        toolbar.add(
                ButtonFactory.createButton(
                        Messages.defaultText,
                        workedLastTag,
                        tooltipLastTag,
                        isCheckedTag,
                        tooltipCheckedTag,
                        drawableTag,
                        fullPathTag,
                        null,
                        new Messages(strings[24]),
                        iconSizeOrDefault));

        return toolbar;
    }

    /** Applies the left-side scale value from the spinner to the shared constants. */
    private void applyLeftScale(final String value) {
        try {
            Shared.setLeftScale(Double.parseDouble(value));
        } catch (final NumberFormatException ex) {
            Log.logger.error(strings[74] + value + strings[4]);
        }
    }

    /** Applies the right-side scale value from the spinner to the shared constants. */
    private void applyRightScale(final String value) {
        try {
            Shared.setRightScale(Double.parseDouble(value));
        } catch (final NumberFormatException ex) {
            Log.logger.error(strings[56] + value + strings[9]);
        }
    }

    /** Creates a toolbar separator with a fixed width. */
    private JToolBar.Separator createSeparator() {
        return new JToolBar.Separator(new Dimension(30, 10));
    }

    /******************************************************************************************************
     * KeyFilter implementation
     ******************************************************************************************************/

    /**
     * Consumes arrow, Home and End key events while busy.
     * <p>
     * When not busy, all key events pass through.
     *
     * @param e the key event to evaluate
     * @return {@code true} if the event was consumed, {@code false} to let it propagate
     */
    @Override
    public boolean handleKeyEvent(final KeyEvent e) {
        if (!busy) {
            return false;
        }

        return switch (e.getKeyCode()) {
            case 38, 39, 40, 37, 35, 36 -> true;
            default -> false;
        };
    }

    /**
     * Indicates whether the window is not busy.
     *
     * @return {@code true} if idle, {@code false} if busy
     */
    @Override
    public boolean isIdle() {
        return !busy;
    }

    /**
     * Returns the underlying {@link JFrame}.
     *
     * @return the application frame
     */
    @Override
    public JFrame get() {
        return frame;
    }

    /******************************************************************************************************
     * Action handlers
     ******************************************************************************************************/

    /**
     * Opens a file-chooser dialog and imports the entries of the selected file.
     * <p>
     * This method:
     * <ol>
     * <li>Opens a {@link FileChooser}.</li>
     * <li>Reads the file's {@link ImportEntry} list.</li>
     * <li>Maps each entry through the controller and adds the results to a new context.</li>
     * <li>Logs null and unmapped entries and notifies the context's node.</li>
     * </ol>
     */
    private void importFiles() {
        final FileChooser chooser = new FileChooser(lastDirectory);
        chooser.setDialogTitle(strings[86]);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);

        final FileNameExtensionFilter filter =
                new FileNameExtensionFilter(strings[76], strings[109], strings[13]);
        chooser.addChoosableFileFilter(filter);

        if (chooser.showDialog(frame, strings[73]) == JFileChooser.APPROVE_OPTION) {
            final Environment context = Environment.getInstance();
            final File selectedFile = chooser.getSelectedFile();

            if (selectedFile == null || !selectedFile.isFile() || !selectedFile.exists()) {
                return;
            }

            final List<ImportEntry> extractedViews = ImportEntry.readAll(selectedFile.toPath());
            if (ObjectUtils.isEmpty(extractedViews)) {
                Log.logger.error(String.format(strings[102],
                        new Object[] {selectedFile}));
                return;
            }

            final Map viewMap = new HashMap<>();
            final Context6 query = createQuery(context);

            final List<String> unmappedViews = new ArrayList<>();
            int nullCount = 0;

            for (final ImportEntry view : extractedViews) {
                // Skip null entries
                if (view == null) {
                    nullCount++;
                    continue;
                }

                final boolean mapped = this.controller.mapView(view, context, viewMap);
                if (!mapped) {
                    unmappedViews.add(view.getName());
                }
            }

            // Add every mapped object to the corresponding type list in the query
            for (final ViewType type : ViewType.values()) {
                final List objects = (List) viewMap.get(type);
                controller.addViews(type, query, objects);
            }

            // Log any null or unmapped entries
            if (nullCount > 0) {
                Log.logger.warn(nullCount + strings[0]);
            }

            final int unmappedCount = unmappedViews.size();
            if (unmappedCount > 0) {
                Log.logger.warn(unmappedCount + strings[12]);
                final String unmappedTruncated =
                        unmappedViews.stream().limit(5).collect(Collectors.joining(strings[10]));
                if (unmappedCount > 5) {
                    Log.logger.warn(String.format(strings[40],
                            new Object[] {unmappedTruncated, unmappedCount - 5}));
                } else {
                    Log.logger.warn(strings[54] + unmappedTruncated + "");
                }
            }

            Log.logger.info(strings[49] + selectedFile.toString());

            // Notify the node that its structure has been modified so the tree can refresh
            final ProjectNode node = query.getNode();
            node.fireChange(ModelChangeType.STRUCTURE_MODIFIED, query, false, null);
        }
    }

    /**
     * Opens a directory-chooser dialog and analyses the selected directory on a
     * background thread, reporting progress through a {@link ProgressTracker}.
     * Afterwards the {@link FindingsDialog} is shown and the findings button enabled.
     */
    private void runDirectoryTask() {
        final FileChooser chooser = new FileChooser(lastDirectory);
        chooser.setDialogTitle(strings[5]);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);

        if (chooser.showDialog(frame, strings[3]) == JFileChooser.APPROVE_OPTION) {
            final File selectedDir = chooser.getSelectedFile();
            if (selectedDir == null || !selectedDir.isDirectory()) {
                return;
            }

            final Environment context = Environment.getInstance();
            context.prepare();
            context.reset();

            lastDirectory = selectedDir;

            final Context6 query = createQuery(context);

            final ProjectDialog docDialog = (ProjectDialog) project.getDialog();
            final ProgressTracker progressManager = new ProgressTracker(docDialog);

            progressManager.setTitle(Messages.get(strings[93], new Object[] {}));
            final Consumer<Float> progressCallback =
                    percent -> {
                        progressManager.setProgress(percent.floatValue());
                        progressManager.setMessage(Messages.get(strings[107], new Object[] {}));
                    };

            // Run the analysis on a background thread
            if (controller != null) {
                docDialog.showProgress(progressManager);
                progressManager.open();
                CompletableFuture.runAsync(
                                () ->
                                        controller.analyseDirectory(
                                                selectedDir,
                                                query,
                                                boxChecked,
                                                progressCallback))
                        .thenApplyAsync(
                                event -> {
                                    new FindingsDialog(frame, controller).show();
                                    controller
                                            .getReport()
                                            .writeReport(
                                                    controller.getFindings(),
                                                    controller.getEffects(),
                                                    controller.getSummary());

                                    final Component[] components = toolBar.getComponents();
                                    for (final Component component : components) {
                                        if (strings[68].equals(component.getName())) {
                                            if (!component.isEnabled()) {
                                                component.setEnabled(true);
                                            }
                                        }
                                    }

                                    progressManager.setMessage(
                                            Messages.get(
                                                    strings[69],
                                                    new Object[] {}));
                                    docDialog.hideProgress(progressManager);
                                    return true;
                                }, SwingUtilities::invokeLater);
            }
        }
    }

    /** Returns a new {@link Context6} from the environment. */
    private Context6 createQuery(final Environment context) {
        final ElementType inList1 = ElementType.TagElements;
        final Settings2 ruleConfig = IdGenerator.settingsFor(inList1);
        final Context6 query =
                context.getModelFactory()
                        .create(
                                inList1.getKey(),
                                inList1.getCode(),
                                0L,
                                ruleConfig)
                        .getRootGroup();
        return query;
    }

    /******************************************************************************************************
     * Help text builder
     ******************************************************************************************************/

    /**
     * Assembles the help text from the string table.
     *
     * @return the help text
     */
    public String buildHelpText() {
        final String statsSection = strings[98];
        final String listI = strings[78];
        final String separator = listI + strings[96];

        String helpText = strings[62];

        helpText += strings[67];

        helpText += strings[99];

        helpText += strings[11];

        helpText += strings[87];

        helpText += strings[84];

        helpText += strings[59];

        helpText += strings[2];

        helpText +=
                strings[82]
                        + statsSection
                        + strings[37];

        helpText += strings[28];

        helpText += strings[110];
        helpText += strings[95];

        helpText += separator;
        helpText += strings[14];

        final String closeDelispl =
                String.format(strings[104], SettingsLoader.getScaleMin());
        final String closeVisual =
                String.format(strings[60], SettingsLoader.getScaleMax());
        final boolean missingDir = isModeDefault() == 0;

        final String aoTParam = strings[81];
        helpText += strings[64] +
                lookupDescription(aoTParam) + strings[92] + listI;

        helpText += strings[88];
        helpText += strings[43] + closeVisual + strings[53];

        helpText += separator;

        helpText += strings[45] + lookupDescription(strings[111]) + strings[27] + listI;
        helpText += strings[7]
                + closeDelispl + strings[8]
                + closeVisual + strings[15];
        helpText += strings[89];
        helpText += separator;
        helpText += strings[45] + lookupDescription(strings[35]) + strings[27] + listI;
        helpText += strings[79] + closeDelispl + strings[75];
        helpText += separator;
        helpText += strings[71];
        helpText += strings[61];
        helpText += strings[32];
        helpText += strings[33];
        helpText += strings[46];
        helpText += separator;
        helpText += strings[16];

        helpText += strings[45] + lookupDescription(strings[51]) + strings[27] + listI;
        helpText += strings[26];
        helpText += separator;

        helpText += strings[45] + lookupDescription(strings[52]) + strings[27] + listI;
        helpText += strings[80];
        helpText += separator;

        helpText += strings[61];
        helpText += strings[61];
        helpText += strings[32];
        helpText += strings[33];
        helpText += strings[63];
        helpText += strings[61];
        helpText += strings[108];

        helpText += separator;
        helpText += strings[18];

        helpText += strings[65];

        if (missingDir) {
            Session.report("");
        }

        return helpText;
    }

    /** Returns the description of the icon configured under the given key. */
    private String lookupDescription(final String key) {
        final String value = (String) SettingsLoader.config.get(key);

        final boolean missingDir = isModeDefault() == 0;

        String icontext = "";
        String desc = IconLoader.loadIconFromParts("", value, 32).getDescription();

        if (desc != null) {
            desc = desc.replace(strings[106], strings[19]);
            if (!missingDir) {
                return desc;
            }
        }
        Log.logger.error(strings[17] + key);

        return icontext;
    }

    public static void setMode(int mode) {
        MainFrame2.mode = mode;
    }

    public static int getMode() {
        return mode;
    }

    public static int isModeDefault() {
        return getMode() == 0 ? 1 : 0;
    }
}
