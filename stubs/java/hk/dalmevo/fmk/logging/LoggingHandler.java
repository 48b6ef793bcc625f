/*
 * Stand-in for the maker's framework class of the same name (not available here): instead of the
 * activity log service, the activity is written to the server's log.
 */
package hk.dalmevo.fmk.logging;

import hk.dalmevo.fmk.common.bean.ActivityLogBean;
import hk.dalmevo.fmk.common.security.user.JudiciaryUser;

import java.util.logging.Logger;

public class LoggingHandler {

	private static final Logger LOGGER = Logger.getLogger(LoggingHandler.class.getName());

	private LoggingHandler() {
	}

	@SuppressWarnings("nls")
	public static void sendActivityLog(JudiciaryUser user, ActivityLogBean bean) {
		String loginName = user == null ? null : user.getInternalUserProperty("LOGIN_NAME");
		LOGGER.info("Activity user=" + loginName + " pid=" + bean.getPid() + " sessionId=" + bean.getSessionId()
				+ " appState=" + bean.getAppState() + " action=" + bean.getAction() + " component="
				+ bean.getComponentPath());
	}
}
