// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the IFC file reader; the stand-in cannot read IFC files and refuses them.
package cadex;

public class IFC_Reader extends Base_Reader {
}
