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
        String blob = "";
        int blobLength = "".length();
        int chunkLength = 7;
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
            blob = "";
            blobLength = "".length();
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
                Localizer.translate(strings[32]),
                g.getLeftValue() + strings[9] + g.getRightValue(),
                strings[18]));

        sb.append(formatRow(
                Localizer.translate(strings[22]),
                g.getDescription(),
                strings[15]));

        sb.append(formatRow(
                Localizer.translate(strings[25]),
                g.getLowerValue() + strings[12] + g.getUpperValue(),
                strings[8]));

        sb.append(formatRow(
                Localizer.translate(strings[45]),
                String.valueOf(g.getNumericValue()),
                strings[54]));

        sb.append(formatRow(
                strings[13],
                "" + g.getNotePrefix() + strings[3] + g.getNote() + strings[31],
                strings[8]));

        sb.append(formatRow(
                strings[17],
                g.getDetails(true),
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
