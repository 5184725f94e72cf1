package unnamed;

/** Tells whether a text matches. */
public interface Matcher2 {

    boolean matches(String text);
}
