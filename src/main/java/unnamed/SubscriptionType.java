package unnamed;

/** The notification cards' kinds. */
public enum SubscriptionType implements SubscriptionKind {
    SUBSCRIPTIONNOTIFICATION
}
