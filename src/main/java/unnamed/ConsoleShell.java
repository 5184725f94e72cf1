package unnamed;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.awt.GraphicsEnvironment;
import java.io.Console;
import java.io.EOFException;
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
				} else if (sb.length() == 0) {
					throw new EOFException();
				} else {
					break;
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
					return answer.equals("o");
				case 121:
					return answer.equals("y");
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
            final String line = inputQueue.peek();
            if (line != null) {
                handleCommand(line.trim());
                inputQueue.poll();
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
					AppContext3.getInstance().getBaseDirectory();
			printLine(new StringBuilder(strings[20])
					.append(bdir.getName()).toString());
			printLine(new StringBuilder(strings[26])
					.append(bdir.getLocation().toString()).toString());
			if (bdir.isReady()) {
				printLine(strings[9]);
			}
		} else if (strings[14].equalsIgnoreCase(cmd)) {
			if (isActive()) {
				confirm(strings[5]);
			} else {
				printMessage(Messages.TITLE, 
						new Messages(strings[4]), 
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
			} catch (final EOFException eof) {
				while (!inputQueue.isEmpty()) {
					Thread.yield();
				}
				shutdown();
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
	protected StatusReporter createHandler(final AppContext3 context, 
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
	protected ProjectFile selectOutput(final AppContext3 context, 
			final XmlProfileStore profiles, final ProjectFile file) {
		String name = "";
		try {
			final List<Profile> lp = 
					profiles.sortedEntries();
			Path out = Files2.EMPTY;
			if (!ObjectUtils.isEmpty(lp)) {
				out = lp.get(0).getResolvedPath();
			}
			if (!CollectionUtil.isEmptyPath(out)) {
				// prompt with the first profile's path
				name = readLine(new Messages(
						strings[7], out).toString());
			} else {
				name = readLine(new Messages(
						strings[22]).toString());
			}
			if ("list".equalsIgnoreCase(name)) {
				int ix = 1;
				// prompt with complete list of output files
				for (final Profile p: lp) {
					printLine(
						new StringBuilder(Integer.toString(ix++))
							.append(strings[19])
								.append(p.getResolvedPath()).toString());
				}
				final String num = 
						readLine(new Messages(
								strings[15]).toString());
				if (StringUtils.isNumeric(num)) {
					ix = NumberUtils.toInt(num, 1);
					ix--;
					if (ix >= 0 && ix < lp.size()) {
						name = lp.get(ix).getResolvedPath().toString();
					}
				} else {
					name = num;
				}
			}
			if (ObjectUtils.isEmpty(name)) {
				name = out.toString();
			}
			return ProjectFile.create(Paths.get(name), true);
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
		String workingStr = "8\u0001\n5\u0011\u0005\n\r+*bup\u0007\u0009((tu4^F\u0004$\u0016\u0013 \u0003?\u0011\u000f\u001a\u0004\u000c\u0003e&zu#\u000b\n e|hp\n\u00091etx$\r\u0010 k\u0015\u0000\u0016\u0003665^>\u0010\u00037eatp\u0003\u0009e*{5:\u0013\u000b\u00086*y~p\u0017\u0012$7a~4JF\u0006*xv1\n\u00026\u007f5m5\u0016\u0015,*{7p\u0013\u00097.fk1\u0007\u0003iedn9\u0010Je-pw J\u00143\u000b\u00086*y~~\u0014\u0014*/px$J\n$6a,\u001e\u000bF&*{h?\u0008\u0003e$ao1\u0007\u000e !/;\"\u0001\u0007!,{|p\u0017\u0012$+qz\"\u0000F,+en$J\u0017\u0004\u000c\u0003e2zi;\u0017\u0016$&p;9\u0017F7 t\u007f)J\u0002nD\u0009'\u000b\u0014.6ez3\u0001\u000e3\u000b\u00086*y~~\u0005\u000862pi\u0004u\u0017C+\u0004!\u0011\u000f1\u00163\u000b\u00086*y~~\u0014\u0014*/px$J\u00080(w~\"\r3\u000b\u00086*y~}\r\u000850a\u0008}\u0007\u0009+6zw5\u0016rD\u000f6e{t$D\u0007e3tw9\u0000F5$as~\u0002jD\u000b\u0007\u000b\u0014.6ez3\u0001\\e\u0003)\u0001\u0015\u00143\u000b\u00086*y~~\u0014\u0014*/px$J\u0016$1}\u00073\u000b\u00086*y~\n\u0004\u000c\u0003e5to8DD\u0011:\u0005\u0010$ktl$J\u000e $qw5\u0017\u0015\u0008\u0016\u000b\n! g!p\u00103\u000b\u00086*y~}\u0007\u0009((tu4\u0017\u0009\u0006\u0001\u00146,zujD\u0011\u0013\u000b\u00086*y~p\u0005\u00121$vs5\u0000H\u0007&\u0001\u00146,zu";
		int workingStrLen = "8\u0001\n5\u0011\u0005\n\r+*bup\u0007\u0009((tu4^F\u0004$\u0016\u0013 \u0003?\u0011\u000f\u001a\u0004\u000c\u0003e&zu#\u000b\n e|hp\n\u00091etx$\r\u0010 k\u0015\u0000\u0016\u0003665^>\u0010\u00037eatp\u0003\u0009e*{5:\u0013\u000b\u00086*y~p\u0017\u0012$7a~4JF\u0006*xv1\n\u00026\u007f5m5\u0016\u0015,*{7p\u0013\u00097.fk1\u0007\u0003iedn9\u0010Je-pw J\u00143\u000b\u00086*y~~\u0014\u0014*/px$J\n$6a,\u001e\u000bF&*{h?\u0008\u0003e$ao1\u0007\u000e !/;\"\u0001\u0007!,{|p\u0017\u0012$+qz\"\u0000F,+en$J\u0017\u0004\u000c\u0003e2zi;\u0017\u0016$&p;9\u0017F7 t\u007f)J\u0002nD\u0009'\u000b\u0014.6ez3\u0001\u000e3\u000b\u00086*y~~\u0005\u000862pi\u0004u\u0017C+\u0004!\u0011\u000f1\u00163\u000b\u00086*y~~\u0014\u0014*/px$J\u00080(w~\"\r3\u000b\u00086*y~}\r\u000850a\u0008}\u0007\u0009+6zw5\u0016rD\u000f6e{t$D\u0007e3tw9\u0000F5$as~\u0002jD\u000b\u0007\u000b\u0014.6ez3\u0001\\e\u0003)\u0001\u0015\u00143\u000b\u00086*y~~\u0014\u0014*/px$J\u0016$1}\u00073\u000b\u00086*y~\n\u0004\u000c\u0003e5to8DD\u0011:\u0005\u0010$ktl$J\u000e $qw5\u0017\u0015\u0008\u0016\u000b\n! g!p\u00103\u000b\u00086*y~}\u0007\u0009((tu4\u0017\u0009\u0006\u0001\u00146,zujD\u0011\u0013\u000b\u00086*y~p\u0005\u00121$vs5\u0000H\u0007&\u0001\u00146,zu".length();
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
			workingStr = "ZCH~;= |IQtugeyUJph;$m_\u0018tik4{SL\u0002+I";
			workingStrLen = "ZCH~;= |IQtugeyUJph;$m_\u0018tik4{SL\u0002+I".length();
			chipChar = 31;
			ix = -1;
			invariantChar = 60;
			lastPart = true;
		}
		strings = accumulate;
	}
}
