/*
 * Stand-in for the maker's framework class of the same name (not available here): one activity log
 * entry, written to the server log by the LoggingHandler stand-in.
 */
package hk.dalmevo.fmk.common.bean;

public class ActivityLogBean {

	private String pid;
	private String sessionId;
	private String appState;
	private String action;
	private String componentPath;

	public ActivityLogBean() {
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getAppState() {
		return appState;
	}

	public void setAppState(String appState) {
		this.appState = appState;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getComponentPath() {
		return componentPath;
	}

	public void setComponentPath(String componentPath) {
		this.componentPath = componentPath;
	}
}
