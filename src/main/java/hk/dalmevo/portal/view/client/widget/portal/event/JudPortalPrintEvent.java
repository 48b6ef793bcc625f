/*
 * Carries a print request whose whole payload is the single string printOrderReq, stored next to
 * the common routing values.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalPrintEvent extends JudPortalEvent{

	private String printOrderReq;
	
	
	public JudPortalPrintEvent(JudPortalEvent.Issuer issuer, String fromUid,
			AppType appType, String pageCd, String prjCd, String printOrderReq) {
		super(Event.JUD_PORTAL_PRINT_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		// The request string is stored as given, without parsing or a null check.
		this.printOrderReq = printOrderReq;
	}


	public String getPrintOrderReq() {
		return printOrderReq;
	}


	public void setPrintOrderReq(String printOrderReq) {
		this.printOrderReq = printOrderReq;
	}

}
