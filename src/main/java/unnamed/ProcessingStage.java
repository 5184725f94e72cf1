package unnamed;

/** The stage a detection in the scans is at: detecting, propagating along what was found, texturing the result. */
public enum ProcessingStage {
    DETECT,
    PROPAG,
    TEXTURING
}
