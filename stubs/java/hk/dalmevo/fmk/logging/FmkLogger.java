/*
 * Stand-in for the maker's framework class of the same name (not available here): a logger for a
 * class, writing to the server's log through java.util.logging.
 */
package hk.dalmevo.fmk.logging;

import java.util.logging.Logger;

public class FmkLogger {

	private final Logger logger;

	public FmkLogger(Class<?> clazz) {
		logger = Logger.getLogger(clazz.getName());
	}

	public void info(String msg) {
		logger.info(msg);
	}
}
