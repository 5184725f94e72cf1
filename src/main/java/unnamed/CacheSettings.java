package unnamed;

import annotations.NonNull;
import app.opencl.bench.ClContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

public class CacheSettings {
    public static final PerformanceTier DEFAULT_LEVEL = PerformanceTier.MEDIUM;

    @NonNull
    private PerformanceTier level = DEFAULT_LEVEL;
    public static PerformanceTier ceilingLevel = PerformanceTier.HIGH;
    private CacheTier mode = CacheTier.VERY_LOW;
    public static CacheTier ceilingMode = CacheTier.MEDIUM;
    private static CacheTier defaultMode = CacheTier.MEDIUM;
    private CacheTier fallbackMode = defaultMode;

    public PerformanceTier getLevel (){
        if (level.exceeds(ceilingLevel)){
            return ceilingLevel;
        } else {
            return level;
        }
    }
    public CacheTier getMode (){
        if (mode.exceeds(ceilingMode)){
            return ceilingMode;
        }else{
            return mode;
        }
    }
    public CacheTier getFallbackMode(){
        if (fallbackMode.exceeds(defaultMode)){
            return defaultMode;
        } else {
            return fallbackMode;
        }
    }

    private static boolean cacheEnabled = true;
    private static boolean preloadEnabled = true;
    public static boolean isCacheEnabled(){return cacheEnabled;}
    public static boolean isPreloadEnabled(){return preloadEnabled;}

    public int cacheSize = PageCounter.get(false);
    public int pageSize = PageCounter.get(true);
    public boolean asyncLoad = false;

    private static CacheSettings activeSettings;
    private static CacheSettings pendingSettings;

    public CacheSettings(){
        copyFrom(captureSettings());
    }

    public CacheSettings(PerformanceTier level, CacheTier mode, boolean asyncLoad, int cacheSize, int pageSize){
        apply(level, mode, asyncLoad, cacheSize, pageSize);
    }

    public CacheSettings(CacheSettings source){
        copyFrom(source);
    }

    public final void apply(PerformanceTier level, CacheTier mode, boolean asyncLoad, int cacheSize, int pageSize){
        this.level = level;
        this.mode = mode;
        this.asyncLoad = asyncLoad;
        this.cacheSize = cacheSize;
        this.pageSize = pageSize;
    }

