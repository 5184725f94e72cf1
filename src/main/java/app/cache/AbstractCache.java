package app.cache;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.jogamp.java3d.Texture;

import unnamed.CollectionUtil;
import unnamed.Log;
import unnamed.Profiler;

public abstract class AbstractCache {

    @annotations.NonNull
    protected final Map<Class<?>, CacheRegion<?, ?>> entries;

    @annotations.NonNull
    public static final Executor executor;

    private long ttl;

    @annotations.NonNull
    protected final ScheduledExecutorService scheduler;

    private static long defaultTimeout = 3000;

    private final String name;

    public static final CacheRegistry registry;

    public static final OpenClCache openClCache;

    private AtomicBoolean cleaning = new AtomicBoolean(false);

    @Override
    public String toString() {
        return this.name;
    }

    private static final String[] strings;

    protected AbstractCache(final String name) {
        this(name, defaultTimeout, TimeUnit.MILLISECONDS);
    }

    protected AbstractCache(final String name, final long ttl, @annotations.NonNull final TimeUnit ttlUnit) {
        this.name = name;
        this.ttl = ttlUnit.toMillis(ttl);
        this.entries = new ConcurrentHashMap<>();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.scheduler.scheduleAtFixedRate(this::scheduledCleanup, 1, 4, TimeUnit.SECONDS);
        registerCaches();
    }

    protected abstract void registerCaches();

    protected static int defaultPoolSize() {
        int halfProcessors = Runtime.getRuntime().availableProcessors() / 2;
        return halfProcessors < 1 ? 1 : halfProcessors;
    }

    public void flush() {
        cleanUp(true);
    }

    public void cleanUp(final boolean force) {
        final AtomicLong removed = new AtomicLong(0);
        String[] flags = Lookup2.flags();

        final AtomicLong totalCleaned = new AtomicLong(0);
        Log.logger.debug(strings[3]);
        this.entries.forEach((k, v) -> v.cleanUp(force, removed, totalCleaned));
        if (force) {
            Log.logger.debug(String.format(strings[12], new Object[]{CollectionUtil.formatNumber(removed.get())}));

            if (flags != null) {
                Log.logger.debug(strings[0]);
                return;
            }
        }
        Log.logger.debug(String.format(strings[4], new Object[]{CollectionUtil.formatNumber(removed.get()), CollectionUtil.formatNumber(totalCleaned.get())}));

        Log.logger.debug(strings[0]);
    }

    public void setTtl(final long ttl) {
        this.ttl = ttl;
    }

    public void disableTtl() {
        this.ttl = 0;
    }

    void scheduledCleanup() {
        final Profiler profiler = new Profiler();
        if(!cleaning.compareAndSet(false, true))
            return;

        final var capacity = getCapacity();
        final long ttlForUsage = getTtlForUsage(capacity);
        final long now = System.currentTimeMillis();
        final long threshold = now - ttlForUsage;

        entries
                .values()
                .forEach((v) -> {
                    try {
                        v.expire(threshold, now);
                    } catch (Exception e) {
                        Log.logger.debug(Log.stackTrace(e));
                    }
                });
        cleaning.set(false);
        profiler.finish(strings[6], 1500);
    }

    public abstract long getCapacity();

    protected long getTtlForUsage(final long poolSize) {
        if (poolSize < 0x8000000) {
            return 0;
        } else if (poolSize < 0x20000000) {
            return this.ttl / 0x3C;
        } else if (poolSize < 0x40000000) {
            return this.ttl / 0x5;
        } else {
            return this.ttl;
        }
    }

    public static boolean isExecutorThread() {
        final Thread t = Thread.currentThread();
        return t instanceof CacheExecutors && CacheExecutors.isCacheThread(t);
    }

    @annotations.Nullable
    protected <D extends CacheKey, K extends D, R extends Lookup2<?>> Map<K, R> getEntries(
            @annotations.NonNull final Class<?> targetClass,
            @annotations.Nullable final Class<? extends D> keyClass,
            @annotations.Nullable final Class<R> valueClass
    ) {
        return this.entries.get(targetClass).getMap(keyClass, valueClass);
    }

    @annotations.NonNull
    protected Map<StringKey, StringValue> getStringMap() {
        final Map<StringKey, StringValue> stringMap = getEntries(String.class, StringKey.class, StringValue.class);
        if (stringMap == null) {
            throw new NullPointerException(strings[7]);
        }

        return stringMap;
    }

    @annotations.NonNull
    protected Map<ImageSource, ImageValue> getImageMap() {
        final Map<ImageSource, ImageValue> imageMap = getEntries(BufferedImage.class, ImageSource.class, ImageValue.class);
        if (imageMap == null) {
            throw new NullPointerException(strings[2]);
        }

        return imageMap;
    }

