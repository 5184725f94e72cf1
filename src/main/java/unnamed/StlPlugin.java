package unnamed;

/** The STL format of the CAD Exchanger plugin. */
public class StlPlugin extends FormatPlugin {

    public StlPlugin() {
        super("STL", CadExchangePlugin.cadTypesC);
    }
}
