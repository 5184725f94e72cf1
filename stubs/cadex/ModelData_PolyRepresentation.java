// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): a part's mesh: triangles, three vertices of x, y, z each.
package cadex;

public class ModelData_PolyRepresentation {

    private final float[] coordinates;

    public ModelData_PolyRepresentation(float[] coordinates) {
        this.coordinates = coordinates;
    }

    public float[] Coordinates() {
        return coordinates;
    }
}
