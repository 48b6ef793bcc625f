/*
 * Shows a DECISION_TIMER dialog whose countdown label is filled from a caller-supplied message
 * pattern, and which fires a portal event when the count reaches zero. Callers set that event with
 * setTimerEvent and start the count with startDecisionTimer; the Extend button is wired to
 * onExtendClick.
 */
package hk.dalmevo.portal.view.client.widget.dialog;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.MessageUtil;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudTimerDecisionDialog extends JudDialog {

	private String timerMsg;

	private JudPortalEvent judEvent;

	public JudTimerDecisionDialog(String title, String detail, String msg,
			String msgDetail, String timerMsg) {
		super(JudDialog.DIALOG_TYPE.DECISION_TIMER, title, detail, msg,
				msgDetail);

		// Assigned after the base constructor has already built the timer; this still works
		// because the timer reads timerMsg on each tick.
		this.timerMsg = timerMsg;

		getExtendBtn().addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onExtendClick(event);
			}
		});
	}

	/**
	 * Set timer event when timeout
	 * 
	 * @param judEvent
	 */
	public void setTimerEvent(JudPortalEvent judEvent) {
		// A null event is ignored, keeping any earlier one.
		if (judEvent != null) {
			this.judEvent = judEvent;
		}
	}

	@Override
	public Timer getDecisionTimer() {
		return new Timer() {
			private Double counter = null;

			@Override
			public void run() {

				if (counter == null)
					counter = new Double(inSec);

				if (counter > 0) {

					timerLB.setContents(MessageUtil.getFormatedMessage(
							timerMsg, new String[] { counter + "" }));
					timerLB.redraw();
				} else if (counter <= 0) {
					this.cancel();

					GWTEventUtil.firePortalEvent(judEvent);
				}
				counter--;

			}

		};
	}
}
