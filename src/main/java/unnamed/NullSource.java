package unnamed;

import java.io.File;

import org.jogamp.vecmath.Matrix4d;

public final class NullSource implements UnitSystem {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Messages getRoot() {
        return DEFAULT_MESSAGES;
    }

    protected static final ExtensionFileFilter[] extensions;

    /**
     * Get the extensions supported by this resource.
     */
    @Override
    public ExtensionFileFilter[] getExtensions() {
        return extensions;
    }

    @Override
    public String getName() {
        return strings[4];
    }

    @Override
    public ItemCategory getCategory() {
        return ItemCategory.NONE;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public String toString() {
        return strings[0];
    }

    @Override
    public boolean isSupported(FileFilter2 filter) {
        return false;
    }

    @Override
    public boolean accepts(FileFilter2 filter) {
        return false;
    }

    @Override
    public AppState2 resolve(ExportOptions info) {
        return null;
    }

    @Override
    public boolean export(File file, Node2 node, ImageSource imageSource, Matrix4d transform) {
        String[] strings = NullSource.strings;
        imageSource.reportError(strings[3], strings[1]);
        return false;
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[5];
        int next = decode("\u000cV>\u0015+bR#M>\u00122qV.X|\u001f!&\u000cV>\u0015-|ZbZ\u007f\u001ddrZbNl\u001a0dZ,\u0019w\u001dddW+J>\u0015+bR#M0\u0004,Vp\u0016", '\u0013', 78, decoded, 0);
        decode("6p_-\u0007U\u0004=gA'", '\u0006', 127, decoded, next);
        strings = decoded;
        extensions = new ExtensionFileFilter[]{new ExtensionFileFilter(strings[2])};
    }

    /**
     * Unmasks a packed run of strings, each stored as its length followed by its characters.
     */
    private static int decode(String packed, int firstLength, int key, String[] target, int next) {
        int length = firstLength;
        int index = 0;
        while (true) {
            char[] chars = packed.substring(index, index + length).toCharArray();
            int position = 0;
            do {
                chars[position] ^= key ^ mask(position);
                position++;
            } while (position < chars.length);
            target[next++] = new String(chars).intern();
            index += length;
            if (index >= packed.length()) {
                return next;
            }
            length = packed.charAt(index);
            index++;
        }
    }

    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 12;
            case 1:
                return 119;
            case 2:
                return 80;
            case 3:
                return 61;
            case 4:
                return 10;
            case 5:
                return 94;
            default:
                return 113;
        }
    }
}
