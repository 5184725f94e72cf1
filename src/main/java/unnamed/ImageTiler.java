package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import cache.CalibrationEntry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.Date;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FilenameUtils;

public class ImageTiler {
	
	public int tileRows = -1;
	public boolean blendEdges = true;
	public boolean saveTiles = false;
	
	public int tileSize = 4096;
	private String tileSuffix;
	
	private static int rotation;
	private static int overlap;
	private static int maxTileSize;
	private static int baseTileSize;
	
	@Nullable
	private ArrayHelper task;
	private int updateCount;
	float progressBase;
	ImageReader2 project;
	
	@NonNull
	private Path baseDir; // outputs are written below baseDir/name
	@NonNull
	private File sourceFile;
	private int pageIndex;
	@NonNull
	private String name;
	public OutputTarget output;
	
	private String prefix;
	public String title;
	public String author;
	public int version;
	public String label;
	public Date created;
	
	private int quality;
	private int scale;
	private int alpha;
	public int widthThreshold; // images at least this wide are read in two halves
	
	private double angle;
	private Point3d origin;
	private Vector3d xAxis, yAxis, zAxis;
	public int tileLimit;
	
	@NonNull
	private Reporter reporter;
	
	private static boolean headless;
	
	public Point3d getOrigin() { return origin; }
	public void setOrigin(Point3d origin) { this.origin = origin; }
	
	private double getAngle() { return angle; }
	
	/** @return Directory containing the output images and tiles. */
	public Path getOutputPath() {
		return baseDir.resolve(getName());
	}
	
	/** @return Sub-directory of {@link #getOutputPath()} named after this tiler. */
	public Path getDestination() {
		return getOutputPath().resolve(ImageReader2.NAMES.folderName(getName(), true));
	}
	
	protected ImageTiler() {
		tileSuffix = strings[29];
		updateCount = 0;
		title = "";
		author = "";
		widthThreshold = 35000; //defines cutoff under which we can pull full image width in and then process according in tiles
		angle = -1.25;
		created = new Date();
		version = 0;
		label = "";
		quality = 0;
		scale = 1;
		alpha = 255;
		origin = new Point3d(0, 0, 0);
		xAxis = new Vector3d(1, 0, 0);
		yAxis = new Vector3d(0, 1, 0);
		zAxis = new Vector3d(0, 0, 1);
		
		tileLimit = 5000; // minimum width of the UHD image
		reporter = Settings4.defaultReporter;
	}
	
	public ImageTiler(int pageIndex, @NonNull String name, @NonNull OutputTarget output, @NonNull File file, @NonNull Path path) {
		tileSuffix = strings[29];
		updateCount = 0;
		title = "";
		author = "";
		widthThreshold = 35000; //defines cutoff under which we can pull full image width in and then process according in tiles
		angle = -1.25;
		created = new Date();
		version = 0;
		label = "";
		quality = 0;
		scale = 1;
		alpha = 255;
		origin = new Point3d(0, 0, 0);
		xAxis = new Vector3d(1, 0, 0);
		yAxis = new Vector3d(0, 1, 0);
		zAxis = new Vector3d(0, 0, 1);
		tileLimit = 5000; // minimum width of the UHD image
		reporter = Settings4.defaultReporter;
		
		this.pageIndex = pageIndex;
		this.name = Objects.requireNonNull(name);
		this.sourceFile = Objects.requireNonNull(file);
		this.baseDir = Objects.requireNonNull(path);
		this.output = Objects.requireNonNull(output);
		
		// flips the headless flag while a session exists
		if (Session.current() != null) { setHeadless(!isHeadless()); }
	}
	
	public ImageTiler(@NonNull ImageReader2 project, @Nullable Reporter reporter) {
		this(project.getPageIndex(), project.getName(), project.getOutputTarget(), project.getSourcePath().toFile(), project.getPath().getParent());
		this.project =	project;
		this.label = ImageReader2.labelOf(project);
		this.blendEdges= true;
		this.saveTiles = false;
		this.tileSize = 4096;
		this.tileLimit = 4096;
		if(reporter != null) this.reporter = reporter;
		setOrigin(project.getOrigin());
	}
	
