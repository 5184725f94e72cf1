package unnamed;

/** A range of offsets, start included, end excluded. */
public class Range2 {

    public final int start;
    public final int end;

    public Range2(final int start, final int end) {
        this.start = start;
        this.end = end;
    }
}
