package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class ExtensionFilter implements FilenameFilter {

  private final Set<String> allowedExtensions;

  /**
   * Creates a file extension filter
   *
   * @param extensions The array of permitted file extensions. A null value causes
   * the file filter to accept all extensions.
   *
   */
  public ExtensionFilter(final String... extensions) {
    if (extensions != null)
      allowedExtensions = new HashSet<>(Arrays.asList(extensions));
    else
      allowedExtensions = null;
  }

  @Override
  public boolean accept(final File dir, final String name) {

    // if the extensions are null, return true
    if (allowedExtensions == null)
      return true;

    // if the name null or empty, return false
    if (name == null || name.length() <= 0)
      return false;

    // If there isn't any extension, return false
    final int idx = name.lastIndexOf('.');
    if (idx <= 0 || idx >= name.length() - 1)
      return false;

    // Get the file extension
    final String ext = name.substring(idx + 1).toLowerCase();

    // look for the extension in the set of allowed extensions
    return allowedExtensions.contains(ext);
  }
}
