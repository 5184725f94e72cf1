package unnamed;

import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import annotations.Annotation;
import annotations.NonNull;


import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javafx.util.Pair;

import lombok.SneakyThrows;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;

public class Arc3dGraphic extends Host {

    public static final int TYPE_ID = 3503;
    public static final int SEGMENTS = 32;
    public static final double TOLERANCE = 0.05;
    public static final double MIN_OFFSET = 0.03;
    public static final double MAX_OFFSET = 0.08;

    private CurveGraphic arcCurve;
    private CurveGraphic lineCurve;
    private List<Point3f> sampledPoints = new ArrayList<Point3f>();
    private List<Point3f> curvePoints = new ArrayList<Point3f>();
    private static final String[] STRINGS;

    static {
        String[] strings = new String[58];
        int count = 0;
        // Two packed blocks of encoded chunks; each chunk is followed by the length of the next one.
        String packed = "~eVF&! nyXZ!\u0000\u0005^eVF&\u0009y\u007fXS\u0004\u0017(ph\u0009y\u007fXS\u0004\u0017(ph\u0010m\u007fP[0\u000c=d#TQ#\u0016<oh\nD XL+\u0016i5T\u0010\nE XL+\u0016i5T\u0010\u0005\\c^X'\u0005jd]@*\u0015=nXZ,\n==~\\@b\u0015;r}\\F6\u001ci\u0005IdMX'\u000c|\u007fZ\u001a1\u0000%xnMQ&\nG XL+\u0016i5T\u0010\nE XL+\u0016i5U\u0010\n|\u007fZ\u001a,\n;plU\nD XL+\u0016i5W\u0010\u0004YbNZ\rnhMd0\n9x\u007fMMxE\u0018|\u007fZ\u0007&\";|}Q]!K-x~ZF+\u0015=tbW\u0005NyXF6\u000em\u007fP[0\u000c=d#XF!V-\u0006UhPS*\u0011\u0001 \u0004OdJQ\u0004slTQ\u0007^bTY'\u000b=\u0009|\u007fZx'\u000b.ie\nE XL+\u0016i5W\u0010\u000em\u007fP[0\u000c=d#_F#\u0008,\u0006.I\u0019U0\u0006";
        int packedLength = "~eVF&! nyXZ!\u0000\u0005^eVF&\u0009y\u007fXS\u0004\u0017(ph\u0009y\u007fXS\u0004\u0017(ph\u0010m\u007fP[0\u000c=d#TQ#\u0016<oh\nD XL+\u0016i5T\u0010\nE XL+\u0016i5T\u0010\u0005\\c^X'\u0005jd]@*\u0015=nXZ,\n==~\\@b\u0015;r}\\F6\u001ci\u0005IdMX'\u000c|\u007fZ\u001a1\u0000%xnMQ&\nG XL+\u0016i5T\u0010\nE XL+\u0016i5U\u0010\n|\u007fZ\u001a,\n;plU\nD XL+\u0016i5W\u0010\u0004YbNZ\rnhMd0\n9x\u007fMMxE\u0018|\u007fZ\u0007&\";|}Q]!K-x~ZF+\u0015=tbW\u0005NyXF6\u000em\u007fP[0\u000c=d#XF!V-\u0006UhPS*\u0011\u0001 \u0004OdJQ\u0004slTQ\u0007^bTY'\u000b=\u0009|\u007fZx'\u000b.ie\nE XL+\u0016i5W\u0010\u000em\u007fP[0\u000c=d#_F#\u0008,\u0006.I\u0019U0\u0006".length();
        char chunkLength = '\r';
        int key = 8;
        boolean lastBlock = false;
        int position = -1;
        while (true) {
            position++;
            strings[count++] = decode(packed.substring(position, position + chunkLength), key);
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "B%]I.\u0013l0P\u0015\u0005yf[]\"\u00118`]Bg\u000e#8xN^7\u0005>lq\u001c\u0006LaPE\"\u0004\u0003]fX\u0005yz_\u0002#\u0002Mx\u0008[mRE\"\u0012lA\u000fyz_\u001f/\u0009+pdUV/\u0014)|\u0006~z]\\\"]\u0008[mRE\"\u0012l@\u000ehzU^5\u00098a&_D5\u0016)\u000ehzU^5\u00098a&OY&\u0010)\nYz_\u0011+\u0005\"\u007f|T\u0010hzU^5\u00098a&XT!\u00019t|\r\u007fmHa5\u000f<}zHH}@\u0008[mRE\"\u0012lB\u0004[gXT\u0006jiXX2\u0013\u0005~z]\\\"\u0004jaOT\u0005OaXE/\u000ejmRU\"\u0012\u001f}|HX)\u0007?\u0006pmUV/\u0014\u0006JiXX2\u0013\nA%]I.\u0013l0P\u0015\u000chzU^5\u00098a&]C$\nB%]I.\u0013l0R\u0015";
            packedLength = "B%]I.\u0013l0P\u0015\u0005yf[]\"\u00118`]Bg\u000e#8xN^7\u0005>lq\u001c\u0006LaPE\"\u0004\u0003]fX\u0005yz_\u0002#\u0002Mx\u0008[mRE\"\u0012lA\u000fyz_\u001f/\u0009+pdUV/\u0014)|\u0006~z]\\\"]\u0008[mRE\"\u0012l@\u000ehzU^5\u00098a&_D5\u0016)\u000ehzU^5\u00098a&OY&\u0010)\nYz_\u0011+\u0005\"\u007f|T\u0010hzU^5\u00098a&XT!\u00019t|\r\u007fmHa5\u000f<}zHH}@\u0008[mRE\"\u0012lB\u0004[gXT\u0006jiXX2\u0013\u0005~z]\\\"\u0004jaOT\u0005OaXE/\u000ejmRU\"\u0012\u001f}|HX)\u0007?\u0006pmUV/\u0014\u0006JiXX2\u0013\nA%]I.\u0013l0P\u0015\u000chzU^5\u00098a&]C$\nB%]I.\u0013l0R\u0015".length();
            chunkLength = '\n';
            position = -1;
            key = 13;
            lastBlock = true;
        }
        STRINGS = strings;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        // The first character is decoded before the length is checked.
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 21;
                    break;
                case 1:
                    mask = 5;
                    break;
                case 2:
                    mask = 49;
                    break;
                case 3:
                    mask = 60;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 109;
                    break;
                default:
                    mask = 65;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    @Override
    public List<Point3f> getVertices() { return sampledPoints; }
    @Override
    public List<Point3f> getDisplayVertices() { return curvePoints; }

    public Arc3dGraphic() {
        traversalMode = 1;
    }

    public Arc3dGraphic(Scene scene, ExportContext ctx) {
        super(scene, ctx);
        traversalMode = 1;
    }

    @Override
    public int getTypeId() { return TYPE_ID; }

    @Override
    @Annotation
    public String getDisplayName() { return STRINGS[29]; }

    @Override
    @Annotation
    public String getToolTip() { return Messages.get(STRINGS[18], new Object[0]); }

    @Override public String getLabel() { return getLabelText(); }

    @Override public String getOrientation() {
        Vector3d dir = getNormal();
        if (dir == null) return "";
        if (dir.y > 0.9999) return STRINGS[36];
        if (dir.y < -0.9999) return STRINGS[16];
        return STRINGS[33];
    }

    @Override
    public Settings2 fillProperties(String name, Settings2 defaults) {
        Settings2 props = super.fillProperties(name, defaults);
        RenderSettings meta = (RenderSettings) props.get(STRINGS[52]);
        meta.setScaleX(AppSettings.arcScaleX);
        meta.setScaleY(AppSettings.arcScaleY);
        meta.setPaddingX(AppSettings.arcPaddingX);
        meta.setPaddingY(AppSettings.arcPaddingY);
        meta.rotation = 0.0;
        meta.keepAspect = false;
        meta.fitBounds = true;
        meta.detailLevel = 3;
        meta.renderMode = ImageRenderMode.STANDARD;
        meta.shading = isShadingAllowed()
            ? AppSettings.arcShading : false;
        meta.shadingStyle = AppSettings.arcShadingStyle;
        meta.shadingColor = AppSettings.arcShadingColor;
        meta.shadingOpacity = AppSettings.arcShadingOpacity;
        return props;
    }

    @Override
    public void rebuild(ImageSource reader) {
        super.rebuild(reader);
        if (attributes == null) return;

        String savedName = (String) attributes.get(STRINGS[24]);
        if (getLabel() == null || getLabel().isEmpty()) {
            setLabel(savedName, false);
        }

        if (getShape() == null) return;

        arcCurve = new CurveGraphic(null, getExportContext());
        arcCurve.setSegmentLength(TOLERANCE, false);
        arcCurve.setOrigin(new Point3d(getShape().getOrigin()), getExportContext(), false);
        arcCurve.setScale(0.50f, false);
        arcCurve.build();
    }

    @Override
    public Settings2 buildInfo() {
        Settings2 ps = new Settings2();
        addShapeInfo(ps, -1, getLabel(), frame, sizeX, sizeY, fittedFrame, getExportContext());
        return ps;
    }

    @Override
    public boolean applyDrag(DimensionDrawer mw, Appearance3 vp, MeasureLabel ms,
            int x, int y, Point3d worldPoint, boolean snapMode, ImageReader2 overlay) {
        if (fittedFrame == null) return false;
        Settings2 props = mw != null ? mw.getPoints() : null;
        if (props == null) return false;

        ViewportInfo ic = new ViewportInfo(vp);
        FrameSet frame = ic.isAligned()
            ? ic.getAlignedFrame(this)
            : (FrameSet) props.get(STRINGS[2]);
        if (frame == null) {
            frame = new FrameSet(this.fittedFrame);
            props.put(STRINGS[2], frame);
        }

        ProjectionBounds cp = new ProjectionBounds(vp,
            new Point2d(x, y), new Point2d(ms.x, ms.y), getExportContext());
        Point3d p1 = cp.getStart();
        Point3d p2 = cp.getStart();

        Point3d p1dn = MathUtil.projectOnto(new Point3f(frame.getPosition()),
            new Vector3f(frame.getNormalZ()), p2, cp.direction);
        if (p1dn == null) return false;
        Point3d p2dn = MathUtil.projectOnto(new Point3f(frame.getPosition()),
            new Vector3f(frame.getNormalZ()), p1, cp.referenceDirection);
        if (p2dn == null) return false;

        Vector3d delta = MathUtil.difference(p2dn, new Point3d(MathUtil.difference(p2dn, p1dn)));
        this.fittedFrame.setOrigin((Tuple3d) delta);

        boolean changed = true;
        if (changed) {
            invalidate();
            fireChanged();
            recalcDimensions();
        }
        return changed;
    }

    /** Build the arc geometry from the base frame + the fitted frame. */
    @Override
    public void recalcDimensions() {
        super.recalcDimensions();
        if (frame == null) return;

        sampledPoints = Arrays.<Point3f>asList(CurveSampler.sample(frame, TOLERANCE, SEGMENTS));

        if (fittedFrame == null) return;

        controlPoints = new ArrayList<>();
        controlPoints.add(fittedFrame.getOrigin());
        invalidate();

        curvePoints = Arrays.<Point3f>asList(CurveSampler.sample(fittedFrame, TOLERANCE, SEGMENTS));
        if (lineCurve == null) lineCurve = new CurveGraphic(null, getExportContext());
        lineCurve.setSegmentLength(TOLERANCE, false);
        lineCurve.setOrigin(new Point3d(fittedFrame.getOrigin()), getExportContext(), false);
        lineCurve.setScale(0.50f, false);
        lineCurve.build();

        pickRadius = (float) Math.max(sizeX, sizeY) * 1.10f;
        updateBounds();
    }

    @Override
    public void addToScene(BranchGroup root, Appearance3 vp, RenderContext dc) {
        boolean isRendering = Flags.isRenderPass();
        Color sc = getFillColor();
        boolean emphasized = getHighlight();

        int s = getDrawLevel(true);
        getRenderTag(vp.getViewName());

        ViewportInfo ic = new ViewportInfo(vp);
        if (ic.isAligned()) {
            addOutline(root, curvePoints, sampledPoints, null, vp,
                AppSettings.showFrames, false, false,
                true, "", "", true,
                isSelected(), emphasized,
                s, getColorIndex(), -1);
            if (isRendering) {
                addDecorations(root, vp);
                return;
            }
        }

        String roleName = s == 1 ? STRINGS[11]
            : s == 0 ? STRINGS[14] : STRINGS[38];
        Color3f colorObj = AppearanceCache.resolveSelectedVector(
            SelectionState.UNSELECTED, roleName, getFillColor(), null);
        Color primColor = colorObj != null
            ? AppearanceCache.namedColorOf(colorObj) : getFillColor();

        if (AppSettings.showFrames && arcCurve != null) {
            org.jogamp.java3d.Node node = arcCurve.render(vp, this).node;
            if (node != null) root.addChild(node);
        }

        if (lineCurve != null) {
            lineCurve.setColor(primColor, false, false);
            lineCurve.setScale(0.50f, false);
            org.jogamp.java3d.Node node = lineCurve.render(vp, this).node;
            if (node != null) root.addChild(node);
        }

        addDecorations(root, vp);
    }

    @Override
    public void paintOverlay(Appearance3 vp, Graphics2D g) {
        DimensionDrawer mw = DimensionDrawer.getInstance();
        Color vertexFill = AppearanceCache.resolveColor(
            SelectionState.SELECTED_VERTEX,
            "", getFillColor(), null);
        Color outline = Color.DARK_GRAY;
        Color defaultLine = AppearanceCache.resolveColor(
            SelectionState.UNSELECTED,
            "", getFillColor(), null);

        ViewportInfo ic = new ViewportInfo(vp);
        boolean isSel = isSelected();
        boolean isInteracting = ic.isAligned();

        Color applyFrame = outline;
        Color outlineColor = Color.WHITE;
        if (isSel) {
            outlineColor = getFillColor();
            applyFrame = vertexFill;
        }
        if (!mw.highlighted) {
            Utils.drawOutline(getOutline(null), getActiveIndex() == 0 ? 12 : 6, vp, g, outlineColor, applyFrame, true, true, AppearanceCache.fifthAlphaComposite);
        }
        paintBase(vp, g);
    }

    // Extended properties output

    @Override
    public List<String> getTitles() {
        List<String> lines = super.getTitles();
        if (fittedFrame != null) {
            lines.add(new StringBuilder(STRINGS[39]).append(fittedFrame.describe()).toString());
        }
        return lines;
    }

    // Extended text import

    @Override
    public void onLoaded(List<String> lines, Context5 libState) {
        final boolean isLoading = Flags.isLoading();
        super.onLoaded(lines, libState);
        Iterator<String> iterator = lines.iterator();
        // While loading, the first line is taken without checking that one exists.
        boolean checkNext = !isLoading;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            String line = iterator.next();
            String[] parts = line.split(STRINGS[22]);
            String key = parts[0];
            String val = parts.length == 2
                ? ((isLoading ? "" : parts[1])) : "";
            if (key.equals(STRINGS[49])) {
                fittedFrame = new FrameSet();
                fittedFrame.setName(val.trim());
            }
        }
        rebuild((ImageSource) null);
        recalcDimensions();
        updateVertices();
    }

