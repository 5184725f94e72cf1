package unnamed;

/** Counts of values in cells of equal size from a start value. */
public class Histogram {

    private final int[] counts;
    private final double cellSize;
    private final double start;

    public Histogram(final int cellCount, final double cellSize, final double start) {
        this.counts = new int[Math.max(0, cellCount)];
        this.cellSize = cellSize;
        this.start = start;
    }

    /** Counts a value in its cell; values outside the cells are not counted. */
    public void add(final double value) {
        final int cell = (int) Math.floor((value - start) / cellSize);
        if (cell >= 0 && cell < counts.length) {
            counts[cell]++;
        }
    }

    public int size() {
        return counts.length;
    }

    public int get(final int cell) {
        return counts[cell];
    }
}
