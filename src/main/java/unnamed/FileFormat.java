package unnamed;

/** A format a model file is read in. */
public interface FileFormat {
}
