package app.calibration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;

import org.apache.commons.lang3.ObjectUtils;
import org.jogamp.vecmath.Matrix4d;
import unnamed.ArrayUtil;
import unnamed.ImageFormat;
import unnamed.Log;

public class CalibrationRunner
{
    public static void calibrateSequence()
    {
        nu.pattern.OpenCV.loadLocally();

        PoseEstimator.clearCaches();

        final Path poseFilePath = Paths.get(strings[8]);

        final Map<Integer, CalibrationEntry> calibrationEntries = CalibrationRunner.loadCalibration(poseFilePath);

        if (ObjectUtils.isEmpty(calibrationEntries))
            return;

        final Path sequenceDirectoryPath = Paths.get(strings[29]);
        final String sequenceFileName = strings[0];
        final Path basePathObject = Paths.get(strings[20]);
        final String sequenceImageFormat = strings[5] + ImageFormat.JPG.getExtension();

        final float[] masks = new float[] {1.0F, 2.0F, 4.0F};
        final MatOfFloat distCoeffs = new MatOfFloat(0.054477718F, 0.023057126F, -0.021910382F, 0.0056422194F);
        final Mat cameraMatrix = new Mat(3, 3, 5);
        cameraMatrix.put(0, 0, new float[]{847.0F, 0.0F, 959.5F, 0.0F, 847.0F, 719.5F, 0.0F, 0.0F, 1.0F});
        final FisheyeModel model = new FisheyeModel(cameraMatrix, distCoeffs, CalibrationModel.FISHEYE);

        final int[] mainSeparation = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};

        final List<Integer> frameIndices = new ArrayList<>(calibrationEntries.keySet());
        Collections.shuffle(frameIndices, new Random(0));

        final Feature2D keypointDetector = PoseEstimator.createDetector(ClassNames.SIFT);
        final DescriptorMatcher keypointMatcher = PoseEstimator.createMatcher(ClassNames.SIFT);

        final List<Pose> alphaList = new ArrayList<>();
        final List<Pose> betaList = new ArrayList<>();

        Set<Integer> chosenFrames = null;

        for (int frameIndex : frameIndices)
        {
            final Pose pointCloud = PoseEstimator.estimatePose(sequenceDirectoryPath, sequenceFileName, mainSeparation, keypointDetector, keypointMatcher, PoseEstimator.readFrame(basePathObject, String.format(sequenceImageFormat, frameIndex), frameIndex), model, masks);

            final Path pcdFilePath = sequenceDirectoryPath.resolve(String.format(strings[2], pointCloud.getIndex()));
            final PcdReader poseReader = new PcdReader(pcdFilePath);
            poseReader.read(null, null, null);

            if (!pointCloud.holds(5, -1.0))
            {
                Log.logger.info(strings[12] + frameIndex + strings[24]);
            }
            else
            {
                final Matrix4d localT = pointCloud.getTransform();
                final Matrix4d localInverse = ArrayUtil.invert(localT);
                final Matrix4d condensedN = ArrayUtil.multiply(poseReader.getViewpoint(), localInverse);
                final Pose localD = new Pose(calibrationEntries.get(frameIndex).getTransform());
                final Matrix4d poseFileT = localD.getTransform();
                final Matrix4d poseFileTInverse = ArrayUtil.invert(poseFileT);
                final Matrix4d finalN = ArrayUtil.multiply(condensedN, poseFileTInverse);

                Log.logger.info(strings[7] + frameIndex + strings[21] + pointCloud.getIndex() + strings[16] + pointCloud.getInliers() + strings[1] + finalN.toString());

                final Pose localConsolidatedAlphaD = new Pose(condensedN);

                localConsolidatedAlphaD.setIndex(frameIndex);
                localConsolidatedAlphaD.setInliers(pointCloud.getInliers());

                final Pose localConsolidatedBetaD = new Pose(finalN);

                localConsolidatedBetaD.setIndex(frameIndex);
                localConsolidatedBetaD.setInliers(pointCloud.getInliers());

                alphaList.add(localConsolidatedAlphaD);
                betaList.add(localConsolidatedBetaD);
            }

            if (betaList.size() < 5)
            {
                continue;
            }
            else
            {
                final RansacResult ransacResult = PoseEstimator.estimateConsensus(betaList, 5);

                Log.logger.info(strings[3] + ransacResult.outlierRatio);

                if (ransacResult.outlierRatio < 0.60)
                {
                    chosenFrames = ransacResult.inlierFrames;
                    break;
                }
            }

            continue;
        }

        if (chosenFrames == null)
        {
            Log.logger.warn("No calibration: the frames' poses never agreed well enough (" + betaList.size() + " frames located)");
            return;
        }

        /*
         * With only inlying entries left, find twins.
         */
        final List<Pose> betaListFinal = new ArrayList<>();
        final List<Pose> alphaListFinal = new ArrayList<>();

        for (int i = 0; i < betaList.size(); ++i)
        {
            if (chosenFrames.contains(betaList.get(i).getIndex()))
            {
                betaListFinal.add(alphaList.get(i));
                alphaListFinal.add(betaList.get(i));
            }
        }

