/*
 * Holds the files picked in a JavaFX file chooser together with the extension filter used, which
 * may be null.
 */
package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.Nullable2;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser;

public class FileSelection {
	private final List<File> files;
	@Nullable2
	private final FileChooser.ExtensionFilter extensionFilter;

	public FileSelection(List<File> files, FileChooser.ExtensionFilter extensionFilter) {
		this.files = files;
		this.extensionFilter = extensionFilter;
	}

	public List<File> getFiles() {
		return files;
	}

	@Nullable2
	public File getFirstFile() {
		// Gives null when the list is null or empty, or starts with a null entry.
		return hasFiles() ? files.get(0) : null;
	}
	public FileChooser.ExtensionFilter getExtensionFilter() {
		return extensionFilter;
	}
	public boolean hasFiles() {
		// ObjectUtils.isEmpty counts a null list as empty, so null files are handled here.
		return !ObjectUtils.isEmpty(getFiles()) && getFiles().get(0) != null;
	}
}
