package unnamed;

/** Told of each group a model reader reads. */
public interface Listener5 {

    void nodeRead(LoadResult node);
}
