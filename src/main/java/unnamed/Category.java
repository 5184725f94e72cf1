package unnamed;

/** The kinds of findings that the checks of a data file report, each with the title the findings list shows. */
public enum Category {
    FILECHECK_HEADER("Header columns wrong or out of order"),
    LINECHECK_COORDINATES("Missing X/Y coordinate"),
    LINECHECK_STATION_NAME("Blank station name"),
    LINECHECK_STATE_MISSING("Missing value"),
    LINECHECK_STATE_DELETE_WITH_EQUIPMENT("Deleted equipment with a state or notes"),
    LINECHECK_STATE_DONE_WITHOUT_EQUIPMENT("Done without second or third equipment"),
    LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT("Done with two more equipments"),
    LOCATORCHECK_NOT_FOUND("Locator not found"),
    RF_ALREADY_EXISTS_IN_DE("Name already in the DE list");

    /** Flow flag of the obfuscated build: its value steers nothing. */
    private static boolean flag;

    private final String title;

    Category(final String title) {
        this.title = title;
    }

    /** The title of the category's findings. */
    public String title() {
        return title;
    }

    public static boolean getFlag() {
        return flag;
    }

    public static void setFlag(final boolean value) {
        flag = value;
    }
}
