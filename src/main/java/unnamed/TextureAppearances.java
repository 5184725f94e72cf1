package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import app.cache.AbstractCache;
import app.cache.PartWriter;
import app.cache.Resource;
import app.cache.TextureValue;
import cache.Scope;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.util.Pair;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TransparencyAttributes;

/**
 * This class is in charge of loading textures and creating appearances with textures
 * on them. It keeps one texture per texture name that was specified on the
 * configuration.<br>
 */
public class TextureAppearances {

  /** Loads the configured textures into the cache. */
  public static void loadTextures(final Settings2 settings) {
    final List<ConfigEntry> configEntries = ResourceLoader.load(TextureAppearances.configNames);
    appearanceCache.put(lookupStrings[7], new Pair<>(TextureValue.createDefault(), 0.0F));
    final Iterator<ConfigEntry> itr = configEntries.iterator();
    while (itr.hasNext()) {

        final ConfigEntry configEntry = itr.next();

        final String key = (String) configEntry.get(lookupStrings[1]);
        final String fileKey = (String) configEntry.get(lookupStrings[16]);
        final String val = (String) configEntry.get(lookupStrings[14]);

        float transparency = -1.0F;
        if (val != null)
          transparency = Float.parseFloat(val.trim());

        if (key != null && fileKey != null) {

          final String filePath = settings.getString((Object) fileKey, "");

          // Skip entries without a texture path
          if (ObjectUtils.isEmpty(filePath))
            continue;

          final TextureValue handle = AbstractCache.registry.lookup(new PartWriter(Scope.APP_PACKAGE, Paths.get(filePath)));
          handle.bindLoader(textureLoader).load();
          // If texture was loaded successfully, put it on the cache
          if (handle.isLoaded()) {
            TextureAppearances.appearanceCache.put(key, new Pair<>(handle, transparency));
            continue;
          }
          Log.logger.error(String.format(lookupStrings[2], new Object[]{key, filePath}));
        }
    }
  }

  /**
   * Creates an appearance using a previously loaded texture with the given name, or
   * the default texture if none was loaded under that name.
   *
   * @param textureName The name of the texture to apply to the appearance.
   * @param canvas The 3D canvas the appearance is created for.
   * @return The {@link Appearance} instance with the applied texture.
   */
  public static Appearance createAppearance(final String textureName, final Canvas3D canvas) {

    Pair<TextureValue, Float> pair = appearanceCache.getOrDefault(textureName, TextureAppearances.defaultEntry);

    final TextureValue handle = pair.getKey();
    final float transparency = pair.getValue();

    final Appearance ret = new Appearance();

    ret.setTexture(handle.fetch());

    if (transparency >= 0.0f) {
      ret.setTransparencyAttributes(new TransparencyAttributes(BLENDED_MODE, transparency));
    }

    return ret;
  }


  private static final String[] lookupStrings;
  static {
    // Decodes the string table: two blocks of length-prefixed chunks, each
    // chunk XOR-ed with the block key and a 7-entry mask.
    final String[] sa = new String[18];
    int n = 0;
    String s = "*f!nvT\u000e-,*oq@\n=f*5aG\u00085d+uvH\u000fss5{mCF<f1smBF*k<7nI\u000f;otsm\u000b\u001f6ft)g\u000b\u001d7f.4sT\u0004.f+njC\u0018\u00040b4\u007f\u001e\u001db7tlRK2l8~#R\u000e&w,hf\u0006N-#?hlKK{p%*f!nvT\u000e-,*oq@\n=f*5`I\u0005=q<nf\u0008\u001b,l)\u007fqR\u0002;p\"*f!nvT\u000e-,*oq@\n=f*5dT\n-pwjqI\u001b;q-sfU#*f!nvT\u000e-,*oq@\n=f*5dT\n(f54sT\u0004.f+njC\u0018!*f!nvT\u000e-,*oq@\n=f*5pG\u0005:-)hlV\u000e,w0\u007fp\u0007:f?{vJ\u001f\u0008\nf!nvT\u000e-\"*f!nvT\u000e-,*oq@\n=f*5dJ\n-pwjqI\u001b;q-sfU\"*f!nvT\u000e-,*oq@\n=f*5tG\u001f;qwjqI\u001b;q-sfU!*f!nvT\u000e-,*oq@\n=f*5qI\n:-)hlV\u000e,w0\u007fp!*f!nvT\u000e-,*oq@\n=f*5tI\u0004:-)hlV\u000e,w0\u007fp\"*f!nvT\u000e-,*oq@\n=f*5aT\u0002=hwjqI\u001b;q-sfU\u000c*q8tpV\n,f7yz\"*f!nvT\u000e-,*oq@\n=f*5nC\u001f?owjqI\u001b;q-sfU";
    int end = s.length();
    int chunkLength = 'M';
    int key = 101;
    boolean lastBlock = false;
    int i = -1;
    while (true) {
      i++;
      final char[] ac = s.substring(i, i + chunkLength).toCharArray();
      int j = 0;
      do {
        final int mask;
        switch (j % 7) {
          case 0:
            mask = 59;
            break;
          case 1:
            mask = 102;
            break;
          case 2:
            mask = 60;
            break;
          case 3:
            mask = 127;
            break;
          case 4:
            mask = 102;
            break;
          case 5:
            mask = 67;
            break;
          default:
            mask = 14;
            break;
        }
        ac[j] = (char) (ac[j] ^ (key ^ mask));
        j++;
      } while (j < ac.length);
      sa[n++] = new String(ac).intern();
      if ((i += chunkLength) < end) {
        chunkLength = s.charAt(i);
        continue;
      }
      if (lastBlock)
        break;
      s = "J\u0008V\u0008\u00173#Q\u001dZ\u0015\r/uVWQ\u0014\n;qF\u001dQN\u001f/\u007fP\u0016FO\u0008/\u007fU\u001dP\u0015\u00118c";
      end = s.length();
      chunkLength = 6;
      key = 30;
      lastBlock = true;
      i = -1;
    }
    lookupStrings = sa;
  }

  private static final int BLENDED_MODE = 2;
  /**
   * This map stores a texture and its transparency for all texture names specified on the
   * configuration.
   */
  private static final Map<String, Pair<TextureValue, Float>> appearanceCache = Collections.synchronizedMap(new HashMap<String, Pair<TextureValue, Float>>());

  public static final String NAME = lookupStrings[8];

  private static final String[] configNames = new String[] {
    lookupStrings[17],
    lookupStrings[4],
    lookupStrings[10],
    lookupStrings[11],
    lookupStrings[3],
    lookupStrings[13],
    lookupStrings[12],
    lookupStrings[15],
    lookupStrings[9],
    lookupStrings[6],
    lookupStrings[5],
    lookupStrings[0]
  };

  private static final Pair<TextureValue, Float> defaultEntry =
      new Pair<>(TextureValue.createDefault(), 0.0F);

  private static final Resource<?> textureLoader =
      Resource.current();


}
