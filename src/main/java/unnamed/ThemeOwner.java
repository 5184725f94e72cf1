package unnamed;

/** Owner of a panel or listener that follows the look and feel (theme). */
public interface ThemeOwner {
}
