/*
 * Defines one GWT event type for portal actions. Each Event constant pairs with a portal event
 * class: tab, window, print, menu, inbox, logout, acting-user and secure-message actions. Every
 * instance shares the single TYPE, so a handler added through register receives all of them.
 * Handlers tell them apart by getEvent, by the Issuer that raised the event, and by the fromUid,
 * appType, pageCd and prjCd context. When the bus delivers an event, dispatch hands this same
 * instance to each handler's onEventArrive in turn. Issuer.getIssuer maps a sender object back to
 * its Issuer constant by comparing class names.
 */
package hk.dalmevo.portal.view.shared.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.web.bindery.event.shared.HandlerRegistration;

import hk.dalmevo.portal.view.client.JudPortalMain;
import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.widget.inbox.JudInboxMessagePan;
import hk.dalmevo.portal.view.client.widget.menu.JudMenu;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalActingSelectionEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalBindPortletEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalChangeActingUserEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalChangeUrlEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalCloseTabEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalCloseWindowEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalClosedWindowEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalInboxMessageEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalLogoutEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalMenuEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalNotifcationEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenTabEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenWindowEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalPrintEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalSecureMessageEvent;
import hk.dalmevo.portal.view.client.widget.portal.handler.JudPortalMsgHandler;
import hk.dalmevo.portal.view.client.widget.portlet.JudPortlet;
import hk.dalmevo.portal.view.client.widget.portlet.handler.JudPortletMsgHandler;
import hk.dalmevo.portal.view.client.widget.portlet.handler.QuickLinkClickHandler;
import hk.dalmevo.portal.view.client.widget.tab.JudPortalTabSet;
import hk.dalmevo.portal.view.client.widget.template.JudHeader;
import hk.dalmevo.portal.view.shared.handler.JudPortalEventHandler;
import hk.dalmevo.portal.view.shared.portal.flow.JudPortalFlow;

public class JudPortalEvent extends GwtEvent<JudPortalEventHandler> {
    /* ********************************************************************************************
     * JudPortalEvent Types
     ******************************************************************************************** */
	public enum Issuer	{
		/**
		 * Each constant's id string equals its own name, and each is paired with the class it is
		 * matched against. UNKNOWN points at this class and is the value getIssuer falls back to.
		 */
		UNKNOWN("UNKNOWN", JudPortalEvent.class),
		PORTAL_UTIL("PORTAL_UTIL", JudPortalUtil.class),
		IFRAME_UTIL("IFRAME_UTIL", JudIFrameUtil.class),
		JUD_PORTLET_MSG_HANDLER("JUD_PORTLET_MSG_HANDLER", JudPortletMsgHandler.class),
		JUD_PORTAL_MSG_HANDLER("JUD_PORTAL_MSG_HANDLER", JudPortalMsgHandler.class),
		JUD_PORTLET("JUD_PORTLET", JudPortlet.class),
		QUICKLINK_CLICK_HANDLER("QUICKLINK_CLICK_HANDLER", QuickLinkClickHandler.class),
		JUD_MENU("JUD_MENU", JudMenu.class),
		/**
		 * JUD_MENU_RESULT has the same class as JUD_MENU, which is declared earlier. Since
		 * getIssuer stops at the first match, it returns JUD_MENU for such an object, and
		 * JUD_MENU_RESULT is only reached by name, for example through matchValueOf.
		 */
		JUD_MENU_RESULT("JUD_MENU_RESULT", JudMenu.class),
		HEADER("HEADER", JudHeader.class),
		PORTAL_MAIN("PORTAL_MAIN", JudPortalMain.class),
		PORTAL_TAB_SET("PORTAL_TAB_SET", JudPortalTabSet.class),
		JUD_PORTAL_FLOW("JUD_PORTAL_FLOW", JudPortalFlow.class),
		JUD_INBOX_MESSAGE_PAN("JUD_INBOX_MESSAGE_PAN", JudInboxMessagePan.class);
		
		/**
		 * issuerId is only returned by getIssuerId. issuerClass is what getIssuer compares,
		 * through its Class.toString form of "class " plus the fully qualified name.
		 */
		private final String issuerId;
		private final Class<?> issuerClass;
		
