package unnamed;

/** The program's default choices: the drawing mode of a point chunk. */
public enum Defaults {
    DEFAULT_MODE
}