	public ImageTiler(@NonNull ArrayHelper source, @NonNull Path path) {
		tileSuffix = strings[26];
		boolean headful = isHeadful();
		updateCount = 0;
		title = "";
		author = "";
		widthThreshold = 35000;
		angle = -1.25;
		created = new Date();
		version = 0;
		label = "";
		quality = 0;
		scale = 1;
		alpha = 255;
		origin = new Point3d(0, 0, 0);
		xAxis = new Vector3d(1, 0, 0);
		yAxis = new Vector3d(0, 1, 0);
		zAxis = new Vector3d(0, 0, 1);
		tileLimit = 5000;
		reporter = Settings4.defaultReporter;
		
		this.task = Objects.requireNonNull(source);
		this.pageIndex = source.getPageIndex();
		this.name = source.getName();
		this.baseDir = Objects.requireNonNull(path);
		this.output = source.getOutputTarget();
		this.prefix = "";
		this.sourceFile = task.getFile();
		if (headful) { Session.post(""); }
	}
	
	public String getBaseName() {
		return FilenameUtils.getBaseName(sourceFile.getName());
	}
	
	public String getName() { return name; }
	
	@Nullable
	protected Dimension getImageDimension() {return ImageWriter.readDimension(sourceFile); }
	
	final void updateProgress(LoadContext my, boolean trueStep, float base, float progress, String msg) {
		boolean graphical = isHeadful();
		if (my == null) return;
		int current = my.getProgress();
		float base_proc = current;
		if (trueStep) {
			base_proc = base + progress;
			if (graphical) { base_proc += progress; }
		}
		else {
			base_proc += progress;
		}
		if (current != (int) base_proc) { int next = (int) base_proc; my.reportProgress(next); if (task != null) { task.setProgress(next);
		if(msg!= null) task.setMessage(msg); } }
	}
	
	/** Reads the source image, or only the given region of it when the rectangle is not null. */
	public BufferedImage readRegion(LoadContext my, float baseProcess, Rectangle choiceRect, boolean graphical) {
		this.progressBase = (my != null) ? my.getProgress() : 0;
		try(FileInputStream is = new FileInputStream(this.sourceFile)) {
			String ext = FilenameUtils.getExtension(this.sourceFile.toString()).toUpperCase();
			ImageReader reader = ImageIO.getImageReadersBySuffix(ext).next();
			BufferedImage bi = null;
			
			reader.setInput(ImageIO.createImageInputStream(is), false);
			reader.addIIOReadProgressListener(new ReadProgressListener(this, baseProcess, my, graphical, reader));
			
			if (choiceRect == null) {
				bi = reader.read(0);
			} else {
				ImageReadParam param = reader.getDefaultReadParam();
				param.setSourceRegion(choiceRect);
				// a region that fails to load is only logged
				try { bi = reader.read(0, param); }
				catch(Exception ioex) {Log.logger.debug(Log.stackTrace(ioex));}
			}
			
			reader.removeAllIIOReadProgressListeners();
			if (reader.getInput() != null && reader.getInput() instanceof ImageInputStream) ((ImageInputStream) reader.getInput()).close();
			reader.dispose();
			
			return bi;
		}
		catch(Exception e) { Log.logger.error(Log.stackTrace(e)); return null;}
		
	}
	
	public static Stage[] createStages() { return new Stage[]{new Stage(0, 1.0F), new Stage(1.0F, 14.F),
		new Stage(14.F, 20.F), new Stage(20.F, 30.F), new Stage(30.0F, 70.F, 50),
		new Stage(70.0F, 85.F), new Stage(85.F, 100.0F)};
	}
	
