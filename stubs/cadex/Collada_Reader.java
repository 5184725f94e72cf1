// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the Collada file reader; the stand-in cannot read Collada files and refuses them.
package cadex;

public class Collada_Reader extends Base_Reader {
}
