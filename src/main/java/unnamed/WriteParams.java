/*
 * Holds what an item or group is written with into a model stream, as a mutable holder with paired
 * accessors. Each no-argument method returns its field, and each one-argument method sets it and
 * returns this same instance, so setting calls chain. No value is checked, so any field not yet
 * set reads as null, or false for textures.
 */
package unnamed;

import java.nio.file.Path;
import java.util.Map;

/** What an item or group is written with into a model stream: the output, the names and the texture handling. */
public class WriteParams {

    private DataSink output;
    private String baseName;
    private String currentName;
    private boolean textures;
    private Path textureDir;
    /**
     * The key type is a wildcard, so a map of any key type can be passed in.
     */
    private Map<?, Path> texturePaths;

    public DataSink output() {
        return output;
    }

    public WriteParams output(DataSink output) {
        this.output = output;
        return this;
    }

    public String baseName() {
        return baseName;
    }

    public WriteParams baseName(String baseName) {
        this.baseName = baseName;
        return this;
    }

    public String currentName() {
        return currentName;
    }

    public WriteParams currentName(String currentName) {
        this.currentName = currentName;
        return this;
    }

    public boolean textures() {
        return textures;
    }

    public WriteParams textures(boolean textures) {
        this.textures = textures;
        return this;
    }

    public Path textureDir() {
        return textureDir;
    }

    public WriteParams textureDir(Path textureDir) {
        this.textureDir = textureDir;
        return this;
    }

    public Map<?, Path> texturePaths() {
        return texturePaths;
    }

    public WriteParams texturePaths(Map<?, Path> texturePaths) {
        this.texturePaths = texturePaths;
        return this;
    }
}
