// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): a texture of a texture set.
package cadex;

public abstract class ModelData_Texture {

    private final Base_UTF16String name;

    protected ModelData_Texture(Base_UTF16String name) {
        this.name = name;
    }

    public Base_UTF16String Name() {
        return name;
    }

    public abstract void Accept(ModelData_TextureVisitor visitor);
}
