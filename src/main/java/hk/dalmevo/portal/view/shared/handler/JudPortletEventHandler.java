/*
 * Declares the GWT event handler callback that receives JudPortletEvent instances when they are
 * dispatched.
 */
package hk.dalmevo.portal.view.shared.handler;

import com.google.gwt.event.shared.EventHandler;

import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

public interface JudPortletEventHandler extends EventHandler {
	void onEventArrive(JudPortletEvent event);
}
