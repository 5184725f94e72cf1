package unnamed;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The program's log: one log4j logger (configured by log4j2.xml) and its stack-trace helper. */
public final class Log {

    public static final Logger logger = LogManager.getLogger("Program");

    /** The level of detail messages (such as where a missing resource was asked for). */
    public static final Level detailLevel = Level.DEBUG;

    private Log() {
    }

    /** The whole stack trace of a throwable, as the log shows it. */
    public static String stackTrace(final Throwable throwable) {
        return ExceptionUtils.getStackTrace(throwable);
    }
}
