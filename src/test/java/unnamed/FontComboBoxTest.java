package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FontComboBoxTest {

    @Test
    void aChosenFontIsSelectedAndListedFirstAmongTheRecentFonts() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final FontComboBox box = new FontComboBox();
            final String family = box.fontNames.stream().filter(n -> FontLookup.find(n) != null).reduce((a, b) -> b).orElseThrow();
            final int installed = box.getItemCount();
            // listing the fonts again in another size lists each once
            box.setFontSize(14);
            assertEquals(installed, box.getItemCount());
            box.selectFont(family);
            assertEquals(family, box.getSelectedItem().toString());
            // the recent font and the separator line come first
            assertEquals(installed + 2, box.getItemCount());
            assertEquals(family, box.getItemAt(0).toString());
            assertTrue(((FontItem) box.getItemAt(1)).isSeparator());
            // a family whose face has another name (Serif's is Serif.plain) is listed and selected too
            box.selectFont("Serif");
            assertEquals("Serif", box.getSelectedItem().toString());
        });
    }

    @Test
    void theFontListOfAContentDialogShowsItsLinesInBoldIndented() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final ContentDialog dialog = new ContentDialog(null, "Fonts", new Object[] { "Serif" });
            final FontListCellRenderer renderer = new FontListCellRenderer(dialog);
            final javax.swing.JLabel label = (javax.swing.JLabel) renderer.getListCellRendererComponent(
                    new javax.swing.JList<>(new Object[] { "Serif" }), "Serif", 0, false, false);
            assertEquals("Serif", label.getText());
            assertEquals(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11), label.getFont());
            assertEquals(10, label.getBorder().getBorderInsets(label).left);
            dialog.dispose();
        });
    }
}
