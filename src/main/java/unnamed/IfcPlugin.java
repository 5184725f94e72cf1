package unnamed;

/** The IFC format of the CAD Exchanger plugin. */
public class IfcPlugin extends FormatPlugin {

    public IfcPlugin() {
        super("IFC", CadExchangePlugin.cadTypesB);
    }
}
