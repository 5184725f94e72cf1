package unnamed;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.io.input.BoundedInputStream;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ImageEntry {
    private int width, height;
    private long offset;
    private int length;
    private long thumbOffset;
    private int thumbLength;
    ImageFormat format;
    final LoadContext2 context;
    final String label;
    private final String title;

    ImageEntry(LoadContext2 context, Node node) {
        this.context = context;
        NodeList children = node.getChildNodes();
        String title = "";
        int flag = LoadContext.primaryFlag();
        String label = "";

        // with the flag set the first child is read before the bounds check
        boolean skipCheck = flag != 0;
        for (int index = 0; skipCheck || index < children.getLength(); ++index) {
            skipCheck = false;
            Node child = children.item(index);
            String name = child.getNodeName();
            byte target = -1;
            switch (name.hashCode()) {
            case -238084094:
                if (name.equals(STRINGS[11])) {
                    target = 0;
                }
                break;
            case 3184265:
                if (name.equals(STRINGS[5])) {
                    target = 1;
                }
                break;
            case 3373707:
                if (name.equals(STRINGS[2])) {
                    target = 2;
                }
                break;
            }

            // with the flag set each matched handler also runs the ones after it
            switch (target) {
            case 0:
                this.parseNode(child);
                if (flag == 0) {
                    break;
                }
            case 1:
                title = child.getTextContent();
                if (flag == 0) {
                    break;
                }
            case 2:
                label = child.getTextContent();
            }
        }

        this.title = title;
        this.label = label;
    }

    public BufferedImage readImage() throws FileNotFoundException, IOException {
        try (SeekableStream stream = new SeekableStream(this.context.getSource(), this.context.settings.access)) {
            stream.seek(this.offset + 16L);
            BufferedImage image = ImageIO.read(new BoundedInputStream(stream, this.length));
            return image;
        }
    }

    public BufferedImage readThumbnail() throws FileNotFoundException, IOException {
        try (SeekableStream stream = new SeekableStream(this.context.getSource(), this.context.settings.access)) {
            stream.seek(this.thumbOffset + 16L);
            BufferedImage image = ImageIO.read(new BoundedInputStream(stream, this.thumbLength));
            return image;
        }
    }

    private void parseNode(Node node) {
        int flag = LoadContext.secondaryFlag();
        NodeList children = node.getChildNodes();

        // with the flag cleared the first child is read before the bounds check
        boolean skipCheck = flag == 0;
        for (int index = 0; skipCheck || index < children.getLength(); ++index) {
            skipCheck = false;
            if (children.item(index) instanceof Element element) {
                String name = element.getNodeName();
                byte target = -1;
                switch (name.hashCode()) {
                case -1450494677:
                    if (name.equals(STRINGS[12])) {
                        target = 0;
                    }
                    break;
                case 1846310498:
                    if (name.equals(STRINGS[20])) {
                        target = 1;
                    }
                    break;
                case 1772739027:
                    if (name.equals(STRINGS[0])) {
                        target = 2;
                    }
                    break;
                case -878379289:
                    if (name.equals(STRINGS[7])) {
                        target = 3;
                    }
                    break;
                }

                // with the flag cleared each matched handler also runs the ones after it
                switch (target) {
                case 0:
                    this.width = new ChannelField(element).getValue().intValue();
                    if (flag != 0) {
                        break;
                    }
                case 1:
                    this.height = new ChannelField(element).getValue().intValue();
                    if (flag != 0) {
                        break;
                    }
                case 2:
                    this.offset = LoadContext2.parseOffset(element.getAttribute(STRINGS[8]), node.getNodeName() + "" + STRINGS[16], true);
                    this.length = Integer.parseInt(element.getAttribute(STRINGS[1]));
                    this.format = ImageFormat.JPG;
                    if (flag != 0) {
                        break;
                    }
                case 3:
                    this.thumbOffset = LoadContext2.parseOffset(element.getAttribute(STRINGS[15]), node.getNodeName() + "" + STRINGS[14], true);
                    this.thumbLength = Integer.parseInt(element.getAttribute(STRINGS[19]));
                }
            }
        }
    }

    private static final String[] STRINGS;

    // unpacks the string table: length-prefixed segments in two parts, each with its own key
    static {
        String[] decoded = new String[21];
        int count = 0;
        String data = "_9\u001az?f\u001aR,\u0006Y,\u0011z\u0002c\u0004[(\u0012x\u0017F9\u0017x\u0004b\u0018T%-x\u0006y\u001eF,\u0011i\u0017\u007f\u0012Z'\u0019V0\u0013t\u0018o\u0009\\*\u001eq$n\u000bG,\u000cx\u0018\u007f\u001aA \u0010s\u0004R<\u0016y\u001dC \u000ch\u0017g)P/\u001ao\u0013e\u0018P\u001b\u001am\u0004n\u0008P'\u000b|\u0002b\u0014[\u0009\\$\u001ez\u0013F\u001aF\"\nS \u0013x9m\u001dF,\u000b\u0008E'\u0018T\u001bj\u001cP\u000bQ,\u000c~\u0004b\u000bA \u0010s\u0015E \u0011u\u0019g\u001eg,\u000fo\u0013x\u001e[=\u001ei\u001fd\u0015\n\\$\u001ez\u0013\\\u0012Q=\u0017\u000bF,\u0011n\u0019y6Z-\u001aq\n\u0015=\u0017h\u001bi\u0015T \u0013\nS \u0013x9m\u001dF,\u000b\u0006\u0015 \u0012|\u0011n\nE \u0007x\u001a\\\u0012Q=\u0017\u000bE \u0007x\u001aC\u001e\\.\u0017i";
        int dataLength = data.length();
        char segmentLength = '\t';
        int position = -1;
        int key = 103;
        boolean lastPart = false;

        while (true) {
            ++position;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 82;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 122;
                        break;
                    case 4:
                        mask = 17;
                        break;
                    case 5:
                        mask = 108;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                ++index;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "S&\u001bp\u0008i\u000bV.\u0014p\u0019I\u0014V$\u001dc";
            dataLength = data.length();
            segmentLength = '\u0006';
            position = -1;
            key = 109;
            lastPart = true;
        }

        STRINGS = decoded;
    }
}
