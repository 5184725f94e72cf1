package unnamed;

/** Owner of a panel or listener that follows the look and feel (theme). */
public interface ThemeOwner {

    /** Told that the user changed a value in one of its panels. */
    void notifyChanged();
}
