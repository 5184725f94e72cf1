package unnamed;

/** The kinds of elements a project holds. */
public enum ElementType {
    /** Files imported into the project, such as converted CAD files. */
    ImportedFiles(0),
    /** Files imported with a connection to their source. */
    ConnectedImports(1),
    /** No element type. */
    NULL(2),
    /** DAC elements. */
    DacElements(3),
    /** Files loaded with the project. */
    AutoloadFiles(4),
    /** Imports of planning files. */
    PlanningImports(5),
    /** Elements deleted, kept in the trash basket. */
    trashBasket(6),
    /** Validation processes. */
    ValidationProcess(7),
    /** Subscriptions. */
    Subscriptions(8),
    /** Tag elements. */
    TagElements(9),
    /** Objects of the viewport. */
    ViewportObjects(10);

    private final int code;

    ElementType(int code) {
        this.code = code;
    }

    public String getKey() {
        return name();
    }

    public int getCode() {
        return code;
    }

    /** The element type of a code; null for an unknown code. */
    public static ElementType forValue(int code) {
        for (ElementType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }

    /** The element type of a state. */
    public static ElementType of(AppState2 state) {
        return state.getType();
    }
}
