// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the textures of an appearance.
package cadex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModelData_TextureSet {

    /** Iterates over the textures of a set. */
    public static class TextureIterator {
        private final Iterator<ModelData_Texture> iterator;

        public TextureIterator(ModelData_TextureSet set) {
            iterator = set.textures.iterator();
        }

        public boolean HasNext() {
            return iterator.hasNext();
        }

        public ModelData_Texture Next() {
            return iterator.next();
        }
    }

    private final List<ModelData_Texture> textures = new ArrayList<>();

    public void Add(ModelData_Texture texture) {
        textures.add(texture);
    }
}
