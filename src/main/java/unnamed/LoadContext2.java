package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Quat4d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** An E57 scan file (ASTM E2807): its header and XML section, giving its scans (data3D) and images (images2D). */
public class LoadContext2 {

    /** The time a scan's reading may take per packet, in milliseconds. */
    public static final int defaultTimeout = 10000;

    final File file;
    final ScanSettings settings = new ScanSettings();
    private final Element root;

    /** Reads the file's header and XML section; an IOException when it is no E57 file. */
    public LoadContext2(final File file) throws IOException {
        this.file = file;
        // The stream is closed on every exit, including the signature and parse errors.
        try (SeekableStream in = new SeekableStream(file, settings.access)) {
            // The fixed 48-byte header: the signature in bytes 0 to 7, then little-endian 64-bit
            // fields read by offset.
            final byte[] header = new byte[48];
            in.readFully(header);
            final ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            if (!"ASTM-E57".equals(new String(header, 0, 8, StandardCharsets.US_ASCII))) {
                throw new IOException("not an E57 file: " + file);
            }
            // Offset 24 holds where the XML section starts, offset 32 its length.
            final long xmlOffset = h.getLong(24);
            final long xmlLength = h.getLong(32);
            // The length is cast to int, so the XML section must stay below 2 GiB.
            final byte[] xml = new byte[(int) xmlLength];
            in.seek(xmlOffset);
            in.readFully(xml);
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any DOCTYPE makes the parse fail with a SAXException, so no external entities or
            // DTDs are loaded.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            final Document document = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml));
            root = document.getDocumentElement();
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            // Parser errors surface as IOException, naming the file, like a bad signature.
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /** The file. */
    public File getSource() {
        return file;
    }

    /**
     * Only the first element with the name anywhere in the document counts; its element children
     * are returned in order, and the list is empty when it is absent.
     */
    private List<Element> children(final String name) {
        final List<Element> list = new ArrayList<>();
        final Element vector = (Element) root.getElementsByTagName(name).item(0);
        if (vector != null) {
            for (Node child = vector.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element element) {
                    list.add(element);
                }
            }
        }
        return list;
    }

    /**
     * Searches all descendants, not only direct children; the first match wins, and "" when there
     * is none.
     */
    private static String text(final Element element, final String name) {
        final Node node = element.getElementsByTagName(name).item(0);
        return node == null ? "" : node.getTextContent();
    }

    /** The scans, in the file's order. */
    public List<TileSpec> getScans() throws IOException {
        final List<TileSpec> scans = new ArrayList<>();
        final List<Element> data = children("data3D");
        for (int i = 0; i < data.size(); i++) {
            final Element scan = data.get(i);
            // The path is the scan's index in file order, e.g. "/data3D/2" for the third; a scan
            // with no points element passes null.
            scans.add(new TileSpec(this, (Element) scan.getElementsByTagName("points").item(0), scan, "/data3D/" + i,
                    text(scan, "name")));
        }
        return scans;
    }

    /** The images, in the file's order. */
    public List<ImageEntry> getImages() {
        final List<ImageEntry> images = new ArrayList<>();
        for (final Element image : children("images2D")) {
            images.add(new ImageEntry(this, image));
        }
        return images;
    }

    /** The number in the text; blank text gives 0 unless the number is required. The context names it in the error. */
    public static Number parseNumber(final String text, final String context, final boolean required) {
        // Blank text that is not required gives the Integer 0; required null text lands in the
        // catch below.
        if (!required && (text == null || text.isBlank())) {
            return 0;
        }
        try {
            // Always a Double when text was given, e.g. " 3 " gives 3.0.
            return Double.parseDouble(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            throw new IllegalArgumentException("not a number at " + context + ": " + text, e);
        }
    }

    public static float parseFloat(final String text, final String context, final boolean required) {
        return parseNumber(text, context, required).floatValue();
    }

    public static double parseDouble(final String text, final String context, final boolean required) {
        return parseNumber(text, context, required).doubleValue();
    }

    /** A file offset or length. */
    public static long parseOffset(final String text, final String context, final boolean required) {
        // The text must hold a whole number; blanks around it are trimmed, and required is not
        // consulted.
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not an offset at " + context + ": " + text, e);
        }
    }

    /** The number of bits that hold the values from minimum to maximum. */
    public static int bitWidthFor(final long minimum, final long maximum) {
        // E.g. 0 to 255 gives a range of 255 and 8 bits; 10 to 10 gives 0 bits, since one value
        // needs none.
        return 64 - Long.numberOfLeadingZeros(maximum - minimum);
    }

    /** The rotation of the unit quaternion (w, x, y, z). */
    public static Matrix3d createTransform(final float w, final float x, final float y, final float z) {
        final Matrix3d rotation = new Matrix3d();
        // vecmath's Quat4d takes w last, so the arguments are reordered here.
        rotation.set(new Quat4d(x, y, z, w));
        return rotation;
    }
}
