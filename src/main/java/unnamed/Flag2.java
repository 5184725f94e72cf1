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
    /** Whether the view clears its background each frame: off on machines with little memory (CacheSettings). */
    public static boolean clearColor = true;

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
        String data = "26dXi*d2}bIa F3!\u007f^.0j5?u\u000b36v@e'w(<~_\u0004,:~t\u00096:bIf6b,6\u000e):wDl-d)'@Ec/p\n,<dEo*A-&b\u0004&2yB\u0017\u0015;u\u000cd!a440Cv!q-2i\u000ci7#.=\u00095:}Io1w\u000c \u0009\"2sDe\u0017j;6\n-2iIr\u0007l4=d\u0005\r:~I \u0008 &dCS%u$\u0001|\u000c2>\u007fCt,@ >u^a\u00070&q@i0z\u00092;\u007f[R1o$!\u000912bXi'o$ \u000c;<\u007fAI*u$!dId\u0007$7wIP%m\u000b,2hhi7w =sI\n-2iIr\u0007l4=d\u0009.&dIr\u0017w$#\u00082;\u007f[G6j%\u001f\u00136qHi*da'xI 1p$!0_e0w(=w_ \"j-60\u0009mssCl1n/s\u0007d 0\u0011 ap$\r<\u007fGi*da5\u007f^ 0k$stIf%v-'0_e0w(=w_ -ma\n(=~Ir\u0016b/4u%\u000f<0_e0w(=w_ \"j-60Endw)60Do)fa5\u007f@d!q{s\n &dCR+w 'u\u001a\u000f<0He\"b4?d\u000cs!w5:~Ksde(?u\u0016 \u00045!eI\u00054=yXs\u001f\u00136qHi*da'xI 1p$!0_e0w(=w_ \"j-60\u000b(=fIr0N.&cI\u001226dXi*d2}bIa F3!\u007f^\u0005%:bXy\u0009(=~Ir\u0017w$#\u0009,2hvo+n\u0008=\u0004,:~u\u0003'<w\u00096:bIf6b,6\u0006\"?\u007fYd7\u0009(=~Ir\u0017w$#\u0014\u00022}Ir%#,<tI %`\"6`Xe \u0009\u00126dXi*d2i\u0009,:~vo+n\u0008=\r56hXu6f\u0007:|Xe6\n,2hvo+n\u000e&d\n,2hvo+n\u000e&d\u0006\"?\u007fYd7\u0009(=~Ir\u0017w$#\u00092&~\u007fh%e5 \u00092;\u007f[N+w$ \n6:tIS'q$6~\u000c('uAs\u0001m 1|Id\u000c%6rYg\u000bu$!|My\u00045!eI\u000532dEo\u0018\u00022}Ir%#,<tI apa!u]u!p56t\r-2rIl7U( yNl!\u000c2'bEn#L1'yCn\n;<\u007fAF%`5<b\u0009,:~vo+n\u0008=\u0004&2yB \u00022~Bo0#6!yXedw)60_e0w(=w_ \"j-6*\u000c\u00072;qHo3p\u00054=yXs\u000c1:`ID-b,6dIr\u000520q@e\n2=q\\T+D3:t\n.&dIr\u0016b/4u\u000b2<vXS,b%<g_\u0010 >rEe*w\u000e0s@u7j.=\u000f,6q_u6f\u0008=@Ex!o2\u000b(=fIr0N.&cI\u000b\"<~Ji6n\u0004+yX%\u000f<0_e0w(=w_ \"j-60Endw)60Do)fa5\u007f@d!q{s\u000520q@e\u00097:u[L!u$?\u0004,:~u\u00092&~\u007fh%e5 \u00087:wBe0w$\n,:~vo+n\u000e&d\u00070&q@i0z\u000b36~He6@.&~X\u0005#?\u007fCm\n\"2}Ir%N.7u\u001e\u00022~Bo0#36qH 0k$scIt0j/4c\u000cf-o$s\u000c;<\u007fAI*u$!dId\u000812wIS-y$\u0009.&dIr\u0017w$#\n.&dIr\u0016b/4u\u00072;qHo3p\u000c36~He6E 0dCr\n.&dIr\u0016b/4u\r\u00126dXi*d2sbIa \u000b\"<~Ji6n\u0004+yX\u000c =dEa(j  yBg\u0007,:~ka-m\u00092;\u007f[R1o$!\u000812wIS-y$\u0014 =y_o0q.#yOF-o56bEn#\n,:~vo+n\u000e&d\u001012e_e\u000bm\u0007<sYs\u0008l2 \u0009.&dIr\u0017w$#\n(=~Ir\u0016b/4u\u000776b_i+m\u00092;\u007f[N+w$ \u0017\u000f<0Ys!qa uXt-m& 0Ji(f{s\u001326dXi*d2}`^o4f3'yIs\n#&vJe6P()u\u000c%6rYg\u000bu$!|My\u00082;\u007f[G6j%\u000912bXi'o$ \n &dCR+w 'u1\u000f<0]u%o('i\u000cs!w5:~K:dq$2tEn##5;u\u000co(ga\"eMl-w8sv@a#p\u000b2<vXS,b%<g_\u000b36~He6@.&~X\r56hXu6f\u0007:|Xe6\u000c('uAs\u0001m 1|Id";
        int dataLength = data.length();
        int segmentLength = 24;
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
            data = "vEI1\u001c[\u001bMF\u001du\nX\u000eLC\u00072\n\u001d\u001cQF\u000coY\nOC\r0*^\u0008]O\u0007\nTE\n>8N\n]I\u001d\nW_\u001d0\u000bo\u001bVM\u000c!tE\u0006>\u0010S\u001d\u0018L\u0006'YI\u0012]\n\u001c&\u001cOZKO\u001d!\u0010S\u001dK\n\u0000;Y\nP_\r\u0003\u0010N\u0013ZF\u000c/lB\u000cu\u0016Q\u001e\u0018X\u000c;\u001dX\u0008\u0018G\u00061\u001c\u001d\u0009]^\u001d<\u0017ZZQYI;\u0016\u001d\u0016WD\u000e0\u000b\u001d\u0008]K\roY\"jO\u00081\u0010S\u001d\u0018^\u00010YY\u001f^K\u001c9\r\u001d\u0009]^\u001d<\u0017Z\u0009\u0018L\u00009\u001c\u001d\u000ePC\u000e=\u0015T\u001dP^9<\u001aV\u0009\u0009W_\u001d0\u000bn\u000e]Z\u000bJO\u00071\u001cO6QG\u0000!\u0009\u0018K\u001du\u0015T\u0014]\n\u0008Y_\u001d:*\\\u000c]\u0013KO\u001d!\u0010S\u001dK\u0004\u0019'\u0016M\u001fJ^\u00000\n\u0004UK\u0011\r\u0009UK\u0011\u000f\u0016R\u0017qD\rTK\u000b0\u0015N,QY\u00007\u0015X\u0009[K\n=\u001cn\u0013BO9{K\u00040\u000b\\ZUE\r0YS\u0015L\n\u001a \u0009M\u0015J^\u000c1C\u001d\u000ePOI6\u0018P\u001fJKI9\u0016R\u0011K\n\u0008!YT\u000eK\n\u001d4\u000bZ\u001fL\u000cK^\u001b<\u0017Z5H^\u0000:\u0017\rUO\r<\u000cP+MK\u0005<\rD\u0007UC\u0007\u0012\u0018T\u0014\nZ_\u000f3\u001cO)QP\u000c\u0009[_\u00059*P\u001bTF\u0008MY\u000c\u0005\u000bR\u0002A\u0004UC\u0007\r\u0010HK\u001c&\u001cr\u0014~E\n \nq\u0015KY\u0005_X\u0008&\n\u001ajO\u00081\u0010S\u001d\u0018^\u00010YN\u001fL^\u0000;\u001eNZ^C\u00050Y\u000fUO\u0008&\u000cO\u001fqD9<\u0001X\u0016K\u000cKG\u0006:\rU9YG\u000c'\u0018\nP_\r\u0003\u0010N\u0013ZF\u000c\u000cLX\u00086\u0012u\u0013K^\u0006'\u0000\u0008LC\u00050*T\u0000]\u0005_X\u0008&\n\u000cJO\u00071\u001cO<YI\u001d:\u000b\u0009NC\u000c\"5X\u000c]F\u0014YD\u0000&\u0016I\u0008WZ\u00006?T\u0016LO\u001b<\u0017Z\nJO\u00071\u001cO7WN\u000c\u0004UK\u0011\u000c\u0008LC\u00050*T\u0000]\u0007I_\u00089\u0010I\u0003\"jO\u00081\u0010S\u001d\u0018^\u00010YY\u001f^K\u001c9\r\u001d\u0009]^\u001d<\u0017Z\u0009\u0018L\u00009\u001c\u001d\u0005ZF\u0006:\u0014\u000cLX\u00086\u0012u\u0013K^\u0006'\u0000\u0008NC\u000e;\u001cI\u000e]\u0009QD\u00070\u000bn\u000e]Z\u0008UC\u0007\u0006\u001a\\\u0016]\u0017vEI \nX\u0008\u0018Y\u000c!\rT\u0014_YI3\u0010Q\u001f\u0002\n\u0009[_\u00059*P\u001bTF\u0009TO\u0007&?Q\u001bJO\u0003^E\u000e\u0004UK\u0011\r\u0008UC\u0007\u0006\u001a\\\u0016]\u0004UK\u0011\u000c\u000c\\O\u000b \u001er\u000c]X\u00054\u0000\u0007]N\u000e0)\\\u0014\u000c\\O\u0019!\u0011r\u001c~C\u000c9\u001d\nTE\n>8N\n]I\u001d\u000bPC\u000e=(H\u001bTC\u001d,\u0005uo=\u0007<\nKD\u0008%-R=JC\r\u000cYD\u001d<\u0018Q\u0013YY\u0000;\u001e\u001ajO\u00081\u0010S\u001d\u0018^\u00010YN\u001fL^\u0000;\u001eNZ^C\u00050Y\u0009\u0014\n\n:\u0015H\u0017V\n\u000cHC\u00190=T\u001bUO\u001d0\u000b\u000bJO\u00071\u001cO6QG\u0000!\u0005JK\u001d<\u0016\u000bJO\u000f9\u001c^\u000eQE\u0007&\nUE\u001d<\u0016S8T_\u001b\nQD\u00070\u000bo\u001bVM\u000c\nQD\u00070\u000bo\u001bVM\u000c\u0010YG\u000b<\u001cS\u000ewI\n9\u000cN\u0013WD\u0008MY\u000c\u0005\u000bR\u0002A\u000c\\O\u0019!\u0011r\u001c~C\u000c9\u001d";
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

            home = PathResolver.getInstance().getDefaultsDirectory().resolve(SETTINGS_FILE);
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
                boolean highQuality = Boolean.parseBoolean((String)this.properties.get(strings[181]));
                if (highQuality || getQuality() != PerformanceTier.MEDIUM)
                    setHighQualityFlag(highQuality);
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
                boolean supported = NativeCheck.isActive() && target != LookAtMode.NOP;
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
            Unit.PIPE_DIAM.applyAxis(units, false);
            timeoutMs = this.properties.getInt(strings[8], timeoutMs);
            zoomFactor = this.properties.getFloat(strings[63], zoomFactor);
            maxDistance = this.properties.getFloat(strings[20], maxDistance);
            dirty = this.properties.getBoolean(strings[37], false);
        } catch (Exception ex) {

            String message = String.valueOf(Messages.get(strings[36], new Object[0])) + home + "\n" + strings[11] + row + strings[25] + col + "";
            String title = Messages.get(strings[0], new Object[0]);
            JFrame frame = null;
            if (Scene.getInstance() != null)
                frame = Scene.getInstance().getFrame();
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
        home.toFile().getParentFile().mkdirs();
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
