/*
 * Describes a menu request: whether it is a slide action, which direction (ActionType) and how the
 * menu is shown (DisplayType). The constructor sets all three through the setters. Each enum
 * offers a lookup by name that returns null instead of throwing.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

public class JudPortalMenuEvent extends JudPortalEvent{
	
	public JudPortalMenuEvent(JudPortalEvent.Issuer issuer,
			String fromUid, AppType appType, String pageCd, String prjCd, boolean isSlideAction, ActionType actionType, DisplayType displayType) {
		super(Event.JUD_PORTAL_MENU_EVENT, issuer, fromUid, appType, pageCd, prjCd);
		
		// The fields are declared further down without initialisers, so nothing runs after these
		// setters to overwrite the values.
		setSlideAction(isSlideAction);
		setActionType(actionType);
		setDisplayType(displayType);
	}
	
	public enum ActionType{
		SLIDE_IN("SLIDE_IN", 1),
		SLIDE_OUT("SLIDE_OUT", 2);
		
		private final String typeName;
		private final int typeId;
		
		private ActionType(final String typeName, final int typeId){
			this.typeName = typeName;
			this.typeId = typeId;
		} 
		public int getTypeId(){
			return this.typeId;
		}
		public String getTypeName(){
			return this.typeName;
		}
		
		/**
		 * Returns null instead of throwing for a null or unrecognised name. The match is exact, so
		 * "SLIDE_IN" resolves but "slide_in" does not.
		 */
		public static ActionType matchValueOf(String compareVal){
			ActionType returnType = null;
			try{
				returnType = valueOf(compareVal);
			}catch(Exception e){
			}
			return returnType;
		}
	}
	
	public enum DisplayType{
		SHOW_N_OPEN("SHOW_N_OPEN", 1),
		SHOW_N_CLOSE("SHOW_N_CLOSE", 2),
		HIDDEN("HIDDEN", 3);
		
		private final String typeName;
		private final int typeId;
		
		private DisplayType(final String typeName, final int typeId){
			this.typeName = typeName;
			this.typeId = typeId;
		} 
		public int getTypeId(){
			return this.typeId;
		}
		public String getTypeName(){
			return this.typeName;
		}
		
		/**
		 * Same rule as ActionType.matchValueOf: "HIDDEN" gives HIDDEN, and anything other than the
		 * three exact names gives null.
		 */
		public static DisplayType matchValueOf(String compareVal){
			DisplayType returnType = null;
			try{
				returnType = valueOf(compareVal);
			}catch(Exception e){
			}
			return returnType;
		}
	}
	
	private boolean isSlideAction;
	private ActionType actionType;
	private DisplayType displayType;
	
	public boolean isSlideAction() {
		return isSlideAction;
	}
	public void setSlideAction(boolean isSlideAction) {
		this.isSlideAction = isSlideAction;
	}
	public ActionType getActionType() {
		return actionType;
	}
	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}
	public DisplayType getDisplayType() {
		return displayType;
	}
	public void setDisplayType(DisplayType displayType) {
		this.displayType = displayType;
	}
}
