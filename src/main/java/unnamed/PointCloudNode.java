package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;

import org.apache.poi.util.NotImplemented;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Point4f;
import org.jogamp.vecmath.Vector4f;

public class PointCloudNode extends BranchGroup {
    private static final float DEFAULT_SIZE = 1.0f;
    private static final boolean DISABLED_FLAG = false;
    public int getLevel() {
        return level;
    }

    protected static final PointAttributes defaultPointAttributes;
    protected static final PointAttributes hoverPointAttributes;
    protected static final PointAttributes selectedPointAttributes;
    protected static final PointAttributes pointAttributes;

    protected static final double INVERSE_PI = 0.31830987334251404;
    private static final String nodeKey;
    private static final String dataKey;
    public static final String typeKey;
    @Deprecated
    @NotImplemented
    public static final String legacyKeyA;
    @Deprecated
    @NotImplemented
    public static final String legacyKeyB;
    public static final String styleKey;
    public static final String idKey;
    public static final String valueKey;
    private ShaderAppearance appearance;
    private int level;

    public void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
        factory.setAttribute(appearance, strings[28], Float.valueOf(enabled ? 1.0f : 0.0f));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public BoundingBox getData() {
        return data;
    }

    @Override
    public void detach() {
        super.detach();

        if (refreshTask != null) {
            refreshTask.cancel(false);
        }
    }

    private static ShaderAppearance createAppearance() {
        ShaderAppearance appearance = factory.createAppearance((Canvas3D)null);
        appearance.setPointAttributes(pointAttributes);
        return appearance;
    }

    private boolean enabled;
    private PropertyHandle widthProp;
    private Point4f hoverPoint;
    private PropertyHandle parametersProp;
    private PropertyHandle alphaProp;
    private PropertyHandle sizeProp;
    private PropertyHandle offsetProp;
    private PropertyHandle scaleProp;
    private PropertyHandle countProp;
    private PropertyHandle distanceProp;
    private BoundingBox data;
    private Shape3D shape;
    private ScheduledFuture<?> refreshTask = null;
    private static AppearanceFactory factory;
    private static final String[] strings;

    static {
        // Decodes the string table.
        String[] decoded = new String[29];
        int count = 0;
        String blob = "4\u0009m9Q4Mo7l1R%j-\u0008v<r>M$Is7U?]\u0008\u0003\n)\u0008u=N\u0001F(\u0009w\u000b)\u000ed0P8N)\u0013f<\u00164\u0009m9Q4Mo7l1R%j-\u0008v<r>M$\u001b4\u0009m9Q4Mo7l1R%j-\u0008v<r>M$Iw!L4\u00082\u0002o=_%L%\u00042\u000ey=\n1\u0006q9Q4]$\u0015p\u001b4\u0009m9Q4Mo7l1R%j-\u0008v<r>M$Ig9H0\u001b4\u0009m9Q4Mo7l1R%j-\u0008v<r>M$Im7X4\u0005\"\u0008v6H\u000c7\u000ef/x8Z5\u0006m;Y\u001e4\u0009m9Q4Mo7l1R%j-\u0008v<r>M$Io=[0J8&\u00056\u000eg,T\u00056\u000eg,T\u001c4\u0009m9Q4Mo7l1R%j-\u0008v<r>M$Ip,E=L\u001c4\u0009m9Q4Mo7l1R%j-\u0008v<r>M$Iu9P$L\u0006.\u0001e+Y%\u0007)\u0008u=N4M\u001e4\u0009m9Q4Mo7l1R%j-\u0008v<r>M$Io=[0J8%";
        int blobLength = blob.length();
        int chunkLength = 30;
        int pos = -1;
        int key = 101;
        boolean secondBlob = false;

        while (true) {
            ++pos;
            String chunk = blob.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;

            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 2;
                        break;
                    case 2:
                        mask = 102;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 89;
                        break;
                    case 5:
                        mask = 52;
                        break;
                    default:
                        mask = 76;
                }

                chars[index] = (char)(chars[index] ^ (key ^ mask));
                ++index;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();

            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }

            if (secondBlob) {
                break;
            }

