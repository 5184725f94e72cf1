package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The scan sessions a shape's fit searches. */
public final class App2 {
    private App2() {
    }

    /** The scan sessions in scope: the program holds none open for fitting yet, so none. */
    public static List<Session2> getScope() {
        return new ArrayList<>();
    }
}
