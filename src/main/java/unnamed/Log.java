package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;

/** The program's log: one log4j logger (configured by log4j2.xml) and its stack-trace helper. */
public final class Log {

    public static final Logger logger = LogManager.getLogger("Program");

    /** The level of detail messages (such as where a missing resource was asked for). */
    public static final Level detailLevel = Level.DEBUG;

    /** The folder the log files are written to: that of the log file. */
    public static final File logDirectory = logFile().getParentFile();

    /** When the program started, in milliseconds since the epoch. */
    public static final long elapsedMillis = java.lang.management.ManagementFactory.getRuntimeMXBean().getStartTime();

    private Log() {
    }

    /** The file log4j writes the log to: the "File" appender of log4j2.xml. */
    public static File logFile() {
        final FileAppender file = ((LoggerContext) LogManager.getContext(false)).getConfiguration().getAppender("File");
        return new File(file.getFileName());
    }

    /** Notes in the log that a tool of that name starts. */
    public static void init(final String name) {
        logger.info("{} started", name);
    }

    /** The whole stack trace of a throwable, as the log shows it. */
    /** Logs the message with the milliseconds since start. */
    public static void logDuration(final String message, final long start) {
        logger.info("{} ({} ms)", message, System.currentTimeMillis() - start);
    }

    public static String stackTrace(final Throwable throwable) {
        return ExceptionUtils.getStackTrace(throwable);
    }

    /** The newest files of a folder, newest first, at most count of them; none when the folder cannot be read. */
    public static File[] getRecentFiles(final File folder, final int count) {
        final File[] files = folder.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        return Arrays.stream(files).sorted(Comparator.comparingLong(File::lastModified).reversed()).limit(count)
                .toArray(File[]::new);
    }

    private static final java.util.concurrent.atomic.AtomicLong IDS = new java.util.concurrent.atomic.AtomicLong();

    /** A number no other call in this run returns (for names that must differ). */
    public static long uniqueId() {
        return IDS.incrementAndGet();
    }
}