            blob = ">\u0007e9G=J!\u001dhyC1O \u001c\"$G'J+\n>\u0007e9G=J!\u001dh\n-\u0007`8A\rE/\u0004i\u0006\"\u0007o<V:\u0005/\u0004|?R\n/\u0004|?R\rE/\u0004i\u0009=\u0001v2`=G\"\r\u0005=\u000bm;V\u0007+\u0006m5_;B";
            blobLength = blob.length();
            chunkLength = 22;
            pos = -1;
            key = 106;
            secondBlob = true;
        }

        strings = decoded;
        idKey = strings[0];
        typeKey = strings[4];
        legacyKeyA = strings[12];
        legacyKeyB = strings[19];
        nodeKey = strings[9];
        styleKey = strings[15];
        dataKey = strings[8];
        valueKey = strings[16];
        defaultPointAttributes = new PointAttributes(DEFAULT_SIZE, DISABLED_FLAG);
        hoverPointAttributes = new PointAttributes(DEFAULT_SIZE, DISABLED_FLAG);
        selectedPointAttributes = new PointAttributes(DEFAULT_SIZE, DISABLED_FLAG);
        pointAttributes = new PointAttributes(DEFAULT_SIZE, DISABLED_FLAG);
        pointAttributes.setCapability(1);
        pointAttributes.setCapability(3);
        Scene.register((Consumer<Scene>)PointCloudNode::applyTo, new NamedKey(strings[20]));
        factory = AppearanceFactory.create(strings[21]);
    }

    public PointCloudNode() {
        Setup.getFlags();
        this.appearance = createAppearance();
        level = 0;
        data = null;
        this.setPickable(false);
        this.setCapability(17);
        this.setUserData(strings[3]);
        this.widthProp = factory.createAttribute(this.appearance, strings[14], Float.class);
        this.parametersProp = factory.createAttribute(this.appearance, strings[7], Vector4f.class);
        this.alphaProp = factory.createAttribute(this.appearance, strings[24], Float.class);
        this.sizeProp = factory.createAttribute(this.appearance, strings[6], Float.class);
        this.offsetProp = factory.createAttribute(this.appearance, strings[17], Float.class);
        this.scaleProp = factory.createAttribute(this.appearance, strings[27], Float.class);
        this.countProp = factory.createAttribute(this.appearance, strings[10], Integer.class);
        this.distanceProp = factory.createAttribute(this.appearance, strings[11], Float.class);
        factory.setAttribute(this.appearance, strings[26], Float.valueOf(DEFAULT_SIZE));
        factory.setAttribute(this.appearance, strings[25], Float.valueOf(DEFAULT_SIZE));
        factory.setAttribute(this.appearance, strings[22], Float.valueOf(DEFAULT_SIZE));
        this.shape = new Shape3D();
        this.shape.setCapability(13);
        this.shape.setCapability(15);
        this.shape.setAppearance(this.appearance);
        this.addChild(this.shape);
        if (Session.current() != null) {
            Setup.setFlags(new String[3]);
        }
    }

    public boolean updateHover(Point3f point) {
        boolean flag = isHigher(point, hoverPoint);
        if (point == null || flag) {
            Point4f point2 = point == null ? new Point4f() : new Point4f(point.x, point.y, point.z, 0.0f);
            boolean none = point == null;
            float value2 = none ? 0.0f : 1.0f;
            factory.setAttribute(appearance, strings[18], Float.valueOf(value2));
            factory.setAttribute(appearance, strings[1], point2);
        }

        return flag;
    }

    private static boolean isHigher(Point3f point, Point4f hoverPoint) {
        boolean lr = false;
        lr |= point != null && (hoverPoint == null || point.getY() > hoverPoint.getY());
        return lr;
    }

    public PointCloudNode(ShapeData shapeData, boolean initialEnabled) {
        this();
        this.enabled = initialEnabled;
        data = new BoundingBox();
        if (shapeData != null)
            data.expand(shapeData.bounds);

        applyGeometry(shapeData);
        setLocked(false);
    }

    public void applyGeometry(ShapeData shapeData) {
        String typeKey = shapeData != null ? shapeData.getKey() : null;
        level = shapeData != null ? shapeData.level : 0;

        shape.setAppearance(appearance);

        Geometry geom = shapeData != null ? (shapeData.geometry) : null;

        if (geom != null) {
            if (shape.getGeometry() != geom) {
                shape.setGeometry(geom);
            }

            shape.setUserData(typeKey);
        }
    }

    public PointCloudNode(List<DockItem> dockItems, BaseDirectory baseDirectories) {
        this();
        data = new BoundingBox();

        if (dockItems != null && !dockItems.isEmpty()) {
            data.expandAll(dockItems);
            loadItems(dockItems, baseDirectories);
        }
    }

    private void loadItems(List<DockItem> dockItems, BaseDirectory baseDirectories) {
        if (ObjectUtils.isEmpty(dockItems)) return;
        ShapeData shapeData = new ShapeData(dockItems.stream(), dockItems.size(), Defaults.DEFAULT_MODE, false, false, 10);

        if (shapeData.isValid()) {
            applyGeometry(shapeData);
        }
    }

    public void setShapeAppearance(Appearance appearance) {
        if (shape != null) {
            shape.setAppearance(appearance);
        }
    }

    public static void applyTo(Scene scene) {
        boolean lr = pointAttributes.getPointAntialiasingEnable();
        setPointStyle(scene.getPointSize(), lr);
    }

    public static void setPointStyle(float pointSize, boolean pointAntialiasing) {
        setPointSize(pointSize);
        setPointAntialiasing(pointAntialiasing);
    }

    public static void setPointSize(float pointSize) {
        pointAttributes.setPointSize(pointSize);
    }

    public static void setPointAntialiasing(boolean pointAntialiased) {
        pointAttributes.setPointAntialiasingEnable(pointAntialiased);
    }

    public void handleEvent(float size, boolean flag, double distance, Point3f point, Settings2 settings) {
    }

    public static boolean isPointAntialiasing() {
        return pointAttributes.getPointAntialiasingEnable();
    }

    public static PointAttributes getPointAttributes() {
        return pointAttributes;
    }

    public void updateParameters(Vector4f parameters, float size, float alpha, float offset, float scale, int count) {
        parametersProp.setValue(parameters);
        sizeProp.setValue(size);
        alphaProp.setValue(alpha);
        offsetProp.setValue(offset);
        scaleProp.setValue(scale);
        countProp.setValue(count);
    }

    public void setDistance(double distance) {
        distanceProp.setValue((float)distance);
    }

    public void setThickness(float thickness) {
        if (widthProp == null) {
            widthProp = factory.createAttribute(appearance, strings[13], Float.class);
        }

        widthProp.setValue(thickness);
    }

    public void setHighlighted(boolean highlighted) {
        factory.setAttribute(appearance, strings[2], (float)(highlighted ? 1 : 0));
    }

    public void reset() {
        factory.clearAttributes(appearance);
    }

    public void setSelected(boolean selected) {
        factory.setAttribute(appearance, strings[5], (float)(selected ? 1 : 0));
    }

    public void setLocked(boolean locked) {
        factory.setAttribute(appearance, strings[23], locked);
    }
}
