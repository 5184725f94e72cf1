package unnamed;

import annotations.NonNull;
import annotations.Nullable;

public class CubemapView extends ViewNode {

    private static final String message;

    // Decodes the error message.
    static {
        char[] chars = "\u0006\u0010 bB{I*Q37Vw\u00010\u00107vK{\u0017g^,7P\u007f\n(B\"zI}D(BctU|\u0001gY.vG{".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 97;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 49;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 56;
                    break;
                default:
                    mask = 66;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (38 ^ mask));
            index++;
        } while (index < chars.length);
        message = new String(chars).intern();
    }

    public CubemapView(@Nullable final Bitmap reader, final ViewNode parent) {
        super(reader, parent);

        if (reader != null && (reader.getProjection() == Projection.PANORAMIC || reader.isCube()))
            throw new IllegalArgumentException(message);
    }

    public CubemapView(@NonNull final CubemapView origin) {
        super(origin);
    }

    @Override
    public CubemapView copy() {
        return new CubemapView(this);
    }

    public Projection getProjection() {
        return getBitmap().getProjection();
    }

    @Override
    public boolean isValid() {
        if (!getReader().isReady()) return false;
        if (!getBitmap().hasData()) return false;
        return true;
    }

    @Override
    public ViewNode createChild(final NodeCursor cursor) {
        child = new CubemapView(getBitmap(), this);
        cursor.getTree().add(child);
        child.attach(this);
        return child;
    }

    @NonNull
    @Override
    public NodeTag getType() {
        return NodeTag.VIEW_CUBEMAP;
    }

    @Override
    public Container3 getRaster() {
        return getReader();
    }

    @Override
    public TileSource getTexture() {
        return getReader().getTileSource();
    }
}
