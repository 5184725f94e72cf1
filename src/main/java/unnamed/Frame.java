package unnamed;

/** A block of a rule script being parsed: its kind and the line it starts on. */
public class Frame {

    private final BlockKind kind;
    private final int line;

    public Frame(BlockKind kind, int line) {
        this.kind = kind;
        this.line = line;
    }

    public BlockKind getKind() {
        return kind;
    }

    @Override
    public String toString() {
        return kind + "@" + line;
    }
}
