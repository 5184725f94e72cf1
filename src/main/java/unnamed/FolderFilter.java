package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Takes the folders of a {@link FolderComboBox}'s folder that are projects (hold a project's launch file). */
public class FolderFilter implements FileFilter {

    /** @param owner the combo box the folder's projects are listed in */
    public FolderFilter(final FolderComboBox owner) {
    }

    @Override
    public boolean accept(final File file) {
        return new File(file, LaunchFileType.MYP.getFileName()).isFile();
    }
}
