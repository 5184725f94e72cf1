package unnamed;

import java.awt.image.BufferedImage;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.utils.image.TextureLoader;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.TexCoord2f;

/**
 * One patch of a tile layer's sphere (z up): column x of the grid's longitudes, row y of its latitudes from the top,
 * textured with its part of the panorama once loaded.
 */
public class Tile {

    private static final int STEPS = 4;

    /** The patch, to hang in the layer's scene graph. */
    public final BranchGroup node = new BranchGroup();
    private final Appearance appearance = new Appearance();
    private final TileSource source;
    private final int x;
    private final int y;
    private Texture texture;

    public Tile(final TileSource source, final int x, final int y, final float radius) {
        this.source = source;
        this.x = x;
        this.y = y;
        final int grid = source.getGridSize();
        final QuadArray quads = new QuadArray(STEPS * STEPS * 4, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2);
        int vertex = 0;
        for (int i = 0; i < STEPS; i++) {
            for (int j = 0; j < STEPS; j++) {
                final int[][] corners = {{i, j}, {i, j + 1}, {i + 1, j + 1}, {i + 1, j}};
                for (final int[] c : corners) {
                    final double u = (x + c[0] / (double) STEPS) / grid;
                    final double v = (y + c[1] / (double) STEPS) / grid;
                    final double longitude = -2 * Math.PI * u;
                    final double latitude = Math.PI / 2 - Math.PI * v;
                    quads.setCoordinate(vertex, new Point3d(radius * Math.cos(latitude) * Math.cos(longitude),
                            radius * Math.cos(latitude) * Math.sin(longitude), radius * Math.sin(latitude)));
                    quads.setTextureCoordinate(0, vertex, new TexCoord2f(c[0] / (float) STEPS, 1 - c[1] / (float) STEPS));
                    vertex++;
                }
            }
        }
        appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
        appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0));
        node.setCapability(BranchGroup.ALLOW_DETACH);
        node.addChild(new Shape3D(quads, appearance));
    }

    /** Textures the patch with its part of the panorama; whether it could be read. */
    public boolean load() {
        final BufferedImage image = source.patch(x, y);
        if (image == null) return false;
        texture = new TextureLoader(image).getTexture();
        appearance.setTexture(texture);
        return true;
    }

    public boolean isLoaded() {
        return texture != null;
    }

    /** Takes the patch out of the scene graph and drops its texture. */
    public void dispose() {
        node.detach();
        appearance.setTexture(null);
        texture = null;
    }
}
