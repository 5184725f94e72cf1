package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.awt.GraphicsEnvironment;
import java.io.Console;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.function.Supplier;

import javax.swing.Icon;

/**
 * Implementation of context to be used in a
 *  classic 'Console' environment.
 *  
 *
 */
public class ConsoleShell extends AppContext2 {

    private static final boolean active = true;
    private boolean running;
    private BlockingQueue<String> inputQueue;
    private Thread[] workers;
	
    /**
     * Returns a supplier of this console implementation
     * if one of the given arguments matches either of
     * two keywords, otherwise null.
     * 
     * @return
     */
    public static Supplier<ConsoleShell> supplierFor(
    					final String[] args) {
		boolean console = false;
		for (final String arg: args) {
			if (strings[23].equalsIgnoreCase(arg)) {
				console = true;
				break;
			}
			if (strings[17].equalsIgnoreCase(arg)) {
				console = true;
				break;
			}
		}
		if (console) {
			return ConsoleShell::new;
		}
		return null;
    }
    
	/**
	 * @see unnamed.AppContext2#printMessage(
	 * 			unnamed.Messages, unnamed.Messages, unnamed.MessageLevel, javax.swing.Icon)
	 */
	@Override
	public void printMessage(final Messages title, final Messages text, 
				final MessageLevel level, final Icon icon) {
		if (text != null) {
			printLine(text.toString());
		}
		confirm(title.toString());
	}
	
	private boolean confirm(final String message) {
		final Console cons = System.console();
		if (cons != null) {
			printLine(message);
			try {
				// True unless the input has ended
				return (cons.reader().read() != -1);
			} catch (final IOException ioe) {
				Log.logger.error(Log.stackTrace(ioe));
				return false;
			}
		}
		return ArchiveTool.confirm(System.in, message, System.out);
	}
	
	private String readLine(final String prompt) throws IOException {
		printLine(prompt);
		final Console cons = System.console();
		if (cons != null) {
			printLine(prompt);
			final StringBuilder sb = new StringBuilder();
			int val = 0;
			do {
				if ((val = cons.reader().read()) != -1) {
					final char c = (char) val;
					if (c == '\n') {
						break;
					}
					sb.append(c);
				}
				// Let other threads run before reading again
				Thread.yield();
			} while (true);
			return sb.toString().trim();
		}
		return ArchiveTool.readLine(System.in);
	}
	
	private void printLine(final String message) {
		if (System.console() != null) {
			System.console().printf(strings[13], message);
		} else {
			System.out.println(message);
		}
	}
	
	private void printText(final String text) {
		if (System.console() != null) {
			System.console().printf(strings[32], text);
		} else {
			System.out.print(text);
		}
	}

	/**
	 * @see unnamed.AppContext2#handleAnswer(
	 * 			unnamed.Messages, unnamed.Messages, unnamed.MessageLevel)
	 */
	@Override
	public boolean handleAnswer(final Messages question, final Messages detail, 
							final MessageLevel level) {
		if (detail != null) {
			printLine(detail.toString());
		}
		try {
			final String answer = readLine(new Messages(
					strings[12], question).toString()).toLowerCase();
			// matched by hash first, then by content
			switch (answer.hashCode()) {
				case 111:
					return answer.equals("");
				case 121:
					return answer.equals("");
				case 110403:
					return answer.equals(strings[3]);
				case 119527:
					return answer.equals(strings[21]);
				default:
					return false;
			}
		} catch (final IOException ioe) {
			printLine(Log.stackTrace(ioe));
		}
		return false;
	}
	
	/**
	 * @see unnamed.AppContext2#initConsole()
	 */
	@Override
	public boolean initConsole() {
        System.setProperty(strings[25], strings[2]);

        GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsEnvironment.isHeadless();
		if (System.console() != null) {
			printLine(strings[29]);
		} else {
			printLine(strings[8]);
		}
		return true;
	}

	/**
	 * @see unnamed.AppContext2#isActive()
	 */
	@Override
	public boolean isActive() {
		return super.isActive();
	}
	
	/**
	 * Initialize and start the console implementation.
	 */
	@Override
	public void initialize(final LoadContext evt) {
		super.initialize(evt);
		printLine(strings[6]);
		startThreads();
	}

	/**
	 * Shutdown the console implementation.
	 */
	@Override
	public void shutdown() {
		super.shutdown();
        running = false;
		for (final Thread t: workers) {
			t.interrupt();
		}
	}
	
    private void processInput() {
    	while (running) {
            final String line = inputQueue.poll();
            if (line != null) {
                handleCommand(line.trim());
            }
            // Let other threads run before polling again
            Thread.yield();
    	}
    }
	
