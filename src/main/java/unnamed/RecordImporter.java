package unnamed;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable2;
import org.jogamp.vecmath.Point3d;
import lombok.SneakyThrows;

import java.net.URI;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Import process.
 */
public class RecordImporter
		extends AbstractImporter {
	@Nullable2
	private ExportContext context;
	@NonNull
	private Kind activeProvider;

	@NonNull
	private ImageSource reporter;
	private StringBuilder report;
	private Kind[] providers;
	public static String[] headerLabels;

	public RecordImporter(@Nullable2 ExportContext context,
						  @Nullable2 ImageSource reporter) {
		super();
		providers = new Kind[]{
				Container3.create(
						Context3.PATH,
						strings[35],
						AbstractImporter::getPath,
						AbstractImporter::setPath,
						item -> AccessMode.ENABLED
				),
				Container3.create(
						Context3.STRING_LOG,
						strings[38],
						AbstractImporter::getName,
						RecordImporter::setName,
						item -> AccessMode.ENABLED
				)
		};
		this.context = context;
		this.report = new StringBuilder();
		this.activeProvider = providers[1];

		if (reporter == null) {
			this.reporter = new ImageSource();
		} else {
			this.reporter = reporter;
		}
	}

	public RecordImporter() {
		this(null, null);
	}

	public static String[] columnNames;
	public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

	private void importRows(ExportContext context, String[][] rows,
									 List<Entry> list) throws ParseException {
		int rowCount = rows.length;
		for (int rowIdx = 0; rowIdx<(rowCount); rowIdx++) {
			Entry entry = parseRecord(context, rows[rowIdx]);
			if (entry == null) {
				continue;
			}
			list.add(entry);
		}
	}

	private void commitRecords(ExportContext context, List<Entry> list) {
		AppState2 scene = context != null ? context.getController().getCurrentState() : null;
		Context6 parentGroup =
				scene != null ? scene.getRootGroup() : null;

		for (Entry note : list) {
			String path   = (String) note.getProperty(strings[28]);
			String[] parts  = ObjectUtils.isEmpty(path)
					? new String[0] : path.split("/");
			Context6 target = parentGroup != null ?
					parentGroup.resolvePath(parts,
							true, true, true, true) : null;
			note.clearProperty(strings[28], false);
			note.setParent(pickParent(parentGroup, target), (String)null);
		}

		if (parentGroup != null) {
			parentGroup.getModel().notifyChange(
					ModelChangeType.STRUCTURE_MODIFIED,
					parentGroup,
					false,
					null
			);
		}
	}

	@Nullable2
	private AppState2 pickParent(@Nullable2 Context6 parentGroup,
											   @Nullable2 Context6 target) {
		return parentGroup == null
				? null
				: (target == null
				? parentGroup.getState()
				: target.getState());
	}

	/**
	 * Parses a single 8- or 21-column row into an {@link Entry}.
	 * Rows of any other width are added to the error report and skipped.
	 */
	private Entry parseRecord(ExportContext context,
								  String[] cols) throws ParseException {
		String itemId = "",
				linkCandidate = "";

		String title       = "";
		double coordinateX = 0,
				coordinateY = 0,
				coordinateZ = 0;
		String link        = "";
		StringBuilder description = new StringBuilder();

		if (cols.length == 8) {
			// only the last part of the first column is kept
			String[] firstParts = cols[0].trim().split("/");
			title      = firstParts[firstParts.length - 1];
			itemId   = cols[1].trim();
			coordinateX = parseDouble(cols[2].trim());
			coordinateY = parseDouble(cols[3].trim());
			coordinateZ = parseDouble(cols[4].trim());
			linkCandidate = cols[5].trim();
			link      = cols[6].trim();

			description.append(cols[7].trim());
		} else if (cols.length == 21) {
			title = cols[0].trim();
			itemId = cols[2].trim();
			description.append(cols[16].trim());
			link = cols[17].trim();
			coordinateX = parseDouble(cols[3].trim());
			coordinateY = parseDouble(cols[4].trim());
			coordinateZ = parseDouble(cols[5].trim());
			linkCandidate = cols[19].trim();
		} else {
			appendErrorLine(cols);
			return null;
		}

		Point3d point32 = null;
		Entry return_z;

		if (context != null) {
			point32 = context.toPoint(
					coordinateX,
					coordinateY,
					coordinateZ,
					true);
			return_z = new Entry(
					Scene.getInstance(),
					context
			);
		} else {
			point32 =
					new Point3d(
							coordinateX,
							coordinateY,
							coordinateZ
					);
			return_z = new Entry();
		}

		Date date = new Date();
		return_z.setCreated(date);
		return_z.setModified(date);

		return_z.setTitle(title, false);
		return_z.setLocation(point32, null, false);
		return_z.setDescription(description.toString(), false, false);
		return_z.setLink(
				new DesktopUtil(
					link,
					URI.class
				), false
		);
		return_z.setLabel(linkCandidate, false, true);
		return_z.setProperty(
				strings[30],
				itemId,
				false
		);
		return return_z;
	}

	/**
	 * Parses a row without a context. The returned record is not added
	 * to any model.
	 */
	public Entry parseRecordWithoutContext(String[] columns)
			throws ParseException {
		return parseRecord(null, columns);
	}

	private void appendErrorLine(String[] cols) {
		String recordString = String.join(",", cols);
		StringBuilder message = new StringBuilder("\n");

		message.append(Messages.get(
				RecordImporter.lineLabel,
				new Object[0]
		)).append(cols[0].trim()).append("\n");
		message.append(Messages.get(
				RecordImporter.sectionTitle,
				new Object[0]
				))
				.append("\n")
				.append(recordString)
				.append("\n");

		report.append(message);
	}

	private double parseDouble(@Nullable2 String token) {
		return NumberParser.parse(
				token,
				0D
		);
	}

	/**
	 * Sets the text and passes the previous value on for the active
	 * provider.
	 *
	 * @param name the new value
	 * @return always {@code true}
	 */
	@Override
	public boolean setName(String name) {
		String oldName = this.name;
		super.setName(name);
		fireChanged(activeProvider, oldName);
		return true;
	}

	@SneakyThrows
	private boolean runImport() {
        Path path = getPath();
        Descriptor tokenizer = Descriptor.read(path);

		reporter.add(
				Messages.get(
					readingMessage,
					new Object[0]
				),
				path.toString()
		);

		List<Entry> list = new ArrayList<>();

		if (isEmptyInput(tokenizer)) return false;

		String[][] rows = tokenizer.getRows();
		List<String> columns = tokenizer.getHeader();
		if (!validateColumns(columns,
				headerLabels,
				columnNames,
				reporter)) {
			return false;
		}

		try {
			importRows(context, rows, list);
		} catch (ParseException ex) {
			reporter.add(
					Messages.get(
							failureTitle,
							new Object[0]
					),
					ex.toString()
			);
			ex.printStackTrace();
		}

		if (!list.isEmpty()) commitRecords(context, list);
		reporter.add(
				Messages.get(
						countMessage,
						new Object[0]
				),
				Integer.toString(list.size())
		);
		if (!StringUtils.isBlank(report)) {
			reporter.add(Messages.get(okMessage, new Object[0]),
					report.toString()
			);
			reporter.add(Messages.get(
							errorHeader,
							new Object[0]
					),
					Messages.get(
							errorDetail,
							new Object[0]
					)
			);
		}

		return true;
	}

	public boolean validateColumns(List<String> encodedColumns,
										  String[] valuesFromFile,
										  String[] encodedDefaults,
										  ImageSource reporter) {
		if (encodedColumns.size() == headerLabels.length) {
			return checkColumnValues(encodedColumns, valuesFromFile, reporter);
		} else if (encodedColumns.size() == columnNames.length) {
			String[] possiblyReordered = new String[encodedDefaults.length];
			for (int index = 0; index<( encodedDefaults.length); index++) {
				if (encodedColumns.contains(encodedDefaults[index])) {
					possiblyReordered[index] =
							encodedColumns.get(index);
				}
			}
			return checkColumnValues(Arrays.asList(possiblyReordered), encodedDefaults, reporter);
		} else {
			reporter.add(Messages.get(
							errorHeader,
							new Object[0]
					),
					Messages.get(errorDetail,
							new Object[0])
			);
			return false;
		}
	}

	private boolean checkColumnValues(List<String> encodedColumns,
											 String[] valuesFromFile,
											 ImageSource reporter) {
		boolean columnsCorrect = true;

		for (int index = 0; index<(valuesFromFile.length); index++) {
			if (!CollectionUtil.sameText(
					encodedColumns.get(index),
					valuesFromFile[index],
					true
			)) {
				reporter.add(Messages.get(mismatchMessage, new Object[0]), valuesFromFile[index]);
				columnsCorrect = false;
			}
		}
		if (!columnsCorrect)
			reporter.add(Messages.get(RecordImporter.errorHeader, new Object[0]),
					Messages.get(errorDetail, new Object[0]));


		return columnsCorrect;
	}

	private boolean isEmptyInput(Descriptor tokenizer) {
		boolean isEmpty = CollectionUtil.isEmptyArray(tokenizer.getRows());
		if (isEmpty)
			reporter.add( Messages.get(failureTitle, new Object[0]),
					Messages.get(emptyMessage, new Object[0])
			);
		return isEmpty;
	}

	@Override
	protected boolean execute() {
       reporter.clear();

       final boolean result = runImport();

		reportCompletion();

		return result;
	}

	private void reportCompletion() {
		Messages first  = new Messages(strings[43]);
		Messages second = new Messages(strings[29]);
		Scene.getInstance().showReport(
				first,
				second,
				reporter.getEntries()
		);
	}

	@Override
	protected void checkPrerequisites() {
        Path path = getPath();
		List<Messages> problems = new ArrayList<>();
		if (hasNoInput()) {
			problems.add(
					new Messages(
							strings[32]
					)
			);
		} else {
			if (!isInputReadable())
				problems.add(
						new Messages(
								strings[11],
								path
						)
				);
			else if (!ExtensionFileFilter.CSV.accepts(path.toFile()))
				problems.add(
						new Messages(
								strings[14],
								path
						)
				);
			problems.add(
					new Messages(
							strings[23]
					)
			);
		}
		setName(
				problems.stream()
						.map(Messages::toString)
						.collect(Collectors.joining("\n"))
		);
	}

	@Override
	public Stream<Kind> providerStream() {
		return Stream.of(providers);
	}
	@Override
	public String getDisplayName() {
		return strings[2];
	}
	@Override
	protected String getSummary() {
		return strings[4];
	}
	@Override
	protected String getCategory() {
		return strings[12];
	}
	private static String okMessage, readingMessage, lineLabel, errorHeader, errorDetail, mismatchMessage, failureTitle, emptyMessage, countMessage, sectionTitle;

	// string table, decoded once when the class is loaded
	private static final String[] strings;
	static {
		String[] d = new String[49];
		int di = 0;
		String s = "\u0003]u\u0008T9\u00162_y\u0018:_l\u0009RmV#]u\u0008TjV5]n\u000bAm0:\\h\u0011\u0003]u\u0008T9\u0016<Fy\u0015\u00001;\u0000d5\u0001\u000b2\u001a_l\u0009Rm\u000bsBs\u000fNmX=]h\u0003S9\u001e!]qFA9;\u0000d<\u0000Iu\u001ds[r\u0012O9\u000c;W<\u0015C|\u00166\u000b\u0017Wo\u0005Rp\u0008'[s\u0008\u0013:_l\u0009RmV#]u\u0008TjV0]i\u0008T";
		int sl = "\u0003]u\u0008T9\u00162_y\u0018:_l\u0009RmV#]u\u0008TjV5]n\u000bAm0:\\h\u0011\u0003]u\u0008T9\u0016<Fy\u0015\u00001;\u0000d5\u0001\u000b2\u001a_l\u0009Rm\u000bsBs\u000fNmX=]h\u0003S9\u001e!]qFA9;\u0000d<\u0000Iu\u001ds[r\u0012O9\u000c;W<\u0015C|\u00166\u000b\u0017Wo\u0005Rp\u0008'[s\u0008\u0013:_l\u0009RmV#]u\u0008TjV0]i\u0008T".length();
		char c = '\n';
		int i = -1;

		l1: while (true) {
			int key = 18;
			i++;
			String chunk = s.substring(i, i + c);
			int stage = -1;
			while (true) {
				char[] cs = chunk.toCharArray();
				int j = 0;
				// each char is XORed with the key and a rotating 7-entry mask
				do {
					int mask;
					switch (j % 7) {
						case 0:
							mask = 65;
							break;
						case 1:
							mask = 32;
							break;
						case 2:
							mask = 14;
							break;
						case 3:
							mask = 116;
							break;
						case 4:
							mask = 50;
							break;
						case 5:
							mask = 11;
							break;
						default:
							mask = 106;
							break;
					}
					cs[j] = (char) (cs[j] ^ (key ^ mask));
					j++;
				} while (j < cs.length);
				String decoded = new String(cs).intern();
				switch (stage) {
					case 0:
						d[di++] = decoded;
						if ((i += c) < sl) {
							c = s.charAt(i);
							break;
						}
						break l1;
					default:
						d[di++] = decoded;
						if ((i += c) < sl) {
							c = s.charAt(i);
							continue l1;
						}
						s = "\"d_0wH\u0013\u0018}N+pOt\u0001\u007fW*vHt\u0014}N0{\u0001+\u0013\u0018}N+pOt\u0001\u007fW*vHt\u0001\u007fW*v\u0018\u0018}N+pOt\u0001\u007fW*vHt\u0004~L!c_;\u0013|[\u00068}N+pO\u0004=yP/\u0014\u0018}N+pOt\u0001\u007fW*vHt\u001f\u007fJ\u0007qM\u00028t\u00060eJ,mI\u0012\u0018}N+pOt\u0001\u007fW*vHt\u001dyP!\u00028t\u0005=q\\!n\u000b5uM'pR*\u0005yQ*\u0005=q\\!n\u0015\u0018}N+pOt\u0001\u007fW*vHt\u0003u_ kU=\u0013\u0018}N+pOt\u0001\u007fW*vHt\u0003u_ {\u0007#uS%pP)\u0019\u0018}N+pOt\u0001\u007fW*vHt\u0017\u007fL)cO\u001f\u0003bQ6\u0005=qG!p\u0004?qS!\u0005\u001dq\\!n\u0014\u0018}N+pOt\u0001\u007fW*vHt\u0003uN+pO\u0002\u0018t\u0015\u0018}N+pOt\u0001\u007fW*vHt\u0002{W4r^>\u0014\u0018}N+pOt\u0001\u007fW*vHt\u001f\u007fx-n^\u0005\"s_(g\u0004=yP/\u00047yR!\u00052\u007fR+p\u0014\u0018}N+pOt\u0001\u007fW*vHt\u0017qW(g_\u0006\"d_0wH\u001c\u0018}N+pOt\u0001\u007fW*vHt\u0012\u007fR1oU\u0017\u0018cS%vX2\u0006\"iS&mW\u00045qJ!\u0004%iN!\u0013\u0018}N+pOt\u0001\u007fW*vHt\u0005yJ(g\u00058}_#g\u0008#\u007fJ%vR5\u001f\u0004$~W0\u0004\"yD!\u0001(";
						sl = "\"d_0wH\u0013\u0018}N+pOt\u0001\u007fW*vHt\u0014}N0{\u0001+\u0013\u0018}N+pOt\u0001\u007fW*vHt\u0001\u007fW*v\u0018\u0018}N+pOt\u0001\u007fW*vHt\u0004~L!c_;\u0013|[\u00068}N+pO\u0004=yP/\u0014\u0018}N+pOt\u0001\u007fW*vHt\u001f\u007fJ\u0007qM\u00028t\u00060eJ,mI\u0012\u0018}N+pOt\u0001\u007fW*vHt\u001dyP!\u00028t\u0005=q\\!n\u000b5uM'pR*\u0005yQ*\u0005=q\\!n\u0015\u0018}N+pOt\u0001\u007fW*vHt\u0003u_ kU=\u0013\u0018}N+pOt\u0001\u007fW*vHt\u0003u_ {\u0007#uS%pP)\u0019\u0018}N+pOt\u0001\u007fW*vHt\u0017\u007fL)cO\u001f\u0003bQ6\u0005=qG!p\u0004?qS!\u0005\u001dq\\!n\u0014\u0018}N+pOt\u0001\u007fW*vHt\u0003uN+pO\u0002\u0018t\u0015\u0018}N+pOt\u0001\u007fW*vHt\u0002{W4r^>\u0014\u0018}N+pOt\u0001\u007fW*vHt\u001f\u007fx-n^\u0005\"s_(g\u0004=yP/\u00047yR!\u00052\u007fR+p\u0014\u0018}N+pOt\u0001\u007fW*vHt\u0017qW(g_\u0006\"d_0wH\u001c\u0018}N+pOt\u0001\u007fW*vHt\u0012\u007fR1oU\u0017\u0018cS%vX2\u0006\"iS&mW\u00045qJ!\u0004%iN!\u0013\u0018}N+pOt\u0001\u007fW*vHt\u0005yJ(g\u00058}_#g\u0008#\u007fJ%vR5\u001f\u0004$~W0\u0004\"yD!\u0001(".length();
						c = '\u0006';
						i = -1;
						break;
				}
				key = 48;
				i++;
				chunk = s.substring(i, i + c);
				stage = 0;
			}
		}

		strings = d;
	}

	static {
		headerLabels = new String[]{
				strings[0],
				strings[18],
				"X",
				"Y",
				"Z",
				strings[19],
				strings[34],
				strings[5]
		};
		columnNames = new String[]{
				strings[27],
				strings[42],
				strings[15],
				strings[3],
				strings[48],
				strings[9],
				strings[46],
				strings[26],
				strings[36],
				strings[47],
				strings[40],
				strings[45],
				strings[33],
				strings[7],
				strings[16],
				strings[41],
				strings[20],
				strings[13],
				strings[44],
				strings[21],
				strings[24]
		};
		okMessage = strings[31];
		readingMessage = strings[22];
		lineLabel = strings[10];
		errorHeader = strings[25];
		errorDetail = strings[1];
		mismatchMessage = strings[39];
		failureTitle = strings[37];
		emptyMessage = strings[8];
		countMessage = strings[6];
		sectionTitle = strings[17];
	}

}
