// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): licence manager.
// No licence key exists for this build, so activation always refuses.
package cadex;

public class LicenseManager {

    /** Activates the SDK with a licence key; the stand-in has no licence and refuses every key. */
    public static boolean Activate(String key) {
        return false;
    }
}
