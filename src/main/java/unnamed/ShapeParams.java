package unnamed;

import geometry.Pixel;
import geometry.Point3d;
import geometry.Vector3;

public class ShapeParams {
	
	public Point3d pointA;
	public Point3d pointB;
	public Vector3 vectorC;
	public Vector3 vectorD;
	public double scale;
	public Point3d pointF;
	public Point3d pointG;
	public Point3d pointH;
	public Point3d pointI;
	public Point3d pointJ;
	public Point3d pointK;
	public Pixel kind;
	public Vector3 vectorM;
	public Vector3 vectorN;
	public int countO;
	public int countP;

}
