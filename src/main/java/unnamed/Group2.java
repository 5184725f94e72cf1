package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

import annotations.Annotation;
import annotations.NonNull;

import app.cache.ImageRequest;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A four-cornered shape placed on a base frame. It can be fitted to a frame
 * from its corners or located in a linked image.
 */
public class Group2 extends Host {
	public static final int TYPE_ID = 3501;

	private static final float BOUNDS_MARGIN = 0.15f;

	private boolean autoSized = true;
	private int repeatCount = 1;

	// Offset points moved back along the plane normal
	private List<Point3f> offsetOutline = new ArrayList<Point3f>();
	private List<Point3f> basePoints = new ArrayList<Point3f>();

	private List<Point3f> corners = null;

	// These are NOT saved into the persistent data:
	private Surface shape;

	private String label = null;

	private double firstEdgeLength = 0.0d;
	private double secondEdgeLength = 0.0d;
	private List<Point3d> vertices = null;
	private FrameSet plane = null;

	private static final String[] STRINGS;

	// Decode the string table: each block is a run of length-prefixed segments.
	static {
		String[] decoded = new String[118];
		int count = 0;
		String[] blocks = { "eu\u0009ei7T|a\u0015u}\u000bN}\u0015u/$V|}\u0009w\nD{\u0006t/5[ig\u0014\u0005(r\u0008b/\u0005of\u0006tj\nx}\u001fuc\u0001^l`\u000f\u0005lq\u0017dg\u0006l}\u0015J!.\u0007K{\u0006df8P\u0005xx\u0006dj\u00039:W\u0004K{\u0003u\u0005xu\u0009uc\u000cgr\u0001cj\"gg}\u0009d|\u0006l}\u0015I!.\u0001X\u0006lu\u0014xj2\u0007kq\u0009dj$m\u0006gf\u0006~h3\u0008{a\u0017`c?Rz\u0006l}\u0015I!/\u000cEu\u0009ei7T|a\u0015u}\u0006l}\u0015J!/\u0007[a\u0015vn5R\nnu\u0004uL9[ga\u0015\u0005Of\u0006tj\u000bXx\u0006djvPzu\u0003u\u000cof\u0008e\u007fd\u0019xu\u0009uc\u0009\\m\u0017u/8Veq\u0007kq\u0009dj$n\u0006l}\u0015H!/\u0004{}\u0003u\u0009{}\u001duL>Rk\u007f\u0007f{\u0015}n:o\u0007xf\u0008vf:R\u0006`q\u000ewg\"\u0005ju\u0013sg\u0001G\u0006\u007fq\u000ewg\"\u000cof\u0008e\u007fd\u0019{|\u0006`j\u0006n}\u0009y|>\u0007Xf\u0008vf:R\u000cXx\u0006djvQaz\u000ecg\u000bgf\u0003u}\u0018Bev\u0002b\u0005lq\u0017dg\u000bx}\u001fuc\u001eRas\u000fd\u0007[q\u0004df9Y\u0005(r\u0008b/\u0004jq\u0006}\u0009ay\u0006wj\u0002Nxq\u000cGf\u0003u}vY}y\u0005u}\u0007f{\u0015}n:n\u0008kq\u0009dj$\u0019r\u0008[`\u0006~k7El\u0003K[+\r{|\u0006`j\u0000Rz`\u000esj%", "B\u007fCfn3Wmr\u000fq+4Zi|\u00074b<\u0013\u0006hy\u0011M%(\u0006hy\u0011L%(\u0005Nq\u0017wc\njy\u0011qY3Ge~\u0004\u0006o\u007f\u000faf<\u0015B\u007fCcy;Gmr\u000fq+4Zi|\u00074b<\u0013\u000ccv\u0005gn&ccy\r`x\u0006Oq\u000evn \u0008ou\r`n \u001du\u0005{x\n`n\u0006o\u007f\u000f{~ \u0005{y\u0007`c\u000bJq\u0000q+1\\`\u007f\u0016f\u0007ou\r`n k\u0008aq\u0017qy;R`\u0006hy\u0011L%*\u0007c`\u0006zb<T\u0004\u007f|\u0002v\u0007~u\u0013qj&\u0009\u0006hy\u0011N%(\u0007b\u007f\u0011yj>i\u0006Jy\r}x:\u0008\u007fd\u0002zo3Ah\u0007\u007fu\u0000`b=]\njq\u0001fb1Rx\u007f\u0011\u0008Oq\u0017ql=Au\r\u007fx\u0002dn\u0004V~d\nwn!\u0001^\u0001O\u0009xb\u0006u\u007f?Vbd\u0006[u\nsc&\nJq\u0001fb1Rx\u007f\u0011\u0005{y\u0007`c\u0007o\u007f\u0002`b<T\nHy\u000eqe!Zc~\u0010\u0009Xb\u0006u\u007f?Vbd\u0007\u007fe\u0011rj1V\u0002y`\u0004kb\u0002m\u0004h\u007f\u0014z\u0006O\u007f\u000f{~ \u000e~u\rpn `id\u0017}e5@\u0006oq\u000evn \u00016\u0008ou\r`n \u001dt\u0008Aq\u0017qy;R`\u0008\\\u007f\u0010}\u007f;\\b\u000b~u\u0013qj&pce\r`\u0009`\u007f\u0002pH>R\u007fc\u0008_e\u0013dg;V~\u0006~u\u0013qj&\u0004bq\u000eq\u0008me\u0017{x;Ii\u0009me\u0017{x;Ii*\u0008|\u007f\u0010}\u007f;\\b\u0006du\nsc&\u0009xi\u0013qH:Vo{\u000b||\u0002`n\u0014Zby\u0010|\n||\u0002`n\u0015Amt\u0006\u000bkb\u000ca{`\u001d\u007f|\u0002v\u0006uu\u000fxd%" };
		char[] firstLengths = { '\f', '\u0015' };
		int[] keys = { 108, 104 };
		int[] mask = { 100, 120, 11, 124, 99, 58, 91 };
		for (int block = 0; block < blocks.length; block++) {
			String blob = blocks[block];
			int length = blob.length();
			int segmentLength = firstLengths[block];
			int pos = -1;
			while (true) {
				pos++;
				char[] chars = blob.substring(pos, pos + segmentLength).toCharArray();
				int j = 0;
				do {
					chars[j] = (char) (chars[j] ^ (keys[block] ^ mask[j % 7]));
					j++;
				} while (j < chars.length);
				decoded[count++] = new String(chars).intern();
				pos += segmentLength;
				if (pos >= length) {
					break;
				}
				segmentLength = blob.charAt(pos);
			}
		}
		STRINGS = decoded;
	}

	public Group2(Scene sc, ExportContext ec) {
		super(sc, ec);
	}

	public Group2() {
	}

	@Override
	public void initialize(Scene sc, ExportContext ec) {
		super.initialize(sc, ec);
	}

