package unnamed;

import java.util.function.Supplier;

/** The values of one field of an E57 data packet, read one after the other. */
public class ChannelData {

    private final Supplier<Number> source;
    private final int count;
    private int read;

    public ChannelData(final Supplier<Number> source, final int count) {
        this.source = source;
        this.count = count;
    }

    public boolean hasNext() {
        return read < count;
    }

    public Number next() {
        read++;
        return source.get();
    }
}
