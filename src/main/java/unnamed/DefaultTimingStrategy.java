/*
 * Timing strategy that measures nothing itself: begin returns the inherited sharedScope, and
 * untracked calls get a new do-nothing scope.
 */
package unnamed;

class DefaultTimingStrategy extends TimingStrategy {
    DefaultTimingStrategy(String name, int index) {
        super(name, index);
    }

    @Override
    public TimingScope begin(long nanoseconds) {
        return sharedScope;
    }

    @Override
    public void reset() {
    }

    @Override
    public TimingScope beginUntracked(long nanoseconds) {
        return new NoOpTimingScope();
    }
}
