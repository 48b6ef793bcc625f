/*
 * Change-acting-user event that carries only the common routing values, plus a retry counter that
 * callers may set.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalChangeActingUserEvent extends JudPortalEvent{
	
	/**for retry purpose*/
	Integer retryCount;
	
	/**
	 * No constructor sets retryCount, so it stays null until setRetryCount is called.
	 */
	public Integer getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(Integer retryCount) {
		this.retryCount = retryCount;
	}
	public JudPortalChangeActingUserEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd) {
		super(Event.JUD_PORTAL_CHANGE_ACTING_USER_EVENT, issuer, fromUid, appType, pageCd, prjCd);

	}
}