        final int[] twins = PoseEstimator.closestPair(alphaListFinal);

        final int alphaIndex = alphaListFinal.get(twins[0]).getIndex();
        final int betaIndex = alphaListFinal.get(twins[1]).getIndex();

        final Pose p1 = betaListFinal.get(twins[0]);
        final Pose p2 = betaListFinal.get(twins[1]);

        final Pose p1Original = new Pose(calibrationEntries.get(alphaIndex).getTransform());
        final Pose p2Original = new Pose(calibrationEntries.get(betaIndex).getTransform());

        final double referenceLength = PoseEstimator.positionDistance(p1Original, p2Original, -1);
        final double candidateLength = PoseEstimator.positionDistance(p1, p2, -1);

        final double scale = candidateLength / referenceLength;

        final Matrix4d scaleTransform = new Matrix4d(new double[] {scale, 0.0, 0.0, 0.0,
                                                                0.0, scale, 0.0, 0.0,
                                                                0.0, 0.0, scale, 0.0,
                                                                0.0, 0.0, 0.0, 1.0});

        final Matrix4d wantedTransform1 = p1Original.getTransform();
        final Matrix4d wantedTransform2 = p2Original.getTransform();

        final Matrix4d calibrationMatrix1 = ArrayUtil.multiply(p1.getTransform(), scaleTransform, ArrayUtil.invert(wantedTransform1));
        final Matrix4d calibrationMatrix2 = ArrayUtil.multiply(p2.getTransform(), scaleTransform, ArrayUtil.invert(wantedTransform2));
        final Matrix4d calibrationMatrix = Pose.meanTransform(calibrationMatrix1, calibrationMatrix2);

        final Pose t1 = new Pose(calibrationMatrix1);
        final Pose t2 = new Pose(calibrationMatrix2);
        final Pose t = new Pose(calibrationMatrix);

        Log.logger.info(strings[9] + alphaIndex + strings[25] + t1.formatRows());
        Log.logger.info(strings[6] + betaIndex + strings[15] + t2.formatRows());
        Log.logger.info(strings[11] + t.formatRows());

