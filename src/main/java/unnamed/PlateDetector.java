package unnamed;

import java.util.List;

/** Detects the plates ("platines") that parts sit on: the licensed plate-detection feature. */
public interface PlateDetector {

    void detectAll(List<Host> parts);

    void detect(Host part);
}
