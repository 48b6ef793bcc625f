package hk.dalmevo.portal.view.server.util;

import hk.dalmevo.fmk.common.bean.ActivityLogBean;
import hk.dalmevo.fmk.common.security.user.JudiciaryUser;
import hk.dalmevo.fmk.logging.FmkLogger;
import hk.dalmevo.fmk.logging.LoggingHandler;
import hk.dalmevo.fmk.web.application.util.RemoteLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The utility class for logging. It provides functions to log and display message.
 */
public class LogUtil {
    private static FmkLogger logger = new FmkLogger(LogUtil.class);
    
    public static final int	LOG_LEVEL_OFF		= 0;
    public static final int	LOG_LEVEL_FATAL		= 1;
    public static final int	LOG_LEVEL_ERROR		= 2;
    public static final int	LOG_LEVEL_WARN		= 3;
    public static final int	LOG_LEVEL_INFO		= 4;
    public static final int	LOG_LEVEL_DEBUG		= 5;
    public static final int	LOG_LEVEL_TRACE		= 6;
    public static final int	LOG_LEVEL_ALL		= 7;
    
    private static final int LOG_LEVEL_DEFAULT 	= LOG_LEVEL_INFO; 
    /**
     * Minus one means no level has been set yet; log() then uses LOG_LEVEL_DEFAULT, but
     * isEnabled() still compares against minus one and so reports every level as disabled.
     */
    private static int maxLogLevel = -1;
    
	public static int getPortalLogLevel(){
		return maxLogLevel;
	}
	
	public static void setPortalLogLevel(int maxLogLevel){
		if(LogUtil.maxLogLevel!=maxLogLevel){
			LogUtil.maxLogLevel = maxLogLevel;
			// This message is filtered by the new level, so it is not written when the level is
			// set below INFO.
			LogUtil.logInfo("Current Portal Log Level: "+maxLogLevel);
		}
	}
	
	public static boolean isEnabled(int logLevel){
		return logLevel<=getPortalLogLevel();
	}
	
    /**
     * Log the fatal(critical) message.
     * 
     * @param logVal the message log
     */
    public static void logFatal(String logVal) {
    	log(LOG_LEVEL_FATAL, logVal);
    }
    
    /**
     * Log the error message.
     * 
     * @param logVal the message log
     */
    public static void logError(String logVal) {
    	log(LOG_LEVEL_ERROR, logVal);
    }
    
    /**
     * Log the warn(fail) message.
     * 
     * @param logVal the message log
     */
    public static void logWarn(String logVal) {
    	log(LOG_LEVEL_WARN, logVal);
    }
    
    /**
     * Log the information message.
     * 
     * @param logVal the message log
     */
    public static void logInfo(String logVal) {
    	log(LOG_LEVEL_INFO, logVal);
    }
    
    /**
     * Log the debug message.
     * 
     * @param logVal the message log
     */
    public static void logDebug(String logVal) {
    	log(LOG_LEVEL_DEBUG, logVal);
    }
    
    /**
     * Log the trace message.
     * 
     * @param logVal the message log
     */
    public static void logTrace(String logVal) {
    	log(LOG_LEVEL_TRACE, logVal);
    }
    
    /**
     * Log every messages.
     * 
     * @param logVal the message log
     */
    public static void logAll(String logVal) {
    	log(LOG_LEVEL_ALL, logVal);
    }
    
    /**
     * Logs the message if its level is within the portal log level; the default level applies while none is set.
     * 
     * @param logLevel the level of the message
     * @param logVal the message log
     */
	private static void log(int logLevel, String logVal) {
		// A message is written when its level is at or below the active level; with the INFO
		// default, FATAL to INFO are written and DEBUG, TRACE and ALL are dropped. Every level is
		// written through logger.info, with the numeric level as a prefix, for example "2[Server]
		// ...".
		int portalLogLevel = getPortalLogLevel()==-1?LOG_LEVEL_DEFAULT:getPortalLogLevel();
		if(portalLogLevel>=logLevel){
			logger.info(logLevel+"[Server] "+logVal);
		}
	}
    
    /**
     * A null title or message is silently ignored, and any exception is caught and logged so the
     * caller never sees it.
     */
    public static void sendInstantMessage(JudiciaryUser judiciaryUser, HttpServletRequest request, String title, String messageContent, String loginStatus){
        try {
            if (null != title && null != messageContent) {
            	if(request!=null){
                    // Get Log Data
                    String logKey = getLogKey(request);
                    
                    // A message is sent only when the session holds a log key; without one it is
                    // dropped with nothing logged.
                    if (null != logKey) {
                        RemoteLogUtil.sendInstantMessage(request, title, messageContent, loginStatus, judiciaryUser);
                    }
            	}else{
	                LogUtil.logError("LogUtil.sendInstantMessage(): Error: request is NULL, unable to obtain logkey to log instant message");
            	}
            }            
        } catch (Exception e) {
	        LogUtil.logError("LogUtil.sendInstantMessage(): Exception: " + e.getMessage());
        }
    }
    
    public static void sendActivityLog(JudiciaryUser user, HttpServletRequest request, String componentInfo){
        try {
            if (null != componentInfo) {
            	if(request!=null){
            		// getSession() creates a session if none exists, so a session id is always
            		// available for the activity log bean.
            		HttpSession session = request.getSession();
            		
                    // LoggingHandler
                    
                    ActivityLogBean activityLogBean = new ActivityLogBean(); 
                    // The pid is filled in only for a known user; the session id is set either
                    // way.
                    if (user != null) {
                     	activityLogBean.setPid(user.getAppData().getSessionId());
                    }
                    activityLogBean.setSessionId(session.getId());
                    activityLogBean.setAppState("BTCK");
                    activityLogBean.setAction("A");
                    activityLogBean.setComponentPath(componentInfo);
                    
                    LoggingHandler.sendActivityLog(user, activityLogBean);
            	}else{
                    LogUtil.logError("LogUtil.sendActivityLog(): Error: request is NULL");
            	}
            }            
        } catch (Exception e) {
            LogUtil.logError("LogUtil.sendActivityLog(): Exception: " + e.getMessage());
        }
    }
    
    /**
     * Get the Log Key from the HttpServletRequest
     * 
     * @param request the request whose session holds the log key
     * @return the log key, or null if none is stored
     */  
    public static String getLogKey(HttpServletRequest request) {
        // This throws on a null request; sendInstantMessage checks for null before calling it.
        HttpSession session = request.getSession();
        return (String)session.getAttribute("logKey");
    }
    
	public static StringBuffer appendLog(StringBuffer intLog, String newLog){
    	return appendLog(intLog, newLog, "\n");
	}
	
	public static StringBuffer appendLog(StringBuffer intLog, String newLog, String newLine){
		// An empty or null buffer is replaced by a new one holding only newLog, so the separator
		// never appears before the first entry; otherwise the given buffer is changed in place and
		// returned.
		if(intLog!=null && intLog.toString()!=null && !"".equals(intLog.toString())){
			return intLog.append(newLine).append(newLog);
		}else{
			return new StringBuffer(newLog);
		}
	}    
}
