package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The file formats that plugins add, offered when a file is opened. */
public class PluginRegistry {

    /** The formats of the reader plugins. */
    public static final PluginRegistry GROUP = new PluginRegistry();

    private final List<FormatPlugin> formats = new CopyOnWriteArrayList<>();

    public void register(FormatPlugin format) {
        formats.add(format);
    }

    public List<FormatPlugin> getFormats() {
        return formats;
    }
}