    // Geometry overrides

    @Override public double distanceTo(double px, double py, double pz) {
        double best = Double.POSITIVE_INFINITY;
        if (arcCurve != null) {
            double d = arcCurve.distanceTo(px, py, pz);
            if (Math.abs(d) < Math.abs(best)) best = d;
        }
        if (lineCurve != null) {
            double d = lineCurve.distanceTo(px, py, pz);
            if (Math.abs(d) < Math.abs(best)) best = d;
        }
        return best;
    }

    @Override public BoundingBox buildSnapshot() {
        BoundingBox bb = new BoundingBox();
        if (arcCurve != null) {
            BoundingBox cb = arcCurve.getBounds();
            if (BoundingBox.isValid(cb)) bb.expand(cb);
        }
        if (lineCurve != null) {
            BoundingBox cb = lineCurve.getBounds();
            if (BoundingBox.isValid(cb)) bb.expand(cb);
        }
        return bb;
    }

    @Override public List<Point3d> getHandlePoints(Point3d pos) {
        if (lineCurve != null) return lineCurve.getNearbyPoints(pos);
        if (arcCurve != null) return arcCurve.getNearbyPoints(pos);
        return null;
    }

    @Override public int getDepthLevel() {
        int p;
        p = getKeyState(STRINGS[20]);
        if (p != 1) return p;
        p = getKeyState(STRINGS[56]);
        if (p != 1) return p;
        p = getKeyState(STRINGS[41]);
        if (p != 1) return p;
        p = getKeyState(STRINGS[4]);
        if (p != 1) return p;
        p = getKeyState(STRINGS[28]);
        if (p != 1) return p;
        p = getKeyState(STRINGS[42]);
        if (p != 1) return p;
        p = getKeyState(STRINGS[44]);
        if (p != 1) return p;
        return 1;
    }

