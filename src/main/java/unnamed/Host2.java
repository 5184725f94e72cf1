/*
 * Loads a source from disk into one SourceData for the path itself and a DataList of SourceData,
 * one for each regular file found. load either scans a folder (one level, or the whole tree when
 * recursive) or takes the single file, and reports progress after each item. It publishes items
 * before data, and isReady and getData then read the published data.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** A data source on disk: one data file, or a folder whose files (and with recursive, its subfolders' too) are its items. */
public class Host2 extends Session2 {

    private final ExportContext context;
    private final Path path;
    private final String name;
    private final String kind;
    private final boolean recursive;

    /**
     * Written last by load, after items. Both fields are volatile, so a thread that sees data
     * non-null also sees the finished items list.
     */
    private volatile SourceData data;
    private volatile DataList<SourceData> items;

    public Host2(final ExportContext context, final Path path, final String name, final String kind, final boolean recursive) {
        this.context = context;
        this.path = path;
        this.name = name;
        this.kind = kind;
        this.recursive = recursive;
    }

    @Override
    public boolean isReady() {
        return data != null;
    }

    @Override
    public SourceData getData() {
        return data;
    }

    /** The data items, one per file; null until loaded. */
    public DataList<SourceData> getItems() {
        return items;
    }

    @Override
    public void load(final Consumer<Float> progress) {
        final List<Path> files;
        if (Files.isDirectory(path)) {
            // Files.walk also yields the folder itself and its subfolders. The regular-file filter
            // drops them, and sorting by path gives a stable item order.
            try (Stream<Path> found = recursive ? Files.walk(path) : Files.list(path)) {
                files = found.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else if (Files.isRegularFile(path)) {
            files = List.of(path);
        } else {
            // A path that is neither a folder nor a regular file (for example, one that does not
            // exist) fails here, before items or data is touched.
            throw new UncheckedIOException(new java.io.FileNotFoundException(path.toString()));
        }
        final DataList<SourceData> loaded = new DataList<>();
        for (final Path file : files) {
            loaded.add(new SourceData(file));
            if (progress != null) {
                // This is the fraction done after each file: with 4 files it reports 0.25, 0.5,
                // 0.75 and 1.0. An empty folder reports nothing but still ends with an empty list.
                progress.accept((float) loaded.size() / files.size());
            }
        }
        items = loaded;
        data = new SourceData(path);
    }
}
