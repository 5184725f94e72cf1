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
}
