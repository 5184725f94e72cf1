// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): a part: a leaf of the model's tree holding a mesh.
package cadex;

public class ModelData_Part extends ModelData_SceneGraphElement {

    /** Visits the representations of a part. */
    public static class VoidRepresentationVisitor {
        public void Apply(ModelData_PolyRepresentation representation) {
        }
    }

    private final ModelData_PolyRepresentation representation;

    public ModelData_Part(ModelData_PolyRepresentation representation, Base_UTF16String name) {
        super(name);
        this.representation = representation;
    }

    public static int GetTypeId() {
        return 3;
    }

    @Override
    public int TypeId() {
        return GetTypeId();
    }

    public void Accept(VoidRepresentationVisitor visitor) {
        if (representation != null) {
            visitor.Apply(representation);
        }
    }

    @Override
    void Accept(ModelData_Model.VoidElementVisitor visitor) {
        visitor.Apply(this);
    }
}
