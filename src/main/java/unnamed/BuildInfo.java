package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.jar.Manifest;

public class BuildInfo {
    public static final boolean enabled = true;

    public static final String version;
    public static final String productName;
    public static final Path baseDir;

    private static final String prefix = "";
    private static final String label;

    private static final String[] strings;

    private static String manifestEntries;
    private static String buildTime;
    private static String buildInfo;

    public static String getManifestEntries() {
        return manifestEntries;
    }

    public static String getLabel() {
        return strings[23];
    }

    public static String getPrefix() {
        return prefix;
    }

    public static String getBuildTime() {
        return buildTime;
    }

    public static String getBuildInfo() {
        return buildInfo;
    }

    static {
        // Decodes the string table: length-prefixed chunks from two blocks, XOR-ed with a per-block key
        String[] decoded = new String[33];
        int count = 0;
        String data = "[\"r2Q\u000b0`\u0007l9p0JQ\u001c\u0015J'~=L@\u001bz6o7JH_O2i-LI\u001c\ro2i-LI\u001c7:r0JT\u0007<$;v\u0000U[\u0011o2i-LI\u001c7&n?IO\u0014p2i\u000eo2i-LI\u001c75n9CO\n\u0009<e?-\u0005\u0003C=$\nZ%~?QC\u00164\u0015b\u0016P:k2@K\u0017w#z*LI\u001c4\u0001~,VO\u001dw\u0007I%t9WG\u001f\u000c[\"r2A\u000b&x%|;Q\u0007l9p0JQ\u001c/K2z:LH\u00159#s;\u0005D\u0007p;\u007f~LH\u0014v%v?QO\u001dww},JKRm?~~HG\u001cp1~-Q\u0002#w\u0010`.b'\u0008k?43\u007f~mnHt:\u00010";
        int dataLength = "[\"r2Q\u000b0`\u0007l9p0JQ\u001c\u0015J'~=L@\u001bz6o7JH_O2i-LI\u001c\ro2i-LI\u001c7:r0JT\u0007<$;v\u0000U[\u0011o2i-LI\u001c7&n?IO\u0014p2i\u000eo2i-LI\u001c75n9CO\n\u0009<e?-\u0005\u0003C=$\nZ%~?QC\u00164\u0015b\u0016P:k2@K\u0017w#z*LI\u001c4\u0001~,VO\u001dw\u0007I%t9WG\u001f\u000c[\"r2A\u000b&x%|;Q\u0007l9p0JQ\u001c/K2z:LH\u00159#s;\u0005D\u0007p;\u007f~LH\u0014v%v?QO\u001dww},JKRm?~~HG\u001cp1~-Q\u0002#w\u0010`.b'\u0008k?43\u007f~mnHt:\u00010".length();
        int partLength = 8;
        int pos = -1;
        int key = 9;
        boolean secondBlock = false;
        while (true) {
            pos++;
            String part = data.substring(pos, pos + partLength);
            char[] ca = part.toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 94;
                        break;
                    case 2:
                        mask = 18;
                        break;
                    case 3:
                        mask = 87;
                        break;
                    case 4:
                        mask = 44;
                        break;
                    case 5:
                        mask = 47;
                        break;
                    default:
                        mask = 123;
                        break;
                }
                ca[i] = (char) (ca[i] ^ (key ^ mask));
                i++;
            } while (i < ca.length);
            decoded[count++] = new String(ca).intern();
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = ")t/k\n\u000fZq|<r\u000c\u0012\u0011;t+}\u000f\u000fD2t3lC\u0002A6}9\u000c=d4t\u0007NZ*|?}\u0011\u0012zus=\u0007N\u0011;1uz\u0016\u0009X;1x|\u0007\u000fc2\u007f\u0011\u0001Y\u0007\u000fc2\u007f\u0011\u0001Y\u0007\u000fc2\u007f\u0011\u0001Y\u0014\u0016|-t\u0006\rQ1e<l\n\u000fZrE4l\u000f\u0005\n\u001dd4t\u0007M`6|8\n\u001c}<k\u0010Md>e5\u0007\u000fc2\u007f\u0011\u0001Y\n\u0012p4vN#X>b.\u0009\u001dd4t\u0007M~;z\u000cn?m50.u\u000fB\u0015W7\u0015\u0016|-t\u0006\rQ1e<l\n\u000fZrG8v\u0007\u000fF\u0006zbq8F\u0013";
            dataLength = ")t/k\n\u000fZq|<r\u000c\u0012\u0011;t+}\u000f\u000fD2t3lC\u0002A6}9\u000c=d4t\u0007NZ*|?}\u0011\u0012zus=\u0007N\u0011;1uz\u0016\u0009X;1x|\u0007\u000fc2\u007f\u0011\u0001Y\u0007\u000fc2\u007f\u0011\u0001Y\u0007\u000fc2\u007f\u0011\u0001Y\u0014\u0016|-t\u0006\rQ1e<l\n\u000fZrE4l\u000f\u0005\n\u001dd4t\u0007M`6|8\n\u001c}<k\u0010Md>e5\u0007\u000fc2\u007f\u0011\u0001Y\n\u0012p4vN#X>b.\u0009\u001dd4t\u0007M~;z\u000cn?m50.u\u000fB\u0015W7\u0015\u0016|-t\u0006\rQ1e<l\n\u000fZrG8v\u0007\u000fF\u0006zbq8F\u0013".length();
            partLength = 13;
            pos = -1;
            key = 79;
            secondBlock = true;
        }
        strings = decoded;
        label = strings[27];
        productName = strings[22];
        version = strings[30];
        baseDir = Paths.get(strings[10], version);
        buildTime = strings[1];
        buildInfo = strings[18];
    }

    private BuildInfo(){}

    public static void readManifest(Manifest mf) {
        var flags = AppContext4.getFlags();
        System.out.println(strings[13]);
        var attrs = mf.getEntries().get(strings[21]);
        String debug;
        var version = strings[12];
        String productName= "";
        String target = null;
        if (attrs != null) {
            var entries = new ArrayList<String>(attrs.size());
            for (var attr : attrs.entrySet()) {
                var name = attr.getKey().toString();
                var value = attr.getValue().toString();
                debug = name+ strings[14] +value;
                entries.add(debug);
                // with non-null flags a matched entry also fills the fields after it
                if (name.equals(strings[24])) {
                    productName = value;
                    if (flags != null) {
                        version = value;
                        target = value;
                    }
                } else if (name.equals(strings[9])) {
                    version = value;
                    if (flags != null) {
                        target = value;
                    }
                } else if (name.equals(strings[11])) {
                    target = value;
                } else if (name.equals(strings[25])) {
                    buildTime = value;
                    if (flags != null) {
                        productName = value;
                        version = value;
                        target = value;
                    }
                }
            }
            entries.sort( (a,b) -> a.compareTo(b));
            manifestEntries = String.join("\n", entries);
            buildInfo = String.format(strings[7], version, productName);
        }
        if (target != null && !target.equals("")) {
            buildInfo = String.format(strings[4], buildInfo, target);
        }
    }

    public static void loadProperties(Properties appProps, Properties foundProps, Properties resolveProps) {
        var major   = Integer.parseInt(foundProps.getProperty(strings[17], "0"));
        var minor   = Integer.parseInt(foundProps.getProperty(strings[3], "0"));
        var bugfix  = Integer.parseInt(foundProps.getProperty(strings[6], "0"));
        var build   = Integer.parseInt(resolveProps.getProperty(strings[19], "0"));
        var flat    = foundProps.getProperty(strings[5], "");
        buildInfo = String.format(strings[20], major, minor, bugfix, build);
        if (flat != null && !flat.equals("")) {
            buildInfo = String.format(strings[32], buildInfo, flat);
        }
        buildTime = new SimpleDateFormat(strings[15]).format(new Date());
        buildInfo += strings[16];
    }
}
