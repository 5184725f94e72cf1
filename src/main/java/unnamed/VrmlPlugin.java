package unnamed;

/** The VRML format of the CAD Exchanger plugin. */
public class VrmlPlugin extends FormatPlugin {

    public VrmlPlugin() {
        super("VRML", CadExchangePlugin.cadTypesD);
    }
}
