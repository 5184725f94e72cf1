package unnamed;

import org.jogamp.vecmath.Point2d;

public class LookupKey {
    public String baseKey;
    public String source;
    public String displayKey;
    public boolean hasPrefix;
    public boolean hasSuffix;
    public boolean hasFlag;
    public boolean hasTag;
    public boolean hasSlash;
    public boolean hasMark;
    public int variant; // -1 = none, otherwise 1 or 2
    public int number;  // -1 = none

    public LookupKey(String key) {
        this.source = key;
        this.hasPrefix = source.contains(strings[15]);
        this.hasSuffix = source.contains(strings[18]);
        this.hasFlag = source.contains(strings[21]);
        int vi = -1;
        if (source.contains(strings[28])) {
            vi = 1;
        }
        if (source.contains(strings[20])) {
            vi = 2;
        }
        this.variant = vi;
        this.number = parseNumber(source);
        this.hasTag = source.contains(strings[16]);
        this.hasSlash = source.contains(strings[13]);
        this.baseKey = cleanName(source);
        this.displayKey = stripName(source, true, false);
        this.hasMark = source.contains(strings[10]);
    }

    public static int parseNumber(String key) {
        int n = -1;
        String seg = "";
        if (key.contains(strings[30])) {
            seg = key.split(strings[3])[1];
            seg = seg.split(strings[11])[0];
            n = Integer.parseInt(seg);
            seg = strings[30] + seg + "";
        }
        return n;
    }

    public static String extractTag(String key) {
        String tag = "";
        if (key.contains(strings[30])) {
            tag = key.split(strings[6])[1];
            tag = tag.split(strings[27])[0];
            tag = strings[30] + tag + "";
        }
        return tag;
    }

    public static String stripName(String key, boolean keepPrefix, boolean keepSuffix) {
        String r = key.replace(strings[14], "")
                .replace(strings[0], "");
        if (!keepPrefix) r = r.replace(strings[2], "").replace(strings[22], "");
        if (!keepSuffix) r = r.replace(extractTag(key), "");
        return r;
    }

    public static String cleanName(String key) {
        String tag = extractTag(key);
        String r = key;
        r = r.replace(strings[16], "");
        r = r.replace(strings[13], "");
        r = r.replace(strings[28], "");
        r = r.replace(strings[20], "");
        r = r.replace(strings[25], "");
        r = r.replace(strings[23], "");
        r = r.replace(strings[29], "");
        r = r.replace(strings[17], "");
        r = r.replace(strings[32], "");
        r = r.replace(tag, "");
        return r;
    }

    public static String buildKey(String base, int variant, int number,
                                  boolean isDiv, boolean hasPrefix, boolean hasSuffix,
                                  boolean hasTag, boolean flipDb) {
        String key = strings[1];
        if (strings[8].equals(base)) {
            key += strings[9];
            switch (variant) {
                case 1: key += strings[28]; break;
                case 2: key += strings[20]; break;
            }
            if (number != -1) key += strings[30] + number + "";
        } else if (hasSuffix) {
            key += strings[26];
            switch (variant) {
                case 1: key += strings[28]; break;
                case 2: key += strings[20]; break;
            }
            if (number != -1) key += strings[30] + number + "";
            if (hasTag) key += strings[16];
        } else {
            if (hasPrefix) key += strings[15];
            key += "" + base;
            if (!hasPrefix && !base.toLowerCase().contains(strings[5]) && !base.toLowerCase().contains(strings[19])) {
                key += isDiv ? strings[21] : strings[4];
            }
            switch (variant) {
                case 1: key += strings[28]; break;
                case 2: key += strings[20]; break;
            }
            if (number != -1) key += strings[30] + number + "";
            if (hasTag) key += strings[16];
            if (!hasPrefix && flipDb) key += strings[13];
        }
        return key;
    }

