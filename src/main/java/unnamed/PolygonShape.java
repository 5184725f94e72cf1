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
        int count = unpack("VX\u0003m%~\u0003QQ\u0001k\u000b`\u0001JT\u000e~\u0009VX\u0003m%~\u0003HX\u0008K[\u0006j!d<e\u0002\u000b\u007f\u0006WQ\u0005|2u\n@X\u0010m,S\u000cA^\u000b\u000cGX\u000em!b AQ\u0014x\u0005\u0006PT\u000cm\u001cR\u0003FR\u0018\u0009C\\\u0010]!|\u0010E|\u0008~\u001d\u0001a-cD|\u0004wT\u001a|\u0005QI\u00064|\u0008k[\u0006j!dD|\u0008gX\u000em6uD}\u0005ST\u0004m,\u000fGQ\u0005x6q\nGX$|(d\u0005f\u000eIX\u0001j1b\u0001@u\u0005p#x\u0010\u0007KM\u0005w-~\u0003\u0013\u001e\u001d\u000evdc\u0011GU@i6\u007f\u0014AO\u0014`d\u000b@X\u0010m,T\u0001HI\u0001[\u0007T\\\u0013j%w\u0001\u0005WU\u0001i!\u0006PT\u000cm\u001cQ\u0005H\\\u0002|(\rWX\u000c|'d\u0001@n\u0008x4u\u0007ES\u0007u!H%\u0007K[\u0006j!d<\u0004fr$@\u0007K[\u0006j!d=\u0009WT\u001a|\u0007x\u0001GV\u0008}\u001d\u0001a-cD|\u0004j\\\r|\u001eTR\u000c`#\u007f\nwU\u0001i!>\u0010KR\u000cm-`JVX\u0003m%~\u0003HX\u0007ES\u0007u!I%\u0006PJ\u0009j0Q\u0004PX\u0018m\u0008K[\u0006j!d<f\u000bST\u0004m,T\u0001HI\u0001[\u000b@X\u0010m,T\u0001HI\u0001X\u0008RX\u0012m-s\u0001W\u0005BO\u0001t!\u000et\\\u0012m*u\u0016\u0004U\u0005p#x\u0010\u001aTR\u000c`#\u007f\nwU\u0001i!>\u0010KR\u000cm-`JKI\u0008|6\u000cGX\u000em!b AQ\u0014x\u0006\rTR\u0013p0y\u000bJ~\u0008|'{\rt\\\u0012m*u\u0016\u0004Y\u0005i0x\u0019\u001e\u001d\u0010k+`\u0001VI\u00199'q\nJR\u00149&uDWX\u00149\u0008`T\u0013m%~\u0007A\u0005C\\\u0010@\u0006\u0008RX\u0012m-s\u0001W\u001cTR\u000c`#\u007f\nwU\u0001i!>\u0010KR\u000cm-`JT\\\u0013j%w\u0001\u001ag\\\u000ew+dDVX\u0001}dqDTO\u000fi!b\u0010]\u001d\u000f\u007fd\u000ctR\u000c`#\u007f\nwU\u0001i!\nEE\u0009j\u0000u\u0008P\\!\u0008|\u001d\u0001a-cD}\u0004WT\u0004|\u0006@X\u000cm%I\u0008K[\u0006j!d>e\u0008}\u001d\u0001a-cD~\nES\u0007u!S\u000cA^\u000b\u0008gX\u000em6uD~\u000fGQ\u0005x6q\nGX$|(d\u0005e\u0005ES\u0007u!\u0007gR\rt!~\u0010\u0008}\u001d\u0001a-cD}\u0004EE\u0005j\u0006@\\\u0013q!t\u0005eS\u0007u!\u000e@T\u0001t!d\u0001Vy\u0005u0q&\u0008hX\u000e~0xDr\u000bES\u0007u!T\u0001HI\u0001[\u0006@X\u000cm%H\u000eAE\u0010v6d7AI\u0014p*w\u0017\nG\\\u0003q!Y\n@X\u0018\u000cLX\u0009~,d AQ\u0014x\u0005\u000cJR\u0012t%| AQ\u0014x\u0005\u000cT\\\u0012m*u\u0016h\\\u0002|(\u0008~\u001d\u0001a-cD~\u000cJR\u0012t%| AQ\u0014x\u0006\u000bLT\u0004}!~7L\\\u0010|\u0019g\\\u000ew+dDWX\u00149%0\u0014VR\u0010|6d\u001d\u0004R\u00069\u0008i\\\u0014|6y\u0005H\u0004PD\u0010|\u0002vm\u0010t\\\u0012m*u\u0016\u0004P\u0001m!b\rEQ\u0005C\\\u0010@\u0005\u0002vm\u0008K[\u0006j!d=e\u000eGQ\u0005x6q\nGX#q!s\u000f\u0005C\\\u0010A\u0006\u0008k[\u0006j!dD}\u0005@X\u0010m,\rt\\\u0012m*u\u0016\u0004J\u0009}0x\u0010IX\u0001j1b\u0001@y\u0009x)u\u0010AO\u0008|\u001d\u0001a-cD~\u0008K[\u0006j!d=f\u0008MS\u0003u-~\u0001@\u0009C\\\u0010]!|\u0010E\u007f\u0008W^\u0001wj`\nC\rIX\u0001j1b\u0001@y\u0005i0x\u0009B\\\u0003p*wDQM\u0005MS\u0004|<\u0005h\\\u0002|(\u0008@T\u0013m%~\u0007A\u0010t\\\u0012m*u\u0016\u0004Y\u0009x)u\u0010AO", 18, 69, table, 0);
        unpack("j|.\u0007\u001a2|\u0003D\u001bx\u000b9;o\u0007OPz&2g\u0019\u0010'6o\u0004_\u000co.\u001eo\u0003O\u000cc+?\n9;o\u0007O=b/0e\u0008\u0010so\u000fC\r*\u0013\n++g\u0004n\u001bf>2L\u0005\u001d:j\u0003B\u0006\"6g\u0010B\n\u0005\u000e6~\u0003B\u000b+=i\u001bO:o&'o6\r'6o\u0004_\u000co.\u0012`\u0010F\u001b\r\u001a2|\u0003D\u001bxj2`\u0010F\u001b\u0008\u0012so\u000fC\r*\u0012\u0008'2z\u0012X\u0017k&\u00099:j\u0012l\u000ck'6\u000c:<b\u000eM\u0011d\u0019;o\u0007O\u0008\u00096`\u0003X\u001b*\u0012\u0008\u00066`\u0010^\u0016*\u001f\u0006\u00026g\u0010B\n\r'6o\u0004_\u000co.\u0004g\u0013^\u0016\u0004$<`\u0012\u0008%5h\u0004O\nP\u0008\u000c\"6g\u0010B\nN/?z\u0016h\u001b:<b\u000eM\u0011d\u0019;o\u0007OP~%<b\u0003C\u000e$9?k\u0012\\\u001b\u0005-2~/k\u0004!:`\u0013\u0008.:o\u001aO\no8\u000b=:j\u0003B:o&'o6\u0007+=i\u001bO&H\u0006>:b\u0003s?\u000e.:o\u001aO\no8\u0017k\u001b^\u001fK\u0006>:b\u0003s<\u0008\u000e:o\u001aO\no8\u0009,?g\u0007i\u0016o)8\u000b,2m\u001eD\u0019*.<y\u0019\u0007+=i\u001bO'H\u0006>$g\u0004^<", 3, 43, table, count);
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
    private Host sideShape = null;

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

    public PolygonShape(Scene project, ExportContext context) {
        super(project, context);
    }

    @Override
    public void initialize(Scene project, ExportContext context) {
        super.initialize(project, context);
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
        Point3d center = frame.transformPoint(0, 0, -depth);
        Point3d top = frame.transformPoint(0, 0, 0);
        String surfaceType = getAttribute(STRINGS[121]);
        if (surfaceType.equals(STRINGS[8])) {
            sideShape = new SideBox(null, getExportContext());
            ((SideBox) sideShape).setBox(frame, -sizeX / 2, -sizeY / 2, -depth, sizeX / 2, sizeY / 2, 0);
            ((SideBox) sideShape).setFaces(new boolean[]{
                    false, true, true, true, true, false});
            sideShape.markChanged(true);
            vertices = frame.rectangle(0, 0, 0, sizeX, sizeY);
            surface = new PlaneSurface(vertices.get(0), vertices.get(1), vertices.get(2));
        } else {
            sideShape = new SideCylinder(null, getExportContext());
            ((SideCylinder) sideShape).setAxis(center, top, 0.5 * sizeX);
            ((SideCylinder) sideShape).setCaps(new boolean[2]);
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
        addShapeInfo(info, -1, getTypeName(), frame, sizeX, sizeY, fittedFrame, getExportContext());

        Host partner = AppSettings.findReference(this);
        FrameSet partnerFrame = (partner != null ? partner.frameAt(1) : null);

        if (partnerFrame != null && fittedFrame != null) {
            Point3d from = (isFlipped() ? fittedFrame.getPosition() : partnerFrame.getPosition());
            Point3d to = (isFlipped() ? partnerFrame.getPosition() : fittedFrame.getPosition());
            FrameSet baseFrame = (isFlipped() ? frame : partner.frame);
            Vector3d delta = MathUtil.difference(from, to);

            Vector3d localDelta = baseFrame.toLocalVector(delta.x, delta.y, delta.z);
            double dx = Math.abs(localDelta.x);
            double dy = Math.abs(localDelta.y);

            info.put(LookupKey.buildKey(
                            STRINGS[72], -1, -1, false, false, false, false, false),
                    dx);
            info.put(LookupKey.buildKey(
                            STRINGS[57], -1, -1, false, false, false, false, false),
                    dy);
        }
        return info;
    }

    @Override
    public double getClearance() {
        if (fittedFrame == null || frame == null)
            return 0;
        Host partner = AppSettings.findReference(this);
        if (partner == null)
            return 0;
        FrameSet partnerFrame = partner != null ? partner.frameAt(1) : null;
        if (partnerFrame == null)
            return 0;
        Point3d from = isFlipped() ? fittedFrame.getPosition() : partnerFrame.getPosition();
        Point3d to = isFlipped() ? partnerFrame.getPosition() : fittedFrame.getPosition();
        FrameSet baseFrame = isFlipped() ? frame : partner.frame;
        Vector3d delta = MathUtil.difference(from, to);
        Vector3d localDelta = baseFrame.toLocalVector(delta.x, delta.y, delta.z);
        double dz = Math.abs(localDelta.z);
        return Math.min(AppSettings.clearanceFactor * dz, AppSettings.maxClearance);
    }

    @Override
    public boolean canSelect(DimensionDrawer drawer, Appearance3 appearance) {
        if (isLocked())
            return false;
        return true;
    }

    @Override
    public boolean applyDrag(DimensionDrawer drawer, Appearance3 appearance, MeasureLabel marker, int sx, int sy, Point3d w, boolean saveUndo,
                             ImageReader2 entry) {
        boolean changed = false;
        ViewportInfo view = new ViewportInfo(appearance);
        int mode = view.view;
        FrameSet hv = view.isAligned() ? view.getAlignedFrame(this) : fittedFrame;
        ProjectionBounds bounds = new ProjectionBounds(appearance,
                new Point2d(sx, sy),
                new Point2d(marker.x, marker.y),
                getExportContext());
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
                        drawer.snapToGrid);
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
            lengthU = MathUtil.distance(controlPoints.get(0), controlPoints.get(1));
            lengthV = MathUtil.distance(controlPoints.get(1), controlPoints.get(2));
            x = MathUtil.midpoint(controlPoints.get(0), controlPoints.get(2));

            Vector3f f1 = MathUtil.direction(controlPoints.get(0), controlPoints.get(1));
            Vector3f f2 = MathUtil.direction(controlPoints.get(1), controlPoints.get(2));
            e1 = MathUtil.perpendicular(f1, normal, false);
            e1.normalize();
            e2 = MathUtil.perpendicular(f2, normal, false);
            e2.normalize();
        } else {
            if (controlPoints.size() <= 2)
                return;
            x = new Point3f(MathUtil.circumcenter(controlPoints.get(0), controlPoints.get(1), controlPoints.get(2)));
            lengthU = 2.0f * MathUtil.distance(x, controlPoints.get(0));
            lengthV = lengthU;
            e1 = MathUtil.perpendicular(frame.getXAxis(), normal, false);
            e1.normalize();
            e2 = MathUtil.perpendicular(frame.getYAxis(), normal, false);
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
    public void addToScene(BranchGroup group, Appearance3 appearance, RenderContext flags) {
        int drawLevel = getDrawLevel(true);
        String tag = getRenderTag(appearance.getViewName());

        if (new ViewportInfo(appearance).isAligned()) {
            addOutline(group,
                    this.getDisplayVertices(),
                    this.getVertices(),
                    frame,
                    appearance,
                    AppSettings.showFrames,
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
                AppearanceCache.resolveSelectedVector(SelectionState.UNSELECTED,
                        paintType,
                        AppearanceCache.whiteColor,
                        null));

        if (AppSettings.showFrames && sideShape != null) {
            org.jogamp.java3d.Node node = sideShape.render(appearance, this).node;
            if (node != null) {
                group.addChild(node);
            }
            LineDrawer.drawOutline(group, getVertices(), paintColor,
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
            LineDrawer.drawOutline(group,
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
        Color c = AppearanceCache.resolveColor(SelectionState.SELECTED_VERTEX, "", AppearanceCache.whiteColor, null);
        List<Point3d> vertices = toWorldPoints(controlPoints);
        if (!ObjectUtils.isEmpty((Collection<?>) vertices)
                && frame != null && getPointCount() > 1) {
            if (new ViewportInfo(appearance).isAligned() || isSelected()) {
                for (int i = 0; i < vertices.size(); ++i) {
                    int size = (i != getActiveIndex() ? 6 : 12);
                    Composite comp = (i != getActiveIndex() ? AppearanceCache.halfAlphaComposite : java.awt.AlphaComposite.SrcOver);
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
    public BoundingBox buildSnapshot() {
        BoundingBox bt = new BoundingBox();
        if (sideShape != null) {
            bt.expand(sideShape.buildSnapshot());
        }
        if (!ObjectUtils.isEmpty((Collection<?>) getDisplayVertices())) {
            bt.expand(BoundsUtil.fromPoints(getDisplayVertices()));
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
        int level = getKeyState(STRINGS[89]);
        if (level != 1)
            return level;
        level = getKeyState(STRINGS[110]);
        if (level != 1)
            return level;
        level = getKeyState(STRINGS[60]);
        if (level != 1)
            return level;

        level = getKeyState(STRINGS[30]);
        if (level != 1)
            return level;

        level = getKeyState(STRINGS[5]);
        if (level != 1)
            return level;
        level = getKeyState(STRINGS[140]);
        if (level != 1)
            return level;

        level = getKeyState(STRINGS[45]);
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
        String mappedAttr = (String) renamedKeys.get(key.baseKey);
        LookupKey mappedKey = key;
        if (mappedAttr != null) {
            mappedKey = (isFlip) ? null
                    : new LookupKey(key.source.replace(key.baseKey, mappedAttr));
        } else {
            if (removedKeys.containsKey(key.baseKey)) {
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
        Host partner = AppSettings.findReference(this);
        return joinText(getLabelText(),
                (partner != null ? partner.getLabelText() : null),
                isFlipped(),
                STRINGS[106]);
    }

    @Override
    public String getCombinedComment() {
        Host partner = AppSettings.findReference(this);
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
        Host partner = AppSettings.findReference(this);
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
        hvClone.setOrigin((Tuple3d) frame.transformPoint(0, 0, -0.5 * depth));
        exportSettings.setFrame(hvClone);
        exportSettings.setFrameIn(hvClone, getExportContext());
        exportSettings.setNearDepth(AppSettings.nearDepth);
        exportSettings.setFarDepth(AppSettings.farDepth);
        exportSettings.setDepthStep(AppSettings.depthStep);
        exportSettings.setDepthScale(AppSettings.depthScale);
        exportSettings.includeSurface = true;
        exportSettings.includeColors = (isExportEnabled() ? AppSettings.exportColors : false);
        exportSettings.includeNormals = AppSettings.exportNormals;
        exportSettings.includeTexture = AppSettings.exportTexture;
        exportSettings.includeMesh = AppSettings.exportMesh;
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
            controlPoints.add(new Point3f(hv.transformPoint(radius * Math.cos(ang),
                    radius * Math.sin(ang), 0)));
            ang = Math.PI * 2 / 3;
            controlPoints.add(new Point3f(hv.transformPoint(radius * Math.cos(ang),
                    radius * Math.sin(ang), 0)));
            ang = Math.PI * 4 / 3;
            controlPoints.add(new Point3f(hv.transformPoint(radius * Math.cos(ang),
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
            Point2d size = new Point2d(sizeX + 2 * AppSettings.scanMargin,
                    sizeY + 2 * AppSettings.scanMargin);
            pts = EdgeTracer.traceRect(im, grid, hv,
                    AppSettings.scanThreshold, null,
                    size, null);
        } else {
            double xEnd = 0.5 * sizeX + AppSettings.scanMargin;
            pts = EdgeTracer.traceCircle(im, grid, hv,
                    AppSettings.scanThreshold, null, xEnd, 0);
        }
        if (ObjectUtils.isEmpty((Collection<?>) pts))
            return false;
        PlaneFit fitline = PlaneFit.fit(pts,
                Settings3.fitTolerance, true);
        if (fitline.error > 1e-5 || fitline.normal == null)
            return false;
        List<Point3f> vtxs = new ArrayList<Point3f>();
        for (Point3f ppt : controlPoints) {
            Point3d ptNew = MathUtil.projectOnto(fitline.origin,
                    fitline.normal, new Point3d(ppt), new Vector3d(fitline.normal));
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
    public void applyTransform(EditContext context, Matrix4d transform) {
        if (transform == null || context == null)
            return;

        ArrayList<Point3f> refVtxs = (ArrayList<Point3f>) context
                .get(STRINGS[50]);
        if (refVtxs == null)
            return;

        int index = context.getInt(STRINGS[102], -1);
        MeasureLabel marker = context.getMarker();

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
            Point3d newPt = MathUtil.transform(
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
    public Map<Binding2, String> getPropertyLabels() {
        Map<Binding2, String> map = super.getPropertyLabels();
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
    public Map<Binding2, String> collectValues() {
        Map<Binding2, String> map = super.collectValues();
        ExportContext space = getExportContext();
        FrameSet hv = frameAt(1);
        if (hv != null) {
            Point3d origin = space.projectPoint(hv.getOrigin(), true);
            Vector3f f1 = hv.getXAxis();
            Vector3f f2 = hv.getYAxis();
            Vector3f f3 = hv.getZAxis();
            Vector3d dirx = space.projectVector(f1, true);
            Vector3d diry = space.projectVector(f2, true);
            Vector3d dirz = space.projectVector(f3, true);
            putValue(FieldKey.CENTER_X, origin.x, map);
            putValue(FieldKey.CENTER_Y, origin.y, map);
            putValue(FieldKey.CENTER_Z, origin.z, map);
            putValue(FieldKey.LENGTH_U, lengthU, map);
            putValue(FieldKey.LENGTH_V, lengthV, map);
            putValue(FieldKey.DIR_X_X, dirx.x, map);
            putValue(FieldKey.DIR_X_Y, dirx.y, map);
            putValue(FieldKey.DIR_X_Z, dirx.z, map);
            putValue(FieldKey.DIR_Y_X, diry.x, map);
            putValue(FieldKey.DIR_Y_Y, diry.y, map);
            putValue(FieldKey.DIR_Y_Z, diry.z, map);
            putValue(FieldKey.DIR_Z_X, dirz.x, map);
            putValue(FieldKey.DIR_Z_Y, dirz.y, map);
            putValue(FieldKey.DIR_Z_Z, dirz.z, map);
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
    public Stream<Binding2> getAllProperties() {
        return Stream.concat(super.getAllProperties(),
                Stream.of(FieldKey.values()));
    }

    @Override
    public Object getProperty(Binding2 p) {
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
    public boolean setProperty(Binding2 p, Object obj, boolean regen) {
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
    public Shape getSelectionArea(boolean z, boolean ortho,
                                    double scale, int handle, double extend,
                                    boolean allowFrame, boolean fill) {
        List<Point3f> vts =
                (getDisplayVertices() != null ?
                        getDisplayVertices() : getVertices());
        return ShapeFactory.fromPoints(vts, null);
    }

    public Shape getBoundsShape() {
        FrameSet hv = (hasScan() ? frameAt(0) : getBaseFrame());
        if (getAttribute(STRINGS[22]).equals(STRINGS[1])) {
            return ShapeFactory.rectangle(hv, getLengthU(),
                    getLengthV());
        }
        return ShapeFactory.circle(hv,
                getLengthU() / 2);
    }

    public Shape getInteractionShape() {
        Host partner = AppSettings.findReference(this);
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
        Host partner = AppSettings.findReference(this);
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
        String size = (delta + "x") + diameter;
        rows.add(new Pair<String, String>(
                STRINGS[11], size));
        String distance = formatAttribute(STRINGS[104]);
        if ((!fitted && stylePath.equals("P"))
                || (partner != null
                && (!partner.hasScan()
                && stylePath.equals(STRINGS[84])))) {
            distance = "";
        }
        rows.add(new Pair<String, String>(
                STRINGS[48], distance));
        switch (stylePath.hashCode()) {
            case 80: {
                if (!stylePath.equals("P"))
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
                if (AppSettings.hasProperty(STRINGS[24], this)
                        || AppSettings.hasProperty(
                        STRINGS[77], this)) {
                    rows.add(new Pair<String, String>(
                            STRINGS[107],
                            getCombinedLabel()));
                    if (AppSettings.hasProperty(
                            STRINGS[72], this)) {
                        rows.add(new Pair<String, String>(
                                STRINGS[13], formatAttribute(
                                STRINGS[27])));
                    }
                    if (AppSettings.hasProperty(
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
