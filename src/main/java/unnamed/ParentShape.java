package unnamed;

import java.util.List;

/** A shape that holds others (e.g. a room round a prism): its detail lines stand for the held shape's. */
public interface ParentShape {
    List<String> getDetailLines();
}
