package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import java.util.function.Supplier;

import org.w3c.dom.Element;

/**
 * Channel field within a channel
 */
class ChannelField {

    String tagName;

    private String dataType;

    private int bitWidth = 0;
    double scale = 1.0;
    long offset = 0;
    long count = 0;
    private double bias = 0.0;
    private boolean signed = false;

    private Number value;

    static final boolean assertionsDisabled;
    private static final String[] strings;

    static {
        String[] decoded = new String[24];
        int next = decode("<[&\u0007\u0007\u0016aIQ,\u001d\u0009A{\u0010E(SH\r:V,\u0005\r\u0005F\u0007A(\u000e\r\u0013\u0004\u001dL=\u000c\u0017<[>\u001c\u0018\u0011`\u001bA(\rH\u0007c\u0006T9I\u001f\u0008k\u001d]\r:V,\u0005\r\u0005F\u0007A(\u000e\r\u0013\u0007 [9\u000c\u000f\u0004}\u0007\u0004T5\u0000\u0005\u0014b\u0007\u0004\\#\u0000\u0005\u0014b\u0006\rZ8\u000b\u0004\u0004\u0007\u0004\\#\u0000\u0005\u0014b\u0006\u0006S+\u001a\r\u0015\u0006\u001a\\#\u000e\u0004\u0004\u0007 [9\u000c\u000f\u0004}\u0009\u0019G(\n\u0001\u0012f\u0006[\u0004\u001dL=\u000c\u0005/Y\"\u0008\u001c\u0005/Y\"\u0008\u001c\u0005\u001aV,\u0005\r", '\u0013', 37, decoded, 0);
        decode(" V-\u0007\u0013Np\u0014_!\u000f\u0014\u0007o\u0008\u001a7\u0008\u000c\u0000o\u0011TnF\u0013\u000fk\u0003Tb\u0007\u0014N6R\u0000b\u0007\u000b[:\u000f\n\u001bm\u0006\u0009\\$\u0015\u0002\u001a\u0009\u0016H'\u0005\u000e\u001di\u0009T/5Y#\n\u0002\nI\u0008N'\u0001\u0002\u001c \n[!\r\u0014Nm\u000fT+\u000b\u0012\u0003,FW#\u001e\u000e\u0003u\u000b\u001a-\u0014G\u001dc\u0007V'\\G\u0005\u0015Y#\n\u0002", '&', 42, decoded, next);
        strings = decoded;
        assertionsDisabled = !LoadContext2.class.desiredAssertionStatus();
    }

    /**
     * This read and store the information about the channel data type
     *
     */
    public ChannelField(Element element) {
        super();
        tagName = element.getNodeName();
        value = 0;
        if (element.hasAttribute(strings[14])) {
            dataType = element.getAttribute(strings[2]);
            String textValue = element.getTextContent();
            if (element.hasAttribute(strings[20])) {
                bias = Double.valueOf(element.getAttribute(strings[10]));
            }
            if (dataType.equals(strings[15])) {
                if (element.hasAttribute(strings[13])) {
                    String fractionBits = element.getAttribute(strings[21]);
                    if (fractionBits.equals(strings[11])) {
                        bitWidth = 32;
                    } else if (fractionBits.equals(strings[8])) {
                        bitWidth = 64;
                    } else {
                        bitWidth = 64;
                        Log.logger.warn(new StringBuilder(strings[18]).append(fractionBits).toString());
                    }
                } else {
                    bitWidth = 64;
                }
                value = LoadContext2.parseNumber(textValue, new StringBuilder(String.valueOf(tagName)).append("").append(strings[16]).toString(), false);
                signed = true;
            } else if (dataType.equals(strings[5])) {
                if (element.hasAttribute(strings[9]) && element.hasAttribute(strings[19])) {
                    offset = Long.parseLong(element.getAttribute(strings[7]));
                    count = Long.parseLong(element.getAttribute(strings[6]));
                    this.bitWidth = LoadContext2.bitWidthFor(offset, count);
                    if (Long.parseLong(element.getAttribute(strings[7])) < 0) {
                        this.signed = true;
                    }
                } else {
                    // without its range an integer takes the whole 64-bit range
                    this.bitWidth = 64;
                }
                if (textValue != null && textValue.length() > 0) {
                    value = Long.parseLong(textValue);
                }
            } else if (dataType.equals(strings[1])) {
                if (element.hasAttribute(strings[7]) && element.hasAttribute(strings[6]) && element.hasAttribute(strings[23])) {
                    offset = Long.parseLong(element.getAttribute(strings[7]));
                    count = Long.parseLong(element.getAttribute(strings[6]));
                    if (offset < 0) {
                        signed = true;
                    }
                    scale = Double.parseDouble(element.getAttribute(strings[17]));
                    bitWidth = LoadContext2.bitWidthFor(offset, count);

                    if (textValue != null && textValue.length() > 0) {
                        value = Long.parseLong(textValue) * scale + bias;
                    }
                } else {
                    Log.logger.warn(new StringBuilder(strings[22]).append(element.toString()).toString());
                }
            } else {
                Log.logger.warn(new StringBuilder(strings[0]).append(dataType).toString());
            }
        }
    }

