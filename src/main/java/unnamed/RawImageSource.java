package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import app.cache.AbstractCache;
import cache.CacheRequest;
import app.cache.ImageRequest;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class RawImageSource extends AbstractSource {

    private static final String[] strings;

    // Decodes the packed string table in two parts, each with its own key.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = ';';
        int position = -1;
        int key = 117;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 35;
                        break;
                    case 1:
                        mask = 19;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 7;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 84;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = ';';
            position = -1;
            key = 113;
            secondPart = true;
        }
        strings = decoded;
    }

    /**
     * @return the image request this source refers to, or <code>null</code> if none is set
     */
    @Override
    @Nullable
    protected ImageRequest getSource() {
        return (ImageRequest) request;
    }

    /**
     * Accepts only image requests; the file is taken from the request's path.
     */
    @Override
    protected final boolean acceptSource(final CacheRequest<?> request) {
        final boolean changed;
        if (request instanceof ImageRequest) {
            this.request = request;
            this.file = ((ImageRequest) request).getPath().toFile();
            changed = true;
        } else changed = false;
        return changed;
    }

    @NonNull
    public Bitmap getImage() {
        return image;
    }

    @Override
    @NonNull
    public NodeTag getType() {
        return NodeTag.RAW_IMAGE;
    }

    @Nullable Bitmap image;

    public RawImageSource() {
        super(Files2.EMPTY, 0, 0);
    }

    /**
     * Create a raw image container for the given <code>image</code>. If a <code>source</code> is given, its path is used as the file.
     *
     * @param image    the image data
     * @param source   request whose path gives the file, or <code>null</code>
     * @param offset   start position of the image within the file
     * @param capacity size of the image data within the file
     */
    public RawImageSource(@NonNull final Bitmap image, @Nullable final ImageRequest source, final long offset, final long capacity) {
        super(source != null ? source.getPath().toFile() : Files2.EMPTY, offset, capacity);
        this.image = Objects.requireNonNull(image);
        acceptSource(source);
    }

    /**
     * @see #RawImageSource(Bitmap, ImageRequest, long, long)
     */
    public RawImageSource(@NonNull final Bitmap image, final long offset, final long capacity) {
        this(image, null, offset, capacity);
    }

    /**
     * @see #RawImageSource(Bitmap, ImageRequest, long, long)
     */
    public RawImageSource(@NonNull final Bitmap image) {
        this(image, 0, 0);
    }

    public RawImageSource(@NonNull final RawImageSource source) {
        super(source);
        image = new Bitmap(source.image);
    }

    @Override
    public RawImageSource copy() {
        return new RawImageSource(this);
    }

    @Override
    public String toString() {
        return String.format(strings[1], super.toString(), image);
    }

    @Override
    public boolean write(final DataOutputStream output) throws IOException {
        if (!writeImage(output)) {
            Log.logger.error(strings[3]);
            return false;
        }
        return super.write(output);
    }

    @Override
    public int getDataSize() {
        int dataSize = super.getDataSize();
        dataSize += 7;
        return dataSize;
    }

    @Override
    public boolean read(final DataSource2 input) throws IOException {
        readImage(input);
        return super.read(input);
    }

    /**
     * Write the image to the given <code>output</code> stream.
     *
     * @return <code>true</code> if the image reported a write result of 7
     */
    protected boolean writeImage(final DataOutputStream output) throws IOException {
        return image.write(output) == 7;
    }

    protected boolean readImage(final DataSource2 input) throws IOException {
        image = Bitmap.read(input);
        return image != null;
    }

    /**
     * Returns the image request. If none is set and the file can be loaded, the image is read from the file at the offset and registered;
     * otherwise a {@link PlainView} of the container is asked for one.
     *
     * @return the image request, or <code>null</code> if none is available or the offset could not be skipped
     */
    @Nullable
    public ImageRequest loadSource() throws IOException {
        if (request == null) {
            if (canLoad()) {
                try (final InputStream is = openStream(false)) {
                    if (is.skip(getOffset()) == getOffset()) {
                        final BufferedImage image = ImageWriter.read(is);
                        this.request = AbstractCache.registry.register(image);
                    } else return null;
                } catch (Exception ex) {
                    Log.logger.error(Log.stackTrace(ex));
                }
            } else {
                Log.logger.debug(strings[2]);

                final PlainView targetView = getContainer().find(PlainView.class);
                if (targetView != null) request = targetView.loadFrom(getImage());
                else Log.logger.error(strings[0]);
            }
        }
        return (ImageRequest) request;
    }
}
