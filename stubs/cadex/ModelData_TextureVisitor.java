// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): visits the textures of a set, by kind.
package cadex;

public abstract class ModelData_TextureVisitor {

    public abstract void Apply(ModelData_PixMapTexture texture);

    public abstract void Apply(ModelData_FileTexture texture);
}
