package unnamed;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.jogamp.java3d.BranchGroup;

import app.cache.Lookup2;

/**
 * A layer of the 3D view drawn from tiles: an image layer ({@link ImageReader2}) whose tiles hang below the layer's
 * root, drawn for a capture device by a {@link TileRenderer}.
 */
public abstract class TileLayer {

	/** The image layer the tiles show. */
	protected final ImageReader2 layer;
	/** The scene-graph root of the layer's tiles. */
	protected final BranchGroup root = new BranchGroup();
	/** The running load of the tiles, if one was handed to the layer. */
	protected Future<?> loadTask;
	/** Whether loading the tiles has started. */
	protected boolean started;
	private final TileRenderer view;

	protected TileLayer(final ImageReader2 layer, final CaptureDevice target, final TileRenderer view) {
		this.layer = layer;
		this.view = view;
		view.layer = this;
		root.setCapability(BranchGroup.ALLOW_DETACH);
		root.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		root.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		root.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
	}

	protected abstract List<Tile> getTiles();

	public abstract void dispose();

	/** Loads the layer's tiles for a mode; completes with whether all of them were loaded. */
	protected abstract CompletableFuture<Boolean> load(ColumnSet status, RenderMode2 renderMode, boolean interactive,
			ProgressMonitor monitor, long measurementDuration);

	/** Places the tiles after the layer's transform. */
	public abstract void updateTransform();

	public abstract boolean isPicked(Appearance3 view, boolean zoomChanged);

	protected abstract boolean isCacheable();

	public abstract boolean isActive(Lookup2<? extends Object> lookup);

	public abstract boolean needsRedraw();

	/** The projection of the view changed (forceUpdate: redraw even if nothing seems to). */
	public abstract void onChanged(ProjectionTask task, boolean forceUpdate);

	protected abstract TileSource getSource();

	/** The scene-graph root of the tiles, to hang in the 3D view. */
	public BranchGroup getRoot() {
		return root;
	}

	protected void detachRoot() {
		root.detach();
	}

	public TileRenderer getView() {
		return view;
	}

	/** Textures every tile from the layer's source. */
	protected void loadTiles(final ColumnSet status, final RenderMode2 renderMode, final boolean interactive,
			final ProgressMonitor monitor, final ImageReader2 target) {
		getTiles().forEach(Tile::load);
	}

	/** Whether the view's eye is within the radius of the layer's origin. */
	protected boolean hitTest(final Appearance3 view, final float radius, final boolean zoomChanged) {
		return view.getFocusPoint(null).distance(layer.getOrigin()) <= radius;
	}

	/** Whether the tiles are being loaded: started and not all loaded yet. */
	public boolean isLoading() {
		return started && !view.isComplete();
	}

	/** The edge of a tile in pixels. */
	public static int size = 256;
	/** Whether tiles are laid out for a wide screen. */
	public static boolean wideScreen;
}
