package unnamed;

/** A state flag of the obfuscated build's flow flags; none exists ({@link AppContext4#getFlags()} gives none). */
public final class StateFlag {

    private StateFlag() {
    }
}
