/*
 * Groups mutable geometry values (points, vectors, a scale, an integer pair and two counts) as
 * public fields with no behavior, so callers fill and read them directly.
 */
package unnamed;

import org.jogamp.vecmath.Point2i;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

public class ShapeParams {
	
	/**
	 * Object fields start null and numeric ones zero until a caller assigns them.
	 */
	public Point3d pointA;
	public Point3d pointB;
	public Vector3d vectorC;
	public Vector3d vectorD;
	public double scale;
	public Point3d pointF;
	public Point3d pointG;
	public Point3d pointH;
	public Point3d pointI;
	public Point3d pointJ;
	public Point3d pointK;
	public Point2i kind;
	public Vector3d vectorM;
	public Vector3d vectorN;
	public int countO;
	public int countP;

}
