package unnamed;

import annotations.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Flag2 {

    public static boolean imperialUnits;

    public static boolean autoSave;
    public static boolean fullscreen;
    public static boolean vsync;
    public static boolean showTooltips;
    /** @see Scene#bloomEnabled */
    public static boolean bloomEnabled;
    /** @see Scene#shadowsEnabled */
    public static boolean shadowsEnabled;
    /** @see Scene#reflectionsEnabled */
    public static boolean reflectionsEnabled;
    /** @see Scene#antialiasing */
    public static boolean antialiasing;
    /** @see Scene#vignette */
    public static boolean vignette;
    /** @see Scene#motionBlur */
    public static boolean motionBlur;
    /** @see Scene#depthOfField  */
    public static boolean depthOfField;
    /** @see Scene#lensFlare */
    public static boolean lensFlare;
    /** @see Scene#softShadows */
    public static boolean softShadows;
    /** @see Scene#ambientOcclusion */
    public static boolean ambientOcclusion;
    /** @see Scene#wireframe */
    public static boolean wireframe;
    /** @see Scene#grassEnabled */
    public static boolean grassEnabled;
    /** @see Scene#particlesEnabled */
    public static boolean particlesEnabled;
    /** @see Scene#cloudsEnabled */
    public static boolean cloudsEnabled;
    /** @see Scene#sunShafts */
    public static boolean sunShafts;
    /** @see Scene#anisotropicFiltering */
    public static boolean anisotropicFiltering;
    /** @see Scene#cullSmall */
    public static boolean cullSmall;
    /** @see Scene#fogEnabled */
    public static boolean fogEnabled;
    /** @see Scene#textureFilter */
    public static boolean textureFilter;
    /** @see Scene#hudVisible */
    public static boolean hudVisible;
    public static boolean showGrid;
    public static boolean labelsVisible;
    public static boolean smoothCamera;
    @NonNull
    private static PerformanceTier quality;
    public static boolean invertMouse;
    public static boolean autoRotate;
    public static boolean wideScreen;
    public static boolean vsyncOn;
    public static boolean debugOverlay;
    public static boolean snapToGrid;
    public static boolean measureInPixels;
    public static boolean showRuler;
    public static boolean lockAspect;
    public static boolean zoomInverted;
    public static boolean edgePan;
    public static int maxZoomOut;
    public static int minZoomOut;
    public static int maxZoomIn;
    public static int minZoomIn;
    public static boolean pauseOnFocusLoss;
    public static boolean showNotes;
    public static boolean confirmExit;
    public static boolean trackHistory;
    public static boolean highlightPicks;

    public static boolean useProxy;

    public static float pipeDiameter;
    @NonNull
    public static LengthUnit units;

    public static int minX;
    public static int maxX;
    public static int minY;
    public static int maxY;
    public static float minScale;
    public static float scaleValue;
    public static float minGain;
    public static float gainValue;

    public static final float SCALE_STEP = 2f;
    public static float ratio;
    public static final float MAX_SCALE = 5.0F;
    public static LookAtMode cameraMode;
    private static final int[] pixelBounds;
    private static final float[] gainRange;
    private static final float[] scaleRange;

    private static final int SCALE_INCREMENT = 1;
    private static final int RATIO_INCREMENT = 3;

    public static final boolean DEBUG_MODE = false;

    public static boolean inverseOrder;
    public static int timeoutMs;
    public static float zoomFactor;
    public static float maxDistance;
    public static boolean dirty;

    private static final String[] strings;

    static {
        // Decode the string table
        String[] decoded = new String[197];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int segmentLength = 22;
        int key = 59;
        boolean secondPart = false;
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 43;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 127;
                        break;
                    default:
                        mask = 56;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (secondPart)
                break;
            data = "";
            dataLength = data.length();
            segmentLength = 26;
            key = 66;
            secondPart = true;
            position = -1;
        }
        strings = decoded;

        imperialUnits = false;
        autoSave = false;
        fullscreen = false;
        vsync = false;
        showTooltips = true;
        bloomEnabled = Scene.bloomEnabled;
        shadowsEnabled = Scene.shadowsEnabled;
        reflectionsEnabled = Scene.reflectionsEnabled;
        antialiasing = Scene.antialiasing;
        vignette = Scene.vignette;
        motionBlur = Scene.motionBlur;
        depthOfField = Scene.depthOfField;
        lensFlare = Scene.lensFlare;
        softShadows = Scene.softShadows;
        ambientOcclusion = Scene.ambientOcclusion;
        wireframe = Scene.wireframe;
        grassEnabled = Scene.grassEnabled;
        particlesEnabled = Scene.particlesEnabled;
        cloudsEnabled = Scene.cloudsEnabled;
        sunShafts = Scene.sunShafts;
        anisotropicFiltering = Scene.anisotropicFiltering;
        cullSmall = Scene.cullSmall;
        fogEnabled = Scene.fogEnabled;
        textureFilter = Scene.textureFilter;
        hudVisible = Scene.hudVisible;
        showGrid = true;
        labelsVisible = true;
        smoothCamera = true;
        quality = PerformanceTier.HIGH;
        invertMouse = true;
        autoRotate = true;
        wideScreen = TileLayer.wideScreen;
        vsyncOn = true;
        debugOverlay = false;
        snapToGrid = true;
        measureInPixels = true;
        showRuler = true;
        lockAspect = false;
        zoomInverted = false;
        edgePan = true;
        maxZoomOut = 50;
        minZoomOut = 12;
        maxZoomIn = 100;
        minZoomIn = 20;
        pauseOnFocusLoss = false;
        showNotes = false;
        confirmExit = false;
        trackHistory = true;
        highlightPicks = true;

        useProxy = false;
        pipeDiameter = 0f;
        units = LengthUnit.METRE;

        minX = 0;
        maxX = 255;
        minY = 0;
        maxY = 255;
        minScale = 0.0F;
        scaleValue = 0.0F;
        minGain = 1.0F;
        gainValue = 1.0F;
        ratio = 1.0f;
        cameraMode = LookAtMode.LOOKAT;

        pixelBounds = new int[]{minX, maxX, minY, maxY};
        gainRange = new float[]{minScale, minGain, ratio};
        scaleRange = new float[]{scaleValue, gainValue};
        inverseOrder = false;
        timeoutMs = 500;
        zoomFactor = 1.6f;
        maxDistance = 25.0f;
        dirty = false;
    }

    public static int getMaxPrimary() {
        if (imperialUnits)
            return maxZoomIn;
        else
            return maxZoomOut;
    }

    public static int getMaxSecondary() {
        if (imperialUnits)
            return minZoomIn;
        else
            return minZoomOut;
    }

    public static float toScaleFloat(int value) {
        return 2f * (float)value / 200f;
    }

    public static int toScaleInt(float value) {
        return Math.round(200f * value / 2f);
    }

    public static float toGainFloat(int value) {
        float f = 1.0F + 1.0f * ((float)value / 100.0F);
        if (f == 0.0F)
            f = 0.001F;
        return f;
    }

    public static int toGainInt(float value) {
        return Math.round(100.0F * (value - 1.0F) / 1.0F);
    }

    public static float toRatioFloat(int rawValue) {
        if (rawValue >= 100)
            return 5.0F;
        if (rawValue <= -100)
            return 0.0F;
        if (rawValue == 0)
            return 1.0F;
        if (rawValue < 0)
            return 1.0F + rawValue / 100.0F;
        return 1.0F + ((float)rawValue / 100.0F) * 4.0F;
    }

    public static int toRatioInt(float value) {
        if (value >= 5.0F)
            return 100;
        if (value <= 0.0F)
            return -100;
        if (value < 1.0F)
            return Math.round(100.0F * (value - 1.0F));
        return Math.round(100.0F * (value - 1.0F) / 4.0F);
    }

    public static boolean isQualityNone() {
        return getQuality().matches(PerformanceTier.NONE);
    }

    @Deprecated
    public static void setHighQualityFlag(boolean enabled) {
        setQuality(enabled ? PerformanceTier.HIGH : PerformanceTier.NONE);
    }

    @Deprecated
    public static void setMediumQualityFlag(boolean enabled) {
        setQuality(enabled ? PerformanceTier.MEDIUM : PerformanceTier.HIGH);
    }

    @NonNull
    public static PerformanceTier getQuality() {
        return quality;
    }

    public static boolean setQuality(@NonNull PerformanceTier quality) {
        Flag2.quality = Objects.requireNonNull(quality, Flag2.strings[15]);
        return true;
    }

    public static boolean isOriginalMode() {
        if (getQuality().getBaseDisplay() == Display.ORIG)
            return true;
        return false;
    }

    public static boolean isZMode() {
        if (getQuality().getDisplay() == Display.Z)
            return true;
        return false;
    }

    private Settings2 properties = new Settings2();
    private boolean loaded = false;
    private boolean changed = false;
    public static final String SETTINGS_FILE = strings[111];
    public Flag2(Scene scene) {
        saveToProperties(scene);
    }

    public void saveToProperties(Scene scene) {
        final String config = Config4.getValue();
        this.properties.put((Object)strings[108], (Object)"");
        this.properties.put((Object)strings[12], (Object)String.valueOf(autoSave));
        this.properties.put((Object)strings[23], (Object)String.valueOf(showGrid));
        this.properties.put((Object)strings[35], (Object)String.valueOf(invertMouse));
        this.properties.put((Object)strings[14], (Object)String.valueOf(smoothCamera));
        this.properties.put((Object)strings[87], (Object) String.valueOf(bloomEnabled));
        this.properties.put((Object)strings[67], (Object)String.valueOf(shadowsEnabled));
        this.properties.put((Object)strings[190], (Object)String.valueOf(reflectionsEnabled));
        this.properties.put((Object)strings[99], (Object)String.valueOf(antialiasing));
        this.properties.put((Object)strings[167], (Object)String.valueOf(vignette));
        this.properties.put((Object)strings[191], (Object)String.valueOf(motionBlur));
        this.properties.put((Object)strings[196], (Object)String.valueOf(depthOfField));
        this.properties.put((Object)strings[172], (Object)String.valueOf(lensFlare));
        this.properties.put((Object)strings[30], (Object)String.valueOf(autoRotate));
        this.properties.put((Object)strings[73], (Object)String.valueOf(softShadows));
        this.properties.put((Object)strings[74], (Object)String.valueOf(ambientOcclusion));
        this.properties.put((Object)strings[3], (Object)String.valueOf(wireframe));
        this.properties.put((Object)strings[156], (Object)String.valueOf(grassEnabled));
        this.properties.put((Object)strings[115], (Object)String.valueOf(particlesEnabled));
        this.properties.put((Object)strings[43], (Object)String.valueOf(cloudsEnabled));
        this.properties.put((Object)strings[53], (Object)String.valueOf(sunShafts));
        this.properties.put((Object)strings[103], (Object)String.valueOf(anisotropicFiltering));
        this.properties.put((Object)strings[48], (Object)String.valueOf(textureFilter));
        this.properties.put((Object)strings[127], (Object)String.valueOf(hudVisible));
        this.properties.put((Object)strings[171], (Object)String.valueOf(cullSmall));
        this.properties.put((Object)strings[41], (Object)String.valueOf(fogEnabled));
        this.properties.put((Object)strings[55], (Object)String.valueOf(wideScreen));
        this.properties.put((Object)strings[113], (Object)String.valueOf(debugOverlay));
        this.properties.put((Object)strings[180], (Object)String.valueOf(lockAspect));
        this.properties.put((Object)strings[18], (Object)String.valueOf(zoomInverted));
        this.properties.put((Object)strings[19], (Object)String.valueOf(edgePan));
        this.properties.put((Object)strings[138], (Object)String.valueOf(labelsVisible));
        this.properties.put((Object)strings[85], (Object)String.valueOf(getQuality().name()));
        this.properties.put((Object)strings[183], (Object)String.valueOf(snapToGrid));
        this.properties.put((Object)strings[151], (Object)String.valueOf(measureInPixels));
        this.properties.put((Object)strings[16], (Object)String.valueOf(showRuler));
        this.properties.put((Object)strings[162], (Object) String.valueOf(TileLayer.size));
        this.properties.put((Object)strings[139], (Object) String.valueOf( PageCounter.get(false)));
        this.properties.put((Object)strings[102], (Object) String.valueOf( PageCounter.get(true)));
        this.properties.put((Object)strings[50], (Object) String.valueOf(maxZoomOut));
        this.properties.put((Object)strings[104], (Object) String.valueOf(minZoomOut));
        this.properties.put((Object)strings[137], (Object) String.valueOf(maxZoomIn));
        this.properties.put((Object)strings[64], (Object) String.valueOf(minZoomIn));
        this.properties.put((Object)strings[2],  (Object)String.valueOf(minX));
        this.properties.put((Object)strings[174], (Object)String.valueOf(maxX));
        this.properties.put((Object)strings[70], (Object)String.valueOf(toScaleInt(scaleValue)));
        this.properties.put((Object)strings[65], (Object)String.valueOf(toGainInt(gainValue)));
        this.properties.put((Object)strings[81], (Object)String.valueOf(minY));
        this.properties.put((Object)strings[161], (Object)String.valueOf(maxY));
        this.properties.put((Object)strings[175], (Object)String.valueOf(toScaleInt(minScale)));
        this.properties.put((Object)strings[100], (Object)String.valueOf(toGainInt(minGain)));
        this.properties.put((Object)strings[189], (Object)String.valueOf(toGainInt(ratio)));
        this.properties.putValue(strings[105], Boolean.valueOf(pauseOnFocusLoss));
        this.properties.putValue(strings[54], Boolean.valueOf(showNotes));
        this.properties.putValue(strings[98], Boolean.valueOf(confirmExit));
        this.properties.put((Object)strings[62], (Object) StringOption.value);
        this.properties.put((Object)strings[130], (Object) String.valueOf(highlightPicks));
        this.properties.putValue(strings[22], Double.valueOf(scene.getOptions().getDouble(strings[131], 0.1D)));
        this.properties.putValue(strings[44], Double.valueOf(scene.getOptions().getDouble(strings[168], 0.1D)));
        this.properties.putValue(strings[72], Double.valueOf(scene.getOptions().getDouble(strings[93], 10.0D)));
        this.properties.putValue(strings[193], Double.valueOf(scene.getOptions().getDouble(strings[28], 10.0D)));
        this.properties.putValue(strings[158], Integer.valueOf(ViewOptions.level));
        this.properties.putValue(strings[95], Float.valueOf(RenderOptions.factor));
        this.properties.putValue(strings[119], Integer.valueOf(RenderOptions.count));
        this.properties.putValue(strings[132], Integer.valueOf(RenderOptions.limit));
        this.properties.putValue(strings[144], Integer.valueOf(BufferOptions.size));
        this.properties.putValue(strings[21], Integer.valueOf(LayerSet.count));
        this.properties.putValue(strings[121], Boolean.valueOf(Item2.enabled));
        this.properties.put((Object)strings[154], (Object)String.valueOf(trackHistory));
        this.properties.put((Object)strings[146], (Object)String.valueOf(useProxy));
        this.properties.put((Object)strings[187], (Object)String.valueOf(pipeDiameter));
        this.properties.put((Object)strings[33], (Object)units.name());

        if (config != null) {
            Session.report("");
        }

    }

    public void loadSettings(Scene scene) {
        final String config = Config4.getValue();
        int row = 0;
        String col = null;

        Path home = PathResolver.getInstance().getHomeDirectory().resolve(strings[135]);
        try {
            this.loaded = false;
            File homeFile = home.toFile();
            boolean found = homeFile.exists();
            if (found) {
                this.loaded = true;
                if (Log.logger != null)
                    Log.logger.info(strings[150] + home);
                if (Log.logger == null || config != null)
                    System.out.println(strings[185] + home);
                readFileText(homeFile);
            }
            if (!found || config != null) {
                if (Log.logger != null)
                    Log.logger.error(strings[78] + home);
                if (Log.logger == null || config != null)
                    System.out.println(strings[29] + home);
            }

            home = Application.getInstance().getInstallation().getDefaultsDirectory().resolve(SETTINGS_FILE);
            Log.logger.info(strings[27] + home);
            homeFile = home.toFile();
            found = homeFile.exists();
            if (found) {
                this.loaded = true;
                if (Log.logger != null)
                    Log.logger.info(strings[164] + home);
                if (Log.logger == null || config != null)
                    System.out.println(strings[129] + home);
                readFileText(homeFile);
            }
            if (!found || config != null) {
                if (Log.logger != null)
                    Log.logger.warn(strings[31] + home);
                if (Log.logger == null || config != null)
                    System.out.println(strings[122] + home);
            }

            home = PathResolver.getInstance().getSettingsDirectory().resolve(SETTINGS_FILE);
            Log.logger.info(strings[126] + home);
            homeFile = home.toFile();
            found = homeFile.exists();
            if (found) {
                this.loaded = true;
                if (Log.logger != null)
                    Log.logger.info(strings[24] + home);
                if (Log.logger == null || config != null)
                    System.out.println(strings[34] + home);
                readFileText(homeFile);
            }
            if (!found || config != null) {
                if (Log.logger != null)
                    Log.logger.warn(strings[170] + home);
                if (Log.logger == null || config != null)
                    System.out.println(strings[110] + home);
            }

            String quality = CollectionUtil.cast(this.properties.get(strings[163]), String.class, false);
            if (quality != null)
                setQuality(CollectionUtil.parseEnum(PerformanceTier.class, quality, PerformanceTier.MEDIUM));
            if (quality == null || config != null) {
                Log.logger.warn(strings[117]);
                setMediumQualityFlag(Boolean.parseBoolean((String)this.properties.get(strings[142])));
                setHighQualityFlag(Boolean.parseBoolean((String)this.properties.get(strings[181])));
                Object raw = this.properties.get(strings[160]);
                if (raw instanceof String) {
                    String value = (String)raw;
                    Log.logger.error(strings[128] + value);
                }
            }

            autoSave = Boolean.parseBoolean((String)this.properties.get(strings[134]));
            showGrid = Boolean.parseBoolean((String)this.properties.get(strings[114]));
            invertMouse = Boolean.parseBoolean((String)this.properties.get(strings[76]));
            smoothCamera = Boolean.parseBoolean((String)this.properties.get(strings[152]));
            autoRotate = Boolean.parseBoolean((String)this.properties.get(strings[116]));
            autoSave = Boolean.parseBoolean((String)this.properties.get(strings[134]));
            bloomEnabled = Scene.bloomEnabled = Boolean.parseBoolean((String)this.properties.get(strings[165]));
            shadowsEnabled = Scene.shadowsEnabled = Boolean.parseBoolean((String)this.properties.get(strings[94]));
            reflectionsEnabled = Scene.reflectionsEnabled = Boolean.parseBoolean((String)this.properties.get(strings[1]));
            antialiasing = Scene.antialiasing = Boolean.parseBoolean((String)this.properties.get(strings[184]));
            vignette = Scene.vignette = Boolean.parseBoolean((String)this.properties.get(strings[83]));
            motionBlur = Scene.motionBlur = Boolean.parseBoolean((String)this.properties.get(strings[5]));
            depthOfField = Scene.depthOfField = Boolean.parseBoolean((String)this.properties.get(strings[179]));
            lensFlare = Scene.lensFlare = true;
            softShadows = Scene.softShadows = Boolean.parseBoolean((String)this.properties.get(strings[118]));
            ambientOcclusion = Scene.ambientOcclusion = Boolean.parseBoolean((String)this.properties.get(strings[194]));
            wireframe = Scene.wireframe = Boolean.parseBoolean((String)this.properties.get(strings[42]));
            grassEnabled = Scene.grassEnabled = Boolean.parseBoolean((String)this.properties.get(strings[149]));
            particlesEnabled = Scene.particlesEnabled = Boolean.parseBoolean((String)this.properties.get(strings[17]));
            cloudsEnabled = Scene.cloudsEnabled = Boolean.parseBoolean((String)this.properties.get(strings[51]));
            sunShafts = Scene.sunShafts = Boolean.parseBoolean((String)this.properties.get(strings[82]));
            anisotropicFiltering = Scene.anisotropicFiltering = Boolean.parseBoolean((String)this.properties.get(strings[159]));
            textureFilter = Scene.textureFilter = Boolean.parseBoolean((String)this.properties.get(strings[120]));
            hudVisible = Scene.hudVisible = Boolean.parseBoolean((String)this.properties.get(strings[153]));
            cullSmall = Scene.cullSmall = Boolean.parseBoolean((String)this.properties.get(strings[145]));
            fogEnabled = Scene.fogEnabled = Boolean.parseBoolean((String)this.properties.get(strings[173]));
            wideScreen = TileLayer.wideScreen = Boolean.parseBoolean((String)this.properties.get(strings[123]));
            debugOverlay = Boolean.parseBoolean((String)this.properties.get(strings[57]));
            lockAspect = Boolean.parseBoolean((String)this.properties.get(strings[124]));
            zoomInverted = Boolean.parseBoolean((String)this.properties.get(strings[90]));
            edgePan = Boolean.parseBoolean((String)this.properties.get(strings[178]));
            pauseOnFocusLoss = Boolean.parseBoolean((String)this.properties.get(strings[148]));
            if (this.properties.containsKey(strings[109]))
                showNotes = Boolean.parseBoolean((String)this.properties.get(strings[109]));
            if (this.properties.containsKey(strings[77]))
                confirmExit = Boolean.parseBoolean((String)this.properties.get(strings[77]));
            labelsVisible = Boolean.parseBoolean((String)this.properties.get(strings[61]));
            snapToGrid = Boolean.parseBoolean(this.properties.getString((Object)strings[71], strings[32]));
            measureInPixels = Boolean.parseBoolean(this.properties.getString((Object)strings[75], strings[58]));
            showRuler = Boolean.parseBoolean(this.properties.getString((Object)strings[101], strings[58]));
            maxZoomOut = Integer.parseInt(this.properties.getString((Object)strings[49], String.valueOf(maxZoomOut)));
            minZoomOut = Integer.parseInt(this.properties.getString((Object)strings[84], String.valueOf(minZoomOut)));
            maxZoomIn = Integer.parseInt(this.properties.getString((Object)strings[39], String.valueOf(maxZoomIn)));
            minZoomIn = Integer.parseInt(this.properties.getString((Object)strings[47], String.valueOf(minZoomIn)));
            TileLayer.size = Integer.parseInt((String)this.properties.get(strings[155]));
            PageCounter.set(false, Integer.parseInt((String)this.properties.get(strings[9])));
            PageCounter.set(true, Integer.parseInt((String)this.properties.get(strings[91])));
            String cameraModeStr = this.properties.getString((Object)strings[88], (String)null);
            if (cameraModeStr != null) {
                LookAtMode target = LookAtMode.valueOf(cameraModeStr);
                Log.logger.warn(String.format(strings[60], new Object[] { cameraModeStr }));
                boolean supported = NativeCheck.isAvailable() && target != LookAtMode.NOP;
                if (supported) {
                    Log.logger.info(strings[45]);
                    cameraMode = target;
                }
                if (!supported || config != null) {
                    Log.logger.info(strings[140]);
                    cameraMode = LookAtMode.LOOKAT;
                }
            }
            StringOption.value = this.properties.getString((Object)strings[141], StringOption.value);
            highlightPicks = Boolean.parseBoolean((String)this.properties.get(strings[4]));
            minX = Integer.parseInt((String)this.properties.get(strings[147]));
            maxX = Integer.parseInt((String)this.properties.get(strings[136]));
            int scaleInt = Integer.parseInt((String)this.properties.get(strings[79]));
            int gainInt = Integer.parseInt((String)this.properties.get(strings[6]));
            scaleValue = toScaleFloat(scaleInt);
            gainValue = toGainFloat(gainInt);
            minY = Integer.parseInt((String)this.properties.get(strings[40]));
            maxY = Integer.parseInt((String)this.properties.get(strings[176]));
            int minScaleInt = Integer.parseInt((String)this.properties.get(strings[169]));
            int minGainInt = Integer.parseInt((String)this.properties.get(strings[143]));
            int ratioInt = Integer.parseInt((String)this.properties.get(strings[59]));
            minScale = toScaleFloat(minScaleInt);
            minGain = toGainFloat(minGainInt);
            ratio = toRatioFloat(ratioInt);
            pixelBounds[0] = minX;
            pixelBounds[1] = maxX;
            pixelBounds[2] = minY;
            pixelBounds[3] = maxY;
            gainRange[0] = minScale;
            gainRange[1] = minGain;
            gainRange[2] = ratio;
            scaleRange[0] = scaleValue;
            scaleRange[1] = gainValue;
            scene.setOuterRange(this.properties.getDouble(strings[125], 10.0D), false);
            scene.setInnerRange(this.properties.getDouble(strings[192], 10.0D), false);
            scene.setOuterStep(this.properties.getDouble(strings[106], 0.1D), false);
            scene.setInnerStep(this.properties.getDouble(strings[38], 0.1D), false);
            ViewOptions.level = this.properties.getInt(strings[80], ViewOptions.level);
            RenderOptions.factor = this.properties.getFloat(strings[157], RenderOptions.factor);
            RenderOptions.count = this.properties.getInt(strings[86], RenderOptions.count);
            RenderOptions.limit = this.properties.getInt(strings[188], RenderOptions.limit);
            BufferOptions.size = this.properties.getInt(strings[112], BufferOptions.size);
            LayerSet.count = this.properties.getInt(strings[10], LayerSet.count);
            Item2.enabled = this.properties.getBoolean(strings[56], Item2.enabled);
            trackHistory = this.properties.getBoolean(strings[166], trackHistory);
            useProxy = Boolean.parseBoolean((String)this.properties.get(strings[195]));
            pipeDiameter = NumberParser.parse(this.properties.getString((Object)strings[69], "")).floatValue();
            units = CollectionUtil.parseEnum(LengthUnit.class, this.properties.getString((Object)strings[68], strings[182]), LengthUnit.METRE);
            Unit.PIPE_DIAM.setUnit(units, false);
            timeoutMs = this.properties.getInt(strings[8], timeoutMs);
            zoomFactor = this.properties.getFloat(strings[63], zoomFactor);
            maxDistance = this.properties.getFloat(strings[20], maxDistance);
            dirty = this.properties.getBoolean(strings[37], false);
        } catch (Exception ex) {

            String message = String.valueOf(Messages.get(strings[36], new Object[0])) + home + "\n" + strings[11] + row + strings[25] + col + "";
            String title = Messages.get(strings[0], new Object[0]);
            JFrame frame = null;
            if (Scene.getWindow() != null)
                frame = Scene.getWindow().getFrame();
            JOptionPane.showMessageDialog(frame, message, title, 0);
            if (Log.logger != null) {
                Log.logger.error(strings[89] + home + strings[133] + row + strings[186] + col + "");
                Log.logger.error(Log.stackTrace(ex));
            }
        }
        Log.logger.info(strings[97]);
        Log.logger.info(strings[46]);
        for (Object key : this.properties.keys()) {
            Log.logger.info(String.format(strings[26], new Object[] { key, this.properties.get(key) }));
            if (key.equals(strings[177]))
                if (this.properties.get(key).equals(strings[58]))
                    Log.logger.info(strings[7]);
        }
    }

    public void writeSettingsFile(Scene scene) {
        final String config = Config4.getValue();
        Path home = PathResolver.getInstance().getSettingsDirectory().resolve(SETTINGS_FILE);
        try (FileWriter fileWriter = new FileWriter(home.toFile());
             PrintWriter out = new PrintWriter(fileWriter)) {
            String delimiter = strings[13];
            out.println(String.valueOf(strings[125]) + delimiter + scene.getOptions().getDouble(strings[96], 10.0D));
            out.println(String.valueOf(strings[192]) + delimiter + scene.getOptions().getDouble(strings[107], 10.0D));
            out.println(String.valueOf(strings[106]) + delimiter + scene.getOptions().getDouble(strings[92], 0.1D));
            out.println(String.valueOf(strings[38]) + delimiter + scene.getOptions().getDouble(strings[52], 0.1D));
            out.println(String.valueOf(strings[166]) + delimiter + scene.getOptions().getBoolean(strings[166], true));
            out.close();
        } catch (IOException ex) {

            Log.logger.error(String.valueOf(strings[66]) + Log.stackTrace(ex));
        }
    }

    public static void restoreDefaults() {
        minX = pixelBounds[0];
        maxX = pixelBounds[1];
        minY = pixelBounds[2];
        maxY = pixelBounds[3];
        minScale = gainRange[0];
        minGain = gainRange[1];
        ratio = gainRange[2];
        scaleValue = scaleRange[0];
        gainValue = scaleRange[1];
    }

    private String readFileText(File file) {
        return NumberParser.load(file, this.properties);
    }

    public static void adjustScale(boolean factor, boolean step) {
        final String config = Config4.getValue();
        int original;
        if (step) {
            original = toScaleInt(minScale);
            if (config != null)
                original = toScaleInt(scaleValue);
        } else
            original = toScaleInt(scaleValue);
        int scaleInt = original;
        if (factor) {
            scaleInt++;
            if (config != null)
                scaleInt--;
        } else
            scaleInt--;
        if (scaleInt < -100)
            scaleInt = -100;
        if (scaleInt > 100)
            scaleInt = 100;
        if (step) {
            minScale = toScaleFloat(scaleInt);
            if (config != null)
                scaleValue = toScaleFloat(scaleInt);
        } else
            scaleValue = toScaleFloat(scaleInt);
        int deltaScale = scaleInt - original;
        if (deltaScale != 0) {
            int gainInt = step ? toGainInt(minGain) : toGainInt(gainValue);
            gainInt += deltaScale;
            if (gainInt < -100)
                gainInt = -100;
            if (gainInt > 100)
                gainInt = 100;
            if (gainInt == 0.0F)
                gainInt = deltaScale;
            if (step) {
                minGain = toGainFloat(gainInt);
                if (config == null)
                    return;
            }
            gainValue = toGainFloat(gainInt);
        }
    }

    public static void adjustRatio(boolean factor) {
        final String config = Config4.getValue();
        int rawRatio = toRatioInt(ratio);
        if (factor) {
            rawRatio += RATIO_INCREMENT;
            if (config != null)
                rawRatio -= RATIO_INCREMENT;
        } else
            rawRatio -= RATIO_INCREMENT;
        if (rawRatio > 100)
            rawRatio = 100;
        if (rawRatio < -100)
            rawRatio = -100;
        ratio = toRatioFloat(rawRatio);
    }

}
