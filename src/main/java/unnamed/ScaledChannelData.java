package unnamed;

import java.math.BigInteger;
import java.nio.BufferUnderflowException;
import java.util.function.Supplier;

/**
 * The values of a bit-packed E57 field in one data packet: raw words of the given width hold the values' bits
 * from the lowest up; the bits left over at the packet's end start the next packet's first value.
 */
public class ScaledChannelData extends ChannelData {

    private final int bitWidth;
    private final Supplier<?> rawSource;
    private final int width;
    private final double bias;
    private final double scale;
    private final BigInteger mask;
    private BigInteger bits;
    /** The bits read but not yet used by a value. */
    int leftoverBits;
    private boolean exhausted;

    public ScaledChannelData(final int bitWidth, final Supplier<?> rawSource, final int length, final int width,
            final ScaledChannelData previous, final double bias, final double scale) {
        super(null, length);
        this.bitWidth = bitWidth;
        this.rawSource = rawSource;
        this.width = width;
        this.bias = bias;
        this.scale = scale;
        this.mask = BigInteger.ONE.shiftLeft(bitWidth).subtract(BigInteger.ONE);
        this.bits = previous == null ? BigInteger.ZERO : previous.bits;
        this.leftoverBits = previous == null ? 0 : previous.leftoverBits;
    }

    private boolean fill() {
        while (leftoverBits < bitWidth && !exhausted) {
            try {
                final Object word = rawSource.get();
                final BigInteger value = word instanceof BigInteger big ? big : BigInteger.valueOf(((Number) word).longValue());
                bits = bits.or(value.and(BigInteger.ONE.shiftLeft(width).subtract(BigInteger.ONE)).shiftLeft(leftoverBits));
                leftoverBits += width;
            } catch (BufferUnderflowException e) {
                exhausted = true;
            }
        }
        return leftoverBits >= bitWidth;
    }

    @Override
    public boolean hasNext() {
        return fill();
    }

    @Override
    public Number next() {
        fill();
        final long raw = bits.and(mask).longValue();
        bits = bits.shiftRight(bitWidth);
        leftoverBits -= bitWidth;
        return raw * scale + bias;
    }
}
