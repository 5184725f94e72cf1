package unnamed;

import java.nio.file.Path;
import java.util.EventListener;

/** Turns the path typed into a PathChooserPanel into the path it stands for; the panel shows the result. */
public interface PathConverter extends EventListener {

    Path convert(Path path);
}
