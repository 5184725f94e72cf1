package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

import org.apache.commons.io.FilenameUtils;
import org.jogamp.vecmath.Vector3d;

/**
 * Reads the hierarchy of an AVEVA Review model file (RVM, binary, big-endian): its groups (CNTB ... CNTE) by name,
 * each with empty settings for its attributes; primitives (PRIM) and colours (COLR) are skipped. The root, named after
 * the file, holds the top groups. The first top group's translation (in mm) is the model's {@link #offset} (in m).
 */
public class RvmReader {

    /** Names are read as ISO-8859-1, as old files write them (else UTF-8). */
    public static boolean legacyMode;

    /** Whether a shared name prefix of the top groups is moved to the root. */
    public static boolean trimCommonPrefix;

    /** The scene the model is read for. */
    public Scene scene;

    /** The model's offset: the translation of its first group, in m. */
    public Vector3d offset = new Vector3d();

    private Listener5 listener;
    private int level;
    private BiConsumer<Long, Long> progressListener = BaseLoader.defaultProgress;
    private LoadResult root;
    private final List<String> warnings = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /** A reader for the project (its export context and settings); only the hierarchy is read, so none is used. */
    public RvmReader(final ExportContext project, final ExportContext context, final boolean absolute,
            final boolean groups, final boolean primitives, final Settings2 settings) {
    }

    public void setListener(final Listener5 listener) {
        this.listener = listener;
    }

    /** How deep groups are kept (0: all levels); deeper groups count in their kept ancestor. */
    public void setLevel(final int level) {
        this.level = level;
    }

    public void setProgressListener(final BiConsumer<Long, Long> progressListener) {
        this.progressListener = progressListener;
    }

    public LoadResult getRoot() {
        return root;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public List<String> getErrors() {
        return errors;
    }

    /** Reads the file's groups into a new root. */
    public void load(final Path path) throws IOException {
        final long total = Files.size(path);
        final Charset charset = legacyMode ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8;
        final LoadResult top = new LoadResult();
        top.setName(FilenameUtils.getBaseName(path.getFileName().toString()));
        top.setSettings(new Settings2());
        final Deque<LoadResult> open = new ArrayDeque<>();
        open.push(top);
        int depth = 0;
        try (DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(Files.newInputStream(path)))) {
            long read = 0;
            while (true) {
                final String id = readId(in);
                in.readInt(); // offset of the next chunk
                in.readInt();
                read += 24;
                if (id.equals("END:")) {
                    break;
                }
                final int version = in.readInt();
                read += 4;
                switch (id) {
                    case "HEAD": // info, note, date, user and, from version 2 on, encoding
                        for (int i = 0; i < (version >= 2 ? 5 : 4); i++) {
                            read += skipString(in);
                        }
                        break;
                    case "MODL": // project, name
                        read += skipString(in) + skipString(in);
                        break;
                    case "CNTB": {
                        final byte[] name = readString(in);
                        read += 4 + name.length;
                        final Vector3d translation = new Vector3d(in.readFloat(), in.readFloat(), in.readFloat());
                        in.readInt(); // material
                        read += 16;
                        depth++;
                        if (level > 0 && depth > level) {
                            open.push(open.peek());
                            break;
                        }
                        final LoadResult group = new LoadResult();
                        group.setName(new String(name, charset).trim());
                        group.setSettings(new Settings2());
                        if (open.peek() == top && top.getChildren().isEmpty()) {
                            translation.scale(0.001);
                            offset = translation;
                        }
                        open.peek().addChild(group);
                        open.push(group);
                        if (listener != null) {
                            listener.nodeRead(group);
                        }
                        break;
                    }
                    case "CNTE":
                        if (open.size() == 1) {
                            throw new IOException("CNTE without CNTB in " + path);
                        }
                        open.pop();
                        depth--;
                        break;
                    case "PRIM": {
                        final int kind = in.readInt();
                        read += 4 + skipFloats(in, 18) + skipPrimitive(in, kind, path); // matrix 3x4, box
                        break;
                    }
                    case "COLR": // colour kind, index, rgb
                        in.readInt();
                        in.readInt();
                        in.readInt();
                        read += 12;
                        break;
                    default:
                        throw new IOException("Unknown chunk " + id + " in " + path);
                }
                progressListener.accept(read, total);
            }
        }
        if (open.size() > 1) {
            warnings.add(path.getFileName() + ": " + (open.size() - 1) + " group(s) without CNTE");
        }
        root = top;
    }

    /** Checks the tree read, in the background: each group left without attributes is a warning. */
    public Future<Boolean> start(final LoadResult node, final ExecutorService service) {
        final Future<Boolean> result = service.submit(() -> {
            check(node);
            return Boolean.TRUE;
        });
        service.shutdown();
        return result;
    }

    private void check(final LoadResult node) {
        for (final LoadResult child : node.getChildren()) {
            if (child.getSettings().size() == 0) {
                warnings.add("No attributes for " + child.getKey());
            }
            check(child);
        }
    }

    /** A chunk id: four characters, each in the low byte of a big-endian word. */
    private static String readId(final DataInputStream in) throws IOException {
        final char[] id = new char[4];
        for (int i = 0; i < 4; i++) {
            id[i] = (char) (in.readInt() & 0xFF);
        }
        return new String(id);
    }

    /** A string: its length in words, then that many words, padded with zeros. */
    private static byte[] readString(final DataInputStream in) throws IOException {
        final byte[] bytes = new byte[in.readInt() * 4];
        in.readFully(bytes);
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return java.util.Arrays.copyOf(bytes, length);
    }

    private static long skipString(final DataInputStream in) throws IOException {
        final int words = in.readInt();
        in.readFully(new byte[words * 4]);
        return 4 + words * 4L;
    }

    private static long skipFloats(final DataInputStream in, final int count) throws IOException {
        in.readFully(new byte[count * 4]);
        return count * 4L;
    }

    /** Skips a primitive's parameters, by its kind. */
    private static long skipPrimitive(final DataInputStream in, final int kind, final Path path) throws IOException {
        switch (kind) {
            case 1: // pyramid
                return skipFloats(in, 7);
            case 2: // box
            case 4: // circular torus
                return skipFloats(in, 3);
            case 3: // rectangular torus
                return skipFloats(in, 4);
            case 5: // elliptical dish
            case 6: // spherical dish
            case 8: // cylinder
            case 10: // line
                return skipFloats(in, 2);
            case 7: // snout
                return skipFloats(in, 9);
            case 9: // sphere
                return skipFloats(in, 1);
            case 11: { // facet group: polygons of contours of vertices (position, normal)
                long read = 4;
                final int polygons = in.readInt();
                for (int p = 0; p < polygons; p++) {
                    final int contours = in.readInt();
                    read += 4;
                    for (int c = 0; c < contours; c++) {
                        read += 4 + skipFloats(in, 6 * in.readInt());
                    }
                }
                return read;
            }
            default:
                throw new IOException("Unknown primitive kind " + kind + " in " + path);
        }
    }
}
