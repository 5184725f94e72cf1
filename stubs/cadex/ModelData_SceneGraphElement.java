// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): an element of a model's tree (assembly, instance or part): its name, appearance and properties.
package cadex;

public abstract class ModelData_SceneGraphElement {

    private Base_UTF16String name;
    private ModelData_Appearance appearance;
    private final ModelData_PropertyTable properties = new ModelData_PropertyTable();

    protected ModelData_SceneGraphElement(Base_UTF16String name) {
        this.name = name == null ? new Base_UTF16String("") : name;
    }

    public Base_UTF16String Name() {
        return name;
    }

    public void SetName(Base_UTF16String name) {
        this.name = name;
    }

    public ModelData_Appearance Appearance() {
        return appearance;
    }

    public void SetAppearance(ModelData_Appearance appearance) {
        this.appearance = appearance;
    }

    public ModelData_PropertyTable Properties() {
        return properties;
    }

    public abstract int TypeId();

    abstract void Accept(ModelData_Model.VoidElementVisitor visitor);
}
