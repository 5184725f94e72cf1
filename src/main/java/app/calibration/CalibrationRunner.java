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

import org.jogamp.vecmath.Matrix4d;
import unnamed.ArrayUtil;
import unnamed.CollectionUtil;
import unnamed.ImageFormat;
import unnamed.ImageReader2;
import unnamed.ImageWriter;
import unnamed.Log;

public class CalibrationRunner
{
    public static void calibrateSequence()
    {
        ImageWriter.c();

        DockableItem.b();

        final Path poseFilePath = Paths.get(strings[8]);

        final Map<Integer, CalibrationEntry> calibrationEntries = CalibrationRunner.loadCalibration(poseFilePath);

        if (CollectionUtil.a(calibrationEntries))
            return;

        final Path sequenceDirectoryPath = Paths.get(strings[29]);
        final String sequenceFileName = strings[0];
        final Path basePathObject = Paths.get(strings[20]);
        final String sequenceImageFormat = strings[5] + ImageFormat.JPG.b();

        final float[] masks = new float[] {1.0F, 2.0F, 4.0F};
        final MatOfFloat distCoeffs = new MatOfFloat(0.054477718F, 0.023057126F, -0.021910382F, 0.0056422194F);
        final Mat cameraMatrix = new Mat(3, 3, 5);
        cameraMatrix.put(0, 0, new float[]{847.0F, 0.0F, 959.5F, 0.0F, 847.0F, 719.5F, 0.0F, 0.0F, 1.0F});
        final FisheyeModel model = new FisheyeModel(cameraMatrix, distCoeffs, CalibrationModel.FISHEYE);

        final int[] mainSeparation = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};

        final List<Integer> frameIndices = new ArrayList<>(calibrationEntries.keySet());
        Collections.shuffle(frameIndices, new Random(0));

        final Feature2D keypointDetector = DockableItem.a(ClassNames.SIFT);
        final DescriptorMatcher keypointMatcher = DockableItem.b(ClassNames.SIFT);

        final List<Pose> alphaList = new ArrayList<>();
        final List<Pose> betaList = new ArrayList<>();

        Set<Integer> chosenFrames = null;

        for (int frameIndex : frameIndices)
        {
            final Pose pointCloud = DockableItem.a(sequenceDirectoryPath, sequenceFileName, mainSeparation, keypointDetector, keypointMatcher, DockableItem.a(basePathObject, String.format(sequenceImageFormat, frameIndex), frameIndex), model, masks);

            final Path pcdFilePath = sequenceDirectoryPath.resolve(String.format(strings[2], pointCloud.d()));
            final ImageReader2 poseReader = new ImageReader2(pcdFilePath);
            poseReader.a(null, null, null);

            if (!pointCloud.a(5, -1.0))
            {
                Log.logger.info(strings[12] + frameIndex + strings[24]);
            }
            else
            {
                final Matrix4d localT = pointCloud.i();
                final Matrix4d localInverse = ArrayUtil.l(localT);
                final Matrix4d condensedN = ArrayUtil.a(poseReader.aY(), localInverse);
                final Pose localD = new Pose(calibrationEntries.get(frameIndex).a());
                final Matrix4d poseFileT = localD.i();
                final Matrix4d poseFileTInverse = ArrayUtil.l(poseFileT);
                final Matrix4d finalN = ArrayUtil.a(condensedN, poseFileTInverse);

                Log.logger.info(strings[7] + frameIndex + strings[21] + pointCloud.d() + strings[16] + pointCloud.a() + strings[1] + finalN.toString());

                final Pose localConsolidatedAlphaD = new Pose(condensedN);

                localConsolidatedAlphaD.b(frameIndex);
                localConsolidatedAlphaD.a(pointCloud.a());

                final Pose localConsolidatedBetaD = new Pose(finalN);

                localConsolidatedBetaD.b(frameIndex);
                localConsolidatedBetaD.a(pointCloud.a());

                alphaList.add(localConsolidatedAlphaD);
                betaList.add(localConsolidatedBetaD);
            }

            if (betaList.size() < 5)
            {
                continue;
            }
            else
            {
                final COLOR_INACTIVE ransacResult = DockableItem.a(betaList, 5);

                Log.logger.info(strings[3] + ransacResult.a);

                if (ransacResult.a < 0.60)
                {
                    chosenFrames = ransacResult.c;
                    break;
                }
            }

            continue;
        }

