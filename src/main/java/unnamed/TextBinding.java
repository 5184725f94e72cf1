package unnamed;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** A component whose value is read and set as text. */
public interface TextBinding extends Supplier<String>, Consumer<String> {
}
