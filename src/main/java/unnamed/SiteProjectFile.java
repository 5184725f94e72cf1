package unnamed;

import java.nio.file.Path;

/** The project of a site: a folder whose launch file is a site's ({@link LaunchFileType#SITE_MYP}). */
public class SiteProjectFile extends ProjectFile {

    public SiteProjectFile(final Path directory) {
        super("", directory, true);
    }

    /** Whether the folder holds a site's launch file. */
    public static boolean isSiteDirectory(final Path directory) {
        return directory != null && directory.resolve(LaunchFileType.SITE_MYP.getFileName()).toFile().isFile();
    }
}
