package unnamed;

/** The functions of a rule script, which give a value of the element the rules are applied to. */
public enum FunctionKind implements RuleDef {
    NAME(0),
    PROP(1),
    PATH(1),
    PROP_ANCESTOR(3),
    PROP_ANCESTOR_IF_UNSET(3),
    GET_FLAG(1);

    private final int argumentCount;

    FunctionKind(int argumentCount) {
        this.argumentCount = argumentCount;
    }

    @Override
    public int getArgumentCount() {
        return argumentCount;
    }

    public static FunctionKind fromName(String name) {
        for (FunctionKind kind : values()) {
            if (kind.name().equals(name)) {
                return kind;
            }
        }
        return null;
    }
}