		Issuer(String issuerId, Class<?> issuerClass) {
			this.issuerId = issuerId;
			this.issuerClass = issuerClass;
		}
		
		public String getIssuerId() {
			return issuerId;
		}
		
		public Class<?> getIssuerClass() {
			return issuerClass;
		}
		
		/**
		 * Walks the constants in declaration order and returns the first whose
		 * issuerClass.toString() equals the string JudPortalUtil.getObjectClassName gives for
		 * objClass. A null objClass, or no match, returns UNKNOWN, so callers never get null from
		 * this method.
		 */
		public static Issuer getIssuer(Object objClass) {
			Issuer issuer = UNKNOWN;
			if (objClass != null) {
				String objClassName = JudPortalUtil.getObjectClassName(objClass);
				Issuer[] allIssuers = Issuer.values();
				for (int i=0; i<allIssuers.length; i++) {
					if ((allIssuers[i].getIssuerClass()).toString().equals(objClassName)) {
						issuer = allIssuers[i];
						break;
					}
				}
			}
			return issuer;
		}
		
		/**
		 * Looks a constant up by its exact, case-sensitive name. valueOf throws for an unknown
		 * name and for null, and both cases are caught and turned into null. For example "HEADER"
		 * gives HEADER, while "header", " HEADER" or null give null, because the input is not
		 * trimmed here.
		 */
		public static Issuer matchValueOf(String compareVal) {
			Issuer returnType = null;
			try {
				returnType = valueOf(compareVal);
			}
			catch (Exception e){
				returnType = null;
			}
			return returnType;
		}
	}
	
	public enum Event {
		/**
		 * Each event id equals its constant name, and the class names the portal event class it
		 * stands for. Code that needs to distinguish actions should switch on the constant rather
		 * than on getEventClass.
		 */
		JUD_PORTAL_BIND_PORTLET_EVENT("JUD_PORTAL_BIND_PORTLET_EVENT", JudPortalBindPortletEvent.class),
		JUD_PORTAL_CHANGE_URL_EVENT("JUD_PORTAL_CHANGE_URL_EVENT", JudPortalChangeUrlEvent.class),
		JUD_PORTAL_OPEN_TAB_EVENT("JUD_PORTAL_OPEN_TAB_EVENT", JudPortalOpenTabEvent.class),
		JUD_PORTAL_CLOSE_TAB_EVENT("JUD_PORTAL_CLOSE_TAB_EVENT", JudPortalCloseTabEvent.class),
		JUD_PORTAL_PRINT_EVENT("JUD_PORTAL_PRINT_EVENT", JudPortalPrintEvent.class),
		JUD_PORTAL_OPEN_WINDOW_EVENT("JUD_PORTAL_OPEN_WINDOW_EVENT", JudPortalOpenWindowEvent.class),
		JUD_PORTAL_CLOSE_WINDOW_EVENT("JUD_PORTAL_CLOSE_WINDOW_EVENT", JudPortalCloseWindowEvent.class), 
		JUD_PORTAL_CLOSED_WINDOW_EVENT("JUD_PORTAL_CLOSED_WINDOW_EVENT", JudPortalClosedWindowEvent.class), 
		JUD_PORTAL_NOTIFCATION_EVENT("JUD_PORTAL_NOTIFCATION_EVENT", JudPortalNotifcationEvent.class), 
		JUD_PORTAL_INBOX_MESSAGE_EVENT("JUD_PORTAL_INBOX_MESSAGE_EVENT", JudPortalInboxMessageEvent.class), 
		JUD_PORTAL_MENU_EVENT("JUD_PORTAL_MENU_EVENT", JudPortalMenuEvent.class),
		JUD_PORTAL_LOGOUT_EVENT("JUD_PORTAL_LOGOUT_EVENT", JudPortalLogoutEvent.class),
		/**
		 * AUTO_LOGOUT shares JudPortalLogoutEvent with JUD_PORTAL_LOGOUT_EVENT, so the two can
		 * only be told apart by the Event constant itself.
		 */
		JUD_PORTAL_AUTO_LOGOUT_EVENT("JUD_PORTAL_AUTO_LOGOUT_EVENT", JudPortalLogoutEvent.class),
		JUD_PORTAL_CHANGE_ACTING_USER_EVENT("JUD_PORTAL_CHANGE_ACTING_USER_EVENT", JudPortalChangeActingUserEvent.class),
		JUD_PORTAL_ACTING_SELECTION_EVENT("JUD_PORTAL_ACTING_SELECTION_EVENT", JudPortalActingSelectionEvent.class),
		JUD_PORTAL_SECURE_MESSAGE_EVENT("JUD_PORTAL_SECURE_MESSAGE_EVENT", JudPortalSecureMessageEvent.class);


