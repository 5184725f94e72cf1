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
        String packed = "0\u0009v%\u0016 O9Fs'\u0013iOv\u0010j.\u0005 H8Fw#\u0017 B9\u0008w*\u001bnD$Fw$RlN7\u0002#?\u001ae\u0001?\u000bb,\u0017 G$\u0009n\u000cs\u0015/k\u001bm@1\u0003>n\u0001";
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
            packed = "&\nbo\u001fiD5\u0007')\u001fh@r\u0001f!\u0018kQr\u0000bo\u0004aD6N'.\u0005oL<\u0005';\u001ea\u00051\ri;\u0017mK7\u0010 <VrL7\u0015t\u00191\rr#\u0012$K=\u0016'8\u0004mQ7Bs'\u0013$L?\u0003`*";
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
        super(Files2.EMPTY.toFile(), 0, 0);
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
        super(source != null ? source.getPath().toFile() : Files2.EMPTY.toFile(), offset, capacity);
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
