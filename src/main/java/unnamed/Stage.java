package unnamed;

import annotations.NonNull;
import annotations.Nullable;

public class Stage {

    private static final String format;

    @NonNull
    protected Size size;

    @NonNull
    protected Style style;

    public Stage() {
        this(null, null);
    }

    public Stage(@Nullable final Style style) {
        this(null, style);
    }

    public Stage(final float width, final float height) {
        this(width, height, null);
    }

    public Stage(final float width, final float height, final int index) {
        this(width, height, new IndexedStyle(index));
    }

    public Stage(final float width, final float height, @Nullable final Style style) {
        this(new Size(width, height), style);
    }

    public Stage(@Nullable final Size size) {
        this(size, null);
    }

    public Stage(@Nullable final Size size, @Nullable final Style style) {
        setSize(size);
        setStyle(style);
    }

    public Style getStyle() {
        return style;
    }

    public Size getSize() {
        return size;
    }

    public final boolean setSize(@Nullable final Size size) {
        if (size == null) {
            this.size = new Size(0f, 100f);
            return false;
        }
        this.size = size;
        return true;
    }

    public final boolean setStyle(@Nullable final Style style) {
        if (style == null) {
            this.style = new IndexedStyle(1);
            return false;
        }
        this.style = style;
        return true;
    }

    @Override
    public String toString() {
        return String.format(format, size.getWidth(), size.getHeight(), style.toString());
    }

    // Decodes the format string.
    static {
        char[] chars = ",\u000eC(]^]R\u0005\\\u007ffRX\u0004".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 104;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 90;
                    break;
                case 4:
                    mask = 120;
                    break;
                case 5:
                    mask = 49;
                    break;
                default:
                    mask = 62;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (67 ^ mask));
            index++;
        } while (index < chars.length);
        format = new String(chars).intern();
    }
}
