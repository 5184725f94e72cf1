/*
 * A view node over a bitmap that counts as valid only when both its reader and bitmap exist, the
 * reader is ready and the bitmap has data; its raster and texture both come from that reader.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

public class PlainView extends ViewNode {

    public PlainView(@Nullable final Bitmap reader, @Nullable final ViewNode parent) {
        this(reader, parent, 0, 0);
    }

    public PlainView(@Nullable final Bitmap bitmap, @Nullable final ViewNode parent, final long offset, final long size) {
        super(bitmap, parent, offset, size);
    }

    public PlainView(@NonNull final PlainView origin) {
        super(origin);
    }

    @Override
    public PlainView copy() {
        return new PlainView(this);
    }

    @Override
    public boolean isValid() {
        final ImageReader2 reader = getReader();
        final Bitmap bitmap = getBitmap();
        // A missing reader or bitmap makes the view invalid instead of failing later.
        if (reader == null || bitmap == null) return false;
        if (!reader.isReady()) return false;
        if (!bitmap.hasData()) return false;
        return true;
    }

    @NonNull
    @Override
    public NodeTag getType() {
        return NodeTag.VIEW;
    }

    @Override
    public ViewNode createChild(final NodeCursor cursor) {
        // Each call replaces the child field with a new view over the same bitmap, adds it to the
        // cursor's tree, then attaches it to this view.
        child = new PlainView(getBitmap(), this);
        cursor.getTree().add(child);
        child.attach(this);
        return child;
    }

    /** A request for the bitmap's image as this view reads it; null when it cannot be read. */
    public app.cache.ImageRequest loadFrom(final Bitmap bitmap) {
        // The given bitmap's own reader wins; only with a null bitmap is this view's reader used.
        final ImageReader2 reader = bitmap == null ? getReader() : bitmap.getReader();
        return reader == null || !reader.isReady() ? null : app.cache.AbstractCache.registry.register(reader.getImage());
    }

    @Override
    public Container3 getRaster() {
        return getReader();
    }

    @Override
    public Projector getTexture() {
        final ImageReader2 reader = getReader();
        // With no reader the texture is null.
        return reader == null ? null : reader.getProjector();
    }
}
