package unnamed;

import cadex.ModelData_Appearance;
import cadex.ModelData_FileTexture;
import cadex.ModelData_PixMapTexture;
import cadex.ModelData_TextureVisitor;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Collects file texture paths for an appearance.
 *
 */
class AppearanceTextureVisitor extends ModelData_TextureVisitor {
    
    /**
     * Initialized in {@link AppearanceTextureVisitor#AppearanceTextureVisitor(ModelData_Appearance, Map)}.
     */
    private ModelData_Appearance appearance;
    
    /**
     * Initialized in {@link AppearanceTextureVisitor#AppearanceTextureVisitor(ModelData_Appearance, Map)}.
     */
    private Map<ModelData_Appearance, Path> paths;

    private static final String[] messages;

    static {
        // Decodes the log messages.
        String[] strings = new String[2];
        int count = 0;
        String packed = "$;\u0016[$\\\u0008P?\u001a\u0015q\u001c 7\u0016B0^M\u0004;\u0016[$\\\u0008\u0003~\u000f]4\u000e\u0003\u001f*N]4O\u0009";
        int packedLength = packed.length();
        int partLength = '\f';
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 91;
                        break;
                    case 1:
                        key = 117;
                        break;
                    case 2:
                        key = 69;
                        break;
                    case 3:
                        key = 4;
                        break;
                    case 4:
                        key = 122;
                        break;
                    case 5:
                        key = 5;
                        break;
                    default:
                        key = 70;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (43 ^ key));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            messages = strings;
            break;
        }
    }
    
    /**
     * Constructor
     * @param appearance
     *      Key under which texture paths are stored.
     * @param paths
     *      Receives the texture file path of the appearance.
     */
    public AppearanceTextureVisitor(ModelData_Appearance appearance
    		, Map<ModelData_Appearance, Path> paths) {
        
        super();
        this.appearance = appearance;
        this.paths = paths;
    }

    @Override
    public void Apply(ModelData_PixMapTexture t) {
    	Log.logger.error(messages[1]);

    	return;
    }
    
    @Override
    public void Apply(ModelData_FileTexture t) {
        String sources = t.FilePath().toString();
        Log.logger.debug(new StringBuilder(messages[0]).append(sources).toString());
        
        
        // Finds source path.
        Path path = Paths.get(sources);
        
        paths.put(appearance, path);
    }
}
