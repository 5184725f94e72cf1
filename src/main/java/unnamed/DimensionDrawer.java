package unnamed;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import annotations.NonNull;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Group;

public class DimensionDrawer {

	public static final String keyX, keyY, keyZ, keyNormal, keyArc, keyAxis;

	private boolean showBaseline;
	private boolean showExtensions;
	private boolean showArc;
	private Item2 pivot;
	private Object userData;
	private Settings2 points;
	private boolean showPlanes;
	private boolean showNormals;
	private boolean showGrid;
	private boolean enabled;
	private Point3d origin;
	public MeasureLabel label;
	public int labelCount;
	public int precision;
	public boolean snapToGrid;
	public boolean highlighted;
	public boolean locked;
	public boolean hidden;
	public boolean selected;
	private boolean reversed;
	private boolean active;
	private OverlayNode activeOverlay;
	public static final Settings2 REGISTRY;
	public TransformMode mode;
	private static DimensionDrawer instance;
	private static final String[] STRINGS;

	static {
		// decodes the packed string table
		String[] strings = new String[43];
		int count = 0;
		String packed = "iLKlh\u0018\nhKNQS\u0013(\u0007nCD{Y\u00199\u0006rKNxY\u0019\u0004tWFp\u0004~KGF\u0003{PI\u0003:\u001f\n";
		int packedLength = packed.length();
		int partLength = 14;
		int pos = -1;
		int key = 57;
		boolean lastTable = false;
		int[] mask = { 35, 27, 19, 37, 5, 78, 116 };
		while (true) {
			char[] chars = packed.substring(++pos, pos + partLength).toCharArray();
			int k = 0;
			do {
				chars[k] = (char) (chars[k] ^ (key ^ mask[k % 7]));
			} while (++k < chars.length);
			strings[count++] = new String(chars).intern();
			if ((pos += partLength) < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (lastTable) {
				break;
			}
			lastTable = true;
			packed = "@y\u007fFb,\u0018@d}J\u0002\u00040\u0002Pi\u0001Q\u0016LyuK`6\u0016G~6Z|$\u0011[vw\\c,\u0011O\u0002Pi\u0009Xb}Mg6\u0016G~\u0004Lyuv\u0005XynAz\u0005I~\u007fBk\u0004Lyuv\u0007[xwYO7\u001c\u0003Ib{\u0005DqzKb\u0002Qj\u0006D\u007f{Ek!\u0004FetB\u0002Qj\u000e[xwYK=\u000bM~kGa+\u000c\u0002Pj\u0008[utKm1\u001aL\u0019lyuK`6\u0016G~8Jg6\u000fDqa\u000em7\u001aId}J\u0004Lyut\nDqzKb\u0006\u0010]~l\u0004Eqq@\u0004Eqq@\u0001P\u0009MhlK`6\u0016G~\u0002Pj\u000c[xwYL$\u000cM|q@k\u0001R\u0004Lyuw\u0001Q\u0001R\u0001P\u0006Cua]4e";
			packedLength = packed.length();
			partLength = 11;
			pos = -1;
			key = 11;
		}
		STRINGS = strings;

		keyAxis = STRINGS[21];
		keyArc = STRINGS[26];
		keyY = STRINGS[39];
		keyX = STRINGS[41];
		keyZ = STRINGS[37];
		keyNormal = STRINGS[12];
		REGISTRY = new Settings2();
	}

	public Point3d getOrigin() {
		return this.origin;
	}

	public void setOrigin(Point3d origin) {
		this.origin = origin;
	}

	public boolean isActive() {
		return this.active;
	}

	public void setActive(boolean active, CoordinateSpace first, CoordinateSpace second) {
		if (this.active != active) {
			Viewer.getOverlays().remove(this.activeOverlay);
		}
		this.active = active;
		if (this.active && (this.activeOverlay == null || Viewer.getOverlays().getCurrent() != this.activeOverlay)) {
			String message = Messages.get(STRINGS[11], second.getName(), first.getName());
			MessageOverlay overlay = new MessageOverlay(message, 100, 15);
			overlay.setColor(Color.red.darker());
			this.activeOverlay = overlay;
			Viewer.getOverlays().add(this.activeOverlay);
		}
	}

	public boolean isTransforming() {
		if (mode == null) {
			return false;
		} else {
			switch (mode) {
			case DEFAULT:
				return false;
			case ROTATE:
			case TRANSLATE:
				return true;
			default:
				return false;
			}
		}
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isReversed() {
		return this.reversed;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public boolean isShowBaseline() {
		return this.showBaseline;
	}

	public boolean isShowExtensions() {
		return this.showExtensions;
	}

	public boolean isShowArc() {
		return this.showArc;
	}

	public boolean isShowPlanes() {
		return this.showPlanes;
	}

	public boolean isShowNormals() {
		return this.showNormals;
	}

	public boolean isShowGrid() {
		return this.showGrid;
	}

	public void setShowBaseline(boolean showBaseline) {
		this.showBaseline = showBaseline;
	}

	public void setShowExtensions(boolean showExtensions) {
		this.showExtensions = showExtensions;
	}

	public void setShowArc(boolean showArc) {
		this.showArc = showArc;
	}

	public void setShowPlanes(boolean showPlanes) {
		this.showPlanes = showPlanes;
	}

	public void setShowNormals(boolean showNormals) {
		this.showNormals = showNormals;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public Item2 getPivot() {
		return this.pivot;
	}

	public void setPivot(Item2 pivot) {
		this.pivot = pivot;
	}

	public Object getUserData() {
		return this.userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Settings2 getPoints() {
		return this.points;
	}

	public Node2 getStyle() {
		return Environment.getStyle();
	}

	@NonNull
	public static DimensionDrawer getInstance() {
		if (instance == null) {
			instance = new DimensionDrawer();
		}
		return instance;
	}

	public static TransformMode getMode() {
		return getInstance().mode;
	}

	public DimensionDrawer() {
		this.origin = null;
		this.label = null;
		this.labelCount = 0;
		this.precision = 0;
		this.snapToGrid = false;
		this.highlighted = false;
		this.locked = false;
		this.hidden = false;
		this.selected = false;
		this.reversed = false;
		this.active = false;
		this.activeOverlay = null;

		this.mode = TransformMode.DEFAULT;
		this.showBaseline = false;
		this.showExtensions = false;
		this.showArc = false;
		this.pivot = null;

		this.showPlanes = false;
		this.showNormals = false;
		this.showGrid = false;
		this.enabled = false;

		this.userData = null;
		this.points = new Settings2();

		Log.logger.debug(STRINGS[28]);
	}

	public void reset() {
		this.showBaseline = false;
		this.showExtensions = false;
		this.showArc = false;
		this.pivot = null;
		this.userData = null;
		this.points.clear();
		this.setActive(false, null, null);
	}

	public void drawSegmentLabel(Curve curve, int segIndex, boolean displayNormal, Group root, Color color, Appearance3 appearance) {

		List<Point3f> knotList = curve.getPoints(STRINGS[32], (Matrix4f) null);

	    if (segIndex < 0 || segIndex >= knotList.size() || (displayNormal || segIndex != 0) && !(!displayNormal && segIndex == knotList.size() - 1)) {
	        return;
	     }
	    
	    Point3f startKnot = (Point3f)knotList.get(segIndex);
	    int nextIndex = (segIndex != 0) ? Math.max(0, knotList.size() - 2) : segIndex;
	    Vector3d tangent = curve.getTangent(STRINGS[31], nextIndex, null);

	    DimensionDrawer.drawLine(root, startKnot, tangent, AppearanceCache.whiteColor, STRINGS[1], appearance, true, true, "");
	}

	public static void drawMeasurement(Group root, Appearance3 appearance, boolean fadeout, boolean outline, String color, Color rgbBuffer, Matrix4f xform,
			CoordinateSpace space) {
		
		if (REGISTRY != null && 0 != REGISTRY.size()) {
			FrameSet frameSet = Environment.getFrames(space);
			
			Vector3f X = frameSet.getXAxis();
			Vector3f Y = frameSet.getYAxis();
			Vector3f Z = frameSet.getZAxis();
			
			Vector3f drawX = X;
			Vector3f drawY = Y;
			Vector3f drawZ = Z;
			
			if (xform != null) {
				drawX = new Vector3f(drawX);
				xform.transform(drawX);
				drawY = new Vector3f(drawY);
				xform.transform(drawY);
				drawZ = new Vector3f(drawZ);
				xform.transform(drawZ);
			}
			
			String keys = STRINGS[42];
			for (int i = 0; i < REGISTRY.size(); i++) {
				String key = (String) REGISTRY.getKey(i);
				keys = keys + key + STRINGS[8];
				if (STRINGS[41].equals(key) || STRINGS[39].equals(key) || STRINGS[37].equals(key)) {
					// single axis entry: one anchor point
					Point3f startPoint = (Point3f) REGISTRY.get(key);
					if (startPoint != null) {
						String suffix = STRINGS[41].equals(key) ? STRINGS[14]
								: (STRINGS[39].equals(key) ? STRINGS[38]
								: STRINGS[4]);
						Vector3f drawAxis = STRINGS[41].equals(key) ? drawX
								: (STRINGS[39].equals(key) ? drawY
								: drawZ);
						Point3f start = startPoint;
						if (xform != null) {
							start = new Point3f(startPoint);
							xform.transform(start);
						}
						DimensionDrawer.drawLine(root, start, drawAxis, rgbBuffer, suffix, appearance, fadeout, outline, color);
					}
				} else if (STRINGS[12].equals(key) || STRINGS[26].equals(key) || STRINGS[21].equals(key)) {
					// plane entry: vertex and target point
					Point3f[] pt = (Point3f[]) REGISTRY.get(key);
					if (pt != null) {
						String side1 = STRINGS[26].equals(key) ? STRINGS[17]
								: (STRINGS[12].equals(key) ? STRINGS[17]
								: STRINGS[38]);
						String side2 = STRINGS[26].equals(key) ? STRINGS[29]
								: (STRINGS[12].equals(key) ? STRINGS[38]
								: STRINGS[29]);
						Vector3f extension1 = STRINGS[26].equals(key) ? drawX
								: (STRINGS[12].equals(key) ? drawX
								: drawY);
						Vector3f extension2 = STRINGS[26].equals(key) ? drawZ
								: (STRINGS[12].equals(key) ? drawY
								: drawZ);
						Point3f vertex = pt[0];
						Point3f arm1 = pt[1];
						if (xform != null) {
							vertex = new Point3f(pt[0]);
							xform.transform(vertex);
							arm1 = new Point3f(pt[1]);
							xform.transform(arm1);
						}
						DimensionDrawer.drawAngle(root, vertex.x, vertex.y, vertex.z, arm1.x, arm1.y, arm1.z, extension1.x, extension1.y, extension1.z, extension2.x, extension2.y,
								extension2.z, rgbBuffer, side1, side2, appearance, fadeout, outline, color);
					}
				}
			}
		}
	}

	public static void drawLine(Group where, Point3d o, Vector3d t, Color rgbBuffer, String color, Bounds out, Appearance3 appearance, boolean fadeout, boolean outline,
			String id) {
		if (o == null || t == null) {
			return;
		}
		DimensionDrawer.drawLineSegment(where, o.x, o.y, o.z, t.x, t.y, t.z, rgbBuffer, color, appearance, fadeout, outline, id);
	}

	public static void drawLine(Group where, Point3f o, Vector3f t, Color rgbBuffer, String color, Appearance3 appearance, boolean fadeout, boolean outline, String id) {
		if (o == null || t == null) {
			return;
		}
		DimensionDrawer.drawLineSegment(where, o.x, o.y, o.z, t.x, t.y, t.z, rgbBuffer, color, appearance, fadeout, outline, id);
	}

	public static void drawLine(Group where, Point3d o, Vector3f t, Color rgbBuffer, String color, Appearance3 appearance, boolean fadeout, boolean outline, String id) {
		if (o == null || t == null) {
			return;
		}
		DimensionDrawer.drawLineSegment(where, o.x, o.y, o.z, t.x, t.y, t.z, rgbBuffer, color, appearance, fadeout, outline, id);
	}

	public static void drawLine(Group where, Point3f o, Vector3d t, Color color, String strVisibilityFilter, Appearance3 appearance, boolean fadeout, boolean outline, String id) {
		if (o == null || t == null) {
			return;
		}
		DimensionDrawer.drawLineSegment(where, o.x, o.y, o.z, t.x, t.y, t.z, color, strVisibilityFilter, appearance, fadeout, outline, id);
	}

	public static void drawLineSegment(Group where, double originX, double originY, double originZ, double axisX, double axisY, double axisZ, Color color, String name2,
			Appearance3 appearance, boolean fadeout, boolean outline, String id) {
		double scalar = 1000.0;
		double axisX2 = axisX * scalar;
		double axisY2 = axisY * scalar;
		double axisZ2 = axisZ * scalar;
		
		double startX = originX - axisX2;
		double startY = originY - axisY2;
		double startZ = originZ - axisZ2;
		
		double endX = originX + axisX2;
		double endY = originY + axisY2;
		double endZ = originZ + axisZ2;
		
		LineDrawer.drawLine(where, startX, startY, startZ, endX, endY, endZ, color, name2, false, 0.0f, true, appearance, fadeout, outline, id);
	}

	public static void drawAngle(Group where, Point3f vertex, Point3f target, Vector3f axis1, Vector3f axis2, Color color, String id1, String id2, Appearance3 appearance,
			boolean fadeout, boolean outline, String id) {
		if (vertex == null || target == null || axis1 == null || axis2 == null) {
			return;
		}
		DimensionDrawer.drawLine(where, vertex, axis1, color, id1, appearance, fadeout, outline, id);
		DimensionDrawer.drawLine(where, vertex, axis2, color, id2, appearance, fadeout, outline, id);
		
		Vector3f normal = MathUtil.direction(vertex, target);
		float t1 = MathUtil.dot(normal, axis1);
		float t2 = MathUtil.dot(normal, axis2);
		
		Point3f p1 = new Point3f(vertex.x + t1 * axis1.x, vertex.y + t1 * axis1.y, vertex.z + t1 * axis1.z);
		Point3f p2 = new Point3f(vertex.x + t2 * axis2.x, vertex.y + t2 * axis2.y, vertex.z + t2 * axis2.z);
		
		double tx1 = target.x;
		double ty1 = target.y;
		double tz1 = target.z;
		double px1 = p1.x;
		double py1 = p1.y;
		double pz1 = p1.z;
		
		LineDrawer.drawLine(where, tx1, ty1, tz1, px1, py1, pz1, color, STRINGS[34], false, 0.0f, true, appearance, fadeout, outline, id);
		
		double tx2 = target.x;
		double ty2 = target.y;
		double tz2 = target.z;
		double px2 = p2.x;
		double py2 = p2.y;
		double pz2 = p2.z;
		
		LineDrawer.drawLine(where, tx2, ty2, tz2, px2, py2, pz2, color, STRINGS[5], false, 0.0f, true, appearance, fadeout, outline, id);
		
		List<Point3f> points = new ArrayList<Point3f>();
		points.add(new Point3f(vertex));
		points.add(p1);
		points.add(target);
		points.add(p2);
		
		LineDrawer.drawPolyline(where, points, color, STRINGS[16], false, true, appearance, fadeout, outline, id);
	}

	public static void drawAngle(Group root, double startPointX, double startPointY, double startPointZ, double centerPointX, double centerPointY, double centerPointZ,
			double axisOfRotationX1, double axisOfRotationY1, double axisOfRotationZ1, double axisOfRotationX2, double axisOfRotationY2, double axisOfRotationZ2,
			Color rgbBuffer, String appearance, String name2, Appearance3 group, boolean fadeout, boolean out, String name) {
		DimensionDrawer.drawLineSegment(root, startPointX, startPointY, startPointZ, axisOfRotationX1, axisOfRotationY1, axisOfRotationZ1, rgbBuffer, appearance, group, fadeout,
				out, name);
		DimensionDrawer.drawLineSegment(root, startPointX, startPointY, startPointZ, axisOfRotationX2, axisOfRotationY2, axisOfRotationZ2, rgbBuffer, name2, group, fadeout, out,
				name);
		
		double magnitude1 = Math.sqrt(axisOfRotationX1 * axisOfRotationX1 + axisOfRotationY1 * axisOfRotationY1 + axisOfRotationZ1 * axisOfRotationZ1);
		double magnitude2 = Math.sqrt(axisOfRotationX2 * axisOfRotationX2 + axisOfRotationY2 * axisOfRotationY2 + axisOfRotationZ2 * axisOfRotationZ2);
		
		double normalizedX1 = axisOfRotationX1 / magnitude1;
		double normalizedY1 = axisOfRotationY1 / magnitude1;
		double normalizedZ1 = axisOfRotationZ1 / magnitude1;
		double normalizedX2 = axisOfRotationX2 / magnitude2;
		double normalizedY2 = axisOfRotationY2 / magnitude2;
		double normalizedZ2 = axisOfRotationZ2 / magnitude2;
		
		double tX = centerPointX - startPointX;
		double tY = centerPointY - startPointY;
		double tZ = centerPointZ - startPointZ;
		
		double t1 = MathUtil.dotProduct(tX, tY, tZ, normalizedX1, normalizedY1, normalizedZ1);
		double t2 = MathUtil.dotProduct(tX, tY, tZ, normalizedX2, normalizedY2, normalizedZ2);
		
		double arc0X = startPointX + t1 * normalizedX1;
		double arc0Y = startPointY + t1 * normalizedY1;
		double arc0Z = startPointZ + t1 * normalizedZ1;
		double arc1X = startPointX + t2 * normalizedX2;
		double arc1Y = startPointY + t2 * normalizedY2;
		double arc1Z = startPointZ + t2 * normalizedZ2;
		
		LineDrawer.drawLine(root, centerPointX, centerPointY, centerPointZ, arc0X, arc0Y, arc0Z, rgbBuffer, STRINGS[5], false, 0.0f, true, group, fadeout, out, name);
		LineDrawer.drawLine(root, centerPointX, centerPointY, centerPointZ, arc1X, arc1Y, arc1Z, rgbBuffer, STRINGS[5], false, 0.0f, true, group, fadeout, out, name);
		
		List<Point3f> polyline = new ArrayList<Point3f>();
		polyline.add(new Point3f((float) startPointX, (float) startPointY, (float) startPointZ));
		polyline.add(new Point3f((float) arc0X, (float) arc0Y, (float) arc0Z));
		polyline.add(new Point3f((float) centerPointX, (float) centerPointY, (float) centerPointZ));
		polyline.add(new Point3f((float) arc1X, (float) arc1Y, (float) arc1Z));
		
		LineDrawer.drawPolyline(root, polyline, rgbBuffer, STRINGS[19], false, true, group, fadeout, out, name);
	}

	public Point3d[] computeEndpoints(Point3f anchor1, Point3f measured1, Point3d anchor2, Vector3d measured2, Point3d distanceVector, CoordinateSpace anchor) {
		
		Vector3d delta = new Vector3d(measured1.x - anchor1.x, measured1.y - anchor1.y, measured1.z - anchor1.z);
		Vector3d direction = new Vector3d(delta);
		if (delta.lengthSquared() != 0.0) {
			direction.normalize();
		} else {
			// degenerate segment: fall back to the x axis
			direction = new Vector3d(1.0, 0.0, 0.0);
		}
		
		FrameSet frameSet = Environment.getFrames(anchor);
		Vector3f X = frameSet.getXAxis();
		Vector3f Y = frameSet.getYAxis();
		Vector3f Z = frameSet.getZAxis();
		
		Point3d rawEnd = null;
		Point3d rawStart = null;
		
		if (anchor2 != null) {
			Point3f extensionBase = anchor1;
			Point3d extensionEnd = MathUtil.projectToLine(anchor2, extensionBase, direction, false);
			
			if (MathUtil.directionTo(extensionBase, extensionEnd) != null) {
				boolean morph = isEnabled();
				
				boolean planeExtension = morph ? false : isShowPlanes();
				boolean normalExtension = morph ? false : isShowNormals();
				boolean arcExtension = morph ? false : isShowGrid();
				
				if (planeExtension) {
					extensionEnd = MathUtil.alignToPoint(extensionEnd, X, extensionBase, X);
					REGISTRY.put(STRINGS[33], new Point3f(extensionBase));
				} else if (normalExtension) {
					extensionEnd = MathUtil.alignToPoint(extensionEnd, Y, extensionBase, Y);
					REGISTRY.put(STRINGS[10], new Point3f(extensionBase));
				} else if (arcExtension) {
					extensionEnd = MathUtil.alignToPoint(extensionEnd, Z, extensionBase, Z);
					REGISTRY.put(STRINGS[40], new Point3f(extensionBase));
				}
			}
			
			rawEnd = new Point3d(extensionEnd.x + delta.x, extensionEnd.y + delta.y, extensionEnd.z + delta.z);
			rawStart = extensionEnd;
		} else {
			rawStart = MathUtil.closestPoint(measured1, direction, distanceVector, measured2);
			
			Point3d shiftedStart = MathUtil.offsetAlong(rawStart, delta, -1.0);
			rawEnd = rawStart;
			rawStart = shiftedStart;
		}

		return new Point3d[] { rawEnd, rawStart };
	}

	@Deprecated
	public Point3d computeEndpoints(Point3f anchor, Point3f measured, CoordinateSpace system) {
		return DimensionDrawer.computeAnchor(anchor, measured, Environment.getFrames(system), this.isShowPlanes(), this.isShowNormals(), this.isShowGrid(), this.isEnabled());
	}

	public static Point3d computeAnchor(Point3f anchor, Point3f measured, FrameSet frameSet, boolean extend0, boolean extend1, boolean extend2, boolean morph) {
		Vector3d direction;
		double drawLength = 0.1;
		Point3f returnVal = anchor;
		
		Vector3f X = frameSet == null ? MathUtil.defaultXAxis() : frameSet.getXAxis();
		Vector3f Y = frameSet == null ? MathUtil.defaultYAxis() : frameSet.getYAxis();
		Vector3f Z = frameSet == null ? MathUtil.defaultZAxis() : frameSet.getZAxis();
		
		direction = MathUtil.directionBetween(measured.x, measured.y, measured.z, anchor.x, anchor.y, anchor.z);
		
		REGISTRY.clear();
		
		if (direction != null) {
			if (morph) {
				extend0 = false;
				extend1 = false;
				extend2 = false;
			}
			
			// two active axes: snap within their plane instead
			boolean xy = extend0 && extend1;
			if (xy) {
				extend0 = false;
				extend1 = false;
				extend2 = false;
			}
			
			boolean xz = extend0 && extend2;
			if (xz) {
				extend0 = false;
				extend1 = false;
				extend2 = false;
			}
			
			boolean yz = extend1 && extend2;
			if (yz) {
				extend0 = false;
				extend1 = false;
				extend2 = false;
			}
			
			double xFrac = MathUtil.axisDeviation(anchor.x, anchor.y, anchor.z, measured.x, measured.y, measured.z, X.x, X.y, X.z);
			double yFrac = MathUtil.axisDeviation(anchor.x, anchor.y, anchor.z, measured.x, measured.y, measured.z, Y.x, Y.y, Y.z);
			double zFrac = MathUtil.axisDeviation(anchor.x, anchor.y, anchor.z, measured.x, measured.y, measured.z, Z.x, Z.y, Z.z);
			
			if (extend0) {
				returnVal = MathUtil.alignAlongAxis(anchor, X, measured, X);
				REGISTRY.put(STRINGS[41], measured);
			}
			
			else if (extend1) {
				returnVal = MathUtil.alignAlongAxis(anchor, Y, measured, Y);
				REGISTRY.put(STRINGS[39], measured);
			}
			
			else if (extend2) {
				returnVal = MathUtil.alignAlongAxis(anchor, Z, measured, Z);
				REGISTRY.put(STRINGS[37], measured);
			}
			
			else if (xy) {
				if (yFrac < drawLength) {
					returnVal = MathUtil.alignAlongAxis(anchor, Y, measured, Y);
					REGISTRY.put(STRINGS[39], measured);
				}
				
				else if (xFrac < drawLength) {
					returnVal = MathUtil.alignAlongAxis(anchor, X, measured, X);
					REGISTRY.put(STRINGS[41], measured);
				}
				
				else {
					returnVal = MathUtil.projectToPlane(anchor, measured, Z, false);
					REGISTRY.put(STRINGS[9], new Point3f[] { measured, new Point3f(returnVal) });
				}
			}
			
			else if (xz) {
				if (xFrac < drawLength) {
					returnVal = MathUtil.alignAlongAxis(anchor, X, measured, X);
					REGISTRY.put(STRINGS[41], measured);
				}
				
				else if (zFrac < drawLength) {
					returnVal = MathUtil.alignAlongAxis(anchor, Z, measured, Z);
					REGISTRY.put(STRINGS[37], measured);
				}
				
				else {
					returnVal = MathUtil.projectToPlane(anchor, measured, Y, false);
					REGISTRY.put(STRINGS[35], new Point3f[] { measured, new Point3f(returnVal) });
				}
			}
			
			else if (yz) {
				if (yFrac < drawLength) {
					returnVal = MathUtil.alignAlongAxis(anchor, Y, measured, Y);
					REGISTRY.put(STRINGS[39], measured);
				}
				
				else if (zFrac < drawLength) {
					returnVal = MathUtil.alignAlongAxis(anchor, Z, measured, Z);
					REGISTRY.put(STRINGS[37], measured);
				}
				
				else {
					returnVal = MathUtil.projectToPlane(anchor, measured, X, false);
					REGISTRY.put(STRINGS[24], new Point3f[] { measured, new Point3f(returnVal) });
				}
			}
		}
		
		return new Point3d(returnVal);
	}

	@Override
	public String toString() {
		
		StringBuilder builder = new StringBuilder();
		for (Field f : DimensionDrawer.class.getDeclaredFields()) {
			String descr = this.describeField(f.getName());
			if (descr == null) {
				continue;
			}
			builder.append("\n");
			builder.append(f.getName());
			builder.append(STRINGS[6]);
			builder.append(descr);
		}
		
		return builder.toString();
	}

	private String describeField(String fieldname) {
		if (fieldname == null) {
			return null;
		}
		if (STRINGS[36].equals(fieldname)) {
			return Boolean.toString(this.showBaseline);
		}
		if (STRINGS[20].equals(fieldname)) {
			return this.label != null ? this.label.toString() : STRINGS[3];
		}
		if (STRINGS[30].equals(fieldname)) {
			return Integer.toString(this.labelCount);
		}
		if (STRINGS[25].equals(fieldname)) {
			return Boolean.toString(this.showExtensions);
		}
		if (STRINGS[2].equals(fieldname)) {
			return Boolean.toString(this.hidden);
		}
		if (STRINGS[7].equals(fieldname)) {
			return Boolean.toString(this.highlighted);
		}
		if (STRINGS[15].equals(fieldname)) {
			return this.pivot != null ? this.pivot.toString() : STRINGS[23];
		}
		if (STRINGS[18].equals(fieldname)) {
			return Boolean.toString(this.showArc);
		}
		if (STRINGS[13].equals(fieldname)) {
			return Integer.toString(this.precision);
		}
		if (STRINGS[27].equals(fieldname)) {
			return Boolean.toString(this.selected);
		}
		if (STRINGS[22].equals(fieldname)) {
			return Boolean.toString(this.locked);
		}
		if (STRINGS[0].equals(fieldname)) {
			return Boolean.toString(this.snapToGrid);
		}
		return null;
	}
}
