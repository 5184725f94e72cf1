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
    private Config3.Point4 hoverPoint;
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
        String blob = "";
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

            blob = "";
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
        this.parametersProp = factory.createAttribute(this.appearance, strings[7], Config3.Parameters.class);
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
        if (Session.getInstance() != null) {
            Setup.setFlags(new String[3]);
        }
    }

    public boolean updateHover(Config3.Point3 point) {
        boolean flag = isHigher(point, hoverPoint);
        if (point == null || flag) {
            Config3.Point4 point2 = point == null ? new Config3.Point4() : new Config3.Point4(point.x, point.y, point.z, 0.0f);
            boolean none = point == null;
            float value2 = none ? 0.0f : 1.0f;
            factory.setAttribute(appearance, strings[18], Float.valueOf(value2));
            factory.setAttribute(appearance, strings[1], point2);
        }

        return flag;
    }

    private static boolean isHigher(Config3.Point3 point, Config3.Point4 hoverPoint) {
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

    public void handleEvent(float size, boolean flag, double distance, Config3.Point3 point, Settings2 settings) {
    }

    public static boolean isPointAntialiasing() {
        return pointAttributes.getPointAntialiasingEnable();
    }

    public static PointAttributes getPointAttributes() {
        return pointAttributes;
    }

    public void updateParameters(Config3.Parameters parameters, float size, float alpha, float offset, float scale, int count) {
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
