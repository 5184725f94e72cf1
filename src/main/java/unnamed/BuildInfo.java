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
        String data = "";
        int dataLength = "".length();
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
            data = "";
            dataLength = "".length();
            partLength = 8;
            pos = -1;
            key = 79;
            secondBlock = true;
        }
        strings = decoded;
        label = strings[27];
        productName = strings[22];
        version = strings[30] + ReportExporter.FORMAT_G.getSuffix();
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
        var major   = Integer.parseInt(foundProps.getProperty(strings[17], ""));
        var minor   = Integer.parseInt(foundProps.getProperty(strings[3], ""));
        var bugfix  = Integer.parseInt(foundProps.getProperty(strings[6], ""));
        var build   = Integer.parseInt(resolveProps.getProperty(strings[19], ""));
        var flat    = foundProps.getProperty(strings[5], "");
        buildInfo = String.format(strings[20], major, minor, bugfix, build);
        if (flat != null && !flat.equals("")) {
            buildInfo = String.format(strings[32], buildInfo, flat);
        }
        buildTime = new SimpleDateFormat(strings[15]).format(new Date());
        buildInfo += strings[16];
    }
}