    /**
     * Read in the channel datatype values
     *
     * @param buffer the buffer holding the channel data
     * @param previous the previously read channel data
     */
    public ChannelData read(ByteBuffer buffer, ChannelData previous) throws IOException {
        if (dataType.equals(strings[16])) {
            if (bitWidth == 32) {
                FloatBuffer floatBuffer = buffer.asFloatBuffer();
                return new ChannelData(() -> scaleOffset(floatBuffer.get()), floatBuffer.capacity());
            } else if (bitWidth == 64) {
                DoubleBuffer doubleBuffer = buffer.asDoubleBuffer();
                return new ChannelData(() -> scaleOffset(doubleBuffer.get()), doubleBuffer.capacity());
            }
            if (!assertionsDisabled) {
                throw new AssertionError(strings[3]);
            }
            return null;
        }
        if (!dataType.equals(strings[4]) && !dataType.equals(strings[12])) {
            return null;
        }
        Supplier source = null;
        int limit = 0;
        switch (bitWidth) {
            case 8:
                source = () -> buffer.get() & 0xFF;
                limit = buffer.limit();
                break;
            case 16:
                ShortBuffer shortBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                source = () -> shortBuffer.get();
                limit = shortBuffer.limit();
                break;
            case 32:
                IntBuffer intBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
                source = () -> Integer.toUnsignedLong(intBuffer.get());
                limit = intBuffer.limit();
                break;
            case 64:
                LongBuffer longBuffer = buffer.asLongBuffer();
                source = () -> longBuffer.get();
                limit = longBuffer.limit();
                break;
            default:
                break;
        }
        if (source != null) {
            final Supplier sourceCopy = source;
            if (strings[4].equals(this.dataType)) {
                return new ChannelData(() -> addBias(scaleOffset((Number) sourceCopy.get())), limit);
            }
            return new ChannelData(() -> scaleOffset((Number) sourceCopy.get()), limit);
        }

        // other bit widths are read as packed raw values of the next larger width
        Supplier rawSource;
        int width;
        if (bitWidth < 8) {
            rawSource = () -> buffer.get() & 0xff;
            width = 8;
        } else if (bitWidth < 16) {
            ShortBuffer shortBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            rawSource = () -> shortBuffer.get() & 0xffff;
            width = 16;
        } else if (bitWidth < 32) {
            IntBuffer intBuffer = buffer.asIntBuffer();
            rawSource = () -> intBuffer.get() & 0xffffffffL;
            width = 32;
        } else {
            LongBuffer longBuffer = buffer.asLongBuffer();
            rawSource = () -> new BigInteger(Long.toUnsignedString(longBuffer.get()));
            width = 64;
        }
        int length;
        ScaledChannelData previousScaled = null;
        if (previous instanceof ScaledChannelData) {
            previousScaled = (ScaledChannelData) previous;
            length = (8 * buffer.limit() + previousScaled.leftoverBits) / bitWidth + (signed ? 1 : 0);
        } else {
            length = 8 * buffer.limit() / bitWidth + (signed ? 1 : 0);
        }
        return new ScaledChannelData(bitWidth, rawSource, length, width, previousScaled, bias, scale);
    }

    public Number scaleOffset(Number number) {
        return (offset + number.doubleValue()) * scale;
    }

    public Number addBias(Number number){
        return number.doubleValue()+bias;
    }

    public Number getValue() {
        return value;
    }

    /**
     * Unmasks a packed run of strings, each stored as its length followed by its characters.
     */
    private static int decode(String packed, int firstLength, int key, String[] target, int next) {
        int length = firstLength;
        int index = 0;
        while (true) {
            char[] chars = packed.substring(index, index + length).toCharArray();
            int position = 0;
            do {
                chars[position] ^= key ^ mask(position);
                position++;
            } while (position < chars.length);
            target[next++] = new String(chars).intern();
            index += length;
            if (index >= packed.length()) {
                return next;
            }
            length = packed.charAt(index);
            index++;
        }
    }

    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 76;
            case 1:
                return 16;
            case 2:
                return 104;
            case 3:
                return 76;
            case 4:
                return 77;
            case 5:
                return 68;
            default:
                return 42;
        }
    }

}
