package unnamed;

/** A guard of the obfuscated build's flow flags; none exists ({@link AppContext4#getGuards()} gives none). */
public final class Guard {

    private Guard() {
    }
}
