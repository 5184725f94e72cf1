package unnamed;

/** The STEP format of the CAD Exchanger plugin. */
public class StepPlugin extends FormatPlugin {

    public StepPlugin() {
        super("STEP", CadExchangePlugin.cadTypesA);
    }
}