        /*
         * Sanity check.
         */
        for (int i : calibrationEntries.keySet())
        {
            final int frameIndex = i;

            final Pose pointCloud = PoseEstimator.estimatePose(sequenceDirectoryPath, sequenceFileName, mainSeparation, keypointDetector, keypointMatcher, PoseEstimator.readFrame(basePathObject, String.format(sequenceImageFormat, frameIndex), frameIndex), model, masks);

            final Path pcdFilePath = sequenceDirectoryPath.resolve(String.format(strings[13], pointCloud.getIndex()));
            final PcdReader poseReader = new PcdReader(pcdFilePath);
            poseReader.read(null, null, null);

            if (pointCloud.holds(5, -1.0))
            {
                final Matrix4d localT = pointCloud.getTransform();
                final Matrix4d localInverse = ArrayUtil.invert(localT);
                final Matrix4d condensedN = ArrayUtil.multiply(poseReader.getViewpoint(), localInverse);
                final Matrix4d poseFileT = new Pose(calibrationEntries.get(frameIndex).getTransform()).getTransform();
                final Matrix4d finalN = ArrayUtil.multiply(calibrationMatrix, poseFileT, ArrayUtil.invert(scaleTransform));

                final double meanError = PoseEstimator.translationDistance(condensedN, finalN);
                final double meanErrorRotation = PoseEstimator.rotationAngle(condensedN, finalN);

                Log.logger.info(strings[18] + i + strings[14] + pointCloud.getIndex() + strings[10] + pointCloud.getInliers() + strings[26] + meanError + strings[23] + meanErrorRotation);
                continue;
            }

            Log.logger.info(strings[27] + i + strings[14] + pointCloud.getIndex() + strings[10] + pointCloud.getInliers() + strings[17] + 999999 + strings[22] + 999999);
        }
    }

    private static final String[] strings;

    /*
     * Decodes the string table, stored as length-prefixed parts in two chunks with different keys.
     */
    static
    {
        final String[] decoded = new String[31];
        int count = 0;
        String data = "t`=\u0000>\u00057zvk\r)\u001d<md)\u0003\u0013Aj,a\u001b\u0000>\u00057z+.\u0016+\u00153%'\u0007!\u0001(~%0\u0009l\u00179~k*\u0003>^z!t`=\u0000>\u00057zvk\r)\u001d<md)\u0003\u0013Aj,a\u001b\u0000>\u00057z+4\u0005(\u0016MD\n5\r'zpp0\n%\u0001(?w%\u0012%\u000b`?\u0002\u0012\u000f\nyw%\u000b);\u007f/6 \u0017\\d(\u000f.\u0016;kl+\u0008l\u0002(phd\u0000>\u00057z%\u0006Yw%\u000b)D\u0015|d(\u000f.\u0016;kl+\u0008c\u00145l`7H8\u001c.\u0017\\d(\u000f.\u0016;kl+\u0008l\u0002(phd\u0000>\u00057z%\n3%-\u0008 \r?mvd\u0013\\d)\u0003>\u0005zkjd\u0015/\u00054q`6\\l";
        int dataLength = data.length();
        char partLength = '!';
        int position = -1;
        int key = 92;
        boolean lastChunk = false;

        while (true)
        {
            position++;
            final char[] chars = data.substring(position, position + partLength).toCharArray();

            int k = 0;
            do
            {
                final int mask;
                switch (k % 7)
                {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 58;
                        break;
                    case 4:
                        mask = 16;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 6;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            }
            while (k < chars.length);

            decoded[count++] = new String(chars).intern();

            if ((position += partLength) < dataLength)
            {
                partLength = data.charAt(position);
                continue;
            }

            if (lastChunk)
                break;

            data = "zC\u000e.\u0009$\u0009WX\u0004 \u000bm\u0015WE\u0001*\u0001m\u001aX\u000c\u000b=\u0004 \u0016\u0016!]I\u0014)\u0017,\u001eS_B$\u00004\u0015DM\u0000*:hC\u0005H2)\u0017,\u001eS\u0002\u001d,\u0001\u000b\u000c\u000c\u0006*\u001c+\u0001WA\u0008o\u0002\u000c\u000c\n\u001a\u000c\u0004!\u0009$\u0016D_M\u0008\u001a\u000c\u0008=\u0017\"\u0001\u0016\u000cuD\u0008,\u000em\u0015DM\u0000*E\u0087DI\u000b*\u0017(\u001dUI1<Ne/R\u0007D\u0013\u0016f\u0001YX\u000c;\u000c\"\u001dj_Fg9\u001eX\u001fp\u001edM\u0011 \u001d\u00051<Ne/e\u0007D\u0013\u0016f[j\u007fFf9>X\u001ep>dL\u0011\u0000\u001d\u00041\u001cNd/E\u0007E\u00136fZj_Fg9\u001eX\u001fp\u001edM\u0011 \u001d\u00051<N=\u001cEE\u0019&\n#/E\u0007E\u00136fZj_Fg9\u001eX\u001fp\u001edM\u0011 \u001d\u0005\u0012UM\u0001&\u0007?\u0012BE\u0002!J.\u0012[I\u001f.\u000b\u000c\u000c\u0006*\u001c+\u0001WA\u0008o\u0011\u001a\u000c\u001f \u0011,\u0007_C\u0003o\u0000?\u0001Y^M\u0011\u001a\u000c\u001f \u0011,\u0007_C\u0003o\u0000?\u0001Y^M\u0012\u0016\u0004\u0019 \nm\u0015S[M\"\u00049\u0010^I\u001ef\u0002\u000c\u000c\u0008\u001a\u000c\u0008=\u0017\"\u0001\u0016\u001dzC\u000e.\u0009$\u0009WX\u0004 \u000bm\u0015WE\u0001*\u0001m\u001aX\u000c\u000b=\u0004 \u0016\u0016\u0011\u001fp\u001ed\u0003?\u0012[I1<Ne/R\u0007D\u0014UM\u0001&\u0007?\u0012BE\u0002!J>\u0016GY\u0008!\u0006(\u0009_A\u000c(\u0000\u0011\u0000\u001d\u0004";
            dataLength = data.length();
            partLength = '\u001d';
            position = -1;
            key = 117;
            lastChunk = true;
        }

        strings = decoded;
    }

    private static Map<Integer, CalibrationEntry> loadCalibration(Path calibrationFilePath)
    {
        final String fileContentString;

        try
        {
            fileContentString = new String(Files.readAllBytes(calibrationFilePath));
        }
        catch (IOException e)
        {
            Log.logger.error(Log.stackTrace(e));
            return null;
        }

        final String convertedString = fileContentString.replace(strings[4], "\n");

        final Pattern patternFile = Pattern.compile(strings[19]);
        final Matcher matcherFile = patternFile.matcher(convertedString);

        final Map<Integer, CalibrationEntry> outputMap = new TreeMap<>();

        String referenceName;
        String cameraName;

        while (matcherFile.find())
        {
            referenceName = matcherFile.group(1);
            final int referenceIndex = Integer.parseInt(referenceName);

            double[] K = new double[9];
            double[] P = new double[3];

            for (int i = 0; i < 9; ++i)
                K[i] = Double.parseDouble(matcherFile.group(2 + i));

            for (int i = 0; i < 3; ++i)
                P[i] = Double.parseDouble(matcherFile.group(11 + i));

            final Pattern patternFilePair = Pattern.compile(strings[30] + referenceIndex + strings[28]);

            final Matcher matcherFilePair = patternFilePair.matcher(convertedString);

            matcherFilePair.find();

            cameraName = matcherFilePair.group(2);

            final CalibrationEntry currentEntry = new CalibrationEntry(referenceIndex, Integer.parseInt(cameraName), K, P);

            outputMap.put(Integer.parseInt(cameraName), currentEntry);
        }

        return outputMap;
    }
}
