package unnamed;

/** A version: major and minor number. */
public class Version {

    public final int major;
    public final int minor;

    public Version(final int major, final int minor) {
        this.major = major;
        this.minor = minor;
    }

    /** A version of four numbers; only major and minor are kept. */
    public Version(final int major, final int minor, final int micro, final int build) {
        this(major, minor);
    }

    /** The version written as major.minor (more parts are ignored); 0.0 when the text is no such version. */
    public static Version parse(final String text) {
        final String[] parts = text == null ? new String[0] : text.trim().split("\\.");
        try {
            return new Version(parts.length > 0 ? Integer.parseInt(parts[0]) : 0,
                    parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (NumberFormatException e) {
            return new Version(0, 0);
        }
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }
}
