// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the Para file reader; the stand-in cannot read Para files and refuses them.
package cadex;

public class Para_Reader extends Base_Reader {
}
