package unnamed;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.ObjectUtils;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;
import org.jogamp.vecmath.Point3f;

import annotations.UiText;

import app.cache.ImageRequest;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * 圆形或矩形形状，顶点可由扫描图像拟合。
 */
public class PolygonShape extends Host {
    /** 形状类型ID */
    public static final int TYPE_ID = 3504;

    /** 尺寸比例系数 */
    private static final float ARC_RATIO = 0.15f;

    /** 圆形边数（分段数） */
    public static final int SEGMENTS = 32;

    private static final String typeName;
    private static final Map<String, String> removedKeys;
    private static final Map<String, String> renamedKeys;

    /** 形状类型常量 */
    public static final String TYPE_NONE;
    public static final String TYPE_CIRCLE;

    /** 解码后的字符串表 */
    private static final String[] STRINGS;

    static {
        String[] table = new String[144];
        int count = unpack("", 18, 69, table, 0);
        unpack("", 3, 43, table, count);
        STRINGS = table;
        TYPE_CIRCLE = STRINGS[1];
        TYPE_NONE = STRINGS[127];
        typeName = STRINGS[53];

        removedKeys = new HashMap<>();
        removedKeys.put(STRINGS[39], STRINGS[20]);
        removedKeys.put(STRINGS[137], STRINGS[69]);
        removedKeys.put(STRINGS[134], STRINGS[38]);
        removedKeys.put(STRINGS[75], STRINGS[129]);
        removedKeys.put(STRINGS[116], STRINGS[71]);
        removedKeys.put(STRINGS[54], STRINGS[112]);
        removedKeys.put(STRINGS[6], STRINGS[44]);
        removedKeys.put(STRINGS[76], STRINGS[79]);
        removedKeys.put(STRINGS[62], STRINGS[16]);
        removedKeys.put(STRINGS[9], STRINGS[98]);

        renamedKeys = new HashMap<>();
        renamedKeys.put(STRINGS[2], STRINGS[37]);
        renamedKeys.put(STRINGS[88], STRINGS[96]);
        renamedKeys.put(STRINGS[58], STRINGS[128]);
        renamedKeys.put(STRINGS[26], STRINGS[135]);
        renamedKeys.put(STRINGS[34], STRINGS[142]);
        renamedKeys.put(STRINGS[131], STRINGS[90]);
        renamedKeys.put(STRINGS[86], STRINGS[49]);
        renamedKeys.put(STRINGS[23], STRINGS[7]);
        renamedKeys.put(STRINGS[136], STRINGS[138]);
        renamedKeys.put(STRINGS[35], STRINGS[143]);
    }

