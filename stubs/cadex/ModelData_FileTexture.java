// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): a texture read from an image file.
package cadex;

public class ModelData_FileTexture extends ModelData_Texture {

    private final Base_UTF16String filePath;

    public ModelData_FileTexture(Base_UTF16String filePath) {
        super(filePath);
        this.filePath = filePath;
    }

    public Base_UTF16String FilePath() {
        return filePath;
    }

    @Override
    public void Accept(ModelData_TextureVisitor visitor) {
        visitor.Apply(this);
    }
}
