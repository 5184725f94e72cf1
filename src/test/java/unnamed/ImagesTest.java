package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.ImageComponent;
import org.jogamp.java3d.ImageComponent2D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Images: the photo browser, the view recorder, the image export, the image panels, the scan point records, panorama tiles and E57 scans. */
class ImagesTest {

    @TempDir
    Path dir;

    private static BufferedImage filled(final Color color, final int width, final int height) {
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(final Container root, final Class<T> type,
            final java.util.function.Predicate<T> test) {
        for (final Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test((T) c)) {
                return (T) c;
            }
            if (c instanceof Container inner) {
                final T found = find(inner, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AbstractButton byTooltip(final Container root, final String tooltip) {
        return find(root, AbstractButton.class, b -> tooltip.equals(b.getToolTipText()));
    }

    private static void await(final BooleanSupplier condition) throws Exception {
        final long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            SwingUtilities.invokeAndWait(() -> { });
            Thread.onSpinWait();
        }
    }

    /** Browse photos: the folder's photos are listed, one shows, a dropped file is added, the remove button deletes one. */
    @Test
    void photoBrowserListsShowsAddsAndRemovesPhotos() throws Exception {
        new DesktopContext();
        final Path photos = dir.resolve("photos");
        Files.createDirectories(photos);
        ImageIO.write(filled(Color.RED, 40, 30), "png", photos.resolve("a.png").toFile());
        ImageIO.write(filled(Color.BLUE, 40, 30), "jpg", photos.resolve("b.jpg").toFile());
        Files.writeString(photos.resolve("notes.txt"), "not a photo");
        final Path dropped = dir.resolve("c.png");
        ImageIO.write(filled(Color.GREEN, 20, 20), "png", dropped.toFile());

        SwingUtilities.invokeAndWait(() -> {
            final ImageBrowserDialog browser = new ImageBrowserDialog(null);
            final PhotoFolder folder = new PhotoFolder(photos);
            browser.showFolder(folder);
            browser.viewChanged(new ViewEvent(ViewChangeType.SELECTION_CHANGED, folder));
            try {
                assertEquals("Photos: photos", browser.getTitle());
                final JList<?> list = find(browser.getContentPane(), JList.class, l -> true);
                assertEquals(2, list.getModel().getSize());
                assertEquals("a.png", list.getModel().getElementAt(0));
                list.setSelectedIndex(1);
                final JLabel info = find(browser.getContentPane(), JLabel.class, l -> l.getText().startsWith("Photo: "));
                assertNotNull(info);
                assertTrue(info.getText().endsWith("b.jpg"));

                // a file dropped on the window is copied into the folder and selected
                assertNotNull(browser.getContentPane().getDropTarget());
                final FileDropTarget target = (FileDropTarget) browser.getContentPane().getDropTarget();
                target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(1, 1),
                        DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
                    @Override
                    public void acceptDrop(final int dropAction) {
                    }

                    @Override
                    public Transferable getTransferable() {
                        return new Transferable() {
                            @Override
                            public DataFlavor[] getTransferDataFlavors() {
                                return new DataFlavor[] { DataFlavor.javaFileListFlavor };
                            }

                            @Override
                            public boolean isDataFlavorSupported(final DataFlavor flavor) {
                                return DataFlavor.javaFileListFlavor.equals(flavor);
                            }

                            @Override
                            public Object getTransferData(final DataFlavor flavor) {
                                return List.of(dropped.toFile(), dir.resolve("x.txt").toFile());
                            }
                        };
                    }
                });
                assertTrue(Files.exists(photos.resolve("c.png")));
                assertEquals(3, list.getModel().getSize());
                assertEquals(2, list.getSelectedIndex());

                list.setSelectedIndex(0);
                byTooltip(browser.getContentPane(), "Remove the selected photo").doClick();
                assertFalse(Files.exists(photos.resolve("a.png")));
                assertEquals(2, list.getModel().getSize());

                // with no row selected the show button shows nothing
                list.clearSelection();
                byTooltip(browser.getContentPane(), "Show the selected photo").doClick();
            } finally {
                browser.dispose();
            }
        });
    }

    /** With Photos open, keys typed in another window reach it and Delete there deletes nothing; Delete in Photos does. */
    @Test
    void keysReachTheWindowThatHasTheFocusNotThePhotoBrowser() throws Exception {
        new DesktopContext();
        final Path photos = Files.createDirectories(dir.resolve("photos"));
        ImageIO.write(filled(Color.RED, 40, 30), "png", photos.resolve("a.png").toFile());
        ImageIO.write(filled(Color.BLUE, 40, 30), "png", photos.resolve("b.png").toFile());
        SwingUtilities.invokeAndWait(() -> {
            final ImageBrowserDialog browser = new ImageBrowserDialog(null);
            final JDialog other = new JDialog();
            final javax.swing.JTextField name = new javax.swing.JTextField(10);
            other.add(name);
            try {
                browser.showFolder(new PhotoFolder(photos));
                other.pack();
                other.setVisible(true);
                final JList<?> list = find(browser.getContentPane(), JList.class, l -> true);
                list.setSelectedIndex(0);
                name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
                name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
                assertEquals("x", name.getText());
                assertTrue(Files.exists(photos.resolve("a.png")));
                list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
                assertFalse(Files.exists(photos.resolve("a.png")));
            } finally {
                other.dispose();
                browser.dispose();
            }
        });
    }

    /** A capture device whose picture is one colour. */
    private static final class StillDevice extends JPanel implements CaptureDevice {
        StillDevice(final String name) {
            setName(name);
        }

        @Override
        public void setUpToDate(final boolean upToDate) {
        }

        @Override
        public CaptureLink getCaptureLink() {
            return null;
        }

        @Override
        public ImageComponent2D getImageSource() {
            return new ImageComponent2D(ImageComponent.FORMAT_RGB, filled(Color.ORANGE, 32, 24));
        }
    }

    /** Record the 3D view: record then stop writes the chosen device's pictures as an animated GIF and gets ready again. */
    @Test
    void recordingWritesTheDevicePicturesIntoAVideo() throws Exception {
        final DesktopContext context = new DesktopContext();
        context.getCaptureDevices().add(new StillDevice("View 1"));
        final Path video = dir.resolve("take.gif");
        final AtomicReference<RecordingDialog> dialog = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            dialog.set(new RecordingDialog(null));
            final Path proposed = find(dialog.get().getContentPane(), PathChooserPanel.class, p -> true).getSelectedPath();
            assertTrue(proposed.isAbsolute() && Files.isDirectory(proposed.getParent()), proposed.toString());
            find(dialog.get().getContentPane(), PathChooserPanel.class, p -> true).setPath(video.toString());
            byTooltip(dialog.get().getContentPane(), "Start recording").doClick();
            assertTrue(byTooltip(dialog.get().getContentPane(), "Stop recording").isEnabled());
        });
        await(() -> Files.exists(video) && video.toFile().length() > 100);
        SwingUtilities.invokeAndWait(() -> byTooltip(dialog.get().getContentPane(), "Stop recording").doClick());
        await(() -> byTooltip(dialog.get().getContentPane(), "Start recording").isEnabled()
                && !byTooltip(dialog.get().getContentPane(), "Stop recording").isEnabled());
        try (ImageInputStream in = ImageIO.createImageInputStream(video.toFile())) {
            final ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            assertTrue(reader.getNumImages(true) >= 1);
            final BufferedImage frame = reader.read(0);
            assertEquals(32, frame.getWidth());
            assertEquals(Color.ORANGE.getRGB(), frame.getRGB(5, 5));
        }
        SwingUtilities.invokeAndWait(() -> dialog.get().dispose());
    }

    /** A video file that cannot be written is refused (with a message where it has no extension): the dialog stays ready to record. */
    @Test
    void recordingRefusesAFileThatCannotBeWritten() throws Exception {
        final DesktopContext context = new DesktopContext();
        context.getCaptureDevices().add(new StillDevice("View 1"));
        final Path unwritable = dir.resolve("missing").resolve("take.gif");
        final AtomicReference<RecordingDialog> dialog = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            dialog.set(new RecordingDialog(null));
            find(dialog.get().getContentPane(), PathChooserPanel.class, p -> true).setPath(unwritable.toString());
        });
        SwingUtilities.invokeLater(() -> byTooltip(dialog.get().getContentPane(), "Start recording").doClick());
        final AtomicReference<JOptionPane> message = new AtomicReference<>();
        await(() -> {
            for (final Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog d && find(d.getContentPane(), JOptionPane.class, o -> true) != null) {
                    message.set(find(d.getContentPane(), JOptionPane.class, o -> true));
                }
            }
            return message.get() != null;
        });
        assertEquals("Give the file a name with an extension", message.get().getMessage());
        SwingUtilities.invokeAndWait(() -> find(message.get(), javax.swing.JButton.class, b -> true).doClick());
        await(() -> !byTooltip(dialog.get().getContentPane(), "Start recording").isSelected());
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(byTooltip(dialog.get().getContentPane(), "Start recording").isEnabled());
            assertFalse(byTooltip(dialog.get().getContentPane(), "Stop recording").isEnabled());
        });
        assertFalse(Files.exists(unwritable));

        // a file that cannot be created fails the start; the next file chosen is recorded
        final Path blocked = Files.createFile(dir.resolve("blocker")).resolve("take.gif");
        final Path video = dir.resolve("take.gif");
        SwingUtilities.invokeAndWait(() -> {
            find(dialog.get().getContentPane(), PathChooserPanel.class, p -> true).setPath(blocked.toString());
            byTooltip(dialog.get().getContentPane(), "Start recording").doClick();
            assertFalse(byTooltip(dialog.get().getContentPane(), "Stop recording").isEnabled());
            find(dialog.get().getContentPane(), PathChooserPanel.class, p -> true).setPath(video.toString());
            byTooltip(dialog.get().getContentPane(), "Start recording").doClick();
            assertTrue(byTooltip(dialog.get().getContentPane(), "Stop recording").isEnabled());
        });
        await(() -> Files.exists(video) && video.toFile().length() > 100);
        SwingUtilities.invokeAndWait(() -> dialog.get().dispose());
    }

    /** Save an edited image into a folder: the export dialog writes image.png there, then image1.png. */
    @Test
    void exportDialogSavesTheImageIntoAFolder() throws Exception {
        final DesktopContext context = new DesktopContext();
        SwingUtilities.invokeAndWait(() -> {
            final BufferedImage image = filled(Color.GREEN, 30, 20);
            final ImageEditDialog editor = new ImageEditDialog(null, image, context, 1);
            final ImageExportDialog export = new ImageExportDialog(editor, image, context);
            try {
                assertEquals("Save as image", ImageExportDialog.dialogTitle);
                find(export.getContentPane(), PathChooserPanel.class, p -> true).setPath(dir.toString());
                final AbstractButton save = find(export.getContentPane(), AbstractButton.class, b -> "Save".equals(b.getText()));
                save.doClick();
                assertTrue(Files.exists(dir.resolve("image.png")));
                assertEquals(dir.resolve("image.png"), editor.getSavedDirectory());
                save.doClick();
                assertTrue(Files.exists(dir.resolve("image1.png")));
            } finally {
                export.dispose();
                editor.dispose();
            }
        });
        assertEquals(Color.GREEN.getRGB(), ImageIO.read(dir.resolve("image.png").toFile()).getRGB(3, 3));
    }

    /** The image panels paint their image: one scaled to fit, one from its URL. */
    @Test
    void imagePanelsPaintTheirImages() throws Exception {
        final Path png = dir.resolve("icon.png");
        ImageIO.write(filled(Color.RED, 8, 8), "png", png.toFile());
        SwingUtilities.invokeAndWait(() -> {
            final ImagePanel panel = new ImagePanel(filled(Color.BLUE, 200, 100));
            panel.setSize(100, 100);
            final BufferedImage canvas = filled(Color.WHITE, 100, 100);
            final Graphics2D g = canvas.createGraphics();
            panel.paint(g);
            g.dispose();
            assertEquals(Color.BLUE.getRGB(), canvas.getRGB(95, 45));
            assertEquals(Color.BLUE.getRGB(), canvas.getRGB(5, 5));
            assertTrue(canvas.getRGB(50, 75) != Color.BLUE.getRGB());
        });
        final ImagePanel2 icon = new ImagePanel2(png.toUri().toURL());
        icon.setSize(8, 8);
        final BufferedImage canvas = filled(Color.WHITE, 8, 8);
        await(() -> {
            final Graphics2D g = canvas.createGraphics();
            icon.paintComponent(g);
            g.dispose();
            return canvas.getRGB(4, 4) == Color.RED.getRGB();
        });
        assertEquals(png.toUri().toURL(), icon.getUrl());
    }

    /** A scan point record is set field by field by its E57 names and written as a line of x y z intensity r g b. */
    @Test
    void pointRecordIsSetByFieldName() {
        final CropSettings point = new CropSettings();
        point.setProperty("cartesianX", 1.5);
        point.setProperty("cartesianY", -2.25);
        point.setProperty("cartesianZ", 3);
        point.setProperty("intensity", 0.5);
        point.setProperty("colorRed", 255);
        point.setProperty("colorGreen", 128);
        point.setProperty("colorBlue", 7);
        point.setProperty("rowIndex", 12);
        point.setProperty("columnIndex", 34);
        point.setProperty("unknownField", 99);
        assertEquals("1.500000 -2.250000 3.000000 0.500000 255 128 7", point.describe());
        assertEquals("34/12 intensity 0.500000", point.toString());
    }

    /** Runs the tiler as the Tools menu does: in a background step, to its end. */
    private static boolean tile(final ImageTiler tiler, final LoadContext[] step) throws Exception {
        final boolean[] ok = new boolean[1];
        step[0] = new LoadContext(System.out) {
            @Override
            protected Void doInBackground() {
                ok[0] = tiler.exportPages(this);
                return null;
            }
        };
        step[0].execute();
        step[0].get();
        return ok[0];
    }

    /** Tile a panorama: a 2:1 panorama becomes square JPG tiles (mirrored, seen from inside), a UHD image and a projection file. */
    @Test
    void panoramaIsTiled() throws Exception {
        final BufferedImage panorama = filled(Color.RED, 2048, 1024);
        final Graphics2D g = panorama.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(1024, 0, 1024, 1024);
        g.dispose();
        final Path source = dir.resolve("hall.jpg");
        ImageIO.write(panorama, "jpg", source.toFile());
        final ImageTiler tiler = new ImageTiler(0, "hall", OutputTarget.UHD, source.toFile(), dir.resolve("panoramas"));
        final LoadContext[] step = new LoadContext[1];
        assertTrue(tile(tiler, step));
        assertEquals(100, step[0].getProgress());
        final Path tiles = dir.resolve("panoramas/hall/tiles");
        final BufferedImage first = ImageIO.read(tiles.resolve("hall_0_0.jpg").toFile());
        final BufferedImage second = ImageIO.read(tiles.resolve("hall_0_1.jpg").toFile());
        assertEquals(1024, first.getWidth());
        assertEquals(1024, first.getHeight());
        assertTrue(new Color(first.getRGB(512, 512)).getBlue() > 200, "column 0 is the right half");
        assertTrue(new Color(second.getRGB(512, 512)).getRed() > 200, "column 1 is the left half");
        final BufferedImage uhd = ImageIO.read(tiles.resolve("hall_image.jpg").toFile());
        assertEquals(5000, uhd.getWidth());
        assertEquals(2500, uhd.getHeight());
        final java.util.Properties projection = new java.util.Properties();
        try (java.io.Reader in = Files.newBufferedReader(dir.resolve("panoramas/hall/hall.projection"))) {
            projection.load(in);
        }
        assertEquals("2", projection.getProperty("tileRows"));
        assertEquals("equirectangular", projection.getProperty("projection"));
        assertEquals("2048", projection.getProperty("sourceWidth"));
    }

    /** A file that holds no image is refused before anything is written. */
    @Test
    void panoramaThatIsNoImageIsRefused() throws Exception {
        final Path source = dir.resolve("notes.jpg");
        Files.writeString(source, "not an image");
        final ImageTiler tiler = new ImageTiler(0, "notes", OutputTarget.UHD, source.toFile(), dir.resolve("panoramas"));
        assertFalse(tile(tiler, new LoadContext[1]));
        assertFalse(Files.exists(dir.resolve("panoramas")));
    }

    /** Writes the logical bytes as an E57 file: 1020 data bytes a page, each page closed by its CRC-32C (big-endian). */
    private static void writePaged(final Path file, final byte[] logical) throws Exception {
        final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int start = 0; start < logical.length; start += 1020) {
            final byte[] page = java.util.Arrays.copyOf(java.util.Arrays.copyOfRange(logical, start, Math.min(start + 1020, logical.length)), 1020);
            final java.util.zip.CRC32C crc = new java.util.zip.CRC32C();
            crc.update(page);
            out.write(page);
            out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
        Files.write(file, out.toByteArray());
    }

    private static long physical(final long logical) {
        return logical / 1020 * 1024 + logical % 1020;
    }

    /**
     * An E57 file with one scan of three points (single floats x y z, 8-bit intensity and colours, a 10-bit row index),
     * posed a quarter turn about Z and moved 10 along X, and one image: a 40 x 20 JPEG.
     */
    private static Path writeE57(final Path dir) throws Exception {
        final java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(4096).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        data.position(48);
        final int section = data.position();
        data.position(section + 32);
        final int packet = data.position();
        final float[][] xyz = {{1, 0, 0}, {0, 2, 0}, {0, 0, 3}};
        final byte[][] streams = new byte[8][];
        for (int axis = 0; axis < 3; axis++) {
            final java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(12).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            for (final float[] p : xyz) {
                b.putFloat(p[axis]);
            }
            streams[axis] = b.array();
        }
        streams[3] = new byte[] {10, 20, 30};
        streams[4] = new byte[] {(byte) 255, 0, 0};
        streams[5] = new byte[] {0, (byte) 255, 0};
        streams[6] = new byte[] {0, 0, (byte) 255};
        final long rows = 5L | 700L << 10 | 1023L << 20;
        streams[7] = java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt((int) rows).array();
        int length = 6 + 2 * streams.length;
        for (final byte[] stream : streams) {
            length += stream.length;
        }
        length = (length + 3) / 4 * 4;
        data.put((byte) 1).put((byte) 0).putShort((short) (length - 1)).putShort((short) streams.length);
        for (final byte[] stream : streams) {
            data.putShort((short) stream.length);
        }
        for (final byte[] stream : streams) {
            data.put(stream);
        }
        data.position(packet + length);
        data.put(section, (byte) 1).putLong(section + 8, data.position() - section).putLong(section + 16, physical(packet));
        final java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        ImageIO.write(filled(Color.GREEN, 40, 20), "jpg", jpeg);
        final int blob = data.position();
        data.put((byte) 0).position(blob + 8);
        data.putLong(16 + jpeg.size()).put(jpeg.toByteArray());
        final String xml = "<?xml version=\"1.0\"?><e57Root type=\"Structure\" xmlns=\"http://www.astm.org/COMMIT/E57/2010-e57-v1.0\""
                + " xmlns:nor=\"http://www.libe57.org/E57_NOR_surface_normals.txt\">"
                + "<data3D type=\"Vector\" allowHeterogeneousChildren=\"1\"><vectorChild type=\"Structure\">"
                + "<name type=\"String\"><![CDATA[hall]]></name>"
                + "<pose type=\"Structure\"><rotation type=\"Structure\"><w type=\"Float\">0.70710678</w><x type=\"Float\">0</x>"
                + "<y type=\"Float\">0</y><z type=\"Float\">0.70710678</z></rotation><translation type=\"Structure\">"
                + "<x type=\"Float\">10</x><y type=\"Float\">0</y><z type=\"Float\">0</z></translation></pose>"
                + "<intensityLimits type=\"Structure\"><intensityMinimum type=\"Integer\" minimum=\"0\" maximum=\"255\">0</intensityMinimum>"
                + "<intensityMaximum type=\"Integer\" minimum=\"0\" maximum=\"255\">255</intensityMaximum></intensityLimits>"
                + "<indexBounds type=\"Structure\"><rowMaximum type=\"Integer\">1023</rowMaximum>"
                + "<columnMaximum type=\"Integer\">0</columnMaximum></indexBounds>"
                + "<points type=\"CompressedVector\" fileOffset=\"" + physical(section) + "\" recordCount=\"3\"><prototype type=\"Structure\">"
                + "<cartesianX type=\"Float\" precision=\"single\"/><cartesianY type=\"Float\" precision=\"single\"/>"
                + "<cartesianZ type=\"Float\" precision=\"single\"/><intensity type=\"Integer\" minimum=\"0\" maximum=\"255\"/>"
                + "<colorRed type=\"Integer\" minimum=\"0\" maximum=\"255\"/><colorGreen type=\"Integer\" minimum=\"0\" maximum=\"255\"/>"
                + "<colorBlue type=\"Integer\" minimum=\"0\" maximum=\"255\"/><rowIndex type=\"Integer\" minimum=\"0\" maximum=\"1023\"/>"
                + "</prototype><codecs type=\"Vector\" allowHeterogeneousChildren=\"1\"/></points></vectorChild></data3D>"
                + "<images2D type=\"Vector\" allowHeterogeneousChildren=\"1\"><vectorChild type=\"Structure\">"
                + "<guid type=\"String\">{image-1}</guid><name type=\"String\">door</name><pinholeRepresentation type=\"Structure\">"
                + "<imageWidth type=\"Integer\">40</imageWidth><imageHeight type=\"Integer\">20</imageHeight>"
                + "<jpegImage type=\"Blob\" fileOffset=\"" + physical(blob) + "\" length=\"" + jpeg.size() + "\"/>"
                + "</pinholeRepresentation></vectorChild></images2D></e57Root>";
        final byte[] xmlBytes = xml.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        final int xmlStart = data.position();
        data.put(xmlBytes);
        final int end = data.position();
        data.put(0, "ASTM-E57".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(8, 1).putInt(12, 0)
                .putLong(16, physical(end)).putLong(24, physical(xmlStart)).putLong(32, xmlBytes.length).putLong(40, 1024);
        final Path file = dir.resolve("hall.e57");
        writePaged(file, java.util.Arrays.copyOf(data.array(), end));
        return file;
    }

    /** Scan images and fields: an E57 scan's points are read where the point-cloud builder reads scans, posed; its image is its JPEG. */
    @Test
    void e57ScanAndImageAreRead() throws Exception {
        final Path file = writeE57(Files.createDirectories(dir.resolve("scans")));
        final List<String> log = new java.util.ArrayList<>();
        assertEquals(null, new PointCloudBuilder(settingsFor(dir.resolve("scans"), dir.resolve("out")))
                .runBuild(new ProgressListener(), log::add), String.join("\n", log));
        assertTrue(log.contains("3 points read"), String.join("\n", log));
        assertEquals(List.of("0 hall.e57"), Files.readAllLines(dir.resolve("out/sources.txt")));
        assertEquals(3, SourceFile.countOf(file.toFile()));
        final List<double[]> points = new java.util.ArrayList<>();
        new SourceFile(file.toFile(), 0, 3).read(p -> points.add(p.clone()));
        assertEquals(3, points.size());
        assertPoint(new double[] {10, 1, 0, 10, 255, 0, 0}, points.get(0));
        assertPoint(new double[] {8, 0, 0, 20, 0, 255, 0}, points.get(1));
        assertPoint(new double[] {10, 0, 3, 30, 0, 0, 255}, points.get(2));

        final LoadContext2 e57 = new LoadContext2(file.toFile());
        final TileSpec scan = e57.getScans().get(0);
        assertEquals("hall", scan.getName());
        assertTrue(scan.useAltIndices && scan.wrapX && scan.wrapY);
        assertEquals(1024, scan.getRows());
        assertEquals(255f, scan.scaleX);
        final ChannelData rows = scan.fields.get(7).read(java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putInt(0, 5 | 700 << 10 | 1023 << 20), null);
        assertEquals(5.0, rows.next().doubleValue());
        assertEquals(700.0, rows.next().doubleValue());
        assertEquals(1023.0, rows.next().doubleValue());

        final ImageEntry image = e57.getImages().get(0);
        assertEquals("door", image.label);
        final BufferedImage jpeg = image.readImage();
        assertEquals(40, jpeg.getWidth());
        assertEquals(20, jpeg.getHeight());
        assertTrue(new Color(jpeg.getRGB(20, 10)).getGreen() > 200);
    }

    /** The settings the point-cloud builder's main gives, on the input folder. */
    private static BuildSettings settingsFor(final Path input, final Path output) {
        final BuildSettings settings = new BuildSettings();
        settings.inputPath = input;
        settings.outputPath = output;
        settings.nodeSize = 4;
        settings.spacing = 0.1f;
        settings.minNodePoints = 20;
        settings.maxThreads = 2;
        settings.sourceFilter = candidate -> candidate.getIndex() != -1;
        settings.indexType = IndexType.LOCATORS;
        settings.date = new java.util.Date();
        return settings;
    }

    private static void assertPoint(final double[] expected, final double[] actual) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], actual[i], 1e-5, "value " + i);
        }
    }

    /** A scaled integer's value is raw * scale + offset; an unknown type leaves the value 0. */
    @Test
    void scaledIntegerIsRawTimesScalePlusOffset() throws Exception {
        final org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        final org.w3c.dom.Element scaled = doc.createElement("x");
        scaled.setAttribute("type", "ScaledInteger");
        scaled.setAttribute("minimum", "0");
        scaled.setAttribute("maximum", "1000");
        scaled.setAttribute("scale", "0.5");
        scaled.setAttribute("offset", "10");
        scaled.setTextContent("4");
        assertEquals(12.0, new ChannelField(scaled).getValue().doubleValue());
        final org.w3c.dom.Element other = doc.createElement("y");
        other.setAttribute("type", "Blob");
        assertEquals(0, new ChannelField(other).getValue().intValue());
        // an integer without its range takes the whole 64-bit range
        final org.w3c.dom.Element whole = doc.createElement("z");
        whole.setAttribute("type", "Integer");
        final ChannelData values = new ChannelField(whole).read(java.nio.ByteBuffer.allocate(16).putLong(0, -3).putLong(8, 7), null);
        assertEquals(-3.0, values.next().doubleValue());
        assertEquals(7.0, values.next().doubleValue());
    }
}