		private final String eventId;
		private final Class<?> eventClass;

		Event(String eventId, Class<?> eventClass) {
			this.eventId = eventId;
			this.eventClass = eventClass;
		}

		public String getEventId() {
			return eventId;
		}

		public Class<?> getEventClass() {
			return eventClass;
		}
	};

    /* ********************************************************************************************
     * Constant
     ******************************************************************************************** */
    public static final Type<JudPortalEventHandler> TYPE = new Type<JudPortalEventHandler>();

    /* ********************************************************************************************
     * Attribute
     ******************************************************************************************** */
    private Issuer issuer;
    /**
     * Context for handlers, set by the constructor or the setters. None of these fields is
     * checked, so any of them may be null, and handlers must test before use.
     */
    private Event event;
    private String fromUid;
    private AppType appType;
    private String pageCd;
    private String prjCd;


    /* ********************************************************************************************
     * Constructor 
     ******************************************************************************************** */
    public JudPortalEvent (Event event, Issuer issuer, 
    		String fromUid, AppType appType, String pageCd, String prjCd) { 		
    	
    	// Arguments are stored exactly as passed, with no validation or defaulting.
    	this.event = event;
        this.issuer = issuer;
        this.fromUid = fromUid;
        this.appType = appType;
        this.pageCd = pageCd;
        this.prjCd = prjCd;
       
    }
    
    /* ********************************************************************************************
     * Interface 
     ******************************************************************************************** */
    public interface Handler extends EventHandler {
    }

   /* ********************************************************************************************
    * Static Method
    ******************************************************************************************** */
    public static HandlerRegistration register(JudPortalEventHandler handler) {
        // Passes the shared TYPE and the handler to GWTEventUtil. The returned HandlerRegistration
        // is what the caller keeps to remove the handler later.
        return GWTEventUtil.registerPortalEventHandler(TYPE, handler);
    }

    /* ********************************************************************************************
    * Override Method
    ******************************************************************************************** */
    @Override
    public Type<JudPortalEventHandler> getAssociatedType() {
    	// Every JudPortalEvent returns the same TYPE, which is how the bus routes every portal
    	// action to the handlers registered under it.
    	return TYPE;
    }
    
    @Override
    protected void dispatch(JudPortalEventHandler handler) {
    	// The bus calls this once per registered handler with the same instance. A setter called
    	// inside one handler's onEventArrive therefore changes what later handlers see.
    	handler.onEventArrive(this);
    }
    
    /* ********************************************************************************************
     * Getter and Setter Methods
     ******************************************************************************************** */
	public Issuer getIssuer() {
		return issuer;
	}

	/**
	 * Setters change this object in place and do not fire anything; a changed event reaches
	 * handlers only if it is fired again.
	 */
	public void setIssuer(Issuer issuer) {
		this.issuer = issuer;
	}

	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	public String getFromUid() {
		return fromUid;
	}

	public void setFromUid(String fromUid) {
		this.fromUid = fromUid;
	}

	public AppType getAppType() {
		return appType;
	}

	public void setAppType(AppType appType) {
		this.appType = appType;
	}

	public String getPageCd() {
		return pageCd;
	}

	public void setPageCd(String pageCd) {
		this.pageCd = pageCd;
	}

	public String getPrjCd() {
		return prjCd;
	}

	public void setPrjCd(String prjCd) {
		this.prjCd = prjCd;
	} 
}
