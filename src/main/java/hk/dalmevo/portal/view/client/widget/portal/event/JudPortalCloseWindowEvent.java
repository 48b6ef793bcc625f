package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

/**
 * Event asking for the popup window with the given unique window name (uid) to be closed.
 */
public class JudPortalCloseWindowEvent extends JudPortalEvent{

	/**
	 * The unique window name of the popup to close, kept apart from fromUid, which goes to the
	 * super class.
	 */
	private String uid;
	
	public JudPortalCloseWindowEvent(JudPortalEvent.Issuer issuer, String fromUid, String uid,
			AppType appType, String pageCd, String prjCd) {
		super(Event.JUD_PORTAL_CLOSE_WINDOW_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

}
