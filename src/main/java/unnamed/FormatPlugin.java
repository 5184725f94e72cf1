package unnamed;

/** A file format a reader plugin adds: its name and its file types. */
public class FormatPlugin {

    private final String name;
    private final ExtensionFileFilter[] types;

    public FormatPlugin(String name, ExtensionFileFilter[] types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public ExtensionFileFilter[] getTypes() {
        return types;
    }

    /** Whether a file is of one of the format's types. */
    public boolean accepts(java.io.File file) {
        for (ExtensionFileFilter type : types) {
            if (type.accepts(file)) {
                return true;
            }
        }
        return false;
    }
}
