// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): an element's appearance: a colour, a texture set, or both.
package cadex;

public class ModelData_Appearance {

    private final ModelData_Color color;
    private final ModelData_TextureSet textureSet;

    public ModelData_Appearance(ModelData_Color color) {
        this(color, null);
    }

    public ModelData_Appearance(ModelData_Color color, ModelData_TextureSet textureSet) {
        this.color = color;
        this.textureSet = textureSet;
    }

    /** Copies the appearance's colour into the given one; false when it has none. */
    public boolean ToColor(ModelData_Color target) {
        if (color == null) {
            return false;
        }
        target.Set(color);
        return true;
    }

    public ModelData_TextureSet TextureSet() {
        return textureSet;
    }
}
