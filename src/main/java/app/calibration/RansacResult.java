package app.calibration;

import java.util.Set;

/** What a RANSAC search over calibration estimates found: the share of estimates left out, and the frames kept. */
public class RansacResult {

    /** The outlier ratio, 0 to 1 (1 when no consensus was large enough). */
    public double outlierRatio;

    /** The frame indices of the estimates that agree. */
    public Set<Integer> inlierFrames;
}