	/**
	 * Initialize a representation based on the results of the image recognition
	 * processes.
	 **/
	@Override
	public void rebuild(ImageSource src) {
		super.rebuild(src);
		if (attributes == null)
			return;

		String name = (String) attributes.getValue(STRINGS[108]);
		if ((getLabel() == null) || getLabel().isEmpty())
			setLabel(name, false);
		this.label = name;

		if (frame != null) {
			// Set up the bounding planes
			corners = frame.rectangle(0.0d, 0.0d, 0.0d, sizeX, sizeY);
			this.shape = new PlaneSurface(this.corners.get(0), this.corners.get(1),
					this.corners.get(2));
		}
	}

	/**
	 * Read the vertices from the shape definition and build a frame on them.
	 */
	@Override
	public void updateVertices() {
		super.updateVertices();

		firstEdgeLength = 0.0d;
		secondEdgeLength = 0.0d;
		vertices = null;
		plane = null;

		if (attributes.getValue(STRINGS[55]) == null) {
			return;
		}

		String glyphShapeDef = (String) attributes.getValue(STRINGS[55]);

		vertices = new ArrayList<Point3d>();
		String[] tokens = glyphShapeDef.trim().split(" ");
		int i = 0;

		// Vertices are given as "X Z Y" with X inverted.
		vertices.add(new Point3d(-Double.parseDouble(tokens[i].trim()),
				Double.parseDouble(tokens[i + 2].trim()), Double
						.parseDouble(tokens[i + 1].trim())));
		i += 3;

		vertices.add(new Point3d(-Double.parseDouble(tokens[i].trim()),
				Double.parseDouble(tokens[i + 2].trim()), Double
						.parseDouble(tokens[i + 1].trim())));
		i += 3;

		vertices.add(new Point3d(-Double.parseDouble(tokens[i].trim()),
				Double.parseDouble(tokens[i + 2].trim()), Double
						.parseDouble(tokens[i + 1].trim())));
		i += 3;

		vertices.add(new Point3d(-Double.parseDouble(tokens[i].trim()),
				Double.parseDouble(tokens[i + 2].trim()), Double
						.parseDouble(tokens[i + 1].trim())));
		i += 3;

		this.firstEdgeLength = MathUtil.distance(vertices.get(0), vertices.get(1));

		this.secondEdgeLength = MathUtil.distance(vertices.get(1), vertices.get(2));

		this.plane = new FrameSet();
		Vector3d dirA = new Vector3d(vertices.get(1).x - vertices.get(0).x,
				vertices.get(1).y - vertices.get(0).y, vertices.get(1).z
						- vertices.get(0).z);
		dirA.normalize();
		Vector3d dirB = new Vector3d(vertices.get(2).x - vertices.get(1).x,
				vertices.get(2).y - vertices.get(1).y, vertices.get(2).z
						- vertices.get(1).z);
		dirB.normalize();
		Vector3d dirC = MathUtil.cross(MathUtil.cross(dirA, dirB), dirA);

		this.plane.setAxes(dirA, dirC, false, false);
		plane.setOrigin((Tuple3d) MathUtil.midpoint(new Point3d(this.vertices.get(0)),
				new Point3d(this.vertices.get(2))));
	}

	@Override
	public Settings2 buildInfo() {
		Settings2 shapeLayout = new Settings2();

		// Calculate the pixel widths
		addShapeInfo(shapeLayout, -1, getType(), frame, sizeX, sizeY, fittedFrame,
				getExportContext());

		if (fittedFrame != null) {
			fittedFrame.getXAxis();
			fittedFrame.getYAxis();

			Vector3d ptdx = fittedFrame.toWorldVector(sizeX, 0.0d, 0.0d);
			Vector3d ptdy = fittedFrame.toWorldVector(0.0d, sizeY, 0.0d);

			double dx = this.frame.pixelLength(ptdx.x, ptdx.y, ptdx.z);
			double dy = this.frame.pixelLength(ptdy.x, ptdy.y, ptdy.z);

			shapeLayout.put(LookupKey.buildKey(STRINGS[5],
					-1, -1, false, false, false, false, false), Double.valueOf(dx));
			shapeLayout.put(LookupKey.buildKey(STRINGS[45],
					-1, -1, false, false, false, false, false), Double.valueOf(dy));
		}

		if (STRINGS[61].equals(getType())) {
			Host ref = AppSettings.findReference(this);
			if ((ref != null) && (ref instanceof Group2)) {
				if (STRINGS[61].equals(ref.getType())) {
					Group2 refGroup = (Group2) ref;

					Settings2 refSettings = ReferenceLayout.create(frame, refGroup
							.getBaseFrame(), fittedFrame, refGroup.frameAt(1),
							sizeX, sizeY, refGroup.getExtentX(),
							refGroup.getExtentY(), getExportContext());
					if (refSettings != null)
						shapeLayout.merge(refSettings);
				}
			}
		}

		return shapeLayout;
	}

	@Override
	public int checkSize() {
		if (vertices != null) {
			if (SizeValidator
					.isValid(sizeX, sizeY,
							firstEdgeLength, secondEdgeLength,
							AppSettings.sizeTolerance,
							 null))
				return 1;

			return 0;
		}

		if (getDetectionMode() == 0)
			return 1;
		return -1;
	}

	@Override
	public void fitToFrame(FrameSet frame, double widthScale, double depthScale) {
		if (this.corners.size() != 4)
			return;

		double width = getExtentX(); // x-scale
		double depth = getExtentY(); // y-scale

		List<Point3f> adjustedCorners = frame.rectangle(0.0d, 0.0d, 0.0d, width, depth);

		int startIndex = 0;
		if (width == depth) {
			// Find the corner which offers the closest fit to a given corner
			double[] absErrors = new double[4];

			for (int start = 0; start < 4; start++) {
				absErrors[start] = 0.0d;
				for (int index = 0; index < 4; index++) {
					Point3f refCorner = adjustedCorners
							.get((index + start) % 4);
					Point3f testCorner = this.corners.get(index);

					double imageDelta = MathUtil.distance(refCorner, testCorner);
					double imageDeltaSq = imageDelta * imageDelta;

					absErrors[start] += imageDeltaSq;
				}
				absErrors[start] /= 4.0d;
			}

			// Select the corner with the best fit
			int fittedCorner = 0;
			double minError = absErrors[fittedCorner];
			for (int start = 1; start < 4; start++) {
				if (absErrors[start] < minError) {
					minError = absErrors[start];
					fittedCorner = start;
				}
			}

			startIndex = fittedCorner;
		} else {
			// Select the edge with the best fit
			double[] absErrors = new double[2];

			for (int start = 0; start < 2; start++) {
				absErrors[start] = 0.0d;
				for (int index = 0; index < 4; index++) {
					Point3f refCorner = adjustedCorners
							.get((index + (start * 2)) % 4);
					Point3f testCorner = this.corners.get(index);

					double imageDelta = MathUtil.distance(refCorner, testCorner);
					double imageDeltaSq = imageDelta * imageDelta;

					absErrors[start] += imageDeltaSq;
				}
				absErrors[start] /= 4.0d;
			}

			// Select the corner with the best fit
			startIndex = 0;
			if (absErrors[1] < absErrors[0])
				startIndex = 2;
		}

		this.controlPoints = new ArrayList<Point3f>();
		for (int row = 0; row < 4; row++) {
			this.controlPoints.add(adjustedCorners
					.get((row + startIndex) % 4));
		}

		this.repeatCount = 1;
		recalcDimensions();
		fittedStatus = status;
		fitted = true;

		markChanged(true);
	}

