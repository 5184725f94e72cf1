package unnamed;

import java.util.List;

/** The context a result's rows come from: its search field searches in it. */
public abstract class ResultSource extends Scene {

    /** The rows of the result. */
    public abstract List<Object[]> getRows();
}
