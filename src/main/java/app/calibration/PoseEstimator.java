package app.calibration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Quat4d;
import org.jogamp.vecmath.Vector3d;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.DMatch;
import org.opencv.core.KeyPoint;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.MatOfPoint3f;
import org.opencv.core.Point;
import org.opencv.core.Point3;
import org.opencv.core.Size;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;
import org.opencv.features2d.SIFT;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * The calibration's image work (OpenCV): features of camera frames and of the scanner's keyframes, the pose of a frame
 * against the best keyframe (feature matches on the keyframe's organized point cloud, PnP with RANSAC), the agreement
 * of calibration estimates (RANSAC) and distances between transforms.
 */
public final class PoseEstimator {

    /** Most features detected per image. */
    private static final int FEATURES = 2000;
    /** Lowe's ratio: a match is kept when clearly better than the second best. */
    private static final float RATIO = 0.75f;
    /** Fewest matches a pose is computed from. */
    private static final int MIN_MATCHES = 6;
    /** Reprojection error in pixels below which a match supports a pose. */
    private static final double PIXEL_ERROR = 2.0;
    /** Estimates agree within this distance (scanner units) and this angle (degrees). */
    private static final double AGREE_DISTANCE = 0.05;
    private static final double AGREE_ANGLE = 1.0;

    /** Features found, by image file and scale; the keyframes' organized clouds, by file. */
    private static final Map<String, Features> features = new HashMap<>();
    /**
     * Static and unsynchronised: the caches are filled for the whole run and go stale when files
     * change, until clearCaches.
     */
    private static final Map<Path, PcdReader> clouds = new HashMap<>();
    private static final Map<Path, List<Point3f>> cloudPoints = new HashMap<>();

    private PoseEstimator() {
    }

    /** A camera frame: its image (gray; empty if it cannot be read) and index. */
    public static final class Frame {
        final Path path;
        final Mat image;
        final int index;

        Frame(final Path path, final Mat image, final int index) {
            this.path = path;
            this.image = image;
            this.index = index;
        }
    }

    private static final class Features {
        final MatOfKeyPoint keypoints;
        final Mat descriptors;
        final Size imageSize;

        Features(final MatOfKeyPoint keypoints, final Mat descriptors, final Size imageSize) {
            this.keypoints = keypoints;
            this.descriptors = descriptors;
            this.imageSize = imageSize;
        }
    }

    /** Starts a calibration run: the features and clouds read before are forgotten, the files are read anew. */
    public static void clearCaches() {
        features.clear();
        clouds.clear();
        cloudPoints.clear();
    }

    /** The detector of that kind of features. */
    public static Feature2D createDetector(final ClassNames kind) {
        // The kind is ignored; this is always SIFT with at most 2000 features.
        return SIFT.create(FEATURES);
    }

    /** The matcher of that kind of features' descriptors. */
    public static DescriptorMatcher createMatcher(final ClassNames kind) {
        // The kind is ignored; this is always a brute-force matcher.
        return DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE);
    }

    /** The camera frame of that index, read from the image of that name in the folder. */
    public static Frame readFrame(final Path folder, final String name, final int index) {
        final Path path = folder.resolve(name);
        // imread gives an empty Mat for an unreadable file, and estimatePose then returns the
        // identity pose with no matches.
        return new Frame(path, Imgcodecs.imread(path.toString(), Imgcodecs.IMREAD_GRAYSCALE), index);
    }

    /**
     * The pose of the frame against the keyframe (of those numbered, named by the format in the sequence folder, each
     * with its organized cloud of the same name .pcd) it matches best: the transform from the keyframe camera's
     * coordinates to the frame camera's, with the keyframe's index and the matches supporting it. Features are
     * detected on the images shrunk by each factor in turn until a pose is found. Without one, the pose has no matches.
     */
    public static Pose estimatePose(final Path sequence, final String keyframeName, final int[] keyframes, final Feature2D detector,
            final DescriptorMatcher matcher, final Frame frame, final FisheyeModel model, final float[] scales) {
        // Starting at the first keyframe gives even a failed pose an index. keyframes must not be
        // empty.
        int bestKeyframe = keyframes[0];
        for (final float scale : scales) {
            if (frame.image.empty()) {
                break;
            }
            final Features frameFeatures = detect(frame.path.toString(), frame.image, scale, detector);
            List<DMatch> bestMatches = new ArrayList<>();
            Features bestFeatures = null;
            for (final int keyframe : keyframes) {
                // keyframeName is a String.format pattern that takes the keyframe number.
                final Path image = sequence.resolve(String.format(keyframeName, keyframe));
                if (!Files.isRegularFile(image)) {
                    continue;
                }
                final Features keyframeFeatures = detect(image.toString(), null, scale, detector);
                final List<DMatch> matches = match(matcher, frameFeatures, keyframeFeatures);
                // Strictly greater, so on a tie the earlier keyframe wins.
                if (matches.size() > bestMatches.size()) {
                    bestMatches = matches;
                    bestFeatures = keyframeFeatures;
                    bestKeyframe = keyframe;
                }
            }
            // Too few matches at this scale: the next factor is tried.
            if (bestMatches.size() < MIN_MATCHES) {
                continue;
            }
            // bestFeatures is set here, because at least MIN_MATCHES matches were found for
            // bestKeyframe.
            final Path image = sequence.resolve(String.format(keyframeName, bestKeyframe));
            final Pose pose = solve(cloudPath(image), frameFeatures, bestFeatures, bestMatches, model);
            // A maxError of -1 means the reprojection error is not checked here, only the inlier
            // count.
            if (pose != null && pose.holds(MIN_MATCHES, -1.0)) {
                pose.setIndex(bestKeyframe);
                return pose;
            }
        }
        // The identity pose has 0 inliers, so holds with MIN_MATCHES is false for it.
        final Matrix4d identity = new Matrix4d();
        identity.setIdentity();
        final Pose none = new Pose(identity);
        none.setIndex(bestKeyframe);
        return none;
    }

    private static Path cloudPath(final Path image) {
        final String name = image.getFileName().toString();
        final int dot = name.lastIndexOf('.');
        // For example, "k12.png" gives "k12.pcd". A name without a dot gets ".pcd" appended.
        return image.resolveSibling((dot < 0 ? name : name.substring(0, dot)) + ".pcd");
    }

    private static Features detect(final String file, final Mat read, final float scale, final Feature2D detector) {
        return features.computeIfAbsent(file + '@' + scale, key -> {
            final Mat image = read != null ? read : Imgcodecs.imread(file, Imgcodecs.IMREAD_GRAYSCALE);
            final Mat shrunk = new Mat();
            if (scale == 1f) {
                image.copyTo(shrunk);
            } else {
                // With scale 2, a 1280×720 image is shrunk to 640×360. INTER_AREA averages pixels
                // when shrinking.
                Imgproc.resize(image, shrunk, new Size(image.cols() / scale, image.rows() / scale), 0, 0, Imgproc.INTER_AREA);
            }
            final MatOfKeyPoint keypoints = new MatOfKeyPoint();
            final Mat descriptors = new Mat();
            detector.detectAndCompute(shrunk, new Mat(), keypoints, descriptors);
            final KeyPoint[] points = keypoints.toArray();
            for (final KeyPoint point : points) {
                // Keypoints are scaled back to full-size pixels, so lookUp and PnP always work in
                // the original image's coordinates.
                point.pt.x *= scale;
                point.pt.y *= scale;
            }
            // This is the original image's size, not the shrunk one's, to match the rescaled
            // keypoints.
            return new Features(new MatOfKeyPoint(points), descriptors, image.size());
        });
    }

    private static List<DMatch> match(final DescriptorMatcher matcher, final Features query, final Features train) {
        final List<DMatch> good = new ArrayList<>();
        // With no descriptors on either side there is nothing to match.
        if (query.descriptors.empty() || train.descriptors.empty()) {
            return good;
        }
        final List<MatOfDMatch> pairs = new ArrayList<>();
        matcher.knnMatch(query.descriptors, train.descriptors, pairs, 2);
        for (final MatOfDMatch pair : pairs) {
            final DMatch[] two = pair.toArray();
            // A descriptor can have fewer than two neighbours. For example, distances 30 and 50
            // are kept, because 30 < 0.75 × 50 = 37.5.
            if (two.length == 2 && two[0].distance < RATIO * two[1].distance) {
                good.add(two[0]);
            }
        }
        return good;
    }

    /** PnP with RANSAC on the frame's features against the keyframe's points (its cloud under its features). */
    private static Pose solve(final Path cloudFile, final Features frame, final Features keyframe, final List<DMatch> matches,
            final FisheyeModel model) {
        // Each cloud is read once per run. A failed read caches an empty list, and every later
        // solve on that file returns null until clearCaches.
        final PcdReader cloud = clouds.computeIfAbsent(cloudFile, PcdReader::new);
        final List<Point3f> points = cloudPoints.computeIfAbsent(cloudFile, file -> {
            final List<Point3f> read = new ArrayList<>();
            cloud.read(read, null, null);
            return read;
        });
        // Only organized clouds with one point per grid cell are used, such as 640×480 = 307200
        // points. A height of 0 counts as 1.
        if (points.isEmpty() || cloud.getWidth() * Math.max(cloud.getHeight(), 1) != points.size()) {
            return null;
        }
        final KeyPoint[] framePoints = frame.keypoints.toArray();
        final KeyPoint[] keyframePoints = keyframe.keypoints.toArray();
        final List<Point3> objects = new ArrayList<>();
        final List<Point> pixels = new ArrayList<>();
        for (final DMatch match : matches) {
            // trainIdx is the keyframe side and queryIdx the frame side, following match(matcher,
            // frame, keyframe).
            final Point3f object = lookUp(cloud, points, keyframe.imageSize, keyframePoints[match.trainIdx].pt);
            if (object != null) {
                objects.add(new Point3(object.x, object.y, object.z));
                pixels.add(framePoints[match.queryIdx].pt);
            }
        }
        if (objects.size() < MIN_MATCHES) {
            return null;
        }
        // Undistorted points are in normalized coordinates, hence the identity camera matrix, no
        // distortion, and a threshold of PIXEL_ERROR / focal. With focal 500 that is 0.004.
        final MatOfPoint2f normalized = model.undistort(new MatOfPoint2f(pixels.toArray(new Point[0])));
        final MatOfPoint3f objectPoints = new MatOfPoint3f(objects.toArray(new Point3[0]));
        final Mat identity = Mat.eye(3, 3, CvType.CV_64F);
        final Mat rvec = new Mat();
        final Mat tvec = new Mat();
        final Mat inliers = new Mat();
        final double focal = model.getFocalLength();
        // 500 iterations at confidence 0.999.
        if (!Calib3d.solvePnPRansac(objectPoints, normalized, identity, new MatOfDouble(), rvec, tvec, false, 500,
                (float) (PIXEL_ERROR / focal), 0.999, inliers) || inliers.rows() < MIN_MATCHES) {
            return null;
        }
        // refine on the inliers
        final int[] kept = new int[inliers.rows()];
        // inliers is a column of indices into objects and pixels.
        inliers.get(0, 0, kept);
        final Point3[] allObjects = objectPoints.toArray();
        final Point[] allPixels = normalized.toArray();
        final MatOfPoint3f keptObjects = new MatOfPoint3f(java.util.Arrays.stream(kept).mapToObj(i -> allObjects[i]).toArray(Point3[]::new));
        final MatOfPoint2f keptPixels = new MatOfPoint2f(java.util.Arrays.stream(kept).mapToObj(i -> allPixels[i]).toArray(Point[]::new));
        // useExtrinsicGuess is true, so the refinement starts from RANSAC's rvec and tvec.
        Calib3d.solvePnP(keptObjects, keptPixels, identity, new MatOfDouble(), rvec, tvec, true, Calib3d.SOLVEPNP_ITERATIVE);
        final MatOfPoint2f projected = new MatOfPoint2f();
        Calib3d.projectPoints(keptObjects, rvec, tvec, identity, new MatOfDouble(), projected);
        // The L2 norm over n points divided by √n is the root mean square, and focal turns it into
        // pixels. For example, 100 points each 0.002 off give 0.02 / 10 × 500 = 1 pixel.
        final double error = Core.norm(projected, keptPixels, Core.NORM_L2) / Math.sqrt(kept.length) * focal;

        final Mat rotation = new Mat();
        // This maps keyframe cloud points into the frame camera: x = R·X + t.
        Calib3d.Rodrigues(rvec, rotation);
        final Matrix4d transform = new Matrix4d();
        transform.setIdentity();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                transform.setElement(row, column, rotation.get(row, column)[0]);
            }
            transform.setElement(row, 3, tvec.get(row, 0)[0]);
        }
        final Pose pose = new Pose(transform);
        pose.setInliers(kept.length);
        pose.error = error;
        return pose;
    }

    /** The point of the organized cloud under the pixel of the keyframe image (bilinear); none where the cloud has none. */
    private static Point3f lookUp(final PcdReader cloud, final List<Point3f> points, final Size imageSize, final Point pixel) {
        final int width = cloud.getWidth();
        final int height = Math.max(cloud.getHeight(), 1);
        // The pixel is scaled from the image to the cloud grid. In a 1280-wide image with a
        // 640-wide cloud, x 100.4 becomes 50.2.
        final double x = pixel.x * width / imageSize.width;
        final double y = pixel.y * height / imageSize.height;
        final int x0 = (int) Math.floor(x);
        final int y0 = (int) Math.floor(y);
        // Both x0 + 1 and y0 + 1 must lie inside the grid, so the last row and column give none,
        // and a cloud of height 1 never gives a point.
        if (x0 < 0 || y0 < 0 || x0 + 1 >= width || y0 + 1 >= height) {
            return null;
        }
        final double fx = x - x0;
        final double fy = y - y0;
        final Point3f sum = new Point3f();
        // The four weights sum to 1. For example, fx 0.25 and fy 0.5 give 0.375, 0.125, 0.375 and
        // 0.125.
        final double[][] weights = {{(1 - fx) * (1 - fy), fx * (1 - fy)}, {(1 - fx) * fy, fx * fy}};
        for (int dy = 0; dy < 2; dy++) {
            for (int dx = 0; dx < 2; dx++) {
                final Point3f point = points.get((y0 + dy) * width + x0 + dx);
                // A NaN neighbour means no point, rather than a mix of valid and invalid points.
                if (Float.isNaN(point.x) || Float.isNaN(point.y) || Float.isNaN(point.z)) {
                    return null;
                }
                sum.scaleAdd((float) weights[dy][dx], point, sum);
            }
        }
        return sum;
    }

    /**
     * RANSAC over calibration estimates: each estimate in turn is the hypothesis, the estimates agreeing with it (in
     * distance and angle) its consensus; the largest consensus is kept. Its outlier ratio is 1 when it has fewer than
     * minConsensus estimates.
     */
    public static RansacResult estimateConsensus(final List<Pose> estimates, final int minConsensus) {
        Set<Integer> best = new HashSet<>();
        for (final Pose hypothesis : estimates) {
            final Set<Integer> consensus = new HashSet<>();
            for (final Pose estimate : estimates) {
                if (translationDistance(hypothesis.getTransform(), estimate.getTransform()) < AGREE_DISTANCE && rotationAngle(hypothesis.getTransform(), estimate.getTransform()) < AGREE_ANGLE) {
                    // The consensus holds frame indices, so estimates that share an index count
                    // once. A hypothesis always agrees with itself.
                    consensus.add(estimate.getIndex());
                }
            }
            // Strictly greater, so the first largest consensus is kept.
            if (consensus.size() > best.size()) {
                best = consensus;
            }
        }
        final RansacResult result = new RansacResult();
        result.inlierFrames = best;
        // For example, 10 estimates with a best consensus of 7 and minConsensus 5 give 0.3.
        result.outlierRatio = best.size() < minConsensus || estimates.isEmpty() ? 1.0
                : (double) (estimates.size() - best.size()) / estimates.size();
        return result;
    }

    /** The indices of the two estimates that agree best (the closest pair). */
    public static int[] closestPair(final List<Pose> estimates) {
        // The default is {0, 1}. With one estimate it is {0, 0}, and with none it is {0, -1}.
        int[] twins = {0, Math.min(1, estimates.size() - 1)};
        double closest = Double.MAX_VALUE;
        for (int i = 0; i < estimates.size(); i++) {
            for (int j = i + 1; j < estimates.size(); j++) {
                // Only the translations are compared, not the rotations.
                final double distance = translationDistance(estimates.get(i).getTransform(), estimates.get(j).getTransform());
                if (distance < closest) {
                    closest = distance;
                    twins = new int[] {i, j};
                }
            }
        }
        return twins;
    }

    /** The distance between the positions of the poses: along that axis (0, 1, 2), or in space for -1. */
    public static double positionDistance(final Pose first, final Pose second, final int axis) {
        final Vector3d a = new Vector3d();
        final Vector3d b = new Vector3d();
        first.getTransform().get(a);
        second.getTransform().get(b);
        a.sub(b);
        switch (axis) {
            case 0:
                return Math.abs(a.x);
            case 1:
                return Math.abs(a.y);
            case 2:
                return Math.abs(a.z);
            // Any axis other than 0, 1 or 2 gives the distance in space.
            default:
                return a.length();
        }
    }

    /** The distance between the translations of the transforms. */
    public static double translationDistance(final Matrix4d first, final Matrix4d second) {
        final Vector3d a = new Vector3d();
        final Vector3d b = new Vector3d();
        first.get(a);
        second.get(b);
        a.sub(b);
        return a.length();
    }

    /** The angle between the rotations of the transforms, in degrees. */
    public static double rotationAngle(final Matrix4d first, final Matrix4d second) {
        final Quat4d a = new Quat4d();
        final Quat4d b = new Quat4d();
        first.get(a);
        second.get(b);
        // abs because q and -q are the same rotation. The cap at 1 keeps acos from giving NaN when
        // rounding pushes the dot product above 1.
        final double dot = Math.min(1.0, Math.abs(a.x * b.x + a.y * b.y + a.z * b.z + a.w * b.w));
        return Math.toDegrees(2 * Math.acos(dot));
    }
}
