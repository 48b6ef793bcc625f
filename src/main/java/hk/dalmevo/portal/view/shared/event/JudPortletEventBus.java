/*
 * Adds a fireEvent overload taking JudPortletEvent that forwards it to SimpleEventBus unchanged.
 */
package hk.dalmevo.portal.view.shared.event;

import com.google.gwt.event.shared.SimpleEventBus;

public class JudPortletEventBus extends SimpleEventBus {
	public void fireEvent(JudPortletEvent event) {
		super.fireEvent(event);
	}
}
