/*
 * Filename filter that rejects every name, so no file entry passes.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class AcceptNoneFilter implements FilenameFilter {

  @Override
  public boolean accept(File dir, String name) {
    return false;
  }
}