	@Override
	public List<Point3f> getCorners() {
		return this.corners;
	}

	@Override
	public List<Point3f> getOffsetPoints() {
		return this.controlPoints;
	}

	@Override
	public boolean canSelect(DimensionDrawer helper, Appearance3 appearance) {
		if (isLocked())
			return false;

		return true;
	}

	/**
	 * Position the border points for this representation
	 */
	@Override
	public boolean applyDrag(
			DimensionDrawer helper,
			Appearance3 appearance, MeasureLabel seed, int viewX,
			int viewY, Point3d pickedPoint, boolean wasSelected, ImageReader2 img) {
		boolean wasModified = false;
		ProjectionBounds proj;
		List<Point3f> adjustedPixels;
		ViewportInfo viewport;

		viewport = new ViewportInfo(appearance);
		int window = viewport.view;
		FrameSet alignedFrame = viewport.isAligned() ? viewport
				.getAlignedFrame(this) : this.fittedFrame;

		Point2d startPixel = new Point2d(viewX, viewY);
		Point2d endPixel = new Point2d(seed.x, seed.y);

		// Project the picked pixels into the scene
		proj = new ProjectionBounds(appearance, startPixel, endPixel,
				getExportContext());
		Point3d pt1 = proj.getStart();
		Point3d pt2 = proj.getEnd();
		adjustedPixels = controlPoints;

		if (helper == null) {
			return wasModified;
		}

		Point3d extent1 = alignedFrame.toLocal(pt1);
		Point3d extent2 = alignedFrame.toLocal(pt2);
		alignedFrame.toWorldVector(
				extent2.x - extent1.x, extent2.y - extent1.y, 0.0d);

		switch (window) {
		case 2:
			wasModified = dragCorner(helper, alignedFrame, pt1, pt2, false);
			break;
		default:
			wasModified = dragCorner(helper, alignedFrame, pt1, pt2,
					helper.snapToGrid);
		}

		if (!wasModified)
			return wasModified;

		fireChanged();
		invalidate();
		recalcDimensions();

		return wasModified;
	}

	private void createFrame() {
		fittedFrame = new FrameSet();
	}

	/**
	 * Rebuild the outlines and the frame of this shape from its offset points.
	 */
	@Override
	public void recalcDimensions() {
		super.recalcDimensions();

		offsetOutline.clear();
		basePoints.clear();

		double hl = getOffsetDistance();

		if (controlPoints == null)
			return;
		if (controlPoints.size() <= 3)
			return;

		// Find the clock-wise, counter-clockwise orientation
		List<Point3f> planePoints = new ArrayList<Point3f>();
		planePoints.add(controlPoints.get(0));
		planePoints.add(controlPoints.get(1));
		planePoints.add(controlPoints.get(2));

		Vector3d planeVec = PlaneFit
				.normal(planePoints);

		Vector3f normVec = (planeVec != null ? new Vector3f(planeVec)
				: new Vector3f(this.frame.getZAxis()));
		if (MathUtil.dot(normVec, this.frame.getZAxis()) < 0.0f) { // Watch the handedness.
			normVec.negate();
		}

		Vector3f xDir = MathUtil.direction(controlPoints.get(0), controlPoints.get(1));
		Vector3f yDir = MathUtil.direction(controlPoints.get(1), controlPoints.get(2));

		double offset = hl * this.repeatCount;
		for (int i = 0; i < 4; i++) {
			offsetOutline.add(new Point3f((float) (controlPoints.get(i).x - (offset * normVec.x)),
					(float) (controlPoints.get(i).y - (offset * normVec.y)),
					(float) (controlPoints.get(i).z - (offset * normVec.z))));
		}

		for (int i = 0; i < 4; i++) {
			basePoints.add(new Point3f(controlPoints.get(i).x, controlPoints.get(i).y, controlPoints.get(i).z));
		}

		// Align a new frame with the frame vectors
		if ((xDir != null) && (yDir != null)) {
			Vector3f dirX = frame.getXAxis();
			Vector3f dirY = this.frame.getYAxis();

			// Make sure the x-y direction of this representation is somewhat
			// near that of the initial frame
			if ((MathUtil.dot(xDir, dirX) < 0) || (MathUtil.dot(yDir, dirY) < 0)) {
				xDir.negate();

				yDir.negate();
			}

			createFrame();
			fittedFrame.setAxes(new Vector3d(xDir), new Vector3d(yDir), false, false);

			fittedFrame.setOrigin((Tuple3f) MathUtil.midpoint(controlPoints.get(0), controlPoints.get(2)));
		}

		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double minZ = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		double maxZ = Double.NEGATIVE_INFINITY;

		for (Point3f cell : controlPoints) {
			Point3f pt = new Point3f(fittedFrame.toLocal(new Point3d(cell)));

			if (pt.x < minX) {
				minX = pt.x;
			}
			if (pt.y < minY) {
				minY = pt.y;
			}
			if (pt.z < minZ) {
				minZ = pt.z;
			}
			if (pt.x > maxX) {
				maxX = pt.x;
			}
			if (pt.y > maxY) {
				maxY = pt.y;
			}
			if (pt.z > maxZ) {
				maxZ = pt.z;
			}
		}

		double s = Math.max(maxX - minX, Math.max(maxY - minY, maxZ - minZ));
		this.pickRadius = (BOUNDS_MARGIN * (float) s);

		// Update the hit test region
		updateBounds();

		return;
	}

	/**
	 * Define the method of drawing the three dimensional representation
	 * 
	 * @param mb
	 * @param app
	 * @param r
	 */
	@Override
	public void addToScene(BranchGroup mb, Appearance3 app, RenderContext r) {
		buildShapeGroup(mb, app,
				AppSettings.showFrames, true, true,
				true, false, false, true);

		addDecorations(mb, app);
	}

	private boolean buildShapeGroup(
			BranchGroup mb,
			Appearance3 app, boolean skipSmall, boolean drawLabels,
			boolean showIndices, boolean drawBackFace, boolean drawTransparent, boolean suppressColor,
			boolean drawFace) {
		boolean exposeSides = (drawTransparent ? false : isSelected());
		boolean showTop = (drawTransparent ? false : getHighlight());

		String label = (!suppressColor && app != null ? getRenderTag(app.getViewName())
				: "");

		return buildSolid(mb, frame, fittedFrame, sizeX, sizeY, depth,
				sizeX, sizeY, depth, app, skipSmall, drawLabels, showIndices,
				drawBackFace, getFillColor(), label, drawFace, exposeSides, showTop,
				getDrawLevel(true), SideBox.colorOf(this), getActiveIndex(),
				getType(), repeatCount);
	}

