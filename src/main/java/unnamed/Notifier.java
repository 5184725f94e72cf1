package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Holds the notification cards opened from their hover view. */
public class Notifier {

    private final List<SubscriptionView> views = new ArrayList<>();

    public void register(final SubscriptionView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }
}
