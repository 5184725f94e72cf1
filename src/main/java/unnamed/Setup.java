package unnamed;

/** The obfuscated build's flow flags of the point-cloud code: they steer the callers onto their normal path. */
public final class Setup {

    private static String[] flags;

    private Setup() {
    }

    /** The flags; none are set. */
    public static String[] getFlags() {
        return flags;
    }

    public static void setFlags(final String[] newFlags) {
        flags = newFlags;
    }

    /** A state the callers only test against null: present, so that they keep their normal path. */
    public static String[] createState() {
        return new String[0];
    }

    /**
     * The points of the point sets (each an iterable of sample points) that lie inside a region of mode INCLUDE of
     * either list (when it has any) and outside every region of mode EXCLUDE, each made anew by the factory.
     */
    public static java.util.List<DockItem> computeLegs(final java.util.List<? extends ExcludedLeg> regions, final java.util.List<?> sources,
            final java.util.List<? extends ExcludedLeg> exclusions, final ExportContext info, final int minPoints, final boolean flag,
            final int level, final Object filter, final int limit,
            final java.util.function.BiFunction<org.jogamp.vecmath.Point3f, org.jogamp.vecmath.Color3f, ? extends DockItem> factory,
            final java.util.Map<?, ?> cache) {
        final java.util.List<ExcludedLeg> legs = new java.util.ArrayList<>();
        if (regions != null) {
            legs.addAll(regions);
        }
        if (exclusions != null) {
            legs.addAll(exclusions);
        }
        final boolean anyIncluding = legs.stream().anyMatch(leg -> leg.getMode() == LegMode.INCLUDE);
        final java.util.List<DockItem> found = new java.util.ArrayList<>();
        for (final Object source : sources == null ? java.util.List.of() : sources) {
            if (!(source instanceof Iterable<?> points)) {
                continue;
            }
            for (final Object point : points) {
                if (!(point instanceof DockItem item)) {
                    continue;
                }
                final org.jogamp.vecmath.Point3f p = item.getPosition();
                boolean inside = !anyIncluding;
                boolean excluded = false;
                for (final ExcludedLeg leg : legs) {
                    if (leg.contains(p)) {
                        inside |= leg.getMode() == LegMode.INCLUDE;
                        excluded |= leg.getMode() == LegMode.EXCLUDE;
                    }
                }
                if (inside && !excluded) {
                    found.add(factory.apply(new org.jogamp.vecmath.Point3f(p), item.getColor()));
                }
            }
        }
        return found;
    }

    /** The points computeLegs finds in each source, by source. */
    public static java.util.Map<Session2, java.util.List<DockItem>> collect(final java.util.List<? extends ExcludedLeg> regions,
            final java.util.List<Session2> sources, final java.util.List<? extends ExcludedLeg> exclusions, final int minPoints,
            final boolean flag, final int level, final Object filter, final int limit,
            final java.util.function.BiFunction<org.jogamp.vecmath.Point3f, org.jogamp.vecmath.Color3f, ? extends DockItem> factory,
            final java.util.Map<?, ?> cache) {
        final java.util.Map<Session2, java.util.List<DockItem>> bySource = new java.util.LinkedHashMap<>();
        for (final Session2 source : sources == null ? java.util.List.<Session2>of() : sources) {
            bySource.put(source, computeLegs(regions, java.util.List.of(source), exclusions, source.getExportContext(), minPoints,
                    flag, level, filter, limit, factory, cache));
        }
        return bySource;
    }
}
