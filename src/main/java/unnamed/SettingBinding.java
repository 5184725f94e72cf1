package unnamed;

/** A group of fields of a settings panel: how it shows the stored values and how it stores the shown ones. */
class SettingBinding {

    private final Runnable load;
    private final Runnable store;

    SettingBinding(final Runnable load, final Runnable store) {
        this.load = load;
        this.store = store;
    }

    /** Shows the stored values in the fields. */
    void apply() {
        load.run();
    }

    /** Stores the values of the fields. */
    void commit() {
        store.run();
    }
}
