package unnamed;

/** A set of results shown in a tab of its own. */
public interface Dataset {

    String getTitle();

    String getToolTip();
}
