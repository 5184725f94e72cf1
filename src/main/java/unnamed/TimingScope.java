/*
 * Closable timing scope whose close declares no checked exception, suiting try-with-resources.
 */
package unnamed;

@FunctionalInterface
public interface TimingScope extends AutoCloseable {
    @Override
    void close();
}
