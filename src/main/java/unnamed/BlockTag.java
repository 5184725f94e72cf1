package unnamed;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

/** The tags of a block file's sections, each written as a short id, and how their lengths and values are written. */
public enum BlockTag {
    UNDEFINED, IGNORE, CHECKSUM_BEGIN, CHECKSUM_END, NUM_POINTS_GLOBAL, FILE_IND_COUNT, NUM_NODES_GLOBAL, NAME,
    DATE_CREATED, ELAPSED_CREATED, DATE_SURVEY, TRANSFORMATION, ALLNODE_HEAVY_DATA, SMALLNODE_DATA, ALLNODE_INDEX,
    SMALLNODE_INDEX, ALLNODE_INDEX_CHECKSUM, LOCATOR, TOC;

    /** The sections every block file has. */
    public static final BlockTag[] TAGS_VITAL = {FILE_IND_COUNT, NAME, DATE_CREATED, TRANSFORMATION};

    public short getId() {
        return (short) ordinal();
    }

    /** The tag with the id; UNDEFINED for an unknown id. */
    public static BlockTag fromId(final short id) {
        return id >= 0 && id < values().length ? values()[id] : UNDEFINED;
    }

    public static int readLength(final DataInput in) throws IOException {
        return in.readInt();
    }

    public static void writeLength(final DataOutputStream out, final long length) throws IOException {
        out.writeInt((int) length);
    }

    /** Reads a big-endian value of the given number of bytes. */
    public static long readValue(final DataInput in, final int bytes) throws IOException {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | in.readUnsignedByte();
        }
        return value;
    }

    /** Writes the value big-endian in the given number of bytes; returns that number. */
    public static int writeValue(final DataOutputStream out, final long value, final int bytes) throws IOException {
        for (int i = bytes - 1; i >= 0; i--) {
            out.writeByte((int) (value >>> (8 * i)));
        }
        return bytes;
    }

    public static int writeValue(final DataOutputStream out, final double value, final int bytes) throws IOException {
        return writeValue(out, Double.doubleToLongBits(value), bytes);
    }

    /** Reads a string written by {@link #writeString(DataOutputStream, String)}. */
    public static String readString(final DataInput in) throws IOException {
        final char[] chars = new char[in.readUnsignedByte()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = in.readChar();
        }
        return new String(chars);
    }

    /** Writes up to 255 characters after their count; returns the bytes written. */
    public static int writeString(final DataOutputStream out, final String value) throws IOException {
        final int length = Math.min(value.length(), 255);
        out.writeByte(length);
        out.writeChars(value.substring(0, length));
        return 2 * length + 1;
    }

    /** Writes the string, after its length in bytes when withLength; returns the string's bytes. */
    public static int writeString(final DataOutputStream out, final String value, final boolean withLength)
            throws IOException {
        if (withLength) {
            writeLength(out, 2L * Math.min(value.length(), 255) + 1);
        }
        return writeString(out, value);
    }
}
