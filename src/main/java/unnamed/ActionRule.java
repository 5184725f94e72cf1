package unnamed;

/** The actions of a rule script, applied to the elements its conditions select (the import of model files). */
public enum ActionRule implements RuleDef {
    ASSEMBLY(0),
    ADD_META_IMPORT(2);

    private final int argumentCount;

    ActionRule(int argumentCount) {
        this.argumentCount = argumentCount;
    }

    @Override
    public int getArgumentCount() {
        return argumentCount;
    }
}
