// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the STEP file reader; the stand-in cannot read STEP files and refuses them.
package cadex;

public class STEP_Reader extends Base_Reader {
}
