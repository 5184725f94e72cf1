package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Where a plugin's native libraries are, relative to the plugin folder (32-bit and 64-bit). */
@Retention(RetentionPolicy.RUNTIME)
public @interface NativeLibrary {
    String path();

    String path64();
}
