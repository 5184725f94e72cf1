/*
 * Accepts directories and any file whose lowercased name ends with ImageReader2.FILE_TYPE's
 * extension.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

class ExtensionFileFilter2 implements FileFilter
{

	@Override
	public boolean accept(File file)
	{
		return file.isDirectory() || file.getName().toLowerCase().endsWith(ImageReader2.FILE_TYPE.getExtension());
	}

}
