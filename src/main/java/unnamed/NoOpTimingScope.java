/*
 * Scope whose close does nothing, used where timing is not recorded.
 */
package unnamed;

final class NoOpTimingScope implements TimingScope {
    @Override
    public void close() {
        // Intentionally empty
    }
}