    @annotations.NonNull
    protected Map<PartWriter, TextureValue> getTextureMap() {
        final Map<PartWriter, TextureValue> textureMap = getEntries(Texture.class, PartWriter.class, TextureValue.class);
        if (textureMap == null) {
            throw new NullPointerException(strings[1]);
        }

        return textureMap;
    }

    @annotations.NonNull
    protected <K> Map<IndexKey<K>, IndexValue> getIndexMap() {
        final Map<IndexKey<K>, IndexValue> indexMap = getEntries(CacheOwner.class, IndexKey.class, IndexValue.class);
        if (indexMap == null) {
            throw new NullPointerException(strings[11]);
        }

        return indexMap;
    }

    public long getTtl() {
        return this.ttl;
    }

    void clearAll() {
        final String[] flags = Lookup2.flags();
        final var iterator = this.entries.values().iterator();
        for (boolean isNull = flags == null; isNull || iterator.hasNext();) {
            iterator.next().clear();
            isNull = false;
        }
    }

    @annotations.NonNull
    public static List<String> describeCache(@annotations.NonNull final Class<?> targetClass) {
        final String[] flags = Lookup2.flags();
        final CacheRegion<?, ?> region = AbstractCache.registry.entries.get(targetClass);
        if (region == null) {
            Log.logger.error(new StringBuilder(strings[13]).append(targetClass.getSimpleName()).toString());
            return new ArrayList<>();
        } else {
            final int size;
            final List<Map.Entry<?, ?>> entries;
            synchronized (region) {
                size = region.size();
                entries = new ArrayList<>(region.entrySet());
            }

            final List<String> stringList = new ArrayList<>(size + 1);
            stringList.add(new StringBuilder(strings[8]).append(size).append("\n").toString());
            int i = 1;
            final var iterator = entries.iterator();
            for (boolean isNull = flags == null; isNull || iterator.hasNext();) {
                final var entry = iterator.next();
                final String key = entry.getKey().toString();
                final String value = entry.getValue().toString().replace(strings[9], "");
                stringList.add(String.format(strings[5], i, value, key));
                ++i;
                isNull = false;
            }

            return stringList;
        }
    }

    /** The content of a key, read from where its scope keeps it. */
    public Lookup2<cache.ContentBlob> open(final CacheKey key) {
        return new Lookup2<>(key::openStream);
    }

    public boolean waitForCleanup() {
        if (!this.cleaning.get()) {
            scheduledCleanup();
        } else {
            while (this.cleaning.get()) {
                Thread.yield();
            }
        }
        return true;
    }

    static {
        // Decodes the string table; after each part, the next char gives the length of the following part.
        final String[] decoded = new String[14];
        int count = 0;
        String packed = "T\u0009\u0007n\u00012}{\r\u0005hIgn7\u000c\u000bh\u0001\u0011Y\u0007Dr\u0001jjb\u001a\u0001&\u0016wy~\u0007\n\u000fY\u0007Do\u0009syrH\u0016c\u0003{qy\u0016T\u0009\u0007n\u00012}{\r\u0005hIgn7\u001b\u0010g\u0016f{s(T\u0009\u0007n\u00012}{\r\u0005hIgn-HAuD}x7M\u0017&\u0001|je\u0001\u0001uD`{z\u0007\u0012c\u0000\u000c2\u000c^&Aa>:VD#\u0017\u000eT\u0009\u0007n\u00012}{\r\u0005hIgn";
        int packedLength = packed.length();
        int partLength = '\u0013';
        int mask = 2;
        int offset = -1;
        while (true) {
            offset++;
            final char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int pos = 0;
            do {
                final int n = pos % 7;
                chars[pos] = (char) (chars[pos] ^ (mask ^ ((n == 0) ? 21 : ((n == 1) ? 106 : ((n == 2) ? 102 : ((n == 3) ? 4 : ((n == 4) ? 102 : ((n == 5) ? 16 : 28))))))));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += partLength;
            if (offset < packedLength) {
                partLength = packed.charAt(offset);
            } else if (mask == 2) {
                packed = "Z\u0004Gv\u0013ctz\u000cGw\u0002vt{\u0005\u0009Q\u0005\u0013w\u000etn.K\nu\u001b\u0017+\u0004p~|\u000eI\u0009F\u000e\u0014j\u0012c~q\u0018\u000fZ\u0004Gl\u0009uxlK\u0015`\u0000xrz!W\n\u0004m\u00021{x\u001e\u0014m\u0002u'4N\u0014%\u0002\u007fif\u0002\u0002vGcxy\u0004\u0011`\u0003\u0014Z\u0004Gf\u0006ruqK\u0015`\u0000xrzK\u0001j\u00151";
                packedLength = packed.length();
                partLength = 16;
                mask = 1;
                offset = -1;
            } else {
                break;
            }
        }

        strings = decoded;
        executor = CacheExecutors.DEFAULT_EXECUTOR;
        registry = new CacheRegistry(AbstractCache.strings[10]);
        openClCache = new OpenClCache();
    }
}
