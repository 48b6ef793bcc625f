/*
 * Requests a logout, carrying the logout time given at construction and a redirect URL that can be
 * set later.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalLogoutEvent extends JudPortalEvent{
	/**
	 * redirectUrl is never initialised from this constant; it stays null unless setRedirectUrl is
	 * called, so any fallback to this relative path is left to the code that reads the event.
	 */
	public static final String DEFAULT_REDIRECT_URL = "pages/public/logout.html";
	String redirectUrl;
	String logoutTime;
	
	public String getLogoutTime() {
		return logoutTime;
	}
	public void setLogoutTime(String logoutTime) {
		this.logoutTime = logoutTime;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public JudPortalLogoutEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd,String logoutTime) {
		super(Event.JUD_PORTAL_LOGOUT_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		this.logoutTime=logoutTime;
	}
}
