package unnamed;

import java.io.File;
import java.nio.file.Path;

/** A file as its folder spells its name, found whatever the case of the name asked for. */
public class CaseInfo {

    private final String name;

    public CaseInfo(final String name) {
        this.name = name;
    }

    /** The file of the folder whose name matches the file's in any case; null when the folder holds none. */
    public static CaseInfo find(final Path file, final ElementType type) {
        final File[] entries = file.toAbsolutePath().getParent().toFile().listFiles();
        if (entries != null) {
            for (final File entry : entries) {
                if (entry.getName().equalsIgnoreCase(file.getFileName().toString())) {
                    return new CaseInfo(entry.getName());
                }
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