	public boolean exportPages(@NonNull LoadContext my) {
		
		boolean graphical = isHeadful();
		
		final ProgressTracker mini = my.getTracker();
		ProgressTracker tracker = null;
		if (mini != null) {
			Stage current = mini.getStage();
			if (current != null) {
				Stage parent = current.getStyle().getStage();
				if (parent == null) parent = current;
				tracker = new ProgressTracker(parent, createStages());
			}
		}
		
		final float FIRST_PCT = 0.01F;
		final float READ = 0.14F;
		final float CROP = 0.05F;
		final float IO_SAVE = 0.1F;
		final float WRITE_TILES = 0.69F;
		
		final int memVal = my.getProgress();
		final float entry = memVal;
		float calcRem = 100.F - memVal;
		updateProgress(my, false, 0, calcRem * FIRST_PCT, strings[25]);
		if (tracker != null) tracker.update(new NamedKey(strings[14]));
		
		final Dimension dim = getImageDimension();
		PanoramaView vw = null;
		if (project != null) {
			vw = project.getViewType();
			if (vw == null) {
				reporter.error(strings[31]);
				return false;
			}
			else {
				vw.setSize(dim);
			}
		}
		if (dim == null) {
			final String msg = new StringBuilder(strings[43]).append(this.sourceFile).toString();
			reporter.error(msg);
			updateProgress(my, false, 0.F, -1.f, msg);
			return false;
		}
		
		BufferedImage source = (dim.width < this.widthThreshold) ? readWhole(my, READ, null) : readInHalves(my, READ, dim, null);
		if (source == null) return false;
		if (tracker != null)
			tracker.update(new NamedKey(strings[22]));
		final Path target = getOutputPath();
		Files2.createDirectories(target);
		final Path dzDest = target.resolve(strings[34]);
		Files2.createDirectories(dzDest);
		
		int w = dim.width;
		int h = dim.height;
		
		final Dimension origRes = new Dimension(dim);
		if (saveTiles) {
			final Path tilePath = dzDest.resolve(name);
			Log.logger.debug(strings[38]);
			
			final BufferedImage bi = ImageWriter.scale(source, this.tileSize, tileSize / 2);
			Log.logger.debug(strings[19]);
			boolean wroteHomeTiles = ImageWriter.write(bi, new File(tilePath.toString() + tileSuffix + task.getFormat().getExtension()), ImageFormat.JPG);
			Log.logger.debug(strings[1] + wroteHomeTiles);
		}
		
		updateProgress(my, false, 0.F, calcRem * CROP, strings[46]);
		if (tracker != null) tracker.update(new NamedKey(strings[10]));
		int suggestedDz = (h / (maxTileSize - overlap * 2));
		tileRows = 2 * suggestedDz;
		int target_height = suggestedDz * (maxTileSize - overlap * 2);
		int target_width = 2 * target_height;
		if (target_width != w) {
			reporter.info(strings[20]);
			final BufferedImage local = ImageWriter.scale(source, target_width, target_height);
			Log.logger.debug(strings[32]);
			source = local;
			w = target_width;
			h = target_height;
			Clock.mark(true);
			Runtime rt = Runtime.getRuntime();
			rt.freeMemory();
			rt.gc();
			Log.logger.debug(strings[24]);
			Clock.mark(true);
			origRes.setSize(w, h);
		}
		updateProgress(my, false, 0.F, calcRem * IO_SAVE, strings[4]);
		if (tracker != null) tracker.update(new NamedKey(strings[3]));
		
		BufferedImage overLeft = null, overRight = null;
		BufferedImage blendRight = null, blendLeft = null;
		if (this.blendEdges) {
			overLeft = (overlap != 0) ? ImageWriter.crop(source, 0, 0, overlap, h) : null;
			overRight = (overlap != 0) ? ImageWriter.crop(source, w - 1 - overlap, 0, overlap, h) : null;
			blendRight = (overRight != null) ? ImageWriter.copy(overRight) : null;
			blendLeft = (overLeft != null) ? ImageWriter.copy(overLeft) : null;
			Log.logger.debug(strings[44]);
			
			int start = 0;
			if (my != null) {
				start = my.getProgress();
			}
			this.progressBase = start;
			calcRem = 100 - start;
			final int count = tileRows * suggestedDz;
			
			Style compare = null;
			if (tracker != null) {
				Stage apex = tracker.getStage();
				compare = apex.getStyle();
				int shared = count;
				apex.getStyle().setTotal(shared);
			}
			// when headful, the first tile is written even if count is 0
			for (int o = 0; o < count || (o == 0 && graphical); ++o) {
				
				int localOverlap = this.overlap, localRows = this.tileRows;
				String localSuffix = this.prefix, localName = getName();
				
				final String append = strings[21];
				writeTile(source, localOverlap, localRows, suggestedDz, o, dzDest, localSuffix, append, localName, blendLeft, blendRight);
				float residence = (o * 100f) / count;
				
				float x = residence * WRITE_TILES;
				updateProgress(my, true, this.progressBase, x, (new StringBuilder(strings[27])).append(o).append("").toString());
				if(compare != null)  {
					compare.update(new NamedKey(String.format(strings[35], (o+1), count))); }
			}
		}
		updateProgress(my, false, 0.F, calcRem * IO_SAVE, strings[8]);
		if (tracker != null)
			tracker.update(new NamedKey(strings[13]));
		int defaultOutputSize = ImageTiler.baseTileSize * this.tileRows;
		if (dim.width <= this.tileLimit) defaultOutputSize = dim.width;
		if (defaultOutputSize < this.tileLimit) defaultOutputSize = this.tileLimit;
		int defaultOutputHeight = defaultOutputSize / 2;
		Clock.mark(true);
		
		reporter.info(strings[48]);
		final BufferedImage uhd = ImageWriter.scale(source, defaultOutputSize, defaultOutputHeight);
		reporter.info(strings[39]);
		Clock.mark(true);
		Runtime rt = Runtime.getRuntime();
		rt.freeMemory();
		rt.gc();
		Log.logger.debug(strings[24]);
		Clock.mark(true);
		final BufferedImage defaultSolution = ImageWriter.resizeAndRotate(uhd, defaultOutputSize, defaultOutputHeight, rotation);
		
		final File output = dzDest.resolve(ExtensionFileFilter.forFile(sourceFile).withExtension(PanoramaView.fileName(ImageKind.IMAGE, name, true), true)).toFile();
		final boolean writtenByAttr = ImageWriter.write(defaultSolution, output, ImageFormat.fromFile(output));
		reporter.info(new StringBuilder(strings[30]).append(writtenByAttr).toString());
		final double phaseOffset = this.getAngle();
		final int axisRotation = 0;
		
		final Matrix4d cloneMe = ArrayUtil.toMatrix(xAxis, yAxis, zAxis, origin);
		
		if (project != null) {
			project.setResolution(Resolution.UHD);
			project.setTransform(cloneMe);
			vw.setSourceSize(dim);
			vw.setSize(origRes);
			vw.setTileRows(tileRows);
			vw.setOverlap(overlap);
			vw.setAngle(phaseOffset);
			vw.setRotation(axisRotation);
			project.setTiled(true);
			vw.setFormat(strings[33]);
			project.setQuality(quality);
			project.setScale(scale);
			project.setAlpha(alpha);
			project.setAuthor(author);
			this.project.setTitle(new DesktopUtil(this.title, Path.class));
			project.setCreated(created);
			project.setBaseName(getBaseName());
			project.getProperties().put(strings[2], (Object) strings[6]);
			this.project.setModified(false);
		}
		if (project == null || graphical) {
			Matrix4d cloneMatrix = Axis2.convert(cloneMe);
			ProjectionWriter.write(pageIndex, Resolution.UHD, target.resolve(ImageReader2.NAMES.folderName(getName(), false)), getName(),
			cloneMatrix, dim, origRes,
			tileRows, overlap, angle, axisRotation,
			true, "", strings[36], quality, scale, alpha, author,
			title, version, label, created, null, this.output, getBaseName(), CalibrationEntry.UNDEFINED, null);
		}
		
		updateProgress(my, true, this.progressBase, 100.F, strings[15]);
		if (tracker != null)
			tracker.update(new NamedKey(strings[47]));
		return true;
		
	}
	
