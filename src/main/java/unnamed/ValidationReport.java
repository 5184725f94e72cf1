package unnamed;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

/**
 * The Validation report.
 */
public class ValidationReport {
	/** The findings by category. */
	private Map<Category, List<Finding>> checksByType = new EnumMap<>(Category.class);

	/** The Report title. */
	public static final String reportTitle;

	/** The Passed label. */
	public static final String passedLabel;

	/** The Failed label. */
	public static final String failedLabel;

	/** The Separator line. */
	public static final String separatorLine;
	
	private static final String[] messages;

	static {
		// decodes the message table from two XOR-encoded blocks
		String[] decoded = new String[11];
		int count = 0;
		String data = "'D(q\u001d'\u0002\u000bU#qR'J\u0001\u00054z\u0002<P\u0010\u0005 v\u001e6\u0002\u0002J4%R\"'J3s\u0016sL\u000bQf|\u00006C\u0010@fk\u001a6\u0002\u0016@6p\u0000'\u0002\u0002L*zHs!\"L({\u001b=E\u0017\u00054z\u0002<P\u0010\u0005)yR'J\u0001\u0005\"~\u00062\u0002\u0002L*z\u0001\u0006\"d\u000fS7\u0017\u00064d\u0015L7\u0017";
		int dataLength = "'D(q\u001d'\u0002\u000bU#qR'J\u0001\u00054z\u0002<P\u0010\u0005 v\u001e6\u0002\u0002J4%R\"'J3s\u0016sL\u000bQf|\u00006C\u0010@fk\u001a6\u0002\u0016@6p\u0000'\u0002\u0002L*zHs!\"L({\u001b=E\u0017\u00054z\u0002<P\u0010\u0005)yR'J\u0001\u0005\"~\u00062\u0002\u0002L*z\u0001\u0006\"d\u000fS7\u0017\u00064d\u0015L7\u0017".length();
		int chunkLength = '!';
		int offset = -1;
		int keyBase = 72;
		boolean lastBlock = false;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int position = 0;
			do {
				int mask;
				switch (position % 7) {
					case 0:
						mask = 44;
						break;
					case 1:
						mask = 109;
						break;
					case 2:
						mask = 14;
						break;
					case 3:
						mask = 87;
						break;
					case 4:
						mask = 58;
						break;
					case 5:
						mask = 27;
						break;
					default:
						mask = 106;
						break;
				}
				chars[position] = (char) (chars[position] ^ (keyBase ^ mask));
				position++;
			} while (position < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// the second block uses another key
			lastBlock = true;
			data = "\rn\u0002[7\r(9}\u0005A=Y|!/\u0018]=Yz+\u007f\u0003G,Yn'c\u0009\u000fx\u0008\u000b}\u001eZ*\n2n\u0014\u001cj\u001cZ*\r( `\u0018\u0015/\u000ba:{\u0009[bY\u0003s2L\u000f\u0008f\u0002Q1\u0017o=/\u001eP(\u0016z:(c\"A\u0018uT%c\"A\u0018uT%c\"A\u0018uT%c\"A\u0018uT%c\"A\u0018uT%c\"A\u0018u";
			dataLength = "\rn\u0002[7\r(9}\u0005A=Y|!/\u0018]=Yz+\u007f\u0003G,Yn'c\u0009\u000fx\u0008\u000b}\u001eZ*\n2n\u0014\u001cj\u001cZ*\r( `\u0018\u0015/\u000ba:{\u0009[bY\u0003s2L\u000f\u0008f\u0002Q1\u0017o=/\u001eP(\u0016z:(c\"A\u0018uT%c\"A\u0018uT%c\"A\u0018uT%c\"A\u0018uT%c\"A\u0018uT%c\"A\u0018u".length();
			chunkLength = '!';
			offset = -1;
			keyBase = 98;
		}
		messages = decoded;
		passedLabel = messages[4];
		failedLabel = messages[3];
		reportTitle = messages[9];
		separatorLine = messages[10];
	}

	/**
	 * Instantiates a new Validation report.
	 */
	public ValidationReport() {
		for (Category type : Category.values()) {
			checksByType.put(type, new LinkedList<Finding>());
		}
	}

	/**
	 * Add a finding.
	 *
	 * @param check the finding.
	 * @return the validation check.
	 */
	public Finding addCheck(Finding check) {
		Category type = check.getCategory();
		checksByType.get(type).add(check);

		return check;
	}

	/**
	 * Get all findings by category.
	 *
	 * @param type the category.
	 * @return all findings for {@code Category category}
	 */
	public List<Finding> getChecks(Category type) {
		return checksByType.get(type);
	}

	/**
	 * Provides the boolean indicator of whether any individual check failed.
	 *
	 * @param checks the list of checks by type.
	 * @return all checks true or false.
	 */
	public static boolean allPassed(List<Finding> checks) {
		for (Finding lineCheck : checks) {
			if (!lineCheck.isSuppressed()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Write the report to text.
	 *
	 * @param filePath the file path
	 * @param date the date
	 * @param errorCount the error count
	 */
	public void writeReport(Path filePath, Date date, int errorCount) {
		Files2.prepareFile(filePath);

		try {
			// create if the file does not exist.
			if (!filePath.toFile().exists()) {
				boolean success = filePath.toFile().createNewFile();
				if (!success) {
					throw new IOException(messages[1] + filePath);
				}
			}

			try (PrintWriter writer = new PrintWriter(new FileOutputStream(filePath.toFile(), true))) {
				writer.println(messages[2]);
				writer.println(date.toString());
				writer.println(messages[6] + errorCount);
				writer.println();

				writeChecks(writer);
			} // auto closeable 
			catch (FileNotFoundException fnf) {
				Log.logger.error(messages[0] + filePath);

				Log.logger.error(Log.stackTrace(fnf));
			} catch (IOException ioe) {
				Log.logger.error(messages[5] + filePath);

				Log.logger.error(Log.stackTrace(ioe));
			}
		} catch (IOException e) {
			Log.logger.error(messages[7] + e.toString());
			Log.logger.error(Log.stackTrace(e));
		}
	}

	/**
	 * Write individual checks type.
	 * Subsequently display of the findings.
	 *
	 * @param pw the {@link PrintWriter}
	 * @throws IOException the in out exception
	 */
	private void writeChecks(PrintWriter pw) throws IOException {
		for (Category type : Category.values()) {
			int fileCount = 0;

			List<Finding> checks = getChecks(type);
			List<Finding> finds = new ArrayList<>();

			for (Finding check : checks) {
				if (check.isSuppressed()) {
					continue;
				}

				fileCount++;

				// when here, not suppressed
				finds.add(check);
			} // end amount of findings

			if (fileCount == 0) {
				continue;
			}

			// else output
			pw.println(messages[8] + type.title());
			pw.println();

			StringBuilder sb = new StringBuilder();

			List<Integer> lines = new ArrayList<>();
			String previousFile = "";

			sb.append("\t" + CategoryHeader.formatCount(fileCount));

			for (Finding check : finds) {
				if (!Strings.isEmpty(previousFile) && !previousFile.equals(check.getFile())) {
					if (Strings.isNotEmpty(previousFile)) {
						sb.append("\t" + CategoryHeader.formatFile(previousFile));
						sb.append("\t" + CategoryHeader.formatLines(lines));
					}

					lines.clear();
				}

				lines.add(check.getLine());
				previousFile = check.getFile();
			}

			sb.append("\t" + CategoryHeader.formatFile(previousFile));
			sb.append("\t" + CategoryHeader.formatLines(lines));

			pw.println(sb.toString());
			pw.println();
		}
	}
}