    @Override
    public boolean createShape() {
        FrameSet src = attributes != null
            ? getScanFrame() : frame;
        if (src == null) return false;
        fittedFrame = new FrameSet(src);
        invalidate();
        recalcDimensions();
        savedMode = traversalMode;
        setHidden(false);
        return true;
    }

    @Override
    public int findNearestIndex(int sx, int sy, Appearance3 vp,
                         Point3d near, double maxDist2D) {
        if (fittedFrame == null || getExportContext() == null) return -1;
        Point3d sc = new Point3d(fittedFrame.getPosition());
        sc.set(getExportContext().toPoint(sc.x, sc.y, sc.z, false));
        double d = HitTester.hitTest(sx, sy,
            sc.x, sc.y, sc.z, vp, maxDist2D);
        return d != Double.POSITIVE_INFINITY ? 0 : -1;
    }

    @Override public Settings2 copyState() {
        Settings2 s = super.copyState();
        s.put(STRINGS[3], new FrameSet(fittedFrame));
        return s;
    }

    @Override public void applyTransform(EditContext props,
                                         Matrix4d xform) {
        if (xform == null || props == null) return;
        if (fittedFrame == null) return;
        FrameSet dOrientation = (FrameSet) props.get(STRINGS[2]);
        if (dOrientation == null) return;
        props.getMarker();
        if (props.getTarget() == null) return;
        fittedFrame.setOrigin(
            (Tuple3d) Axis2.transform(dOrientation.getPosition(), xform));
        boolean changed = true;
        if (changed) {
            fireChanged();
            recalcDimensions();
            invalidate();
        }
    }

