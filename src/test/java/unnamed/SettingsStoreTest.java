package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class SettingsStoreTest {

    private static Element newRoot() throws Exception {
        final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        final Element root = doc.createElement("document");
        doc.appendChild(root);
        return root;
    }

    @Test
    void theDisplaySettingsOfADocumentAreWrittenToItsXmlAndReadBack() throws Exception {
        final SettingsStore written = new SettingsStore();
        // Labels off and unit size 1.5 differ from the defaults checked in the next test, so a
        // value lost in the round trip would show.
        written.setShowLabels(false);
        written.setShowGrid(true);
        written.setUnitSize(1.5f);
        written.setLineWidth(12f);
        written.setLabel("Serif");
        written.setIndex(3);
        written.setMode(1);
        final Element root = newRoot();
        written.appendToXml(root, "display");

        final SettingsStore read = new SettingsStore();
        read.loadFromXml(root, "display");
        assertFalse(read.getShowLabels());
        assertTrue(read.getShowGrid());
        assertEquals(1.5f, read.getUnitSize());
        assertEquals(12f, read.getLineWidth());
        assertEquals("Serif", read.getLabel());
        assertEquals(3, read.getIndex());
        assertEquals(1, read.getMode());
    }

    @Test
    void untouchedSettingsAreNotWrittenAndAMissingElementLeavesTheDefaults() throws Exception {
        final Element root = newRoot();
        new SettingsStore().appendToXml(root, "display");
        // With nothing set, not even the "display" element is written.
        assertNull(root.getFirstChild());

        final SettingsStore read = new SettingsStore();
        // When the element is missing, loading leaves the defaults and does not throw.
        read.loadFromXml(root, "display");
        assertTrue(read.getShowLabels());
        assertEquals(1.0f, read.getUnitSize());
    }
}
