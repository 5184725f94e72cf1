// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the model a CAD file
// is read into.
package cadex;

public class ModelData_Model {

    public ModelData_Model() {
    }
}
