/*
 * Stand-in for the maker's framework class of the same name (not available here): a logger for a
 * class, writing to the server's log through java.util.logging. When the setting FMK.LOG.FILE names
 * a file, the log lines of the framework and the portal (loggers under hk.dalmevo) go to that file
 * too.
 */
package hk.dalmevo.fmk.logging;

import hk.dalmevo.fmk.common.resource.AppResourceUtil;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class FmkLogger {

	private static final String LOG_FILE_KEY = "FMK.LOG.FILE";

	/** Held here so that the handler on it stays: java.util.logging keeps its loggers weakly. */
	private static final Logger FMK_LOGGER = Logger.getLogger("hk.dalmevo");

	static {
		String logFile = AppResourceUtil.getInstance().getAppConfigData().getValue(LOG_FILE_KEY);
		if (logFile != null && !logFile.trim().isEmpty()) {
			try {
				FileHandler handler = new FileHandler(logFile.trim(), true);
				handler.setFormatter(new SimpleFormatter());
				FMK_LOGGER.addHandler(handler);
			} catch (IOException e) {
				FMK_LOGGER.log(Level.WARNING, "Unable to open the log file " + logFile, e);
			}
		}
	}

	private final Logger logger;

	public FmkLogger(Class<?> clazz) {
		logger = Logger.getLogger(clazz.getName());
	}

	public void info(String msg) {
		logger.info(msg);
	}
}
