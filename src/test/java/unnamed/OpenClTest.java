package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.cache.AbstractCache;
import app.opencl.bench.KernelBenchmark;
import app.opencl.bench.OpenClBenchmark;

/** The OpenCL benchmarks on the machine's OpenCL device (pocl here) and the caches' clean-up. */
class OpenClTest {

    @TempDir
    Path dir;

    @Test
    void sphereTestOnCpuAndOpenClGivesTheSameResults() throws Exception {
        // Runs the benchmark's main in this JVM, so its output is captured here rather than read
        // from a separate process.
        final String out = captureOut(() -> OpenClBenchmark.main(new String[0]));
        // A result line holds exactly 1000 "0 " or "1 " tokens. There is one such line from the
        // CPU run and one from the OpenCL run.
        final List<String> resultLines = Arrays.stream(out.split("\n"))
                .filter(line -> line.matches("([01] ){1000}"))
                .collect(Collectors.toList());
        assertEquals(2, resultLines.size(), out);
        assertEquals(resultLines.get(0), resultLines.get(1), "CPU and OpenCL results differ");
        // A line of only zeros or only ones would match the other run trivially, so both values
        // must appear.
        assertTrue(resultLines.get(0).contains("1") && resultLines.get(0).contains("0"));
        // The output is passed as the failure message so a failing run shows everything it
        // printed.
        assertTrue(out.contains("CPU test in ") && out.contains("OpenCL test in "), out);
    }

    @Test
    void renderModeWritesPngsOfTheInputImagesSize() throws Exception {
        // The input is white with a black 300×200 rectangle from (300, 200) to (600, 400). (450,
        // 300) falls inside the black area; (50, 300) and (850, 300) fall on white.
        final BufferedImage input = new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = input.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 600);
        g.setColor(Color.BLACK);
        g.fillRect(300, 200, 300, 200);
        g.dispose();
        // The benchmark subprocess runs in this folder and reads this file from it.
        ImageIO.write(input, "png", dir.resolve("kernel-input.png").toFile());

        final String out = runBenchmark("render");

        final BufferedImage plain = ImageIO.read(dir.resolve("render1.png").toFile());
        final BufferedImage masked = ImageIO.read(dir.resolve("render2.png").toFile());
        assertEquals(900, plain.getWidth(), out);
        assertEquals(600, plain.getHeight());
        assertEquals(900, masked.getWidth());
        assertEquals(600, masked.getHeight());
        // the first dimension's value 2u^2 - 1.5 is negative on the left and positive on the right
        assertEquals(Color.YELLOW.getRGB(), plain.getRGB(50, 300));
        assertEquals(Color.GREEN.getRGB(), plain.getRGB(850, 300));
        // the masked kernel weighs by the input's brightness: black input stays black
        assertEquals(Color.BLACK.getRGB(), masked.getRGB(450, 300));
        assertEquals(Color.YELLOW.getRGB(), masked.getRGB(50, 300));
        // the times are the kernels' runs: none is 0, so the percentages are finite
        assertTrue(!out.contains("NaN%") && !out.contains("Infinity%"), out);
    }

    @Test
    void sumModeBuildsItsProgramBeforeAskingForItsKernels() throws Exception {
        final String out = runBenchmark("sum");
        assertTrue(out.contains("sum: 2048"), out);
        assertTrue(out.contains("Done."), out);
    }

    @Test
    void cachedImagesExpireAfterTheirTtl() {
        final AbstractCache registry = AbstractCache.registry;
        final long ttl = registry.getTtl();
        try {
            registry.setTtl(TimeUnit.HOURS.toMillis(1));
            // The load time is taken before loading, so spinning past it below guarantees the
            // image is older than 0 ms.
            final long loaded = System.currentTimeMillis();
            assertEquals(64, IconLoader.loadImage("logo.png").getWidth());
            // With a one-hour TTL, a finished cleanup must still leave the image cached.
            registry.waitForCleanup();
            assertTrue(cachedImages().contains("logo.png"), cachedImages());

            registry.setTtl(0);
            // Waits until the clock has moved past the load time, so a TTL of 0 has been exceeded
            // when the cleanup runs.
            while (System.currentTimeMillis() <= loaded) {
                Thread.onSpinWait();
            }
            registry.waitForCleanup();
            assertTrue(!cachedImages().contains("logo.png"), cachedImages());
        } finally {
            // The registry is shared and static, so its TTL is restored even when an assertion
            // fails.
            registry.setTtl(ttl);
        }
    }

    @Test
    void cleanupOfACacheWithoutRegionsEnds() {
        // A cache that registers no regions. Its cleanup must still finish, and must finish a
        // second time too.
        final class EmptyCache extends AbstractCache {
            EmptyCache() {
                super("empty");
            }

            @Override
            protected void registerCaches() {
            }

            @Override
            public long getCapacity() {
                return 0;
            }

            void stop() {
                // Shuts down the cache's scheduler so its threads do not outlive the test.
                scheduler.shutdownNow();
            }
        }
        final EmptyCache cache = new EmptyCache();
        try {
            // Preemptive, so a cleanup that never ends fails after 10 s instead of hanging the
            // suite.
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
                assertTrue(cache.waitForCleanup());
                assertTrue(cache.waitForCleanup());
            });
        } finally {
            cache.stop();
        }
    }

    private static String cachedImages() {
        return String.join("", AbstractCache.describeCache(BufferedImage.class));
    }

    private interface Main {
        void run() throws Exception;
    }

    private static String captureOut(final Main main) throws Exception {
        final PrintStream old = System.out;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed reaches the buffer before it is read.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            main.run();
        } finally {
            // Restores the real stdout even when main throws.
            System.setOut(old);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** Runs KernelBenchmark's main in its own JVM in the temporary folder (it reads and writes there). */
    private String runBenchmark(final String mode) throws Exception {
        // Uses the same Java installation and class path as the running tests.
        final String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                KernelBenchmark.class.getName(), mode)
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Reads to the end of the output before waiting, so a full pipe cannot stall the child.
        // Stderr is merged into this stream.
        final String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A run longer than two minutes fails with the output gathered so far.
        assertTrue(process.waitFor(2, TimeUnit.MINUTES), out);
        assertEquals(0, process.exitValue(), out);
        return out;
    }
}
