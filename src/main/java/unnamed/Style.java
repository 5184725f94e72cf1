package unnamed;

/** How a progress {@link Stage} is shown. */
public interface Style {
}
