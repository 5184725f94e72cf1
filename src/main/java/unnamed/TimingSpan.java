/*
 * Measures the nanoseconds from construction to close and stores them in the owner's durations
 * array at the given slot.
 */
package unnamed;

final class TimingSpan implements TimingScope {
    final long startNanos;
    final int slot;
    final TimingStrategy owner;

    TimingSpan(TimingStrategy owner, int slot) {
        this.owner = owner;
        this.slot = slot;
        this.startNanos = System.nanoTime();
    }

    @Override
    public void close() {
        long v = System.nanoTime() - startNanos;
        owner.durations[slot] = v;
    }
}
