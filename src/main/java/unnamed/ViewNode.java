package unnamed;

import annotations.NonNull;
import annotations.Nullable;

/**
 * A node of a view tree that shows an image (a {@link Bitmap} and the file it was read from, at an offset and size
 * within it); a copy keeps the image, a child is made for the node's cursor. Plain and cube-map views are its kinds.
 */
public abstract class ViewNode {

    private final Bitmap bitmap;
    private ViewNode parent;
    private final long offset;
    private final long size;

    /** The node made below this one; null while none is. */
    protected ViewNode child;

    protected ViewNode(@Nullable final Bitmap bitmap, @Nullable final ViewNode parent) {
        this(bitmap, parent, 0, 0);
    }

    protected ViewNode(@Nullable final Bitmap bitmap, @Nullable final ViewNode parent, final long offset, final long size) {
        this.bitmap = bitmap;
        this.parent = parent;
        this.offset = offset;
        this.size = size;
    }

    protected ViewNode(@NonNull final ViewNode origin) {
        this(origin.bitmap, origin.parent, origin.offset, origin.size);
    }

    /** The image the node shows; null when it has none. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The reader of the node's image; null when it has none. */
    public ImageReader2 getReader() {
        return bitmap == null ? null : bitmap.getReader();
    }

    public ViewNode getParent() {
        return parent;
    }

    /** Hangs the node below the parent. */
    public void attach(final ViewNode parent) {
        this.parent = parent;
    }

    public long getOffset() {
        return offset;
    }

    public long getSize() {
        return size;
    }

    /** A node showing the same image. */
    public abstract ViewNode copy();

    /** Whether the node can show its image: it is read. */
    public abstract boolean isValid();

    /** Makes a node of the same kind below this one and adds it to the cursor's tree. */
    public abstract ViewNode createChild(NodeCursor cursor);

    @NonNull
    public abstract NodeTag getType();

    /** The object whose properties the node's editor shows. */
    public abstract Container3 getRaster();

    /** What the node's image is drawn from. */
    public abstract Object getTexture();
}
