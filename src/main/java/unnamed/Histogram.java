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

    /** Counts of the values whose flag is 1 in cellCount cells from the least of them to the greatest (counted in the last). */
    public Histogram(final double[] values, final short[] used, final int cellCount) {
        this(cellCount, span(values, used, false) / cellCount, span(values, used, true));
        for (int i = 0; i < values.length; i++) {
            if (used[i] == 1) {
                counts[cellSize > 0.0 ? Math.min(counts.length - 1, (int) ((values[i] - start) / cellSize)) : 0]++;
            }
        }
    }

    /** The least of the values in use (least), or their range. */
    private static double span(final double[] values, final short[] used, final boolean least) {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < values.length; i++) {
            if (used[i] == 1) {
                min = Math.min(min, values[i]);
                max = Math.max(max, values[i]);
            }
        }
        return least ? min : max - min;
    }

    public double getMin() {
        return start;
    }

    public double getBinWidth() {
        return cellSize;
    }

    public int[] getCounts() {
        return counts;
    }

    /** How many values were counted. */
    public long getTotal() {
        long total = 0;
        for (final int count : counts) {
            total += count;
        }
        return total;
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
