package unnamed;

import java.util.ArrayList;

/** The sections of a block file with one tag. */
public class TagEntries extends ArrayList<Segment> {
}