        /*
         * With only inlying entries left, find twins.
         */
        final List<Pose> betaListFinal = new ArrayList<>();
        final List<Pose> alphaListFinal = new ArrayList<>();

        for (int i = 0; i < betaList.size(); ++i)
        {
            if (chosenFrames.contains(betaList.get(i).d()))
            {
                betaListFinal.add(alphaList.get(i));
                alphaListFinal.add(betaList.get(i));
            }
        }

        final int[] twins = DockableItem.b(alphaListFinal);

        final int alphaIndex = alphaListFinal.get(twins[0]).d();
        final int betaIndex = alphaListFinal.get(twins[1]).d();

        final Pose p1 = betaListFinal.get(twins[0]);
        final Pose p2 = betaListFinal.get(twins[1]);

        final Pose p1Original = new Pose(calibrationEntries.get(alphaIndex).a());
        final Pose p2Original = new Pose(calibrationEntries.get(betaIndex).a());

        final double referenceLength = DockableItem.a(p1Original, p2Original, -1);
        final double candidateLength = DockableItem.a(p1, p2, -1);

        final double scale = candidateLength / referenceLength;

        final Matrix4d scaleTransform = new Matrix4d(new double[] {scale, 0.0, 0.0, 0.0,
                                                                0.0, scale, 0.0, 0.0,
                                                                0.0, 0.0, scale, 0.0,
                                                                0.0, 0.0, 0.0, 1.0});

        final Matrix4d wantedTransform1 = p1Original.i();
        final Matrix4d wantedTransform2 = p2Original.i();

        final Matrix4d calibrationMatrix1 = ArrayUtil.a(p1.i(), scaleTransform, ArrayUtil.l(wantedTransform1));
        final Matrix4d calibrationMatrix2 = ArrayUtil.a(p2.i(), scaleTransform, ArrayUtil.l(wantedTransform2));
        final Matrix4d calibrationMatrix = Pose.a(calibrationMatrix1, calibrationMatrix2);

        final Pose t1 = new Pose(calibrationMatrix1);
        final Pose t2 = new Pose(calibrationMatrix2);
        final Pose t = new Pose(calibrationMatrix);

        Log.logger.info(strings[9] + alphaIndex + strings[25] + t1.f());
        Log.logger.info(strings[6] + betaIndex + strings[15] + t2.f());
        Log.logger.info(strings[11] + t.f());

        /*
         * Sanity check.
         */
        for (int i : calibrationEntries.keySet())
        {
            final int frameIndex = i;

            final Pose pointCloud = DockableItem.a(sequenceDirectoryPath, sequenceFileName, mainSeparation, keypointDetector, keypointMatcher, DockableItem.a(basePathObject, String.format(sequenceImageFormat, frameIndex), frameIndex), model, masks);

            final Path pcdFilePath = sequenceDirectoryPath.resolve(String.format(strings[13], pointCloud.d()));
            final ImageReader2 poseReader = new ImageReader2(pcdFilePath);
            poseReader.a(null, null, null);

            if (pointCloud.a(5, -1.0))
            {
                final Matrix4d localT = pointCloud.i();
                final Matrix4d localInverse = ArrayUtil.l(localT);
                final Matrix4d condensedN = ArrayUtil.a(poseReader.aY(), localInverse);
                final Matrix4d poseFileT = new Pose(calibrationEntries.get(frameIndex).a()).i();
                final Matrix4d finalN = ArrayUtil.a(calibrationMatrix, poseFileT, ArrayUtil.l(scaleTransform));

                final double meanError = DockableItem.a(condensedN, finalN);
                final double meanErrorRotation = DockableItem.b(condensedN, finalN);

                Log.logger.info(strings[18] + i + strings[14] + pointCloud.d() + strings[10] + pointCloud.a() + strings[26] + meanError + strings[23] + meanErrorRotation);
                continue;
            }

            Log.logger.info(strings[27] + i + strings[14] + pointCloud.d() + strings[10] + pointCloud.a() + strings[17] + 999999 + strings[22] + 999999);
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
        String data = "";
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

            data = "";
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
