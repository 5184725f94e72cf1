// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the DXF file reader; the stand-in cannot read DXF files and refuses them.
package cadex;

public class DXF_Reader extends Base_Reader {
}
