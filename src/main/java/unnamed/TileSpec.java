package unnamed;

import java.io.IOException;
import java.util.function.Consumer;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;
import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TileSpec
extends SpecBase {
    public final int dataIndex0;
    public final int dataIndex1;
    public final int dataIndex2;
    public final int defaultIndex0;
    public final int defaultIndex1;
    public final int defaultIndex2;
    public final int stepOffset;
    public final int stepCount;
    public final int stepLimit;
    public final boolean useAltIndices;
    public final boolean reversed;
    public final boolean clamped;
    public final boolean wrapX;
    public final boolean wrapY;
    public final int tileWidth;
    public final int tileHeight;
    public final int tileDepth;
    public final int tileFrames;
    public final int frameRate;
    public final int frameCount;
    private final String path;
    private final String name;
    public float scaleX;
    public float scaleY;
    private float scale;
    private int maxColumn;
    private int maxRow;
    Matrix3d transform;
    Vector3d offset;
    private Node node;
    private ChannelField sizeInfo;
    final LoadContext2 owner;
    private static final String[] STRINGS;

    // Decodes the packed string table: two blobs of length-prefixed chunks, each XOR-masked.
    static {
        String[] decoded = new String[37];
        int count = 0;
        String blob = ",h0\u0013\u0011s'.g\u0018\u000b!f0]\u001ao<\"h.=\u000b,f.\u0012\u0019n\u0007!m'\u001f\u000b!f0]\u001ao<\"h.>\u0009,f.\u0008\u0006B\":l\u000c;{#\u0009\u0007l/;`-\u0009Z\u0010&g6\u0002\u001as';p\u000f\u000e\u001ai#:d\u000b;{#\u0009\u0007l/;`-\u0009\u0010&g6\u0002\u001as';p\u000f\u0006\u000ci#:d\u00016\u0008=f5.\u001ad+7\u000f&g6\u0002\u001as';p\u000e\u000e\u0019i:<\u0008,f.\u0008\u0006R++\u00015\u000b!f0]\u001ao<\"h.?\u0004?f1\u0002\u00015";
        int blobLength = blob.length();
        int chunkLength = 10;
        int position = -1;
        int key = 94;
        boolean lastBlob = false;
        int[] masks = {17, 87, 28, 57, 42, 94, 16};
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "1j9&\u0019t+.p#\u000b*k*\u000e\u0000N-6k*\u0018\n d<\u001f\u001d\u007f+\"k\u0016\u0010*k:\u000e\u0016\u007f+7|\u0003\n\u0000e/6h\u0001;\u0001:\u00014\u000f*k:\u000e\u0016\u007f+7|\u0002\u0002\u0015e60\u000e0u&\u000e\ne!\"i\u001c\n\u0016k'\u0001;\u0010*k:\u000e\u0016\u007f+7|\u0003\u0002\u0016e/6h\u00081j:\n\u000ce--\u00043j=\u000e\n d<\u001f\u001d\u007f+\"k\u0017\u00100u&\u000e\ne!\"i\u000f\u0011\u0011a77m\u0009*k:\u000e\u0016\u007f+7|\u00120u&\u000e\ne!\"i\u000b\u0007\u001dz#7l!\u0005\n j\"\u0004\nK0&` \r j\"\u001e\u0015b\u000f\"}'\u0006\ra\u00091j:\n\u000ce--+";
            blobLength = blob.length();
            chunkLength = 10;
            position = -1;
            key = 82;
            lastBlob = true;
        }
        STRINGS = decoded;
    }

    public TileSpec(LoadContext2 owner, Element contentElement, Element dataElement, String path, String name) throws IOException {
        super(owner, contentElement);
        this.owner = owner;
        this.path = path;
        this.name = name;
        int dataIndex0 = 0;
        int dataIndex1 = 1;
        int dataIndex2 = 2;
        int tileWidth = 3;
        int tileHeight = 4;
        int tileDepth = 5;
        int tileFrames = 6;
        int frameRate = 7;
        int frameCount = 8;
        int defaultIndex0 = 9;
        int defaultIndex1 = 10;
        int defaultIndex2 = 11;
        int stepOffset = 12;
        int stepCount = 13;
        int stepLimit = 14;
        boolean useAltIndices = false;
        boolean reversed = false;
        boolean clamped = false;
        boolean wrapX = false;
        boolean wrapY = false;
        // Record the position of each recognised column name.
        for (int index = 0; index < this.columnNames.size(); index++) {
            String value = this.columnNames.get(index);
            switch (value.hashCode()) {
                case -1815290480: {
                    if (!value.equals(STRINGS[19])) break;
                    useAltIndices = true;
                    dataIndex0 = index;
                    break;
                }
                case -1815290479: {
                    if (!value.equals(STRINGS[30])) break;
                    dataIndex1 = index;
                    break;
                }
                case -1815290478: {
                    if (!value.equals(STRINGS[0])) break;
                    dataIndex2 = index;
                    break;
                }
                case -1121152945: {
                    if (!value.equals(STRINGS[31])) break;
                    defaultIndex1 = index;
                    break;
                }
                case -855241956: {
                    if (!value.equals(STRINGS[2])) break;
                    frameCount = index;
                    break;
                }
                case -628837842: {
                    if (!value.equals(STRINGS[12])) break;
                    wrapX = true;
                    tileHeight = index;
                    break;
                }
                case -194292568: {
                    if (!value.equals(STRINGS[14])) break;
                    clamped = true;
                    stepOffset = index;
                    break;
                }
                case -194292567: {
                    if (!value.equals(STRINGS[3])) break;
                    stepCount = index;
                    break;
                }
                case -194292566: {
                    if (!value.equals(STRINGS[1])) break;
                    stepLimit = index;
                    break;
                }
                case 23238424: {
                    if (!value.equals(STRINGS[10])) break;
                    frameRate = index;
                    break;
                }
                case 28568704: {
                    if (!value.equals(STRINGS[33])) break;
                    defaultIndex2 = index;
                    break;
                }
                case 499324979: {
                    if (!value.equals(STRINGS[32])) break;
                    tileWidth = index;
                    wrapY = true;
                    break;
                }
                case 997032160: {
                    if (!value.equals(STRINGS[25])) break;
                    reversed = true;
                    defaultIndex0 = index;
                    break;
                }
                case 1267455328: {
                    if (!value.equals(STRINGS[34])) break;
                    tileDepth = index;
                    break;
                }
                case 1980394077: {
                    if (!value.equals(STRINGS[4])) break;
                    tileFrames = index;
                    break;
                }
            }
        }
        this.dataIndex0 = dataIndex0;
        this.dataIndex1 = dataIndex1;
        this.dataIndex2 = dataIndex2;
        this.defaultIndex1 = defaultIndex1;
        this.defaultIndex2 = defaultIndex2;
        this.defaultIndex0 = defaultIndex0;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tileDepth = tileDepth;
        this.tileFrames = tileFrames;
        this.frameRate = frameRate;
        this.frameCount = frameCount;
        this.stepOffset = stepOffset;
        this.stepCount = stepCount;
        this.stepLimit = stepLimit;
        this.useAltIndices = useAltIndices;
        this.reversed = reversed;
        this.clamped = clamped;
        this.wrapX = wrapX;
        this.wrapY = wrapY;
        Element sizeMetaElement = (Element)dataElement.getElementsByTagName(STRINGS[11]).item(0);
        if (sizeMetaElement != null) {
            this.sizeInfo = new ChannelField((Element)sizeMetaElement.getElementsByTagName(STRINGS[8]).item(0));
            this.scaleX = this.sizeInfo.count;
            this.scaleY = this.sizeInfo.offset;
            this.scale = (float)this.sizeInfo.scale;
            this.scaleY *= this.scale;
            this.scaleX *= this.scale;
            if (this.scaleX == 0.0f) {
                this.scaleX = LoadContext2.parseFloat(sizeMetaElement.getElementsByTagName(STRINGS[20]).item(0).getTextContent(), new StringBuilder(String.valueOf(path)).append("").append(STRINGS[24]).append("").append(STRINGS[20]).toString(), false);
                this.scaleY = LoadContext2.parseFloat(sizeMetaElement.getElementsByTagName(STRINGS[27]).item(0).getTextContent(), new StringBuilder(String.valueOf(path)).append("").append(STRINGS[24]).append("").append(STRINGS[6]).toString(), false);
            }
        } else {
            this.scaleX = 255.0f;
            this.scaleY = 0.0f;
        }
        Element dimensionsElement = (Element)dataElement.getElementsByTagName(STRINGS[18]).item(0);
        if (dimensionsElement != null) {
            this.maxColumn = Integer.parseInt(dimensionsElement.getElementsByTagName(STRINGS[35]).item(0).getTextContent());
            this.maxRow = Integer.parseInt(dimensionsElement.getElementsByTagName(STRINGS[17]).item(0).getTextContent());
        } else {
            this.maxRow = -1;
            this.maxColumn = -1;
        }
        Element transformElement = null;
        Element offsetElement = null;
        Element transformGroup = (Element)dataElement.getElementsByTagName(STRINGS[15]).item(0);
        if (transformGroup != null) {
            transformElement = (Element)transformGroup.getElementsByTagName(STRINGS[28]).item(0);
            if (transformElement != null) {
                this.transform = LoadContext2.createTransform(
                        LoadContext2.parseFloat(transformElement.getElementsByTagName("w").item(0).getTextContent(), new StringBuilder(String.valueOf(path)).append("").append(STRINGS[29]).append("").append(STRINGS[36]).append(STRINGS[23]).toString(), false),
                        LoadContext2.parseFloat(transformElement.getElementsByTagName("x").item(0).getTextContent(), new StringBuilder(String.valueOf(path)).append("").append(STRINGS[29]).append("").append(STRINGS[36]).append(STRINGS[21]).toString(), false),
                        LoadContext2.parseFloat(transformElement.getElementsByTagName("y").item(0).getTextContent(), new StringBuilder(String.valueOf(path)).append("").append(STRINGS[29]).append("").append(STRINGS[36]).append(STRINGS[22]).toString(), false),
                        LoadContext2.parseFloat(transformElement.getElementsByTagName("z").item(0).getTextContent(), new StringBuilder(String.valueOf(path)).append("").append(STRINGS[29]).append("").append(STRINGS[36]).append(STRINGS[13]).toString(), false));
            }
            offsetElement = (Element)transformGroup.getElementsByTagName(STRINGS[7]).item(0);
            if (offsetElement != null) {
                double offX = LoadContext2.parseDouble(offsetElement.getElementsByTagName("x").item(0).getTextContent(), new StringBuilder(String.valueOf(path)).append("").append(STRINGS[29]).append("").append(STRINGS[5]).append(STRINGS[26]).toString(), false);
                double offY = LoadContext2.parseDouble(offsetElement.getElementsByTagName("y").item(0).getTextContent(), new StringBuilder(String.valueOf(path)).append("").append(STRINGS[29]).append("").append(STRINGS[5]).append(STRINGS[9]).toString(), false);
                double offZ = LoadContext2.parseDouble(offsetElement.getElementsByTagName("z").item(0).getTextContent(), new StringBuilder(String.valueOf(path)).append("").append(STRINGS[29]).append("").append(STRINGS[5]).append(STRINGS[16]).toString(), false);
                this.offset = new Vector3d(offX, offY, offZ);
            }
        }
        if (transformElement == null) {
            this.transform = new Matrix3d();
            this.transform.setIdentity();
        }
        if (offsetElement == null) {
            this.offset = new Vector3d(0.0d, 0.0d, 0.0d);
        }
    }

    public boolean fillIndices(int[] values) {
        if (this.useAltIndices) {
            values[0] = this.dataIndex0;
            values[1] = this.dataIndex1;
            values[2] = this.dataIndex2;
        } else {
            values[0] = this.defaultIndex0;
            values[1] = this.defaultIndex1;
            values[2] = this.defaultIndex2;
        }
        return this.useAltIndices;
    }

    public boolean hasBounds() {
        return this.maxColumn >= 0 && this.maxRow >= 0;
    }

    public int getColumns() {
        return this.maxColumn + 1;
    }

    public int getRows() {
        return this.maxRow + 1;
    }

    public Matrix3d getTransform() {
        return this.transform;
    }

    public Vector3d getOffset() {
        return this.offset;
    }

    public TileSequence createSource(Consumer<Double> progressCallback) {
        return this.createSource(progressCallback, LoadContext2.defaultTimeout);
    }

    public TileSequence createSource(Consumer<Double> progressCallback, int timeoutPerFrame) {
        if (progressCallback == null) {
            return this.createSource((Double v) -> {}, timeoutPerFrame);
        }
        int n = this.useAltIndices ? this.dataIndex0 : this.defaultIndex0;
        int n2 = this.useAltIndices ? this.dataIndex1 : this.defaultIndex1;
        int n3 = this.useAltIndices ? this.dataIndex2 : this.defaultIndex2;
        int n4 = this.tileHeight;
        int n5 = this.tileDepth;
        int n6 = this.tileFrames;
        int n7 = this.tileWidth;
        return new TileSequence(this, n, n2, n3, n4, n5, n6, n7, this.frameRate, this.frameCount, progressCallback, timeoutPerFrame, this.useAltIndices, this.wrapX, this.wrapY);
    }

    public String getPath() {
        return this.path;
    }

    public String getName() {
        return this.name;
    }

    public String getBaseFileName() {
        return FilenameUtils.getBaseName(this.owner.file.getName());
    }
}
