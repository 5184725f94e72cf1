/*
 * Swing file filter that shows every directory and any file whose name, turned into an
 * ExtensionFileFilter, equals one of a held array of FileFilter2 entries, taken from a FileGroup
 * or given directly to the varargs constructor.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class CategoryFileFilter extends FileFilter {
	protected FileGroup group;
	protected FileFilter2[] extensions;
	protected String description;
	public CategoryFileFilter(String description, FileFilter2... extensions) {
		this((FileGroup)null,description);
		// Cloned so that later changes to the caller's varargs array don't reach this filter.
		this.extensions=extensions.clone();
	}
	
	public CategoryFileFilter(FileGroup group, String description) {
		super();
		int mode=Flags.getMode();
		this.group=group;
		if (group!=null) this.extensions=group.getExtensions();
		if (description == null) {
			this.description=(extensions[0].toString());
			if (mode!=0) return;
		}
		this.description = description;
	}
	
    public FileGroup getGroup() {
    	return group;
    }

	/**
	 * Return the description of this filter.
	 */
	@Override
	public String getDescription() {
		return description;
	}

	public FileFilter2[] getExtensions() {
		return extensions;
	}

	/**
	 * Return true if this file should be shown in the directory pane,
	 * false if it shouldn't.
	 *
	 * @see FileFilter#accept
	 */
	@Override
	public boolean accept(File f) {
		if(f.isDirectory()) {
			return true;
		}
		// A file matches when the filter built from its name equals any entry; equals is called on
		// that built filter, not on the entries.
		ExtensionFileFilter cf = ExtensionFileFilter.fromFileName(f.getName());
		for (int i=0; i<this.extensions.length;i++) {
			if (cf.equals(extensions[i])) return true;
		}
		return false;
	}
}
