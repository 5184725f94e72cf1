package unnamed;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Reads one item of a model stream: its id, its group's id and its properties (count, then key and value pairs).
 */
public class ModelReader {

    public static Item2 read(DataSource2 source, ExportContext options, String title, String subtitle, Path binary)
            throws IOException {
        int id = source.readInt();
        int groupId = source.readInt();
        Item2 item = new Item2(id, groupId);
        long size = 3 * Integer.BYTES;
        int count = source.readInt();
        for (int i = 0; i < count; i++) {
            String key = source.readUTF();
            String value = source.readUTF();
            item.setProperty(key, value, true);
            size += key.length() + value.length();
        }
        item.setSize(size);
        return item;
    }
}
