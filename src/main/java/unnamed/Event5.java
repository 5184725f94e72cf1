package unnamed;

/** An image of a node handed to a block file. */
public class Event5 {

    public final ImageReader2 source;

    public Event5(final ImageReader2 source) {
        this.source = source;
    }
}
