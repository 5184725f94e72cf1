package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.hifi.HiFiLookAndFeel;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class LookAndFeelManagerTest {

    @Test
    void appliesThemeByNameAndClassNameAndRemembersIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            LookAndFeelManager.applyThemeByName("Graphite");
            assertInstanceOf(GraphiteLookAndFeel.class, UIManager.getLookAndFeel());
            assertEquals("Graphite", LookAndFeelManager.getThemeName());

            // A full class name is accepted too, and the remembered name is the short one, "HiFi".
            LookAndFeelManager.applyThemeByName(HiFiLookAndFeel.class.getName());
            assertInstanceOf(HiFiLookAndFeel.class, UIManager.getLookAndFeel());
            assertEquals("HiFi", LookAndFeelManager.getThemeName());
        });
    }

    @Test
    void refusesUnknownNameAndIndex() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A known theme is installed first so the effect of the refused name can be compared
            // against it.
            LookAndFeelManager.applyThemeByName("Aero");
            final LookAndFeel installed = UIManager.getLookAndFeel();

            LookAndFeelManager.applyThemeByName("NoSuchTheme");
            // An index equal to the array length is one past the last theme.
            assertFalse(LookAndFeelManager.isThemeIndexSupported(LookAndFeelManager.themeNames.length));

            // The unknown name changed neither the installed look and feel nor the remembered
            // name.
            assertSame(installed, UIManager.getLookAndFeel());
            assertEquals("Aero", LookAndFeelManager.getThemeName());
        });
    }
}
