package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IdGeneratorTest {

    @Test
    void connectedImportsHaveOnlyTheFifthOption() {
        Settings2 options = IdGenerator.settingsFor(ElementType.ConnectedImports);
        for (int option = 1; option <= 13; option++) {
            // The default passed is true, so a false reading means the option is set off, not
            // merely absent.
            assertEquals(option == 5, options.getBoolean(option, true), "option " + option);
        }
        // Option 7 reads true for NULL even with a false default.
        assertEquals(true, IdGenerator.settingsFor(ElementType.NULL).getBoolean(7, false));
    }
}