	public BufferedImage readWhole(LoadContext my, float baseProcess, BufferedImage dest) {
		try {
			BufferedImage bi = readRegion(my, baseProcess, null, false);
			
			if (bi != null) {
				reporter.info((new StringBuilder(strings[11])).append(getBaseName()).toString());
				return bi;
			}
		}
		catch (Exception e) { Log.logger.error(Log.stackTrace(e)); }
		reporter.error((new StringBuilder(strings[0])).append(getBaseName()).toString());
		return null;
	}
	
	@Deprecated
	public BufferedImage readInHalves(LoadContext my, float baseProcess, Dimension dim, BufferedImage dest) {
		try {
			int x = dim.width;
			int y = dim.height;
			int half = (int) (.5 * x);
			
			Rectangle firstHalf = null;
			firstHalf = new Rectangle(0, 0, half, y);
			Log.logger.info(strings[12]);
			
			BufferedImage bi = readRegion(my, baseProcess, firstHalf, false);
			
			if (bi == null) {
				reporter.error(strings[7]);
				return null;
			}
			
			Clock.mark(true);
			
			Rectangle secondHalf = null;
			secondHalf = new Rectangle(half, 0, x - half, y);
			Log.logger.debug(strings[45]);
			
			BufferedImage bi2 = readRegion(my, baseProcess, secondHalf, false);
			
			if (bi2 == null) {
				reporter.error(strings[9]);
				return null;
			}
			Clock.mark(true);
			
			Log.logger.debug(strings[41]);
			BufferedImage out = new BufferedImage(x, y, BufferedImage.TYPE_INT_RGB);
			Clock.mark(true);
			Graphics2D g = (out.createGraphics());
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 1.0F));
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			Log.logger.debug(strings[17]);
			g.drawImage(bi, 0, 0, half, y, null);
			Clock.mark(true);
			Log.logger.debug(strings[16]);
			g.drawImage(bi2, half, 0, x - half, y, null);

