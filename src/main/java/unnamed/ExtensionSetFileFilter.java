package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

/** A FileFilter that only accepts folders and files with the given extensions.
 */
class ExtensionSetFileFilter extends javax.swing.filechooser.FileFilter {

	private final String description;
	private final Set<String> extensions;

	/**
	 * Creates a new extension filter (that accepts all files when the
	 * extensions are null).
	 */
	public ExtensionSetFileFilter(String description, String... extensions_) {
		super();
		this.description = description;
		if(extensions_!=null)
			this.extensions = new HashSet<>(
					Arrays.asList(extensions_));
		else
			this.extensions = null;
	}

	/**
	 * Returns a description of the file selector
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * Returns true when the file is accepted by this extension filter.
	 * According to this filter the file must be a folder, or be of one of the
	 * accepted extensions
	 */
	@Override
	public boolean accept(final File f) {
		// accept all when no extension is filtered
		if (extensions == null) {
			return true;
		}
		if (f == null) {
			return false;
		}
		// accept all folders
		if (f.isDirectory()) {
			return true;
		}
		// check whether an extension is present
		String filename = f.getName();
		int lastdot = filename.lastIndexOf('.');
		if (lastdot > 0 && lastdot < filename.length() - 1) {
			String extension = filename.substring(lastdot + 1).toLowerCase();
			return extensions.contains(extension);
		}
		return false;
	}

}
