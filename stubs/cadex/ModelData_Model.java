// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the model a CAD file
// is read into: its root elements, walked by an element visitor.
package cadex;

import java.util.ArrayList;
import java.util.List;

public class ModelData_Model {

    /** Visits the elements of a model: parts, and assemblies and instances on entering and leaving them. */
    public static class VoidElementVisitor {
        public void Apply(ModelData_Part part) {
        }

        public boolean VisitEnter(ModelData_Assembly assembly) {
            return true;
        }

        public void VisitLeave(ModelData_Assembly assembly) {
        }

        public boolean VisitEnter(ModelData_Instance instance) {
            return true;
        }

        public void VisitLeave(ModelData_Instance instance) {
        }
    }

    private final List<ModelData_SceneGraphElement> roots = new ArrayList<>();

    public ModelData_Model() {
    }

    public void AddRoot(ModelData_SceneGraphElement element) {
        roots.add(element);
    }

    public void Accept(VoidElementVisitor visitor) {
        for (ModelData_SceneGraphElement root : roots) {
            root.Accept(visitor);
        }
    }
}
