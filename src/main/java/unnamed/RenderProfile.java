/*
 * Holds the render settings of a patch mode and keeps them as a UTF-8 properties file. One
 * constructor gives the defaults at the mode's resolved path without reading it. The other loads a
 * file, taking each key's default where that key is absent. save writes all ten keys back in the
 * same forms that loading parses, so a saved profile reloads to the same values. Colours are
 * stored as hexadecimal ARGB.
 */
package unnamed;

import java.awt.Color;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** The settings a {@link PatchMode} renders with, kept in the mode's profile file. */
public class RenderProfile {

    private final Path file;

    /** 0 none, 1 patch, 2 high quality, 3 augment. */
    private byte drawMode = 1;
    private Color firstColor = Color.GRAY;
    private Color secondColor = Color.WHITE;
    /** 0 to 100. */
    private float firstValue = 50f;
    /** 0 to 1. */
    private float secondValue = 0.5f;
    private float xRange = 0f;
    private float yRange = 1f;
    private float zRange = 1f;
    private byte level = 1;
    private int sampleCount = 16;

    /** The default profile of the mode, to be saved to the mode's profile file. */
    public RenderProfile(final PatchMode mode) {
        // Nothing is read, so the defaults reach the file only when save is called.
        this.file = PathResolver.getInstance().resolve(mode);
    }

    /** The profile saved in the file; the default values where the file holds none (or does not exist). */
    public RenderProfile(final Path file) {
        this.file = file;
        // A missing file keeps every default.
        if (!Files.exists(file)) {
            return;
        }
        final Properties values = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            values.load(reader);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            // Loading happens before any parsing, so a read failure leaves all defaults in place
            // rather than a mix.
            return;
        }
        // Each key falls back to the string of the field's current default. A value that does not
        // parse throws NumberFormatException out of the constructor; it is not caught.
        drawMode = Byte.parseByte(values.getProperty("drawMode", String.valueOf(drawMode)));
        // getRGB is ARGB, so opaque grey is "ff808080". parseUnsignedInt is needed because
        // parseInt overflows on any alpha of 0x80 or more. true keeps that alpha in the colour.
        firstColor = new Color(Integer.parseUnsignedInt(values.getProperty("firstColor", Integer.toHexString(firstColor.getRGB())), 16), true);
        secondColor = new Color(Integer.parseUnsignedInt(values.getProperty("secondColor", Integer.toHexString(secondColor.getRGB())), 16), true);
        firstValue = Float.parseFloat(values.getProperty("firstValue", String.valueOf(firstValue)));
        secondValue = Float.parseFloat(values.getProperty("secondValue", String.valueOf(secondValue)));
        xRange = Float.parseFloat(values.getProperty("xRange", String.valueOf(xRange)));
        yRange = Float.parseFloat(values.getProperty("yRange", String.valueOf(yRange)));
        zRange = Float.parseFloat(values.getProperty("zRange", String.valueOf(zRange)));
        // level is a byte, so a stored value outside -128 to 127 fails to parse.
        level = Byte.parseByte(values.getProperty("level", String.valueOf(level)));
        sampleCount = Integer.parseInt(values.getProperty("sampleCount", String.valueOf(sampleCount)));
    }

    /** The file the profile is kept in. */
    public Path getFile() {
        return file;
    }

    /** Writes the profile to its file; a failure is logged. */
    public void save() {
        final Properties values = new Properties();
        values.setProperty("drawMode", String.valueOf(drawMode));
        values.setProperty("firstColor", Integer.toHexString(firstColor.getRGB()));
        values.setProperty("secondColor", Integer.toHexString(secondColor.getRGB()));
        values.setProperty("firstValue", String.valueOf(firstValue));
        values.setProperty("secondValue", String.valueOf(secondValue));
        values.setProperty("xRange", String.valueOf(xRange));
        values.setProperty("yRange", String.valueOf(yRange));
        values.setProperty("zRange", String.valueOf(zRange));
        values.setProperty("level", String.valueOf(level));
        values.setProperty("sampleCount", String.valueOf(sampleCount));
        Files2.prepareFile(file);
        // The writer creates the file or truncates an existing one, so the file then holds only
        // these keys.
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            values.store(writer, null);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    /** 0 none, 1 patch, 2 high quality, 3 augment. */
    public byte getDrawMode() {
        return drawMode;
    }

    /**
     * No range check: any byte is stored, saved and reloaded as is, even outside 0 to 3.
     */
    public void setDrawMode(final byte drawMode) {
        this.drawMode = drawMode;
    }

    public Color getFirstColor() {
        return firstColor;
    }

    public void setFirstColor(final Color firstColor) {
        this.firstColor = firstColor;
    }

    public Color getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(final Color secondColor) {
        this.secondColor = secondColor;
    }

    public float getFirstValue() {
        return firstValue;
    }

    /**
     * Not clamped to the documented 0 to 100; secondValue is likewise not held to 0 to 1.
     */
    public void setFirstValue(final float firstValue) {
        this.firstValue = firstValue;
    }

    public float getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(final float secondValue) {
        this.secondValue = secondValue;
    }

    public float getXRange() {
        return xRange;
    }

    public void setXRange(final float xRange) {
        this.xRange = xRange;
    }

    public float getYRange() {
        return yRange;
    }

    public void setYRange(final float yRange) {
        this.yRange = yRange;
    }

    public float getZRange() {
        return zRange;
    }

    public void setZRange(final float zRange) {
        this.zRange = zRange;
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(final byte level) {
        this.level = level;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    /**
     * Stored as given, including zero or negative counts.
     */
    public void setSampleCount(final int sampleCount) {
        this.sampleCount = sampleCount;
    }
}
