package unnamed;

/** The item a traced segment continues. */
public class Parent {
}
