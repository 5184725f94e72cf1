package unnamed;

/** How a progress {@link Stage} is shown. */
public interface Style {

    /** The stage the style's steps belong to; null when it stands alone. */
    default Stage getStage() {
        return null;
    }

    /** Sets the number of steps the stage is shown in. */
    default void setTotal(final int total) {
    }

    /** Shows the next step of the stage. */
    default void update(final NamedKey step) {
    }
}