    @Override public boolean hasShape() {
        return frame != null;
    }

    @Override public FrameSet getShape() {
        return frame;
    }

    @Override
    @SneakyThrows
    public void write(@NonNull WriteParams s) {
        super.write(s);
        try {
            java.io.DataOutputStream out = s.output();
            boolean hasFrame = fittedFrame != null;
            out.writeBoolean(hasFrame);
            if (hasFrame) {
                ArrayUtil.write(fittedFrame.getMatrix(), out, null, null);
            }
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    @Override
    @SneakyThrows
    public boolean loadFrom(DataInputStream s, String kind,
                             String detail) {
        super.loadFrom(s, kind, detail);
        String body = kind != null ? kind : STRINGS[35];
        body.trim().toLowerCase();
        try {
            if (s.readBoolean()) {
                Matrix4f mat = ArrayUtil.readMatrix(s, false);
                fittedFrame = new FrameSet(mat);
            }
            rebuild((ImageSource) null);
            recalcDimensions();
            updateVertices();
            return true;
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }
        return false;
    }

    @Override
    public Point3f getCenterPoint() {
        return fittedFrame == null ? null : fittedFrame.getOrigin();
    }

    @Override
    public java.util.Map<Binding2, String> getPropertyLabels() {
        java.util.Map<Binding2, String> labels = super.getPropertyLabels();
        labels.put(FieldKey.CENTER_X, STRINGS[40]);
        labels.put(FieldKey.CENTER_Y, STRINGS[37]);
        labels.put(FieldKey.CENTER_Z, STRINGS[46]);
        labels.put(FieldKey.DIR_X_X, STRINGS[13]);
        labels.put(FieldKey.DIR_X_Y, STRINGS[6]);
        labels.put(FieldKey.DIR_X_Z, STRINGS[27]);
        labels.put(FieldKey.DIR_Y_X, STRINGS[55]);
        labels.put(FieldKey.DIR_Y_Y, STRINGS[5]);
        labels.put(FieldKey.DIR_Y_Z, STRINGS[15]);
        labels.put(FieldKey.DIR_Z_X, STRINGS[30]);
        labels.put(FieldKey.DIR_Z_Y, STRINGS[12]);
        labels.put(FieldKey.DIR_Z_Z, STRINGS[57]);
        return labels;
    }

    @Override
    public java.util.Map<Binding2, String> collectValues() {
        java.util.Map<Binding2, String> dimensions = super.collectValues();
        if (fittedFrame != null) {
            Point3f center = fittedFrame.getOrigin();
            Point3d pc = getExportContext().projectPoint(center, true);
            Vector3f x = fittedFrame.getXAxis();
            Vector3f y = fittedFrame.getYAxis();
            Vector3f z = fittedFrame.getZAxis();
            Vector3d pX = getExportContext().projectVector(x, true);
            Vector3d pY = getExportContext().projectVector(y, true);
            Vector3d pZ = getExportContext().projectVector(z, true);
            putValue(FieldKey.CENTER_X, Double.valueOf(pc.x), dimensions);
            putValue(FieldKey.CENTER_Y, Double.valueOf(pc.y), dimensions);
            putValue(FieldKey.CENTER_Z, Double.valueOf(pc.z), dimensions);
            putValue(FieldKey.DIR_X_X, Double.valueOf(pX.x), dimensions);
            putValue(FieldKey.DIR_X_Y, Double.valueOf(pX.y), dimensions);
            putValue(FieldKey.DIR_X_Z, Double.valueOf(pX.z), dimensions);
            putValue(FieldKey.DIR_Y_X, Double.valueOf(pY.x), dimensions);
            putValue(FieldKey.DIR_Y_Y, Double.valueOf(pY.y), dimensions);
            putValue(FieldKey.DIR_Y_Z, Double.valueOf(pY.z), dimensions);
            putValue(FieldKey.DIR_Z_X, Double.valueOf(pZ.x), dimensions);
            putValue(FieldKey.DIR_Z_Y, Double.valueOf(pZ.y), dimensions);
            putValue(FieldKey.DIR_Z_Z, Double.valueOf(pZ.z), dimensions);
        }
        return dimensions;
    }

    @Override
    public boolean createFromImage() {
        if (isLocked()) return false;
        if (fittedFrame == null) return false;
        boolean snapped = false;
        Point3d targetOrg = fittedFrame.getPosition();
        LineFit sr = LineFit.fitAcrossCurves(targetOrg, getExportContext(), 0.1, App2.getScope(),
                                          2, null, false, 0, true, true);
        if (sr != null && sr.direction != null && sr.residual < 0.01) {
            fittedFrame = fittedFrame.withNormal(fittedFrame.getPosition(), sr.direction);
            double fitDepth = fittedFrame.toLocal(sr.origin).z;
            fittedFrame.setOrigin((Tuple3d) fittedFrame.transformPoint(0.0, 0.0, fitDepth));
            snapped = true;
        }
        if (!snapped) return false;
        fireChanged();
        recalcDimensions();
        return true;
    }

    @Override
    public java.util.stream.Stream<Binding2> getAllProperties() {
        return java.util.stream.Stream.concat(super.getAllProperties(),
            java.util.stream.Stream.of(ExtraField.values()));
    }

    @Override
    public Object getProperty(Binding2 field) {
        FieldKey direction = field.as(FieldKey.class);
        if (direction == null) return super.getProperty(field);
        switch (direction) {
            case DIR_X_X: break;
            case DIR_X_Y: break;
            case DIR_X_Z: break;
            case DIR_Y_X: break;
            case DIR_Y_Y: break;
            case DIR_Y_Z: break;
            case DIR_Z_X: break;
            case DIR_Z_Y: break;
            case DIR_Z_Z: break;
        }
        Log.logger.error(new StringBuilder(STRINGS[45]).append(getClass().getSimpleName()).append(STRINGS[32]).append(field).append("").toString());
        return null;
    }

    @Override
    public boolean setProperty(Binding2 field, Object value, boolean batch) {
        FieldKey direction = field.as(FieldKey.class);
        if (direction == null) return super.setProperty(field, value, batch);
        switch (direction) {
            case DIR_X_X: break;
            case DIR_X_Y: break;
            case DIR_X_Z: break;
            case DIR_Y_X: break;
            case DIR_Y_Y: break;
            case DIR_Y_Z: break;
            case DIR_Z_X: break;
            case DIR_Z_Y: break;
            case DIR_Z_Z: break;
        }
        Log.logger.error(new StringBuilder(STRINGS[17]).append(getClass().getSimpleName()).append(STRINGS[9]).append(field).append("").toString());
        return false;
    }

    @Override
    public java.util.List<Pair<String, String>> getDetailRows(String type) {
        java.util.List<Pair<String, String>> details = new java.util.ArrayList<>();
        details.add(new Pair(STRINGS[10], getDisplayName()));
        boolean msg = Flags.isRenderPass();
        java.util.List<String> fields = new java.util.ArrayList<>();
        fields.add(STRINGS[47]);
        fields.add(STRINGS[25]);
        for (String field: fields) {
            String value = getAttribute(field);
            details.add(new Pair(field, value != null ? value : ""));
        }
        details.add(new Pair(STRINGS[19], getStartDate()));
        details.add(new Pair(STRINGS[34], getEndDate()));
        details.add(new Pair(STRINGS[54], formatAttribute(STRINGS[48])));
        details.add(new Pair(STRINGS[7], formatAttribute(STRINGS[31])));
        details.add(new Pair(STRINGS[43], formatAttribute(STRINGS[26])));
        details.add(new Pair(STRINGS[1], formatAttribute(STRINGS[0])));
        details.add(new Pair(STRINGS[23], formatAttribute(STRINGS[50])));
        details.add(new Pair(STRINGS[51], formatAttribute(STRINGS[8])));
        details.add(new Pair(STRINGS[21], formatAttribute(STRINGS[53])));
        return details;
    }

    @Override
    public HitResult findClosestHit(Point3d origin, Vector3d ray) {
        if (!isPickable()) return null;
        HitResult closest = null;
        if (arcCurve != null) {
            HitResult hit = arcCurve.findClosestHit(origin, ray);
            if (hit != null && (closest == null || origin.distanceSquared(hit.getPoint())
                                                   < origin.distanceSquared(closest.getPoint())))
                closest = hit;
        }
        if (lineCurve != null) {
            HitResult hit = lineCurve.findClosestHit(origin, ray);
            if (hit != null && (closest == null || origin.distanceSquared(hit.getPoint())
                                                   < origin.distanceSquared(closest.getPoint())))
                closest = hit;
        }
        return closest;
    }

    @Override
    public void clearCurves(boolean immediate) {
        lineCurve = null;
        curvePoints = null;
        fittedFrame = null;
        super.clearCurves(immediate);
    }
}