	/**
	 * Define the method of drawing the three dimensional representation
	 * 
	 * @param mb
	 * @param imgWidth
	 * @param imgHeight
	 */
	@Override
	public void buildOverlay(BranchGroup mb, Appearance3 app, int imgWidth,
			int imgHeight) {
		super.buildOverlay(mb, app, imgWidth, imgHeight);

		if (app == null)
			return;

		String frontColor = STRINGS[66];

		if (getDrawLevel(true) == 1) {
			frontColor = STRINGS[117];
		}

		boolean isParticle = isSelected();
		boolean singleLine = getHighlight();
		String rearColor = getRenderTag(app.getViewName());
		LineDrawer.drawOutline(mb, controlPoints, SideBox.colorOf(this),
				frontColor, true, false, 0f, false, app, isParticle, singleLine,
				rearColor);

		// Show the border
		if ((this.corners != null) && AppSettings.showFrames) {
			String borderColor = STRINGS[95];
			boolean beveled = false;

			// Highlighted shapes use another border style
			if ((isParticle) || (singleLine)) {
				borderColor = STRINGS[18];
				beveled = true;
			}

			LineDrawer.drawOutline(mb, this.corners,
					SideBox.colorOf(this), borderColor, true, false, 0f, beveled,
					app, isParticle, singleLine, rearColor);

			// Draw the crossing lines on the plane:
			double crossingLength = 0.3d * Math.min(getExtentX(), getExtentY());
			addCrossLines(mb, app, this.frame, crossingLength, this.repeatCount, STRINGS[16],
					SideBox.colorOf(this), isParticle, singleLine, getRenderTag(app.getViewName()));
		}

		addDecorations(mb, app);
	}

	private Point3d cornerPoint(int cornerIndex) {
		if (this.fittedFrame == null)
			return null;

		if (cornerIndex == 0)
			return (this.fittedFrame.transformPoint(-0.5d * sizeX, -0.5d * sizeY, 0.0d));
		if (cornerIndex == 1)
			return (this.fittedFrame.transformPoint(0.5d * sizeX, -0.5d * sizeY, 0.0d));
		if (cornerIndex == 2)
			return (this.fittedFrame.transformPoint(0.5d * sizeX, 0.5d * sizeY, 0.0d));
		if (cornerIndex == 3)
			return (this.fittedFrame.transformPoint(-0.5d * sizeX, 0.5d * sizeY, 0.0d));
		return null;
	}

	/**
	 * Paint this representation on the given panel. The panel is expected to be
	 * pre-configured for proper coordinate system representation and scaling.
	 * 
	 * @param app
	 * @param g2
	 */
	@Override
	public void paintOverlay(Appearance3 app,
			Graphics2D g2) {
		Environment env = Environment.getInstance();

		String frontLabel = "";
		Color elementColor = SideBox.colorOf(this);

		Color stroke = AppearanceCache.resolveColor(
				SelectionState.SELECTED_VERTEX, frontLabel, elementColor, null);

		DimensionDrawer helper = DimensionDrawer.getInstance();
		List<Point3d> drawPoints = toWorldPoints(controlPoints);

		if (ObjectUtils.isEmpty(drawPoints) || (frame == null)) {
			paintBase(app, g2);
			return;
		}

		ViewportInfo window = new ViewportInfo(app);
		int view = window.view;
		int viewWidth = window.width;
		int viewHeight = window.height;

		if (window.isAligned()) {
			for (int pt = 0; pt < drawPoints.size(); pt++) {
				int size = pt != getActiveIndex() ? 6 : 12;
				Composite composite = pt != getActiveIndex() ? AppearanceCache.halfAlphaComposite
						: java.awt.AlphaComposite.SrcOver;
				Utils.drawMarker(drawPoints.get(pt), size, app, g2, getColorIndex(),
						stroke, true, true, composite);
			}

			switch (view) {
			case 1:
				if (!helper.hidden) {
					if (STRINGS[61].equals(getType())) {
						Utils.drawLine(drawPoints.get(0),
								drawPoints.get(1),
								0.01d,
								Color.white, app, g2);
					} else {
						for (int pt1 = 0; pt1 < drawPoints.size();) {
							if ((pt1 < drawPoints.size() - 1)
									|| (drawPoints.size() == 4)) {
								Utils.drawLine(
										drawPoints.get(pt1),
										drawPoints.get((pt1 + 1) % this.controlPoints.size()),
										0.01d,
										Color.white, app, g2);
							}
							pt1++;
						}
					}

					if (getActiveIndex() != -1) {
						Point3d pt1 = new Point3d(controlPoints.get(getActiveIndex()));
						Utils.drawLine(pt1, null, env.getMarkerSize(), AppearanceCache.resolveColor(SelectionState.SELECTED, "", SideBox.colorOf(this), null), app, g2);
					}

					if (frame != null && AppSettings.showFrames) {
						for (int pt = 0; pt < this.controlPoints.size(); pt++) {
							if (!STRINGS[61].equals(getType()) || (pt < 2)) {
								Point3d pt1 = cornerPoint(pt);
								Point3f pt2 = this.corners.get(pt);
								pt1 = frame.toLocal(pt1);
								Point3d pt2d = frame.transformPoint(pt1.x, pt1.y, 0.0d);
								pt1 = pt2d;

								drawDimension(new Point3f(pt1), pt2,
										frame, app, g2, Color.cyan);
							}
						}

						if ((this.corners != null) && (this.fitted) && (this.controlPoints.size() > 2)
								&& (!STRINGS[61].equals(getType()))) {
							Point3f mid1 = MathUtil.midpoint(this.controlPoints.get(0),
									this.controlPoints.get(2));
							Point3f mid2 = MathUtil.midpoint(this.corners.get(0),
									this.corners.get(2));
							Point3d pt1 = frame.toLocal(new Point3d(mid1));
							Point3d pt2d = frame.transformPoint(pt1.x, pt1.y, 0.0d);

							drawDimension(new Point3f(pt2d), mid2, frame, app, g2, Color.cyan);
						}
					}
				}

				paintBase(app, g2);
				return;
			case 2:
				if (!helper.hidden) {
					// Draw the bounding box edges
					if ((frame != null) && AppSettings.showFrames) {
						BoundingBox bounds = BoundingBox.of(
								fittedFrame, frame, sizeX, sizeY);

						if (BoundingBox.isValid(bounds)) {
							double minX = bounds.getMin().x;
							double minY = bounds.getMin().y;
							double minZ = bounds.getMin().z;
							double maxX = bounds.getMax().x;
							double maxY = bounds.getMax().y;
							double maxZ = bounds.getMax().z;

							if (STRINGS[61].equals(getType())) {
								Point3d pt1;
								Point3d pt2;

								pt1 = frame.transformPoint(minX,
										minY, minZ);
								pt2 = frame.transformPoint(minX,
										minY, maxZ);
								drawDimension(new Point3f(pt1), new Point3f(pt2),
										frame, app, g2, Color.cyan);

								pt1 = frame.transformPoint(maxX,
										maxY, minZ);
								pt2 = frame.transformPoint(maxX,
										maxY, maxZ);
								drawDimension(new Point3f(pt1), new Point3f(pt2),
										frame, app, g2, Color.cyan);

								paintBase(app, g2);
								return;
							}

							// Show the box in 2D
							Point3d pt1;
							Point3d pt2;

							pt1 = frame.transformPoint(minX, minY,
									minZ);
							pt2 = frame.transformPoint(minX, minY,
									maxZ);
							drawDimension(new Point3f(pt1), new Point3f(pt2),
									frame, app, g2, Color.cyan);

							pt1 = frame.transformPoint(minX, maxY,
									minZ);
							pt2 = frame.transformPoint(minX, maxY,
									maxZ);
							drawDimension(new Point3f(pt1), new Point3f(pt2),
									frame, app, g2, Color.cyan);

							pt1 = frame.transformPoint(maxX, maxY,
									minZ);
							pt2 = frame.transformPoint(maxX, maxY,
									maxZ);
							drawDimension(new Point3f(pt1), new Point3f(pt2),
									frame, app, g2, Color.cyan);

							pt1 = frame.transformPoint(maxX, minY,
									minZ);
							pt2 = frame.transformPoint(maxX, minY,
									maxZ);
							drawDimension(new Point3f(pt1), new Point3f(pt2),
									frame, app, g2, Color.cyan);
						}
					}
				}

				paintBase(app, g2);
				return;
			default:
				// don't draw dimension labels
				paintBase(app, g2);
				return;
			}
		}

		if (isSelected() && getSelectionCount() > 1) {
			for (int pt = 0; pt < drawPoints.size(); pt++) {
				int size = pt != getActiveIndex() ? 6 : 12;
				Composite composite = pt != getActiveIndex() ? AppearanceCache.halfAlphaComposite
						: java.awt.AlphaComposite.SrcOver;
				Utils.drawMarker(drawPoints.get(pt), size, app, g2, getColorIndex(),
						stroke, true, true, composite);
				if (!helper.hidden
						&& ((pt < drawPoints.size() - 1) || (drawPoints.size() == 4))) {
					Utils.drawLine(drawPoints.get(pt),
							drawPoints.get((pt + 1) % this.controlPoints.size()),
							0.01d, Color.white, app, g2);
				}
			}
			if (!helper.hidden && getActiveIndex() != -1) {
				Utils.drawLine(new Point3d(controlPoints.get(getActiveIndex())), null, env.getMarkerSize(),
						AppearanceCache.resolveColor(SelectionState.SELECTED, "", SideBox.colorOf(this), null), app, g2);
			}
		}

		paintBase(app, g2);
	}

