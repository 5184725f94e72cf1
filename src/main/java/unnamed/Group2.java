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
import imaging.RenderMode;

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
	private Plane3 shape;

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
		String[] blocks = { "", "" };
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
	public void applyRecognition(ImageSource src) {
		super.applyRecognition(src);
		if (recognitionData == null)
			return;

		String name = (String) recognitionData.getValue(STRINGS[108]);
		if ((getLabel() == null) || getLabel().isEmpty())
			setLabel(name, false);
		this.label = name;

		if (baseFrame != null) {
			// Set up the bounding planes
			corners = baseFrame.getCorners(0.0d, 0.0d, 0.0d, width, height);
			this.shape = new PlaneImpl(this.corners.get(0), this.corners.get(1),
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

		if (!hasVertexDefinition()) {
			return;
		}

		String glyphShapeDef = (String) shapeData.getValue(STRINGS[55]);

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
	public Settings2 createLayout() {
		Settings2 shapeLayout = new Settings2();

		// Calculate the pixel widths
		addLayoutEntries(shapeLayout, -1, getType(), baseFrame, width, height, shapeFrame,
				getUnitConverter());

		if (shapeFrame != null) {
			shapeFrame.getXAxis();
			shapeFrame.getYAxis();

			Vector3d ptdx = shapeFrame.toWorldVector(width, 0.0d, 0.0d);
			Vector3d ptdy = shapeFrame.toWorldVector(0.0d, height, 0.0d);

			double dx = this.baseFrame.pixelLength(ptdx.x, ptdx.y, ptdx.z);
			double dy = this.baseFrame.pixelLength(ptdy.x, ptdy.y, ptdy.z);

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

					Settings2 refSettings = ReferenceLayout.create(baseFrame, refGroup
							.getReferenceFrame(), shapeFrame, refGroup.getFrame(1),
							width, height, refGroup.getFitWidth(),
							refGroup.getFitHeight(), getUnitConverter());
					if (refSettings != null)
						shapeLayout.merge(refSettings);
				}
			}
		}

		return shapeLayout;
	}

	@Override
	public int checkSize() {
		if (isSizeCheckEnabled()) {
			if (SizeValidator
					.isValid(width, height,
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

		double width = getFitWidth(); // x-scale
		double depth = getFitHeight(); // y-scale

		List<Point3f> adjustedCorners = frame.getCorners(0.0d, 0.0d, 0.0d, width, depth);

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

					double imageDelta = MathUtil.distanceFloat(refCorner, testCorner);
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

					double imageDelta = MathUtil.distanceFloat(refCorner, testCorner);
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

		this.offsetPoints = new ArrayList<Point3f>();
		for (int row = 0; row < 4; row++) {
			this.offsetPoints.add(adjustedCorners
					.get((row + startIndex) % 4));
		}

		this.repeatCount = 1;
		updateGeometry();
		fittedRevision = revision;
		fitted = true;

		refresh(true);
	}

	@Override
	public List<Point3f> getCorners() {
		return this.corners;
	}

	@Override
	public List<Point3f> getOffsetPoints() {
		return this.offsetPoints;
	}

	@Override
	public boolean canEdit(DimensionDrawer helper, Appearance3 appearance) {
		if (isLocked())
			return false;

		return true;
	}

	/**
	 * Position the border points for this representation
	 */
	@Override
	public boolean placeFromEdge(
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
				.getAlignedFrame(this) : this.shapeFrame;

		Point2d startPixel = new Point2d(viewX, viewY);
		Point2d endPixel = new Point2d(seed.pixelX, seed.pixelY);

		// Project the picked pixels into the scene
		proj = new ProjectionBounds(appearance, startPixel, endPixel,
				getUnitConverter());
		Point3d pt1 = proj.getStart();
		Point3d pt2 = proj.getEnd();
		adjustedPixels = offsetPoints;

		if ((helper != null ? helper.getView() : null) == null) {
			return wasModified;
		}

		Point3d extent1 = alignedFrame.toLocal(pt1);
		Point3d extent2 = alignedFrame.toLocal(pt2);
		alignedFrame.toWorldVector(
				extent2.x - extent1.x, extent2.y - extent1.y, 0.0d);

		switch (window) {
		case 2:
			wasModified = placeBetween(helper, alignedFrame, pt1, pt2, false);
			break;
		default:
			wasModified = placeBetween(helper, alignedFrame, pt1, pt2,
					(helper.options != null) && (helper.options.snapEnabled));
		}

		if (!wasModified)
			return wasModified;

		fireChanged();
		clearCache();
		updateGeometry();

		return wasModified;
	}

	private void createFrame() {
		shapeFrame = new FrameSet();
	}

	/**
	 * Rebuild the outlines and the frame of this shape from its offset points.
	 */
	@Override
	public void updateGeometry() {
		super.updateGeometry();

		offsetOutline.clear();
		basePoints.clear();

		double hl = getOffsetDistance();

		if (offsetPoints == null)
			return;
		if (offsetPoints.size() <= 3)
			return;

		// Find the clock-wise, counter-clockwise orientation
		List<Point3f> planePoints = new ArrayList<Point3f>();
		planePoints.add(getOffsetPoint(0));
		planePoints.add(getOffsetPoint(1));
		planePoints.add(getOffsetPoint(2));

		Vector3d planeVec = PlaneFit
				.normal(planePoints);

		Vector3f normVec = (planeVec != null ? new Vector3f(planeVec)
				: null);
		if (MathUtil.dot(normVec, this.baseFrame.getZAxis()) < 0.0f) { // Watch the handedness.
			normVec.negate();
		}

		Vector3f xDir = MathUtil.direction(getOffsetPoint(0), getOffsetPoint(1));
		Vector3f yDir = MathUtil.direction(getOffsetPoint(1), getOffsetPoint(2));

		double offset = hl * this.repeatCount;
		for (int i = 0; i < 4; i++) {
			offsetOutline.add(new Point3f((float) (getOffsetPoint(i).x - (offset * normVec.x)),
					(float) (getOffsetPoint(i).y - (offset * normVec.y)),
					(float) (getOffsetPoint(i).z - (offset * normVec.z))));
		}

		for (int i = 0; i < 4; i++) {
			basePoints.add(new Point3f(getOffsetPoint(i).x, getOffsetPoint(i).y, getOffsetPoint(i).z));
		}

		// Align a new frame with the frame vectors
		if ((xDir != null) && (yDir != null)) {
			Vector3f dirX = baseFrame.getXAxis();
			Vector3f dirY = this.baseFrame.getYAxis();

			// Make sure the x-y direction of this representation is somewhat
			// near that of the initial frame
			if ((MathUtil.dot(xDir, dirX) < 0) || (MathUtil.dot(yDir, dirY) < 0)) {
				xDir.negate();

				yDir.negate();
			}

			createFrame();
			shapeFrame.alignAxes(xDir, yDir, false, false);

			shapeFrame.setCenter((Tuple3f) MathUtil.midpointFloat(getOffsetPoint(0), getOffsetPoint(2)));
		}

		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double minZ = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		double maxZ = Double.NEGATIVE_INFINITY;

		for (Point3f cell : offsetPoints) {
			Point3f pt = shapeFrame.toLocalFloat(cell);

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
		this.hitMargin = (BOUNDS_MARGIN * (float) s);

		// Update the hit test region
		updateHitArea();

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
	public void build3D(BranchGroup mb, Appearance3 app, RenderContext r) {
		buildShapeGroup(mb, app,
				AppSettings.showGuides, true, true,
				true, false, false, true);

		addLabels(mb, app);
	}

	private boolean buildShapeGroup(
			BranchGroup mb,
			Appearance3 app, boolean skipSmall, boolean drawLabels,
			boolean showIndices, boolean drawBackFace, boolean drawTransparent, boolean suppressColor,
			boolean drawFace) {
		boolean exposeSides = (drawTransparent ? false : isParticle());
		boolean showTop = (drawTransparent ? false : isSingleLine());

		String label = (!suppressColor && app != null ? getColorFor(app.getMode())
				: "");

		return buildSolid(mb, baseFrame, shapeFrame, width, height, thickness,
				width, height, thickness, app, skipSmall, drawLabels, showIndices,
				drawBackFace, getFillColor(), label, drawFace, exposeSides, showTop,
				getPartKind(true), getColor(), getActiveVertex(),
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

		if (getPartKind(true) == 1) {
			frontColor = STRINGS[117];
		}

		boolean isParticle = isParticle();
		boolean singleLine = isSingleLine();
		String rearColor = getColorFor(app.getMode());
		LineDrawer.drawOutline(mb, offsetPoints, getColor(),
				frontColor, true, false, 0f, false, app, isParticle, singleLine,
				rearColor);

		// Show the border
		if ((this.corners != null) && AppSettings.showGuides) {
			String borderColor = STRINGS[95];
			boolean beveled = false;

			// Highlighted shapes use another border style
			if ((isParticle) || (singleLine)) {
				borderColor = STRINGS[18];
				beveled = true;
			}

			LineDrawer.drawOutline(mb, this.corners,
					getColor(), borderColor, true, false, 0f, beveled,
					app, isParticle, singleLine, rearColor);

			// Draw the crossing lines on the plane:
			double crossingLength = 0.3d * Math.min(getFitWidth(), getFitHeight());
			addCrossLines(mb, app, this.baseFrame, crossingLength, this.repeatCount, STRINGS[16],
					getColor(), isParticle, singleLine, getColorFor(app.getMode()));
		}

		addLabels(mb, app);
	}

	private Point3d cornerPoint(int cornerIndex) {
		if (this.shapeFrame == null)
			return null;

		if (cornerIndex == 0)
			return (this.shapeFrame.toWorld(-0.5d * width, -0.5d * height, 0.0d));
		if (cornerIndex == 1)
			return (this.shapeFrame.toWorld(0.5d * width, -0.5d * height, 0.0d));
		if (cornerIndex == 2)
			return (this.shapeFrame.toWorld(0.5d * width, 0.5d * height, 0.0d));
		if (cornerIndex == 3)
			return (this.shapeFrame.toWorld(-0.5d * width, 0.5d * height, 0.0d));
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
	public void paint(Appearance3 app,
			Graphics2D g2) {
		Environment env = Environment.getInstance();

		String frontLabel = "";
		String elementColor = getColor();

		Color stroke = Appearance3.colorFor(
				DrawPart.SELECTED_VERTEX, frontLabel, elementColor, null, app);

		DimensionDrawer helper = DimensionDrawer.getInstance();
		List<Point3d> drawPoints = toDisplayPoints(offsetPoints);

		if (ObjectUtils.isEmpty(drawPoints) || (baseFrame == null)) {
			paintLabels(app, g2);
			return;
		}

		ViewportInfo window = new ViewportInfo(app);
		int view = window.view;
		int viewWidth = window.width;
		int viewHeight = window.height;

		if (window.isAligned()) {
			for (int pt = 0; pt < drawPoints.size(); pt++) {
				int size = pt != getActiveVertex() ? 6 : 12;
				Composite composite = pt != getActiveVertex() ? CompositeStyles.NORMAL
						: CompositeStyles.ACTIVE;
				Utils.drawMarker(drawPoints.get(pt), size, app, g2, getColor(),
						stroke, true, true, composite);
			}

			switch (view) {
			case 1:
				if (!helper.hideDimensions) {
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
										drawPoints.get((pt1 + 1) % this.offsetPoints.size()),
										0.01d,
										Color.white, app, g2);
							}
							pt1++;
						}
					}

					if (getSelectedVertex() != -1) {
						Point3d pt1 = getVertexPoint(getSelectedVertex());
						Utils.drawLine(pt1, null, env.getMarkerSize(), getPartColor(DrawPart.SELECTED), app, g2);
					}

					if (baseFrame != null && AppSettings.showGuides) {
						for (int pt = 0; pt < this.offsetPoints.size(); pt++) {
							if (!STRINGS[61].equals(getType()) || (pt < 2)) {
								Point3d pt1 = cornerPoint(pt);
								Point3f pt2 = this.corners.get(pt);
								pt1 = baseFrame.toLocal(pt1);
								Point3d pt2d = baseFrame.toWorld(pt1.x, pt1.y, 0.0d);
								pt1 = pt2d;

								drawDimension(new Point3f(pt1), pt2,
										baseFrame, app, g2, Color.cyan);
							}
						}

						if ((this.corners != null) && (this.fitted) && (this.offsetPoints.size() > 2)
								&& (!STRINGS[61].equals(getType()))) {
							Point3f mid1 = MathUtil.midpointFloat(this.offsetPoints.get(0),
									this.offsetPoints.get(2));
							Point3f mid2 = MathUtil.midpointFloat(this.corners.get(0),
									this.corners.get(2));
							Point3d pt1 = baseFrame.toLocal(new Point3d(mid1));
							Point3d pt2d = baseFrame.toWorld(pt1.x, pt1.y, 0.0d);

							drawDimension(new Point3f(pt2d), mid2, baseFrame, app, g2, Color.cyan);
						}
					}
				}

				paintLabels(app, g2);
				return;
			case 2:
				if (!helper.hideDimensions) {
					// Draw the bounding box edges
					if ((baseFrame != null) && AppSettings.showGuides) {
						BoundingBox bounds = BoundingBox.of(
								shapeFrame, baseFrame, width, height);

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

								pt1 = baseFrame.toWorld(minX,
										minY, minZ);
								pt2 = baseFrame.toWorld(minX,
										minY, maxZ);
								drawDimension(new Point3f(pt1), new Point3f(pt2),
										baseFrame, app, g2, Color.cyan);

								pt1 = baseFrame.toWorld(maxX,
										maxY, minZ);
								pt2 = baseFrame.toWorld(maxX,
										maxY, maxZ);
								drawDimension(new Point3f(pt1), new Point3f(pt2),
										baseFrame, app, g2, Color.cyan);

								paintLabels(app, g2);
								return;
							}

							// Show the box in 2D
							Point3d pt1;
							Point3d pt2;

							pt1 = baseFrame.toWorld(minX, minY,
									minZ);
							pt2 = baseFrame.toWorld(minX, minY,
									maxZ);
							drawDimension(new Point3f(pt1), new Point3f(pt2),
									baseFrame, app, g2, Color.cyan);

							pt1 = baseFrame.toWorld(minX, maxY,
									minZ);
							pt2 = baseFrame.toWorld(minX, maxY,
									maxZ);
							drawDimension(new Point3f(pt1), new Point3f(pt2),
									baseFrame, app, g2, Color.cyan);

							pt1 = baseFrame.toWorld(maxX, maxY,
									minZ);
							pt2 = baseFrame.toWorld(maxX, maxY,
									maxZ);
							drawDimension(new Point3f(pt1), new Point3f(pt2),
									baseFrame, app, g2, Color.cyan);

							pt1 = baseFrame.toWorld(maxX, minY,
									minZ);
							pt2 = baseFrame.toWorld(maxX, minY,
									maxZ);
							drawDimension(new Point3f(pt1), new Point3f(pt2),
									baseFrame, app, g2, Color.cyan);
						}
					}
				}

				paintLabels(app, g2);
				return;
			default:
				// don't draw dimension labels
				paintLabels(app, g2);
				return;
			}
		}

		if (isParticle() && getSelectionCount() > 1) {
			for (int pt = 0; pt < drawPoints.size(); pt++) {
				int size = pt != getActiveVertex() ? 6 : 12;
				Composite composite = pt != getActiveVertex() ? CompositeStyles.NORMAL
						: CompositeStyles.ACTIVE;
				Utils.drawMarker(drawPoints.get(pt), size, app, g2, getColor(),
						stroke, true, true, composite);
				if (!helper.hideDimensions
						&& ((pt < drawPoints.size() - 1) || (drawPoints.size() == 4))) {
					Utils.drawLine(drawPoints.get(pt),
							drawPoints.get((pt + 1) % this.offsetPoints.size()),
							0.01d, Color.white, app, g2);
				}
			}
			if (!helper.hideDimensions && getSelectedVertex() != -1) {
				Utils.drawLine(getVertexPoint(getSelectedVertex()), null, env.getMarkerSize(),
						getPartColor(DrawPart.SELECTED), app, g2);
			}
		}

		paintLabels(app, g2);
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
	public List<String> saveSettings() {
		List<String> strings = super.saveSettings();

		strings.add(STRINGS[75] + this.repeatCount);
		strings.add(STRINGS[110] + (this.autoSized ? ""
				: ""));

		return strings;
	}

	/**
	 * Replace the internally held records using the parsed data.
	 * 
	 * @param strings
	 * @param ctxt
	 */
	@Override
	public void loadSettings(List<String> strings, Context5 ctxt) {
		super.loadSettings(strings, ctxt);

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
				if (value.trim().equals(""))
					autoSized = true;
				else
					autoSized = false;
				repeatCount = Integer.parseInt(value.trim());
			}
		}

		// Initialize the saved representation
		applyRecognition((ImageSource) null);
		updateGeometry();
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
	public BoundingBox getBounds() {
		if (this.fitted && !ObjectUtils.isEmpty(this.offsetPoints)) {
			return BoundsUtil.of(this.offsetPoints);
		}
		return BoundsUtil.of(this.corners);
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
		if (!ObjectUtils.isEmpty(this.labels)) {
			return this.labels.get(0);
		}
		if (this.label != null) {
			return this.label;
		}
		return "";
	}

	@Override
	public int checkModified() {
		int val = checkSetting(LookupKey
				.named(STRINGS[68]));
		if (val != 1)
			return val;
		val = checkSetting(LookupKey
				.named(STRINGS[112]));
		if (val != 1)
			return val;
		val = checkSetting(LookupKey
				.named(STRINGS[44]));
		if (val != 1)
			return val;
		val = checkSetting(LookupKey
				.named(STRINGS[70]));
		if (val != 1)
			return val;
		val = checkSetting(LookupKey
				.named(STRINGS[29]));
		if (val != 1)
			return val;
		val = checkSetting(LookupKey
				.named(STRINGS[17]));
		if (val != 1)
			return val;
		val = checkSetting(LookupKey
				.named(STRINGS[33]));
		if (val != 1)
			return val;
		val = checkSetting(LookupKey
				.named(STRINGS[51]));
		if (val != 1)
			return val;
		val = checkSetting(LookupKey
				.named(STRINGS[77]));
		if (val != 1)
			return val;
		val = checkSetting(LookupKey
				.named(STRINGS[104]));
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
	public Settings2 createRenderSettings(String filename, Settings2 rd) {
		Settings2 settings = super.createRenderSettings(filename, rd);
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
			hd.renderMode = RenderMode.STANDARD;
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
				FrameSet hv = this.baseFrame;
				BoundingBox renderBounds = new BoundingBox(hv);
				for (Host host : shapes) {
					if (!(host instanceof Group2)) {
						allInPlane = false;
						break;
					}
					// Stop at the first shape outside this plane
					if ((host != this)
							&& !((Group2) host).getReferenceFrame().isCoplanar(hv, AppSettings.planeTolerance, 0.05d)) {
						allInPlane = false;
						break;
					}
					renderBounds.addAll(((Group2) host).getCorners());
				}

				if (allInPlane && renderBounds.hasPoints()) {
					// Scale to twice the bounds of the shapes:
					double rendX = 2.0d * renderBounds.getWidth();
					double rendY = 2.0d * renderBounds.getHeight();

					hd.setScaleX(Math.max(rendX / width,
							AppSettings.groupScaleX));
					hd.setScaleY(Math.max(rendY / height,
							AppSettings.groupScaleY));
				}
			}
		}

		hd.rotation = 0.0d;
		hd.keepAspect = false;
		hd.fitBounds = true;
		hd.detailLevel = 3;
		hd.renderMode = RenderMode.STANDARD;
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

		FrameSet viewFrame = getViewFrame();
		if (viewFrame == null)
			return false;

		double width = getFitWidth();
		double depth = getFitHeight();

		List<Point3f> adjustedCorners = viewFrame.getCorners(0.0d, 0.0d, 0.0d, getFitWidth(), getFitHeight());

		int startIndex = 0;
		if (width == depth) {
			// Find the corner which offers the closest fit to a given corner
			double[] absErrors = new double[4];

			for (int start = 0; start < 4; start++) {
				absErrors[start] = 0.0d;
				for (int index = 0; index < 4; index++) {
					double imageDelta = MathUtil.distanceFloat(adjustedCorners.get((index + start) % 4),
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
					double imageDelta = MathUtil.distanceFloat(adjustedCorners.get((index + (start * 2)) % 4),
							this.corners.get(index));
					absErrors[start] += imageDelta * imageDelta;
				}
				absErrors[start] /= 4.0d;
			}

			startIndex = 0;
			if (absErrors[1] < absErrors[0])
				startIndex = 2;
		}

		this.offsetPoints = new ArrayList<Point3f>();
		for (int row = 0; row < 4; row++) {
			this.offsetPoints.add(adjustedCorners
					.get((row + startIndex) % 4));
		}

		this.repeatCount = 1;
		fitted = true;
		updateGeometry();
		fittedRevision = revision;
		refresh(true);
		return true;
	}

	@Override
	public int pickVertex(int x, int y, Appearance3 app, Point3d point, double tolerance) {
		if (ObjectUtils.isEmpty(offsetPoints))
			return -1;
		return PickUtil.pickVertex(x, y, toDisplayPoints(offsetPoints), null, true, app, tolerance);
	}

	@Override
	public int pickEdge(int x, int y, Appearance3 app, Point3d point, double tolerance) {
		if (ObjectUtils.isEmpty(offsetPoints))
			return -1;
		return PickUtil.pickEdge(x, y, toDisplayPoints(offsetPoints), null, app, tolerance);
	}

	/**
	 * Return the settings for this shape as a Settings2 object.
	 * 
	 * @return
	 */
	@Override
	public Settings2 toSettings() {
		Settings2 shapeLayout = super.toSettings();
		if (offsetPoints == null)
			return shapeLayout;

		List<Point3f> offsets = new ArrayList<Point3f>();
		for (int i = 0; i < offsetPoints.size(); i++) {
			offsets.add(new Point3f(getOffsetPoint(i)));
		}
		shapeLayout.putList(STRINGS[63], offsets);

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
	public void applyTransform(Binding2 binding,
			Matrix4d xform) {
		if ((xform == null) || (binding == null))
			return;

		List<Point3f> newPoints = (List<Point3f>) binding
				.getValue(STRINGS[13]);
		if (newPoints == null)
			return;

		for (int i = 0; i < this.offsetPoints.size(); i++) {
			Point3f elem = newPoints.get(i);
			Point3f result = new Point3f(elem);
			xform.transform(result);

			this.offsetPoints.get(i).set(result);
		}
		clearCache();
		updateGeometry();
		fireChanged();
	}

	@Override
	public boolean hasBaseFrame() {
		if (baseFrame != null)
			return true;
		return false;
	}

	@Override
	public FrameSet getBaseFrame() {
		return this.baseFrame;
	}

	@Override
	public void write(@NonNull WriteParams params) {
		super.write(params);
		try {
			params.getOutput().writeInt(this.repeatCount);
			params.getOutput().writeBoolean(this.autoSized);
		} catch (Exception x) {
			Log.logger.error(Log.stackTrace(x));
		}
	}

	@Override
	public boolean read(DataInputStream input, String appVersionString,
			String renderTarget) {
		super.read(input, appVersionString, renderTarget);
		if (appVersionString == null) {
			appVersionString = STRINGS[10];
		}
		appVersionString.trim().toLowerCase();

		try {
			this.repeatCount = input.readInt();
			this.autoSized = input.readBoolean();

			applyRecognition((ImageSource) null);
			updateGeometry();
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
	public Map<FieldPath, String> getFieldCodes() {
		Map<FieldPath, String> fieldMap = super.getFieldCodes();

		fieldMap.put(CenterField.CENTER_X,
				STRINGS[101]);
		fieldMap.put(CenterField.CENTER_Y,
				STRINGS[65]);
		fieldMap.put(CenterField.CENTER_Z,
				STRINGS[52]);

		fieldMap.put(DimensionField.DIR_X_X,
				STRINGS[72]);
		fieldMap.put(DimensionField.DIR_X_Y,
				STRINGS[30]);
		fieldMap.put(DimensionField.DIR_X_Z,
				STRINGS[58]);

		fieldMap.put(DimensionField.DIR_Y_X,
				STRINGS[14]);
		fieldMap.put(DimensionField.DIR_Y_Y,
				STRINGS[20]);
		fieldMap.put(DimensionField.DIR_Y_Z,
				STRINGS[57]);

		fieldMap.put(DimensionField.DIR_Z_X,
				STRINGS[7]);
		fieldMap.put(DimensionField.DIR_Z_Y,
				STRINGS[22]);
		fieldMap.put(DimensionField.DIR_Z_Z,
				STRINGS[76]);

		fieldMap.put(DimensionField.WIDTH,
				STRINGS[89]);
		fieldMap.put(DimensionField.DEPTH,
				STRINGS[6]);
		fieldMap.put(DimensionField.HEIGHT,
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
	public Map<FieldPath, String> getFieldValues() {
		Map<FieldPath, String> fieldMap = super.getFieldValues();
		FrameSet frame = getFrame(1);
		if (frame != null) {
			Point3f center = frame.getCenter();
			Point3d centerInInches = getUnitConverter().toDisplayPoint(center, true);

			Vector3f xDir = frame.getXAxis();
			Vector3f yDir = frame.getYAxis();
			Vector3f zDir = frame.getZAxis();

			Vector3d xDirInches = getUnitConverter().toDisplayVector(xDir, true);
			Vector3d yDirInches = getUnitConverter().toDisplayVector(yDir, true);
			Vector3d zDirInches = getUnitConverter().toDisplayVector(zDir, true);

			// Center:
			ReportExporter.put(CenterField.CENTER_X,
					Double.valueOf(centerInInches.x), fieldMap);
			ReportExporter.put(CenterField.CENTER_Y,
					Double.valueOf(centerInInches.y), fieldMap);
			ReportExporter.put(CenterField.CENTER_Z,
					Double.valueOf(centerInInches.z), fieldMap);

			// X-Dir:
			ReportExporter.put(DimensionField.DIR_X_X,
					Double.valueOf(xDirInches.x), fieldMap);
			ReportExporter.put(DimensionField.DIR_X_Y,
					Double.valueOf(xDirInches.y), fieldMap);
			ReportExporter.put(DimensionField.DIR_X_Z,
					Double.valueOf(xDirInches.z), fieldMap);

			// Y-Dir:
			ReportExporter.put(DimensionField.DIR_Y_X,
					Double.valueOf(yDirInches.x), fieldMap);
			ReportExporter.put(DimensionField.DIR_Y_Y,
					Double.valueOf(yDirInches.y), fieldMap);
			ReportExporter.put(DimensionField.DIR_Y_Z,
					Double.valueOf(yDirInches.z), fieldMap);

			// Z-Dir:
			ReportExporter.put(DimensionField.DIR_Z_X,
					Double.valueOf(zDirInches.x), fieldMap);
			ReportExporter.put(DimensionField.DIR_Z_Y,
					Double.valueOf(zDirInches.y), fieldMap);
			ReportExporter.put(DimensionField.DIR_Z_Z,
					Double.valueOf(zDirInches.z), fieldMap);

			// Dimensions:
			ReportExporter.put(DimensionField.WIDTH,
					Double.valueOf(width), fieldMap);
			ReportExporter.put(DimensionField.HEIGHT,
					Double.valueOf(height), fieldMap);
			ReportExporter.put(DimensionField.DEPTH,
					Double.valueOf(depth), fieldMap);
		}
		return fieldMap;
	}

	/**
	 * Locate this shape in the linked image and update its offset points and
	 * vertices.
	 */
	@Override
	public boolean detectFromImage() {
		String representationType = getType();
		if (!STRINGS[9].equals(representationType)
				&& !STRINGS[61].equals(representationType)) {
			return false;
		}

		// Get the image's position in the frame
		if (!hasImage())
			return false;
		if (shapeFrame == null)
			return false;
		ImageMapping mapping = getImageMapping();
		if (mapping == null)
			return false;

		// Load the image
		FrameSet viewFrame = getViewFrame();
		ImageRequest req = getImage(0);
		BufferedImage saved = (req == null) ? null
				: req.load();
		if (saved == null)
			return false;

		int pixelWidth = saved.getWidth();

		double scale = mapping.worldWidth / pixelWidth;

		// Refine the location of the shape as found in the image
		if (!locateInImage(saved, scale, viewFrame, shapeFrame,
				this.offsetPoints, width, height,
				representationType))
			return false;

		if ((vertices != null) && (shapeData != null) && (getDetectionMode() == 1)) {
			FrameSet alignFrame = shapeFrame;
			FrameSet updatedBase = viewFrame;

			Point3d oldBase = alignFrame.getOrigin();
			Vector3d oldNormal = alignFrame.getNormal();
			Vector3d newNormal = updatedBase.getNormal();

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
			shapeData.setValue(STRINGS[83], shapeDef);

			updateVertices();
		}

		// Recompute the offset points
		clearCache();
		updateGeometry();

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
			if (width == height) {
				int wm = (int) Math.max(width * 1000.0d,
						height * 1000.0d);
				return "" + String.valueOf(wm);
			}
			int wm = (int) Math.min(width * 1000.0d,
					height * 1000.0d);
			return STRINGS[84] + String.valueOf(wm);
		}
		if (representationType.equals(STRINGS[73])) {
			return STRINGS[37];
		}
		return "";
	}

	@Override
	public String getOrientationCode() {
		String contrast = "";
		Vector3d zDir = getZDirection();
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
	public Stream<FieldPath> fields() {
		return Stream.concat(super.fields(), Stream.of(DimensionField.values()));
	}

	@Override
	public Object getFieldValue(FieldPath path) {
		DimensionField field = path.as(DimensionField.class);
		if (field == null) {
			return super.getFieldValue(path);
		}

		switch (field) {
		default:
			Log.logger.error(STRINGS[56] + getClass().getSimpleName() + STRINGS[3] + path + "");
		}

		// No value to return
		return null;
	}

	@Override
	public boolean setFieldValue(FieldPath path, Object value, boolean haltOnError) {
		DimensionField field = path.as(DimensionField.class);
		if (field == null) {
			return super.setFieldValue(path, value, haltOnError);
		}

		switch (field) {
		default:
			Log.logger.error(STRINGS[62] + getClass().getSimpleName() + STRINGS[47] + path + "");
		}

		// No value to set
		return false;
	}

	@Override
	public List<Pair<String, String>> getLabelledValues(String valueLoad) {
		List<Pair<String, String>> labelledValues = new ArrayList<Pair<String, String>>();
		labelledValues.add(new Pair<String, String>(STRINGS[11], getIdentifier()));

		List<String> checkKeys = new ArrayList<String>();
		checkKeys.add(STRINGS[113]);
		checkKeys.add(STRINGS[32]);

		for (String s : checkKeys) {
			String val = lookupSetting(s);
			labelledValues.add(new Pair<String, String>(s, val != null ? val : ""));
		}

		labelledValues.add(new Pair<String, String>(STRINGS[82], getCategory()));
		labelledValues.add(new Pair<String, String>(STRINGS[28], getSubcategory()));

		String dimensionStringValue = "";
		String representationType = getType();
		if (representationType.equals(STRINGS[61])) {
			dimensionStringValue = "" + ((int) (1000.0 * width)) + ""
					+ ((int) (1000.0 * height)) + "" + ((int) (1000.0 * thickness));
		} else if (representationType.equals(STRINGS[9])) {
			dimensionStringValue = "" + ((int) (1000.0 * width)) + ""
					+ ((int) (1000.0 * height));
		}

		labelledValues.add(new Pair<String, String>(STRINGS[91], dimensionStringValue));
		labelledValues
				.add(new Pair<String, String>(STRINGS[102], formatSetting(STRINGS[71])));

		String type = getType();
		if (type.equals(STRINGS[61])) {
			labelledValues
					.add(new Pair<String, String>(STRINGS[46],
							formatSetting(STRINGS[80])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[25],
							formatSetting(STRINGS[4])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[53],
							formatSetting(STRINGS[79])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[8],
							formatSetting(STRINGS[90])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[88],
							formatSetting(STRINGS[81])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[64],
							formatSetting(STRINGS[99])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[87],
							formatSetting(STRINGS[38])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[78],
							formatSetting(STRINGS[40])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[97],
							formatSetting(STRINGS[67])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[41],
							formatSetting(STRINGS[34])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[2],
							formatSetting(STRINGS[105])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[1],
							formatSetting(STRINGS[60])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[103],
							formatSetting(STRINGS[111])));
		} else if (type.equals(STRINGS[9])) {
			labelledValues
					.add(new Pair<String, String>(STRINGS[26],
							formatSetting(STRINGS[115])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[42],
							formatSetting(STRINGS[114])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[92],
							formatSetting(STRINGS[86])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[23],
							formatSetting(STRINGS[93])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[69],
							formatSetting(STRINGS[24])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[106],
							formatSetting(STRINGS[19])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[21],
							formatSetting(STRINGS[0])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[59],
							formatSetting(STRINGS[36])));
			labelledValues
					.add(new Pair<String, String>(STRINGS[50],
							formatSetting(STRINGS[43])));
		}

		return labelledValues;
	}

}
