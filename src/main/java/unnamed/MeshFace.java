package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A face of an exported mesh: the indices of its corners in the mesh's vertices. */
public class MeshFace {
    public final List<Integer> indices = new ArrayList<>();

    public void addIndex(final int index) {
        indices.add(index);
    }
}
