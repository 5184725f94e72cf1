package unnamed;

/** An element the user recorded in the project (rather than one of an imported model). */
public interface Record2 extends Element3 {
}
