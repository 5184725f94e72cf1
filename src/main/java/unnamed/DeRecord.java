package unnamed;

/** A record of the DE list: its id, its name and its amount. */
public class DeRecord {

    private final int id;
    private final String name;
    private final Quantity<?> amount;

    public DeRecord(final int id, final String name, final Quantity<?> amount) {
        this.id = id;
        this.name = name;
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The amount; null when it has none, unless a zero amount is asked for. */
    public Quantity<?> getAmount(final boolean orZero) {
        return amount == null && orZero ? new Quantity<>(null, 0) : amount;
    }
}