	@Override
	@Deprecated
	public void paintSized(Appearance3 app,
			Graphics2D g2, int imgWidth, int imgHeight) {
		// This version of the paint method, which provides image size, is
		// deprecated:
		return;
	}

	@Override
	public List<String> getTitles() {
		List<String> strings = super.getTitles();

		strings.add(STRINGS[75] + this.repeatCount);
		strings.add(STRINGS[110] + (this.autoSized ? "true"
				: "false"));

		return strings;
	}

	/**
	 * Replace the internally held records using the parsed data.
	 * 
	 * @param strings
	 * @param ctxt
	 */
	@Override
	public void onLoaded(List<String> strings, Context5 ctxt) {
		super.onLoaded(strings, ctxt);

		autoSized = true;

		for (String s : strings) {
			String[] tokens = s.split(STRINGS[100]);
			String param = tokens[0];
			String value = "";
			if (tokens.length == 2)
				value = tokens[1];

			if (param.equals(STRINGS[107])) {
				repeatCount = Integer.parseInt(value.trim());
			} else if (param.equals(STRINGS[109])) {
				if (value.trim().equals("true"))
					autoSized = true;
				else
					autoSized = false;
			}
		}

		// Initialize the saved representation
		rebuild((ImageSource) null);
		recalcDimensions();
		updateVertices();
	}

	@Override
	public int getTypeId() {
		return TYPE_ID;
	}

	/**
	 * Evaluate the point against the projected volume:
	 * 
	 * @param x
	 * @param y
	 * @param z
	 * @return
	 */
	@Override
	public double distanceTo(double x, double y, double z) {
		if (this.fitted)
			return super.distanceTo(x, y, z);

		if ((this.shape != null) && (this.shape.isValid())) {
			return this.shape.distance(x, y, z);
		}

		return Double.POSITIVE_INFINITY;
	}

	/**
	 * Return a rectangular bounding box surrounding this representation.
	 * 
	 * @return
	 */
	@Override
	public BoundingBox buildSnapshot() {
		if (this.fitted && !ObjectUtils.isEmpty(this.controlPoints)) {
			return BoundsUtil.fromPoints(this.controlPoints);
		}
		return BoundsUtil.fromPoints(this.corners);
	}

	/**
	 * Return the outline of this shape as a list of Point3ds.
	 * 
	 * @param rotationOffset
	 * @return
	 */
	@Override
	public List<Point3d> getOutline(
			Point3d rotationOffset) {
		if (this.fitted)
			return super.getOutline(rotationOffset);

		List<Point3d> result = new ArrayList<Point3d>();
		for (Point3f pt : this.corners) {
			result.add(new Point3d(pt));
		}
		return result;
	}

	/**
	 * Evaluate whether the given volume intersects this shape.
	 * 
	 * @param vol
	 * @return
	 */
	@Override
	public boolean intersects(BoundingBox vol) {
		if (this.fitted)
			return super.intersects(vol);

		if ((this.shape != null) && (this.shape.isValid())) {
			return this.shape.intersects(vol);
		}

		return false;
	}

	@Override
	public String getLabel() {
		if (!ObjectUtils.isEmpty(this.names)) {
			return this.names.get(0);
		}
		if (this.label != null) {
			return this.label;
		}
		return "";
	}

	@Override
	public int checkModified() {
		int val = getKeyState(LookupKey
				.prefixedName(STRINGS[68]));
		if (val != 1)
			return val;
		val = getKeyState(LookupKey
				.prefixedName(STRINGS[112]));
		if (val != 1)
			return val;
		val = getKeyState(LookupKey
				.prefixedName(STRINGS[44]));
		if (val != 1)
			return val;
		val = getKeyState(LookupKey
				.prefixedName(STRINGS[70]));
		if (val != 1)
			return val;
		val = getKeyState(LookupKey
				.prefixedName(STRINGS[29]));
		if (val != 1)
			return val;
		val = getKeyState(LookupKey
				.prefixedName(STRINGS[17]));
		if (val != 1)
			return val;
		val = getKeyState(LookupKey
				.prefixedName(STRINGS[33]));
		if (val != 1)
			return val;
		val = getKeyState(LookupKey
				.prefixedName(STRINGS[51]));
		if (val != 1)
			return val;
		val = getKeyState(LookupKey
				.prefixedName(STRINGS[77]));
		if (val != 1)
			return val;
		val = getKeyState(LookupKey
				.prefixedName(STRINGS[104]));
		if (val != 1)
			return val;
		return 1;
	}

	@Override
	@Annotation
	public String getReportId() {
		String type = getType();
		if (type.equals(STRINGS[61]))
			return STRINGS[85];
		if (type.equals(STRINGS[9]))
			return STRINGS[15];
		return super.getReportId();
	}

	@Override
	@Annotation
	public String getDisplayName() {
		String type = getType();
		if (type.equals(STRINGS[12]))
			return Messages.get(
					STRINGS[27], new Object[0]);
		if (type.equals(STRINGS[74]))
			return Messages.get(
					STRINGS[116], new Object[0]);
		return Messages.get(
				STRINGS[39], new Object[0]);
	}

