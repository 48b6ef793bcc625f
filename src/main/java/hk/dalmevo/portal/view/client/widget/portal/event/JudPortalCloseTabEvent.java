package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

/**
 * Event asking for the tab whose iframe has the given uid to be closed.
 */
public class JudPortalCloseTabEvent extends JudPortalEvent{

	/**
	 * The uid of the tab to close, kept apart from fromUid, which goes to the super class.
	 */
	private String uid;
	
	public JudPortalCloseTabEvent(JudPortalEvent.Issuer issuer, String fromUid, String uid,
			AppType appType, String pageCd, String prjCd) {
		super(Event.JUD_PORTAL_CLOSE_TAB_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

}
