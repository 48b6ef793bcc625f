/*
 * Signals an automatic logout; it adds no fields and only passes its routing values to
 * JudPortalEvent with the auto-logout event kind fixed.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalAutoLogoutEvent extends JudPortalEvent{
	public JudPortalAutoLogoutEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd) {
		super(Event.JUD_PORTAL_AUTO_LOGOUT_EVENT, issuer, fromUid, appType, pageCd, prjCd);
	}
}
