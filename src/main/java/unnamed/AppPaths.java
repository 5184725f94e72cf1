package unnamed;

import java.nio.file.Paths;

/** Folders of the program outside the projects. */
public final class AppPaths {

    private AppPaths() {
    }

    /** The folder results are exported to: the product's folder in the user's home. */
    public static String getOutputDir() {
        return Paths.get(System.getProperty("user.home"), BuildInfo.productName).toString();
    }
}
