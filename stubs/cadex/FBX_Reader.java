// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the FBX file reader; the stand-in cannot read FBX files and refuses them.
package cadex;

public class FBX_Reader extends Base_Reader {
}
