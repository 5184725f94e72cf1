package unnamed;

/** An event of an {@link EventQueue}, known by its name. */
public class QueueEvent {

    private final EventQueue queue;
    private String name;

    public QueueEvent(final EventQueue queue) {
        this.queue = queue;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
