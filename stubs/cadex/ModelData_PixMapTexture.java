// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): a texture held as pixels in the model.
package cadex;

public class ModelData_PixMapTexture extends ModelData_Texture {

    public ModelData_PixMapTexture(Base_UTF16String name) {
        super(name);
    }

    @Override
    public void Accept(ModelData_TextureVisitor visitor) {
        visitor.Apply(this);
    }
}