	private void handleCommand(final String cmd) {
		if (strings[30].equalsIgnoreCase(cmd)) {
			printLine(new StringBuilder(
					strings[28]).append(
							BuildInfo.getBuildInfo()).toString());
		} else if (strings[11].equalsIgnoreCase(cmd)) {
			final BaseDirectory bdir = 
					AppContext3.current().workspace();
			printLine(new StringBuilder(strings[20])
					.append(bdir.getName()).toString());
			printLine(new StringBuilder(strings[26])
					.append(bdir.getRoot().toString()).toString());
			if (bdir.isReady()) {
				printLine(strings[9]);
			}
		} else if (strings[14].equalsIgnoreCase(cmd)) {
			if (isActive()) {
				confirm(strings[5]);
			} else {
				showMessage(Messages.TITLE, 
						new MessageText(strings[4]), 
							MessageLevel.ERROR, null);
				System.exit(1);
			}
		} else if (strings[0].equalsIgnoreCase(cmd)) {
			printLine(strings[31]);
		} else {
			printLine(new StringBuilder(strings[1]).append(cmd).toString());
		}
	}
    			
	private void readInput() {
    	while (running) {
			try {
				final String s = 
					readLine(strings[10]);
				inputQueue.add(s);
			} catch (final IOException ioe) {
				Log.logger.error(Log.stackTrace(ioe));
			}
	        // Let other threads run before reading again
	        Thread.yield();
    	}
    }
    
    private void startThreads() {
    	inputQueue = new ArrayBlockingQueue<>(100);
		workers = new Thread[2];
		workers[0] = new Thread(this::readInput);
		workers[1] = new Thread(this::processInput);
		workers[0].setName(strings[16]);
		workers[1].setName(strings[27]);
        running = true;
		for (final Thread t: workers) {
			t.start();
		}		
    }

	/**
	 * @see unnamed.AppContext2#createHandler(
	 * 				unnamed.AppContext, java.lang.String, unnamed.ProjectFile)
	 */
	@Override
	protected StatusReporter createHandler(final AppContext context, 
			final String title, final ProjectFile output) {
		return new ConsoleReporter(this);
	}
	
	/**
	 * @see unnamed.AppContext2#isSupported()
	 */
	@Override
	public boolean isSupported() {
		return false;
	}
	
	/**
	 * @see unnamed.AppContext2#selectOutput(
	 * 		unnamed.AppContext, unnamed.XmlProfileStore, unnamed.ProjectFile)
	 */
	@Override
	protected ProjectFile selectOutput(final AppContext context, 
			final XmlProfileStore profiles, final ProjectFile file) {
		String name = "";
		try {
			final List<Profile> lp = 
					profiles.sortedEntries();
			Path out = Files2.EMPTY;
			if (!ObjectUtils.isEmpty(lp)) {
				out = lp.get(0).getPath();
			}
			if (!CollectionUtil.isEmptyPath(out)) {
				// prompt with the first profile's path
				name = readLine(new Messages(
						strings[7], out).toString());
			} else {
				name = readLine(new Messages(
						strings[22]).toString());
			}
			if ("".equalsIgnoreCase(name)) {
				int ix = 1;
				// prompt with complete list of output files
				for (final Profile p: lp) {
					printLine(
						new StringBuilder(Integer.toString(ix++))
							.append(strings[19])
								.append(p.getPath()).toString());
				}
				final String num = 
						readLine(new Messages(
								strings[15]).toString());
				if (ColorUtil.isInteger(num)) {
					ix = NumberParser.parseOrDefault(num, 1);
					ix--;
					if (ix >= 0 && ix < lp.size()) {
						name = lp.get(ix).getPath().toString();
					}
				} else {
					name = num;
				}
			}
			if (ObjectUtils.isEmpty(name)) {
				name = out.toString();
			}
			return ProjectFile.open(Paths.get(name), true);
		} catch (final InvalidPathException ipe) {
			printLine(new StringBuilder(strings[24])
					.append(name).append(strings[18]).toString());
			return selectOutput(context, profiles, file);
		} catch (final IOException ioe) {
		}
		return null;
	}
	
	private static final String[] strings;
	
	// Decodes the string table
	static {
		final String[] accumulate = new String[33];
		int accumulateID = 0;
		String workingStr = "";
		int workingStrLen = "".length();
		int chipChar = 4;
		int ix = -1;
		char invariantChar = 98;
		boolean lastPart = false;
		while (true) {
			ix++;
			final char[] decoderRing = workingStr.substring(ix, ix + chipChar).toCharArray();
			int i = 0;
			do {
				final int xformCh;
				switch (i % 7) {
					case 0: xformCh = 50; break;
					case 1: xformCh = 6; break;
					case 2: xformCh = 4; break;
					case 3: xformCh = 39; break;
					case 4: xformCh = 39; break;
					case 5: xformCh = 119; break;
					default: xformCh = 121; break;
				}
				decoderRing[i] = (char) (decoderRing[i] ^ (invariantChar ^ xformCh));
				i++;
			} while (i < decoderRing.length);
			accumulate[accumulateID++] = new String(decoderRing).intern();
			ix += chipChar;
			if (ix < workingStrLen) {
				chipChar = workingStr.charAt(ix);
				continue;
			}
			if (lastPart) {
				break;
			}
			workingStr = "";
			workingStrLen = "".length();
			chipChar = 31;
			ix = -1;
			invariantChar = 60;
			lastPart = true;
		}
		strings = accumulate;
	}
}
