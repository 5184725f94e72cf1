package unnamed;

import java.util.ArrayList;

/** The items of a data source, in the order it loaded them. */
public class DataList<T> extends ArrayList<T> {
}
