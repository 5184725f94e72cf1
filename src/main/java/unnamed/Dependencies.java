package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The folders of the libraries a plugin class depends on. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Dependencies {
    String[] value();
}