			Clock.mark(true);
			g.dispose();
			Log.logger.debug(strings[18]);
			Clock.mark(true);
			bi = null;
			bi2 = null;
			Runtime rt = Runtime.getRuntime();
			rt.freeMemory();
			rt.gc();
			Log.logger.debug(strings[40]);
			Clock.mark(true);
			return out;
		}
		catch (Exception e) { reporter.error(strings[42] + getBaseName());
			return null; }
	}
	
	/** Crops one tile, including its overlap, from the source image and writes it as a JPG. */
	public void writeTile(BufferedImage source, int tileOverlap, int columns, int rows, int index, Path destination, String prefix,
			String suffix, String name, BufferedImage left, BufferedImage right) {
		int type = source.getType();
		int tileWidth = source.getWidth() / columns;
		int row = index / columns;
		int column = index - columns * row;
		int x = (columns - 1 - column) * tileWidth;
		int y = (rows - 1 - row) * tileWidth;
		int size = tileWidth + 2 * tileOverlap;
		boolean firstRow = false;
		String edge = "";
		boolean atEdge;
		Rectangle region;
		if (tileOverlap != 0) {
			if (column == columns - 1) {
				atEdge = true;
				edge = strings[5];
				if (row == rows - 1) {
					region = new Rectangle(x, y, size - tileOverlap, size);
				} else if (row != 0) {
					region = new Rectangle(x, y - tileOverlap, size - tileOverlap, size);
				} else {
					region = new Rectangle(x, y - tileOverlap, size - tileOverlap, size - tileOverlap);
					firstRow = true;
				}
			} else if (column == 0) {
				atEdge = true;
				edge = strings[23];
				if (row == rows - 1) {
					region = new Rectangle(x - tileOverlap, y, size - tileOverlap, size);
				} else if (row != 0) {
					region = new Rectangle(x - tileOverlap, y - tileOverlap, size - tileOverlap, size);
				} else {
					region = new Rectangle(x - tileOverlap, y - tileOverlap, size - tileOverlap, size - tileOverlap);
					firstRow = true;
				}
			} else {
				atEdge = false;
				if (row == rows - 1) {
					region = new Rectangle(x - tileOverlap, y, size, size);
				} else if (row != 0) {
					region = new Rectangle(x - tileOverlap, y - tileOverlap, size, size);
				} else {
					region = new Rectangle(x - tileOverlap, y - tileOverlap, size, size - tileOverlap);
					firstRow = true;
				}
			}
		} else {
			region = new Rectangle(x, y, size, size);
			atEdge = false;
			firstRow = false;
		}
		BufferedImage tile = ImageWriter.copy(ImageWriter.crop(source, region.x, region.y, region.width, region.height));
		BufferedImage result;
		if (!atEdge && !firstRow) {
			result = tile;
		} else {
			// place the cropped tile into a full-size tile and fill the missing edge from the blend strips
			Object data = ImageWriter.getDataElements(tile);
			result = new BufferedImage(size, size, type);
			int offsetX = 0;
			if (edge.equals(strings[37])) {
				offsetX = tileOverlap;
			}
			result.getRaster().setDataElements(offsetX, 0, tile.getWidth(), tile.getHeight(), data);
			int stripY = y - tileOverlap;
			if (row == rows - 1) {
				stripY = y;
			}
			int stripHeight = size;
			if (row == 0) {
				stripHeight = size - tileOverlap;
			}
			int stripX = 0;
			BufferedImage strip = null;
			switch (edge.hashCode()) {
				case 2332679:
					if (edge.equals(strings[37])) {
						strip = ImageWriter.crop(right, 0, stripY, tileOverlap, stripHeight);
						stripX = 0;
					}
					break;
				case 77974012:
					if (edge.equals(strings[28])) {
						strip = ImageWriter.crop(left, 0, stripY, tileOverlap, stripHeight);
						stripX = size - tileOverlap;
					}
					break;
				default:
					break;
			}
			if (strip != null) {
				Object stripData = ImageWriter.getDataElements(strip);
				result.getRaster().setDataElements(stripX, 0, tileOverlap, stripHeight, stripData);
			}
		}
		ImageWriter.write(result, PanoramaView.tilePath(row, column, destination, prefix, suffix, name, ImageKind.TILE).toFile(), ImageFormat.JPG);
	}
	
	public void incrementUpdateCount() {
		updateCount++;
		Log.logger.info(new StringBuilder(strings[49]).append(updateCount).toString());
	}
	
	public static void setHeadless(boolean value) {
		headless = value;
	}
	
	public static boolean isHeadless() {
		return headless;
	}
	
	public static boolean isHeadful() {
		return !isHeadless();
	}
	
	private static final String[] strings;

	// decodes the string table and sets the tiling constants
	static {
		String[] decoded = new String[50];
		int count = 0;
		setHeadless(true);
		String data = "1\u0000)C(wD\u001d\u001b|])6NR\u0015%\u001d3[)w^\u001a\n|G#:OR\u001b5C)m\n\u0006\u0001\u0000)]/2\r%\u001d5[%9MR\u001b5C)$\u000c!\u000e*F\"0\n\u0006\u00060J?\u0004>*\u001a{\u0008\u0002\u000e2@>6G\u0013*1\u0000)C(wD\u001d\u001b|])6NR\u001b4Jl1C\u0000\u001c(\u000f$6F\u0014O3Il#B\u0017O5B-0O\u0015%\u001d5[%9MR\u001b4Jl\u0002b6O5B-0O+1\u0000)C(wD\u001d\u001b|])6NR\u001b4Jl$O\u0011\u00002Kl?K\u001e\u0009|@*w^\u001a\n|F!6M\u0017\u00081\u001d3_<>D\u0015\u000f \n=Kl#B\u0017O5B-0OR# \n=K%9MR\u001b4Jl1C\u0000\u001c(\u000f$6F\u0014O3Il#B\u0017O5B-0O\u0015%\u001d5[%9MR\u001b4Jl\u0002b6O5B-0O\u0011 \n=K%9MR\u001b4Jl>G\u0013\u00089\u00046\u00002J\u00176\u001d=X%9MR\u001b4Jl$O\u0011\u00002Kl?K\u001e\u0009\u00166\u001d=X%9MR\u001b4Jl1C\u0000\u001c(\u000f$6F\u0014\r:\u000e0Y)$\n\u0018\u00005A)3\u0011:\u00001Jl#C\u001e\n|])$C\u0008\n8\u0019 \n/F6>D\u0015O(G)wC\u001f\u000e;Jl#ER]f\u001e\u0001-\u0014\"\u001d9_-%C\u001c\u0008|[$2\n\u001d\u001a(_9#\u0005 &\u001bg\u0018\u000c?\n1@>.\n\u0014\u001d9J(";
		int dataLength = data.length();
		int partLength = 15;
		int pos = -1;
		int key = 4;
		boolean secondBlock = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 118;
						break;
					case 1:
						mask = 107;
						break;
					case 2:
						mask = 88;
						break;
					case 3:
						mask = 43;
						break;
					case 4:
						mask = 72;
						break;
					case 5:
						mask = 83;
						break;
					default:
						mask = 46;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			if (secondBlock) {
				break;
			}
			data = "?\u0015\"T:&RM\u0004+Us!X\u000c\u0017&\u00052\u0018,]6\r:\u0002*D:&RM\u0004*\\6h\u0005?9\u0004x\u0007\u00052\u0018,]6\u001388\u0007\u0010:%T\n\u0015cG!!A\u0019\u0015-\ns\u001e9\u0018&\u0010#)[\u0002\u0002\"]2hY\u000c\u0009&Bs T\u001eP-_s>\\\u0008\u0007\u0014$\u001d\"W6hG\u0008\u0003*J6,\u0015\u0019\u001fc\u0002iy\u0003\u0007\u0000$\u0005\u0019\u0019/U \r9\u0019/UsmQM\u001f%\u0010v,\u000f\u0008\u00016Y!-V\u0019\u0011-W&$T\u001f\u0004!5\u0005d\u0016?\u00150Y)![\nP7X6h]\u0002\u001d&\u0010'!Y\u0008\u001188\u0007\u0010:%T\n\u0015cB6;\\\u0017\u0015'% \u0015._!1\u0015\u000b\u0002&U7hT\u000b\u0004&Bs\"Z\u0004\u001e*^4hA\u0005\u0015cX2$C\u0008\u0003\u0012'\u001f*^:&RM\u0004+Us T\u0001\u0006&C\u001d.\u001f6\\7h[\u0002\u0004cB6)QM\u0004+Us T\u0001\u0006&Cs'SM\u0018.\u0011-^<<\u0015\u001f\u0015\"Ts<]\u0008P0Y)-\u0015\u0002\u0016c\u0010/\u001c&^7hF\u0019\u0002*@ hV\u0018\u0004$?\u0015\"T:&RM\u0004+Us;P\u000e\u001f-Ts T\u0001\u0016c_5hA\u0005\u0015cY>)R\u0008\u0012.\u0002,@#![\nP7X6h\\\u0000\u0011$U\u0004)\u001f-U\u0019?\u00150Y)![\nP7_s<]\u0008P\u0016x\u0017h\\\u0000\u0011$U\u00098\u0000'Q'-FWP";
			dataLength = data.length();
			partLength = 17;
			pos = -1;
			key = 27;
			secondBlock = true;
		}
		strings = decoded;
		overlap = 0;
		rotation = 0;
		maxTileSize = 1024;
		baseTileSize = 128;
	}
}
