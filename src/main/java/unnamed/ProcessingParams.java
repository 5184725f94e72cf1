package unnamed;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/** The parameters of reading a model stream into a model context. */
public class ProcessingParams {

    public boolean option;
    /** The model context the model is read into. */
    public Context6 context;
    public boolean inverted;
    /** The state the read model is attached to, if any. */
    public AppState2 state;
    public boolean applyColormap;
    public Color renderColor;
    public InsertOptions textureMode;
    public Path outputDirectory;
    /** The most entries read. */
    public int chunkSize = Integer.MAX_VALUE;
    public boolean flat;
    public File importTexturesWorkingDirectory;
    public Map<String, List<ZipEntryRef>> modelGroups;
}
