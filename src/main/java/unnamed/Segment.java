package unnamed;

/** A section of a block file: its tag and where its body starts and ends. */
public class Segment {

    final BlockTag tag;
    final long start;
    final long end;

    public Segment(final BlockTag tag, final long start, final long end) {
        this.tag = tag;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return tag + "[" + start + "-" + end + "]";
    }
}
