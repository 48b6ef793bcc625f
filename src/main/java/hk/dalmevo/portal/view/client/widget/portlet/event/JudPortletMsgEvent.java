package hk.dalmevo.portal.view.client.widget.portlet.event;

import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

/**
 * Portlet message: the event code, the uid of the sending iframe and the message as a JSON
 * string. The code is matched by constant name with JudPortletEvent.Event.matchValueOf, so an
 * unknown code leaves the event null.
 */
public class JudPortletMsgEvent extends JudPortletEvent{

	private String msg;
	
	public JudPortletMsgEvent(String eventCode, String uid, String msg) {
		super(JudPortletEvent.Event.matchValueOf(eventCode), uid);
		
		// The message is kept even when the code is unknown and the event is null, so handlers
		// must check the event.
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
