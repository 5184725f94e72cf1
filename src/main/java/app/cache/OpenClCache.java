package app.cache;

import java.util.Map;

public class OpenClCache
        extends AbstractCache {

    private static final String errorMessage;

    protected OpenClCache() {
        super("OpenCL");
    }

    @Override
    protected void registerCaches() {
        this.entries.put(CacheKeyListener.class, new CacheRegion<>(OpenClKey.class, OpenClValue.class));
    }

    public OpenClValue getOrCreate(final OpenClRequest request) {
        final Map<OpenClKey, OpenClValue> map = getEntries(CacheKeyListener.class, OpenClKey.class, OpenClValue.class);

        if (map == null) {
            throw new NullPointerException(errorMessage);
        }

        return map.computeIfAbsent(request.getKey(), (k) -> OpenClValue.create(request));
    }

    @Override
    public long getCapacity() {
        return 0x40000000;
    }

    static {
        // Decodes errorMessage.
        final char[] chars = "#i\n\u007fqkV.J\nBdiQ\u0002h".toCharArray();
        int pos = 0;
        do {
            final int n = pos % 7;
            chars[pos] = (char) (chars[pos] ^ (32 ^ ((n == 0) ? 77 : ((n == 1) ? 38 : ((n == 2) ? 10 : ((n == 3) ? 16 : ((n == 4) ? 33 : ((n == 5) ? 46 : 24))))))));
            pos++;
        } while (pos < chars.length);

        errorMessage = new String(chars).intern();
    }
}