    public static String buildVariantKey(String base, int variant, int number) {
        String key = prefixedName(base);
        switch (variant) {
            case 1: key += strings[28]; break;
            case 2: key += strings[20]; break;
        }
        if (number != -1) key += strings[33] + number + "";
        return key;
    }

    public static String prefixedName(String name) {
        if (strings[31].equalsIgnoreCase(name)) return strings[12];
        return strings[24] + strings[7] + "" + name;
    }

    public static Object lookupValue(Settings2 s, String base, int variant, int number,
                                     boolean isDiv, boolean hasPrefix, boolean hasSuffix,
                                     boolean hasTag, boolean flipDb) {
        String k = buildKey(base, variant, number, isDiv, hasPrefix, hasSuffix, hasTag, flipDb);
        if (s.containsKey(k)) return s.get(k);
        k = buildKey(base, -1, number, isDiv, hasPrefix, hasSuffix, hasTag, flipDb);
        if (s.containsKey(k)) return s.get(k);
        k = buildKey(base, -1, -1, isDiv, hasPrefix, hasSuffix, hasTag, flipDb);
        if (s.containsKey(k)) return s.get(k);
        return null;
    }

    public static Object lookupFor(Settings2 s, LookupKey key) {
        return lookupValue(s, key.baseKey, key.variant, key.number,
                key.hasFlag, key.hasPrefix, key.hasSuffix, false, false);
    }

    public static int classify(Settings2 s, String lookupKey, int variant, int number,
                               Point2d range) {
        if ((s == null) || (lookupKey == null) || (range == null)) return -1;
        Object val = lookupValue(s, lookupKey, variant, number, false, false, false, false, false);
        if (val == null) return -1;
        double value = (Double) val;
        String actualKey = buildKey(lookupKey, variant, number, false, false, false, false, false);
        if (!AppSettings.isAngle(actualKey)) {
            if ((value > range.x) && (value < range.y)) return 1;
            return 0;
        }
        // normalized angle
        double value2 = value;
        if (value2 < 0) value2 = value2 + Math.PI;
        while (value2 > Math.PI) value2 = value2 - Math.PI;
        if ((value2 > range.x) && (value2 < range.y)) return 1;
        if (((value2 - Math.PI) > range.x) && ((value2 - Math.PI) < range.y))
            return 1;
        return 0;
    }

    private static Session[] states;

    public static void setStates(Session[] states) {
        LookupKey.states = states;
    }

    public static Session[] getStates() {
        return states;
    }

    private static final String[] strings;

    // Decodes the string table
    static {
        String[] decoded = new String[34];
        setStates(new Session[4]);
        int count = 0;
        String data = "\u0010s[\u000b\u0015C\u0004\rwND\u0004\u0016`RP\u0001E\u0004HsU\r\u0005\u0007|P\u0012\u0015\u0003=1j\u0001\\\u0006\u0009`^\u0019\u0019\u0017\u0006\u0009`^\u0019\u0019\u0017\u0001L\u0006=L\u0007SI$\u0007\u0015fV\n\u0015C^\u0001I\u0004\rwND\u0004\u0016`RP\u0004MfV\u0019";
        int dataLength = data.length();
        char chunkLength = '\u0006';
        int pos = -1;
        int key = 27;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 125;
                        break;
                    case 1:
                        mask = 9;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 101;
                        break;
                    case 4:
                        mask = 107;
                        break;
                    case 5:
                        mask = 98;
                        break;
                    default:
                        mask = 111;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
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
            data = "\u007fDb:\u0005%Jt(+\u0005#Dt (\u0002\u0011\u0017\u0004\u007fAi?\u0005!Js=i\u0004!Weg\u0005\"Qa=\"\u0004:@ys\u0005%Jt(+\u0002\ra\u0002\u0011\u0014\u0004\u007fAi?\u0001r\u00030Il\u0005%Jt(+\u0001r";
            dataLength = data.length();
            chunkLength = '\u0004';
            pos = -1;
            key = 44;
            lastPart = true;
        }
        strings = decoded;
    }
}
