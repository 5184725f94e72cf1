// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): a colour, components 0 to 1.
package cadex;

public class ModelData_Color {

    private float r, g, b;

    public ModelData_Color() {
    }

    public ModelData_Color(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    void Set(ModelData_Color other) {
        r = other.r;
        g = other.g;
        b = other.b;
    }

    public float R() {
        return r;
    }

    public float G() {
        return g;
    }

    public float B() {
        return b;
    }
}
