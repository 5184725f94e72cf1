package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2i;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple4d;
import org.jogamp.vecmath.Vector3d;

import app.cache.ImageProjector;
import app.cache.LoadMode;
import app.cache.ProjectionMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

public abstract class SkyRenderer {
	private static final String[] strings;

	public static void main(String[] args) throws IOException {
		Log.init(strings[11]);
		Errors[] e = Args.get();
		String argsTask = strings[32];
		if (argsTask.equals(strings[12])) {
			BufferedImage sphereImage = ColorUtils.readImage(Paths.get(strings[9]).toFile());
			if (sphereImage == null && e != null) {
				return;
			}
			ImageProjector sphereFixer = ImageProjector.create(sphereImage, ProjectionMode.SPHERICAL).scaled(2048, false);
			File saveFile = Paths.get(strings[2]).toFile();
			ColorUtils.writeImage(sphereFixer.getImage(), saveFile, ImageFormat.PNG);
		} else if (argsTask.equals(strings[15])) {
			plotPath();
		} else if (argsTask.equals(strings[27])) {
			renderMosaic();
		}
	}

	public static void renderMosaic() {
		Errors[] es = Args.get();
		Path mailPath = Paths.get(strings[25]);
		ImageReader2 item = new ImageReader2(mailPath, null);
		Projector projector = item.getProjector();
		if (projector == null) {
			Log.logger.error(new StringBuilder(strings[21]).append(item.getName()).toString());
			return;
		}
		BufferedImage mirInPic = projector.getLayer(LayerId.MIRROR, LoadMode.PRELOAD).toImage();
		BufferedImage colInPic = projector.getLayer(LayerId.COLOR, LoadMode.PRELOAD).toImage();
		int numberOfPhotos = projector.getPhotoCount();
		Matrix4d rot = item.getRotation();
		Matrix4d backRot = new Matrix4d(rot);
		backRot.invert();
		FrameSet itemFrames = new FrameSet();
		itemFrames.setOrigin((Tuple3d) item.getOrigin());
		itemFrames.setAxes(item.getViewDirection(), item.getUpDirection(), false, false);
		double hMin = 0d;
		double hMax = 1d;
		double vMin = 0d;
		double vMax = 1d;
		double depth = 2d;
		double hSpread = hMax - hMin;
		double vSpread = vMax - vMin;
		Point3d aInRect = itemFrames.transformPoint(-0.5 * hSpread + hMin, -0.5 * vSpread + vMin, depth);
		Point3d bInRect = itemFrames.transformPoint(0.5 * hSpread + hMin, -0.5 * vSpread + vMin, depth);
		Point3d cInRect = itemFrames.transformPoint(0.5 * hSpread + hMin, 0.5 * vSpread + vMin, depth);
		Point3d dInRect = itemFrames.transformPoint(-0.5 * hSpread + hMin, 0.5 * vSpread + vMin, depth);
		ArrayList<Point3d> inRect = new ArrayList<>();
		inRect.add(aInRect);
		inRect.add(bInRect);
		inRect.add(cInRect);
		inRect.add(dInRect);
		Log.logger.debug(strings[36]);
		ImageProjector mir = ImageProjector.create(mirInPic, ProjectionMode.SPHERICAL);
		if (mir == null) {
			Log.logger.error(strings[1]);
			return;
		}
		Log.logger.debug(strings[34]);
		List<Point3d> mirPoints = new ArrayList<>();
		for (Point3d point : inRect) {
			Point3d trans = new Point3d(point);
			backRot.transform(trans);
			mirPoints.add(trans);
		}
		String pureUnsharpString = strings[17];
		List<ColorSample> cps = mir.collectSamples(colInPic, numberOfPhotos, null, null, mirPoints, 1, true,
				pureUnsharpString, null);
		Log.logger.debug(strings[26]);
		int mirWidth = mirInPic.getWidth();
		int mirHeight = mirInPic.getHeight();
		int mosWidth = 2000;
		int mosHeight = mosWidth / 2;
		BufferedImage mosaic = new BufferedImage(mosWidth, mosHeight, BufferedImage.TYPE_INT_RGB);
		Vector3d tempVec = new Vector3d();
		Point3d mirPoint3d = new Point3d();
		for (int mx = 0; mx < mosWidth; mx++) {
			for (int my = 0; my < mosHeight; my++) {
				int othmx = (int) ((double) (mosWidth - mx) * mirWidth / mosWidth);
				int othmy = (int) ((double) (mosHeight - my) * mirHeight / mosHeight);
				double yaw = 2 * Math.PI * othmx / mirWidth;
				double pitch = Math.PI * (othmy - mirHeight / 2.0) / mirHeight;
				Angles.toPoint(yaw, pitch, mirPoint3d);
				tempVec.set(-mirPoint3d.x, mirPoint3d.z, mirPoint3d.y);
				Color mirColor = Geometry3.sampleColor(tempVec, colInPic, numberOfPhotos, null);
				int mirColorInt = mirColor.getRGB();
				mosaic.setRGB(mx % mosWidth, my % mosHeight, mirColorInt);
			}
		}
		Graphics2D mosGraphics = mosaic.createGraphics();
		mosGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		if (cps != null) {
			for (ColorSample cp : cps) {
				Point2d mirCoord = Geometry3.toImageCoord(cp.getX(), cp.getY(), cp.getZ(), mirWidth, mirHeight);
				int mirCoordX = (int) mirCoord.x;
				int mirCoordY = (int) mirCoord.y;
				int mosCCoordX = (int) (mirCoordX * mosWidth / (double) mirWidth);
				int mosCCoordY = (int) (mirCoordY * mosHeight / (double) mirHeight);
				Color cpColor = new Color(cp.getColor());
				mosaic.setRGB(mosCCoordX % mosWidth, mosCCoordY % mosHeight, Rgb.pack(cpColor.getRed(), cpColor.getGreen(),
						cpColor.getBlue()));
			}
		}

		mosGraphics.dispose();
		ColorUtils.writeImage(mosaic, strings[16], ImageFormat.JPG);
		Log.logger.debug(strings[29]);
	}

