/*
 * Carries an acting-selection request through the portal event system, optionally wrapping another
 * JudPortalEvent together with a GWT Timer and a delay value from the sender. Three constructors
 * cover the combinations: wrapped event plus timer, wrapped event alone, or timer alone. Whatever
 * is left out stays null, or 0 for the delay. The class only stores the timer and never schedules
 * it itself.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import com.google.gwt.user.client.Timer;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalActingSelectionEvent extends JudPortalEvent{
	/**
	 * Boxed Boolean, but every constructor fills it from a primitive boolean, so it is null only
	 * after setCloseICMSTab(null).
	 */
	Boolean closeICMSTab;
	JudPortalEvent judEvent;
	
	Timer delayTimer;
	int delayTime;
	
	/**for retry purpose*/
	Integer retryCount;
	
	/**
	 * No constructor sets retryCount, so this returns null until setRetryCount is called.
	 */
	public Integer getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(Integer retryCount) {
		this.retryCount = retryCount;
	}
	public JudPortalEvent getJudEvent() {
		return judEvent;
	}
	public void setJudEvent(JudPortalEvent judEvent) {
		this.judEvent = judEvent;
	}
	public Boolean getCloseICMSTab() {
		return closeICMSTab;
	}
	public void setCloseICMSTab(Boolean closeICMSTab) {
		this.closeICMSTab = closeICMSTab;
	}
	public Timer getDelayTimer() {
		return delayTimer;
	}
	public void setDelayTimer(Timer delayTimer) {
		this.delayTimer = delayTimer;
	}
	public int getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public JudPortalActingSelectionEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd, JudPortalEvent judEvent,
			Timer delayTimer, int delayTime, boolean isCloseICMSTab) {
		super(Event.JUD_PORTAL_ACTING_SELECTION_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		setDelayTimer(delayTimer);
		setDelayTime(delayTime);
		
		setJudEvent(judEvent);
		setCloseICMSTab(isCloseICMSTab);
	}
	
	/**
	 * No timer or delay is supplied here, so delayTimer stays null and delayTime stays 0.
	 */
	public JudPortalActingSelectionEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd, JudPortalEvent judEvent, boolean isCloseICMSTab) {
		super(Event.JUD_PORTAL_ACTING_SELECTION_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		setJudEvent(judEvent);
		setCloseICMSTab(isCloseICMSTab);
	}
	
	/**
	 * judEvent stays null with this constructor.
	 */
	public JudPortalActingSelectionEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd, 
			Timer delayTimer, int delayTime, boolean isCloseICMSTab) {
		super(Event.JUD_PORTAL_ACTING_SELECTION_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		setDelayTimer(delayTimer);
		setDelayTime(delayTime);
		
		setCloseICMSTab(isCloseICMSTab);
	}
}
