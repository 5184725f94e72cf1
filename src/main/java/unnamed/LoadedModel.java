package unnamed;

/** The tree of an attribute file: its root, named after the file, holds the file's top nodes. */
public class LoadedModel extends LoadResult {
}
