package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PasswordDialogTest {

    @Test
    void keepsAtMostEightCharactersOfThePassword() throws Exception {
        PasswordDialog[] dialog = new PasswordDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new PasswordDialog(null);
            assertEquals("Password", dialog[0].getTitle());
            dialog[0].passwordField.setText("0123456789");
        });
        // The empty task runs only after any events queued by setText, so the field is up to date
        // when it is read.
        SwingUtilities.invokeAndWait(() -> {
        });
        SwingUtilities.invokeAndWait(() -> {
            // Ten characters were typed; only the first eight are kept.
            assertEquals("01234567", dialog[0].getPassword());
            dialog[0].dispose();
        });
    }
}
