/*
 * Holds one shared extension filter per CAD file extension, each built once when the class loads.
 * Callers use the constants directly; the extension passed to each is its only tie to a format.
 */
package unnamed;

/** The file types of the CAD formats the CAD Exchanger plugin reads. */
public final class CadFormats {

    /**
     * STEP files use either step or stp, so it takes two filters.
     */
    public static final ExtensionFileFilter FORMAT_AC = new ExtensionFileFilter("step");
    public static final ExtensionFileFilter FORMAT_AD = new ExtensionFileFilter("stp");
    public static final ExtensionFileFilter FORMAT_AE = new ExtensionFileFilter("ifc");
    public static final ExtensionFileFilter FORMAT_AF = new ExtensionFileFilter("stl");
    public static final ExtensionFileFilter FORMAT_AG = new ExtensionFileFilter("wrl");
    public static final ExtensionFileFilter FORMAT_AH = new ExtensionFileFilter("dae");
    /**
     * x_t and x_b are the text and binary Parasolid extensions.
     */
    public static final ExtensionFileFilter FORMAT_AI = new ExtensionFileFilter("x_t");
    public static final ExtensionFileFilter FORMAT_AJ = new ExtensionFileFilter("x_b");
    public static final ExtensionFileFilter FORMAT_AK = new ExtensionFileFilter("sldprt");
    public static final ExtensionFileFilter FORMAT_AL = new ExtensionFileFilter("sldasm");
    public static final ExtensionFileFilter FORMAT_AM = new ExtensionFileFilter("fbx");
    public static final ExtensionFileFilter FORMAT_AN = new ExtensionFileFilter("dxf");

    /**
     * Private so the class only holds constants.
     */
    private CadFormats() {
    }
}
