package annotations;

import java.lang.annotation.Documented;

/** Marker annotation; it has no behaviour. */
@Documented
public @interface UiText {
}
