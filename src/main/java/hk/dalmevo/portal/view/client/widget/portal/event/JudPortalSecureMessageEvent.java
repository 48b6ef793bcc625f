/*
 * Wraps an encrypted message string in a portal event. The constructor passes its uid on as the
 * sender id and null for the app type, page code and project code.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalSecureMessageEvent extends JudPortalEvent{

	private String encryptMsg;
	
	public JudPortalSecureMessageEvent(JudPortalEvent.Issuer issuer, String uid, String encryptMsg) {
		super(Event.JUD_PORTAL_SECURE_MESSAGE_EVENT, issuer, uid, null, null, null);
		
		setEncryptMsg(encryptMsg);
	}

	public String getEncryptMsg() {
		return encryptMsg;
	}

	public void setEncryptMsg(String encryptMsg) {
		this.encryptMsg = encryptMsg;
	}

}
