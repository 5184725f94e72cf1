package unnamed;

import java.awt.event.ActionListener;

/** The list that holds notification cards: it expands, redraws and closes them. */
public interface ConsoleLog {

    /** The action that expands the card. */
    ActionListener listenerFor(SubscriptionView view);

    /** Draws the list again after a card changed. */
    void refresh();

    /** Takes the card out of the list. */
    void close(SubscriptionView view);
}
