/*
 * Declares the GWT event handler callback that receives JudPortalEvent instances when they are
 * dispatched.
 */
package hk.dalmevo.portal.view.shared.handler;

import com.google.gwt.event.shared.EventHandler;

import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public interface JudPortalEventHandler extends EventHandler {
	void onEventArrive(JudPortalEvent event);
}
