package unnamed;

/** An object whose properties an editor panel shows. */
public interface Container3 {
}
