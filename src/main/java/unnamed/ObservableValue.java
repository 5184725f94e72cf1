package unnamed;

import java.util.Observable;

/** The observable of one display setting: its observers hear when the setting's unit or level changes. */
public class ObservableValue extends Observable {

    private final Unit unit;

    public ObservableValue(final Unit unit) {
        this.unit = unit;
    }

    /** Tells the observers that the setting changed, giving them the setting. */
    public void update() {
        setChanged();
        notifyObservers(unit);
    }
}
