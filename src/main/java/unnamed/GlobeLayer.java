package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicLong;

import app.cache.Lookup2;
import app.cache.Resource;
import cache.TextureSource;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2i;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Tuple2i;

public class GlobeLayer extends TileLayer implements Resource<Object> {

	private static final float DEFAULT_RADIUS = 135f;

	private static final int SUBDIVISIONS = 4;

	private AtomicLong counter = new AtomicLong();

	private double radius = 500.0;

	final List<Tile> tiles = new ArrayList<Tile>();

	private TransformGroup tileTransform = null;

	public static final int STATE_NONE = 0;

	public static final int STATE_PARTIAL = 1;

	public static final int STATE_FULL = 2;

	private BranchGroup tileRoot;

	private boolean initialized;

	private TransformGroup sphereTransform;

	private BranchGroup sphereRoot;

	private Float threshold = .5f;

	private Float tolerance = 0.01f;

	private Float limit = 500f;

	private final Tuple2i gridSize = new Point2i();

	private TextureSource textureSource;

	private boolean busy = false;

	public static boolean ready;

	private static boolean loading;

	public static int maxDepth;

	public static final boolean DEBUG = false;

	public static final long TIMEOUT = 10;

	private static final String[] messages;

	static {
		String[] decoded = new String[6];
		int count = 0;
		String packed = "?=\u000e\u0019SIEq!A\u0018HFEq4A\u001f\u001aQH4rB\u000cC@Rqw]\"%:KM]IO37\u000e\u0001[\\E#rF\u000cI\u0005N>rZ\u0004V@\u0000\"=[\u001fY@.6>A\u000f_\u0005L0+K\u001f\u001a\u0000Sq>A\u000c^@DqzC\u0008[VU#7C\u0008TQ\u0000%=A\u0006\u001a\u0000Dq?]D.==O\u0009SKGq&F\u0008\u001aQI=7]MUC\u00006>A\u000f_\u0005L0+K\u001f\u001a\u0000Sq4O\u0004V@Dkr\u000b\u001e";
		int packedLength = "?=\u000e\u0019SIEq!A\u0018HFEq4A\u001f\u001aQH4rB\u000cC@Rqw]\"%:KM]IO37\u000e\u0001[\\E#rF\u000cI\u0005N>rZ\u0004V@\u0000\"=[\u001fY@.6>A\u000f_\u0005L0+K\u001f\u001a\u0000Sq>A\u000c^@DqzC\u0008[VU#7C\u0008TQ\u0000%=A\u0006\u001a\u0000Dq?]D.==O\u0009SKGq&F\u0008\u001aQI=7]MUC\u00006>A\u000f_\u0005L0+K\u001f\u001a\u0000Sq4O\u0004V@Dkr\u000b\u001e"
				.length();
		char chunkLength = '\u001f';
		int offset = -1;
		outer: while (true) {
			int seed = 41;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			int pass = -1;
			while (true) {
				int currentPass = pass;
				int passCopy = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int remaining = charCount;
				char[] buffer = chars;
				int currentSeed = seed;
				int state;
				if (charCount <= 1) {
					state = 0;
				} else {
					state = 1;
				}
				while (true) {
					if (state != 0) {
						int remainingCopy = remaining;
						char[] bufferCopy = buffer;
						int seedCopy = currentSeed;
						remaining = remainingCopy;
						if (remainingCopy <= index) {
							String value = new String(buffer).intern();
							int remainingValue = remaining;
							switch (currentPass) {
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										break;
									}
									messages = decoded;
									loading = false;
									maxDepth = 25;
									ready = true;
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										continue outer;
									}
									packed = "11C\u0005_GK}*J\u0004\u0016]E1;QAYO\u000c:2M\u0003S\u0009@<'G\u0013\u0016\u000c_}8C\u0008ZLH}vO\u0004WZY/;O\u0004X]\u000c)1M\n\u0016\u000cH}3QH2:2M\u0003S\u0009@<'G\u0013\u0016\u000c_}6C\u0012\u0016GC}*K\rS\u0009_2+P\u0002S\u0005\u000c31V\u0009_GK}*MAZFM9";
									packedLength = "11C\u0005_GK}*J\u0004\u0016]E1;QAYO\u000c:2M\u0003S\u0009@<'G\u0013\u0016\u000c_}8C\u0008ZLH}vO\u0004WZY/;O\u0004X]\u000c)1M\n\u0016\u000cH}3QH2:2M\u0003S\u0009@<'G\u0013\u0016\u000c_}6C\u0012\u0016GC}*K\rS\u0009_2+P\u0002S\u0005\u000c31V\u0009_GK}*MAZFM9"
											.length();
									chunkLength = 'C';
									offset = -1;
									break;
							}
							seed = 37;
							offset++;
							chunk = packed.substring(offset, offset + chunkLength);
							pass = 0;
							break;
						}
						state = 0;
						continue;
					}
					int mixSeed = currentSeed;
					char[] target = buffer;
					int position = index;
					while (true) {
						char[] targetCopy = target;
						int positionCopy = position;
						int mixSeedCopy = mixSeed;
						char original = target[position];
						int salt;
						switch (index % 7) {
							case 0:
								salt = 120;
								break;
							case 1:
								salt = 123;
								break;
							case 2:
								salt = 7;
								break;
							case 3:
								salt = 68;
								break;
							case 4:
								salt = 19;
								break;
							case 5:
								salt = 12;
								break;
							default:
								salt = 9;
								break;
						}
						targetCopy[positionCopy] = (char) (original ^ (mixSeedCopy ^ salt));
						index++;
						if (currentSeed != 0) {
							state = 1;
							break;
						}
						mixSeed = currentSeed;
						target = buffer;
						position = currentSeed;
					}
				}
			}
		}
	}

	@Override
	protected List<Tile> getTiles() {
		return tiles;
	}

	public GlobeLayer(boolean loadImmediately, CaptureDevice target, ImageReader2 layer) {
		super(layer, target, new TileRenderer(target));
		Objects.requireNonNull(getSource(), messages[1]);
		synchronized (this) {
			double radiusKm = 135;
			this.radius = radiusKm;
			Appearance appearance = new Appearance();
			appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_BACK, 0, false));
			appearance.setLineAttributes(new LineAttributes(3, LineAttributes.PATTERN_SOLID, true));
			Material material = new Material();
			material.setDiffuseColor(new Color3f(0.0f, 0.0f, 0.0f));
			appearance.setMaterial(material);
			appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.FASTEST, 0.999999f));
			sphereRoot = new BranchGroup();
			sphereRoot.setCapability(BranchGroup.ALLOW_DETACH);
			sphereTransform = new TransformGroup();
			sphereTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
			float sphereRadius = (float) (Scale.toScene * radius) + 15;
			Sphere sphere = new Sphere(sphereRadius, 150, appearance);
			sphereTransform.addChild(sphere);
			sphereRoot.addChild(sphereTransform);
		}

		if (Session.current() != null) {
			TileFactory.setFlags(new String[5]);
		}

	}

	@Override
	public synchronized void dispose() {
		releaseTiles();

	}

	/**
	 * Cancels the pending load task, detaches the root if it has a parent and disposes of all
	 * {@link Tile}s in {@link #tiles}.
	 */
	public synchronized void releaseTiles() {
		try {
			if (loadTask != null) {
				loadTask.cancel(true);
			}
			if (root.getParent() != null) {
				detachRoot();
			}
			tiles.forEach(Tile::dispose);
			tiles.clear();
		} catch (NullPointerException e) {
			// a NullPointerException here is deliberately ignored
		}
	}

	@Override
	protected CompletableFuture<Boolean> load(ColumnSet status, RenderMode2 renderMode,
			boolean interactive, ProgressMonitor monitor, long measurementDuration) {
		long start = System.currentTimeMillis();
		ImageReader2 layer = this.layer;
		TileSource source = layer.getTileSource();
		if (source == null) {
			if (monitor != null) {
				monitor.done();
			}
			Log.logger.error(String.format(messages[5], new Object[]{layer.getName()}));
			return CompletableFuture.completedFuture(Boolean.FALSE);
		}
		String layerName = layer.getName();
		started = true;

		layer.register(this);
		List<CompletableFuture<?>> futures = new ArrayList<>();
		CompletableFuture<Boolean> completedFuture = CompletableFuture.completedFuture(Boolean.FALSE);
		CompletableFuture<?> monitorFuture = CollectionUtil.withMonitor(monitor, completedFuture);
		List<CompletableFuture<?>> subFutures = new ArrayList<>();
		subFutures.add(monitorFuture);
		TileLevel[] values = TileLevel.values();
		int length = values.length;
		int i = 0;
		while (true) {
			if (i >= length) {
				break;
			}
			TileLevel level = values[i];
			subFutures.add(source.request(level, renderMode).load());
			i++;
		}

		futures.add(CollectionUtil.allOf(subFutures).thenAccept(ignored -> buildAndLoadTiles(status, renderMode, interactive, monitor, layer)));
		return CollectionUtil.allOf(futures)
		.exceptionally(e -> {
			Log.logDuration(String.format(messages[4], new Object[]{layerName, measurementDuration}),
					start);
			Log.logger.error(String.format(messages[3], new Object[]{layerName, Log.stackTrace(e)}));
			return null;
		}).thenApplyAsync(f -> {
			if (monitor != null)
				monitor.done();
			boolean allComplete = getView().isComplete();
			Log.logDuration(String.format(messages[2], new Object[]{layerName, measurementDuration}),
					start);
			return allComplete;
		});
	}

	private void buildAndLoadTiles(ColumnSet status, RenderMode2 renderMode, boolean initialImport,
			ProgressMonitor monitor, ImageReader2 target) {
		attachTiles(target, renderMode);
		loadTiles(status, renderMode, initialImport, monitor, target);
	}

	/**
	 * Creates a {@link TransformGroup} containing the tiles, adds it to a {@link BranchGroup}, and adds this to the scene graph.
	 */
	private void attachTiles(ImageReader2 layer, RenderMode2 renderMode) {
		double unitRadiusKm = radius / Scale.unitSize;
		TileSource source = layer.getTileSource();
		if (source == null) {
			Log.logger.error(String.format(messages[0], new Object[]{layer.getName()}));
			return;
		}
		BranchGroup oldTileRoot = tileRoot;
		tileTransform = new TransformGroup();
		tileRoot = new BranchGroup();
		tileRoot.setCapability(BranchGroup.ALLOW_DETACH);
		tileTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		tileTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tileTransform.setPickable(true);
		tileRoot.addChild(tileTransform);

		createTiles(renderMode, unitRadiusKm, source);

		updateTransform();

		root.removeChild(oldTileRoot);

		if (tileRoot.indexOfChild(sphereRoot) == -1) {
			sphereRoot.detach();
			tileRoot.addChild(sphereRoot);
		}
		if (root.indexOfChild(tileRoot) == -1) {
			root.addChild(tileRoot);
		}

	}

	private void createTiles(RenderMode2 renderMode, double unitRadiusKm, TileSource source) {
		int sourceGridSize = source.getGridSize();
		TileLevel[] values = TileLevel.values();
		for (TileLevel level : values) {
			TileFactory tileFactory = new TileFactory(source, level, DEFAULT_RADIUS, this, renderMode);
			int j = 0;
			while (j < sourceGridSize * sourceGridSize) {
				Tile tile = tileFactory.createTile(j % sourceGridSize, j / sourceGridSize);
				tileTransform.addChild(tile.node);
				tiles.add(tile);
				j++;
			}
		}
	}

	@Override
	public void updateTransform() {
		if (tileTransform == null)
			return;
		Matrix4d globeModelMatrix = layer.getRotation();

		ArrayUtil.rotate(globeModelMatrix, -Math.PI/2);
		globeModelMatrix.setTranslation(new org.jogamp.vecmath.Vector3d(layer.getOrigin()));

		Transform3D transform3D = new Transform3D(globeModelMatrix);

		tileTransform.setTransform(transform3D);

		Transform3D sphereTransformVal = new Transform3D(globeModelMatrix);
		if (sphereTransform != null)
			sphereTransform.setTransform(sphereTransformVal);
		loadTexture(getView().getTexture());
	}

	public CompletableFuture<Texture> loadTexture(TextureSource source) {
		textureSource = source;
		if (source == null)
			source = TextureSource.defaultSource();
		return source.load();
	}

	@Override
	public void onChanged(ProjectionTask task, boolean forceUpdate) {
	}

	@Override
	public boolean isPicked(Appearance3 appearance, boolean zoomChanged) {
		return hitTest(appearance, (float) radius, zoomChanged);
	}

	@Override
	protected boolean isCacheable() {
		return false;
	}

	@Override
	public boolean isActive(Lookup2<? extends Object> lookup) {
		return root.isLive() || isLoading() || false;
	}

	@Override
	public boolean needsRedraw() {
		return false;
	}

	@Override
	protected final TileSource getSource() {
		return layer != null ? layer.getTileSource() : null;
	}

	private void reset() {
	}

}
