package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable2;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import org.jogamp.vecmath.Matrix4d;

public abstract class BlockFile<T> {

	public static final long MAX_FILE_SIZE = 2L << 30;
	public static final int MAGIC = 1297305345;

	public static final float TOLERANCE = 2.0E-3f;
	@NonNull
	public final Class<T> type;
	protected boolean enabled = true;

	private Path path;

	public long pendingSize = 0;
	protected int pendingId = 0;
	public long startOffset = 0;
	public long endOffset = 0;
	protected List<Long> offsets;
	protected int currentIndex = -1;
	protected BlockConfig config;
	/**
	 * How to divide data
	 */
	protected LayoutMode layout = LayoutMode.UNDEFINED;
	public short blockIndex;
	public int blockCount;
	protected Consumer<Float> progressListener = f -> {
	};
	@NonNull
	protected final BlockTree tree;
	protected long startTimeMillis = 0;
	// in seconds
	protected long writeTime = 0;

	public boolean hasChecksumIndex = false;
	protected long readTime = 0;
	@NonNull
	protected Date date = new Date(0);
	protected long elapsed = 0;
	protected String name = STRINGS[27];
	protected File file;
	public File currentFile;
	public DataInputStream input;
	@Deprecated
	public long position = 0;
	public long heavyDataOffset = 0;
	public long blockEnd;
	public int tagCount = 0;
	public int tagLength = 0;
	public int checksumValue = 0;

	private float progress;

	private static final String[] STRINGS;

