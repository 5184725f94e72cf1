package unnamed;

import java.util.List;
import java.util.Map;

/** What the region growing of a route detection found: its cells, their areas and bounds, and the route. */
public class PlanResult {

    public FrameSet frames;
    public Bounds bounds;
    public List<ClothArea> clothAreas;
    public Map<String, Cell> cells;
    public Cell startCell;
    public ClothArea startEntry;
    public double cellSize;
    public short containers;
    public ExportContext info;
    public TraceItem traceItem;
    public RouteResult route;
}
