package unnamed;

/** The FBX format of the CAD Exchanger plugin. */
public class FbxPlugin extends FormatPlugin {

    public FbxPlugin() {
        super("FBX", CadExchangePlugin.cadTypesH);
    }
}
