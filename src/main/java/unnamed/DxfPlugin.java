package unnamed;

/** The DXF format of the CAD Exchanger plugin. */
public class DxfPlugin extends FormatPlugin {

    public DxfPlugin() {
        super("DXF", CadExchangePlugin.cadTypesI);
    }
}