	/**
	 * Return the render settings for this shape.
	 */
	@Override
	public Settings2 fillProperties(String filename, Settings2 rd) {
		Settings2 settings = super.fillProperties(filename, rd);
		RenderSettings hd = (RenderSettings) settings
				.get(STRINGS[98]);

		boolean useDefaultSettings = getType()
				.equals(STRINGS[61]);
		if (useDefaultSettings) {
			hd.setScaleX(AppSettings.columnScaleX);
			hd.setScaleY(AppSettings.columnScaleY);
			hd.setPaddingX(AppSettings.columnPaddingX);
			hd.setPaddingY(AppSettings.columnPaddingY);
			hd.keepAspect = true;
			hd.fitBounds = false;
			hd.detailLevel = 2;
			hd.renderMode = ImageRenderMode.STANDARD;
			hd.outlined = true;
			hd.shading = (isShadingAllowed() ? AppSettings.columnShading : false);
			hd.shadingStyle = AppSettings.columnShadingStyle;
			hd.shadingColor = AppSettings.columnShadingColor;
			hd.shadingOpacity = AppSettings.columnShadingOpacity;
			return settings;
		}

		hd.setPaddingX(AppSettings.groupPaddingX);
		hd.setPaddingY(AppSettings.groupPaddingY);
		hd.setScaleX(AppSettings.groupScaleX);
		hd.setScaleY(AppSettings.groupScaleY);

		String imageTypeStr = (String) getProperty(STRINGS[49]);
		if (imageTypeStr != null) {
			List<Host> shapes = AppSettings.getShapesForImage(imageTypeStr);
			if (shapes != null) {
				boolean allInPlane = true;
				// Render bounds must be computed on same plane as this image
				FrameSet hv = this.frame;
				BoundingBox renderBounds = new BoundingBox(hv);
				for (Host host : shapes) {
					if (!(host instanceof Group2)) {
						allInPlane = false;
						break;
					}
					// Stop at the first shape outside this plane
					if ((host != this)
							&& !((Group2) host).getBaseFrame().isCoplanar(hv, AppSettings.planeTolerance, 0.05d)) {
						allInPlane = false;
						break;
					}
					renderBounds.addAll(((Group2) host).getCorners());
				}

				if (allInPlane && renderBounds.hasPoints()) {
					// Scale to twice the bounds of the shapes:
					double rendX = 2.0d * renderBounds.getWidth();
					double rendY = 2.0d * renderBounds.getHeight();

					hd.setScaleX(Math.max(rendX / sizeX,
							AppSettings.groupScaleX));
					hd.setScaleY(Math.max(rendY / sizeY,
							AppSettings.groupScaleY));
				}
			}
		}

		hd.rotation = 0.0d;
		hd.keepAspect = false;
		hd.fitBounds = true;
		hd.detailLevel = 3;
		hd.renderMode = ImageRenderMode.STANDARD;
		hd.shading = (isShadingAllowed() ? AppSettings.groupShading : false);
		hd.shadingStyle = AppSettings.groupShadingStyle;
		hd.shadingColor = AppSettings.groupShadingColor;
		hd.shadingOpacity = AppSettings.groupShadingOpacity;

		return settings;
	}

	/**
	 * Fit the offset points to the corners of the view frame.
	 */
	@Override
	public boolean fitToViewFrame() {
		if (this.corners.size() != 4)
			return false;

		FrameSet viewFrame = getScanFrame();
		if (viewFrame == null)
			return false;

		double width = getExtentX();
		double depth = getExtentY();

		List<Point3f> adjustedCorners = viewFrame.rectangle(0.0d, 0.0d, 0.0d, getExtentX(), getExtentY());

		int startIndex = 0;
		if (width == depth) {
			// Find the corner which offers the closest fit to a given corner
			double[] absErrors = new double[4];

			for (int start = 0; start < 4; start++) {
				absErrors[start] = 0.0d;
				for (int index = 0; index < 4; index++) {
					double imageDelta = MathUtil.distance(adjustedCorners.get((index + start) % 4),
							this.corners.get(index));
					absErrors[start] += imageDelta * imageDelta;
				}
				absErrors[start] /= 4.0d;
			}

			// Select the corner with the best fit
			int fittedCorner = 0;
			double minError = absErrors[fittedCorner];
			for (int start = 1; start < 4; start++) {
				if (absErrors[start] < minError) {
					minError = absErrors[start];
					fittedCorner = start;
				}
			}

			startIndex = fittedCorner;
		} else {
			// Select the edge with the best fit
			double[] absErrors = new double[2];

			for (int start = 0; start < 2; start++) {
				absErrors[start] = 0.0d;
				for (int index = 0; index < 4; index++) {
					double imageDelta = MathUtil.distance(adjustedCorners.get((index + (start * 2)) % 4),
							this.corners.get(index));
					absErrors[start] += imageDelta * imageDelta;
				}
				absErrors[start] /= 4.0d;
			}

			startIndex = 0;
			if (absErrors[1] < absErrors[0])
				startIndex = 2;
		}

		this.controlPoints = new ArrayList<Point3f>();
		for (int row = 0; row < 4; row++) {
			this.controlPoints.add(adjustedCorners
					.get((row + startIndex) % 4));
		}

		this.repeatCount = 1;
		fitted = true;
		recalcDimensions();
		fittedStatus = status;
		markChanged(true);
		return true;
	}

	@Override
	public int findNearestIndex(int x, int y, Appearance3 app, Point3d point, double tolerance) {
		if (ObjectUtils.isEmpty(controlPoints))
			return -1;
		return PickUtil.nearestIndex(x, y, toWorldPoints(controlPoints), null, app, tolerance);
	}

	@Override
	public int pickEdge(int x, int y, Appearance3 app, Point3d point, double tolerance) {
		if (ObjectUtils.isEmpty(controlPoints))
			return -1;
		return PickUtil.pickEdge(x, y, toWorldPoints(controlPoints), null, app, tolerance);
	}

	/**
	 * Return the settings for this shape as a Settings2 object.
	 * 
	 * @return
	 */
	@Override
	public Settings2 copyState() {
		Settings2 shapeLayout = super.copyState();
		if (controlPoints == null)
			return shapeLayout;

		List<Point3f> offsets = new ArrayList<Point3f>();
		for (int i = 0; i < controlPoints.size(); i++) {
			offsets.add(new Point3f(controlPoints.get(i)));
		}
		shapeLayout.put(STRINGS[63], offsets);

		return shapeLayout;
	}

	/**
	 * Accept the given transform and populate the offsets with the values of the
	 * incoming binding
	 * 
	 * @param binding
	 * @param xform
	 */
	@Override
	public void applyTransform(EditContext binding,
			Matrix4d xform) {
		if ((xform == null) || (binding == null))
			return;

		List<Point3f> newPoints = (List<Point3f>) binding
				.getValue(STRINGS[13]);
		if (newPoints == null)
			return;

		for (int i = 0; i < this.controlPoints.size(); i++) {
			Point3f elem = newPoints.get(i);
			Point3f result = new Point3f(elem);
			xform.transform(result);

			this.controlPoints.get(i).set(result);
		}
		invalidate();
		recalcDimensions();
		fireChanged();
	}

