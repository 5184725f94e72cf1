package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PointCloudBuilderTest {

    /** A 10 x 10 x 10 lattice 0.3 m apart, split into two PTS scans (count line, then "x y z intensity r g b"). */
    private static Set<String> writeScans(Path folder) throws IOException {
        Files.createDirectories(folder);
        Set<String> points = new HashSet<>();
        List<String> scan = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            String point = String.format(Locale.ROOT, "%.1f %.1f %.1f", 100 + i / 100 * 0.3, 200 + i / 10 % 10 * 0.3, 5 + i % 10 * 0.3);
            points.add(point);
            scan.add(point + " 0.5 10 20 30");
            if (scan.size() == 500) {
                scan.add(0, "500");
                Files.write(folder.resolve("scan" + i / 500 + ".pts"), scan);
                scan.clear();
            }
        }
        Files.writeString(folder.resolve("notes.txt"), "not a scan\n");
        return points;
    }

    /** The points of an index (packed entries of the data file and the node files), as "x y z" to 0.1. */
    private static List<String> readIndex(Path output) throws IOException {
        List<String> tree = Files.readAllLines(output.resolve("octree.txt"));
        String[] bounds = tree.get(0).split(" ");
        double[] offset = new double[3];
        if (tree.contains("offsetPoints true")) {
            for (int i = 0; i < 3; i++) {
                offset[i] = Double.parseDouble(bounds[1 + i]);
            }
        }
        List<byte[]> blocks = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(Files.newInputStream(output.resolve("octree.bin")))) {
            in.readLong();
            assertEquals(TreeHolder.SWAP, in.readInt());
            int entries = in.readInt();
            long dataLength = in.readLong();
            long expectedOffset = 0;
            int[] lengths = new int[entries];
            for (int i = 0; i < entries; i++) {
                in.readLong();
                assertEquals(expectedOffset, in.readInt());
                lengths[i] = in.readInt();
                expectedOffset += lengths[i];
            }
            assertEquals(dataLength, expectedOffset);
            for (int length : lengths) {
                blocks.add(in.readNBytes(length));
            }
            assertEquals(-1, in.read());
        }
        File[] nodes = output.resolve("nodes").toFile().listFiles();
        for (File node : nodes == null ? new File[0] : nodes) {
            blocks.add(Files.readAllBytes(node.toPath()));
        }
        List<String> points = new ArrayList<>();
        for (byte[] block : blocks) {
            ByteBuffer data = ByteBuffer.wrap(block);
            while (data.hasRemaining()) {
                double x = data.getFloat() + offset[0], y = data.getFloat() + offset[1], z = data.getFloat() + offset[2];
                data.getFloat();
                assertEquals(10, data.get());
                data.get();
                data.get();
                data.get();
                for (double[] axis : new double[][] {{x, 1, 4}, {y, 2, 5}, {z, 3, 6}}) {
                    assertTrue(Double.parseDouble(bounds[(int) axis[1]]) <= axis[0] && axis[0] <= Double.parseDouble(bounds[(int) axis[2]]));
                }
                points.add(String.format(Locale.ROOT, "%.1f %.1f %.1f", x, y, z));
            }
        }
        return points;
    }

    /** The settings main gives, with a small node grid so that the lattice fills several levels. */
    private static BuildSettings settings(Path input, Path output) {
        BuildSettings settings = new BuildSettings();
        settings.inputPath = input;
        settings.outputPath = output;
        settings.nodeSize = 4;
        settings.spacing = 0.1f;
        settings.minNodePoints = 20;
        settings.offsetPoints = true;
        settings.maxThreads = 2;
        settings.sourceFilter = candidate -> candidate.getIndex() != -1;
        settings.indexType = IndexType.LOCATORS;
        settings.date = new Date();
        return settings;
    }

    @Test
    void buildsAnIndexOfEveryPointOfTheScanFolder(@TempDir Path dir) throws Exception {
        Set<String> input = writeScans(dir.resolve("scans"));
        List<String> log = new ArrayList<>();

        Exception error = new PointCloudBuilder(settings(dir.resolve("scans"), dir.resolve("out")))
                .runBuild(new ProgressListener(), log::add);

        assertNull(error, String.join("\n", log));
        List<String> points = readIndex(dir.resolve("out"));
        assertEquals(1000, points.size());
        assertEquals(input, new HashSet<>(points));
        assertTrue(log.contains("1000 points read"), String.join("\n", log));
        assertEquals(List.of("0 scan0.pts", "1 scan1.pts"), Files.readAllLines(dir.resolve("out/sources.txt")));
        assertTrue(Files.readAllLines(dir.resolve("out/octree.txt")).contains("source scans"));
        // the root keeps one point a cell of its 4 x 4 x 4 grid and so goes to a node file; its children are packed
        assertEquals(64 * 20, Files.size(dir.resolve("out/nodes/r.bin")));
    }

    @Test
    void mainOnTwoCoresAsksAgainForAMissingFolderOrAFileAndReadsEveryScan(@TempDir Path dir) throws Exception {
        writeScans(dir.resolve("scans"));
        Path file = Files.createFile(dir.resolve("file"));
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process process = new ProcessBuilder(java, "-XX:ActiveProcessorCount=2", "-cp", System.getProperty("java.class.path"),
                "unnamed.PointCloudBuilder", "-nodesize", "4", "-spacing", "0.1").redirectErrorStream(true).start();
        process.getOutputStream().write((dir.resolve("missing") + "\n" + dir.resolve("scans") + "\n" + file + "\n"
                + dir.resolve("out") + "\n\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        boolean ended = process.waitFor(2, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly(); // a crash of main leaves the builder's threads running
        }
        assertTrue(ended);
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        assertEquals(0, process.exitValue(), output);
        assertTrue(output.contains("That path does not exist, try again."), output);
        assertTrue(output.contains("That folder is not empty, choose a new or empty folder."), output);
        assertEquals(1000, readIndex(dir.resolve("out")).size(), output);
    }

    @Test
    void anEmptyOrMissingFolderGivesNoScansAndABadLineStopsTheReading(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("empty"));
        for (String folder : List.of("empty", "missing")) {
            Exception error = new PointCloudBuilder(settings(dir.resolve(folder), dir.resolve("out-" + folder)))
                    .runBuild(new ProgressListener(), text -> { });
            assertEquals("No scan files found", assertInstanceOf(IllegalArgumentException.class, error).getMessage());
        }

        Files.createDirectories(dir.resolve("bad"));
        Files.write(dir.resolve("bad/scan.pts"), List.of("2", "1 2 3", "1 2 three"));
        Exception error = new PointCloudBuilder(settings(dir.resolve("bad"), dir.resolve("out-bad")))
                .runBuild(new ProgressListener(), text -> { });
        assertTrue(assertInstanceOf(IOException.class, error).getMessage().endsWith("line 3 is not a point: 1 2 three"));
    }
}
