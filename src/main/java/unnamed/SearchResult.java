package unnamed;

import javax.swing.Icon;

/** A result shown as a table in a tab of {@link ResultTabs}: its rows' source, its settings key, its tab's title. */
public interface SearchResult extends Dataset {

    /** The key of the result's table settings. */
    String getKey();

    /** The table that shows the result. */
    void setTable(ResultTable table);

    /** Where the rows come from. */
    ResultSource getSource();

    /**
     * The icon of the result's tab, shown beside its title.
     */
    Icon getIcon();
}
