/*
 * Base for GWT RPC servlets. It looks up facade beans by name and rebuilds the session's user for
 * the current call. getUser deserializes the user held in the session and attaches fresh
 * ApplicationData carrying a new controller ID, the session ID and log keys read from session
 * attributes. All session access goes through SessionUtil, using the request bound to the calling
 * thread.
 */
package hk.dalmevo.fmk.view;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import hk.dalmevo.fmk.common.application.ApplicationData;
import hk.dalmevo.fmk.common.security.user.JudiciaryUser;
import hk.dalmevo.fmk.common.util.CommonUtil;
import hk.dalmevo.fmk.web.application.util.ApplicationWebContextProvider;
import hk.dalmevo.fmk.web.application.util.SessionUtil;

import javax.servlet.http.HttpSession;

public abstract class AbstractController extends RemoteServiceServlet {
	
	// Constructor
	public AbstractController() {}
	
	public <T> T getFacade(final String facadeName, Class<T> facadeClazz) {
		return ApplicationWebContextProvider.getBean(facadeName, facadeClazz);
	}
	
	@SuppressWarnings("nls")
	public JudiciaryUser getUser() {
		// Null when the session holds no user XML; no ApplicationData is built in that case and
		// null is returned.
		JudiciaryUser judiciaryUser = SessionUtil.getJudiciaryUser(this.getThreadLocalRequest());
		if(judiciaryUser != null)
		{
			ApplicationData data = new ApplicationData();
			// A new ID is generated on every call, so two calls in one request give users with
			// different controller IDs.
			data.addKey("controller", CommonUtil.generateID());
			// Each '+' in the session ID becomes '-', so "ab+c" is stored as "ab-c".
			data.setSessionId(SessionUtil.getSessionId(this.getThreadLocalRequest()).replaceAll("\\+","-"));
			data.setLogKey((String)SessionUtil.getHttpSession(this.getThreadLocalRequest()).getAttribute("logKey"));
			data.addKey("EVENT_LOG_KEY", (String)SessionUtil.getAttribute(this.getThreadLocalRequest(), "eventLogKey"));
			data.addKey("PID", (String)SessionUtil.getAttribute(this.getThreadLocalRequest(), "pid"));
			judiciaryUser.setAppData(data);
		}
		return judiciaryUser;
	}
				
	protected HttpSession getSession() {
		return SessionUtil.getHttpSession(this.getThreadLocalRequest());
	}

}
