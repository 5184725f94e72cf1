package unnamed;

/** Textures a detected route: gives it the mean colour of the scan points of the strip it was grown on. */
public final class RouteBuilder {

    private RouteBuilder() {
    }

    /**
     * A copy of the route coloured like the scan points of its strip (every point in high quality, else every fourth);
     * null when the route has no line or its strip no coloured point.
     */
    public static RouteResult build(final RouteResult route, final ExportContext info, final PlanRequest request,
            final boolean highQuality) {
        if (route.getLines(false).isEmpty()) {
            return null;
        }
        final int step = highQuality || request.optimized ? 1 : 4;
        double r = 0;
        double g = 0;
        double b = 0;
        int count = 0;
        for (final Object value : route.settings.getValues().values()) {
            if (!(value instanceof PlanResult plan) || plan.cells == null) {
                continue;
            }
            for (final Cell cell : plan.cells.values()) {
                final java.util.List<DockItem> points = cell.getPoints();
                for (int i = 0; points != null && i < points.size(); i += step) {
                    final org.jogamp.vecmath.Color3f c = points.get(i).getColor();
                    if (c != null) {
                        r += c.x;
                        g += c.y;
                        b += c.z;
                        count++;
                    }
                }
            }
        }
        if (count == 0) {
            return null;
        }
        final RouteResult textured = new RouteResult(info);
        textured.lines = route.getLines(true);
        textured.setName(route.getName());
        textured.settings.put(route.settings);
        textured.color = new java.awt.Color((float) Math.min(1, r / count), (float) Math.min(1, g / count),
                (float) Math.min(1, b / count));
        return textured;
    }
}
