// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the SLD file reader; the stand-in cannot read SLD files and refuses them.
package cadex;

public class SLD_Reader extends Base_Reader {
}
