// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the VRML file reader; the stand-in cannot read VRML files and refuses them.
package cadex;

public class VRML_Reader extends Base_Reader {
}
