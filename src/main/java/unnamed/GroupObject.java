package unnamed;

import java.util.List;
import java.util.Map;

/** A model item made of a group of parts that scores itself against the scans it was detected in. */
public interface GroupObject {

    /** The item's score against the points of the sessions, keeping the point caches it fills in the map. */
    StripScore collect(List<Session2> sessions, List<Obstacle> obstacles, boolean flip, int passes,
            Map<SampleCache, SampleCache> caches, int gap);
}
