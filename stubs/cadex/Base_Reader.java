// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the base of the file readers. A reader reads a file, then transfers what it read into a model. The stand-in's
// readers refuse every file, except where a subclass reads a format for real.
package cadex;

public class Base_Reader {

    /** Reads the file; false when it cannot be read. */
    public boolean ReadFile(Base_UTF16String fileName) {
        return false;
    }

    /** Puts what was read into the model; false when nothing was read. */
    public boolean Transfer(ModelData_Model model) {
        return false;
    }
}
