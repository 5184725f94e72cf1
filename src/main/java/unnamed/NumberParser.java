package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/** Reads numbers and settings files. */
public final class NumberParser {

	private NumberParser() {
	}

	/**
	 * The number written in the text (a decimal comma is read as a point).
	 *
	 * @throws NumberFormatException when the text is no number
	 */
	public static Number parse(String text) {
		String trimmed = text.trim();
		if (trimmed.indexOf(',') >= 0 && trimmed.indexOf('.') < 0) {
			trimmed = trimmed.replace(',', '.');
		}
		return Double.valueOf(trimmed);
	}

	/** The number written in the text, or the default when it holds none. */
	public static double parse(String text, double defaultValue) {
		try {
			return parse(text).doubleValue();
		} catch (NumberFormatException | NullPointerException e) {
			return defaultValue;
		}
	}

	/**
	 * Reads a settings file of "key=value" lines into the settings.
	 *
	 * @return the file's text
	 */
	public static String load(File file, Settings2 settings) {
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			Properties properties = new Properties();
			properties.load(new StringReader(text));
			for (String key : properties.stringPropertyNames()) {
				settings.put(key, properties.getProperty(key));
			}
			return text;
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/**
	 * The number written in the text, which must lie from min to max.
	 *
	 * @throws NumberFormatException when the text is no number or the number lies outside
	 */
	public static Number parseInRange(String text, double min, double max) {
		Number number = parse(text);
		if (number.doubleValue() < min || number.doubleValue() > max) {
			throw new NumberFormatException(text + " is not within " + min + " and " + max);
		}
		return number;
	}

	/** A tokenizer for rule scripts: words, "quoted" texts, line ends, '#' comments; brackets and separators alone. */
	public static TokenReader createTokenizer(java.io.Reader reader) {
		TokenReader tokenizer = new TokenReader(reader);
		tokenizer.resetSyntax();
		tokenizer.wordChars('a', 'z');
		tokenizer.wordChars('A', 'Z');
		tokenizer.wordChars('0', '9');
		tokenizer.wordChars(128, 0xFFFF);
		tokenizer.wordChars('_', '_');
		tokenizer.wordChars('.', '.');
		tokenizer.wordChars('-', '-');
		tokenizer.wordChars('*', '*');
		tokenizer.whitespaceChars(0, ' ');
		tokenizer.quoteChar('"');
		tokenizer.commentChar('#');
		tokenizer.eolIsSignificant(true);
		return tokenizer;
	}

	/** The words left on the tokenizer's line; the line end is left to be read. */
	public static java.util.List<String> readList(java.io.StreamTokenizer tokenizer) throws IOException {
		java.util.List<String> words = new java.util.ArrayList<>();
		while (tokenizer.nextToken() != java.io.StreamTokenizer.TT_EOL && tokenizer.ttype != java.io.StreamTokenizer.TT_EOF) {
			if (tokenizer.sval != null) {
				words.add(tokenizer.sval);
			}
		}
		tokenizer.pushBack();
		return words;
	}
}
