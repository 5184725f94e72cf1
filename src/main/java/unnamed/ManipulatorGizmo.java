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

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Tuple3d;

public class ManipulatorGizmo extends ManipulatorBase
{
	private static final double UNSELECTED_SCALE = 0.05000000074505806;
	private static final double SELECTED_SCALE = 0.20000000298023224;
	private static final String[] lookupStrings;
	
	// Decodes the string table: length-prefixed chunks, XOR-ed with a key and a 7-step pattern
	static
	{
		String[] strings = new String[18];
		int count = 0;
		String data = "}Fu\u0018[,uA\u0009f\u0010U(u\u000fA`\u0017K)\u007f\u000fYh\u001aD ~\u0015\u0009\u0009]Fu\u0018[,uAs\u0008LPm\u0010A!\u007f]\u0009]Fu\u0018[,uAq\u0009]Fu\u0018[,uAs\u0004]@o\u001e\"W\u0009s\u0010A\":G@uYX-sCL!\u0001\u000f7u[Hu\u0010@+:FZ!\u0016I#\u0009]Fu\u0018[,uAp\u0005NQh\nu\u0005NQh\nv\u0005HAn\n[\u0009]Fu\u0018[,uAq\"U\u0009s\u0010A\":G@uYX-sCL!\u0003\u000f7u[Hu\u0010@+:FZ!\u0016I#";
		int dataLength = data.length();
		char chunkLength = '\u001e';
		int position = -1;
		int key = 45;
		boolean secondPart = false;
		for (;;)
		{
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				chars[index] ^= key ^ (index % 7 == 0 ? 2 : 
								index % 7 == 1 ? 4 : 
								index % 7 == 2 ? 44 : 
								index % 7 == 3 ? 84 : 
								index % 7 == 4 ? 2 : 
								index % 7 == 5 ? 104 : 55);
				index++;
			}
			while (index < chars.length);
			strings[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondPart)
			{
				lookupStrings = strings;
				break;
			}
			data = "un]0s\u0004]iX\"~![8i\n\u0012oh]qp\u0005[kd\u0009('\u001f]s`]8h\u0003\u0012nr\u0009>a\u000b\u0004uhG6\u0006tqA4u\u0008\u0005fy@\"_";
			dataLength = data.length();
			chunkLength = '\t';
			position = -1;
			key = 5;
			secondPart = true;
		}
	}
	
	public ManipulatorGizmo(FrameSet frame, float scale)
	{
		super(frame, scale);
	}
	
	public static BranchGroup createHandles(FrameSet frame, double scale, Color3f xColor, Color3f yColor, Color3f zColor, boolean xSection, boolean ySection, boolean zSection, Object name, Appearance3 appearance)
	{
		boolean mirrored = TransformMode.isMirrored();
		
		BranchGroup group = new BranchGroup();
		group.setPickable(true);
		group.setCapability(17);
		
		ManipulatorState state = ManipulatorState.current();
		Point3f origin = state.getFrameSet() != null ? state.getFrameSet().getOrigin() : frame.getOrigin();
		Vector3f axisX  = frame.getXAxis();
		Vector3f axisY  = frame.getYAxis();
		Vector3f axisZ  = frame.getZAxis();
		
		Matrix4f matrix = Angles.buildFrame(origin, axisX, axisY, axisZ);
		Transform3D Transform3D = new Transform3D();
		Transform3D.set(matrix);
		Transform3D.setScale(new Vector3d(scale, scale, scale));
		
		TransformGroup scaled = new TransformGroup(Transform3D);
		scaled.setCapability(18);
		scaled.setCapability(13);
		group.addChild(scaled);
		
		String string = name != null ? (String)name : null;
		// The center marker is shown until a handle gets selected
		boolean showCenter = true;
		
		Object shape = ShapeFactory.createGeometry(lookupStrings[2]);
		if (ySection)
		{
			SelectionState selectionState;
			double scaleFactor;
			boolean drawHandle;
			if (lookupStrings[13].equals(string))
			{
				selectionState = SelectionState.SELECTED;
				scaleFactor = SELECTED_SCALE;
				DimensionDrawer.drawLine(group, origin, axisY, AppearanceCache.whiteColor, lookupStrings[9], appearance, true, true, "");
				drawHandle = true;
				showCenter = false;
				if (!mirrored)
				{
					selectionState = SelectionState.UNSELECTED;
					scaleFactor = UNSELECTED_SCALE;
					drawHandle = string == null || string.equals("");
				}
			}
			else
			{
				selectionState = SelectionState.UNSELECTED;
				scaleFactor = UNSELECTED_SCALE;
				drawHandle = string == null || string.equals("");
			}
			if (drawHandle)
			{
				Appearance temporary0 = AppearanceCache.getInstance().getAppearance(selectionState, lookupStrings[15], "", null, AppearanceCache.toColor(yColor), appearance, true);
				Shape3D temporary1 = ShapeFactory.create(shape, temporary0);
				
				Transform3D Transform3D1 = new Transform3D();
				Transform3D1.setScale(new Vector3d(1.0d, scaleFactor, 1.0d));
				TransformGroup transformGroup1 = new TransformGroup(Transform3D1);
				transformGroup1.addChild(temporary1);
				scaled.addChild(transformGroup1);
				
				FrameSet ring = new FrameSet();
				ring.addShape((Tuple3f) MathUtil.circleXZ(), false);
				scaled.addChild(GeometryFactory.createTube(GeometryFactory.tessellate(ring, 1.0d, 64), true, yColor, 0.0f, temporary0, true));
			}
		}
		if (xSection)
		{
			SelectionState selectionState;
			double scaleFactor;
			boolean drawHandle;
			if (lookupStrings[11].equals(string))
			{
				selectionState = SelectionState.SELECTED;
				scaleFactor = SELECTED_SCALE;
				DimensionDrawer.drawLine(group, origin, axisX, AppearanceCache.whiteColor, lookupStrings[17], appearance, true, true, "");
				drawHandle = true;
				showCenter = false;
				if (!mirrored)
				{
					selectionState = SelectionState.UNSELECTED;
					scaleFactor = UNSELECTED_SCALE;
					drawHandle = string == null || string.equals("");
				}
			}
			else
			{
				selectionState = SelectionState.UNSELECTED;
				scaleFactor = UNSELECTED_SCALE;
				drawHandle = string == null || string.equals("");
			}
			if (drawHandle)
			{
				Appearance temporary0 = AppearanceCache.getInstance().getAppearance(selectionState, lookupStrings[5], "", null, AppearanceCache.toColor(xColor), appearance, true);
				Shape3D temporary1 = ShapeFactory.create(shape, temporary0);
				
				Transform3D Transform3D1 = new Transform3D();
				Transform3D1.rotZ(1.5707963267948966);
				Transform3D1.setScale(new Vector3d(1.0d, scaleFactor, 1.0d));
				TransformGroup transformGroup1 = new TransformGroup(Transform3D1);
				transformGroup1.addChild(temporary1);
				scaled.addChild(transformGroup1);
				
				FrameSet ring = new FrameSet();
				ring.addShape((Tuple3f) MathUtil.circleYZ(), false);
				scaled.addChild(GeometryFactory.createTube(GeometryFactory.tessellate(ring, 1.0d, 64), true, xColor, 0.0f, temporary0, true));
			}
		}
		if (zSection)
		{
			SelectionState selectionState;
			double scaleFactor;
			boolean drawHandle;
			if (lookupStrings[4].equals(string))
			{
				selectionState = SelectionState.SELECTED;
				scaleFactor = SELECTED_SCALE;
				DimensionDrawer.drawLine(group, origin, axisZ, AppearanceCache.whiteColor, lookupStrings[8], appearance, true, true, "");
				drawHandle = true;
				showCenter = false;
				if (!mirrored)
				{
					selectionState = SelectionState.UNSELECTED;
					scaleFactor = UNSELECTED_SCALE;
					drawHandle = string == null || string.equals("");
				}
			}
			else
			{
				selectionState = SelectionState.UNSELECTED;
				scaleFactor = UNSELECTED_SCALE;
				drawHandle = string == null || string.equals("");
			}
			if (drawHandle)
			{
				Appearance temporary0 = AppearanceCache.getInstance().getAppearance(selectionState, lookupStrings[5], "", null, AppearanceCache.toColor(zColor), appearance, true);
				Shape3D temporary1 = ShapeFactory.create(shape, temporary0);
				
				Transform3D Transform3D1 = new Transform3D();
				Transform3D1.rotX(1.5707963267948966);
				Transform3D1.setScale(new Vector3d(1.0d, scaleFactor, 1.0d));
				TransformGroup transformGroup1 = new TransformGroup(Transform3D1);
				transformGroup1.addChild(temporary1);
				scaled.addChild(transformGroup1);
				
				FrameSet ring = new FrameSet();
				ring.addShape((Tuple3f) MathUtil.circleXY(), false);
				scaled.addChild(GeometryFactory.createTube(GeometryFactory.tessellate(ring, 1.0d, 64), true, zColor, 0.0f, temporary0, true));
			}
		}
		
		if (showCenter)
		{
			SelectionState selectionState = SelectionState.SELECTED;
			Appearance temporary3 = AppearanceCache.getInstance().getAppearance(selectionState, lookupStrings[10], "", null, AppearanceCache.whiteColor, appearance, true);
			Shape3D temporary4 = new Shape3D();
			ShapeFactory.applyGeometry(temporary4, ShapeFactory.createGeometry(lookupStrings[16]));
			temporary4.setAppearance(temporary3);
			
			Transform3D Transform3D4 = new Transform3D();
			Transform3D4.setScale(new Vector3d(0.99d, 0.99d, 0.99d));
			TransformGroup transformGroup4 = new TransformGroup(Transform3D4);
			transformGroup4.addChild(temporary4);
			scaled.addChild(transformGroup4);
		}
		
		return group;
	}
	
	@Override
	public Matrix4d computeTransform(ManipulatorState currentState, Appearance3 appearance, Point2d referencePoint, Point2d transformedPoint, boolean xSection, boolean ySection, boolean zSection)
	{
		Matrix4d Transform4 = new Matrix4d();
		Transform4.setIdentity();
		if (!currentState.valid) return Transform4;
		if (appearance == null) return Transform4;
		
		FrameSet frame = currentState.getFrameSet();
		float scale   = currentState.scale;
		
		HitResult hitResult = findClosestHit(frame, currentState.space, scale, appearance, referencePoint, transformedPoint, xSection, ySection, zSection);
		if (hitResult == null) return Transform4;
		currentState.label = hitResult.getName();
		
		if (hitResult.getAxis() != null && hitResult.getPoint() != null)
		{
			FrameSet temporaryFrame = new FrameSet();
			temporaryFrame.setOrigin((Tuple3d) hitResult.getOrigin());
			temporaryFrame.addShape(hitResult.getAxis(), false);
			ProjectionBounds temporaryPickResult = new ProjectionBounds(appearance, transformedPoint, referencePoint, currentState.space);
			Point3d first  = temporaryPickResult.from;
			Vector3d  last = temporaryPickResult.direction;
			ManipulatorState temporaryState = buildAngleState(temporaryFrame, hitResult.getPoint(), first, last, 0d);
			
			currentState.origin    = temporaryState.origin;
			currentState.endpoint   = temporaryState.endpoint;
			currentState.reference       = temporaryState.reference;
			currentState.axis      = temporaryState.axis;
			currentState.angle     = temporaryState.angle;
			
			Transform4 = temporaryState.getTransform();
		}
		currentState.setTransform(Transform4);
		
		return Transform4;
	}
	
	@Override
	public HitResult findClosestHit(FrameSet frameSet, BaseDirectory collisionSpace, float scalingFactor, Appearance3 appearance, Point2d referencePoint, Point2d transformedPoint, boolean xSection, boolean ySection, boolean zSection)
	{
		Point3f origin = frameSet.getOrigin();
		
		// the handle under the point where the drag began
		ProjectionBounds temporaryPickResult = new ProjectionBounds(appearance, referencePoint, transformedPoint, collisionSpace);
		Point3d first  = temporaryPickResult.from;
		Point3d last   = temporaryPickResult.to;
		
		boolean mirrored = TransformMode.isMirrored();
		double ignoreScale   = 0.5d;
		double radius = SELECTED_SCALE * scalingFactor;
		Point3d center     = MathUtil.midpoint(last, temporaryPickResult.nearest);
		Point3d firsto     = new Point3d(origin);
		Vector3d xAxis    = frameSet.getNormalX();
		Vector3d yAxis    = frameSet.getNormalY();
		Vector3d zAxis    = frameSet.getNormalZ();
		
		Point3d zPoint = RayIntersector.intersect(firsto, zAxis, scalingFactor, radius, last, center, false, ignoreScale);
		Point3d yPoint = RayIntersector.intersect(firsto, yAxis, scalingFactor, radius, last, center, false, ignoreScale);
		Point3d xPoint = RayIntersector.intersect(firsto, xAxis, scalingFactor, radius, last, center, false, ignoreScale);
		
		if (zPoint != null)
		{
			if (!zSection) Log.logger.error(lookupStrings[12]);
		}
		if (yPoint != null)
		{
			if (!ySection) Log.logger.error(lookupStrings[14]);
		}
		if (xPoint != null)
		{
			if (!xSection) Log.logger.error(lookupStrings[6]);
		}
		
		Vector3f axisVector = null;
		Point3d resultPoint         = null;
		double lowestDistance = Double.POSITIVE_INFINITY;
		String handleName   = null;
		
		if (zPoint != null && zSection)
		{
			double distance = MathUtil.distance(first, zPoint);
			if (distance < lowestDistance)
			{
				axisVector = frameSet.getZAxis();
				resultPoint         = zPoint;
				lowestDistance = distance;
				handleName   = lookupStrings[1];
			}
		}
		
		if (yPoint != null && ySection)
		{
			double distance = MathUtil.distance(first, yPoint);
			if (distance < lowestDistance)
			{
				axisVector = frameSet.getYAxis();
				resultPoint         = yPoint;
				lowestDistance = distance;
				handleName   = lookupStrings[7];
			}
		}
		
		if (xPoint != null && xSection)
		{
			double distance = MathUtil.distance(first, xPoint);
			if (distance < lowestDistance)
			{
				axisVector = frameSet.getXAxis();
				resultPoint         = xPoint;
				lowestDistance = distance;
				handleName   = lookupStrings[3];
			}
		}
		
		if (handleName == null) return null;
		if (DebugFlags.isEnabled()) Log.logger.debug(new StringBuilder(lookupStrings[0]).append(handleName).toString());
		
		HitResult hitResult = new HitResult(handleName, axisVector, resultPoint, firsto, lowestDistance);
		if (!mirrored) Session.warn("");
		return hitResult;
	}
	
	@Override
	public void applyDrag(Node2 node, Vector3d vector, double offset, ManipulatorState state)
	{
		state.angle = offset;
		Point3d center = new Point3d(node.getPosition(false));
		Vector3f center2 = new Vector3f(vector);
		Matrix4d Transform4 = Angles.rotation(new Vector3d(center2), state.angle, center);
		
		state.setTransform(Transform4);
		state.origin    = center;
		state.endpoint   = center;
		state.reference       = null;
		state.axis      = new Vector3d(center2);
	}
	
	public static ManipulatorState buildAngleState(FrameSet frameSet, Point3d point1, Point3d point2, Vector3d vector, double denominator)
	{
		ManipulatorState state = new ManipulatorState();
		
		Point3f localOrigin = frameSet.getOrigin();
		boolean wasLocked = TransformMode.isLocked();
		Vector3f axis = frameSet.getZAxis();
		
		Point3d referencePointLoc = frameSet.toLocal(point1);
		Point3d dragPointWorld = new Point3d(frameSet.transformPoint(referencePointLoc.x, referencePointLoc.y, 0.0d));
		
		Vector3d projectedStartPoint  = MathUtil.toVector(localOrigin, MathUtil.projectOnto(localOrigin, axis, point2, vector));
		Vector3d currentVector = MathUtil.toVector(localOrigin, dragPointWorld);
		
		Vector3d crossProd = MathUtil.crossProduct(axis, currentVector);
		double dotProd1 = MathUtil.dot(projectedStartPoint, currentVector);
		double dotProd2 = MathUtil.dot(projectedStartPoint, crossProd);
		Point3d projectedStartPointWorld = MathUtil.toPoint(localOrigin, projectedStartPoint);
		
		double angle = Math.acos(dotProd1);
		if (!(dotProd2 > 0d)) angle = -angle;
		if (denominator != 0d) angle = Math.round(angle / denominator) * denominator;
		
		Matrix4d Transform4 = Angles.axisRotation(axis, angle, localOrigin);
		
		state.origin    = dragPointWorld;
		state.endpoint   = projectedStartPointWorld;
		state.reference       = null;
		state.axis      = new Vector3d(axis);
		state.angle     = angle;
		state.setTransform(Transform4);
		state.label = lookupStrings[1];
		state.setFrame(frameSet);
		
		if (Session.current() != null) {
			TransformMode.setLocked(!wasLocked);
		}
		return state;
	}
}