    /**
     * 解码一段打包的字符串并依次写入表中。
     * 每段前一个字符为该段长度（首段长度由参数给出）。
     *
     * @return 表中下一个空位
     */
    private static int unpack(String packed, int firstLength, int key, String[] table, int next) {
        int length = packed.length();
        int segmentLength = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 97;
                        break;
                    case 1:
                        mask = 120;
                        break;
                    case 2:
                        mask = 37;
                        break;
                    case 3:
                        mask = 92;
                        break;
                    case 4:
                        mask = 1;
                        break;
                    case 5:
                        mask = 85;
                        break;
                    default:
                        mask = 33;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            table[next++] = new String(chars).intern();
            pos += segmentLength;
            if (pos >= length) {
                return next;
            }
            segmentLength = packed.charAt(pos);
        }
    }

    /** 形状顶点列表 */
    private List<Point3f> vertices = new ArrayList<>();

    /** 显示顶点列表 */
    private List<Point3f> displayVertices = new ArrayList<>();

    /** 形状表面对象 */
    private Surface surface;

    /** U方向长度 */
    private double lengthU;

    /** V方向长度 */
    private double lengthV;

    /** 侧面框体 */
    private Item2 sideShape = null;

    private String label = null;

    /**
     * 获取顶点
     */
    @Override
    public List<Point3f> getVertices() {
        return vertices;
    }

    /**
     * 获取显示顶点
     */
    @Override
    public List<Point3f> getDisplayVertices() {
        return displayVertices;
    }

    /** 构造函数 */
    public PolygonShape() {
    }

    public PolygonShape(Project project, ExportContext context) {
        super(project, context);
    }

    @Override
    public void init(Project project, ExportContext context) {
        super.init(project, context);
    }

    /**
     * 重建侧面框体、顶点和表面。
     *
     * @param d - 图像来源
     */
    @Override
    public void rebuild(ImageSource d) {
        super.rebuild(d);
        if (attributes == null)
            return;

        sideShape = null;
        Point3d center = frame.toWorld(0, 0, -depth);
        Point3d top = frame.toWorld(0, 0, 0);
        String surfaceType = getAttribute(STRINGS[121]);
        if (surfaceType.equals(STRINGS[8])) {
            sideShape = new BoxShape(null, getCoordinateSpace());
            ((BoxShape) sideShape).setBox(frame, -sizeX / 2, -sizeY / 2, -depth, sizeX / 2, sizeY / 2, 0);
            ((BoxShape) sideShape).setFaces(new boolean[]{
                    false, true, true, true, true, false});
            sideShape.markChanged(true);
            vertices = frame.rectangle(0, 0, 0, sizeX, sizeY);
            surface = new PlaneSurface(vertices.get(0), vertices.get(1), vertices.get(2));
        } else {
            sideShape = new CylinderShape(null, getCoordinateSpace());
            ((CylinderShape) sideShape).setAxis(center, top, 0.5 * sizeX);
            ((CylinderShape) sideShape).setCaps(new boolean[2]);
            sideShape.recalcDimensions();
            sideShape.markChanged(true);
            vertices = Arrays.asList(CircleBuilder.points(frame, 0.5 * sizeX, SEGMENTS));
            surface = new PolygonSurface(vertices, false);
        }
        if (sideShape != null) {
            sideShape.setStyleName(STRINGS[56], false);
            sideShape.setColor(Color.YELLOW, false, false);
            sideShape.setLineStyle(STRINGS[67]);
        }
        String textAttr = (String) attributes.getValue(STRINGS[36]);
        if (getName() == null || getName().isEmpty())
            setName(textAttr, false);
        this.label = textAttr;
    }

    /**
     * 构建信息字典，包含形状信息及与配对形状之间的偏移
     *
     * @return Settings2 - 图形信息字典
     */
    @Override
    public Settings2 buildInfo() {
        Settings2 info = new Settings2();
        addShapeInfo(info, -1, getTypeName(), frame, sizeX, sizeY, fittedFrame, getCoordinateSpace());

        Host partner = Options.findPartner(this);
        FrameSet partnerFrame = (partner != null ? partner.frameAt(1) : null);

        if (partnerFrame != null && fittedFrame != null) {
            Point3d from = (isFlipped() ? fittedFrame.getPosition() : partnerFrame.getPosition());
            Point3d to = (isFlipped() ? partnerFrame.getPosition() : fittedFrame.getPosition());
            FrameSet baseFrame = (isFlipped() ? frame : partner.frame);
            Vector3d delta = GeometryUtil.vectorBetween(from, to);

            Vector3d localDelta = baseFrame.toLocalVector(delta.x, delta.y, delta.z);
            double dx = Math.abs(localDelta.x);
            double dy = Math.abs(localDelta.y);

            info.putEntry(LookupKey.create(
                            STRINGS[72], -1, -1, false, false, false, false, false),
                    dx);
            info.putEntry(LookupKey.create(
                            STRINGS[57], -1, -1, false, false, false, false, false),
                    dy);
        }
        return info;
    }

    @Override
    public double getClearance() {
        if (fittedFrame == null || frame == null)
            return 0;
        Host partner = Options.findPartner(this);
        if (partner == null)
            return 0;
        FrameSet partnerFrame = partner != null ? partner.frameAt(1) : null;
        if (partnerFrame == null)
            return 0;
        Point3d from = isFlipped() ? fittedFrame.getPosition() : partnerFrame.getPosition();
        Point3d to = isFlipped() ? partnerFrame.getPosition() : fittedFrame.getPosition();
        FrameSet baseFrame = isFlipped() ? frame : partner.frame;
        Vector3d delta = GeometryUtil.vectorBetween(from, to);
        Vector3d localDelta = baseFrame.toLocalVector(delta.x, delta.y, delta.z);
        double dz = Math.abs(localDelta.z);
        return Math.min(Options.clearanceFactor * dz, Options.maxClearance);
    }

    @Override
    public boolean canSelect(DimensionDrawer drawer, Appearance3 appearance) {
        if (isLocked())
            return false;
        return true;
    }

    @Override
    public boolean applyDrag(DimensionDrawer drawer, Appearance3 appearance, ItemMarker marker, int sx, int sy, Point3d w, boolean saveUndo,
                             ImageEntry entry) {
        boolean changed = false;
        ViewInfo view = new ViewInfo(appearance);
        int mode = view.mode;
        FrameSet hv = view.isThreeD() ? view.frameFor(this) : fittedFrame;
        ProjectionBounds bounds = new ProjectionBounds(appearance,
                new Point2d(sx, sy),
                new Point2d(marker.x, marker.y),
                getCoordinateSpace());
        Point3d from = bounds.getStart();
        Point3d to = bounds.getEnd();
        String shapeType = getAttribute(STRINGS[22]);
        if (mode == 2) {
            // 此视图模式下只有矩形可拖动
            if (shapeType.equals(STRINGS[1])) {
                changed = dragCorner(drawer, hv, from, to, false);
            }
        } else {
            if (shapeType.equals(STRINGS[1])) {
                changed = dragCorner(drawer, hv, from, to,
                        drawer.settings != null && drawer.settings.proportional);
            } else {
                changed = dragFrame(drawer, hv, from, to);
            }
        }
        if (changed) {
            fireChanged();
            invalidate();
            recalcDimensions();
        }
        return changed;
    }

    @Override
    public GeometryMode[] getHandles(Appearance3 appearance) {
        return HandleSets.STANDARD;
    }

    @Override
    public void recalcDimensions() {
        super.recalcDimensions();
        fittedFrame = null;
        displayVertices = null;
        if (controlPoints == null || !fitted) {
            return;
        }

        Vector3d normal = PlaneFit.normal(controlPoints);
        Point3f x = null;
        Vector3d e1 = null;
        Vector3d e2 = null;

        if (getAttribute(STRINGS[22]).equals(STRINGS[1])) {
            if (controlPoints.size() != 4)
                return;
            lengthU = GeometryUtil.distance(controlPoints.get(0), controlPoints.get(1));
            lengthV = GeometryUtil.distance(controlPoints.get(1), controlPoints.get(2));
            x = GeometryUtil.midpoint(controlPoints.get(0), controlPoints.get(2));

            Vector3f f1 = GeometryUtil.direction(controlPoints.get(0), controlPoints.get(1));
            Vector3f f2 = GeometryUtil.direction(controlPoints.get(1), controlPoints.get(2));
            e1 = GeometryUtil.perpendicular(f1, normal, false);
            e1.normalize();
            e2 = GeometryUtil.perpendicular(f2, normal, false);
            e2.normalize();
        } else {
            if (controlPoints.size() <= 2)
                return;
            x = new Point3f(MathUtil.circumcenter(controlPoints.get(0), controlPoints.get(1), controlPoints.get(2)));
            lengthU = 2.0f * GeometryUtil.distance(x, controlPoints.get(0));
            lengthV = lengthU;
            e1 = GeometryUtil.perpendicular(frame.getAxisX(), normal, false);
            e1.normalize();
            e2 = GeometryUtil.perpendicular(frame.getAxisY(), normal, false);
            e2.normalize();
        }
        fittedFrame = new FrameSet();
        fittedFrame.setOrigin((Tuple3f) x);
        fittedFrame.setAxes(e1, e2, false, false);

        if (getAttribute(STRINGS[22]).equals(STRINGS[1])) {
            displayVertices = controlPoints;
        } else {
            displayVertices = Arrays.asList(CircleBuilder.points(fittedFrame, getLengthU() / 2, PolygonShape.SEGMENTS));
        }
        pickRadius = PolygonShape.ARC_RATIO * (float) Math.max(lengthU, lengthV);
        updateBounds();
    }

    @Override
    public Item2 getFrame() {
        return sideShape;
    }

    @Override
    public void addToScene(BranchGroup group, Appearance3 appearance, RenderFlags flags) {
        int drawLevel = getDrawLevel(true);
        String tag = getRenderTag(appearance.getViewName());

        if (new ViewInfo(appearance).isThreeD()) {
            addOutline(group,
                    this.getDisplayVertices(),
                    this.getVertices(),
                    frame,
                    appearance,
                    Options.showFrames,
                    false,
                    false,
                    true,
                    getOutlineStyle(),
                    "", true,
                    isSelected(), getHighlight(), drawLevel,
                    getColorIndex(), -1);
            addDecorations(group, appearance);
            return;
        }

        String paintType = (drawLevel == 1
                ? STRINGS[25]
                : (drawLevel == 0
                ? STRINGS[108]
                : STRINGS[80]));
        Color paintColor = AppearanceCache.toColor(
                Appearance3.styleFor(TransformMode.UNSELECTED,
                        paintType,
                        null,
                        appearance));

        if (Options.showFrames && sideShape != null) {
            SceneNode node = sideShape.buildNode(appearance, this).node;
            if (node != null) {
                group.addChild(node);
            }
            LineDrawer.addPolyline(group, getVertices(), paintColor,
                    STRINGS[41], true,
                    false, 0, false, appearance, isSelected(), getHighlight(), tag);

            double length = 0.3 * Math.min(getExtentX(), getExtentY());
            addAxes(group,
                    appearance,
                    frame,
                    length,
                    1,
                    STRINGS[66],
                    getColorIndex(),
                    isSelected(), getHighlight(), tag);
        }

        if (fitted && getDisplayVertices() != null
                && getDisplayVertices().size() >= 3) {
            LineDrawer.addPolyline(group,
                    getDisplayVertices(),
                    paintColor,
                    paintType,
                    true,
                    false,
                    0, false,
                    appearance, isSelected(), getHighlight(), tag);
        }

        addDecorations(group, appearance);
    }

    /**
     * 在覆盖层绘制控制点标记。
     *
     * @param appearance - 外观令牌
     * @param g - 图形上下文
     */
    @Override
    public void paintOverlay(Appearance3 appearance, Graphics2D g) {
        Color c = Appearance3.colorFor(TransformMode.SELECTED_VERTEX, "", getColorIndex(), null, appearance);
        List<Point3d> vertices = toWorldPoints(controlPoints);
        if (!ObjectUtils.isEmpty((Collection<?>) vertices)
                && frame != null && getPointCount() > 1) {
            if (new ViewInfo(appearance).isThreeD() || isSelected()) {
                for (int i = 0; i < vertices.size(); ++i) {
                    int size = (i != getActiveIndex() ? 6 : 12);
                    Composite comp = (i != getActiveIndex() ? AppearanceCache.normalComposite : AppearanceCache.activeComposite);
                    Utils.drawMarker(vertices.get(i), size, appearance, g, getColorIndex(), c, true, true, comp, false);
                }
            }
            paintBase(appearance, g);
            return;
        }
        paintBase(appearance, g);
    }

    @Override
    public List<String> getTitles() {
        return super.getTitles();
    }

    @Override
    public void onLoaded(List<String> titles, Context5 context) {
        super.onLoaded(titles, context);
        rebuild(null);
        recalcDimensions();
        refreshView();
    }

    @Override
    public int getTypeId() {
        return PolygonShape.TYPE_ID;
    }

    @Override
    public double distanceTo(double x, double y, double z) {
        FrameSet hv = (fitted ? fittedFrame : frame);
        double dist = Double.POSITIVE_INFINITY;

        if (getAttribute(STRINGS[22]).equals(STRINGS[1])) {
            Surface activeSurface = (fitted && fittedSurface != null ? fittedSurface : surface);
            if (activeSurface != null && activeSurface.isValid()) {
                dist = activeSurface.distance(x, y, z);
            }
        } else {
            dist = Math.abs(MathUtil.circleDistance(hv.localX(x, y, z),
                    hv.localY(x, y, z),
                    0, 0, getLengthU() / 2));
        }

        if (sideShape != null) {
            double distSide = sideShape.distanceTo(x, y, z);
            if (Math.abs(distSide) < Math.abs(dist)) {
                dist = distSide;
            }
        }
        return dist;
    }

    @Override
    public Extent3 buildSnapshot() {
        Extent3 bt = new Extent3();
        if (sideShape != null) {
            bt.include(sideShape.buildSnapshot());
        }
        if (!ObjectUtils.isEmpty((Collection<?>) getDisplayVertices())) {
            bt.include(BoundsUtil.fromPoints(getDisplayVertices()));
        }
        return bt;
    }

    @Override
    public List<Point3d> getHandlePoints(Point3d w) {
        return null;
    }

    /**
     * @return 图形名称
     */
    @Override
    public String getName() {
        return (ObjectUtils.isEmpty((Collection<?>) names)
                ? (label != null ? label : "")
                : names.get(0));
    }

    @Override
    public int getDepthLevel() {
        int level = getLevel(LookupKey.of(STRINGS[89]));
        if (level != 1)
            return level;
        level = getLevel(LookupKey.of(STRINGS[110]));
        if (level != 1)
            return level;
        level = getLevel(LookupKey.of(STRINGS[60]));
        if (level != 1)
            return level;

        level = getLevel(LookupKey.of(STRINGS[30]));
        if (level != 1)
            return level;

        level = getLevel(LookupKey.of(STRINGS[5]));
        if (level != 1)
            return level;
        level = getLevel(LookupKey.of(STRINGS[140]));
        if (level != 1)
            return level;

        level = getLevel(LookupKey.of(STRINGS[45]));
        if (level != 1)
            return level;
        return 1;
    }

    @Override
    public String getSummary() {
        return super.getSummary();
    }

    @Override
    @Deprecated
    public String getKind() {
        String type = getAttribute(STRINGS[132]);
        if (type != null && STRINGS[18].equalsIgnoreCase(type))
            return STRINGS[0];

        type = getAttribute(STRINGS[22]);
        if (TYPE_NONE.equalsIgnoreCase(type))
            return TYPE_NONE;
        if (TYPE_CIRCLE.equalsIgnoreCase(type))
            return TYPE_CIRCLE;

        return getTypeName();
    }

    @Override
    public Date getStartDate() {
        if (hasScan() && isFlipped())
            return new Date();
        return null;
    }

    @Override
    public Date getEndDate() {
        if (hasScan() && !isFlipped())
            return new Date();
        return null;
    }

    public boolean isFlipped() {
        return getCode().endsWith(STRINGS[3]);
    }

    @Override
    protected LookupKey remapKey(LookupKey key) {
        if (key == null) {
            return null;
        }
        boolean isFlip = isFlipped();
        String mappedAttr = (String) renamedKeys.get(key.name);
        LookupKey mappedKey = key;
        if (mappedAttr != null) {
            mappedKey = (isFlip) ? null
                    : new LookupKey(key.path.replace(key.name, mappedAttr));
        } else {
            if (removedKeys.containsKey(key.name)) {
                mappedKey = (isFlip) ? key : null;
            }
        }
        if (mappedKey == null) {
            return null;
        }
        return mappedKey;
    }

    @Override
    public String getCombinedLabel() {
        Host partner = Options.findPartner(this);
        return joinText(getLabelText(),
                (partner != null ? partner.getLabelText() : null),
                isFlipped(),
                STRINGS[106]);
    }

    @Override
    public String getCombinedComment() {
        Host partner = Options.findPartner(this);
        String textA = null;
        String textB = null;
        if (isFlipped()) {
            textA = getComment();
            textB = (partner != null ? partner.getComment() : null);
        } else {
            textA = (partner != null ? partner.getComment() : null);
            textB = getComment();
        }

        if (textA == null && textB == null)
            return null;
        else if ("".equals(textA) && "".equals(textB))
            return "";
        String result = (!StringUtils.isBlank(textA) ? textA : "");
        if (!StringUtils.isBlank(textB)) {
            result = (!StringUtils.isBlank(result)
                    ? result + "\n" + textB : textB);
        }
        return result;
    }

    @Override
    public String getCombinedRemark() {
        Host partner = Options.findPartner(this);
        return joinText(getRemark(),
                (partner != null ? partner.getRemark() : null),
                isFlipped(),
                "");
    }

    private static String joinText(String textA, String textB, boolean isFlipped, String sep) {
        String text1 = null, text2 = null;
        if (isFlipped) {
            text1 = textA;
            text2 = textB;
        } else {
            text1 = textB;
            text2 = textA;
        }
        if (text1 == null && text2 == null)
            return null;
        else if ("".equals(text1) && "".equals(text2))
            return "";
        if (StringUtils.isBlank(text1))
            text1 = "";
        if (StringUtils.isBlank(text2))
            text2 = "";
        return text1 + sep + text2;
    }

    @Override
    @UiText
    public String getHelpKey() {
        return STRINGS[122];
    }

    @Override
    @UiText
    public String getToolTip() {
        String kind = getKind();
        if (kind.equals(STRINGS[4]))
            return Messages.get(STRINGS[130], new Object[0]);
        if (kind.equals(STRINGS[21]))
            return Messages.get(STRINGS[51], new Object[0]);
        if (kind.equals(TYPE_CIRCLE))
            return Messages.get(STRINGS[33], new Object[0]);
        return Messages.get(STRINGS[43], new Object[0]);
    }

    @Override
    public Settings2 fillProperties(String id, Settings2 source) {
        if (frame == null)
            return null;

        Settings2 info = super.fillProperties(id, source);
        ExportSettings exportSettings = (ExportSettings) info.get(STRINGS[73]);
        exportSettings.active = true;
        Path modelDirPath = Paths.get(
                MenuContext.getInstance().getDataDirectory(),
                Long.toString(getId()));
        exportSettings.sourceDir = modelDirPath;
        exportSettings.fileName = STRINGS[99];
        exportSettings.targetDir = modelDirPath;
        FrameSet hvClone = new FrameSet(frame);
        hvClone.moveTo((Tuple3d) frame.toWorld(0, 0, -0.5 * depth));
        exportSettings.setFrame(hvClone);
        exportSettings.setFrameIn(hvClone, getCoordinateSpace());
        exportSettings.setNearDepth(Options.nearDepth);
        exportSettings.setFarDepth(Options.farDepth);
        exportSettings.setDepthStep(Options.depthStep);
        exportSettings.setDepthScale(Options.depthScale);
        exportSettings.includeSurface = true;
        exportSettings.includeColors = (isExportEnabled() ? Options.exportColors : false);
        exportSettings.includeNormals = Options.exportNormals;
        exportSettings.includeTexture = Options.exportTexture;
        exportSettings.includeMesh = Options.exportMesh;
        exportSettings.formatVersion = 2;
        return info;
    }

    /**
     * 按当前尺寸生成初始控制点，并尝试根据扫描图像拟合。
     *
     * @return 是否生成了控制点
     */
    @Override
    public boolean createShape() {
        if (frame == null)
            return false;
        FrameSet hv = getScanFrame();
        if (hv == null)
            return false;

        if (getAttribute(STRINGS[22]).equals(STRINGS[1])) {
            controlPoints = hv.rectangle(0, 0, 0, sizeX, sizeY);
        } else {
            double radius = 0.5 * sizeX;
            controlPoints = new ArrayList<Point3f>();
            double ang = 0;
            controlPoints.add(new Point3f(hv.toWorld(radius * Math.cos(ang),
                    radius * Math.sin(ang), 0)));
            ang = Math.PI * 2 / 3;
            controlPoints.add(new Point3f(hv.toWorld(radius * Math.cos(ang),
                    radius * Math.sin(ang), 0)));
            ang = Math.PI * 4 / 3;
            controlPoints.add(new Point3f(hv.toWorld(radius * Math.cos(ang),
                    radius * Math.sin(ang), 0)));
        }
        fitted = true;
        recalcDimensions();
        createFromImage();
        recalcDimensions();
        status = fittedStatus;
        fitted = true;
        markChanged(true);
        return true;
    }

    /**
     * 根据扫描图像拟合平面，并将控制点投影到该平面上。
     *
     * @return 是否拟合成功
     */
    @Override
    public boolean createFromImage() {
        if (!hasScan())
            return false;
        if (fittedFrame == null)
            return false;
        ScanInfo scanInfo = getScanInfo();
        if (scanInfo == null)
            return false;
        FrameSet hv = getScanFrame();
        ImageRequest m = getScan(0);
        BufferedImage im = (m == null ? null : m.getImage());
        if (im == null)
            return false;
        int imw = im.getWidth();
        double grid = scanInfo.extent / imw;
        List pts = null;
        if (getAttribute(STRINGS[22]).equals(STRINGS[1])) {
            Point2d size = new Point2d(sizeX + 2 * Options.scanMargin,
                    sizeY + 2 * Options.scanMargin);
            pts = EdgeTracer.traceRect(im, grid, hv,
                    Options.scanThreshold, null,
                    size, null);
        } else {
            double xEnd = 0.5 * sizeX + Options.scanMargin;
            pts = EdgeTracer.traceCircle(im, grid, hv,
                    Options.scanThreshold, null, xEnd, 0);
        }
        if (ObjectUtils.isEmpty((Collection<?>) pts))
            return false;
        LineFit fitline = LineFit.fit(pts,
                Settings3.fitTolerance, true);
        if (fitline.error > 1e-5 || fitline.normal == null)
            return false;
        List<Point3f> vtxs = new ArrayList<Point3f>();
        for (Point3f ppt : controlPoints) {
            Point3d ptNew = GeometryUtil.projectOnPlane(fitline.origin,
                    fitline.normal, ppt, fitline.normal);
            if (ptNew == null)
                return false;
            vtxs.add(new Point3f(ptNew));
        }
        controlPoints = vtxs;
        recalcDimensions();
        status = fittedStatus;
        fitted = true;
        markChanged(true);
        invalidate();
        return true;
    }

    /**
     * 查找屏幕位置附近的控制点索引。
     *
     * @param sx - 2D点横坐标
     * @param sy - 2D点纵坐标
     * @param appearance - 外观令牌
     * @param w - 射线起始点
     * @param res - 拾取容差值
     * @return 控制点索引；没有控制点时为 {@code -1}
     */
    @Override
    public int findNearestIndex(int sx, int sy,
                                Appearance3 appearance, Point3d w, double res) {
        if (ObjectUtils.isEmpty((Collection<?>) controlPoints))
            return -1;
        List<Point3d> points = toWorldPoints(controlPoints);
        return PickUtil.nearestIndex(sx, sy, points, null, appearance, res);
    }

    @Override
    public Settings2 copyState() {
        Settings2 info = super.copyState();
        List<Point3f> vts = new ArrayList<Point3f>(controlPoints.size());
        for (Point3f v : controlPoints) {
            vts.add(new Point3f(v));
        }
        info.put(STRINGS[40], vts);
        CacheEntry cachedNo = getCacheEntry();
        if (cachedNo != null) {
            info.put(
                    STRINGS[74],
                    mapIndex(cachedNo.getIndex()));
        }
        return info;
    }

    /**
     * 应用图形编辑状态到当前图形。
     * 根据编辑上下文变换控制点，并在有变化时刷新图形。
     *
     * @param context - 图形编辑上下文
     * @param transform - 变换
     */
    @Override
    public void applyEdit(EditContext context, Matrix4d transform) {
        if (transform == null || context == null)
            return;

        ArrayList<Point3f> refVtxs = (ArrayList<Point3f>) context
                .get(STRINGS[50]);
        if (refVtxs == null)
            return;

        int index = context.getInt(STRINGS[102], -1);
        ItemMarker marker = context.getMarker();

        if (context.getTarget() == null) {
            return;
        }
        boolean changed = updateVertices(refVtxs, transform, index, -1,
                !marker.single, null, controlPoints);
        if (changed) {
            invalidate();
            recalcDimensions();
            fireChanged();
        }
    }

    /**
     * 将图形控制点按指定变换进行变换。
     *
     * @param r1 - 图形控制点列表
     * @param w - 变换
     * @param index - 单独编辑点的索引；为 {@code -1} 表示不编辑单点
     * @param index2 - 编辑的边的起始点索引；为 {@code -1} 表示不编辑边
     * @param useAll - 是否变换所有点
     * @param model - 需要同步更新的点模型，可以为 {@code null}
     * @param destVts - 目标列表，可以为 {@code null}
     * @return 如果有控制点被变换，则返回 {@code true}，否则为 {@code false}
     */
    private static boolean updateVertices(List<Point3f> r1,
                                          Matrix4d w,
                                          int index, int index2,
                                          boolean useAll,
                                          PointModel model,
                                          List<Point3f> destVts) {
        if (model == null && destVts == null)
            return false;

        boolean transformAll = (useAll || (index == -1 && index2 == -1));
        List<Integer> indexes = new ArrayList<Integer>();
        if (transformAll == false) {
            if (index != -1) {
                indexes.add(Integer.valueOf(index));
            } else if (index2 != -1) {
                indexes.add(Integer.valueOf(index2));
                indexes.add(Integer.valueOf(((index2 + 1) % r1.size())));
            }
        } else {
            for (int i = 0; i < r1.size(); ++i) {
                indexes.add(Integer.valueOf(i));
            }
        }

        if (ObjectUtils.isEmpty((Collection<?>) indexes))
            return false;
        // 更新拖曳变换后的控制点
        for (Integer index3 : indexes) {
            Point3d newPt = VectorUtils.transform(
                    r1.get(index3), w);
            if (model != null) {
                model.setPoint(index3, newPt);
            }
            if (destVts != null) {
                destVts.set(index3, new Point3f(newPt));
            }
        }
        return true;
    }

    @Override
    public boolean hasShape() {
        if (frame != null)
            return true;
        return false;
    }

    @Override
    public FrameSet getShape() {
        return frame;
    }

    @Override
    public boolean loadFrom(DataInputStream in, String encoding, String modelFilePath) {
        super.loadFrom(in, encoding, modelFilePath);
        String codechar = (encoding != null ? encoding :
                STRINGS[12]);
        codechar = codechar.trim().toLowerCase();
        try {
            rebuild(null);
            recalcDimensions();
            refreshView();
            return true;
        } catch (Exception e2) {
            Log.logger.debug(Log.stackTrace(e2));
            return false;
        }
    }

    @Override
    public Map<Kind, String> getPropertyLabels() {
        Map<Kind, String> map = super.getPropertyLabels();
        map.put(FieldKey.CENTER_X, STRINGS[123]);
        map.put(FieldKey.CENTER_Y, STRINGS[14]);
        map.put(FieldKey.CENTER_Z, STRINGS[61]);
        map.put(FieldKey.LENGTH_U, STRINGS[124]);
        map.put(FieldKey.LENGTH_V, STRINGS[70]);
        map.put(FieldKey.DIR_X_X, STRINGS[119]);
        map.put(FieldKey.DIR_X_Y, STRINGS[55]);
        map.put(FieldKey.DIR_X_Z, STRINGS[95]);
        map.put(FieldKey.DIR_Y_X, STRINGS[31]);
        map.put(FieldKey.DIR_Y_Y, STRINGS[65]);
        map.put(FieldKey.DIR_Y_Z, STRINGS[59]);
        map.put(FieldKey.DIR_Z_X, STRINGS[10]);
        map.put(FieldKey.DIR_Z_Y, STRINGS[111]);
        map.put(FieldKey.DIR_Z_Z, STRINGS[78]);
        return map;
    }

    @Override
    public Map<Kind, String> collectValues() {
        Map<Kind, String> map = super.collectValues();
        CoordinateSpace space = getCoordinateSpace();
        FrameSet hv = frameAt(1);
        if (hv != null) {
            Point3d origin = space.toUserPoint(hv.getOrigin(), true);
            Vector3f f1 = hv.getAxisX();
            Vector3f f2 = hv.getAxisY();
            Vector3f f3 = hv.getAxisZ();
            Vector3d dirx = space.toUserVector(f1, true);
            Vector3d diry = space.toUserVector(f2, true);
            Vector3d dirz = space.toUserVector(f3, true);
            Defaults.putValue(CommonKey.CENTER_X, origin.x, map);
            Defaults.putValue(CommonKey.CENTER_Y, origin.y, map);
            Defaults.putValue(CommonKey.CENTER_Z, origin.z, map);
            Defaults.putValue(FieldKey.LENGTH_U, lengthU, map);
            Defaults.putValue(FieldKey.LENGTH_V, lengthV, map);
            Defaults.putValue(FieldKey.DIR_X_X, dirx.x, map);
            Defaults.putValue(FieldKey.DIR_X_Y, dirx.y, map);
            Defaults.putValue(FieldKey.DIR_X_Z, dirx.z, map);
            Defaults.putValue(FieldKey.DIR_Y_X, diry.x, map);
            Defaults.putValue(FieldKey.DIR_Y_Y, diry.y, map);
            Defaults.putValue(FieldKey.DIR_Y_Z, diry.z, map);
            Defaults.putValue(FieldKey.DIR_Z_X, dirz.x, map);
            Defaults.putValue(FieldKey.DIR_Z_Y, dirz.y, map);
            Defaults.putValue(FieldKey.DIR_Z_Z, dirz.z, map);
        }
        return map;
    }

    @Override
    public String getOrientation() {
        Vector3d dir = getNormal();
        if (dir == null)
            return "";
        else {
            return (dir.y > 0.9999
                    ? STRINGS[101]
                    : (dir.y < -0.9999
                    ? STRINGS[141]
                    : STRINGS[97]));
        }
    }

    @Override
    public Stream<Kind> getAllProperties() {
        return Stream.concat(super.getAllProperties(),
                Stream.of(FieldKey.values()));
    }

    @Override
    public Object getProperty(Kind p) {
        FieldKey fp = p.as(FieldKey.class);
        if (fp == null)
            return super.getProperty(p);
        switch (fp) {
            case DIR_X_X:
            case DIR_X_Y:
            case DIR_X_Z:
            case DIR_Y_X:
            case DIR_Y_Y:
            case DIR_Y_Z:
            case DIR_Z_X:
            case DIR_Z_Y:
            case DIR_Z_Z:
            case CENTER_X:
            case CENTER_Y:
            case CENTER_Z:
            case LENGTH_U:
            case LENGTH_V:
            default:
                Log.logger.error(STRINGS[52]
                        + getClass().getSimpleName()
                        + STRINGS[19]
                        + p + "");
                break;
        }
        return null;
    }

    @Override
    public boolean setProperty(Kind p, Object obj, boolean regen) {
        FieldKey fp = p.as(FieldKey.class);
        if (fp == null)
            return super.setProperty(p, obj, regen);
        switch (fp) {
            case DIR_X_X:
            case DIR_X_Y:
            case DIR_X_Z:
            case DIR_Y_X:
            case DIR_Y_Y:
            case DIR_Y_Z:
            case DIR_Z_X:
            case DIR_Z_Y:
            case DIR_Z_Z:
            case CENTER_X:
            case CENTER_Y:
            case CENTER_Z:
            case LENGTH_U:
            case LENGTH_V:
            default:
                Log.logger.error(STRINGS[81]
                        + getClass().getSimpleName()
                        + STRINGS[47] + p
                        + "");
                break;
        }
        return false;
    }

    @Override
    public Outline getSelectionArea(boolean z, boolean ortho,
                                    double scale, int handle, double extend,
                                    boolean allowFrame, boolean fill) {
        List<Point3f> vts =
                (getDisplayVertices() != null ?
                        getDisplayVertices() : getVertices());
        return ShapeFactory.fromPoints(vts, null);
    }

    public Outline getBoundsShape() {
        FrameSet hv = (hasScan() ? frameAt(0) : getBaseFrame());
        if (getAttribute(STRINGS[22]).equals(STRINGS[1])) {
            return ShapeFactory.rectangle(hv, getLengthU(),
                    getLengthV());
        }
        return ShapeFactory.circle(hv,
                getLengthU() / 2);
    }

    public Outline getInteractionShape() {
        Host partner = Options.findPartner(this);
        if (!(partner instanceof PolygonShape))
            return null;
        PolygonShape other = (PolygonShape) partner;
        FrameSet hv = new FrameSet(fittedFrame != null ? fittedFrame : frame);
        FrameSet otherFrame = new FrameSet(other.fittedFrame != null ?
                other.fittedFrame : other.frame);
        otherFrame.flip();
        if (getAttribute(STRINGS[22]).equals(STRINGS[1])) {
            return ShapeFactory.rectangleBetween(hv, getLengthU(),
                    getLengthV(), otherFrame, other.getLengthU(),
                    other.getLengthV(), false);
        }
        return ShapeFactory.circleBetween(hv, getLengthU() / 2,
                otherFrame, other.getLengthU() / 2, false);
    }

    public double getLengthU() {
        return fitted ? lengthU : sizeX;
    }

    public double getLengthV() {
        return fitted ? lengthV : sizeY;
    }

    /**
     * 获取详细行
     */
    @Override
    public List<Pair<String, String>> getDetailRows(String stylePath) {
        Host partner = Options.findPartner(this);
        getKind();
        List<Pair<String, String>> rows = new ArrayList<Pair<String, String>>();
        rows.add(new Pair<String, String>(
                STRINGS[32], getDisplayName()));
        rows.add(new Pair<String, String>(
                STRINGS[22], getAttribute(STRINGS[22])));
        rows.add(new Pair<String, String>(
                STRINGS[83], getAttribute(STRINGS[83])));
        rows.add(new Pair<String, String>(
                STRINGS[64], getCombinedComment()));
        int delta = (int) (1000 * depth);
        int diameter = (int) (1000 * sizeX);
        String size = (delta + "") + diameter;
        rows.add(new Pair<String, String>(
                STRINGS[11], size));
        String distance = formatAttribute(STRINGS[104]);
        if ((!fitted && stylePath.equals(""))
                || (partner != null
                && (!partner.hasScan()
                && stylePath.equals(STRINGS[84])))) {
            distance = "";
        }
        rows.add(new Pair<String, String>(
                STRINGS[48], distance));
        switch (stylePath.hashCode()) {
            case 80: {
                if (!stylePath.equals(""))
                    return rows;
                rows.add(new Pair<String, String>(
                        STRINGS[103], getLabelText()));
                rows.add(new Pair<String, String>(
                        STRINGS[115],
                        formatAttribute(STRINGS[100])));
                rows.add(new Pair<String, String>(
                        STRINGS[139],
                        formatAttribute(STRINGS[94])));
                rows.add(new Pair<String, String>(
                        STRINGS[113],
                        formatAttribute(STRINGS[126])));
                rows.add(new Pair<String, String>(
                        STRINGS[125],
                        formatAttribute(STRINGS[17])));
                rows.add(new Pair<String, String>(
                        STRINGS[68],
                        formatAttribute(STRINGS[117])));
                rows.add(new Pair<String, String>(
                        STRINGS[82],
                        formatAttribute(STRINGS[109])));
                return rows;
            }
            case 2622: {
                if (!stylePath.equals(STRINGS[87]))
                    return rows;
                rows.add(new Pair<String, String>(
                        STRINGS[107],
                        (partner != null ? partner.getLabelText() : "")));
                rows.add(new Pair<String, String>(
                        STRINGS[46],
                        (partner != null ? partner.formatAttribute(
                                STRINGS[92])
                                : "")));
                rows.add(new Pair<String, String>(
                        STRINGS[105],
                        (partner != null ? partner.formatAttribute(
                                STRINGS[133])
                                : "")));
                rows.add(new Pair<String, String>(
                        STRINGS[93],
                        (partner != null ? partner.formatAttribute(
                                STRINGS[15])
                                : "")));
                rows.add(new Pair<String, String>(
                        STRINGS[42],
                        (partner != null ? partner.formatAttribute(
                                STRINGS[114])
                                : "")));
                rows.add(new Pair<String, String>(
                        STRINGS[118],
                        (partner != null ? partner.formatAttribute(
                                STRINGS[63])
                                : "")));
                rows.add(new Pair<String, String>(
                        STRINGS[85],
                        (partner != null ? partner.formatAttribute(
                                STRINGS[120])
                                : "")));
                return rows;
            }
            case 2044322: {
                if (!stylePath.equals(STRINGS[28]))
                    return rows;
                if (Options.isShown(STRINGS[24], this)
                        || Options.isShown(
                        STRINGS[77], this)) {
                    rows.add(new Pair<String, String>(
                            STRINGS[107],
                            getCombinedLabel()));
                    if (Options.isShown(
                            STRINGS[72], this)) {
                        rows.add(new Pair<String, String>(
                                STRINGS[13], formatAttribute(
                                STRINGS[27])));
                    }
                    if (Options.isShown(
                            STRINGS[57], this)) {
                        rows.add(new Pair<String, String>(
                                STRINGS[91],
                                formatAttribute(STRINGS[29])));
                    }
                }
                return rows;
            }
            default: {
                return rows;
            }
        }
    }

    /**
     * 在侧面框体上查找指定位置的手柄。
     *
     * @param w      要查找的位置点
     * @param minDim 查找方向
     * @return 匹配的手柄类型，如未找到则返回 null
     */
    @Override
    public HandleKind findHandle(Point3d w, Vector3d minDim) {
        if (!isPickable())
            return null;
        HandleKind handle = null;
        if (sideShape != null) {
            handle = sideShape.findHandle(w, minDim);
        }
        return handle;
    }
}
