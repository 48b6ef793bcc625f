/*
 * Stand-in for the maker's framework class of the same name (not available here): instead of the
 * remote logging service, the instant message is written to the server's log.
 */
package hk.dalmevo.fmk.web.application.util;

import hk.dalmevo.fmk.common.security.user.JudiciaryUser;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class RemoteLogUtil {

	private static final Logger LOGGER = Logger.getLogger(RemoteLogUtil.class.getName());

	private RemoteLogUtil() {
	}

	@SuppressWarnings("nls")
	public static void sendInstantMessage(HttpServletRequest request, String title, String messageContent,
			String loginStatus, JudiciaryUser user) {
		String loginName = user == null ? null : user.getInternalUserProperty("LOGIN_NAME");
		LOGGER.info("Instant message [" + title + "] user=" + loginName + " status=" + loginStatus + " logKey="
				+ request.getSession().getAttribute("logKey") + "\n" + messageContent);
	}
}