	public static void plotPath() {
		Matrix4d rotMatrix = new Matrix4d();
		rotMatrix.setIdentity();
		double pitch = 0d * Math.PI / 180;
		Matrix4d pitching =
				Angles.rotation(new Vector3d(0, 1, 0), pitch, new Vector3d(1, 0, 0), new Vector3d(0, 1, 0), new Vector3d(0, 0,
						1));
		Point3d aInSphere =
				new Point3d(100.0d, -10.0d, 0.5d);
		Point3d bInSphere =
				new Point3d(-100.0d, -10.0d, 0.5d);
		Errors[] es = Args.get();
		pitching.transform(aInSphere);
		pitching.transform(bInSphere);
		int width = 1000;
		int gap = 1;
		int height = 500;
		Matrix4d backRot = new Matrix4d(rotMatrix);
		backRot.invert();
		Record r = Geometry3.solvePath(width, height, rotMatrix, backRot, aInSphere, bInSphere);
		double hDeg = (double) r.get(strings[28]) * 180 / Math.PI;
		double vDeg = (double) r.get(strings[0]) * 180 / Math.PI;
		Point2d[] hvRange = (Point2d[]) r.get(strings[35]);
		Point3d horIntersecc = (Point3d) r.get(strings[5]);
		ArrayList<Point2d> solution = (ArrayList<Point2d>) r.get(strings[8]);
		double hMin = hvRange[0].x;
		double hMax = hvRange[1].x;
		double vMin = hvRange[0].y;
		double vMax = hvRange[1].y;
		Point2i leftPixel = Geometry3.toPixel(hvRange[0], width, height);
		Point2i rightPixel = Geometry3.toPixel(hvRange[1], width, height);
		int realRoadLeftX = leftPixel.x;
		int realRoadRightX = rightPixel.x;
		if (realRoadLeftX < realRoadRightX) {
			realRoadLeftX += width;
		}
		int xShift = realRoadRightX;
		int yShift = 0;
		BufferedImage solutionImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D solutionGraphics = solutionImage.createGraphics();
		solutionGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		solutionGraphics.setColor(Color.WHITE);
		if (es == null) {
			Errors.report("");
		}
		for (int i = 0; i < solution.size() - gap; i++) {
			Point2d a = solution.get(i);
			Point2d b = solution.get(i + gap);
			Point2i aPixel = Geometry3.toPixel(a, width, height);
			int aX = aPixel.x;
			int aY = aPixel.y;
			Point2i bPixel = Geometry3.toPixel(b, width, height);
			int bX = bPixel.x;
			int bY = bPixel.y;
			aX -= xShift;
			bX -= xShift;
			aY -= yShift;
			bY -= yShift;
			solutionGraphics.draw(new Line2D.Double(aX, aY, bX, bY));
		}

		solutionGraphics.dispose();
		String name = strings[6];
		ColorUtils.writeImage(solutionImage, name, ImageFormat.JPG);
		solutionImage = null;
	}

