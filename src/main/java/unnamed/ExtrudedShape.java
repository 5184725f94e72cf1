package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class ExtrudedShape extends PolygonShape {
    public static final int TYPE_CODE = 3419;
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;
    private float height = 0.0F;
    private List<Point3f> baseVertices;
    private List<Point3f> topVertices;
    private List<Point3d> basePoints;
    private List<Point3d> topPoints;
    private List<List<Point3f>> sideQuadVertices;
    private List<List<Point3d>> sideQuadPoints;
    private List<PlanarRegion> sidePlanes;
    private static final String[] STRINGS;

    // Decodes the encoded string table: length-prefixed segments, each char xor-ed with a rotating key
    static {
        String[] table = new String[152];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        char segmentLength = '\u0004';
        int position = -1;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + segmentLength).toCharArray();
            int k = 0;
            do {
                int key;
                switch (k % 7) {
                    case 0:
                        key = 31;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 87;
                        break;
                    case 3:
                        key = 86;
                        break;
                    case 4:
                        key = 5;
                        break;
                    case 5:
                        key = 69;
                        break;
                    default:
                        key = 1;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (24 ^ key));
                k++;
            } while (k < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = "";
            blobLength = blob.length();
            segmentLength = ';';
            position = -1;
        }
        STRINGS = table;
    }

    @Override
    public boolean tracksArea() {
        return false;
    }

    @Override
    public boolean allowsHoles() {
        return false;
    }

    @Override
    public boolean allowsCurves() {
        return false;
    }

    @Override
    public boolean tracksComponents() {
        return false;
    }

    @Override
    public boolean hasVolume() {
        return true;
    }

    public float getScaledHeight(boolean asSceneUnit) {
        return this.height * (asSceneUnit ? 1.0F : getScale());
    }

    @Override
    public void rebuild() {
        markDirty();
        updateGeometry();
        notifyChanged(true);
    }

    public ExtrudedShape() {
        initDefaults();
    }

    public ExtrudedShape(Scene y, ExportContext g) {
        super(y, g);
        initDefaults();
    }

    private void initDefaults() {
        closedLoop = true;
        editable = true;
        supportsFaces = true;
        supportsEdges = true;
        planarOnly = false;
    }

    public void buildFromPoints(List<Point3f> basePoints, List<Outline> faces,
                                Vector3f upDir,
                                double height,
                                boolean markUnclosedAsSelection) {
        if (ObjectUtils.isEmpty(basePoints)) return;

        PolygonAnalyzer traversal =
                new PolygonAnalyzer(basePoints, false);
        List<Integer> order = traversal.getOrderedIndices();
        PlanarRegion basePlane = traversal.getPlane();
        if (ObjectUtils.isEmpty(order) || basePlane == null) return;

        List<Point3f> listRevPoints = new ArrayList<>();
        for (Integer index : order) {
            listRevPoints.add(basePoints.get(index));
        }
        Vector3f planeNormal = basePlane.getNormal();
        Vector3f normal = upDir != null ? new Vector3f(upDir) : new Vector3f(planeNormal);
        if (height < 0.0)
            normal.negate();
        if (MathUtil.dot(planeNormal, normal) < 0.0F) {
            listRevPoints = Geo.reverse(listRevPoints, 0);
            if (!ObjectUtils.isEmpty(faces)) {
                List<Outline> listRevFaces = new ArrayList<>();
                for (Outline face : faces) {
                    List<Point3f> listRevFacePoints = Geo.reverse(face.getPoints(), 0);
                    listRevFaces.add(new Outline(listRevFacePoints));
                }
                faces = listRevFaces;
            }
        }
        super.setOutline(listRevPoints, faces);
        if (ShapeCheck.isRectangle(listRevPoints, Settings3.MIN_SIZE) && markUnclosedAsSelection) {
            rectangular = true;
        }

        this.height = (float) Math.max(Math.abs(height), Settings3.MIN_SIZE) / getScale();
    }

    @Override
    @Deprecated
    public boolean setFromText(String vertexText) {
        if (vertexText == null || "".equals(vertexText)) return true;

        Settings2 attrs = LineDrawer.parseAttributes(vertexText);
        boolean valid = true;
        if (attrs == null) return valid;

        float x = Float.NEGATIVE_INFINITY;
        float y = Float.NEGATIVE_INFINITY;
        float height = Float.NEGATIVE_INFINITY;
        for (Object item : attrs.entries()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            String lowerKey = key.toLowerCase();
            if (lowerKey.equals(STRINGS[113])) {
                x = Float.parseFloat(value);
            } else if (lowerKey.equals(STRINGS[32])) {
                y = Float.parseFloat(value);
            } else if (lowerKey.equals(STRINGS[138])) {
                height = Float.parseFloat(value);
            } else {
                valid = false;
            }
        }
        if (x != Float.NEGATIVE_INFINITY && y != Float.NEGATIVE_INFINITY
                && height != Float.NEGATIVE_INFINITY) {
            super.setSize(Math.max(Math.abs(x), Settings3.MIN_SIZE) / getScale(),
                    Math.max(Math.abs(y), Settings3.MIN_SIZE) / getScale());
            this.height = (float) Math.max(Math.abs(height), Settings3.MIN_SIZE) / getScale();
        }
        return valid;
    }

    private List<Point3f> getSideQuad(int index, boolean asSceneUnit) {
        List<Point3f> baseVertices = this.baseVertices;
        List<Point3f> topVertices =
                this.topVertices;
        if (baseVertices == null || index >= baseVertices.size()) return null;
        if (topVertices == null || index >= topVertices.size()) return null;

        int size = baseVertices.size();
        List<Integer> indices = reverseIndices(size);

        List<Point3f> result = new ArrayList<>();

        result.add(topVertices.get(indices.get(index)));
        result.add(baseVertices.get(indices.get(index)));
        result.add(baseVertices.get(indices.get((index + 1) % size)));
        result.add(topVertices.get(indices.get((index + 1) % size)));
        if (!asSceneUnit) {
            Matrix4f vexToImg = getImageTransform();
            // transform copies so the stored vertices stay untouched
            for (int k = 0; k < result.size(); k++) {
                Point3f vex = new Point3f(result.get(k));
                vexToImg.transform(vex);
                result.set(k, vex);
            }
        }

        return result;
    }

    private double getSideArea(int index, boolean asSceneUnit) {
        if (baseRegion == null) return 0.0;

        List<Integer> indices = reverseIndices(baseVertices.size());
        return baseRegion.edgeLength(indices.get(index)) * (asSceneUnit ? 1.0F : getScale());
    }

    private PlanarRegion getSidePlane(int index) {
        if (sidePlanes == null) return null;

        List<Integer> indices = reverseIndices(baseVertices.size());
        return sidePlanes.get(indices.get(index));
    }

    private static List<Integer> reverseIndices(int size) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            indices.add(size - 1 - i);
        }
        return indices;
    }

    @Override
    public ActionState getPropertyState(Kind propKey, Object context) {
        ExtrusionProperty value = propKey.as(ExtrusionProperty.class);
        if (value != null) {
            switch (value) {
                case AREA:
                case AREAUV:
                case VOLUME:
                    return ActionState.READ_ONLY;
                default:
                    return isLocked() ? ActionState.READ_ONLY :
                            ActionState.ENABLED;
            }
        } else return super.getPropertyState(propKey, context);
    }

    @Override
    public Stream<Kind> getPropertyKeys() {
        return Stream.concat(super.getPropertyKeys(), Stream.of(ExtrusionProperty.values()));
    }

    @Override
    public Object getPropertyValue(Kind propKey) {
        ExtrusionProperty value = propKey.as(ExtrusionProperty.class);
        if (value == null) return super.getPropertyValue(propKey);
        switch (value) {
            case HEIGHT:
                return new Quantity<>(LengthUnit.METRE, height);
            case AREA:
                return new Quantity<>(AreaUnit.METRE2, getSurfaceArea());
            case AREAUV:
                return new Quantity<>(AreaUnit.METRE2, getBaseArea());
            case VOLUME:
                return new Quantity<>(VolumeUnit.METRE3, getVolume());
            case TOP_VERTEX_TABLE:
                Matrix4f vexToImg = getImageTransform();
                List<Point3f> vertices = new ArrayList<>();
                for (Point3f vex : topVertices) {
                    Point3f copy = vex != null ? new Point3f(vex) : null;
                    if (copy != null && vexToImg != null) {
                        vexToImg.transform(copy);
                    }
                    vertices.add(copy);
                }
                FullListState fullListState = new FullListState<>(vertices, getSelectedTopIndex());
                return new ListEdit(ListEditKind.FULL_LIST, fullListState);
            default:
                Log.logger.error(STRINGS[89] + getClass().getSimpleName()
                        + STRINGS[60] + propKey);
                return null;
        }
    }

    @Override
    public boolean setPropertyValue(Kind propKey, Object value, boolean history) {
        ExtrusionProperty kind = propKey.as(ExtrusionProperty.class);
        if (kind == null) return super.setPropertyValue(propKey, value, history);
        Object oldValue = getPropertyValue(propKey);
        switch (kind) {
            case HEIGHT:
                if (value instanceof Quantity length) {
                    if (length.hasDimension(Dimension2.LENGTH)) {
                        double doubleValue = length.valueIn(LengthUnit.METRE).doubleValue();
                        setHeight(doubleValue, history);
                    } else return false;
                } else return false;
                break;
            case AREA:
            case AREAUV:
            case VOLUME:
                return false;
            case TOP_VERTEX_TABLE:
                if (!applyEditedValue(value)) return false;
                break;
            default:
                Log.logger.error(STRINGS[52] + getClass().getSimpleName()
                        + STRINGS[148] + propKey);
                return false;
        }
        firePropertyChange(propKey, oldValue, true, history, history);
        return true;
    }

    private boolean applyEditedValue(Object value) {
        if (value instanceof FullListState fullListState) {
            List<Point3f> topVertices = new ArrayList<>();
            for (Object item : fullListState) {
                Point3f vex = (Point3f) item;
                topVertices.add(basePlane != null
                        ? MathUtil.offset(vex, basePlane.getNormal(), -this.height)
                        : new Point3f(vex));
            }
            buildFromPoints(topVertices, null, null, height, true);
        } else {
            if (!(value instanceof ListEdit context)) return false;
            if (context.getKind() == ListEditKind.SELECT_INDEX) {
                selectVertex(toVertexIndex(context.getIndex()) + baseVertices.size(), true);
            } else {
                Log.logger.error(STRINGS[24]
                        + context.getKind());
            }
        }
        if (tracksComponents())
            updateProperty(ShapeProperty.COMPONENTS, null);
        if (tracksArea())
            updateProperty(ShapeProperty.AREA, null);
        return true;
    }

    @Override
    public void updateGeometry() {
        super.updateBase(false);
        if (height <= 0.0F)
            height = (float) Math.max(Math.abs(height), Settings3.MIN_SIZE / getScale());

        baseVertices = vertexTable.getPoints(STRINGS[88], null);
        if (baseVertices == null || baseVertices.size() < 3) return;

        Matrix4f vexToImg = getImageTransform();
        topVertices = new ArrayList<>();
        Point3f vex = new Point3f();
        for (Point3f ori : baseVertices) {
            localBounds.add((Tuple3f) ori);
            vex.set(ori);
            if (vexToImg != null)
                vexToImg.transform(vex);
            sceneBounds.add((Tuple3f) vex);

            Point3f top = basePlane != null
                    ? MathUtil.offset(ori, basePlane.getNormal(), height)
                    : new Point3f(ori);
            topVertices.add(top);
            localBounds.add((Tuple3f) top);
            vex.set(top);
            if (vexToImg != null)
                vexToImg.transform(vex);
            sceneBounds.add((Tuple3f) vex);
        }
        Matrix4f[] temp = computeFrames(vexToImg, localBounds);
        if (temp != null) {
            localFrame = temp[0];
            placement = temp[1];
            inversePlacement = temp[2];
        }

        Matrix4d imgToScene = getImageToScene();
        basePoints = toScenePoints(baseVertices, imgToScene);
        topPoints = toScenePoints(topVertices, imgToScene);

        int size = baseVertices.size();
        sideQuadVertices = new ArrayList<>(size);
        sideQuadPoints = new ArrayList<>(size);
        sidePlanes = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            List<Point3f> quad = getSideQuad(i, true);
            sideQuadVertices.add(quad);
            List<Point3d> pointQuad = new ArrayList<>();
            for (Point3f v : quad) {
                Point3d vex3 = new Point3d(v);
                if (imgToScene != null)
                    imgToScene.transform(vex3);
                pointQuad.add(vex3);
            }
            sideQuadPoints.add(pointQuad);

            Vector3f upVector = MathUtil.direction(quad.get(2), quad.get(1));
            if (upVector == null) {
                sidePlanes.add(null);
                continue;
            }
            Vector3f imgNormal = basePlane.getNormal();
            PlanarRegion sidePlane = new PlanarRegion();
            sidePlane.setOrigin((Tuple3f) MathUtil.midpoint(quad.get(0), quad.get(2)));
            sidePlane.setAxes(upVector, imgNormal, false, false);
            sidePlanes.add(sidePlane);
        }

        finishUpdate();
    }

    @Override
    public BranchGroup createBranchGroup(RenderView params) {
        if (params == null) return null;
        setNeedsRender(false);
        DimensionDrawer settings = DimensionDrawer.getInstance();
        EditLayer layer = settings.layer;

        boolean isSelected = isSelected(), isFocused = isFocused();
        PickedFeature feature = null;
        if (isSelected) {
            if (settings == null || settings.isEditing()
                    || layer == EditLayer.DEFAULT) {
                feature = getPickedFeature();
            }
        }

        BranchGroup bg = new BranchGroup();
        List<Point3f> baseVertices = this.baseVertices, topVertices =
                this.topVertices;
        int size = baseVertices.size();
        String nodeType = getNodeName(params.getViewInfo());
        for (int i = 0; i < size; i++) {
            Point3f p = baseVertices.get(i), p2 = topVertices.get(i);
            String branchType =
                    (feature == null || feature.kind != FeatureKind.EDGE ? "" :
                            feature.index == -1 ? "" :
                                    i == feature.index ? STRINGS[122] :
                                            "");
            Shape3D line =
                    LineDrawer.createLine(p.x, p.y, p.z, p2.x, p2.y, p2.z, getColor(),
                            branchType, isPickable(),
                            0.0F, true, params, isSelected, isFocused,
                            nodeType);
            if (line != null)
                bg.addChild(line);
            p = baseVertices.get(i);
            p2 = baseVertices.get((i + 1) % size);
            branchType =
                    (feature == null || feature.kind != FeatureKind.EDGE ? "" :
                            feature.index == -1 ? "" :
                                    i + size == feature.index ? STRINGS[11] :
                                            "");
            line =
                    LineDrawer.createLine(p.x, p.y, p.z, p2.x, p2.y, p2.z, getColor(),
                            branchType, isPickable(),
                            0.0F, true, params, isSelected, isFocused,
                            nodeType);
            if (line != null)
                bg.addChild(line);

            p = topVertices.get(i);
            p2 =
                    topVertices.get((i + 1) % size);
            branchType =
                    (feature == null || feature.kind != FeatureKind.EDGE ? "" :
                            feature.index == -1 ? "" :
                                    i + 2 * size == feature.index ? STRINGS[11] :
                                            "");
            line =
                    LineDrawer.createLine(p.x, p.y, p.z, p2.x, p2.y, p2.z, getColor(),
                            branchType, isPickable(),
                            0.0F, true, params, isSelected, isFocused,
                            nodeType);
            if (line != null)
                bg.addChild(line);
        }

        String appType = STRINGS[25];
        List<Integer> deltaTriangles = new ArrayList<>();
        List<Integer> deltaSideTriangles = new ArrayList<>();
        int count = baseVertices.size();
        int selectedIndex =
                (feature == null || feature.kind != FeatureKind.FACE ? -1 :
                        feature.index);
        // only a selected bottom or top face is split into its own shape
        boolean splitSelected =
                selectedIndex != -1 && (selectedIndex == 0 || selectedIndex == count + 1);
        if (splitSelected) {
            for (int i = 0; i < 2 + count; i++) {
                if (i != selectedIndex) {
                    deltaTriangles.add(i);
                } else deltaSideTriangles.add(i);
            }
        } else {
            deltaTriangles = null;
            deltaSideTriangles = null;
        }
        Appearance appearance = RenderView.createAppearance(appType,
                isSelected, isFocused, getMaterial(), nodeType, null, getColor(),
                params, true);
        Shape3D shape = new Shape3D();
        GeometryBuilder.setGeometries(shape, buildGeometries(deltaTriangles));
        shape.setCapability(12);
        shape.setCapability(15);
        shape.setUserData(this);
        shape.setPickable(isPickable());
        shape.setAppearance(appearance);
        bg.addChild(shape);

        if (!ObjectUtils.isEmpty(deltaSideTriangles)) {
            appType =
                    STRINGS[49];
            appearance = RenderView.createAppearance(appType,
                    isSelected, isFocused, getMaterial(),
                    nodeType, null, getColor(), params, true);
            shape = new Shape3D();
            GeometryBuilder.setGeometries(shape, buildGeometries(deltaSideTriangles));
            shape.setCapability(12);
            shape.setCapability(15);
            shape.setUserData(this);
            shape.setPickable(isPickable());
            shape.setAppearance(appearance);
            bg.addChild(shape);
        }

        Matrix4f vexToImg = getDisplayTransform();
        Matrix4f imgToVex = new Matrix4f(vexToImg);
        imgToVex.invert();
        DimensionDrawer.addDecorations(bg, params, isSelected, isFocused,
                nodeType, getColor(), imgToVex,
                getRenderTransform());
        return bg;
    }

    @Override
    public Object getGeometryObject() {
        return buildGeometries(null);
    }

    private List<Geometry> buildGeometries(List<Integer> exceptTriangles) {
        return GeometryBuilder.buildExtrusion(getFaceVertices(0, true),
                getOutlinePaths(true), getScaledHeight(true),
                exceptTriangles);
    }

    @Override
    public List<String> getDescriptionLines() {
        List<String> result = super.getDescriptionLines();
        result.add(STRINGS[14] + this.height);
        return result;
    }

    @Override
    public void loadFromLines(List<String> lines, Environment context) {
        super.loadFromLines(lines, context);
        for (String str : lines) {
            String[] tmp = str.split(STRINGS[133]);
            String key = tmp[0];
            String attrValue = tmp.length == 2 ? tmp[1] : "";
            if (key.equals(STRINGS[81])) {
                this.height =
                        Float.parseFloat(attrValue.trim());
            }
        }
        resetCache();
        updateGeometry();
    }

    @Override
    public String getTypeName() {
        if (getAttribute(STRINGS[94]) != null) {
            return STRINGS[43];
        }
        return STRINGS[64];
    }

    @Override
    public String getDisplayName() {
        return getTypeName();
    }

    @Override
    @Nullable
    public String getLabel() {
        return getTypeLabel(getTypeId());
    }

    @Override
    public double distanceTo(double x, double y, double z) {
        if (this.height == 0.0F)
            return super.distanceTo(x, y, z);
        if (basePlane == null) return Double.POSITIVE_INFINITY;

        if (baseRegion == null) return Double.POSITIVE_INFINITY;

        Matrix4f vexToImg = getInverseTransform();
        double px = Angles.transformX(x, y, z, 1.0,
                vexToImg);
        double py =
                Angles.transformY(x, y, z, 1.0, vexToImg);
        double pz =
                Angles.transformZ(x, y, z, 1.0, vexToImg);
        double normalHeight = Math.abs(height);
        double h = basePlane.signedDistance(px, py, pz);
        double h2 = baseRegion.distance(px, py, pz);
        double h3 = 0.0;
        if (h < 0.0 || h > normalHeight) {
            Point3f anchorVex = (h > normalHeight ? topVertices :
                    baseVertices).get(0);
            Vector3f refNormal = basePlane.getNormal();
            h3 = MathUtil.planeDistance(px, py, pz,
                    anchorVex.x, anchorVex.y, anchorVex.z, refNormal.x,
                    refNormal.y, refNormal.z);
        }
        return Math.sqrt(h2 * h2 + h3 * h3) * getScale();
    }

    @Override
    public HitResult findClosestHit(Point3d loc, Vector3d dir) {
        List<Pair<Integer, HitResult>> hits = collectHits(loc, dir, true);
        if (ObjectUtils.isEmpty(hits)) return null;

        HitResult result = null;
        double minDist = Double.POSITIVE_INFINITY;
        for (Pair<Integer, HitResult> entry : hits) {
            HitResult hitInfo = entry.getValue();
            if (hitInfo == null) continue;

            double dist = MathUtil.distance(hitInfo.getPoint(), loc);
            if (dist < minDist) {
                minDist = dist;
                result = hitInfo;
            }
        }

        if (result == null) return null;

        result.setColor(getColor() != null ? getColor().getRGB() : 0);
        return result;
    }

    private List<Pair<Integer, HitResult>> collectHits(Point3d loc,
                                                       Vector3d dir, boolean toAppSpace) {
        if (!isVisible()) return null;

        if (!editable || baseVertices == null || topVertices == null) return null;

        int size = baseVertices.size();
        Matrix4f vexToImg = getInverseTransform();
        double px = Angles.transformX(loc.x, loc.y, loc.z, 1.0,
                vexToImg);
        double py = Angles.transformY(loc.x, loc.y, loc.z, 1.0,
                vexToImg);
        double pz = Angles.transformZ(loc.x, loc.y, loc.z, 1.0,
                vexToImg);
        double vx = Angles.transformX(dir.x, dir.y, dir.z, 0.0,
                vexToImg);
        double vy = Angles.transformY(dir.x, dir.y, dir.z, 0.0,
                vexToImg);
        double vz = Angles.transformZ(dir.x, dir.y, dir.z, 0.0,
                vexToImg);
        Point3d testPoint = new Point3d(px, py, pz);
        Vector3d testDir = new Vector3d(vx, vy, vz);

        List<Pair<Integer, HitResult>> hits =
                new ArrayList<>();

        HitResult baseHit = baseRegion.intersect(testPoint, testDir, false,
                Double.POSITIVE_INFINITY);
        if (baseHit != null) {
            Vector3f refNormal = baseHit.getNormal();
            if (refNormal != null
                    && MathUtil.dot(dir, refNormal) > 0.0) {
                refNormal.negate();
                baseHit.setNormalCode(NormalCodec.encode(refNormal.x, refNormal.y,
                        refNormal.z, 10));
                baseHit.setTransform(getImageTransform());

                hits.add(new Pair<>(0, baseHit));
            }
        }

        for (int i = 0; i < size; i++) {
            double sideArea = getSideArea(i, true);
            PlanarRegion plane = getSidePlane(i);
            if (plane != null) {
                HitResult hit = plane.intersect(testPoint, testDir,
                        toAppSpace, sideArea, height);
                if (hit != null) {
                    hit.setTransform(getImageTransform());

                    hits.add(new Pair<>(1 + i, hit));
                }
            }
        }

        Point3d topPoint = MathUtil.offset(testPoint,
                basePlane.getNormal(), -height);
        HitResult topHit = baseRegion.intersect(topPoint, testDir,
                toAppSpace, Double.POSITIVE_INFINITY);
        if (topHit != null) {
            topHit.setPoint(MathUtil.offset(topHit.getPoint(), basePlane.getNormal(),
                    height));
            topHit.setTransform(getImageTransform());

            hits.add(new Pair<>(size + 1, topHit));
        }
        return hits;
    }

    @Override
    public boolean isInside(BoundingBox bounds) {
        if (this.height == 0.0F) {
            return super.isInside(bounds);
        }
        if (basePlane == null) return false;

        if (baseRegion == null) return false;

        if (sceneBounds == null || !sceneBounds.isValid())
            return false;

        return sceneBounds.isInside(bounds);
    }

    @Override
    public boolean containsPoint(double x, double y, double z) {
        if (this.height == 0.0F) {
            return super.containsPoint(x, y, z);
        }
        if (basePlane == null) return false;

        if (baseRegion == null) return false;

        double normalHeight = Math.abs(height);
        Matrix4f vexToImg = getInverseTransform();
        double px = Angles.transformX(x, y, z, 1.0,
                vexToImg);
        double py = Angles.transformY(x, y, z, 1.0,
                vexToImg);
        double pz = Angles.transformZ(x, y, z, 1.0,
                vexToImg);
        double h = basePlane.signedDistance(px, py, pz);
        if (h < 0.0 || h > normalHeight) return false;

        return baseRegion.contains(px, py, pz);
    }

    public void setHeight(double newHeight, boolean addHistory) {
        if (getVertexCount() < 3)
            return;

        Quantity length000 =
                new Quantity<>(LengthUnit.METRE, this.height);
        Quantity area =
                new Quantity<>(LengthUnit.METRE, getSurfaceArea());
        Quantity area2 =
                new Quantity<>(LengthUnit.METRE, getBaseArea());
        Quantity volume = new Quantity<>(LengthUnit.METRE,
                getVolume());

        this.height = (float) Math.max(Math.abs(newHeight), Settings3.MIN_SIZE) / getScale();
        updateProperty(ExtrusionProperty.AREA, area);
        updateProperty(ExtrusionProperty.AREAUV, area2);
        updateProperty(ExtrusionProperty.VOLUME, volume);

        firePropertyChange(ExtrusionProperty.HEIGHT, length000, true, addHistory,
                addHistory);
    }

    public double getVolume() {
        return computeVolume();
    }

    @Override
    public double computeVolume() {
        return getScale() * Math.abs(height) * getBaseArea();
    }

    @Override
    public double getSurfaceArea() {
        return computeSurfaceArea();
    }

    @Override
    public double computeSurfaceArea() {
        if (height == 0.0F || baseVertices == null)
            return super.computeSurfaceArea();

        double area = 2.0 * getBaseArea();
        double sideHeight = getScale() * Math.abs(height);
        int count = baseVertices.size();
        for (int i = 0; i < count; i++) {
            area += sideHeight * (getScale() * MathUtil.distance(baseVertices.get(i),
                    baseVertices.get((i + 1) % count)));
        }
        return area;
    }

    public double getBaseArea() {
        return super.computeSurfaceArea();
    }

    @Override
    public boolean intersects(SelectionVolume spatialIndex) {
        if (height == 0.0F)
            return super.intersects(spatialIndex);

        if (spatialIndex.containsAny(basePoints, true)) return true;

        if (spatialIndex.containsAny(topPoints, true)) return true;

        for (int i = 0; i < basePoints.size(); i++) {
            if (spatialIndex.crosses(basePoints.get(i), topPoints.get(i)))
                return true;
        }

        return false;
    }

    @Override
    public Map<Kind, String> getPropertyLabels() {
        Map<Kind, String> labels = super.getPropertyLabels();
        labels.put(ShapeProperty.NUM_POINTS,
                Messages.get(STRINGS[34], new Object[0]));
        labels.put(ExtrusionProperty.HEIGHT,
                Messages.get(STRINGS[126], new Object[0]));
        labels.put(ExtrusionProperty.AREAUV,
                Messages.get(STRINGS[53], new Object[0]));
        labels.put(ExtrusionProperty.VOLUME,
                Messages.get(STRINGS[47], new Object[0]));
        return labels;
    }

    @Override
    public Map<Kind, String> getPropertyValues() {
        Map<Kind, String> values = super.getPropertyValues();
        Defaults.putFormatted(ShapeProperty.NUM_POINTS,
                getVertexCount(), values);
        Defaults.putFormatted(ExtrusionProperty.HEIGHT,
                getScaledHeight(false), values);
        Defaults.putFormatted(ExtrusionProperty.AREAUV,
                getSurfaceArea(), values);
        Defaults.putFormatted(ExtrusionProperty.VOLUME, getVolume(), values);
        return values;
    }

    @Override
    public int getEdgeCount() {
        return 2 * getVertexCount();
    }

    @Override
    public int getTriangleCount() {
        return 2 * (getVertexCount() - 2) + 2 * getVertexCount();
    }

    @Override
    public int getPointCount() {
        return 2 * getVertexCount();
    }

    @Override
    public int getIndexCount() {
        return 2 * (getVertexCount() - 2) + 2 * getVertexCount();
    }

    @Override
    public int getTypeId() {
        return TYPE_CODE;
    }

    @Override
    public int toVertexIndex(int index) {
        return index;
    }

    @Override
    public int toEdgeIndex(int index) {
        return index;
    }

    @Override
    public int getSelectedIndex() {
        return getSelectedVertex();
    }

    public int getSelectedTopIndex() {
        int vexCount = baseVertices.size();
        int selectedIndex = getSelectedVertex();
        if (selectedIndex < vexCount) return -1;

        return selectedIndex - vexCount;
    }

    @Override
    public int pickVertex(int x, int y, RenderView params, Point3d loc, double
            sceneMinLen) {
        Matrix4d imgToScene =
                getImageToScene();
        List<Point3d> basePoints = toScenePoints(baseVertices, imgToScene),
                topPoints = toScenePoints(topVertices, imgToScene);
        if (basePoints == null || topPoints == null) return -1;

        int size = basePoints.size();
        if (size == 0) return -1;

        int index = PickUtil.findNearest(x, y, basePoints, null,
                params, sceneMinLen);
        if (index != -1)
            return index;
        index = PickUtil.findNearest(x, y, topPoints, null,
                params, sceneMinLen);
        if (index != -1)
            return size + index;

        return -1;
    }

    @Override
    public Point3f getVertex(int index, boolean asImgUnit) {
        if (this.baseVertices == null || this.baseVertices == null) return null;

        int size = this.baseVertices.size();
        if (size == 0) return null;

        Point3f dstPoint = new Point3f();
        if (index < size) {
            dstPoint.set(this.baseVertices.get(index));
        } else dstPoint.set(topVertices.get(index - size));
        if (!asImgUnit) {
            getSceneTransform().transform(dstPoint);
        }
        return dstPoint;
    }

    @Override
    public int pickEdge(int x, int y, RenderView params, Point3d loc, double
            sceneMinLen) {
        return -1;
    }

    @Override
    public int pickNearest(int x, int y, RenderView params, Point3d loc, double
            sceneMinLen) {
        PickRay ray =
                new PickRay(params, null, new Point2d(x, y),
                        getRenderTransform());
        Point3d srcLoc = ray.origin;

        List<Pair<Integer, HitResult>> hits =
                collectHits(srcLoc, ray.direction, true);
        if (ObjectUtils.isEmpty(hits)) return -1;

        double minDist = Double.POSITIVE_INFINITY;
        int bestEdgeIndex = -1;
        for (Pair<Integer, HitResult> entry : hits) {
            int sideIndex = entry.getKey();
            // only bottom and top faces count
            if (sideIndex != 0
                    && sideIndex != getVertexCount() + 1) continue;

            HitResult hitInfo = entry.getValue();
            if (hitInfo == null) continue;

            double dist = MathUtil.distance((Tuple3d) srcLoc,
                    (Tuple3d) hitInfo.getScenePoint());
            if (dist < minDist) {
                minDist = dist;
                bestEdgeIndex = sideIndex;
            }
        }
        return bestEdgeIndex;
    }

    @Override
    public boolean onVertexPick(DimensionDrawer dimensionEditConfig,
                                RenderView params, PickPoint pickHit,
                                int screenX, int screenY, Point3d loc, boolean deep, SceneNode parentNode) {
        FullListState oldValue = snapshotVertices(false);
        PickedFeature feature = getPickedFeature();
        if (feature == null || feature.kind != FeatureKind.VERTEX
                || feature.space != FeatureSpace.SCENE
                || feature.index == -1)
            return false;

        int vertexIndex = feature.index;
        EditLayer layer = dimensionEditConfig.layer;
        EditSession.getInstance().begin(layer, null, this,
                dimensionEditConfig.session);
        EditData appData = EditSession.getInstance().getVertexData();
        PickRay ray =
                new PickRay(params, new Point2d(screenX,
                        screenY), new Point2d(pickHit.x, pickHit.y),
                        getRenderTransform());
        boolean result = moveEdge(vertexIndex, appData, ray.origin,
                ray.direction, ray.dragDirection);
        if (result) {
            onVerticesChanged(oldValue);
        }
        return result;
    }

    @Override
    protected void onVerticesChanged(FullListState<Point3f> oldValue) {
        super.onVerticesChanged(oldValue);
        updateProperty(ExtrusionProperty.AREA, null);
        updateProperty(ExtrusionProperty.AREAUV, null);
        updateProperty(ExtrusionProperty.VOLUME, null);
    }

    @Override
    public boolean onFacePick(DimensionDrawer dimensionEditConfig,
                              RenderView params, PickPoint pickHit,
                              int screenX, int screenY, Point3d loc, boolean deep, SceneNode parentNode) {
        FullListState oldValue = snapshotVertices(false);
        PickedFeature feature = getPickedFeature();
        if (feature == null || feature.kind != FeatureKind.FACE
                || feature.space != FeatureSpace.SCENE
                || feature.index == -1)
            return false;

        int sideIndex = feature.index;
        if (sideIndex == -1) return false;

        if (sideIndex != 0 && sideIndex != getVertexCount()
                + 1)
            return false;

        EditLayer layer = dimensionEditConfig.layer;
        EditSession.getInstance().begin(layer, null, this,
                dimensionEditConfig.session);
        Settings2 appData = EditSession.getInstance().getFaceData();
        PickRay ray =
                new PickRay(params, new Point2d(screenX, screenY),
                        new Point2d(pickHit.x, pickHit.y), getRenderTransform());
        boolean result = moveVertexByDrag(sideIndex, appData, ray.origin,
                ray.direction, ray.dragDirection);

        if (result) {
            onVerticesChanged(oldValue);
        }
        return result;
    }

    private boolean moveEdge(int edgeIndex, EditData data, Point3d loc,
                             Vector3d centerDir, Vector3d dir) {
        if (edgeIndex == -1 || data == null) return false;

        if (this.baseVertices == null) return false;

        return moveVertexOnEdge(edgeIndex % this.baseVertices.size(), data, loc, centerDir,
                dir);
    }

    @Override
    public void removeVertex(DimensionDrawer dimensionEditConfig, int
            v2, boolean safeMode) {
        if (rectangular || locked || baseVertices == null) return;

        int size = baseVertices.size();
        if (size <= 3) return;

        FullListState oldValue = snapshotVertices(false);
        int index = v2 % size;
        List<Point3f> newBasePoints = new ArrayList<>();
        newBasePoints.addAll(baseVertices);
        newBasePoints.remove(index);
        buildFromPoints(newBasePoints, getOutlinePaths(true),
                null,
                height, true);

        firePropertyChange(ShapeProperty.VERTEX_TABLE, oldValue, true, false, false);
    }

    @Override
    public void removeVertexSafe(DimensionDrawer dimensionEditConfig,
                                 int u, boolean safeMode) {
        if (rectangular || locked || baseVertices == null) return;

        int size = baseVertices.size();
        if (size <= 3) return;

        if (u < size) {
            removeVertex(dimensionEditConfig, u, safeMode);
        }
    }

    private boolean moveVertexOnEdge(int edgeIndex, EditData data,
                                     Point3d startPoint,
                                     Vector3d centerDir, Vector3d dir2) {
        if (edgeIndex == -1 || data == null || dir2 == null || centerDir ==
                null || startPoint == null) return false;

        List<Point3f> basePoints =
                (List<Point3f>) data.get(STRINGS[119]);
        if (basePoints == null) return false;

        int size = basePoints.size();
        if (!editable || basePoints.size() < 3) return false;

        Vector3d refNormal = (Vector3d) data.get(STRINGS[125]);
        if (refNormal == null) return false;

        Vector3f normal = new Vector3f(refNormal);
        Matrix4f imgToVex =
                (Matrix4f) data.get(STRINGS[26]);
        if (imgToVex == null) return false;

        Matrix4f vexToImg =
                (Matrix4f) data.get(STRINGS[4]);
        if (vexToImg == null) return false;

        Point3f startPoint2 = new Point3f(startPoint);
        vexToImg.transform(startPoint2);
        Vector3f dir = new Vector3f(centerDir);
        vexToImg.transform(dir);
        Vector3f dir2_2 = new Vector3f(dir2);
        vexToImg.transform(dir2_2);

        if (edgeIndex < size) {
            Point3f anchor = basePoints.get(edgeIndex);
            Vector3f edgeDir = new Vector3f(normal);
            Point3f t2 = MathUtil.intersectPlane(startPoint2, dir2_2,
                    anchor, edgeDir, false);
            Point3f t1 = MathUtil.closestOnLine(t2, edgeDir, startPoint2, dir);
            if (t2 == null || t1 == null) return false;

            Settings2 subData =
                    Curve.adjustEdge(basePoints, edgeIndex,
                            new Point3d(t1), rectangular, editable,
                            edgeDir, null);
            if (subData == null) return false;

            List<Point3f> newVertices = new ArrayList<>();
            newVertices.addAll(basePoints);

            for (Object item : subData.entries()) {
                Map.Entry entry = (Map.Entry) item;
                int index = (Integer) entry.getKey();
                Point3f startPoint3 = (Point3f) entry.getValue();
                if (startPoint3 == null || index == -1) continue;

                newVertices.set(index, startPoint3);
            }

            Vector3d oldNormal = Geo.normal(basePoints);
            Vector3d newNormal = Geo.normal(newVertices);
            if (oldNormal == null || newNormal == null)
                return false;
            if (MathUtil.dot(oldNormal, newNormal) <= 0.0)
                return false;

            Point3f newPt = new Point3f(t1);
            imgToVex.transform(newPt);
            vertexTable.moveVertex(edgeIndex, new Point3d(newPt),
                    getSceneTransform(), getInverseImageTransform(), locked, rectangular, editable,
                    basePlane);
            return true;
        }

        int startIndex0 = edgeIndex % size, startIndex1 =
                (startIndex0 + 1) % size;
        Point3f startPoint3 = basePoints.get(startIndex0),
                startPoint4 = basePoints.get(startIndex1);
        Vector3f edgeDir = MathUtil.cross(normal, MathUtil.direction(startPoint3,
                startPoint4));
        Point3f t1 =
                MathUtil.closestOnLine(startPoint3, edgeDir, startPoint2, dir2_2);
        double d =
                MathUtil.dot(MathUtil.subtract(t1, MathUtil.intersectPlane(startPoint2, dir, t1, edgeDir,
                        false)), edgeDir);
        vertexTable.setValue(startIndex0, STRINGS[69], null,
                null, null);
        Point3f p3 = MathUtil.offset(startPoint3, edgeDir, d);
        vertexTable.setValue(startIndex0,
                STRINGS[5], p3, null, null);
        vertexTable.setValue(startIndex1, STRINGS[127], null,
                null, null);
        Point3f p4 = MathUtil.offset(startPoint4, edgeDir, d);
        vertexTable.setValue(startIndex1,
                STRINGS[88], p4, null, null);

        markDirty();
        return true;
    }

    private boolean moveVertexByDrag(int vertexIndex, Settings2 data,
                                     Point3d loc,
                                     Vector3d dir,
                                     Vector3d dir2) {
        if (vertexIndex == -1 || data == null) return false;
        List<Point3f> basePoints = (List<Point3f>) data.get(STRINGS[137]);
        if (basePoints == null || !editable
                || basePoints.size() < 3) return false;
        Vector3d refNormal = (Vector3d) data.get(STRINGS[98]);
        if (refNormal == null) return false;
        Vector3f normal = new Vector3f(refNormal);
        double baseHeight = data.getDouble(STRINGS[108], 0.0);
        if ((Matrix4f) data.get(STRINGS[63]) == null) return false;
        Matrix4f vexToImg =
                (Matrix4f) data.get(STRINGS[91]);
        if (vexToImg == null) return false;

        Point3f loc2 = new Point3f(loc);
        vexToImg.transform(loc2);
        Vector3f dir_2 = new Vector3f(dir);
        vexToImg.transform(dir_2);
        Vector3f dir2_2 = new Vector3f(dir2);
        vexToImg.transform(dir2_2);

        int size = basePoints.size();
        Point3f anchor;
        Vector3f planeNormal;
        if (vertexIndex == 0) {
            planeNormal = normal;
            anchor = basePoints.get(0);
        } else if (vertexIndex == size + 1) {
            planeNormal = normal;
            anchor = MathUtil.offset(basePoints.get(0),
                    normal, baseHeight);
        } else {
            List<Point3f> sideQuad =
                    getFaceVertices(vertexIndex, true);
            Vector3d sideNormal = Geo.normal(sideQuad);
            if (sideNormal == null) return false;
            planeNormal = new Vector3f(sideNormal);
            planeNormal.normalize();
            anchor = sideQuad.get(0);
        }
        Point3f t1 = MathUtil.closestOnLine(anchor, planeNormal,
                loc2, dir2_2);
        Point3f t2 =
                MathUtil.intersectPlane(loc2, dir_2, t1, planeNormal, false);
        if (t1 == null || t2 == null) return false;
        double h = MathUtil.dot(MathUtil.subtract(t1, t2), planeNormal);
        boolean result = false;
        if (vertexIndex == 0) {
            double newHeight = baseHeight - h;
            if (newHeight < Settings3.MIN_SIZE) {
                newHeight = Settings3.MIN_SIZE;
                h = baseHeight - newHeight;
            }
            List<Point3f> newBasePoints = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                newBasePoints.add(MathUtil.offset(basePoints.get(i), normal, h));
            }
            buildFromPoints(newBasePoints, getOutlinePaths(true), null, newHeight, true);
            return true;
        }
        if (vertexIndex == size + 1) {
            double newHeight = baseHeight + h;
            if (newHeight < Settings3.MIN_SIZE) newHeight = Settings3.MIN_SIZE;
            buildFromPoints(basePoints, getOutlinePaths(true), null, newHeight, true);
            return true;
        }

        int sideIndex = vertexIndex - 1;
        List<Integer> reversedIndices = reverseIndices(size);
        int startIndex1 =
                reversedIndices.get(sideIndex);
        int startIndex2 = reversedIndices.get((sideIndex + 1) % size);

        Point3f t3 = basePoints.get(startIndex1), t4 =
                basePoints.get(startIndex2);
        Point3f p3 = MathUtil.offset(t3, planeNormal, h),
                p4 = MathUtil.offset(t4, planeNormal, h);
        List<Point3f> newBasePoints = new ArrayList<>();
        newBasePoints.addAll(basePoints);
        newBasePoints.set(startIndex1, p3);
        newBasePoints.set(startIndex2, p4);

        Vector3d oldNormal = Geo.normal(basePoints);
        Vector3d newNormal = Geo.normal(newBasePoints);
        if (oldNormal != null && newNormal != null
                && MathUtil.dot(oldNormal, newNormal) > 0.0) {
            vertexTable.setValue(startIndex1, STRINGS[127], null,
                    null, null);
            vertexTable.setValue(startIndex1,
                    STRINGS[88], p3, null, null);
            vertexTable.setValue(startIndex2, STRINGS[127], null,
                    null, null);
            vertexTable.setValue(startIndex2, STRINGS[88],
                    p4, null, null);
            markDirty();
            result = true;
        }

        return result;
    }

    @Override
    public Settings2 exportState() {
        Settings2 params = super.exportState();
        List<Point3f> baseVertices = this.baseVertices, topVertices = this.topVertices;
        if (ObjectUtils.isEmpty(baseVertices) || ObjectUtils.isEmpty(topVertices)) return params;

        Vector3d refNormal = new Vector3d(basePlane.getNormal());

        int count = baseVertices.size();
        List<Point3f> baseVex = new ArrayList<>();
        List<Point3f> topVex = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            baseVex.add(new Point3f((Tuple3f) baseVertices.get(i)));
            topVex.add(new Point3f((Tuple3f) topVertices.get(i)));
        }
        params.put(STRINGS[137], baseVex);
        params.put(STRINGS[97], topVex);
        params.put(STRINGS[98], refNormal);
        params.put(STRINGS[2], Math.abs(this.height));
        return params;
    }

    @Override
    public Point3f[] getEdgeEndpoints(int index, boolean asSceneUnit) {
        if (index == -1) return null;

        if (this.baseVertices == null || this.topVertices == null)
            return null;

        int size = this.baseVertices.size();
        if (size == 0) return null;

        Point3f[] vertices = new Point3f[]{new Point3f(),
                new Point3f()};
        if (index < size) {
            vertices[0].set(baseVertices.get(index));
            vertices[1].set(topVertices.get(index));
        } else if (index < 2 * size) {
            vertices[0].set(baseVertices.get(index - size));
            vertices[1].set(baseVertices.get(
                    (index - size + 1) % size));
        } else {
            vertices[0].set(topVertices.get(index - 2 * size));
            vertices[1].set(topVertices.get((index - 2 * size + 1) % size));
        }
        if (!asSceneUnit) {
            Matrix4f vexToImg = getSceneTransform();
            vexToImg.transform(vertices[0]);
            vexToImg.transform(vertices[1]);
        }
        return vertices;
    }

    @Override
    public List<Point3f> getFaceVertices(int index, boolean asSceneUnit) {
        if (!editable) return null;

        if (baseVertices == null || baseVertices.size() < 3) return null;

        if (topVertices == null || topVertices.size() < 3) return null;

        int size = baseVertices.size();
        if (index < 0 || index > size + 1) return null;

        Matrix4f vexToImg = getImageTransform();
        if (index == 0 || index == size + 1) {
            List<Point3f> baseVertices = index == 0 ? this.baseVertices :
                    this.topVertices;
            List<Point3f> result = new ArrayList<>();
            for (Point3f vex : baseVertices) {
                Point3f dstPoint = new Point3f(vex);
                if (!asSceneUnit) {
                    vexToImg.transform(dstPoint);
                }
                result.add(dstPoint);
            }
            return result;
        }
        return getSideQuad(index - 1, asSceneUnit);
    }

    @Override
    public void drawHighlights(RenderView g2d, Graphics2D graphics) {
        if (ObjectUtils.isEmpty(baseVertices)
                || ObjectUtils.isEmpty(topVertices)) {
            super.drawHighlights(g2d, graphics);
            return;
        }
        AppContext4 me = AppContext4.getInstance();
        boolean isSelected = isActiveIn(g2d.getViewInfo(), false, true);
        Color vPickColor = RenderView.resolveColor(ColorKind.SELECTED_VERTEX, "", getColor(), null, g2d), vPickWire = Color.DARK_GRAY,
                vPickPt = Color.WHITE;
        if (isSelected) {
            vPickPt = getColor();
            vPickWire = vPickColor;
        }
        int selectedIndex = getSelectedVertex();

        int size = baseVertices.size();
        DimensionDrawer dimensionEditConfig =
                DimensionDrawer.getInstance();
        if (isShowingHandles() && getVertexCount() > 1) {
            if (!dimensionEditConfig.hideVertices) {
                for (int i = 0; i < size; i++) {
                    Point3d baseVex = basePoints.get(i);
                    if (i != selectedIndex) {
                        Painter.drawVertex(baseVex, 6, g2d, graphics,
                                vPickPt,
                                vPickWire,
                                true, true, VertexMarker.SMALL);
                    } else Painter.drawVertex(baseVex, 12, g2d, graphics, vPickPt,
                            vPickWire, true, true, VertexMarker.LARGE);
                }
                for (int i = 0; i < size; i++) {
                    Point3d topVex = topPoints.get(i);
                    if (i + size != selectedIndex) {
                        Painter.drawVertex(topVex, 6, g2d, graphics,
                                vPickPt,
                                vPickWire,
                                true, true, VertexMarker.SMALL);
                    } else Painter.drawVertex(topVex, 12, g2d, graphics, vPickPt,
                            vPickWire, true, true, VertexMarker.LARGE);
                }
            }

            if (rectangular) {
                if (size == 4) {
                    Point3d focusPt = g2d.getFocusPoint(null);
                    double minDist2Base = Double.POSITIVE_INFINITY,
                            minDist2Top = Double.POSITIVE_INFINITY;
                    int nearestIndex2Base = -1, nearestIndex2Top = -1;
                    for (int i = 0; i < size; i++) {
                        double dist = MathUtil.distance(focusPt,
                                (Tuple3d) basePoints.get(i));
                        if (dist < minDist2Base) {
                            minDist2Base = dist;
                            nearestIndex2Base = i;
                        }
                    }
                    Point3d p2 = basePoints.get(nearestIndex2Base);
                    Painter.drawLine(p2,
                            basePoints.get((nearestIndex2Base + 1) % size),
                            0.01, Color.white, g2d, graphics);
                    Painter.drawLine(p2,
                            basePoints.get((nearestIndex2Base + 3) % size),
                            0.01, Color.white, g2d, graphics);

                    for (int i = 0; i < size; i++) {
                        double dist = MathUtil.distance(focusPt,
                                (Tuple3d) topPoints.get(i));
                        if (dist < minDist2Top) {
                            minDist2Top = dist;
                            nearestIndex2Top = i;
                        }
                    }
                    if (nearestIndex2Top != -1) {
                        Painter.drawLine(basePoints.get(nearestIndex2Top),
                                topPoints.get(nearestIndex2Top), 0.01, Color.cyan,
                                g2d, graphics);
                    }
                }
            } else {
                for (int i = 0; i < size - 1; i++) {
                    Painter.drawLine(basePoints.get(i),
                            basePoints.get((i + 1) % size),
                            0.01, Color.white, g2d, graphics);
                }
                if (closedLoop) {
                    Painter.drawLine(basePoints.get(size - 1),
                            basePoints.get(0), 0.01, Color.white, g2d,
                            graphics);
                }
            }

            if (getSelectedVertex() != -1) Painter.drawEdge(getEdgeEndpoints(getSelectedVertex()),
                    null, me.getSelectionStyle(), colorFor(ColorKind.SELECTED), g2d,
                    graphics);
        }

        super.drawOverlay(g2d, graphics);
    }

    @Override
    public int getEditMode() {
        if (!editable) return -1;
        if (!rectangular) return 11;
        return 2;
    }

    @Override
    public Matrix4f getEditTransform() {
        if (!editable) return null;
        if (!rectangular) {
            return getSceneTransform();
        }
        PlanarRegion tempPlane = new PlanarRegion();
        Point3d origin = getBounds().getCenter();
        if (origin == null) return null;

        tempPlane.copyFrom(basePlane);
        tempPlane.setOrigin((Tuple3d) origin);
        return tempPlane.toMatrix();
    }

    @Override
    public List<String> getDetailLines() {
        if (!editable) return null;
        List<String> lines = new ArrayList<>();
        if (rectangular) {
            double length = getLength(false) * 1000.0F;
            double width = getWidth(false) * 1000.0F;
            double height = getScaledHeight(false) * 1000.0F;
            lines.add(STRINGS[75]
                    + String.format(Locale.US, STRINGS[73], length)
                    + STRINGS[100]
                    + String.format(Locale.US, STRINGS[131], width)
                    + STRINGS[115]
                    + String.format(Locale.US, STRINGS[131], height));
            return lines;
        }

        ParentShape room = getParentShape();
        if (room != null) {
            lines = room.getDetailLines();
        }
        return lines;
    }

    @Override
    public void writeTo(@NotNull WriteParams params) {
        super.writeTo(params);
        try {
            params.output().writeBoolean(true);
            params.output().writeFloat(height);
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    @Override
    public boolean readFrom(DataInputStream input, String primaryAssetName, String
            primaryTextureName) {
        super.readFrom(input, primaryAssetName, primaryTextureName);
        try {
            height = 0.0F;
            boolean hasHeight = input.readBoolean();
            if (hasHeight) height = input.readFloat();

            resetCache();
            updateGeometry();
            return true;
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
            return false;
        }
    }

    @Override
    public MeshData buildMesh(boolean asTriangles, boolean
            clipUvByBounds, double pixelMinSize, int side, double sampleRate,
                              boolean
                                      outputFirstRingNeighbors,
                              boolean outputUnselectedVexIndices) {
        List<Point3f> baseVertices = this.baseVertices,
                topVertices = this.topVertices;
        if (baseVertices == null || baseVertices.size() < 3) return null;

        if (topVertices == null || topVertices.size() < 3) return null;

        if (basePlane == null) return null;

        String uvMaker = getTexture() != null ? getTexture().getName() : "";
        List keys = AppContext3.getActiveLayers();

        int size = baseVertices.size();
        MeshData mesh = new MeshData(null);
        mesh.vertices = new Point3d[2 * size];
        int startAreaIndex = 0;
        if (asTriangles) {
            mesh.texCoords = new TexCoord2f[2 * size
                    + size * 4];
        }
        Matrix4f vexToImg = getImageTransform();
        mesh.setTransform(new Matrix4d(vexToImg));
        for (int i = 0; i < size; i++) {
            mesh.vertices[i] = new Point3d((Tuple3f) baseVertices.get(i));

            mesh.vertices[size + i] =
                    new Point3d((Tuple3f) topVertices.get(i));
        }

        for (int i = 0; i < size; i++) {
            List<Point3f> areaVertices = new ArrayList<>();
            areaVertices.add(baseVertices.get(i));
            areaVertices.add(baseVertices.get((i + 1) % size));
            areaVertices.add(topVertices.get((i + 1) % size));
            areaVertices.add(topVertices.get(i));
        }

        mesh.parts = new ArrayList<>();
        MeshPart triArea = new MeshPart("");
        mesh.parts.add(triArea);
        for (int i = size - 1; i >= 0; i--) {
            MeshFace triElement = new MeshFace();
            triArea.addFace(triElement);
            triElement.addIndex(i);
            triElement.addIndex((i + 1) % size);
            triElement.addIndex(size + (i + 1) % size);
            triElement.addIndex(size + i);
        }
        {
            MeshFace triElement = new MeshFace();
            triArea.addFace(triElement);
            for (int i = 0; i < size; i++) {
                triElement.addIndex(size + i);
            }
        }
        {
            MeshFace triElement = new MeshFace();
            triArea.addFace(triElement);
            for (int i = 0; i < size; i++) {
                triElement.addIndex(size - 1 - i);
            }
        }

        if (clipUvByBounds) {
            for (Object item : triArea.faces) {
                MeshFace triElement = (MeshFace) item;
                String uvName =
                        STRINGS[143]
                                + String.valueOf(Log.uniqueId());
                startAreaIndex =
                        mesh.generateUv(triElement, getRenderTransform(), uvMaker, uvName,
                                startAreaIndex, keys, clipUvByBounds,
                                pixelMinSize, sampleRate, side, false, null);
            }
        }
        mesh.finish();
        return mesh;
    }

    @Override
    public boolean isSolid() {
        return true;
    }

    @Override
    public boolean canExport() {
        return true;
    }

    @Override
    public boolean canSlice() {
        return true;
    }

    @Override
    public int estimateByteSize() {
        List<Point3f> baseVertices =
                this.baseVertices;
        if (ObjectUtils.isEmpty(baseVertices)) return 0;

        int size = baseVertices.size();
        return 1 + 2 * (17 + 7 * size) + size * 45;
    }

    @Override
    public boolean writeToBuffer(ByteBuffer buf) {
        List<Point3f> baseVertices =
                this.baseVertices;
        int size = baseVertices.size();
        PolygonAnalyzer traversal =
                new PolygonAnalyzer(baseVertices, false);
        if (!traversal.isValid()) return false;

        buf.putFloat(Math.abs(height));
        PolygonAnalyzer.writePoints(buf, baseVertices);
        PolygonAnalyzer.writePoints(buf, topVertices);
        for (int i = 0; i < size; i++) {
            PolygonAnalyzer.writePoints(buf,
                    getSideQuad(i, true));
        }
        return true;
    }

    public static String getHelpText() {
        List<String> lines = new ArrayList<>();
        lines.addAll(getHelpLines());
        lines.add(STRINGS[87]);
        lines.add("");
        lines.add(STRINGS[23]);
        lines.add(STRINGS[45]);
        lines.add(STRINGS[90]);
        lines.add(STRINGS[107]);
        lines.add(STRINGS[84]);
        lines.add(STRINGS[105]);
        lines.add(STRINGS[85]);
        lines.add(STRINGS[92]);
        lines.add("");
        lines.add("");
        lines.add("");
        return String.join("\n", lines);
    }

    public static List<String> getHelpLines() {
        List<String> text = new ArrayList<>();
        text.add(STRINGS[21]);
        text.add("");
        text.add(STRINGS[41]);
        text.add(STRINGS[74]);
        text.add(STRINGS[27]);
        text.add(STRINGS[1]);
        text.add(STRINGS[3]);
        text.add(STRINGS[6]);
        text.add(STRINGS[15]);
        text.add(STRINGS[55]);
        text.add(STRINGS[132]);
        text.add(STRINGS[128]);
        text.add(STRINGS[101]);
        text.add(STRINGS[139]);
        text.add(STRINGS[50]);
        text.add(STRINGS[121]);
        text.add(STRINGS[141]);
        text.add(STRINGS[134]);
        text.add(STRINGS[145]);
        text.add(STRINGS[44]);
        text.add(STRINGS[22]);
        text.add(STRINGS[10]);
        text.add(STRINGS[96]);
        text.add(STRINGS[28]);
        text.add(STRINGS[71]);
        text.add(STRINGS[31]);
        text.add(STRINGS[149]);
        text.add(STRINGS[77]);
        text.add(STRINGS[10]);
        text.add(STRINGS[83]);
        text.add(STRINGS[33]);
        text.add(STRINGS[112]);
        text.add(STRINGS[111]);
        text.add(STRINGS[42]);
        text.add(STRINGS[140]);
        text.add(STRINGS[78]);
        text.add(STRINGS[56]);
        text.add(STRINGS[70]);
        text.add(STRINGS[80]);
        text.add(STRINGS[120]);
        text.add(STRINGS[93]);
        text.add(STRINGS[61]);
        text.add(STRINGS[106]);
        text.add(STRINGS[46]);
        text.add(STRINGS[62]);
        text.add(STRINGS[7]);
        text.add(STRINGS[114]);
        text.add(STRINGS[110]);
        text.add(STRINGS[54]);
        text.add(STRINGS[116]);
        text.add(STRINGS[142]);
        text.add(STRINGS[67]);
        text.add(STRINGS[38]);
        text.add(STRINGS[136]);
        text.add(STRINGS[150]);
        text.add(STRINGS[68]);
        text.add(STRINGS[37]);
        text.add(STRINGS[57]);
        text.add(STRINGS[12]);
        text.add(STRINGS[117]);
        text.add(STRINGS[9]);
        text.add(STRINGS[82]);
        text.add(STRINGS[151]);
        text.add(STRINGS[147]);
        text.add(STRINGS[65]);
        text.add(STRINGS[144]);
        text.add(STRINGS[40]);
        text.add(STRINGS[13]);
        text.add(STRINGS[51]);
        text.add(STRINGS[20]);
        text.add("");
        return text;
    }

    public static List<String> getFeatureLines() {
        List<String> text = new ArrayList<>();
        text.add(STRINGS[8]);
        text.add("");
        text.add(STRINGS[123]);
        text.add(STRINGS[58]);
        text.add(STRINGS[35]);
        text.add(STRINGS[19]);
        text.add(STRINGS[39]);
        text.add(STRINGS[118]);
        text.add(STRINGS[109]);
        text.add(STRINGS[0]);
        text.add(STRINGS[48]);
        text.add(STRINGS[66]);
        text.add(STRINGS[99]);
        text.add(STRINGS[102]);
        text.add(STRINGS[51]);
        text.add(STRINGS[29]);
        text.add(STRINGS[124]);
        text.add(STRINGS[30]);
        text.add(STRINGS[76]);
        text.add(STRINGS[0]);
        text.add(STRINGS[129]);
        text.add(STRINGS[95]);
        text.add(STRINGS[17]);
        text.add(STRINGS[102]);
        text.add(STRINGS[51]);
        text.add(STRINGS[104]);
        text.add(STRINGS[103]);
        text.add(STRINGS[18]);
        text.add(STRINGS[0]);
        text.add(STRINGS[79]);
        text.add(STRINGS[135]);
        text.add(STRINGS[95]);
        text.add(STRINGS[59]);
        text.add(STRINGS[130]);
        text.add(STRINGS[146]);
        text.add(STRINGS[36]);
        text.add(STRINGS[102]);
        text.add(STRINGS[86]);
        text.add(STRINGS[72]);
        text.add(STRINGS[51]);
        text.add(STRINGS[16]);
        text.add("");
        return text;
    }

    @Override
    public List<Point2d> getFootprint() {
        List<Point2d> result = new ArrayList<>();
        Matrix4f srcToDst = getSceneTransform();
        for (Point3f ori : baseVertices) {
            Point3f dstPoint = new Point3f(ori);
            srcToDst.transform(dstPoint);
            result.add(new Point2d(dstPoint.x, dstPoint.z));
        }
        for (Point3f ori : topVertices) {
            Point3f dstPoint = new Point3f(ori);
            srcToDst.transform(dstPoint);
            result.add(new Point2d(dstPoint.x, dstPoint.z));
        }
        return CoordinateFields.hull(result);
    }

    @Override
    public Matrix4f getTransform() {
        return placement;
    }

    @Override
    public void setTransform(Matrix4f vexToScene) {
        placement.set(vexToScene);
        inversePlacement.set(placement);
        inversePlacement.invert();
        Matrix4f vexToImg = new Matrix4f(placement);
        vexToImg.mul(localFrame);
        applyTransform(vexToImg);
    }

    @Override
    public boolean isFlat() {
        return false;
    }
}