    public final void copyFrom(CacheSettings source){
        apply(source.level, source.mode, source.asyncLoad, source.cacheSize, source.pageSize);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CacheSettings){
            var other = (CacheSettings)obj;
            if (this.mode!=other.mode){return false;}
            if (this.level!=other.level){return false;}
            if (this.asyncLoad!=other.asyncLoad){return false;}
            if (this.cacheSize!=other.cacheSize){return false;}
            return this.pageSize==other.pageSize;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static CacheSettings getPending() {
        if (pendingSettings!=null){
            pendingSettings.applyFlag(false);
        }
        return captureSettings();
    }

    public static CacheSettings getActive() {
        if (activeSettings!=null){
            activeSettings.applyFlag(false);
        }
        return captureSettings();
    }

    public static void reload(){
        CacheSettings.initialize(null);
    }

    public static void initialize(Path xmlPath) {
        activeSettings = captureSettings();
        pendingSettings = captureSettings();
        loadFile(xmlPath);
        adjustForMemory();
        if (!isLocked()){
            pendingSettings.applyFlag(false);
        }
    }

    protected static boolean loadFile(Path xmlPath){
        if (xmlPath==null){
            return false;
        }

        File xmlFile = xmlPath.resolve(decodedStrings[9]).toFile();
        if (xmlFile.exists()) {
            try (Scanner scanner = new Scanner(xmlFile)) {
                while(scanner.hasNextLine()) {
                    CacheSettings.pendingSettings.parseLine(scanner.nextLine());
                }
            } catch (FileNotFoundException | NumberFormatException fnf) {
                Log.logger.debug(Log.stackTrace(fnf));
                return false;
            }
        }

        return true;
    }

    protected static void adjustForMemory() {
        float totalGb = getMaxMemoryGb();
        float highThreshold = MemoryThreshold.HIGH.getGb();
        boolean lowMemory = totalGb < highThreshold;

        Log.logger.info(
                decodedStrings[24] + new DecimalFormat(decodedStrings[23]).format(totalGb) +
                        decodedStrings[33] + decodedStrings[12] + ((long) (totalGb * 1024.0f * 1024.0f * 1024.0f)) + decodedStrings[14]);
        if (lowMemory) {
            Log.logger.info(decodedStrings[15] + String.format(decodedStrings[13], MemoryThreshold.HIGH.getGb()) + decodedStrings[28]);
            ceilingLevel = PerformanceTier.HIGH;
            Log.logger.info(decodedStrings[7]);
            defaultMode = CacheTier.VERY_LOW;
        }
        if (totalGb < MemoryThreshold.MEDIUM.getGb()) {
            Log.logger.info(decodedStrings[19]);
            ceilingLevel = PerformanceTier.MEDIUM;
            Log.logger.info(decodedStrings[11]);
            cacheEnabled = false;
            Log.logger.info(decodedStrings[2]);
            preloadEnabled = false;
        }
        if (totalGb < MemoryThreshold.LOW.getGb()) {
            Log.logger.info(decodedStrings[3]);
            ceilingMode = CacheTier.LOW;
        }
        if (totalGb < MemoryThreshold.VERYLOW.getGb()) {
            Log.logger.info(decodedStrings[8]);
            ceilingMode = CacheTier.VERY_LOW;
        }
        Flag2.clearColor = totalGb >= highThreshold;
    }

    public static float getMaxMemoryGb() {
        return Runtime.getRuntime().maxMemory() / (1024.0f * 1024.0f * 1024.0f);
    }

    public static int getCpuCount(){
        return Runtime.getRuntime().availableProcessors();
    }
    public static float getUsageRatio(){
        return ClContext.getInstance().getUsageRatio();
    }
    public static long getTotalBytes(){
        return ClContext.getInstance().getTotalBytes();
    }
    public static long getFreeBytes(){
        return ClContext.getInstance().getFreeBytes();
    }

    public static CacheSettings captureSettings(){
        PerformanceTier level = Flag2.getQuality();
        CacheTier mode = CacheTier.VERY_LOW;
        if (Flag2.invertMouse
                && Flag2.labelsVisible){
            mode = CacheTier.LOW;
            if (Flag2.smoothCamera && Flag2.showGrid) mode = CacheTier.MEDIUM;
        }
        int cacheSize = PageCounter.get(false);
        int pageSize = PageCounter.get(true);
        boolean asyncLoad = CaptureDevice.asyncLoad;

        return
                new CacheSettings(level, mode, asyncLoad, cacheSize, pageSize);
    }

    public void applyFlag(boolean accepted){
        if (!isLocked()) {
            CacheTier tier = getMode();
            Flag2.labelsVisible =
                    Flag2.invertMouse = tier.atLeast(CacheTier.LOW);
            Flag2.smoothCamera =
                    Flag2.showGrid = tier.atLeast(CacheTier.MEDIUM);

            Flag2.setQuality(getLevel());

            PageCounter.set(false, cacheSize);
            PageCounter.set(true, pageSize);
        }else{
            Log.logger.warn(decodedStrings[5]);
        }
        if (accepted){
            pendingSettings.copyFrom(captureSettings());
        }
    }

    private static final String[] decodedStrings;

    // Decodes the packed string table: length-prefixed chunks, each XORed with a key and a 7-entry mask.
    static {
        String[] decoded = new String[34];
        int count = 0;
        String packed = "\u001a\u0019\u0004FPq2\u000epKx;}m\u0012IWzw}j\u0010\u0016cX~?w,\u0002I\\owsxVMVn#2@9w\u0006mvY\u0012(,&cX~?w,\u0005EMi>|k\u0005\u0000Xo22`\u0019CRx3(,\u0018OM=6b|\u001aI\\y\u0005L\\k2~\u001cd\\{6g`\u0002\u0000Z|4ziVTPx%(, ekD\u0008^C!\u001bcX~?w,\u0002I\\owsxVMVn#2Z3r`B\u001b][\u0009CX~?w\"\u0015F^\u0007ajD\u0019Q6V\u0009cX~?w,\u0019F_\u0002\u0000\u0011\u0004\u0005\u0017,1\u0007\u0000[d#w\u007f_\nl\\n$2x\u001eAW=\u0004MVy2";
        int packedLength = packed.length();
        char chunkLength = '\u0002';
        int position = -1;
        int key = 91;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 123;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 70;
                        break;
                    case 3:
                        mask = 12;
                        break;
                    case 4:
                        mask = 73;
                        break;
                    case 5:
                        mask = 87;
                        break;
                    default:
                        mask = 45;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "\u0019\u0003P?ab\u0018_M'\"f6\u0005YBd%m\u001fjFu+gd\u0001[Md((b\u0005_Q',|6\u0001UPsmES(svJ\u0006jb@\u000826\u0004IJ}(\u0007ybD\u0005M,L\u0003\n\r7\u0010wB\u007f$ec\u0001\u001aNb gd\u0015\u0000\u0003\u0005vfQ\u0008D\u0004jb@\u0008\u0005LBk8m,\u001adEmgpLWFj\"zoV\u001aSb?ny\u001eWBi.m6\u0018SFumibLWLt9(^%}k\u0005{p^\u0003K\u0007vfQ\u0008D,L\u0005ybD\u0005M\u0004wlC\u0008\u0003\u001adE";
            packedLength = packed.length();
            chunkLength = '\r';
            position = -1;
            key = 65;
            secondPart = true;
        }
        decodedStrings = decoded;
        levelKey = decodedStrings[6];
        fileKey = decodedStrings[1];
        sizeKey = decodedStrings[21];
        modeKey = decodedStrings[16];
        valueKey = decodedStrings[27];
        cacheKey = decodedStrings[18];
    }

