package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A named part of an exported mesh: its faces. */
public class MeshPart {
    public final String name;
    public final List<MeshFace> faces = new ArrayList<>();

    public MeshPart(final String name) {
        this.name = name;
    }

    public void addFace(final MeshFace face) {
        faces.add(face);
    }
}