	public static void logBounds() {
		Matrix4d rotMatrix = new Matrix4d();
		rotMatrix.setIdentity();
		double yaw = -0.9599310885968813;
		Matrix4d yawing =
				Angles.rotation(new Vector3d(0, 1, 0), yaw, new Vector3d(1, 0, 0), new Vector3d(0, 1, 0), new Vector3d(0, 0,
						1));
		Point3d aInSphere =
				new Point3d(-1.0d, 0.0d, 1.0d);
		Point3d bInSphere =
				new Point3d(1.0d, 0.0d, 1.0d);
		Point3d cInSphere =
				new Point3d(1.0d, 1.0d, 1.0d);
		Point3d dInSphere =
				new Point3d(-1.0d, 1.0d, 1.0d);
		yawing.transform(aInSphere);
		yawing.transform(bInSphere);
		yawing.transform(cInSphere);
		yawing.transform(dInSphere);
		List<Point3d> toSolve = new ArrayList<>();
		toSolve.add(aInSphere);
		toSolve.add(bInSphere);
		toSolve.add(cInSphere);
		toSolve.add(dInSphere);
		int width = 10000;
		int height = 5000;
		Matrix4d backRot = new Matrix4d(rotMatrix);
		backRot.invert();
		Tuple4d sr = Geometry3.solveBounds(width, height, rotMatrix, backRot, toSolve);
		Log.logger.debug(strings[30] + sr.x);
		Log.logger.debug(strings[33] + sr.z);
		Log.logger.debug(strings[37] + sr.y);
		Log.logger.debug(strings[20] + sr.w);
	}

	public static void logAngles() {
		Matrix4d rotMatrix = new Matrix4d();
		rotMatrix.setIdentity();
		Errors[] es = Args.get();
		Matrix4d backRot = new Matrix4d(rotMatrix);
		backRot.invert();
		double roll = 1 * Math.PI / 180;
		Matrix4d rolling =
				Angles.rotation(new Vector3d(0, 1, 0), roll, new Vector3d(1, 0, 0), new Vector3d(0, 1, 0), new Vector3d(0, 0,
						1));
		Point3d aInSphere =
				new Point3d(-1.0d, 1.0d, 1.0d);
		Point3d bInSphere =
				new Point3d(-1.0d, -1.0d, 1.0d);
		rolling.transform(aInSphere);
		rolling.transform(bInSphere);
		Record r = Geometry3.solvePath(10000, 5000, rotMatrix, backRot, aInSphere, bInSphere);
		double hDeg = (double) r.get(strings[19]);
		double vDeg = (double) r.get(strings[7]);
		Point2d[] hvRange = (Point2d[]) r.get(strings[14]);
		Point3d inter = (Point3d) r.get(strings[22]);
		Log.logger.debug(strings[3] + hvRange[0].x * 180 / Math.PI);
		Log.logger.debug(strings[24] + hvRange[1].x * 180 / Math.PI);
		Log.logger.debug(strings[10] + hvRange[0].y * 180 / Math.PI);
		Log.logger.debug(strings[31] + hvRange[1].y * 180 / Math.PI);
		Log.logger.debug(strings[13] + hDeg * 180 / Math.PI);
		Log.logger.debug(strings[23] + vDeg * 180 / Math.PI);
		if (inter == aInSphere) {
			Log.logger.debug(strings[4]);
			if (es == null) Log.logger.debug(strings[18]);
		}
		else Log.logger.debug(strings[18]);
		if (Errors.current() != null) Args.set(new Errors[2]);
	}

	private static IOException passThrough(IOException e) {
		return e;
	}

