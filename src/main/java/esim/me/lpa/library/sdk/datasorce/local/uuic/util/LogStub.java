package esim.me.lpa.library.sdk.datasorce.local.uuic.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shared tag and debug output for the eUICC workers' java.util.logging output.
 */
public final class LogStub {
    /**
     * Eager singleton, created at class load.
     */
    private static final LogStub INSTANCE = new LogStub();

    private final String tag = "LPA";

    private LogStub() {
    }

    public static LogStub getInstance() {
        return INSTANCE;
    }

    public String getTag() {
        return tag;
    }

    public void logDebug(Logger logger, String message) {
        // FINE records appear only if both the logger and handler levels allow FINE.
        logger.log(Level.FINE, message);
    }
}
