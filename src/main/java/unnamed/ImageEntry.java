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
    final LoadContext context;
    final String label;
    private final String title;

    ImageEntry(LoadContext context, Node node) {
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
                    this.offset = LoadContext.parseOffset(element.getAttribute(STRINGS[8]), node.getNodeName() + "" + STRINGS[16], true);
                    this.length = Integer.parseInt(element.getAttribute(STRINGS[1]));
                    this.format = ImageFormat.JPG;
                    if (flag != 0) {
                        break;
                    }
                case 3:
                    this.thumbOffset = LoadContext.parseOffset(element.getAttribute(STRINGS[15]), node.getNodeName() + "" + STRINGS[14], true);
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
        String data = "";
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
            data = "";
            dataLength = data.length();
            segmentLength = '\u0006';
            position = -1;
            key = 109;
            lastPart = true;
        }

        STRINGS = decoded;
    }
}
