package unnamed;

/** The SolidWorks format of the CAD Exchanger plugin. */
public class SldPlugin extends FormatPlugin {

    public SldPlugin() {
        super("SolidWorks", CadExchangePlugin.cadTypesG);
    }
}
