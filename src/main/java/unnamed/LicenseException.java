package unnamed;

/** The licence does not allow to open a project. */
public class LicenseException extends Exception {

    private static final long serialVersionUID = 1L;

    public LicenseException(final ExportContext project) {
        super("The licence does not allow to open the project " + project);
    }
}
