package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ModeToolBarTest {

    /** The toolbar's radios and buttons in order: 4 mode radios, 6 option radios, then the buttons. */
    private static List<AbstractButton> buttons(final JToolBar bar) {
        final List<AbstractButton> found = new ArrayList<>();
        for (final Component group : bar.getComponents()) {
            if (group instanceof JToolBar inner) {
                for (final Component c : inner.getComponents()) {
                    if (c instanceof AbstractButton b) {
                        found.add(b);
                    }
                }
            } else if (group instanceof AbstractButton b) {
                found.add(b);
            }
        }
        return found;
    }

    @Test
    void radiosSwitchTheViewsModesAndDetectionStaysBehindTheLicence() throws Exception {
        final AtomicInteger applied = new AtomicInteger();
        // Counts how often the view applies a change.
        final PropertyView view = new PropertyView(null, applied::incrementAndGet);
        SwingUtilities.invokeAndWait(() -> {
            final ModeToolBar toolBar = new ModeToolBar(view);
            final List<AbstractButton> b = buttons(toolBar.getToolBar());

            b.get(2).doClick(); // third mode radio: period 2, pair mode 2
            assertEquals(2, view.getPeriodMode());
            assertEquals(2, view.getDiffPairMode());
            b.get(3).doClick(); // fourth: pair mode 1
            assertEquals(1, view.getDiffPairMode());
            b.get(1).doClick(); // second: period 1, typeface mode 2, pair mode kept
            assertEquals(1, view.getPeriodMode());
            assertEquals(2, view.getMelodyTypefaceMode());
            assertEquals(1, view.getDiffPairMode());

            final JRadioButton eighth = (JRadioButton) b.get(7);
            assertFalse(eighth.isSelected());
            eighth.doClick(); // option radio: the view's option follows it
            assertTrue(view.isOptionActive());
            eighth.doClick();
            assertFalse(view.isOptionActive());
            // 5 is three mode clicks plus two option clicks: each click applies once.
            assertEquals(5, applied.get());

            // the four detection buttons are a licensed feature that no licence grants here
            for (int i = 10; i < 14; i++) {
                assertFalse(b.get(i).isEnabled());
            }
        });
    }

    @Test
    void thePartListWindowCarriesTheModeToolbarOverItsViewsAndItsModesShowTheSelectedPartAgain(
            @org.junit.jupiter.api.io.TempDir final java.nio.file.Path dir) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The current project and the part groups are static, shared with other tests, so both
            // are reset in finally.
            AppContext3.getInstance().setCurrentProject(new ProjectFile(dir));
            // Cleared first so that group 0 is the one this window creates.
            AppSettings.partGroups.clear();
            final Host part = new Host() {
            };
            part.setTypeName("vn");
            part.setCategory("PART");
            Environment.currentContext().getStore().getDefaultGroup().addItem(part);
            final MainWindow3 window = new MainWindow3(new Scene() {
            }, new Settings2(), "session", new Settings2());
            try {
                // The right side of the central split holds the views, with the mode toolbar at
                // their top.
                final javax.swing.JSplitPane split = (javax.swing.JSplitPane) ((java.awt.BorderLayout) window
                        .getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.CENTER);
                final java.awt.Container views = (java.awt.Container) split.getRightComponent();
                final JToolBar bar = (JToolBar) ((java.awt.BorderLayout) views.getLayout())
                        .getLayoutComponent(java.awt.BorderLayout.NORTH);
                final List<AbstractButton> b = buttons(bar);
                // 4 mode radios, 6 option radios and 5 buttons.
                assertEquals(15, b.size());

                ((ObjectTable) AppSettings.partGroups.get(0).getContent()).setRowSelectionInterval(0, 0);
                // The first part is selected but nothing is shown, so the check below proves that
                // the mode click showed it again.
                window.objectView.showObjects(java.util.Set.of(), null, false);
                b.get(2).doClick(); // a mode radio: the window shows the selected part again
                assertEquals(java.util.Set.of(part), window.objectView.getShownObjects());
            } finally {
                window.dispose();
                AppSettings.partGroups.clear();
                AppContext3.getInstance().setCurrentProject(null);
            }
        });
    }
}