	// Decodes the string table: two blobs of length-prefixed chunks, each chunk XORed with a rotating key.
	static {
		String[] stringArray = new String[38];
		int count = 0;
		String blob = "R\u0018l&(\u001bAH\u0018$p\u0015{r\u0004\u001cTV\u0012lr\u0000\u0018GC\u0018>1\u0008\u001bHK\u0009>0\u000cUVV\u0012t7\n\u0001C@";
		int blobLength = "R\u0018l&(\u001bAH\u0018$p\u0015{r\u0004\u001cTV\u0012lr\u0000\u0018GC\u0018>1\u0008\u001bHK\u0009>0\u000cUVV\u0012t7\n\u0001C@".length();
		int chunkLength = 9;
		int offset = -1;
		int key = 108;
		boolean secondBlob = false;
		while (true) {
			offset++;
			char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 72;
						break;
					case 1:
						mask = 17;
						break;
					case 2:
						mask = 114;
						break;
					case 3:
						mask = 62;
						break;
					case 4:
						mask = 5;
						break;
					case 5:
						mask = 25;
						break;
					default:
						mask = 74;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			stringArray[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < blobLength) {
				chunkLength = blob.charAt(offset);
				continue;
			}
			if (secondBlob) {
				break;
			}
			blob = "u/T\u001592[4o\u0008H3f44k\u0012\u0000%0\u0006n\u0012U\u001eqw#R7YP;6pn\u007fX\u001f.$$h0HP(%ku,\u001c\u0004#2$n0N\u001918j\u000co1H\u00159$ae+U\u001f%\u0008v>H\u0018e=ta\u0009p:N\u0004\n9cj:\u0008u0P\u0005?>kh\nu/T\u001592*l/[\u0006p\u0012U\u001eqw\u000bU4E\".9`c-Y\u0002\u0006u/T\u001592\u0003ne\u001c\u0005t>R\u0017.\u0004v>H\u0018\nk0O\u0011\"4*l/[\u0004v*N\u0015\u001cR7YP;6pn\u007f_\u0002$$wc,\u001c\u0004#2$n0N\u001918j\u0009n0N\n\n9cj:\u0006p\u0012]\u0008qw\u001eH0\u001c\u000098nc<H\u001f9wbi-\u001c\u0004#2$v>R\u001f96ig\u007f\u000co1H\u00159$ae+U\u001f%\u0003pe\u001c\u0006n\u0012]\u0008qw\u000cv>R\u001f96igqV\u0000,%U>Q\u0000'2w&<S\u001c'2gr:X\\k3vg(U\u001e,wpn:\u001c\u001d$$eo<\u0006k0O\u0011\"4\u0009n0N\n\n9cj:\u000eK0O\u0011\"4$q-U\u0004?2j\u0006n\u0012U\u001eqw\u0006p\u0012]\u0008qw\u0006u/T\u001592\u0006n\u0012]\u0008qw$K6N\u0002$%$v-S\u001a.4pc;\u0010P(8hj:_\u0004\"9c&,]\u001d;;au\u0005t>R\u0017.\u001bV-S\u001a.4po1[P??a&2U\u000298v&6Q\u0011,2\u0006p\u0012U\u001eqw";
			blobLength = "u/T\u001592[4o\u0008H3f44k\u0012\u0000%0\u0006n\u0012U\u001eqw#R7YP;6pn\u007fX\u001f.$$h0HP(%ku,\u001c\u0004#2$n0N\u001918j\u000co1H\u00159$ae+U\u001f%\u0008v>H\u0018e=ta\u0009p:N\u0004\n9cj:\u0008u0P\u0005?>kh\nu/T\u001592*l/[\u0006p\u0012U\u001eqw\u000bU4E\".9`c-Y\u0002\u0006u/T\u001592\u0003ne\u001c\u0005t>R\u0017.\u0004v>H\u0018\nk0O\u0011\"4*l/[\u0004v*N\u0015\u001cR7YP;6pn\u007f_\u0002$$wc,\u001c\u0004#2$n0N\u001918j\u0009n0N\n\n9cj:\u0006p\u0012]\u0008qw\u001eH0\u001c\u000098nc<H\u001f9wbi-\u001c\u0004#2$v>R\u001f96ig\u007f\u000co1H\u00159$ae+U\u001f%\u0003pe\u001c\u0006n\u0012]\u0008qw\u000cv>R\u001f96igqV\u0000,%U>Q\u0000'2w&<S\u001c'2gr:X\\k3vg(U\u001e,wpn:\u001c\u001d$$eo<\u0006k0O\u0011\"4\u0009n0N\n\n9cj:\u000eK0O\u0011\"4$q-U\u0004?2j\u0006n\u0012U\u001eqw\u0006p\u0012]\u0008qw\u0006u/T\u001592\u0006n\u0012]\u0008qw$K6N\u0002$%$v-S\u001a.4pc;\u0010P(8hj:_\u0004\"9c&,]\u001d;;au\u0005t>R\u0017.\u001bV-S\u001a.4po1[P??a&2U\u000298v&6Q\u0011,2\u0006p\u0012U\u001eqw".length();
			chunkLength = 20;
			offset = -1;
			key = 78;
			secondBlob = true;
		}
		strings = stringArray;
	}
}
