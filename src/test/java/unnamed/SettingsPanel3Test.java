package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SettingsPanel3Test {

    @Test
    void applyingTheShapeDetectionPanelStoresItsParameters() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final SettingsPanel3 panel = new SettingsPanel3();
            final List<JSpinner> spinners = new ArrayList<>();
            JButton apply = null;
            for (final Component c : panel.getComponents()) {
                if (c instanceof JSpinner s) {
                    spinners.add(s);
                } else if (c instanceof JButton b) {
                    apply = b;
                }
            }
            assertEquals(5, spinners.size());
            assertEquals("Apply", apply.getText());
            spinners.get(0).setValue(7);
            spinners.get(1).setValue(0.5d);
            spinners.get(2).setValue(0.25d);
            spinners.get(3).setValue(20);
            spinners.get(4).setValue(4.0d);
            apply.doClick();
            assertEquals(7, Config4.sampleCount);
            assertEquals(0.5f, Config4.fraction);
            assertEquals(0.25f, Config4.threshold);
            assertEquals(20, Config4.iterations);
            assertEquals(0.004f, Config4.distance, 1e-6);
        });
    }
}
