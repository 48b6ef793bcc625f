/*
 * Reports that a window was closed; it has no fields of its own and fixes the event kind to the
 * closed-window constant.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalClosedWindowEvent extends JudPortalEvent{
	public JudPortalClosedWindowEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd) {
		super(Event.JUD_PORTAL_CLOSED_WINDOW_EVENT, issuer, fromUid, appType, pageCd, prjCd);
	}
}
