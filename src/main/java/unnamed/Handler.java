package unnamed;

/** An element whose properties are those of another element: none when there is none. */
public class Handler implements Element3 {

    private final Element3 target;

    public Handler(final Element3 target) {
        this.target = target;
    }

    @Override
    public Object get(final Object key) {
        return target == null ? null : target.get(key);
    }

    @Override
    public String getText(final Kind key) {
        return target == null ? null : target.getText(key);
    }
}
