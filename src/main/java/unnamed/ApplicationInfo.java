package unnamed;

/** The installed application, as the settings know it: its version. */
public class ApplicationInfo {

    /** The version of the installed application. */
    public static class VersionInfo {

        /** The version's label, as shown to the user. */
        public String getLabel() {
            return BuildInfo.getLabel();
        }
    }

    private final VersionInfo versionInfo = new VersionInfo();

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }
}
