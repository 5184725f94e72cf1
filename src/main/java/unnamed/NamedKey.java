package unnamed;

/** A key that is a name: names a registered handler or a step of a task. */
public record NamedKey(String name) {
}
