/*
 * Carries notification requests with the same shape as the inbox event. The login name, the delay
 * and an optional wrapped event come from the constructor. The action, a single content id and a
 * system message are set later. NotifcationAction lists eight operations, and matchValueOf maps a
 * name to one of them.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalNotifcationEvent extends JudPortalEvent{
	String loginName;
	JudPortalEvent judEvent;
	int delayTime;
	String systemMsg;
	/**
	 * Null until setNotiAction is called; no constructor sets it.
	 */
	NotifcationAction notiAction;
	/**
	 * Boxed, so it is null until set; it holds one id rather than a list.
	 */
	Integer portalNotifcationContentId;
	
	public enum NotifcationAction{
		/**
		 * Ids run 1 to 8 in declaration order, and each name string equals the constant's name.
		 */
		RELOAD_MSG("RELOAD_MSG", 1),
		SET_READ_MSG("SET_READ_MSG", 2),
		SET_SHOWED_MSG("SET_SHOWED_MSG", 3),
		SET_READ_ALL_MSG("SET_READ_ALL_MSG", 4),
		UI_SHOW_SYSTEM_MSG("UI_SHOW_SYSTEM_MSG", 5),
		UI_SHOW_MSG("UI_SHOW_MSG", 6),
		UI_HIDE_MSG("UI_HIDE_MSG", 7),
		UI_SHOW_OVERLAY_PAN("UI_SHOW_OVERLAY_PAN", 8);
		
		private final String actionName;
		private final int actionId;
		
		private NotifcationAction(final String actionName, final int actionId){
			this.actionName = actionName;
			this.actionId = actionId;
		} 
		public int getActionId(){
			return this.actionId;
		}
		public String getActionName(){
			return this.actionName;
		}
		
		/**
		 * valueOf failures for null or an unknown name are caught and turned into null, so callers
		 * must check for null. "UI_HIDE_MSG" returns UI_HIDE_MSG, while "UI_HIDE" returns null.
		 */
		public static NotifcationAction matchValueOf(String compareVal){
			NotifcationAction returnType = null;
			try{
				returnType = valueOf(compareVal);
			}catch(Exception e){
			}
			return returnType;
		}
	}
	
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public Integer getPortalNotifcationContentId() {
		return portalNotifcationContentId;
	}
	public void setPortalNotifcationContentId(Integer portalNotifcationContentId) {
		this.portalNotifcationContentId = portalNotifcationContentId;
	}
	public NotifcationAction getNotiAction() {
		return notiAction;
	}
	public void setNotiAction(NotifcationAction notiAction) {
		this.notiAction = notiAction;
	}
	public String getSystemMsg() {
		return systemMsg;
	}
	public void setSystemMsg(String systemMsg) {
		this.systemMsg = systemMsg;
	}
	public int getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}
	
	public JudPortalEvent getJudEvent() {
		return judEvent;
	}
	public void setJudEvent(JudPortalEvent judEvent) {
		this.judEvent = judEvent;
	}
	
	/**
	 * delayTime is stored exactly as given, with no range check.
	 */
	public JudPortalNotifcationEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd,String loginName,JudPortalEvent judEvent, int delayTime) {
		super(Event.JUD_PORTAL_NOTIFCATION_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		setLoginName(loginName);
		setDelayTime(delayTime);
		
		setJudEvent(judEvent);
	}
}
