package unnamed;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class Tooltips extends JToolTip {

    private static final long serialVersionUID = 1L;

    private static final String[] strings;

    // Decodes the string table used for the tooltip markup
    static {
        String[] decoded = new String[64];
        int count = 0;
        String blob = "d\u0006%'\u0001\u0018\u0016X\u0006m7@\u001dO\u001d\u00029m\u0001d\u0007%j\u000c\u0013\u000b\u001f\n-{*\n\u0005O\u001d\u0014\u007f*\u0000\u0008B\u0000Ut,\u0002\u0005UFpp$\u0002\u0013\u0008]\u0014\u007f*\u0000\u0008B\u0015]c T\\V\u0016L\"e\u0013\u0006{*\n\u0005O\u001d\u0001x\u00039hN\u0004m!N\u0007\u0009%j\u001a\u0018QZ@}{\u00017\u0005U$\u000c\u0019\u0003\"m7@\u0008\u0006\u0012X|e\u001a\u0018O\u001d\u0014\u007f*\u0000\u0008B\u0011Qp\"\u0006\u0008UFVv)\nGO\u001b\u0001{\u0001\u0013\u0004]$\u001a\u001d\u0005m,\u001a\u0010\n\u0007m$\u000c\u0010\nFO\u0007%1\u000f\u001e\u0003\u0003\n\u001b9'\u000f\u001f\u0004\u0001Fv0\u0000\u0018B\u0005[u*\u001cFOER-#Z\u001a[]\u0013m*\u0001\u0010\u001b\u000fD7!\u000b\u000f\u000c\u0014]i1\u0007\u0013\u0001\u0001=\u0006%-\u000b\u001d\u000bX\u000fm*\u0001\u0010\u001b\u000fD73\u000b\u000e\u001c\u000f[w\u0001\u0013\u0005%j\u001a\u0018Q\u0007%j\u0006\u0008\u0002\n\n\r92\u0007\u0018\u001b\u000e\u000e9t^LJ]\u0006m7@\u001eO\u001d\u00010\u000fm*\u0001\u0010\u001b\u000fD75\u001c\u0013\u0005\u0003Wm\u0008%j\u001d\u0008\u0016\nQ'\u0001d";
        int blobLength = "d\u0006%'\u0001\u0018\u0016X\u0006m7@\u001dO\u001d\u00029m\u0001d\u0007%j\u000c\u0013\u000b\u001f\n-{*\n\u0005O\u001d\u0014\u007f*\u0000\u0008B\u0000Ut,\u0002\u0005UFpp$\u0002\u0013\u0008]\u0014\u007f*\u0000\u0008B\u0015]c T\\V\u0016L\"e\u0013\u0006{*\n\u0005O\u001d\u0001x\u00039hN\u0004m!N\u0007\u0009%j\u001a\u0018QZ@}{\u00017\u0005U$\u000c\u0019\u0003\"m7@\u0008\u0006\u0012X|e\u001a\u0018O\u001d\u0014\u007f*\u0000\u0008B\u0011Qp\"\u0006\u0008UFVv)\nGO\u001b\u0001{\u0001\u0013\u0004]$\u001a\u001d\u0005m,\u001a\u0010\n\u0007m$\u000c\u0010\nFO\u0007%1\u000f\u001e\u0003\u0003\n\u001b9'\u000f\u001f\u0004\u0001Fv0\u0000\u0018B\u0005[u*\u001cFOER-#Z\u001a[]\u0013m*\u0001\u0010\u001b\u000fD7!\u000b\u000f\u000c\u0014]i1\u0007\u0013\u0001\u0001=\u0006%-\u000b\u001d\u000bX\u000fm*\u0001\u0010\u001b\u000fD73\u000b\u000e\u001c\u000f[w\u0001\u0013\u0005%j\u001a\u0018Q\u0007%j\u0006\u0008\u0002\n\n\r92\u0007\u0018\u001b\u000e\u000e9t^LJ]\u0006m7@\u001eO\u001d\u00010\u000fm*\u0001\u0010\u001b\u000fD75\u001c\u0013\u0005\u0003Wm\u0008%j\u001d\u0008\u0016\nQ'\u0001d".length();
        int chunkLength = 1;
        int offset = -1;
        int key = 39;
        boolean lastBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 73;
                        break;
                    case 3:
                        mask = 91;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 19;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "0\u007f\u000f\u0008\u0018\u001fD2\u0015,6\u0014\u0007\u000e^Gm=\u0012\u0005\u0003I\u0001H9\u001a\u0005\u0015\u0014\u001a\u0013,6\u0014\u0007\u000e^Vi9\u001c\u0001\u000eI\u0001n?\u0017\rA#x\"U\u000bZ\u0008\u0001n1\u0018\u0002\u001d\u0001Ny>\u001fD\u0019\u001cMc\"AIY\u0015Gj6\u001d\u000fAS\\\u00170#\u000f\u0010\u0016\u0016\u0001x)\u000b\u000cGQUi(\u000fF\u0019\u0000R.n\u001b,2\u001a\n\u0011\u0014Sc%\u0015\rW\u0010N`?\u0009SZPGj6\u001d\u000cKH\u000b0$\u0009I\u0019\u001f@\u007f#FK\u0001q\u0001q$x1\u0019\u0005\u001fSZ,2\u0014\u001b\u001e\u0016S!3\u0014\u0005\u0016\u0012Q\u007f5AI\u0019\u001cM`1\u000b\u001a\u001fH\u0001q\rx?\u0014\u0005\u000e\u001aQ\"#\u001a\u001f\u001f\u0017\u001b,2\u001a\n\u0011\u0014Sc%\u0015\rW\u0010N`?\u0009SZPGj6\u001d\u000f\u001cH\u0012, \u001a\r\u001e\u001aOkj[X\n\u000b\u00018 \u0003R\u001b,2\u0014\u001b\u001e\u0016S!3\u0014\u0005\u0016\u0012Q\u007f5AI\u0019\u001cM`1\u000b\u001a\u001fH\u0015,&\u001e\u001b\u000e\u001aBm<V\u0008\u0016\u001aFbj[\u001d\u0015\u0003\u001a\u0011,6\u0014\u0007\u000e^Re*\u001eSZB\u0010|(@\u000608\u000f\u0004\u0016M\rx\"U\u001d\u0013\u0007Mip\u000f\rZ\u0008\u0018x4[\u0012Z\u0003@h4\u0012\u0007\u001dI\u0001= \u0003IN\u0003Y7p\u0006\u0001n\u0001\u0006\r,=\u001a\u001b\u001d\u001aO6pI\u0019\u0002H\u00070\u007f\u0013\u000c\u001b\u0017\u001f\u0001q\u00050\u007f\u000f\u001bD\u0006.nG\u001d\u001eM\u000504\u0012\u001fD#x\"U\u0008Z\u0008\u0001n1\u0018\u0002\u001d\u0001Ny>\u001fD\u0019\u001cMc\"AIY\u0015\u0015jd\u001d]AS\\\u00060\u007f\u001f\u0000\u000cM";
            blobLength = "0\u007f\u000f\u0008\u0018\u001fD2\u0015,6\u0014\u0007\u000e^Gm=\u0012\u0005\u0003I\u0001H9\u001a\u0005\u0015\u0014\u001a\u0013,6\u0014\u0007\u000e^Vi9\u001c\u0001\u000eI\u0001n?\u0017\rA#x\"U\u000bZ\u0008\u0001n1\u0018\u0002\u001d\u0001Ny>\u001fD\u0019\u001cMc\"AIY\u0015Gj6\u001d\u000fAS\\\u00170#\u000f\u0010\u0016\u0016\u0001x)\u000b\u000cGQUi(\u000fF\u0019\u0000R.n\u001b,2\u001a\n\u0011\u0014Sc%\u0015\rW\u0010N`?\u0009SZPGj6\u001d\u000cKH\u000b0$\u0009I\u0019\u001f@\u007f#FK\u0001q\u0001q$x1\u0019\u0005\u001fSZ,2\u0014\u001b\u001e\u0016S!3\u0014\u0005\u0016\u0012Q\u007f5AI\u0019\u001cM`1\u000b\u001a\u001fH\u0001q\rx?\u0014\u0005\u000e\u001aQ\"#\u001a\u001f\u001f\u0017\u001b,2\u001a\n\u0011\u0014Sc%\u0015\rW\u0010N`?\u0009SZPGj6\u001d\u000f\u001cH\u0012, \u001a\r\u001e\u001aOkj[X\n\u000b\u00018 \u0003R\u001b,2\u0014\u001b\u001e\u0016S!3\u0014\u0005\u0016\u0012Q\u007f5AI\u0019\u001cM`1\u000b\u001a\u001fH\u0015,&\u001e\u001b\u000e\u001aBm<V\u0008\u0016\u001aFbj[\u001d\u0015\u0003\u001a\u0011,6\u0014\u0007\u000e^Re*\u001eSZB\u0010|(@\u000608\u000f\u0004\u0016M\rx\"U\u001d\u0013\u0007Mip\u000f\rZ\u0008\u0018x4[\u0012Z\u0003@h4\u0012\u0007\u001dI\u0001= \u0003IN\u0003Y7p\u0006\u0001n\u0001\u0006\r,=\u001a\u001b\u001d\u001aO6pI\u0019\u0002H\u00070\u007f\u0013\u000c\u001b\u0017\u001f\u0001q\u00050\u007f\u000f\u001bD\u0006.nG\u001d\u001eM\u000504\u0012\u001fD#x\"U\u0008Z\u0008\u0001n1\u0018\u0002\u001d\u0001Ny>\u001fD\u0019\u001cMc\"AIY\u0015\u0015jd\u001d]AS\\\u00060\u007f\u001f\u0000\u000cM".length();
            chunkLength = 8;
            offset = -1;
            key = 50;
            lastBlob = true;
        }
        strings = decoded;
    }

    public Tooltips(JComponent c) {
        setComponent(c);
        setBackground(Color.yellow);
    }

    private static String formatRow(String name, String value, String type) {
        return strings[41] + type + strings[60] + name + strings[11] + value + strings[27] + strings[59];
    }

    public static String buildTooltip(ProjectFile g) {
        final StringBuilder sb = new StringBuilder();

        sb.append(strings[51]);
        sb.append(strings[24]);
        sb.append(strings[39]);
        sb.append(strings[6]);
        sb.append(strings[44]);
        sb.append(strings[53]);
        sb.append(strings[14]);
        sb.append(strings[62]);
        sb.append(strings[38]);
        sb.append(strings[33]);
        sb.append(strings[57]);
        sb.append(strings[1]);
        sb.append(strings[61]);
        sb.append(strings[20]);

        sb.append(formatRow(
                Messages.get(strings[32]),
                g.getCode() + strings[9] + g.getProjectName(),
                strings[18]));

        sb.append(formatRow(
                Messages.get(strings[22]),
                g.getDescription(),
                strings[15]));

        sb.append(formatRow(
                Messages.get(strings[25]),
                g.getVersion() + strings[12] + g.getRevision(),
                strings[8]));

        sb.append(formatRow(
                Messages.get(strings[45]),
                String.valueOf(g.getSavedDate()),
                strings[54]));

        sb.append(formatRow(
                strings[13],
                "" + g.getLabel() + strings[3] + g.getNote() + strings[31],
                strings[8]));

        sb.append(formatRow(
                strings[17],
                g.getLocation(true),
                strings[54]));

        g.getVariables().forEach((k, v) -> {
            sb.append(formatRow(
                    strings[23] + k,
                    v,
                    strings[8]));
            sb.append(strings[16]);
        });

        sb.append(strings[35]);
        sb.append(strings[63]);
        sb.append(strings[5]);
        sb.append(strings[28]);
        sb.append(strings[26]);

        return sb.toString();
    }

    public static String buildStyleSheet(String color) {
        String s = "";

        s += strings[7];
        s += strings[36];
        s += strings[50];
        s += strings[56];
        s += strings[40];
        s += strings[4];
        int[] flags = Checks.values();
        s += strings[19];
        s += strings[48];
        s += strings[29];
        s += strings[42];
        s += strings[10];
        s += strings[47];
        s += strings[49];
        s += strings[58];
        s += strings[52];
        s += strings[37];
        s += strings[34];
        s += strings[2];
        s += strings[21];
        s += strings[0];
        s += strings[30];
        s += strings[46];
        s += strings[43];
        s += strings[55];

        if (flags == null) {
            Notices.post("");
        }
        return s;
    }
}
