package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.JDialog;

/**
 * Base for file choosing settings, e.g. to control the file types displayed in a file/directory open dialog.
 */public abstract class FileChooserDialog extends JDialog {
	private static final long serialVersionUID = -5460344758856904363L;

	protected @NonNull Scene settings;
	
	/**
	 * The selected files in the file chooser dialog.
	 */
	protected @NonNull List<File> selectedFiles = new ArrayList<>();
	
	/**
	 * @return Gets the list of files selected in the chooser.
	 */
	public @NonNull List<File> getSelectedFiles() {
		return selectedFiles;
	}
	
	protected FileChooserDialog(Window parent, Scene settings) {
		super(parent, ModalityType.APPLICATION_MODAL);
		this.settings = Objects.requireNonNull(settings);
	}
	
	public abstract @Nullable List<ExtensionFilter> getExtensionFilters();
	
	public abstract @NonNull DialogMode2 getStartDirectory();
	
	public abstract @Nullable File getInitialFile();
	
	protected abstract boolean onFileSelected(@Nullable File file);
	
	public abstract @Nullable ExtensionFilter getDefaultFilter();
	
	protected abstract boolean onFilterSelected(@Nullable ExtensionFilter filter);

	/**
	 * Passed to the chooser when it is opened.
	 * @return {@code null} unless overridden
	 */
	protected Messages getOptions() {
		return null;
	}
	
	/**
	 * Allows custom sorting to be applied to the list of {@link ExtensionFilter}s.
	 */
	protected boolean isSortingEnabled() {
		return true;
	}
	
	/**
	 * Opens the chooser and passes the chosen file and filter on.
	 */
	public boolean showChooser() {
		List<ExtensionFilter> filters = getExtensionFilters();
		if(isSortingEnabled()) {
			FilterSorter.sort(filters);
		}
		FileSelection result = FileDialogs.openFileWithFilters(
			getStartDirectory(), 
			getInitialFile(), 
			"",
			filters, 
			getDefaultFilter(), 
			getOptions());
		if (result != null && result.hasFiles()) {
			selectedFiles = result.getFiles();
			File selected = Files2.normalize(getSelectedFiles().get(0).toPath()).toFile();
			onFileSelected(selected);
			ExtensionFilter selectedType = result.getExtensionFilter();
			onFilterSelected(selectedType);
			return true;
		}
		return false;
	}
	
	/**
	 * @param selected The user-selected path as a file.
	 * @param settings Manager for application settings.
	 * @param directory Type of directory to recourse to in case the selection is empty.
	 */
	public static File resolveExistingFile(
			final @Nullable File selected, 
			final @NonNull Settings settings, 
			final @NonNull BaseDirectory directory) {
		
		File result = selected;
		
		if(Objects.isNull(result)) {
			result = settings.getDefaultDirectory().toFile();
		}
		
		if (!result.exists()) {
			result = settings.resolvePath(directory, false).toFile();
		}
		return result;
	}
}
