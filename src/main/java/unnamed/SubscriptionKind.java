package unnamed;

/** The kind of a notification card. */
public interface SubscriptionKind {
}
