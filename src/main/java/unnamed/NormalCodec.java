package unnamed;

/** Packs a unit normal into an int: each component in bits bits (signed, scaled). */
public final class NormalCodec {
    private NormalCodec() {
    }

    public static int encode(final double x, final double y, final double z, final int bits) {
        final int max = (1 << (bits - 1)) - 1;
        final int mask = (1 << bits) - 1;
        return ((int) Math.round(x * max) & mask) << (2 * bits) | ((int) Math.round(y * max) & mask) << bits
                | ((int) Math.round(z * max) & mask);
    }
}
