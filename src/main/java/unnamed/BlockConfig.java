package unnamed;

import java.util.List;

/** The names of a block file's files in its folder: the first names the file, the others its blocks. */
public class BlockConfig {

    private final List<String> fileNames;

    public BlockConfig(final String... fileNames) {
        this.fileNames = List.of(fileNames);
    }

    /** The name of the file in its folder; null when none is set. */
    public String getSuffix() {
        return fileNames.isEmpty() ? null : fileNames.get(0);
    }

    public String getSuffixAt(final int index) {
        return fileNames.get(index);
    }

    public FileExtension getFileType() {
        return FileExtension.FILE;
    }
}