    public static boolean isLocked(){
        return lockState.get();
    }
    public static void unlock() {lockState.set(false);}
    public static void lock() {lockState.set(true);}
    private static final AtomicBoolean lockState = new AtomicBoolean(false);

    void parseLine(String line) {
        String[] lineParts = line.split(decodedStrings[0]);
        if (lineParts.length!=2) return;

        String sVal = lineParts[1];
        String rKey = lineParts[0].trim();
        String uKey = rKey.toUpperCase();

        if (uKey.equals(decodedStrings[25])) {
            level = CollectionUtil.parseEnum(PerformanceTier.class,sVal, DEFAULT_LEVEL);
        } else if (uKey.equals(decodedStrings[32])) {
            mode = CollectionUtil.parseEnum(CacheTier.class,sVal, CacheTier.VERY_LOW);
        } else if (uKey.equals(decodedStrings[29])) {
            asyncLoad = Boolean.parseBoolean(sVal);
        } else if (uKey.equals(decodedStrings[31])) {
            cacheSize = Integer.parseInt(sVal);
        } else if (uKey.equals(decodedStrings[26])) {
            pageSize = Integer.parseInt(sVal);
        }
    }

    void dump(@NonNull PrintWriter writer) {
        final boolean broke=false;

        boolean flag = broke;

        writer.println(decodedStrings[17]+new SimpleDateFormat().format(new Date()));

        flag = (activeSettings==null);
        if (flag != broke || activeSettings.level!=level) {
            writer.println(decodedStrings[30]+level.name());
        }
        flag = (activeSettings==null);
        if (flag != broke || activeSettings.mode!=mode) {
            writer.println(decodedStrings[4]+mode);
        }
        flag = (activeSettings==null);
        if (flag != broke || activeSettings.asyncLoad!=asyncLoad) {
            writer.println(decodedStrings[10]+asyncLoad);
        }
        writer.println("");
        flag = (activeSettings==null);
        if (flag != broke || activeSettings.cacheSize!=cacheSize) {
            writer.println(decodedStrings[22]+cacheSize);
        }
        flag = (activeSettings==null);
        if (flag != broke || activeSettings.pageSize!=pageSize) {
            writer.println(decodedStrings[20]+pageSize);
        }
    }

    private static final String levelKey;
    private static final String modeKey;
    private static final String cacheKey;
    private static final String fileKey;
    private static final String sizeKey;
    private static final String valueKey;
}