	// decodes the string table
	static {
		String[] table = new String[52];
		int count = 0;
		String data = "VL>N\u0003n\u0013!X>V\u000f \u0007u_#S\u0019t\u001dbM\u0013!W9Y\u0005m\u0004m[#_F \u0000nJ6VJ\u0012VL>N\u0003n\u0013!L2J\u0005r\u0000!J8\u001a\u000f!I%S\u001et\u0011o\u001e\"JJt\u001b!\u000eS['U\u0018tTvL>N\u001ee\u001a\u0013MQ4[\u001eo\u0006r\u001e4U\u0007p\u0018dJ2\u0000J$GQ\"T\u000e \u0000`Y$\u001aOsX!S8H\u000f \u0000i_9\u001a\u0019e\u0015s]?_\u000e Qr\u0012BQ\"V\u000e \u001anJwI\u0001i\u0004!W9\u001a\u0007!\\;U\u0009k\u0007\u000cCR8Y\u0001 \u001doZ2BJ\u001dRU>J\u001ai\u001af\u001e6TJu\u001ae[1S\u0004e\u0010!M2Y\u001ei\u001bo\u000b-\u001e4U\u0007p\u0001u[3\u001a\u000cVL>N\u000f \u0000hS2\u0000J\u0008L[:U\u0018yN!\u000eRJ6H\u001e \u001bgX$_\u001e:T\u0017BQ\"V\u000e \u001anJwH\u000fa\u0010!M2Y\u001ei\u001bo\u001e\u000cHP![\u0006i\u0010!N6N\u0002\"!M2Y\u001ei\u001bo\u001e>IJn\u001bu\u001e%_\u000bdTi[%_F \u0007jW'J\u000fd\u001aBV2Y\u0001s\u0001l\u001e:S\u0019m\u0015u]?\u001a\u0008e\u0000v[2TJ\nR[4N\u0003o\u001ar\u0004w\u0014OQwY\u0002e\u0017jM\"WJs\u0011bJ>U\u0004s#BQ:W\u0003t\u0000hP0\u001a\u0008l\u001bbUw\u001f\u000e,ThZw\u001f\u000e,TrW-_J%\u0010\u0010-\u001e#R\u000f \u0012hR2\u001a\u0019a\rr\u001e\u0015TP3_\u000ci\u001adZwI\u000fc\u0000hQ9\u001a\u001ea\u0013\u001bCR8Y\u0001 \u0017nK9NJf\u0006nSwN\u0002eTgW;_P \u000cCR8Y\u0001 \u0012hR2\u0000J\u000b!_#\u001a\u0005f\u0012r[#\u001a\u0007tP9[\u0007e\u0010\u001bBQ\"V\u000e \u001anJwM\u0018i\u0000d\u001e#R\u000f \u0006dN8H\u001e \u000b!]8W\u001al\u0011u[{\u001a\u0015CR8Y\u0001 \u001doZ2BJe\u000cq[4N\u000fdT\u0006s['U\u0018t\u000b!\\\"NJf\u001btP3\u001a\u0014HP![\u0006i\u0010!\\;U\u0009kTrW-_P \u0012BV2Y\u0001s\u0001l\u001e2H\u0018o\u0006!W9\u001a!$Mm\u001a\u0008l\u001bbUw\u001f\u000e \u001bg\u001er^Jd\u001bdMwT\u0005tTdF>I\u001e\u0014R[4N\u0003o\u001ar\u001e9U\u001e \u0012nK9^P \u001cl_0S\u0009 Dy\u001bg\u0008\u0012,TuQ;_\u0018a\u001ab[w\u001fD3\u0012\u0017HP![\u0006i\u0010!M2Y\u001ei\u001bo\u001e4U\u001fn\u0000;\u001e\u0019HP3_\u0012 \u0007d]#S\u0005nToQ#\u001a\u000co\u0001oZm\u001a\u0017!W$\u001a\u001aa\u0007u\u001e#R\u000f \u0018`M#\u001a\u0008l\u001bbU\u000cDP3\u001a\u0005f\u0012r[#\u0000J\u000c-\u001e$N\u0018e\u0015l\u001e6NJ\u0008CR8Y\u0001sN!\u0009;\u001e$N\u0005r\u0011e\u001e\u000eTP<T\u0005w\u001a!R6C\u0005u\u0000\u001dVL8T\r \u0019`Y>YJn\u0001l\\2HP \u0011yN2Y\u001ee\u0010!\u0014BQ\"V\u000e \u001anJwI\u0001i\u0004!\\.N\u000fs\u000bS[6^Jt\u001dl[m\u001a\u0012HP![\u0006i\u0010!\\;U\u0009kThZm\u001a";
		int dataLength = "VL>N\u0003n\u0013!X>V\u000f \u0007u_#S\u0019t\u001dbM\u0013!W9Y\u0005m\u0004m[#_F \u0000nJ6VJ\u0012VL>N\u0003n\u0013!L2J\u0005r\u0000!J8\u001a\u000f!I%S\u001et\u0011o\u001e\"JJt\u001b!\u000eS['U\u0018tTvL>N\u001ee\u001a\u0013MQ4[\u001eo\u0006r\u001e4U\u0007p\u0018dJ2\u0000J$GQ\"T\u000e \u0000`Y$\u001aOsX!S8H\u000f \u0000i_9\u001a\u0019e\u0015s]?_\u000e Qr\u0012BQ\"V\u000e \u001anJwI\u0001i\u0004!W9\u001a\u0007!\\;U\u0009k\u0007\u000cCR8Y\u0001 \u001doZ2BJ\u001dRU>J\u001ai\u001af\u001e6TJu\u001ae[1S\u0004e\u0010!M2Y\u001ei\u001bo\u000b-\u001e4U\u0007p\u0001u[3\u001a\u000cVL>N\u000f \u0000hS2\u0000J\u0008L[:U\u0018yN!\u000eRJ6H\u001e \u001bgX$_\u001e:T\u0017BQ\"V\u000e \u001anJwH\u000fa\u0010!M2Y\u001ei\u001bo\u001e\u000cHP![\u0006i\u0010!N6N\u0002\"!M2Y\u001ei\u001bo\u001e>IJn\u001bu\u001e%_\u000bdTi[%_F \u0007jW'J\u000fd\u001aBV2Y\u0001s\u0001l\u001e:S\u0019m\u0015u]?\u001a\u0008e\u0000v[2TJ\nR[4N\u0003o\u001ar\u0004w\u0014OQwY\u0002e\u0017jM\"WJs\u0011bJ>U\u0004s#BQ:W\u0003t\u0000hP0\u001a\u0008l\u001bbUw\u001f\u000e,ThZw\u001f\u000e,TrW-_J%\u0010\u0010-\u001e#R\u000f \u0012hR2\u001a\u0019a\rr\u001e\u0015TP3_\u000ci\u001adZwI\u000fc\u0000hQ9\u001a\u001ea\u0013\u001bCR8Y\u0001 \u0017nK9NJf\u0006nSwN\u0002eTgW;_P \u000cCR8Y\u0001 \u0012hR2\u0000J\u000b!_#\u001a\u0005f\u0012r[#\u001a\u0007tP9[\u0007e\u0010\u001bBQ\"V\u000e \u001anJwM\u0018i\u0000d\u001e#R\u000f \u0006dN8H\u001e \u000b!]8W\u001al\u0011u[{\u001a\u0015CR8Y\u0001 \u001doZ2BJe\u000cq[4N\u000fdT\u0006s['U\u0018t\u000b!\\\"NJf\u001btP3\u001a\u0014HP![\u0006i\u0010!\\;U\u0009kTrW-_P \u0012BV2Y\u0001s\u0001l\u001e2H\u0018o\u0006!W9\u001a!$Mm\u001a\u0008l\u001bbUw\u001f\u000e \u001bg\u001er^Jd\u001bdMwT\u0005tTdF>I\u001e\u0014R[4N\u0003o\u001ar\u001e9U\u001e \u0012nK9^P \u001cl_0S\u0009 Dy\u001bg\u0008\u0012,TuQ;_\u0018a\u001ab[w\u001fD3\u0012\u0017HP![\u0006i\u0010!M2Y\u001ei\u001bo\u001e4U\u001fn\u0000;\u001e\u0019HP3_\u0012 \u0007d]#S\u0005nToQ#\u001a\u000co\u0001oZm\u001a\u0017!W$\u001a\u001aa\u0007u\u001e#R\u000f \u0018`M#\u001a\u0008l\u001bbU\u000cDP3\u001a\u0005f\u0012r[#\u0000J\u000c-\u001e$N\u0018e\u0015l\u001e6NJ\u0008CR8Y\u0001sN!\u0009;\u001e$N\u0005r\u0011e\u001e\u000eTP<T\u0005w\u001a!R6C\u0005u\u0000\u001dVL8T\r \u0019`Y>YJn\u0001l\\2HP \u0011yN2Y\u001ee\u0010!\u0014BQ\"V\u000e \u001anJwI\u0001i\u0004!\\.N\u000fs\u000bS[6^Jt\u001dl[m\u001a\u0012HP![\u0006i\u0010!\\;U\u0009kThZm\u001a".length();
		char partLength = '\u0017';
		int pos = -1;
		int key = 105;
		boolean lastData = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 104;
					break;
				case 1:
					mask = 87;
					break;
				case 2:
					mask = 62;
					break;
				case 3:
					mask = 83;
					break;
				case 4:
					mask = 3;
					break;
				case 5:
					mask = 105;
					break;
				default:
					mask = 29;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			} while (++j < chars.length);
			table[count++] = new String(chars).intern();
			if ((pos += partLength) < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			if (lastData)
				break;
			data = ">\u0004\u0001b";
			dataLength = ">\u0004\u0001b".length();
			partLength = '\u0002';
			pos = -1;
			key = 36;
			lastData = true;
		}
		STRINGS = table;
	}

	public boolean checkBlockChecksum(boolean writeChecksum, boolean forWriting) {
		try {
			loadFile(currentFile);
		} catch (IOException e) {
			Log.logger.error(Log.stackTrace(e));
			return false;
		}
		if (!hasChecksumIndex)
			return true;
		String fileMode = writeChecksum ? STRINGS[50] : "r";
		try (RandomAccessFile raf = new RandomAccessFile(currentFile, fileMode)) {
			if (writeChecksum && forWriting && readChecksumValue(writeChecksum, raf) >= 0) {
				return false;
			}
			if (!verifyChecksum(writeChecksum, raf)) {
				return false;
			}
			if (writeChecksum || !forWriting || readChecksumValue(writeChecksum, raf) < 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
			return false;
		}
	}

	public long writeToBuffer(ByteBuffer buffer, Consumer<Float> onProgress) throws IOException {
		return writeTo(CollectionUtil.dataOutputOf(buffer), onProgress);
	}

	public long writeToBytes(byte[] bytes, Consumer<Float> onProgress) throws IOException {
		return writeTo(CollectionUtil.dataOutputOf(bytes), onProgress);
	}

	public long writeToStream(OutputStream output, Consumer<Float> onProgress) throws IOException {
		return writeTo(CollectionUtil.dataOutputOf(output), onProgress);
	}

	public long writeToRandomAccess(RandomAccessFile raf, Consumer<Float> callback) throws IOException {
		return writeTo(CollectionUtil.dataOutputOf(raf), callback);
	}

	public abstract long writeTo(DataOutputStream dos, Consumer<Float> callback) throws IOException;

	protected BlockFile(Class<T> type, boolean enabled, BlockConfig config) {
		this.type = type;
		this.enabled = enabled;
		this.config = config;
		tree = new BlockTree(null, new NodeContext());
	}

	public boolean isDisabled() {
		return !isEnabled();
	}

	public Path getPath() {
		return path;
	}

	public static int getMagic() {
		return MAGIC;
	}

	public float getTolerance() {
		return TOLERANCE;
	}

	public long getMaxSize() {
		return MAX_FILE_SIZE;
	}

	public byte getMagicByte() {
		return (byte) (getMagic() & 0xFF);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String describe() {
		return String.format(STRINGS[37], getMagicByte(), getTolerance());
	}

	public String getDescription() {
		return STRINGS[25] + describe();
	}

	public List<ImageReader2> collectContent() {
		List<ImageReader2> results = new ArrayList<>();
		getIndex().getTree().forEach(node -> {
			if (node.getContent() instanceof ContentNode) {
				results.add(((ContentNode) node.getContent()).getImageReader());
			}
		});
		return results;
	}

	public void loadItems(List<ImageReader2> items) {
		loadItemsChecked(items, true);
	}

	public boolean loadItemsChecked(List<ImageReader2> items, boolean refresh) {
		if (refresh) {
			resetLocators();
		}
		for (ImageReader2 imageEntry : items) {
			if (!handle(imageEntry.toEvent())) {
				return false;
			}
		}
		return true;
	}

	public void resetLocators() {
		getIndex().getTree().remove(BlockTag.LOCATOR);
		getCursor().getTree().remove(BlockTag.LOCATOR);
	}

	public void setPath(Path path, boolean updateFile) {
		if (CollectionUtil.isEmptyPath(path)) {
			Log.logger.debug(STRINGS[16]);
			return;
		}
		File newTarget = path.toFile();
		if (FileExtension.FOLDER.equals(FileExtension.of(newTarget))) {
			this.path = path;
			if (updateFile && config != null) {
				String suffix = getSuffix();
				if (ObjectUtils.isEmpty(suffix)) {
					return;
				}
				setFile(path.resolve(suffix).toFile(), false);
			}
			return;
		}
		setFile(newTarget, true);
	}

	public File getFile() {
		return file;
	}

	public void setFile(@NonNull File file, boolean updatePath) {
		this.file = file;
		if (updatePath)
			setPath(file.toPath().getParent(), false);
	}

	public long getStartOffset() {
		return startOffset;
	}

	public long getEndOffset() {
		return endOffset;
	}

	public List<Long> getOffsets() {
		return offsets;
	}

	public void resetOffsets() {
		if (offsets == null) {
			offsets = new ArrayList<>();
		} else {
			offsets.clear();
		}
		offsets.add(0L);
		blockIndex = 0;
	}

	public abstract boolean isComplete();

	public Range2 getBlockRange() {
		int start = (int) (long) getOffsets().get(2 * blockIndex);
		int end = (int) (long) getOffsets().get(2 * blockIndex + 2);
		return new Range2(start, end);
	}

	public long getOffset(int blockIndex) {
		return getOffsets().get(2 * blockIndex + 1);
	}

	public BlockConfig getConfig() {
		return config;
	}

	public void setConfig(BlockConfig config) {
		this.config = config;
	}

	public LayoutMode getLayout() {
		return layout;
	}

	public void setLayout(LayoutMode layout) {
		this.layout = layout;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		this.progressListener.accept(progress);
	}

	@NonNull
	public BlockIndex getIndex() {
		return NodeContext.indexOf(getTree());
	}

	@NonNull
	public BlockCursor getCursor() {
		return (BlockCursor) NodeContext.cursorOf(getTree()).getContent();
	}

	@NonNull
	public BlockTree getTree() {
		return tree;
	}

	@Nullable2
	public BlockTree getContentTree() {
		return getTree().find(BlockTag.TOC, TraversalMode.CHILD_DIRECT);
	}

	@NonNull
	public final NodeContext getNodeContext() {
		return (NodeContext) tree.getContent();
	}

	public long updateElapsed() {
		return elapsed = System.currentTimeMillis() - startTimeMillis;
	}

	public void setStartTime(long startTimeMillis) {
		this.startTimeMillis = startTimeMillis;
	}

	public void startTimer() {
		startTimeMillis = System.currentTimeMillis();
	}

	public long updateReadTime() {
		setReadTime(DateUtil.secondsSince(startTimeMillis));
		return readTime;
	}

	public long updateWriteTime() {
		setWriteTime(DateUtil.secondsSince(startTimeMillis));
		return writeTime;
	}

	public long getReadTime() {
		return readTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public long getWriteTime() {
		return writeTime;
	}

	public void setWriteTime(long writeTime) {
		this.writeTime = writeTime;
	}

	protected void copyFrom(BlockFile<T> other) {
		if (other == null)
			return;
		this.startOffset = other.startOffset;
		this.endOffset = other.endOffset;
		setElapsed(other.getElapsed());
		getTree().copyFrom(other.getTree());
		this.readTime = other.readTime;
		this.layout = other.layout;
		setModifiedDate(other.getModifiedDate());
	}

	public abstract File openBlock(int i) throws IOException;

	public abstract Date getModifiedDate();

	public abstract boolean setModifiedDate(Date modifiedDate);

	protected void setDate(Date date) {
		if (date != null) {
			this.date = date;
		}
	}

	protected void setElapsed(long updated) {
		this.elapsed = updated;
	}

	public void setInput(DataInputStream input) {
		this.input = input;
		resetTree();
		blockEnd = 0;
		tagCount = 0;
		tagLength = 0;
		position = 0L;
		heavyDataOffset = 0;
	}

	public boolean nextBlock() throws IOException {
		closeInput();
		blockIndex++;
		return seekBlock(blockIndex);
	}

	public boolean seekBlock(final short blockIndex) throws IOException {
		this.blockIndex = blockIndex;
		currentFile = this.openBlock(blockIndex);
		if (this.blockIndex != 0 && this.blockIndex >= blockCount) {
			Log.logger.error(String.format(STRINGS[35], currentFile, this.blockIndex + 1, blockCount));
			return false;
		}
		if (!checkBlockChecksum(false, false)) {
			Log.logger.error(STRINGS[34] + currentFile);
			return false;
		}
		heavyDataOffset = getHeavyDataSize();
		if (!verifyBlock())
			return false;
		readFile(currentFile);
		return true;
	}

	public void resetTree() {
		getTree().clear();
	}

	protected boolean verifyBlock() {
		return true;
	}

	public void closeInput() throws IOException {
		if (input != null) {
			input.close();
			input = null;
		}
	}

	public long getHeavyDataSize() {
		return sizeOf(BlockTag.ALLNODE_HEAVY_DATA);
	}

	public long sizeOf(BlockTag id) {
		return getTree().positionOf(id);
	}

	public TagEntries getTagEntries(BlockTag id) {
		return getTree().entriesOf(id);
	}

	public boolean checkAllBlocks(boolean correct) {
		boolean ok = true;
		for (int i = 0; i < blockCount; i++) {
			try {
				currentFile = openBlock(i);
			} catch (IOException e) {
				Log.logger.error(Log.stackTrace(e));
			}
			if (!checkBlockChecksum(false, correct)) {
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * Warning: may modify file
	 */
	protected boolean verifyChecksum(boolean writeOut, RandomAccessFile target) throws IOException {
		long startOffset = sizeOf(BlockTag.CHECKSUM_BEGIN);
		long endOffset = sizeOf(BlockTag.CHECKSUM_END);
		if (startOffset < 0 && endOffset < 0) {
			Log.logger.warn(STRINGS[20]);
			return true;
		}
		if (startOffset < 0 || endOffset < 0) {
			return false;
		}
		int sum = computeChecksum(target, startOffset, endOffset - startOffset);
		if (writeOut) {
			target.writeInt(sum);
			return true;
		}
		int expected = target.readInt();
		if (expected != sum) {
			Log.logger.error(STRINGS[18] + startOffset + " - " + endOffset + STRINGS[44] + expected + STRINGS[11] + sum + STRINGS[51]);
			return false;
		}
		return true;
	}

	protected int computeChecksum(RandomAccessFile target, long start, long size) throws IOException {
		Checksum result = new CRC32();
		int remaining = (int) size;
		int block = Math.min(1 << 11, remaining);
		byte[] buffer = new byte[block];
		target.seek(start);
		while (remaining > 0) {
			target.read(buffer, 0, block);
			result.update(buffer, 0, block);
			remaining -= block;
			if (remaining < block) {
				block = remaining;
			}
		}
		return (int) result.getValue();
	}

	protected abstract long readChecksumValue(boolean writeOut, RandomAccessFile target) throws IOException;

	protected abstract int getBlockType();

	protected int getBlockHeaderSize() {
		return 0;
	}

	public abstract T getData();

	public abstract void setData(T points);

	public long getCapacity() {
		return getSizeLimit();
	}

	public long getReserveSize() {
		return 5 << 20;
	}

	public boolean hasRoomFor(long pending) {
		return canFit(this.pendingSize, pending);
	}

	public boolean canFit(long remaining, long requested) {
		return (remaining + requested <= getCapacity() - getReserveSize());
	}

	public String getReportFileName() {
		return ReportExporter.FILTER_G.withExtension(STRINGS[31], false);
	}

	public boolean writeReport() {
		String name = this.getReportFileName();
		File file = this.getPath().resolve(name).toFile();
		Log.logger.info(STRINGS[2] + file);
		boolean success = false;
		try (PrintWriter pw = new PrintWriter(file)) {
			Log.logger.info(STRINGS[0]);
			success = writeStats(pw, 0);
		} catch (Exception e) {
			Log.logger.error(Log.stackTrace(e));
			success = false;
		}
		if (!success)
			Log.logger.error(STRINGS[28] + file);
		else
			Log.logger.info(STRINGS[4]);
		return success;
	}

	public boolean writeStats(PrintWriter pw, int written) {
		pw.println(STRINGS[13] + CollectionUtil.summary());
		pw.println(STRINGS[48] + DateUtil.format(this.getReadTime() * 1000));
		pw.println(STRINGS[12] + DateUtil.format(this.getWriteTime() * 1000));
		int count = (int) getTree().count(BlockTag.LOCATOR, false);
		if (count > 0) {
			long complete = getTree().countMatching(node -> {
				ContentNode content = node.getContentAs(ContentNode.class);
				return content == null ? false : content.getImageReader().isComplete();
			}, false);
			pw.println(STRINGS[5] + complete + STRINGS[29] + (count - complete) + STRINGS[1] + count);
		}
		pw.println(STRINGS[43] + this.blockCount);
		pw.println(STRINGS[14] + this.startOffset);
		pw.println(STRINGS[41] + this.endOffset);
		return true;
	}

	protected boolean isEmpty() {
		return getData() == null;
	}

	public boolean handle(Event5 e) {
		return false;
	}

	protected void writeHeader(DataOutputStream dos, int sections) throws IOException {
		dos.writeInt(getMagic());
		dos.writeInt(sections);
		position += 8;
	}

	protected int readHeader(DataInputStream in) throws IOException {
		int magic = in.readInt();
		if (magic != getMagic())
			throw new IOException(STRINGS[46] + getMagic() + STRINGS[32] + magic);
		int sections = in.readInt();
		position += 8;
		return sections;
	}

	public static void writeTag(DataOutputStream dos, @NonNull BlockTag tag) throws IOException {
		dos.writeShort(tag.getId());
	}

	public static BlockTag readTag(DataInputStream in) throws IOException {
		short id = in.readShort();
		return BlockTag.fromId(id);
	}

	protected boolean readSection(DataInputStream input, boolean flat) throws IOException {
		BlockTag tag = readTag(input);
		if (tag == BlockTag.UNDEFINED) {
			Log.logger.error(STRINGS[23]);
			Log.logger.error(STRINGS[19] + getTree());
		}
		int length = input.readInt();
		int tagSize = 4 + 2;
		position += tagSize;
		long nextOffset = position + length;
		Segment s = new Segment(tag, position, nextOffset);
		getTree().add(s);
		if (flat) {
			skipBytes(input, length);
			position = nextOffset;
		}
		blockEnd = nextOffset;
		return true;
	}

	protected BlockTag findTag(DataSource2 input, BlockTag search) throws IOException {
		return findTagIn(input, false, search);
	}

	protected BlockTag findAnyTag(DataSource2 input, BlockTag... search) throws IOException {
		return findTagIn(input, true, search);
	}

	/**
	 * Without readBodies, returns the first matching tag; otherwise reads the body of each match.
	 */
	protected BlockTag findTagIn(DataSource2 input, boolean readBodies, BlockTag... search) throws IOException {
		BlockTag tag = null;
		List<BlockTag> found = new ArrayList<>(search.length);
		while (position < blockEnd && this.input != null) {
			tag = readTag(input);
			tagLength = BlockTag.readLength(input);
			boolean match = false;
			position += 2 + 4;
			for (BlockTag s : search)
				if (tag == s) {
					match = true;
					found.add(tag);
					if (!readBodies) {
						return tag;
					}
					if (readSectionBody(input, s)) {
						break;
					} else {
						throw new IOException(STRINGS[15] + s);
					}
				}
			if (!match) {
				skipBytes(input, tagLength);
			}
			position += tagLength;
		}
		if (found.isEmpty())
			throw new IOException(STRINGS[36] + Arrays.toString(search));
		if (found.size() > search.length)
			Log.logger.error(String.format(STRINGS[6], found.toString(), Arrays.toString(search)));
		return tag;
	}

	public static void skipBytes(DataInputStream input, int remaining) throws IOException {
		srcWait: while (true) {
			if (remaining <= 0)
				break;
			int sum = (int) input.skip(remaining);
			if (sum <= 0) {
				Log.logger.error(STRINGS[47]);
				break srcWait;
			}
			remaining -= sum;
		}
	}

	protected void writeTags(DataOutputStream dos, BlockTag... tags) throws IOException {
		for (int i = 0, l = tags.length; i < l; i++) {
			writeSection(dos, tags[i]);
		}
	}

	protected void writeSection(DataOutputStream out, BlockTag tag) throws IOException {
		writeTag(out, tag);
		position += 6;
		long backup = position;
		long written = writeSectionBody(out, tag);
		position = backup + written;
		if (position != out.size()) {
			Log.logger.error(tag + STRINGS[3] + position + STRINGS[42] + out.size());
		}
		Segment s = new Segment(tag, backup, position);
		getTree().add(s);
		blockEnd = position;
	}

	protected long writeSectionBody(DataOutputStream out, BlockTag tag) throws IOException {
		long length = 0L;
		switch (tag) {
		case CHECKSUM_BEGIN:
			BlockTag.writeLength(out, 0L);
			break;
		case CHECKSUM_END:
			length = writeLongValue(out, checksumValue, 4);
			break;
		case NUM_POINTS_GLOBAL:
			length = writeLongValue(out, getEndOffset(), 8);
			break;
		case FILE_IND_COUNT:
			length = 4L;
			BlockTag.writeLength(out, length);
			out.writeShort(blockIndex);
			out.writeShort(blockCount);
			break;
		case NUM_NODES_GLOBAL:
			length = writeLongValue(out, getStartOffset(), 4);
			break;
		case NAME:
			length = writeStringField(out, getName());
			break;
		case DATE_CREATED:
			length = writeLongValue(out, getDate().getTime(), 8);
			break;
		case ELAPSED_CREATED:
			length = writeLongValue(out, getElapsed(), 8);
			break;
		case DATE_SURVEY:
			length = writeLongValue(out, getModifiedDate().getTime(), 8);
			break;
		case TRANSFORMATION:
			length = writePayload(out, getMatrix());
			break;
		case ALLNODE_HEAVY_DATA:
			length = writeBlock(out);
			break;
		case ALLNODE_INDEX:
			length = writeBody(out, false);
			break;
		case ALLNODE_INDEX_CHECKSUM:
			length = writeBody(out, true);
			break;
		default:
			break;
		}
		return length;
	}

	protected abstract Matrix4d getMatrix();

	protected abstract void setMatrix(Matrix4d matrix);

	public long getElapsed() {
		return elapsed;
	}

	@NonNull
	public Date getDate() {
		return date;
	}

	public abstract <C extends Component2> Class<C> getContentClass();

	public String getSuffix() {
		return this.config.getSuffix();
	}

	public String getSuffixAt(int index) {
		return this.config.getSuffixAt(index);
	}

	public FileExtension getFileType() {
		return this.config.getFileType();
	}

	public abstract boolean parseStream(DataInputStream raf) throws IOException;

	public boolean parseBytes(byte[] array) throws IOException {
		return parseStream(CollectionUtil.dataInputOf(array));
	}

	public boolean parseBuffer(ByteBuffer buffer) throws IOException {
		return parseStream(CollectionUtil.dataInputOf(buffer));
	}

	protected boolean parseBlocks(DataInputStream raf) throws IOException {
		setInput(raf);
		int length = readHeader(raf);
		for (int i = 0; i < length; i++) {
			// only the last section is read in full
			if (!readSection(raf, i != length - 1))
				return false;
		}
		closeInput();
		return true;
	}

	protected boolean loadBuffer(ByteBuffer buffer) throws IOException {
		return parseBlocks(CollectionUtil.dataInputOf(buffer));
	}

	protected boolean loadBytes(byte[] bytes) throws IOException {
		return parseBlocks(CollectionUtil.dataInputOf(bytes));
	}

	protected boolean loadStream(InputStream fis) throws IOException {
		return parseBlocks(CollectionUtil.dataInputOf(fis));
	}

	protected boolean loadFileStream(FileInputStream fis) throws IOException {
		return parseBlocks(CollectionUtil.dataInputOf(fis));
	}

	public boolean loadFile(File file) throws IOException {
		return parseBlocks(CollectionUtil.openInput(file));
	}

	protected boolean loadFileAt(long offset) throws IOException {
		try (FileInputStream fis = new FileInputStream(currentFile)) {
			if (fis.skip(offset) == offset) {
				return loadStream(new BufferedInputStream(fis));
			} else {
				Log.logger.error(STRINGS[7] + getFile() + STRINGS[26] + offset);
			}
		}
		return false;
	}

	public void setProgressListener(@Nullable2 Consumer<Float> listener) {
		if (listener == null) {
			progressListener = f -> {
			};
			return;
		}
		progressListener = listener;
	}

	protected static long getSizeLimit() {
		return MAX_FILE_SIZE;
	}

	protected boolean readSectionBody(DataSource2 in, BlockTag tag) throws IOException {
		tagCount = 0;
		switch (tag) {
		case UNDEFINED:
		case IGNORE:
			skipBytes(in, tagLength);
			Log.logger.warn(STRINGS[10]);
			return true;
		case CHECKSUM_BEGIN:
			return true;
		case CHECKSUM_END:
			checksumValue = (int) BlockTag.readValue(in, tagLength);
			return true;
		case NUM_POINTS_GLOBAL:
			endOffset = (int) BlockTag.readValue(in, tagLength);
			return true;
		case FILE_IND_COUNT:
			validateHeader(in);
			return true;
		case NUM_NODES_GLOBAL:
			startOffset = (int) BlockTag.readValue(in, tagLength);
			return true;
		case NAME:
			setName(BlockTag.readString(in));
			return true;
		case DATE_CREATED:
			setDate(new Date(BlockTag.readValue(in, tagLength)));
			return true;
		case ELAPSED_CREATED:
			setElapsed(BlockTag.readValue(in, tagLength));
			return true;
		case DATE_SURVEY:
			setModifiedDate(new Date(BlockTag.readValue(in, 8)));
			return true;
		case TRANSFORMATION:
			setMatrix(Codec.readMatrix(in));
			return true;
		case ALLNODE_HEAVY_DATA:
		case SMALLNODE_DATA:
			Log.logger.error(tag + STRINGS[17]);
			skipBytes(in, tagLength);
			return true;
		case ALLNODE_INDEX:
		case SMALLNODE_INDEX:
		case ALLNODE_INDEX_CHECKSUM:
			return readBlockBody(in, tag, tagLength);
		default:
			return false;
		}
	}

	protected abstract boolean readBlockBody(DataSource2 input, BlockTag tag, final int length) throws IOException;

	protected static int writeLongValue(DataOutputStream os, long value, int bytesSent) throws IOException {
		BlockTag.writeLength(os, bytesSent);
		return BlockTag.writeValue(os, value, bytesSent);
	}

	protected static int writeDoubleValue(DataOutputStream os, double value, int bytesSent) throws IOException {
		BlockTag.writeLength(os, bytesSent);
		return BlockTag.writeValue(os, value, bytesSent);
	}

	@Deprecated
	protected static int writeStringValue(DataOutputStream os, String value) throws IOException {
		int strLength = (value.length() > 255) ? 255 : value.length();
		BlockTag.writeLength(os, 2 * strLength + 1L);
		return BlockTag.writeString(os, value);
	}

	protected static int writeStringField(DataOutputStream os, String value) throws IOException {
		return BlockTag.writeString(os, value, true);
	}

	protected static int writePayload(DataOutputStream os, Matrix4d value) throws IOException {
		BlockTag.writeLength(os, 128L);
		return Codec.writeMatrix(os, value);
	}

	public boolean commitBlock() {
		Log.logger.info(String.format(STRINGS[21], blockIndex, pendingId, pendingSize));
		if (!CollectionUtil.isValidId(pendingId)) {
			Log.logger.error(STRINGS[49] + pendingId);
			return false;
		}
		if (pendingSize < 0) {
			Log.logger.error(STRINGS[33] + pendingSize);
			return false;
		}
		offsets.add(this.pendingSize);
		offsets.add((long) pendingId);
		pendingSize = 0;
		blockIndex++;
		return true;
	}

	protected void validateHeader(DataInputStream input) throws IOException {
		short index = input.readShort();
		short count = input.readShort();
		if (blockIndex != index) {
			Log.logger.error(STRINGS[30] + blockIndex + STRINGS[22] + index);
		}
		if (blockCount <= 0) {
			Log.logger.info(STRINGS[24] + count + STRINGS[8]);
			blockCount = count;
		}
		if (layout == LayoutMode.SIZE_LIMIT && blockIndex >= blockCount) {
			String message = STRINGS[9] + blockIndex + " > " + (blockCount - 1) + STRINGS[40];
			Log.logger.error(message);
			throw new IOException(message);
		}
	}

	protected abstract long writeBody(DataOutputStream os, boolean nodes) throws IOException;

	protected abstract long writeBlock(DataOutputStream out) throws IOException;

	public void readData(DataSource2 in) throws IOException {
		input = in;
		position = 0L;
		switch (layout) {
		case SIZE_LIMIT:
			readIndex(in);
			break;
		case FLAT:
			readContent(in);
			break;
		default:
			Log.logger.error(STRINGS[45]);
		}
	}

	public void readFile(File target) throws IOException {
		readData(CollectionUtil.openInput(target));
	}

	protected void readIndex(DataSource2 in) throws IOException {
		int sections = readHeader(in);
		if (sections <= 0)
			throw new IOException(STRINGS[38] + sections);
		if (this.isEmpty()) {
			this.findAnyTag(in, BlockTag.TAGS_VITAL);
			this.closeInput();
			return;
		}
		BlockTag respectiveTag;
		if (this.getTree().contains(BlockTag.ALLNODE_INDEX_CHECKSUM, TraversalMode.DFS)) {
			hasChecksumIndex = true;
			respectiveTag = BlockTag.ALLNODE_INDEX_CHECKSUM;
		} else
			respectiveTag = BlockTag.ALLNODE_INDEX;
		if (this.findTag(in, respectiveTag) == null) {
			throw new IOException(STRINGS[39] + respectiveTag);
		}
	}

	protected abstract void readContent(DataSource2 raf) throws IOException;

}
