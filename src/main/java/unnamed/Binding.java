/*
 * Pairs a host and callback, which no method here changes after construction, with one replaceable
 * value set only through setValue.
 */
package unnamed;

public class Binding {
    private Host owner;
    /**
     * Null until setValue runs; setValue also accepts null to clear it.
     */
    private Object value = null;
    private Callback handler;

    public Binding(Host owner, Callback handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public Host getOwner() {
        return owner;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Callback getHandler() {
        return handler;
    }
}
