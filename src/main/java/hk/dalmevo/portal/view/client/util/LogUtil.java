/*
 * Filters client log messages by a numeric severity level and sends the ones that pass to the
 * portal service over asynchronous RPC, using the browser console only to report a failed RPC.
 * Portal messages are checked against the highest client log level of all portal projects, which
 * is worked out lazily and cached in static fields. App messages are checked against the level of
 * the project that owns the iframe named by the uid. Helpers also dump iframe collections, hold a
 * log key and build up multi-line StringBuffer logs.
 */
package hk.dalmevo.portal.view.client.util;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;

import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogUtil {
    /**
     * Levels rise with verbosity: a message at level L is sent only when the allowed level is at
     * least L, so an allowed level of 0 (OFF) blocks every message.
     */
    public static final int LOG_LEVEL_OFF = 0;
    public static final int LOG_LEVEL_FATAL = 1;
    public static final int LOG_LEVEL_ERROR = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_INFO = 4;
    public static final int LOG_LEVEL_DEBUG = 5;
    public static final int LOG_LEVEL_TRACE = 6;
    public static final int LOG_LEVEL_ALL = 7;

    /**
     * A value of -1 means no level was found. Since it is retried while still -1, an empty project
     * list makes every call rescan the list and drop the message.
     */
    private static int maxLogLevel = -1;
    private static boolean checked = false;
    private static String logKey;

    private static void initLogLevel() {
	// Once a level of 0 or more is cached, it is kept even if the project list changes later.
	if (!checked || maxLogLevel == -1) {
	    List<PortalProjectVO> portalProjVOList = JudPortalUtil.getPortalProjectVOList();
	    if (portalProjVOList != null && portalProjVOList.size() > 0) {
		for (PortalProjectVO vo : portalProjVOList) {
		    // For example, projects with client log levels 2 and 5 give 5, so DEBUG messages pass
		    // and TRACE (6) messages are dropped.
		    if (maxLogLevel < vo.getClientLog()) {
			maxLogLevel = vo.getClientLog();
		    }
		}
	    }
	    checked = true;
	}
    }

    public static int getPortalLogLevel() {
	if (!checked || maxLogLevel == -1) {
	    initLogLevel();
	}
	return maxLogLevel;
    }

    public static void consoleLog(String msg) {
	JsUtil.consoleLog(msg);
    }

    /**
     * Call this method to log a FATAL message from portal
     * 
     * @param logVal
     *            Log value
     */
    public static void portalLogFatal(String logVal) {
	portalLog(LOG_LEVEL_FATAL, logVal);
    }

    /**
     * Call this method to log an ERROR message from portal
     * 
     * @param logVal
     *            Log value
     */
    public static void portalLogError(String logVal) {
	portalLog(LOG_LEVEL_ERROR, logVal);
    }

    public static void portalLogWarn(String logVal) {
	portalLog(LOG_LEVEL_WARN, logVal);
    }

    public static void portalLogInfo(String logVal) {
	portalLog(LOG_LEVEL_INFO, logVal);
    }

    public static void portalLogDebug(String logVal) {
	portalLog(LOG_LEVEL_DEBUG, logVal);
    }

    public static void portalLogTrace(String logVal) {
	portalLog(LOG_LEVEL_TRACE, logVal);
    }

    public static void portalLogAll(String logVal) {
	portalLog(LOG_LEVEL_ALL, logVal);
    }

    private static void portalLog(int logLevel, String logVal) {
	// The filter runs before the timestamp is formatted, so a rejected message costs no
	// formatting.
	if (getPortalLogLevel() < logLevel) {
	    return;
	}
	// The prefix is the time of day with no separators, so 14:03:07.045 gives "[140307045] ".
	logVal = "[" + DateTimeFormat.getFormat("HHmmssSSS").format(new Date()) + "] " + logVal;
	serverLog(logLevel, logVal);
    }

    public static void appLogFatal(String uid, String logVal) {
	appLog(LOG_LEVEL_FATAL, uid, logVal);
    }

    public static void appLogError(String uid, String logVal) {
	appLog(LOG_LEVEL_ERROR, uid, logVal);
    }

    public static void appLogWarn(String uid, String logVal) {
	appLog(LOG_LEVEL_WARN, uid, logVal);
    }

    public static void appLogInfo(String uid, String logVal) {
	appLog(LOG_LEVEL_INFO, uid, logVal);
    }

    public static void appLogDebug(String uid, String logVal) {
	appLog(LOG_LEVEL_DEBUG, uid, logVal);
    }

    public static void appLogTrace(String uid, String logVal) {
	appLog(LOG_LEVEL_TRACE, uid, logVal);
    }

    public static void appLogAll(String uid, String logVal) {
	appLog(LOG_LEVEL_ALL, uid, logVal);
    }

    public static void appLog(int logLevel, String uid, String logVal) {
	// The portal-wide level is used only as a fallback; the project's own level replaces it
	// whenever the uid resolves to an iframe and a known project. For example, with a portal
	// maximum of 5 and a project level of 2, a WARN (3) message is dropped. Unlike portal logs, no
	// timestamp is added.
	int allowLogLevel = getPortalLogLevel();

	if (uid != null) {
	    IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
	    if (iVO != null) {
		PortalProjectVO pVO = JudPortalUtil.getPortalProjectVO(iVO.getPrjCd());
		if (pVO != null) {
		    allowLogLevel = pVO.getClientLog();
		}
	    }
	}
	if (allowLogLevel < logLevel) {
	    return;
	}

	serverLog(logLevel, logVal);
    }

    private static void serverLog(int logLevel, String logVal) {
	// The call is fire-and-forget: the Boolean result is ignored, and a failure goes only to the
	// console, not back through serverLog, so a failing RPC cannot trigger more RPCs.
	JudPortalUtil.getPortalService().serverLog(logLevel, logVal, new AsyncCallback<Boolean>() {

	    @Override
	    public void onFailure(Throwable caught) {
		consoleLog("LogUtil.serverLog error: " + caught);
	    }

	    @Override
	    public void onSuccess(Boolean result) {

	    }
	});
    }

    public static void serverRemoteLog(String logTitle, String logVal) {
	// A null title or value drops the entry silently, with no RPC made.
	if (logTitle == null || logVal == null) {
	    return;
	}
	JudPortalUtil.getPortalService().serverRemoteLog(logTitle, logVal, new AsyncCallback<Boolean>() {
	    public void onFailure(Throwable caught) {
		consoleLog("LogUtil.serverRemoteLog(): Call RPC got failure:: " + caught);
	    }

	    public void onSuccess(Boolean result) {
	    }
	});
    }

    public static void serverRemoteActivityLog(String componentInfo) {
	if (componentInfo == null) {
	    return;
	}
	JudPortalUtil.getPortalService().serverRemoteActivityLog(componentInfo, new AsyncCallback<Boolean>() {
	    public void onFailure(Throwable caught) {
		consoleLog("LogUtil.serverRemoteActivityLog(): Call RPC got failure:: " + caught);
	    }

	    public void onSuccess(Boolean result) {
	    }
	});
    }

    public static void popupLog(String msg) {
	JsUtil.alert(msg);
    }

    public static void tempLog(String msg) {
	consoleLog(msg);
    }

    /**
     * The map must not be null, since its size is read without a check, and neither may its
     * values. The title and size are logged at INFO while the separators and entries are logged at
     * TRACE, so at INFO level only the first two lines appear.
     */
    public static void dumpIFrameVOList(String title, Map<String, IFrameVO> map) {
	portalLogTrace("==============================================");
	portalLogInfo("Action: " + title);
	portalLogInfo("IFrame Map Size: " + map.size());

	Set<String> keys = map.keySet();
	for (String key : keys) {
	    portalLogTrace(map.get(key).toString());
	}
	portalLogTrace("==============================================");
    }

    /**
     * Unlike the map version, a null or empty list is accepted and logged as "NULL/0".
     */
    public static void dumpIFrameVOList(String title, List<IFrameVO> list) {
	portalLogTrace("==============================================");
	portalLogInfo("Action: " + title);
	if (list != null && list.size() > 0) {
	    portalLogInfo("IFrame List Size: " + list.size());
	    for (IFrameVO vo : list) {
		portalLogTrace(vo.toString());
	    }
	} else {
	    portalLogInfo("IFrame List Size: NULL/0");
	}
	portalLogTrace("==============================================");

    }

    /**
     * The key is only stored and returned here; nothing in this class reads it.
     */
    public static String getLogKey() {
	return logKey;
    }

    public static void setLogKey(String logKey) {
	LogUtil.logKey = logKey;
    }

    public static StringBuffer appendLog(StringBuffer intLog, String newLog) {
	return appendLog(intLog, newLog, "\n");
    }

    /**
     * A null buffer starts a new one holding just newLog, with no leading separator; otherwise the
     * same buffer is appended to and returned. For example, (null, "a") gives "a", then appending
     * "b" gives "a\nb" with the default separator.
     */
    public static StringBuffer appendLog(StringBuffer intLog, String newLog, String newLine) {
	if (intLog == null) {
	    return new StringBuffer(newLog);
	}
	return intLog.append(newLine + newLog);
    }
}
