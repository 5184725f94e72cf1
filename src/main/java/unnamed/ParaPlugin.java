package unnamed;

/** The Parasolid format of the CAD Exchanger plugin. */
public class ParaPlugin extends FormatPlugin {

    public ParaPlugin() {
        super("Parasolid", CadExchangePlugin.cadTypesF);
    }
}
