/*
 * Carries inbox requests. The constructor fixes the login name, the delay and an optional wrapped
 * event. The action, the affected message ids, the page number and a system message are set
 * afterwards through setters. InboxAction names the operations a sender can request, and
 * matchValueOf turns a plain action name back into one of them.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

import java.util.List;

public class JudPortalInboxMessageEvent extends JudPortalEvent{
	String loginName;
	JudPortalEvent judEvent;
	int delayTime;
	String systemMsg;
	
	/**
	 * Null until setInboxAction is called; no constructor sets it.
	 */
	InboxAction inboxAction;
	/**
	 * Stored and returned by reference with no copy, so later changes made by the caller show
	 * through.
	 */
	List<Integer> portalInboxContentIds;
	
	int pageNumber;
	
	public enum InboxAction{
		/**
		 * Each action name string equals the constant's own name, so getActionName returns the
		 * same text as name().
		 */
		RELOAD_MSG("RELOAD_MSG", 1),
		SET_READ_MSG("SET_READ_MSG", 2),
		DELETE_MSG("DELETE_MSG", 3),
		PAGING_CONTROL("PAGING_CONTROL", 4),
		/**
		 * Ids run 1 to 4 and then jump to 11 here, so code must not assume the ids are contiguous.
		 */
		UI_SHOW_DETAIL_TAB("UI_SHOW_DETAIL_TAB", 11);
		
		private final String actionName;
		private final int actionId;
		
		private InboxAction(final String actionName, final int actionId){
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
		 * Wraps valueOf with an exact, case-sensitive match. An unknown name
		 * (IllegalArgumentException) or null (NullPointerException) is caught and yields null, so
		 * "DELETE_MSG" gives DELETE_MSG but "delete_msg" gives null.
		 */
		public static InboxAction matchValueOf(String compareVal){
			InboxAction returnType = null;
			try{
				returnType = valueOf(compareVal);
			}catch(Exception e){
			}
			return returnType;
		}
		
		
	}
	
	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public InboxAction getInboxAction() {
		return inboxAction;
	}
	public void setInboxAction(InboxAction inboxAction) {
		this.inboxAction = inboxAction;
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
	public List<Integer> getPortalInboxContentIds() {
		return portalInboxContentIds;
	}
	public void setPortalInboxContentIds(List<Integer> portalInboxContentIds) {
		this.portalInboxContentIds = portalInboxContentIds;
	}

	public JudPortalInboxMessageEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd,String loginName,JudPortalEvent judEvent, int delayTime) {
		super(Event.JUD_PORTAL_INBOX_MESSAGE_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		setLoginName(loginName);
		setDelayTime(delayTime);
		
		setJudEvent(judEvent);
	}
}
