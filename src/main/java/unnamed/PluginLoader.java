package unnamed;

import annotations.Nullable2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class PluginLoader {
    private static final String[] strings;
    public static final PluginLoader INSTANCE;
    @Nullable2
    private Scene owner;
    private final Map<String, ReaderPlugin> plugins;
    private final WatchKey[] watchKeys;

    static {
        // Decodes the string table from two packed blocks; each chunk is followed by the length of the next one
        String[] decoded = new String[57];
        int count = 0;
        String packed = "`8\u001f\u0003h0\u0003\u0003,\u007f^\u000bK?\u0005H\u0006OWa4\u0002\u0017\nO0\u0018CYjZc\"\u00023V9\u0014\r\u0004ECe8\u001f\r\u0017EWq\"QN\u001b\\Zfq\u001fB\u0000\u0009Tgq\u0012_\u0011HBg5J\r\u001d]E\"<\u0014Y\u001cFRqk\u0012K?\u0002Y\u0015EZk?\u0016\r\u0004ECe8\u001f\r\u001bL>\u0005\r\u0015EZm&\u0014IT]Y\"=\u001eL\u0010\u0009Fn$\u0016D\u001a\u0009*A0\u001fC\u001b]\u0016a>\u0001TT]^gq\u0015H\u0004LXf4\u001fN\u001dLE\"7\u0003B\u0019\u0009\u0013qq\u0005BT\u000cE\u0010L>Q]\u0018\\Qk?QN\u0018HEqq\nr=\u0004J\u001dG\u0018h0\u0003\u0009\"q\u001cH\u0000AYfq\u0003,\"\u001e\u0012P4\u0016D\u0007]Sp4\u0015\r\u0004ECe8\u001f\r\"V9\u0014\r\u0004ECe8\u001f\r\u001eHD\"2\u001eX\u0018M\u0016l>\u0005\r\u0016L\u0016n>\u0010I\u0011M\u0017L>\u0005\r\u0015\u0009Dg0\u0015H\u0006\u0009Fn$\u0016D\u001a\u0013\u0016'\"\u0003n8\u0013\u0002\"q\no4\u0005E\u001bM\u0016ya\u000c\u0003x8\u0001\u000eR=\u0004J\u001dG\u0016a=\u0010^\u0007\u0013\u0016\rR=\u0004J\u001dG\u0016d8\u001dHN\u00098V9\u0014\r\u001aHBk'\u0014\r\u0018@Tp0\u0003D\u0011Z\u0016m7Q]\u0018\\Qk?Q\u0008\u0007\u0009Um$\u001dITGYvq\u0013HTLNv#\u0010N\u0000LR\u0002#~\u0015A0\u001fC\u001b]\u0016a#\u0014L\u0000L\u0016r=\u0004J\u001dG\u0016.V9\u0014\r\u0019H_lq\u0012A\u0015ZE\">\u0017\r\u0000AS\"!\u001dX\u0013@X\";\u0010_T^Wqq\u001fB\u0000\u0009Pm$\u001fI\u0017U0\u0005N\u001c@Xeq\u0001A\u0001N_lq\u0017B\u0018MSpq K?\u0002Y\u0015EZk?\u0016\r\u0000AS\"!\u001dX\u0013@X\"!\u001dX\u0013@X,;\u0010_";
        int packedLength = packed.length();
        int chunkLength = 3;
        int offset = -1;
        int xorKey = 57;
        boolean secondBlock = false;

        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 59;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 72;
                        break;
                    case 3:
                        mask = 20;
                        break;
                    case 4:
                        mask = 77;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 15;
                }

                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }

            if (secondBlock) {
                break;
            }

            packed = "d\u0011'>\u0017vpV\u000b,R({aT\u0010l}5\u007fdE\u0007jM$\u007fkTKbq)v|\u0015r\u0003,p(n%P\u0001!{4i%A\u000e7y.t%\u000ea\u000e7y.t%R\u0010'\u007f3\u007fa\u0009[\u00030$!siTX*e\n'>7vpV\u000b,>$vdB\u0011b}(oiUB,q3:gTB+p4nd_\u0016+\u007f3\u007fa e\n'>7vpV\u000b,>-{w\u0011\u0001-k+~%_\r6>%\u007f%C\u0007#z e\n'>7vpV\u000b,>!uiU\u00070>#u`BB,q3:`I\u000b1j\u000bx\u000c6{5|dR\u00071$\u000cb\u00172{5yiP\u00111$g\"e\n'>7vpV\u000b,>-{w\u0011\u000c#s\"i%_\rbs&sk\u0011\u0001.\u007f4i\u000cb\u00172{5yiP\u00111$g/\u007f\u00036w1\u007f%]\u000b l&hlT\u0011b{?nwP\u00016{#!%[\u00034\u007fivlS\u0010#l>4uP\u0016*$g\u0011[\u00034\u007fivlS\u0010#l>4uP\u0016*\u0007_\u00036w1\u007fv&r\u0003,p(n%R\u0003.rgnmTB!q)iqC\u0017!j(h%^\u0004bn+obX\u000cb\u0001\n\u0016\u0014\u0011bw4:k^B0{&~`CB2r2}l_\u0003\u001f\u0011-#\u007f\rbn+obX\u000cbi&i%R\u0010'\u007f3\u007fa\nB+j4:hT\u0016*q#i?\u000eJR?>oa4LNbeug,\u0003\u001fLm#e\n'>7vpV\u000b,>0{v\u0011\u00010{&n`UNbj/\u007fk\u0011\u0004#w+\u007fa\u001er\u0003,p(n%P\u0001!{4i%E\n'>7vpV\u000b,>$vdB\u0011\u0005R\u0003!v\"\u0004\u001f\u0008#l\u001ee\n'>7vpV\u000b,>$up]\u0006bp(n%S\u0007br({aT\u0006\u001ea\u000e7y.t%\u0014\u0011bw4:l_\u00116\u007f+v`UB#r5\u007fdU\u001b\u0016\u0014\u0011bw4:k^B0{&~`CB2r2}l_\u0003[\u00030";
            packedLength = packed.length();
            chunkLength = '#';
            offset = -1;
            xorKey = 10;
            secondBlock = true;
        }

        strings = decoded;
        INSTANCE = new PluginLoader(null, new File[0], new File[0]);
    }

    private FilenameFilter getFileFilter() {
        if (ExportFormat2.DebugMode.isEnabled()) {
            return (dir, name) -> {
                if (strings[56].equals(FilenameUtils.getExtension(name))) {
                    return true;
                } else {
                    return strings[19].equals(FilenameUtils.getExtension(name));
                }
            };
        } else {
            return (dir, name) -> {
                return strings[1].equals(FilenameUtils.getExtension(name));
            };
        }
    }

    private PluginLoader() {
        throw new IllegalAccessError(strings[28]);
    }

    public PluginLoader(@Nullable2 Scene owner, File[] pluginFiles, File[] watchedDirs) {
        this.plugins = new HashMap<>();
        this.owner = owner;

        for (int i = 0; i < pluginFiles.length; ++i) {
            File file = pluginFiles[i];
            Log.logger.debug(strings[21] + file);
            this.scanFiles(file);
        }

        WatchKey[] keys = new WatchKey[watchedDirs.length];

        try {
            if (watchedDirs.length > 0) {
                WatchService service = FileSystems.getDefault().newWatchService();

                for (int i = 0; i < watchedDirs.length; ++i) {
                    File dir = watchedDirs[i];
                    Log.logger.debug(strings[26] + dir);
                    this.scanFiles(dir);
                    keys[i] = dir.toPath().register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
                    PeriodicTask.schedule(this::watchChanges, 500L);
                }
            }
        } catch (NoSuchFileException e) {
            Log.logger.warn(strings[34]);
            keys = Arrays.stream(keys).filter(Objects::nonNull).toArray(WatchKey[]::new);
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
            keys = new WatchKey[0];
        }

        this.watchKeys = keys;
        if (DebugFlags.isEnabled()) {
            String[] entries = new String[0];

            for (int i = 0; i < entries.length; ++i) {
                String[] parts = entries[i].split(strings[43]);
                String directory = parts[0];
                String className = parts[1];
                Path path = Paths.get(strings[2] + directory);
                String libraries = null;
                if (parts.length == 3) {
                    libraries = parts[2];
                }

                this.loadPluginFromPath(path, className, libraries);
            }
        }
    }

    private void watchChanges() {
        int level = Config3.Point32.level();
        if (this.watchKeys != null) {
            WatchKey[] keys = this.watchKeys;
            // a non-zero level skips the first bound check of each loop
            boolean checked = level == 0;

            for (int i = 0; !checked || i < keys.length; ++i, checked = true) {
                WatchKey key = keys[i];
                Iterator<WatchEvent<?>> events = key.pollEvents().iterator();
                boolean eventChecked = level == 0;

                for (; !eventChecked || events.hasNext(); eventChecked = true) {
                    WatchEvent<?> event = events.next();
                    Path path = ((Path) key.watchable()).resolve((Path) event.context());
                    if (event.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
                        this.installPlugin(path.toAbsolutePath().toFile());
                    } else if (event.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
                        this.unregisterPlugin(this.loadPluginName(path.toAbsolutePath().toFile()));
                    }
                }
            }
        }
    }

    public boolean loadPlugin(String name) {
        if (this.isRegistered(name)) {
            return true;
        } else {
            ClassLoader loader = this.getClass().getClassLoader();

            try {
                Class<?> pluginClass = loader.loadClass(ClassNames.toClassName(name));
                if (pluginClass != null) {
                    ReaderPlugin plugin = this.instantiatePlugin(pluginClass, loader);
                    if (!name.equals(this.registerPlugin(plugin, loader))) {
                        return false;
                    }

                    return plugin.isLoaded();
                } else {
                    return false;
                }
            } catch (ClassNotFoundException e) {
                Log.logger.debug(strings[9] + name);
                return false;
            } catch (InstantiationException e) {
                Log.logger.debug(strings[24] + name);
                return false;
            } catch (IllegalAccessException e) {
                Log.logger.debug(strings[29] + name);
                return false;
            } catch (SecurityException e) {
                Log.logger.debug(strings[7] + name);
                return false;
            } catch (IllegalArgumentException | InvocationTargetException e) {
                Log.logger.debug(strings[42] + name);
                return false;
            }
        }
    }

    private ReaderPlugin loadJarPlugin(File file) {
        try (JarFile jar = new JarFile(file)) {
            String mainClass = jar.getManifest().getMainAttributes().getValue(strings[4]);
            if (mainClass == null) {
                return null;
            }

            URL[] urls = new URL[]{new URL(strings[31] + file.getAbsolutePath() + strings[23])};
            URLClassLoader loader = URLClassLoader.newInstance(urls, Thread.currentThread().getContextClassLoader());
            if (mainClass != null) {
                Class<?> pluginClass = loader.loadClass(ClassNames.toClassName(mainClass));
                Log.logger.debug(strings[20] + describeClass(pluginClass));
                return this.instantiatePlugin(pluginClass, loader);
            }

            Log.logger.error(String.format(strings[37]));
        } catch (ClassNotFoundException e) {
            Log.logger.error(String.format(strings[25]));
        } catch (IOException e) {
            Log.logger.error(String.format(strings[33]));
        } catch (InstantiationException e) {
            Log.logger.error(String.format(strings[32]));
            Log.logger.error(Log.stackTrace(e));
        } catch (IllegalAccessException e) {
            Log.logger.error(String.format(strings[50]));
            Log.logger.error(Log.stackTrace(e));
        } catch (Exception e) {
            Log.logger.error(String.format(strings[53]));
            Log.logger.error(Log.stackTrace(e));
        }

        Log.logger.error(String.format(strings[14]));
        return null;
    }

    private ReaderPlugin loadPluginFromPath(Path baseDir, String className, String libraries) {
        try {
            List<URL> urlList = new ArrayList<>();
            urlList.add(baseDir.resolve(strings[0]).toUri().toURL());
            if (libraries != null) {
                String[] libraryDirs = libraries.split(",");

                for (int i = 0; i < libraryDirs.length; ++i) {
                    urlList.addAll(this.copyAndListJars(baseDir.resolve(libraryDirs[i]).toFile(), baseDir.resolve(strings[16]).toFile()));
                }
            }

            URL[] urls = new URL[urlList.size()];

            for (int i = 0; i < urlList.size(); ++i) {
                urls[i] = urlList.get(i);
            }

            URLClassLoader loader = URLClassLoader.newInstance(urls, Thread.currentThread().getContextClassLoader());
            ReaderPlugin plugin = this.instantiatePlugin(loader.loadClass(ClassNames.toClassName(className)), loader);
            this.registerPlugin(plugin, loader);
            return plugin;
        } catch (MalformedURLException e) {
            e.printStackTrace(System.err);
        } catch (ClassNotFoundException e) {
            e.printStackTrace(System.err);
        } catch (InstantiationException e) {
            e.printStackTrace(System.err);
        } catch (IllegalAccessException e) {
            e.printStackTrace(System.err);
        } catch (IOException e) {
            e.printStackTrace(System.err);
        } catch (SecurityException e) {
            e.printStackTrace(System.err);
        } catch (IllegalArgumentException e) {
            e.printStackTrace(System.err);
        } catch (InvocationTargetException e) {
            e.printStackTrace(System.err);
        }

        return null;
    }

    public Collection<? extends URL> copyAndListJars(File dir, File libDir) throws IOException {
        List<URL> urls = new ArrayList<>();
        if (dir.isDirectory()) {
            String[] copyNames = dir.list((parent, name) -> {
                return name.toLowerCase().endsWith(strings[12]);
            });
            Path cacheDir = this.getCacheDir();
            if (!cacheDir.toFile().exists()) {
                cacheDir.toFile().mkdirs();
            }

            Path dirPath = dir.toPath();

            for (int i = 0; i < copyNames.length; ++i) {
                String name = copyNames[i];
                File source = dirPath.resolve(name).toFile();
                File target = cacheDir.resolve(name).toFile();
                if (!target.exists()) {
                    FileUtils.copyFile(source, target);
                }
            }

            String[] jarNames = dir.list((parent, name) -> {
                return name.toLowerCase().endsWith(strings[52]);
            });
            libDir.toPath();

            for (int i = 0; i < jarNames.length; ++i) {
                urls.add(dirPath.resolve(jarNames[i]).toUri().toURL());
            }
        }

        return urls;
    }

    private ReaderPlugin instantiatePlugin(Class<?> pluginClass, ClassLoader loader) throws InstantiationException, IllegalAccessException, SecurityException, IllegalArgumentException, InvocationTargetException {
        ReaderPlugin plugin = null;
        ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();

        try {
            if (DebugFlags.isEnabled() && pluginClass.isAnnotationPresent(Dependencies.class)) {
                File cacheDir = this.getCacheDir().toFile();
                String[] dependencies = pluginClass.getAnnotation(Dependencies.class).value();

                for (int i = 0; i < dependencies.length; ++i) {
                    File dependencyDir = Paths.get(strings[48] + dependencies[i]).toFile();

                    try {
                        this.copyAndListJars(dependencyDir, cacheDir);
                    } catch (IOException e) {
                        Log.logger.debug(String.format(strings[8], dependencyDir, cacheDir));
                    }
                }
            }

            Class<ReaderPlugin> pluginType = ReaderPlugin.class;
            if (!pluginType.isAssignableFrom(pluginClass)) {
                Log.logger.error(String.format(strings[44], describeClass(pluginClass)));
            }

            Thread.currentThread().setContextClassLoader(loader);
            Object instance = pluginClass.newInstance();
            if (pluginType.isInstance(instance)) {
                plugin = pluginType.cast(instance);
            } else {
                Log.logger.warn(String.format(strings[55], describeClass(pluginClass)));
            }
        } catch (Throwable t) {
            Thread.currentThread().setContextClassLoader(previousLoader);
            if (plugin == null) {
                Log.logger.debug(strings[5]);

                for (Method method : pluginClass.getDeclaredMethods()) {
                    Log.logger.debug(strings[11] + describeMethod(method));
                }

                Log.logger.debug(strings[3]);

                for (Class<?> type : pluginClass.getInterfaces()) {
                    Log.logger.debug(strings[17] + describeClass(type));
                }

                while (pluginClass != null && !pluginClass.equals(Object.class)) {
                    pluginClass = pluginClass.getSuperclass();
                    Log.logger.debug(strings[38] + describeClass(pluginClass));
                }
            } else {
                Log.logger.debug(strings[49]);
            }

            throw t;
        }

        Thread.currentThread().setContextClassLoader(previousLoader);
        if (plugin == null) {
            Log.logger.debug(strings[46]);

            for (Method method : pluginClass.getDeclaredMethods()) {
                Log.logger.debug(strings[17] + describeMethod(method));
            }

            Log.logger.debug(strings[35]);

            for (Class<?> type : pluginClass.getInterfaces()) {
                Log.logger.debug(strings[17] + describeClass(type));
            }

            while (pluginClass != null && !pluginClass.equals(Object.class)) {
                pluginClass = pluginClass.getSuperclass();
                Log.logger.debug(strings[36] + describeClass(pluginClass));
            }
        } else {
            Log.logger.debug(strings[30]);
        }

        return plugin;
    }

    private static String describeMethod(Method method) {
        return MessageFormat.format(strings[18], method.toGenericString());
    }

    private static String describeClass(Class<?> type) {
        return MessageFormat.format(strings[47], type.getSimpleName(), type.getCanonicalName(), type);
    }

    private String loadPluginName(File file) {
        ReaderPlugin plugin = this.loadJarPlugin(file);
        return plugin != null ? plugin.getTypeName() : null;
    }

    private Path getCacheDir() {
        if (DebugFlags.isEnabled()) {
            return (new File(strings[51])).toPath();
        } else {
            return PathResolver.getInstance().getHomeDirectory().resolve(strings[41]);
        }
    }

    public void unregisterPlugin(String name) {
    }

    private String registerPlugin(ReaderPlugin plugin, ClassLoader loader) {
        if (plugin == null) {
            return null;
        } else {
            this.plugins.put(plugin.getTypeName(), plugin);
            plugin.setClassLoader(loader);
            plugin.canLoad(this.owner, this);
            Log.logger.debug(strings[13] + plugin.getClass().getSimpleName());
            return plugin.getTypeName();
        }
    }

    public String installPlugin(File file) {
        Log.logger.debug(strings[6] + file);
        ReaderPlugin plugin = this.loadJarPlugin(file);

        if (!this.isValid(plugin)) {
            Log.logger.error(String.format(strings[15], file.toString()));
            return null;
        } else if (this.isRegistered(plugin.getTypeName())) {
            Log.logger.error(String.format(strings[54], plugin.getTypeName()));
            return plugin.getTypeName();
        } else if (!this.extractLibraries(file)) {
            Log.logger.error(String.format(strings[22], plugin.getTypeName()));
            return null;
        } else {
            return this.registerPlugin(plugin, plugin.getClass().getClassLoader());
        }
    }

    private boolean isRegistered(String name) {
        return this.plugins.getOrDefault(name, null) != null;
    }

    private boolean extractLibraries(File file) {
        try (JarFile jar = new JarFile(file)) {
            Enumeration<JarEntry> entries = jar.entries();
            Path cacheDir = this.getCacheDir();
            File cacheFile = cacheDir.toFile();
            if (!cacheFile.exists()) {
                cacheFile.mkdir();
            }

            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.endsWith(strings[45])) {
                    File target = cacheDir.resolve(FilenameUtils.getName(name)).toFile();
                    if (!target.exists()) {
                        try (InputStream input = jar.getInputStream(entry)) {
                            target.createNewFile();
                            OutputStream output = new BufferedOutputStream(new FileOutputStream(target), 4096);
                            IOUtils.copy(input, output);
                            output.close();
                        } catch (Exception e) {
                            Log.logger.debug(Log.stackTrace(e));
                        }
                    }
                }
            }

            System.out.println(strings[39] + System.getProperty(strings[40]));
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
            return false;
        }

        return true;
    }

    private boolean isValid(ReaderPlugin plugin) {
        return plugin == null ? false : plugin.isSupported();
    }

    public void scanFiles(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles(this.getFileFilter());

                for (int i = 0; i < files.length; ++i) {
                    this.installPlugin(files[i]);
                }
            } else {
                this.installPlugin(file);
            }
        }
    }

    static PluginLoader create(Scene owner) {
        int level = Config3.Point32.level();
        File[] watchedDirs = new File[0];
        File[] pluginFiles = new File[0];
        PluginLoader loader = new PluginLoader(owner, pluginFiles, watchedDirs);
        if (level != 0) {
            Session.loadRequest("");
        }

        return loader;
    }

    public static void main(String[] args) {
        int level = Config3.Point32.level();
        System.out.println(strings[27]);
        PluginLoader loader = create(null);
        loader.installPlugin(new File(strings[10]));
        if (Session.current() != null) {
            level++;
            Config3.Point32.setLevel(level);
        }
    }

    public List<ActionNode> collectFrom(Object source) {
        List<ActionNode> nodes = new ArrayList<>();
        this.collectInto(source, nodes);
        return nodes;
    }

    public void collectInto(Object source, List<ActionNode> nodes) {
        int mode = Config3.Point32.mode();
        Iterator<Map.Entry<String, ReaderPlugin>> iterator = this.plugins.entrySet().iterator();
        // a zero mode skips the first hasNext check
        for (boolean checked = mode != 0; !checked || iterator.hasNext(); checked = true) {
            iterator.next().getValue().initialize(source, nodes);
        }
    }

    public void addPluginDir(String path) throws IOException {
        this.copyAndListJars(new File(path), new File(""));
    }
}
