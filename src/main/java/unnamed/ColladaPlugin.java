package unnamed;

/** The Collada format of the CAD Exchanger plugin. */
public class ColladaPlugin extends FormatPlugin {

    public ColladaPlugin() {
        super("Collada", CadExchangePlugin.cadTypesE);
    }
}