	@Override
	public boolean hasShape() {
		if (frame != null)
			return true;
		return false;
	}

	@Override
	public FrameSet getShape() {
		return this.frame;
	}

	@Override
	public void write(@NonNull WriteParams params) throws java.io.IOException {
		super.write(params);
		try {
			params.output().writeInt(this.repeatCount);
			params.output().writeBoolean(this.autoSized);
		} catch (Exception x) {
			Log.logger.error(Log.stackTrace(x));
		}
	}

	@Override
	public boolean loadFrom(DataInputStream input, String appVersionString,
			String renderTarget) {
		super.loadFrom(input, appVersionString, renderTarget);
		if (appVersionString == null) {
			appVersionString = STRINGS[10];
		}
		appVersionString.trim().toLowerCase();

		try {
			this.repeatCount = input.readInt();
			this.autoSized = input.readBoolean();

			rebuild((ImageSource) null);
			recalcDimensions();
			updateVertices();
			return true;
		} catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
			return false;
		}
	}

	/**
	 * Return a map which relates the specified Dimension Field
	 * to an application-specific code string
	 */
	@Override
	public Map<Binding2, String> getPropertyLabels() {
		Map<Binding2, String> fieldMap = super.getPropertyLabels();

		fieldMap.put(FieldKey.CENTER_X,
				STRINGS[101]);
		fieldMap.put(FieldKey.CENTER_Y,
				STRINGS[65]);
		fieldMap.put(FieldKey.CENTER_Z,
				STRINGS[52]);

		fieldMap.put(FieldKey.DIR_X_X,
				STRINGS[72]);
		fieldMap.put(FieldKey.DIR_X_Y,
				STRINGS[30]);
		fieldMap.put(FieldKey.DIR_X_Z,
				STRINGS[58]);

		fieldMap.put(FieldKey.DIR_Y_X,
				STRINGS[14]);
		fieldMap.put(FieldKey.DIR_Y_Y,
				STRINGS[20]);
		fieldMap.put(FieldKey.DIR_Y_Z,
				STRINGS[57]);

		fieldMap.put(FieldKey.DIR_Z_X,
				STRINGS[7]);
		fieldMap.put(FieldKey.DIR_Z_Y,
				STRINGS[22]);
		fieldMap.put(FieldKey.DIR_Z_Z,
				STRINGS[76]);

		fieldMap.put(FieldKey.WIDTH,
				STRINGS[89]);
		fieldMap.put(FieldKey.DEPTH,
				STRINGS[6]);
		fieldMap.put(FieldKey.HEIGHT,
				STRINGS[35]);

		return fieldMap;
	}

	/**
	 * Return a map keyed to the DimensionFields that can be exported
	 * for this host.
	 *
	 * @return
	 */
	@Override
	public Map<Binding2, String> collectValues() {
		Map<Binding2, String> fieldMap = super.collectValues();
		FrameSet frame = frameAt(1);
		if (frame != null) {
			Point3f center = frame.getOrigin();
			Point3d centerInInches = getExportContext().projectPoint(center, true);

			Vector3f xDir = frame.getXAxis();
			Vector3f yDir = frame.getYAxis();
			Vector3f zDir = frame.getZAxis();

			Vector3d xDirInches = getExportContext().projectVector(xDir, true);
			Vector3d yDirInches = getExportContext().projectVector(yDir, true);
			Vector3d zDirInches = getExportContext().projectVector(zDir, true);

			// Center:
			putValue(FieldKey.CENTER_X,
					Double.valueOf(centerInInches.x), fieldMap);
			putValue(FieldKey.CENTER_Y,
					Double.valueOf(centerInInches.y), fieldMap);
			putValue(FieldKey.CENTER_Z,
					Double.valueOf(centerInInches.z), fieldMap);

			// X-Dir:
			putValue(FieldKey.DIR_X_X,
					Double.valueOf(xDirInches.x), fieldMap);
			putValue(FieldKey.DIR_X_Y,
					Double.valueOf(xDirInches.y), fieldMap);
			putValue(FieldKey.DIR_X_Z,
					Double.valueOf(xDirInches.z), fieldMap);

			// Y-Dir:
			putValue(FieldKey.DIR_Y_X,
					Double.valueOf(yDirInches.x), fieldMap);
			putValue(FieldKey.DIR_Y_Y,
					Double.valueOf(yDirInches.y), fieldMap);
			putValue(FieldKey.DIR_Y_Z,
					Double.valueOf(yDirInches.z), fieldMap);

			// Z-Dir:
			putValue(FieldKey.DIR_Z_X,
					Double.valueOf(zDirInches.x), fieldMap);
			putValue(FieldKey.DIR_Z_Y,
					Double.valueOf(zDirInches.y), fieldMap);
			putValue(FieldKey.DIR_Z_Z,
					Double.valueOf(zDirInches.z), fieldMap);

			// Dimensions:
			putValue(FieldKey.WIDTH,
					Double.valueOf(sizeX), fieldMap);
			putValue(FieldKey.HEIGHT,
					Double.valueOf(sizeY), fieldMap);
			putValue(FieldKey.DEPTH,
					Double.valueOf(depth), fieldMap);
		}
		return fieldMap;
	}

	/**
	 * Locate this shape in the linked image and update its offset points and
	 * vertices.
	 */
	@Override
	public boolean createFromImage() {
		String representationType = getType();
		if (!STRINGS[9].equals(representationType)
				&& !STRINGS[61].equals(representationType)) {
			return false;
		}

		// Get the image's position in the frame
		if (!hasScan())
			return false;
		if (fittedFrame == null)
			return false;
		ScanInfo mapping = getScanInfo();
		if (mapping == null)
			return false;

		// Load the image
		FrameSet viewFrame = getScanFrame();
		ImageRequest req = getScan(0);
		BufferedImage saved = (req == null) ? null
				: req.getImage();
		if (saved == null)
			return false;

		int pixelWidth = saved.getWidth();

		double scale = mapping.extent / pixelWidth;

		// Refine the location of the shape as found in the image
		if (!locateInImage(saved, scale, viewFrame, fittedFrame,
				this.controlPoints, sizeX, sizeY,
				representationType))
			return false;

		if ((vertices != null) && (attributes != null) && (getDetectionMode() == 1)) {
			FrameSet alignFrame = fittedFrame;
			FrameSet updatedBase = viewFrame;

			Point3d oldBase = alignFrame.getPosition();
			Vector3d oldNormal = alignFrame.getNormalZ();
			Vector3d newNormal = updatedBase.getNormalZ();

			List<Point3f> oldPoints = new ArrayList<Point3f>();
			for (Point3d point : vertices) {
				oldPoints.add(new Point3f(point));
			}

			// Map the points onto the new plane
			RenderSettings.remapToPlane(oldNormal,
					oldBase, newNormal, oldPoints, firstEdgeLength, secondEdgeLength);

			this.vertices.clear();

			for (Point3f pt : oldPoints) {
				this.vertices.add(new Point3d(pt));
			}

			double r = 1000.0;
			String shapeDef = "";
			for (Point3d pt : this.vertices) {
				double x = Math.round(pt.x * r) / r;
				double y = Math.round(pt.y * r) / r;
				double z = Math.round(pt.z * r) / r;

				// Vectors must be given as "X Z Y" with mirrored X-vector
				String addVertex = (-x) + " " + (z) + " " + (y);
				if (shapeDef.equals("")) {
					shapeDef = addVertex;
				} else {
					shapeDef += " " + addVertex;
				}
			}

			// Save the recomputed vertices
			attributes.put(STRINGS[83], shapeDef);

			updateVertices();
		}

		// Recompute the offset points
		invalidate();
		recalcDimensions();

		return true;
	}

	// Search the image for the corners of the shape and update the given points.
	private static boolean locateInImage(BufferedImage saved, double scale,
			FrameSet xformView, FrameSet xformFrame, List<Point3f> pointsInPlane,
			double width, double height, String representationType) {
		if ((xformFrame == null) || (xformView == null) || (pointsInPlane == null)
				|| (saved == null))
			return false;

		Point2d start1;
		Point2d start2;

		if (STRINGS[61].equals(representationType)) {
			start1 = new Point2d(0.5d * width + AppSettings.columnInset + AppSettings.columnMargin,
					0.5d * height + AppSettings.columnInset + AppSettings.columnMargin);

			start2 = new Point2d(0.5d * width + AppSettings.columnInset,
					0.5d * height + AppSettings.columnInset);
		} else {
			if (width < 2.0d * AppSettings.minInset)
				return false;
			if (height < 2.0d * AppSettings.minInset)
				return false;

			start1 = new Point2d(0.5d * width - AppSettings.minInset,
					0.5d * height - AppSettings.minInset);
			start2 = null;
		}

		return RenderSettings.locateCorners(saved, scale, xformView,
				AppSettings.searchStep, xformFrame, pointsInPlane,
				width, height, start1, start2);
	}

	@Override
	@Deprecated
	public String getEffectiveType() {
		String defaultType = getType();
		if (STRINGS[61].equals(defaultType)
				&& (AppSettings.findReference(this) != null)) {
			defaultType = STRINGS[48];
		}
		return defaultType;
	}

	@Override
	public String getSizeCode() {
		String representationType = getEffectiveType();
		if (representationType.equals(STRINGS[61])) {
			return STRINGS[54];
		}
		if (representationType.equals(STRINGS[9])) {
			if (sizeX == sizeY) {
				int wm = (int) Math.max(sizeX * 1000.0d,
						sizeY * 1000.0d);
				return "" + String.valueOf(wm);
			}
			int wm = (int) Math.min(sizeX * 1000.0d,
					sizeY * 1000.0d);
			return STRINGS[84] + String.valueOf(wm);
		}
		if (representationType.equals(STRINGS[73])) {
			return STRINGS[37];
		}
		return "";
	}

	@Override
	public String getOrientation() {
		String contrast = "";
		Vector3d zDir = getNormal();
		if (zDir == null)
			return contrast;

		if (zDir.y > 0.9999d) {
			contrast = STRINGS[94];
		} else if (zDir.y < -0.9999d) {
			contrast = STRINGS[96];
		} else {
			contrast = STRINGS[31];
		}
		return contrast;
	}

	@Override
	public Stream<Binding2> getAllProperties() {
		return Stream.concat(super.getAllProperties(), Stream.of(FieldKey.values()));
	}

	@Override
	public Object getProperty(Binding2 path) {
		FieldKey field = path.as(FieldKey.class);
		if (field == null) {
			return super.getProperty(path);
		}

		switch (field) {
		default:
			Log.logger.error(STRINGS[56] + getClass().getSimpleName() + STRINGS[3] + path + "");
		}

		// No value to return
		return null;
	}

	@Override
	public boolean setProperty(Binding2 path, Object value, boolean haltOnError) {
		FieldKey field = path.as(FieldKey.class);
		if (field == null) {
			return super.setProperty(path, value, haltOnError);
		}

		switch (field) {
		default:
			Log.logger.error(STRINGS[62] + getClass().getSimpleName() + STRINGS[47] + path + "");
		}

		// No value to set
		return false;
	}

	@Override
	public List<Pair<String, String>> getDetailRows(String valueLoad) {
		List<Pair<String, String>> labelledValues = new ArrayList<Pair<String, String>>();
		labelledValues.add(new Pair<String, String>(STRINGS[11], getCode()));

		List<String> checkKeys = new ArrayList<String>();
		checkKeys.add(STRINGS[113]);
		checkKeys.add(STRINGS[32]);

		for (String s : checkKeys) {
			String val = getKeyValue(s);
			labelledValues.add(new Pair<String, String>(s, val != null ? val : ""));
		}

		labelledValues.add(new Pair<String, String>(STRINGS[82], getCategory()));
		labelledValues.add(new Pair<String, String>(STRINGS[28], getTypeName()));

		String dimensionStringValue = "";
		String representationType = getType();
		if (representationType.equals(STRINGS[61])) {
			dimensionStringValue = "" + ((int) (1000.0 * sizeX)) + "x"
					+ ((int) (1000.0 * sizeY)) + "x" + ((int) (1000.0 * depth));
		} else if (representationType.equals(STRINGS[9])) {
			dimensionStringValue = "" + ((int) (1000.0 * sizeX)) + "x"
					+ ((int) (1000.0 * sizeY));
		}

		labelledValues.add(new Pair<String, String>(STRINGS[91], dimensionStringValue));
		labelledValues
				.add(new Pair<String, String>(STRINGS[102], formatAttribute(STRINGS[71])));

		String type = getType();
		if (type.equals(STRINGS[61])) {
			labelledValues
					.add(new Pair<String, String>(STRINGS[46],
							formatAttribute(STRINGS[80])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[25],
							formatAttribute(STRINGS[4])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[53],
							formatAttribute(STRINGS[79])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[8],
							formatAttribute(STRINGS[90])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[88],
							formatAttribute(STRINGS[81])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[64],
							formatAttribute(STRINGS[99])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[87],
							formatAttribute(STRINGS[38])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[78],
							formatAttribute(STRINGS[40])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[97],
							formatAttribute(STRINGS[67])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[41],
							formatAttribute(STRINGS[34])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[2],
							formatAttribute(STRINGS[105])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[1],
							formatAttribute(STRINGS[60])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[103],
							formatAttribute(STRINGS[111])));
		} else if (type.equals(STRINGS[9])) {
			labelledValues
					.add(new Pair<String, String>(STRINGS[26],
							formatAttribute(STRINGS[115])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[42],
							formatAttribute(STRINGS[114])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[92],
							formatAttribute(STRINGS[86])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[23],
							formatAttribute(STRINGS[93])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[69],
							formatAttribute(STRINGS[24])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[106],
							formatAttribute(STRINGS[19])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[21],
							formatAttribute(STRINGS[0])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[59],
							formatAttribute(STRINGS[36])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[50],
							formatAttribute(STRINGS[43])));
		}

		return labelledValues;
	}

}
