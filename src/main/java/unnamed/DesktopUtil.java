package unnamed;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

/**
 * A path value as a field holds it: the text, the type it stands for (a {@link Path}, a {@link URI}) and whether what
 * it names must exist.
 */
public class DesktopUtil {

    private final String text;
    private Class<?> type;
    private final boolean existenceRequired;

    public DesktopUtil() {
        this("", null, false);
    }

    public DesktopUtil(final String text, final Class<?> type) {
        this(text, type, false);
    }

    public DesktopUtil(final String text, final Class<?> type, final boolean existenceRequired) {
        this.text = text == null ? "" : text;
        this.type = type;
        this.existenceRequired = existenceRequired;
    }

    /** A path chosen in a file dialog. */
    public DesktopUtil(final Path path) {
        this(path.toString(), Path.class, false);
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(final Class<?> type) {
        this.type = type;
    }

    public boolean isExistenceRequired() {
        return existenceRequired;
    }

    /**
     * The value the text stands for in its type: a URI for {@link URI}, else a path; null when the text does not
     * name one (logged unless quiet).
     */
    public Object resolve(final boolean quiet) {
        try {
            return type == URI.class ? new URI(text) : Paths.get(text);
        } catch (InvalidPathException | java.net.URISyntaxException e) {
            if (!quiet) {
                Log.logger.debug(Log.stackTrace(e));
            }
            return null;
        }
    }

    /** The path the text names, null when it names none. */
    public Path toPath() {
        final Object value = resolve(true);
        return value instanceof Path ? (Path) value : null;
    }

    /** Whether the path the text names exists. */
    public boolean exists() {
        final Path path = toPath();
        return path != null && Files.exists(path);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof DesktopUtil && text.equals(((DesktopUtil) other).text)
                && Objects.equals(type, ((DesktopUtil) other).type);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
