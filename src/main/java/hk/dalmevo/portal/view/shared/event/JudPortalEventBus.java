package hk.dalmevo.portal.view.shared.event;

import com.google.gwt.event.shared.SimpleEventBus;

/**
 * GWT Event Bus for the portal
 */
public class JudPortalEventBus extends SimpleEventBus {
	/**
	 * Narrows fireEvent to portal events at compile time, then passes them straight to
	 * SimpleEventBus.
	 */
	public void fireEvent(JudPortalEvent event) {
		super.fireEvent(event);
	}
}
