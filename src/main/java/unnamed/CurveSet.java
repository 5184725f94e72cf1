package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;

/**
 * The six curves of a timeline node (x/y/z offset, rotation, scale, time), each a {@link CheckState}: its name,
 * whether it is on and overridden, and its three values (the low and high end of its range and its step).
 */
public class CurveSet {

    public CheckState first = curve("Offset X");
    public CheckState second = curve("Offset Y");
    public CheckState third = curve("Offset Z");
    public CheckState fourth = curve("Rotation");
    public CheckState fifth = curve("Scale");
    public CheckState sixth = curve("Time");

    private static CheckState curve(final String name) {
        final CheckState curve = new CheckState();
        curve.name = name;
        return curve;
    }

    private CheckState[] curves() {
        return new CheckState[] {first, second, third, fourth, fifth, sixth};
    }

    /** Writes the six curves. */
    public void write(final DataOutputStream out, final String format, final boolean single, final Path tempDir)
            throws IOException {
        for (final CheckState curve : curves()) {
            out.writeUTF(curve.name == null ? "" : curve.name);
            out.writeBoolean(curve.checked);
            out.writeBoolean(curve.overridden);
            out.writeFloat(curve.x);
            out.writeFloat(curve.y);
            out.writeFloat(curve.z);
        }
    }

    /** Writes the six curves as a node's saved state: as {@link #write} does. */
    public void writeState(final DataOutputStream out, final String format, final boolean single, final Path tempDir)
            throws IOException {
        write(out, format, single, tempDir);
    }

    /** Reads the six curves as {@link #write} wrote them. */
    public void read(final DataInputStream in, final String format) throws IOException {
        for (final CheckState curve : curves()) {
            curve.set(in.readUTF(), in.readBoolean(), in.readBoolean(), in.readFloat(), in.readFloat(), in.readFloat());
        }
    }
}
