package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

/** The application's service context: one per run, reached through {@link #getInstance()}. */
public class AppContext3 {

    private static final AppContext3 instance = new AppContext3();

    /** The program's own base directory: the product, its version (from the build) and its folder. */
    private final BaseDirectory baseDirectory = new BaseDirectory() {
        @Override
        public String getName() {
            return BuildInfo.productName;
        }

        @Override
        public String getAuthor() {
            return Messages.get("product.author");
        }

        @Override
        public String getCopyright() {
            return Messages.get("product.copyright");
        }

        @Override
        public String getVersion() {
            return BuildInfo.version;
        }

        @Override
        public Path getLocation() {
            return BuildInfo.baseDir;
        }

        @Override
        public boolean isReady() {
            return Files.isDirectory(getLocation());
        }
    };

    /** The project open in the program; null while none is. */
    private ProjectFile currentProject;

    public ProjectFile getCurrentProject() {
        return currentProject;
    }

    public static AppContext3 getInstance() {
        return instance;
    }

    public BaseDirectory getBaseDirectory() {
        return baseDirectory;
    }

    /** Whether a model context belongs to an export context (any context, when there is none). */
    public static boolean isCompatible(final Context6 context, final ExportContext exportContext) {
        return exportContext == null || context.getExportContext() == exportContext;
    }
}
