package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

/**
 * The program's model stream (MSZ): a header (the format name, then the count of key and value pairs), the count of
 * datasets and the datasets, a meta flag (and block count), then the items.
 */
public class ModelSerializer {

    /** Reads the header; null, reported, when the stream is no model stream. */
    public static Settings2 readHeader(DataSource2 stream, Reporter reporter) throws IOException {
        String format = stream.readUTF();
        if (!ExportFormat.MSZ.name().equals(format)) {
            reporter.error("Not a model stream: " + format);
            return null;
        }
        Settings2 header = new Settings2();
        int count = stream.readInt();
        for (int i = 0; i < count; i++) {
            header.put(stream.readUTF(), stream.readUTF());
        }
        return header;
    }

    public static void writeHeader(DataOutputStream out, Map<String, String> header) throws IOException {
        out.writeUTF(ExportFormat.MSZ.name());
        out.writeInt(header.size());
        for (Map.Entry<String, String> entry : header.entrySet()) {
            out.writeUTF(entry.getKey());
            out.writeUTF(entry.getValue());
        }
    }

    /**
     * Writes the header of a binary model stream (a CAD model's): its name, title, file and options (the binary
     * option added), then the format line that opens the stream's binary part.
     */
    public static void writeHeader(String title, String subtitle, int version, String file, Object units,
            String description, String options, Scene scene, DataSink out, String name) {
        Map<String, String> header = new LinkedHashMap<>();
        header.put("name", name != null ? name : "");
        header.put("title", title);
        header.put("file", file);
        header.put("options", options == null || options.isEmpty() ? "binary" : options + ";binary");
        try {
            writeHeader(out, header);
            out.writeUTF(ExportFormat.MSZ.name());
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    /**
     * Writes a state as a model stream: its header (name, model info name, primary and secondary files), no
     * datasets, no meta block, then its items; gzip-compressed if asked.
     */
    public static byte[] serialize(AppState2 state, boolean withHeader, boolean withItems, boolean compressed,
            List<Path> primary, List<Path> secondary) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStream target = compressed ? new GZIPOutputStream(bytes) : bytes;
        DataOutputStream out = new DataOutputStream(target);
        if (withHeader) {
            Map<String, String> header = new LinkedHashMap<>();
            header.put("name", state.getName());
            if (state.getModelInfo() != null && state.getModelInfo().name != null) {
                header.put("title", state.getModelInfo().name);
            }
            if (primary != null && !primary.isEmpty()) {
                header.put("primary", join(primary));
            }
            if (secondary != null && !secondary.isEmpty()) {
                header.put("secondary", join(secondary));
            }
            writeHeader(out, header);
            out.writeInt(0);
            out.writeBoolean(false);
        }
        if (withItems) {
            for (Item2 item : state.getItems()) {
                item.write(out);
            }
        }
        out.close();
        return bytes.toByteArray();
    }

    private static String join(List<Path> paths) {
        return paths.stream().map(Path::toString).collect(Collectors.joining(File.pathSeparator));
    }
}
