package unnamed;

import cadex.LicenseManager;
import cadex.ModelData_Model;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FilenameUtils;

public class ModelLoader extends BaseLoader {

    private static boolean loaded;
    private static final String[] strings;

    // Decodes the string table: chunks are XOR-ed with a key and a 7-step mask
    static {
        String[] decoded = new String[43];
        int index = 0;
        String encoded = "\u0006fx\u0000}[T)hw\n2[\u001c 'U/V\u000f1=d~\u000f|H\u00117'z\u0007p]\u00157ns\u001d(\u000f\u0017\u0017bw\n{A\u0013es~\u000b2l5\u0001'p\u0007~JT`t\u0009\u0006fr+j| \u0000W\u0008\u0006fr+j| \u0009\u0007\u0006fr+je \u0008\u0006fr+ji6\u001d\u0008\u0006fr+jf2\u00061\u0011osNQn0eBn\rzN\u001a\"bdN~F\u0017 iu\u000b2L\u001b0krN|@\u0000eesNsL\u0000,qw\u001awKZ\u0011/f`\u000f<C\u001d'uw\u001ck\u0001\u0004$s~\r`t6\u000bjF\u00071t,N7\\\u000e\u000cjf\u0001`[T*a6\u001azJT\u0009\u0006fr+jb\u00116o1\u0011osNQn0eBn\rzN\u001a\"bdN~F\u0017 iu\u000b2L\u001b0krN|@\u0000eesNsL\u0000,qw\u001awKZ\u0009\u0006fr+j\u007f\u00157f\u000f)nt-sK1=Dy\u001cw\u0001\u0007*\u0008\u0006fr+jf2\u0006\u0008\u0006fr+j`6\u000f\u0009\u0006fr+jf3\u0000T\u0008\u0006fr+jk,\u0003\u000c\u0006fr+jl\u001b)kw\ns3\u000bh6-SkT\u0000\u007fu\u0006sA\u0013 u6\u0002{L\u0011+dsT2[\u001c 'U/V\u000f\u0012,ksN{\\T+hbN`J\u0015!)\u0008\u0006fr+jk,\u0003";
        int length = encoded.length();
        char chunkLength = ')';
        int position = -1;
        int key = 97;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 102;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    case 4:
                        mask = 115;
                        break;
                    case 5:
                        mask = 78;
                        break;
                    default:
                        mask = 21;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[index++] = new String(chars).intern();
            if ((position += chunkLength) < length) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            encoded = "\u0018xl5tw(\u0003$\u000fqmPOp.{\u007fa\u001ci\u0011\u00094ld\u0014,_\u0005/9j\u0015,R\u00055om\u0002xT\u000eu\u00056vl\u0015`\u0010~j(\u0016e]\u000f{km\u0011h\u000bJ~j\u0009\u0018xl5t|\u000f(q\u000e\u0015V%<Er/\u0015JM]Gt3\u0009\u0018xl5tb>\u001eI\u0009\u0018XLPa^\u000e>u)\u0018xf\u001ecEJ7vi\u0014,E\u0002>9K1H\u0011/#z`\u0011bV\u000f)9d\u0019nC\u000b)pm\u00036\u0011\u000c\u0018xl5tr\u00057ui\u0014m\u0009\u0018xl5ta\u000b)x\u0009\u0018xl5tg8\u0016U'\u0018XLPII\u00093xf\u0017iCJ7pk\u0015bR\u000f{xk\u0004eG\u000b/|lPe_J6j2P\u0009\u0018xl5tp)\u0012J\u0008\u0018xl5tb>\u0017\u00151x~\u0011\"]\u00039ki\u0002u\u001f\u001a:m`J,\u0014\u0019\u0008\u0018xl5tiY\u001f\u0008\u0018xl5tb&\u001f\u0009\u0018xl5tg8\u0016U\u000f{\u007fa\u001ci\u0011\u001e4vcPaBP{\u0008\u0018xl5tb&\u001f";
            length = "\u0018xl5tw(\u0003$\u000fqmPOp.{\u007fa\u001ci\u0011\u00094ld\u0014,_\u0005/9j\u0015,R\u00055om\u0002xT\u000eu\u00056vl\u0015`\u0010~j(\u0016e]\u000f{km\u0011h\u000bJ~j\u0009\u0018xl5t|\u000f(q\u000e\u0015V%<Er/\u0015JM]Gt3\u0009\u0018xl5tb>\u001eI\u0009\u0018XLPa^\u000e>u)\u0018xf\u001ecEJ7vi\u0014,E\u0002>9K1H\u0011/#z`\u0011bV\u000f)9d\u0019nC\u000b)pm\u00036\u0011\u000c\u0018xl5tr\u00057ui\u0014m\u0009\u0018xl5ta\u000b)x\u0009\u0018xl5tg8\u0016U'\u0018XLPII\u00093xf\u0017iCJ7pk\u0015bR\u000f{xk\u0004eG\u000b/|lPe_J6j2P\u0009\u0018xl5tp)\u0012J\u0008\u0018xl5tb>\u0017\u00151x~\u0011\"]\u00039ki\u0002u\u001f\u001a:m`J,\u0014\u0019\u0008\u0018xl5tiY\u001f\u0008\u0018xl5tb&\u001f\u0009\u0018xl5tg8\u0016U\u000f{\u007fa\u001ci\u0011\u001e4vcPaBP{\u0008\u0018xl5tb&\u001f".length();
            chunkLength = '\u0008';
            position = -1;
            key = 127;
        }
        strings = decoded;
    }

    public static synchronized boolean loadNativeLibraries() {

        String path = SystemInfo.getPath();

        String paths = System.getProperty(strings[8]);

        Log.logger.debug(String.format(strings[37], paths));

        final AtomicBoolean ready = new AtomicBoolean();
        ready.set(false);

        if (NativeCheck.isActive()) {
            try {
                System.loadLibrary(strings[2]);
                System.loadLibrary(strings[17]);
                System.loadLibrary(strings[6]);
                System.loadLibrary(strings[3]);
                System.loadLibrary(strings[40]);
                System.loadLibrary(strings[19]);
                System.loadLibrary(strings[32]);
                System.loadLibrary(strings[42]);
                System.loadLibrary(strings[5]);
                System.loadLibrary(strings[21]);
                System.loadLibrary(strings[4]);
                System.loadLibrary(strings[35]);
                System.loadLibrary(strings[16]);
                System.loadLibrary(strings[38]);
                System.loadLibrary(strings[26]);

                ready.set(true);
                return ready.get();
            } catch (UnsatisfiedLinkError e) {

                String[] pathArray = paths.split(File.pathSeparator);

                for (String checkpath : pathArray) {

                    Path jvmPathCheck = Paths.get(checkpath).resolve(strings[14]);
                    Log.logger.error(String.format(strings[9], jvmPathCheck, jvmPathCheck.toFile().exists()));
                }

                Log.logger.error(strings[30] + e);
                Log.logger.error(Log.stackTrace(e));
                Log.logger.error("");

                if (path == null)
                    return ready.get();
            }
        }

        try {

            System.loadLibrary(strings[28]);
            System.loadLibrary(strings[15]);
            System.loadLibrary(strings[36]);
            System.loadLibrary(strings[33]);
            System.loadLibrary(strings[31]);
            System.loadLibrary(strings[13]);
            System.loadLibrary(strings[39]);
            System.loadLibrary(strings[22]);
            System.loadLibrary(strings[18]);
            System.loadLibrary(strings[11]);

            ready.set(true);
            return ready.get();
        } catch (UnsatisfiedLinkError e) {
            Log.logger.error(strings[0] + Log.stackTrace(e));
        }
        return ready.get();
    }

    public static boolean activateLicense() {
        String path = SystemInfo.getPath();

        if (loaded)
            return true;

        String activationKey = strings[27];

        boolean success = LicenseManager.Activate(activationKey);

        if (!success) {
            if (Log.logger != null) {
                Log.logger.error(strings[12]);
                if (path == null)
                    return false;
            }
            System.err.println(strings[7]);
            return false;
        }

        loaded = true;

        return true;
    }

    @Override
    public LoadResult unsupported() {

        throw new ExportException();

    }

    public static AppState2 exportModel(File path, String app, ExportOptions params) {
        AppState2 appState = null;

        long start = System.currentTimeMillis();

        if (!activateLicense()) {
            Log.logger.info(strings[20]);
            return null;
        }

        long init = System.currentTimeMillis();

        Log.logger.info(strings[34] + (init - start));

        Log.logger.info(String.format(strings[1], path));

        boolean useTransform = true;
        boolean recalcShellWinding = true;
        boolean skipAssemblyColors = true;
        boolean isGlueNotEnabled = true;

        ModelData_Model model = new ModelData_Model();

        Context6 context = params.getContext();
        ExportContext exportContext = context != null ? context.getExportContext() : null;
        ExportContext exportContext2 = exportContext;

        ModelWriter out = new ModelWriter(path.toString(), params, model, exportContext2);

        out.write(app, model, context, useTransform, recalcShellWinding, skipAssemblyColors, isGlueNotEnabled);

        byte[] msz = out.output().toByteArray();
        byte[] modelData = msz;

        ProcessingParams params2;
        boolean includeSuppressedElements = !params.isPacked();

        DataSource2 source = new DataSource2(new ByteArrayInputStream(msz));

        try {
            ModelProcessor processor = new ModelProcessor(Scene.getInstance(), context.getExportContext());

            params2 = new ProcessingParams();
            params2.option = params.isPacked();
            params2.context = context;
            params2.inverted = includeSuppressedElements;

            processor.setParams(params2);
            processor.load(source);

            appState = processor.getContainer().get(strings[24], AppState2.class);

            if (appState != null && out.isComplete()) {
                ModelInfo data = FileStore2.create(path.toPath(), ElementType.forValue(context.getElementType()), exportContext2);
                data.name = strings[29];
                data.data = msz;
                data.primary = out.getPrimary();
                data.secondary = out.getSecondary();

                appState.setModelInfo(data);

                msz = ModelSerializer.serialize(appState, true, true, false, out.getPrimary(), out.getSecondary());

                appState.setModelInfo(null);
            }

            ModelExporter exp = new ModelExporter(appState, null, ExportFormat.MSZ, true, params.isPacked(), true, params.isSorted(), false, context, null, params.getPrecision(), params.getScale(), msz, true, processor.getTypes(), processor.getNames(), null);

            exp.setEntries(out.getEntries());

            exp.export();

            ModelInfo info = appState.getModelInfo();
            info.data = modelData;
            info.complete = out.isComplete();

        } catch (Exception e) {
            Log.logger.error(strings[23]);
            Log.logger.error(Log.stackTrace(e));
            return null;
        }

        long complete = System.currentTimeMillis();
        String typeName = FilenameUtils.getExtension(path.toString());
        Log.logger.info(String.format(strings[25], typeName.toUpperCase(), path));
        Log.logger.info(strings[10] + typeName.toUpperCase() + strings[41] + (complete - start));

        return appState;
    }

}
