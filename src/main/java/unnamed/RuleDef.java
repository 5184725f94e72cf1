package unnamed;

/** A name a rule script can call: a function or an action. */
public interface RuleDef {

    String name();

    int getArgumentCount();
}
