/*
 * Asks for a portlet to be bound, carrying a target uid and a proxy URL alongside the sender's
 * fromUid and the common routing values.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalBindPortletEvent extends JudPortalEvent{

	private String uid;
	
	private String proxyURL;
	
	public JudPortalBindPortletEvent(JudPortalEvent.Issuer issuer, String fromUid, String uid,
			AppType appType, String pageCd, String prjCd, String proxyURL) {
		super(Event.JUD_PORTAL_BIND_PORTLET_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		// uid is kept apart from fromUid, which only the superclass receives, so sender and target
		// can differ.
		this.uid = uid;
		this.proxyURL = proxyURL;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getProxyURL() {
		return proxyURL;
	}

	public void setProxyURL(String proxyURL) {
		this.proxyURL = proxyURL;
	}

}
