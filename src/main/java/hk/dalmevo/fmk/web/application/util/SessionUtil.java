/*
 * Static helpers that reach a request's HTTP session, read and write its attributes, and fetch the
 * signed-in user, which the session stores as an XML string under the "JudiciaryUser" attribute.
 */
package hk.dalmevo.fmk.web.application.util;

import hk.dalmevo.fmk.common.security.user.JudiciaryUser;
import hk.dalmevo.fmk.common.util.CommonUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SessionUtil {
	 
    public static String getSessionId(final HttpServletRequest request) {    	
    	// getSession() with no argument creates a session when none exists, so an ID is returned
    	// even on a first request.
    	HttpSession session = request.getSession();    	
    	return session.getId();
    }    	
    
    public static HttpSession getHttpSession(final HttpServletRequest request) {
    	return request.getSession();
    }
    
    public static Object getAttribute(final HttpServletRequest request, final String key)
    {
    	return getHttpSession(request).getAttribute(key);
    }
    
    public static void setAttribute(final HttpServletRequest request, final String key, final Object val)
    {
    	getHttpSession(request).setAttribute(key, val);
    }
    
    public static JudiciaryUser getJudiciaryUser(final HttpServletRequest request)
	{
		String sessionUserStr = (String) getAttribute(request, "JudiciaryUser");		
		// A missing attribute gives null without a deserialization attempt. Otherwise the stored
		// XML is turned back into a JudiciaryUser.
		return (sessionUserStr==null)?null:(JudiciaryUser) CommonUtil.toXMLObject(sessionUserStr);										
	}
    
    public static String  getXMLJudiciaryUser(final HttpServletRequest request)
	{
		return (String) getAttribute(request, "JudiciaryUser");										
	}
    
	
}
