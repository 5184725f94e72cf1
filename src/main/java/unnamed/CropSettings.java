package unnamed;

class CropSettings {
    int quality;
    int index;
    double x;
    double y;
    double scale;
    double rotation;
    double marginLeft;
    double marginRight;
    double marginTop;

    public void setProperty(String name, Number value) {
        int flag = LoadContext.primaryFlag();
        byte target = -1;
        switch (name.hashCode()) {
        case -1815290480:
            if (name.equals(STRINGS[5])) {
                target = 0;
            }
            break;
        case -1815290479:
            if (name.equals(STRINGS[10])) {
                target = 1;
            }
            break;
        case -1815290478:
            if (name.equals(STRINGS[7])) {
                target = 2;
            }
            break;
        case 499324979:
            if (name.equals(STRINGS[0])) {
                target = 3;
            }
            break;
        case -628837842:
            if (name.equals(STRINGS[2])) {
                target = 4;
            }
            break;
        case 1267455328:
            if (name.equals(STRINGS[3])) {
                target = 5;
            }
            break;
        case 1980394077:
            if (name.equals(STRINGS[8])) {
                target = 6;
            }
            break;
        case 23238424:
            if (name.equals(STRINGS[1])) {
                target = 7;
            }
            break;
        case -855241956:
            if (name.equals(STRINGS[4])) {
                this.index = value.intValue();
            }
            return;
        }

        // with the flag set each assignment also runs the ones after it
        switch (target) {
        case 0:
            this.x = value.doubleValue();
            if (flag == 0) {
                return;
            }
        case 1:
            this.y = value.doubleValue();
            if (flag == 0) {
                return;
            }
        case 2:
            this.scale = value.doubleValue();
            if (flag == 0) {
                return;
            }
        case 3:
            this.rotation = value.doubleValue();
            if (flag == 0) {
                return;
            }
        case 4:
            this.marginLeft = value.doubleValue();
            if (flag == 0) {
                return;
            }
        case 5:
            this.marginRight = value.doubleValue();
            if (flag == 0) {
                return;
            }
        case 6:
            this.marginTop = value.doubleValue();
            if (flag == 0) {
                return;
            }
        case 7:
            this.quality = value.intValue();
            if (flag == 0) {
                return;
            }
            this.index = value.intValue();
        }
    }

    @Override
    public String toString() {
        return String.format(STRINGS[9], this.index, this.quality, this.rotation);
    }

    public String describe() {
        return String.format(STRINGS[6], this.x, this.y, this.scale, this.rotation, (int) this.marginLeft, (int) this.marginRight, (int) this.marginTop).replace(",", ".");
    }

    private static final String[] STRINGS;

    // unpacks the string table: length-prefixed segments in two parts, each with its own key
    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "B\u0002^(^\u001c\u0013_\u0015\u0008Y\u0003]\u0004^\u000b\u001fS\u0008H\u0003F\"B=\u001fO\nH\u0003F\"B(\u0008N\u0009D\u000bH\u0003F8]\u00013E\u0008O5\nH\rX9U\u001c\u0013J\u0002r\u0014\u000e\n\nhVO_ML\u000f+\u0010J\u001e\u000bINm\u0015\u000b\nH\rX9U\u001c\u0013J\u0002p\u0009H\u0003F\"B-\u0016^\u0009";
        int dataLength = data.length();
        char segmentLength = '\t';
        int position = -1;
        int key = 29;
        boolean lastPart = false;

        while (true) {
            ++position;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 55;
                        break;
                    case 3:
                        mask = 80;
                        break;
                    case 4:
                        mask = 45;
                        break;
                    case 5:
                        mask = 114;
                        break;
                    default:
                        mask = 103;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                ++index;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "\u001c\u001a\u0017zF]\u0001W\n]1Q\u0014\u001c@^\u001d9\nZ\u001fJ+G\u000e\u0001X\u0010a";
            dataLength = data.length();
            segmentLength = '\u0012';
            position = -1;
            key = 15;
            lastPart = true;
        }

        STRINGS = decoded;
    }
}
