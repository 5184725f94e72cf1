// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): an assembly: a named group of instances.
package cadex;

import java.util.ArrayList;
import java.util.List;

public class ModelData_Assembly extends ModelData_SceneGraphElement {

    private final List<ModelData_Instance> instances = new ArrayList<>();

    public ModelData_Assembly(Base_UTF16String name) {
        super(name);
    }

    public static int GetTypeId() {
        return 1;
    }

    @Override
    public int TypeId() {
        return GetTypeId();
    }

    public ModelData_Instance AddInstance(ModelData_SceneGraphElement element, ModelData_Transformation transformation,
            Base_UTF16String name) {
        ModelData_Instance instance = new ModelData_Instance(element, transformation, name);
        instances.add(instance);
        return instance;
    }

    @Override
    void Accept(ModelData_Model.VoidElementVisitor visitor) {
        if (visitor.VisitEnter(this)) {
            for (ModelData_Instance instance : instances) {
                instance.Accept(visitor);
            }
        }
        visitor.VisitLeave(this);
    }
}
