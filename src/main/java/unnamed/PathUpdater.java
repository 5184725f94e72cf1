/*
 * Runs later on the Swing event thread and puts the normalized path captured by PathTextWatcher
 * into the dialog's field.
 */
package unnamed;

import java.nio.file.Path;

class PathUpdater
implements Runnable {
    final PathTextWatcher watcher;
    private final Path path;

    PathUpdater(PathTextWatcher pathTextWatcher, Path path) {
        this.watcher = pathTextWatcher;
        this.path = path;
    }

    @Override
    public void run() {
        PathTextWatcher.getOwner(this.watcher).pathField.setText(this.path.toString());
    }
}
