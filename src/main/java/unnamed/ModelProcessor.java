package unnamed;

import org.apache.commons.lang3.StringUtils;

import annotations.NonNull;
import annotations.Nullable2;
import org.jogamp.vecmath.Matrix4d;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ModelProcessor extends BaseLoader {

	public static final String keyW, keyX, keyY, keyZ;
	public static final String keyV;

	private AtomicInteger entryCount = new AtomicInteger(0);
	private AtomicInteger errorCount = new AtomicInteger(0);

	public int[] counts = new int[12];
	public int depth = 0;

	private Scene session;
	protected LoadResult rootNode = new LoadResult();
	private String baseName = "";
	private ExportContext options;
	private List<Settings2> children = new ArrayList<>();

	private boolean noOptions;

	public ModelProcessor(Scene session, ExportContext options, String baseName, Reporter reporter) {
		super(reporter);
		int seed = getFlagSeed();
		this.baseName = baseName;
		engine.setValue(0);
		Arrays.fill(this.counts, 0);
		this.session = session;
		this.options = options;
		noOptions = this.options == null || this.options.getWriter() == null;

		if (Session.current() != null) {
			setFlags(seed + 1);
		}
	}

	@Override
	public LoadResult getRootNode() {
		return rootNode;
	}

	public List<Settings2> getChildren() {
		return children;
	}

	public LoadResult getRoot() {
		return this.rootNode;
	}

	public int getEntryCount() {
		return this.entryCount.get();
	}

	public int getErrorCount() {
		return this.errorCount.get();
	}

	public ModelProcessor(Scene session, ExportContext options) {
		super();

		Arrays.fill(this.counts, 0);
		this.session = session;
		this.options = options;
	}

	@Override
	public AppState2 load(DataSource2 stream) throws Exception {
		int mode = getFlags();

		Context6 model = request.context;
		if (model == null) {
			getReporter().error(strings[14]);
			return null;
		}
		if (!AppContext3.isCompatible(model, options)) {
			getReporter().error(strings[18]);
			return null;
		}

		long startTime = System.currentTimeMillis();

		stream.available();

		children = new ArrayList<>();

		entryCount.set(0);
		errorCount.set(0);

		Settings2 sourceCache = new Settings2();

		long[] timings = new long[10];

		Settings2 settings = ModelSerializer.readHeader(stream, getReporter());

		if (settings == null) {
			return null;
		}

		title = settings.getOrDefault((Object) strings[10], (String) null);
		boolean ignoreName = false;
		boolean useBaseName = false;
		boolean binaryFormat = false;
		String line = (String) settings.get(strings[53]);
		if (line != null) {
			String[] chunk = line.split(";");
			// with the flags cleared the first pass runs before the bound check
			for (int i = 0; (mode == 0 && i == 0) || i < chunk.length; i++) {
				String[] token = chunk[i].trim().split("=");
				String option = token[0].trim().toLowerCase();
				if (option.equals(strings[16])) {
					ignoreName = true;
					if (mode == 0) {
						useBaseName = true;
						binaryFormat = true;
						getReporter().info(strings[4]);
					}
				} else if (option.equals(strings[46])) {
					if (token.length == 2) {
						subtitle = token[1].trim();
						if (mode == 0) {
							ignoreName = true;
							useBaseName = true;
							binaryFormat = true;
							getReporter().info(strings[4]);
						}
					}
				} else if (option.equals(strings[41])) {
					useBaseName = true;
					if (mode == 0) {
						binaryFormat = true;
						getReporter().info(strings[4]);
					}
				} else if (option.equals(strings[31])) {
					binaryFormat = true;
					getReporter().info(strings[4]);
				}
			}
		}

		boolean sameName;
		if (ignoreName && mode != 0) {
			sameName = true;
		} else if (((String) settings.get(strings[30])).toLowerCase().trim()
				.equals(this.baseName.toLowerCase().trim())) {
			sameName = mode != 0;
		} else {
			sameName = false;
		}

		AppState2 compressed = request.state;
		boolean linear = request.applyColormap;
		Color serializationColor = request.renderColor;
		InsertOptions textureMode = request.textureMode;
		Path outputDirectory = request.outputDirectory;
		File resource = outputDirectory != null ? outputDirectory.toFile() : null;
		int entryLimit = request.chunkSize;
		boolean flat = request.flat;
		File workingDirectory = request.importTexturesWorkingDirectory;
		Path binary = workingDirectory != null ? workingDirectory.toPath() : null;
		ProgressCallback callback = new ProgressCallback();

		AppState2 appState;
		if (!binaryFormat) {
			this.rootNode.setSettings(new Settings2());
			this.rootNode.setName(this.baseName);
			this.rootNode.getSettings().put(strings[1], settings);

			Settings2 settings2 = new Settings2();
			settings2.put(strings[5], settings.get(strings[20]));
			this.rootNode.getSettings().put(strings[8], settings2);
			this.rootNode.getSettings().put(strings[47], Boolean.valueOf(sameName));

			List<LoadResult> assets = new ArrayList<>();
			List<LoadResult> topLevel = new ArrayList<>();

			Map<Integer, LoadResult> properties = new HashMap<>();
			int faces = stream.readInt();
			for (int i = 0; (mode == 0 && i == 0) || i < faces; i++) {
				Settings2 dataset = AppState2.readSettings(stream, title, subtitle);
				if (dataset != null) {

					int workingSet = (Integer) dataset.get(strings[51]);
					String target = (String) dataset.get(strings[52]);
					int layer = dataset.containsKey(strings[32])
							? ((Integer) dataset.get(strings[42])).intValue()
							: Integer.MIN_VALUE;
					LoadResult modelContext = new LoadResult();
					assets.add(modelContext);
					modelContext.setSettings(new Settings2());

					modelContext.getSettings().put(strings[27], dataset);

					String string = useBaseName ? this.baseName : target;

					modelContext.setName(string);

					properties.put(workingSet, modelContext);
					if (layer == Integer.MIN_VALUE) {
						this.getReporter().info(strings[33] + modelContext.getName() + strings[3] + workingSet);

						topLevel.add(modelContext);
					}

				}
			}

			Iterator<LoadResult> assetIterator = assets.iterator();
			for (boolean first = mode == 0; first || assetIterator.hasNext(); first = false) {

				LoadResult modelContext = (LoadResult) assetIterator.next();
				Settings2 dataset = modelContext.getSettings();
				Settings2 meta = (Settings2) dataset.get(strings[27]);
				((Integer) meta.get(strings[15])).intValue();
				int parentId = meta.containsKey(strings[42])
						? ((Integer) meta.get(strings[42])).intValue()
						: Integer.MIN_VALUE;
				LoadResult parent = parentId != Integer.MIN_VALUE ? (LoadResult) properties.get(parentId) : null;
				if (parent != null) {
					parent.addChild(modelContext);
					if (mode != 0) {
						continue;
					}
				}
				this.rootNode.addChild(modelContext);
			}

			this.getReporter().info(strings[54]);

			Settings2 registry = new Settings2();
			appState = buildTree(compressed, this.rootNode, this.session, model, serializationColor,
					flat, linear, this.getReporter(), registry);
			if (appState != null) {
				appState.attach(this);
			}
			results.put(strings[0], appState);
			this.rootNode.setFlag(true);

			this.getReporter().info(strings[50]);
			boolean isMeta = stream.readBoolean();
			int blockSize = isMeta ? stream.readInt() : 0;
			if (isMeta) {
				this.getReporter().report(ImageSource.TAG,
						new Messages(strings[45], Integer.valueOf(blockSize)));
			}

			boolean checkFirst = !isMeta || mode != 0;
			while (true) {
				if (checkFirst && !(isMeta ? blockSize-- > 0 : stream.available() > 0)) {
					break;
				}
				checkFirst = true;
				if (entryCount.get() > entryLimit && mode != 0) {
					break;
				}
				hiddenItems(stream, callback, tracker, getReporter());

				Item2 item = processEntry(
						stream,
						title,
						subtitle,
						binary,
						transform,
						textureMode,
						resource,
						request.modelGroups,
						flat,
						linear,
						null,
						options,
						properties,
						rootNode,
						registry,
						getReporter(),
						timings,
						sourceCache,
						entryCount,
						errorCount);
				if (item == null && mode != 0) {
					break;
				}
			}

			this.getReporter().report(ImageSource.TAG,
					new Messages(strings[58], entryCount));
			Iterator<?> statsIterator = sourceCache.entries().iterator();
			for (boolean first = mode == 0; first || statsIterator.hasNext(); first = false) {
				Map.Entry pair = (Map.Entry) statsIterator.next();
				int modelCount = (Integer) pair.getKey();
				int occurrences = (Integer) pair.getValue();
				this.getReporter().report(ImageSource.TAG,
						new Messages(strings[40], Item2.describe(modelCount), Integer.valueOf(occurrences)));
			}

			this.getReporter().report(ImageSource.TAG,
					new Messages(strings[34], Integer.valueOf(this.getErrorCount())));
			long duration = System.currentTimeMillis() - startTime;
			duration /= 1000L;
			long minutes = duration / 60L;
			duration -= minutes * 60L;
			String parameters = new StringBuilder(strings[49])
					.append((int) (timings[0] / 1000000000.0)).append(strings[25])
					.append((int) (timings[1] / 1000000000.0)).append(strings[48])
					.append((int) (timings[2] / 1000000000.0)).append(strings[38])
					.append((int) (timings[3] / 1000000000.0)).append(strings[44])
					.append((int) (timings[4] / 1000000000.0)).append(strings[28])
					.append((int) (timings[5] / 1000000000.0)).toString();

			this.getReporter().report(Severity.INFO,
					Messages.get(strings[12], new Object[] { minutes, duration, parameters }));

		} else {
			String line1 = stream.readUTF();
			if (!strings[39].equalsIgnoreCase(line1)) {
				return null;
			}
			String line2 = stream.readUTF();
			if (!strings[11].equalsIgnoreCase(line2)) {
				return null;
			}

			if (compressed != null) {
				compressed.attach(this);
			}
			String title2 = useBaseName ? this.baseName : null;
			appState = AppState2.createState(
					stream, title, subtitle, compressed,
					title2, this.rootNode.getKey(),
					serializationColor, model, flat, linear, ignoreName,
					binary, transform, textureMode, resource,
					request.modelGroups, this.getReporter(), tracker, timings, sourceCache,
					entryCount, errorCount, callback);
			results.put(strings[36], appState);

		}

		ElementType type = ElementType.of(model.getState());
		ExportContext info = appState.getInfo();

		if (workingDirectory != null) {
			store = FileStore2.open(workingDirectory.toPath(), type, info);
			store.format = ExportFormat.MSZ.toString();
			store.title = title;
			store.subtitle = subtitle;
			store.binary = binaryFormat;
		}

		return appState;

	}

	@Nullable2
	public static Item2 processEntry(DataSource2 source, String title, String subtitle,
			@Nullable2 Path binary, Matrix4d transform, InsertOptions textureMode,
			File boundsFile, @Nullable2 Map<String, List<ZipEntryRef>> modelGroups,
			boolean serialize, boolean linear, Context6 model,
			ExportContext options, Map<Integer, LoadResult> properties, LoadResult rootNode, Settings2 registry,
			@NonNull Reporter reporter,
			long[] timings, Settings2 sourceCache, @NonNull AtomicInteger entryCount,
			@NonNull AtomicInteger errorCount) {
		try {
			int mode = getFlags();
			long loadStartTime = System.nanoTime();
			Item2 item;
			try {
				item = ModelReader.read(source, options, title, subtitle, binary);
			} catch (Exception ex) {
				reporter.report(ex);
				return null;
			}
			if (item == null) {
				reporter.report(Severity.ERROR, strings[22]);
				errorCount.incrementAndGet();
				return item;
			}
			if (!item.isValid()) {
				reporter.report(new Messages(strings[9], item.toString()));
				errorCount.incrementAndGet();
				return item;
			}

			if (Scene.allowedIds != null && !Scene.allowedIds.contains(item.getId())) {
				reporter.report(new Messages(strings[13], Integer.valueOf(item.getId()), item));
				return item;
			}

			if (timings != null) {
				timings[0] += System.nanoTime() - loadStartTime;
			}

			long transformStart = System.nanoTime();
			if (transform != null) {
				item.applyTransform(transform);
			}
			if (timings != null) {
				timings[1] += System.nanoTime() - transformStart;
			}

			long lookupStart = System.nanoTime();
			Context6 modelContext = null;
			AppState2 state = null;
			if (model != null) {
				modelContext = model;
				state = modelContext.getState();
			}
			if (model == null || mode == 0) {
				LoadResult property = properties.get((int) item.getGroupId());
				if (property == null) {
					property = rootNode;
					Settings2 rootSettings = rootNode.getSettings();
					if (rootSettings != null && rootSettings.containsKey(strings[35]) && rootNode.isRoot()) {
						property = rootNode.getChild(0);
					}
				}
				if (timings != null) {
					timings[2] += System.nanoTime() - lookupStart;
				}

				long cacheStart = System.nanoTime();
				state = (AppState2) registry.get(property);
				modelContext = (Context6) registry.lookupModel(property);
				if (timings != null) {
					timings[3] += System.nanoTime() - cacheStart;
				}

				lookupStart = System.nanoTime();
				String groupName = property.getSettings().getOrDefault((Object) strings[6], "");
				String groupDescription = property.getSettings().getOrDefault((Object) strings[23], "");
				if (!StringUtils.isBlank(groupName)) {
					item.setProperty(strings[19], groupName + "" + item.getNameSuffix(), false);
				}
				if (!StringUtils.isBlank(groupDescription)) {
					item.setProperty(strings[26], groupDescription,
							false);
				}
			}
			if (timings != null) {
				timings[4] += System.nanoTime() - lookupStart;
			}

			long addStart = System.nanoTime();
			int dataSize = (int) item.getSize();
			entryCount.incrementAndGet();
			if (serialize && options != null && options.getWriter() != null) {
				options.getWriter().write(item, modelContext, textureMode, linear, dataSize, boundsFile, modelGroups);
				if (mode == 0) {
					state.addItem(item);
				}
			} else {
				state.addItem(item);
			}

			item.finish();
			if (timings != null) {
				timings[5] += System.nanoTime() - addStart;
			}

			if (sourceCache != null) {
				sourceCache.put(Integer.valueOf(item.getId()),
						Integer.valueOf(sourceCache.getOrDefault(Integer.valueOf(item.getId()), 0) + 1));
			}

			if (entryCount.get() % 10000 == 0) {
				Log.logger.debug(strings[24] + entryCount.get());
			}
			return item;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void readStream(InputStreamReader stream) throws Exception {
	}

	public static AppState2 buildTree(AppState2 parentAppState, LoadResult node, Scene session,
			Context6 parentModelContext, Color targetColor, boolean serialize, boolean linear,
			@NonNull Reporter reporter, Settings2 registry) {
		int seed = getFlagSeed();
		if (node != null && parentModelContext != null) {
			boolean skipNode = node.getSettings().getBoolean(strings[35], false);
			boolean group = node.isGroup();
			if (skipNode && group) {
				return buildTree(parentAppState, (LoadResult) node.getChildren().get(0), session, parentModelContext,
						targetColor, serialize, linear, reporter, registry);
			}
			if (group && node.getParent() == null) {
				Settings2 firstSettings = ((LoadResult) node.getChildren().get(0)).getSettings();
				Settings2 s = (Settings2) firstSettings.get(strings[27]);
				String originalGroup = s != null ? (String) s.get(strings[56]) : null;
				ConfigEntry ds = new ConfigEntry();
				if (originalGroup != null) {
					ds.setValue(originalGroup);
				}
				ds.setKey(strings[2]);
				if (s != null) {
					s.put((Object) strings[21], (Object) ds.getValue());
				}
			}
			Context6 context = Context6.create(parentAppState,
					(Settings2) node.getSettings().get(strings[27]), session, node.getName(),
					node.getKey(), targetColor, parentModelContext, serialize, linear);
			AppState2 method = context.getState();
			registry.register(node, method, context);

			if (node.getChildren() != null) {
				Iterator<?> childIterator = node.getChildren().iterator();
				for (boolean first = seed != 0; first || childIterator.hasNext(); first = false) {
					buildTree(null, (LoadResult) childIterator.next(), session, context, targetColor, serialize,
							linear, reporter, registry);
				}
			}

			return method;
		}
		return null;
	}

	public static Map<String, List<ZipEntryRef>> groupZipEntries(@NonNull File zipFile) {
		try {
			int seed = getFlagSeed();
			if (zipFile == null) {
				return null;
			}

			Map<String, List<ZipEntryRef>> groups = null;

			ZipFile file = Files2.open(zipFile);
			if (file == null) {
				return null;
			}

			Enumeration<? extends ZipEntry> entries = file.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				Path path = Paths.get(entry.getName());
				String group = null;
				int structureIndex = -1;
				for (int k = 0; (seed != 0 && k == 0) || k < path.getNameCount(); k++) {
					if (!path.getName(k).toString().equals(strings[17])) {
						continue;
					}

					if (k < path.getNameCount() - 1) {
						group = path.getName(k + 1).toString();
					}
					structureIndex = k + 2;
					break;
				}

				if (structureIndex == -1 || group == null || structureIndex >= path.getNameCount())
					continue;

				Path relative = path.subpath(structureIndex, path.getNameCount());
				List<ZipEntryRef> listRef = (groups != null) ? groups.get(group) : null;
				if (listRef == null) {
					if (groups == null) {
						groups = new HashMap<String, List<ZipEntryRef>>();
					}

					listRef = new ArrayList<>();
					groups.put(group, listRef);
				}
				listRef.add(new ZipEntryRef(entry, relative));
			}

			try {
				file.close();
			} catch (IOException ioException) {
				Log.logger.error(strings[57]);
				Log.logger.error(Log.stackTrace(ioException));
			}

			return groups;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static void setFlags(int i) {
		flags = i;
	}

	public static int getFlags() {
		return flags;
	}

	/** Returns 43 while no flags are set, otherwise 0. */
	public static int getFlagSeed() {
		if (getFlags() == 0) {
			return 43;
		}
		return 0;
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static int flags;
	private static final String[] strings;

	static {

		String[] list = new String[59];
		int emitted = 0;
		String s = "@N\u0007\u0012\u0019\u0006ED\u0002\u0013\u0010]\u0005JS\u000c\u0002\u0005\u0005\u0001\u0001\n\u0013U2oH\r\u0016\u0007Va@N\u0007\u0012\u0019\u000f'BS\u000e\u0016\u0001\u000f2HM\u0006\u0014\u0001J%\rC\u001aW\u0001G$\rI\u0006\u0016\u0011J3\rN\u0013\u0003\u001c@/^\u0005XO\n\u0003\u0006\u0009JS\u000c\u0002\u0005a @D\u0001[\u0004DO\u0005\u0018\u0016@N\u0007\u0012\u0019}$LEM\u001e\u001bY AH\u00072\u001b[3T\u0005YH\u0017\u001b\u0010\u0006oh-6'v\u0012@N\u0007\u0012\u0019}$LEM\u0013\u0000] YH\u000c\u0019\u0019@N\u0007\u0012\u0019}$LEM\u0012\u001b[3To\u000c\u00034C-BV\u0006\u0013'cNC\u001a\u001aK$A\u0001\u0000\u0018\u001b[$UUC\u0003\u001a\u000f3H@\u0007W\u0001G$\rL\u000c\u0013\u0010CaDO\u0017\u0018\u0002DE\nDF\r\u0018\u0007J/LL\u0006\u0006@N\u0007\u0012\u0019\\8yI\u0006W\u0018@%HMC\u0014\u001aA5HY\u0017W\u0011@$^\u0001\r\u0018\u0001\u000f#HM\u000c\u0019\u0012\u000f5B\u0001\u0017\u001f\u001c\\aHY\u0013\u0018\u0007[aNN\r\u0003\u0010W5\u0004C@\u000e\u0012\u0005XO\n\u0003\u0006\u0005JS\u000c\u0002\u0005\u001alOC\u0012\u001b[3T\u0001\u0000\u0018\u0000C%\rO\u000c\u0003UM$\rS\u0006\u0016\u0011\u0010JS\u000c\u0002\u0005k$^B\u0011\u001e\u0005[(BO\u000ehO\u0017\u0005\u001cJ2\rS\u0006\u0016\u0011\u0015a\u000e\rROW\u0001] CR\u0005\u0018\u0007Ba\u000bID\u0010\u0014\u0007F1YH\u000c\u0019\u0007I@\u0017\u0016\u0006J5\u0008\rROW\u0014K%\r\u0001Z";
		int length = s.length();
		char offset = '\u0005';
		setFlags(24);
		int index = -1;
		int key = 106;
		boolean secondPart = false;
		while (true) {
			index++;
			char[] charArray = s.substring(index, index + offset).toCharArray();
			int position = 0;
			do {
				int mask;
				switch (position % 7) {
					case 0:
						mask = 71;
						break;
					case 1:
						mask = 75;
						break;
					case 2:
						mask = 9;
						break;
					case 3:
						mask = 29;
						break;
					case 4:
						mask = 31;
						break;
					case 5:
						mask = 69;
						break;
					default:
						mask = 43;
						break;
				}
				charArray[position] = (char) (charArray[position] ^ (key ^ mask));
				position++;
			} while (position < charArray.length);
			list[emitted++] = new String(charArray).intern();
			if ((index += offset) < length) {
				offset = s.charAt(index);
				continue;
			}
			if (secondPart) {
				break;
			}
			s = "ps=!\u0006|{>%4e\u0006ns\"!(h\u0012J} i*y\u0004{~p 'h\u0013mw$d\u0010s}4!*N\u0017\u007fv~!4n\u001dla\u0008my94\u0014s\u001dj\u0005s}4!*\u0001d\n>a|d%}\u0011vwp\u0003SA\n\u0014s}4!*N\u0017\u007fv~))x\u0017rQ?1(h\u0008|s#!(}\u001f{\u0006ns\"!(h\u0001f\u000f>a|d6n\u001dnw\"0/y\u0001>\u0014s}4!*N\u0017\u007fv~)#h\u0013\\~?'-o\u0008mg20/h\u001e{\u0008ms=!\u0008}\u001f{\u000b>a|d*s\u001dug d\u0005lw1 f\u0013Lw1 /r\u0015>f8!fy\u001cj`9!5\u0002wv\u0004ps=!\u0007qb$-)r\u0001\u0017\\g9(\"u\u001cy2$,#<\u001fqv5(fh\u0000{w\u0001g\rq`9#/r\u0013rU\"+3l\u0019]s>*)hR}~?7#<\u0006vwp>/lRx{<!\u0011s}4!*N\u0017\u007fv~!(h\u0000ww#";
			length = s.length();
			offset = '\u0004';
			index = -1;
			key = 89;
			secondPart = true;
		}

		strings = list;
		keyW = strings[29];
		keyY = strings[55];
		keyV = strings[7];
		keyX = strings[43];
		keyZ = strings[37];
	}

}
