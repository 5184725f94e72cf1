package unnamed;

import java.util.List;

/** A list of items, shown through a {@link DelegatingListModel}. */
public interface Catalog {

    List<?> getItems();
}
