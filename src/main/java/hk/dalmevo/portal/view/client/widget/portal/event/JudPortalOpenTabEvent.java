/*
 * Requests that a tab be opened, carrying the target uid, URL, fCode, tab option and event code,
 * plus a reload flag.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalOpenTabEvent extends JudPortalEvent{

	private String uid;
	
	private String url;
	
	private String fCode;
	
	private String tabOpt;
	
	private String eventCode;
	
	private boolean reload;
	
	public JudPortalOpenTabEvent(JudPortalEvent.Issuer issuer, String fromUid, String uid,
			AppType appType, String pageCd, String prjCd, String url,
			String fCode, String tabOpt, String eventCode) {
		super(Event.JUD_PORTAL_OPEN_TAB_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		// uid names the target and is separate from fromUid, which only the superclass receives.
		this.uid = uid;
		
		this.url = url;
		this.fCode = fCode;
		this.tabOpt = tabOpt;
		
		this.eventCode = eventCode;
		// Every new event starts with reload set to true; a sender that wants no reload must call
		// setReload(false) after building it.
		this.reload = true;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getfCode() {
		return fCode;
	}

	public void setfCode(String fCode) {
		this.fCode = fCode;
	}

	public String getTabOpt() {
		return tabOpt;
	}

	public void setTabOpt(String tabOpt) {
		this.tabOpt = tabOpt;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public boolean isReload() {
		return reload;
	}

	public void setReload(boolean reload) {
		this.reload = reload;
	}

}
