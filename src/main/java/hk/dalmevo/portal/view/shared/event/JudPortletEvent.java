/*
 * Defines the GWT event for portlet messaging, carrying an Event constant and the uid of the
 * portlet concerned. It also holds three enums of keyed constants: Event, SecureEventCode and
 * EventMsgKey, each pairing a string key with an integer id. The Event and SecureEventCode lookups
 * turn incoming strings back into constants, returning null instead of throwing. All instances
 * share one TYPE; register adds a handler through GWTEventUtil, and dispatch hands the instance to
 * each handler's onEventArrive.
 */
package hk.dalmevo.portal.view.shared.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.web.bindery.event.shared.HandlerRegistration;

import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.shared.handler.JudPortletEventHandler;

/**
 * GWT Event Object for the portlet
 *
 */
public class JudPortletEvent extends GwtEvent<JudPortletEventHandler> {
	//Portlet Secure Event Using
	public enum SecureEventCode {
		/**
		 * Ids run 1 to 7 and are scoped to this enum: PORTAL_PRINT_RESPONSE is 4 here but 27 in
		 * Event. Six of the seven keys also name an Event constant, so matching across the enums
		 * works by key. PORTAL_REQUEST_SCREEN_SIZE has no twin, since Event spells it
		 * PORTAL_REQUEST_PORTAL_SCREEN_SIZE.
		 */
		PORTAL_OPEN_TAB("PORTAL_OPEN_TAB", 1),
		PORTAL_KEEP_ALIVE_EVENT_NOTIFY("PORTAL_KEEP_ALIVE_EVENT_NOTIFY", 2),
		PORTAL_REQUEST_SCREEN_SIZE("PORTAL_REQUEST_SCREEN_SIZE", 3),
		
		PORTAL_PRINT_RESPONSE("PORTAL_PRINT_RESPONSE", 4),
		PORTAL_PRINT_INIT_RESPONSE("PORTAL_PRINT_INIT_RESPONSE", 5),
		
		PORTLET_PRINT_INIT_EVENT("PORTLET_PRINT_INIT_EVENT",6),
		PORTLET_PRINT_EVENT("PORTLET_PRINT_EVENT",7);
		
		private final String eventKey;
		private final int eventId;
		
		SecureEventCode(String eventKey, int eventId){
			this.eventKey =eventKey;
			this.eventId = eventId;
		}
		
		public String getEventKey() {
			return eventKey;
		}
		
		public int getEventId() {
			return eventId;
		}
		
		/**
		 * Null returns null without calling valueOf. Otherwise the input is trimmed and matched
		 * case-sensitively against constant names, and the exception for an unknown name is
		 * swallowed. So " PORTLET_PRINT_EVENT " gives PORTLET_PRINT_EVENT, while
		 * "portlet_print_event" gives null.
		 */
		public static SecureEventCode matchValueOf(String compareVal) {
			SecureEventCode returnType = null;
			try {
				if(compareVal!=null){
					returnType = valueOf(compareVal.trim());
				}
			} catch (Exception e) {
			}
			return returnType;
		}

	}

    // Portlet Event Type
	public enum Event {
		//Basic
		PORTAL_INIT("PORTAL_INIT", 1),
		/**
		 * Every key in this enum equals its constant name, so matchValueOf accepts exactly the
		 * strings getEventKey returns. Ids are grouped by role rather than kept contiguous: 1 to
		 * 30 for messages, 101 to 107 for log levels and 115 for the test message.
		 */
		PORTLET_MSG("PORTLET_MSG", 2),
		PORTLET_APP_OPEN_TAB("PORTLET_APP_OPEN_TAB", 3),
		PORTLET_BROADCAST_MSG("PORTLET_BROADCAST_MSG", 4),
		PORTLET_EVENT_DATA_PASSING_MSG("PORTLET_EVENT_DATA_PASSING_MSG", 5),
		PORTLET_KEYPRESS_TRIGGER("PORTLET_KEYPRESS_TRIGGER", 6),
		
		//App 2 portal
		PORTAL_PRINT("PORTAL_PRINT", 7),
		PORTAL_OPEN_WINDOW("PORTAL_OPEN_WINDOW", 8),
		PORTAL_OPEN_TAB("PORTAL_OPEN_TAB", 9),
		PORTAL_CLOSE_TAB("PORTAL_CLOSE_TAB", 10),
		PORTAL_OPEN_PROJECT_TAB("PORTAL_OPEN_PROJECT_TAB", 11),
		PORTAL_CLOSE_PROJECT_TAB("PORTAL_CLOSE_PROJECT_TAB", 12),
		PORTAL_ACK("PORTAL_ACK", 13),
		PORTLET_WINDOW_CLOSED("PORTLET_WINDOW_CLOSED", 14),
		PORTLET_EVENT_DATA_PASSING_MSG_ADV("PORTLET_EVENT_DATA_PASSING_MSG_ADV", 15),
		PORTAL_CLOSE_WINDOW("PORTAL_CLOSE_WINDOW", 16),
		
		PORTLET_CLOSED_EVENT_NOTIFY("PORTLET_CLOSED_EVENT_NOTIFY", 17),
		PORTAL_AUTO_LOGOUT("PORTAL_AUTO_LOGOUT", 18),
		
		//Portlet Secure Mechanism
		PORTLET_SECURE_MESSAGE("PORTLET_SECURE_MESSAGE", 19),
		PORTAL_SECURE_INIT("PORTAL_SECURE_INIT", 20),
		PORTLET_LOGOUT_EVENT_NOTIFY("PORTLET_LOGOUT_EVENT_NOTIFY", 21),
		
		//ALIVE Notification
		PORTLET_KEEP_ALIVE_EVENT_NOTIFY("PORTLET_KEEP_ALIVE_EVENT_NOTIFY", 22),
		PORTAL_KEEP_ALIVE_EVENT_NOTIFY("PORTAL_KEEP_ALIVE_EVENT_NOTIFY", 23),
		
		//Request Portal Screen Size.
		PORTAL_REQUEST_PORTAL_SCREEN_SIZE("PORTAL_REQUEST_PORTAL_SCREEN_SIZE", 24),
		PORTLET_INFO_PORTAL_SCREEN_SIZE("PORTLET_INFO_PORTAL_SCREEN_SIZE", 25),
		PORTLET_RELOAD_EVENT_NOTIFY("PORTLET_RELOAD_EVENT_NOTIFY", 26),
		
		//Portlet Secure Print
		PORTAL_PRINT_RESPONSE("PORTAL_PRINT_RESPONSE", 27),
		PORTAL_PRINT_INIT_RESPONSE("PORTAL_PRINT_INIT_RESPONSE", 28),
		
		PORTLET_PRINT_INIT_EVENT("PORTLET_PRINT_INIT_EVENT",29),
		PORTLET_PRINT_EVENT("PORTLET_PRINT_EVENT",30),
		
		//For Testing
		PORTLET_TEST_MSG("PORTLET_TEST_MSG", 115),
		
		//event for server log 101~107
		SERVER_LOG_FATAL("SERVER_LOG_FATAL",101),
		/**
		 * Log-level ids climb from 101 for FATAL to 107 for ALL, so comparing ids orders the
		 * levels in that declared sequence.
		 */
		SERVER_LOG_ERROR("SERVER_LOG_ERROR",102),
		SERVER_LOG_WARN("SERVER_LOG_WARN",103),
		SERVER_LOG_INFO("SERVER_LOG_INFO",104),
		SERVER_LOG_DEBUG("SERVER_LOG_DEBUG",105),
		SERVER_LOG_TRACE("SERVER_LOG_TRACE",106),
		SERVER_LOG_ALL("SERVER_LOG_ALL",107);
		
		
		private final String eventKey;
		private final int eventId;
		
		Event(String eventKey, int eventId){
			this.eventKey =eventKey;
			this.eventId = eventId;
		}
		
		public String getEventKey() {
			return eventKey;
		}
		
		public int getEventId() {
			return eventId;
		}
		
		/**
		 * Works the same way as SecureEventCode.matchValueOf: input is trimmed, matched
		 * case-sensitively, and null is returned for null or unknown input. Because keys equal
		 * names, a getEventKey string round-trips, e.g. "PORTAL_ACK" returns PORTAL_ACK.
		 */
		public static Event matchValueOf(String compareVal) {
			Event returnType = null;
			try {
				if(compareVal!=null){
					returnType = valueOf(compareVal.trim());
				}
			} catch (Exception e) {
			}
			return returnType;
		}
	}
	
	/**
	 * Unlike the other two enums, several keys here differ from their constant names.
	 * ERROR_MESSAGE uses "ERROR_MSG", the PORTLET_PSM_ constants use "PSM_" keys, and
	 * PORTLET_PSM_ENCRYPT_MSG uses "EM". There is no matchValueOf, so a received key string has to
	 * be compared with getEventMsgKey and not passed to valueOf.
	 */
	public enum EventMsgKey {
		//BASIC
		TAB_OPT("TAB_OPT",1),
		URL("URL",2),
		
		PROJ_CD("PROJ_CD",3),
		SITE_CD("SITE_CD",4),
		
		
		
		PRINT_ALIAS("PRINT_ALIAS",5),
		
		/**
		 * Ids skip 6 and later jump in steps, so they are not positions and do not match
		 * ordinal().
		 */
		PRINT_ID("PRINT_ID",7),
		PRINT_TYPE("PRINT_TYPE",8),
		PRINT_PRINTER_NAME("PRINT_PRINTER_NAME",9),
		PRINT_ORDERS("PRINT_ORDERS",10),
		PRINT_PAYLOAD("PRINT_PAYLOAD",11),
		PRINT_COUNT("PRINT_COUNT",12),
		
		FID("FID",20),
		APP_VIEW_STATUS("APP_VIEW_STATUS",21),
		EVENT_CODE("EVENT_CODE",22),
		PRESENT_TYPE("PRESENT_TYPE",23),
		WINDOW_OPEN_TYPE("WINDOW_OPEN_TYPE",31),
		
		WIN_NAME("WIN_NAME",34),
		WINDOW_WIDTH("WINDOW_WIDTH",35),
		WINDOW_HEIGHT("WINDOW_HEIGHT",36),
		
		PORTLET_EDP_MSG_RECEIVER_PROJ_CD("PORTLET_EDP_MSG_RECEIVER_PROJ_CD",41),
		PORTLET_EDP_MSG_RECEIVER_FID("PORTLET_EDP_MSG_RECEIVER_FID",42),
		PORTLET_EDP_MSG_RECEIVER_PRESENT_TYPE("PORTLET_EDP_MSG_RECEIVER_PRESENT_TYPE",43),
		PORTLET_EDP_MSG_SENDER_PROJ_CD("PORTLET_EDP_MSG_SENDER_PROJ_CD",44),
		PORTLET_EDP_MSG_SENDER_FID("PORTLET_EDP_MSG_SENDER_FID",45),
		PORTLET_EDP_MSG_SENDER_PRESENT_TYPE("PORTLET_EDP_MSG_SENDER_PRESENT_TYPE",46),
		
		PORTLET_KEYPRESS_TRIGGER_IS_CTRL("PORTLET_KEYPRESS_TRIGGER_IS_CTRL",50),
		PORTLET_KEYPRESS_TRIGGER_IS_ALT("PORTLET_KEYPRESS_TRIGGER_IS_ALT",51),
		PORTLET_KEYPRESS_TRIGGER_IS_SHIFT("PORTLET_KEYPRESS_TRIGGER_IS_SHIFT",52),
		PORTLET_KEYPRESS_TRIGGER_KEY_CODE("PORTLET_KEYPRESS_TRIGGER_KEY_CODE",53),
		PORTLET_KEYPRESS_TRIGGER_KEY("PORTLET_KEYPRESS_TRIGGER_KEY",54),
		
		
		LOG_LEVEL("LOG_LEVEL",60),
		ERROR_CODE("ERROR_CODE",61),
		ERROR_MESSAGE("ERROR_MSG",62),
		
		REPO_CODE("REPO_CODE",70),
		REQ_USER("REQ_USER",71),
		FILE_ID("FILE_ID",72),
		
		
		//Portlet Secure Message Field
		PORTLET_PSM_INIT_PARM("PORTLET_PSM_INIT_PARM",100),
		PORTLET_PSM_PROJ_CD("PSM_PROJ_CD",101),
		PORTLET_PSM_FID("PSM_FID",102),
		PORTLET_PSM_PRESENT_TYPE("PSM_PRESENT_TYPE",103),
		PORTLET_PSM_EVENT("PSM_EVENT",104),
		PORTLET_PSM_EVENT_CODE("PSM_EVENT_CODE",105),
		PORTLET_PSM_EVENT_MSG("PSM_EVENT_MSG",106),
		PORTLET_PSM_SCREEN_SIZE("PSM_SCREEN_SIZE",107),
		PORTLET_PSM_ERROR_CODE("PSM_ERROR_CD",108),
		PORTLET_PSM_ERROR_MSG("PSM_ERROR_MSG",109),
		
		PORTLET_PSM_PRINT_ID("PSM_PRINT_ID",110),
		PORTLET_PSM_PRINT_TYPE("PSM_TYPE",111),
		PORTLET_PSM_PRINT_PRINTER_NAME("PSM_PRINTER_NAME",112),
		PORTLET_PSM_PRINT_BASE64_DOC("PSM_BASE64_DOC",113),
		PORTLET_PSM_PRINT_COPIES("PSM_COPIES",114),
		PORTLET_PSM_ENCRYPT_MSG("EM", 115),
		/**
		 * The key PORTLET_REQUEST_PORTAL_SCREEN_SIZE is not the name of any Event constant; the
		 * Event with the nearest name is PORTAL_REQUEST_PORTAL_SCREEN_SIZE.
		 */
		PORTLET_RPSS_SCREEN_SIZE("PORTLET_REQUEST_PORTAL_SCREEN_SIZE",42);
		
		
		private final String eventMsgKey;
		private final int eventMsgKeyId;
		
		EventMsgKey(String eventMsgKey, int eventMsgKeyId){
			this.eventMsgKey =eventMsgKey;
			this.eventMsgKeyId = eventMsgKeyId;
		}
		
		public String getEventMsgKey() {
			return eventMsgKey;
		}
		
		public int getEventMsgKeyId() {
			return eventMsgKeyId;
		}
	};

    /* ********************************************************************************************
     * Constant
     ******************************************************************************************** */
    public static final Type<JudPortletEventHandler> TYPE = new Type<JudPortletEventHandler>();

    /* ********************************************************************************************
     * Attribute
     ******************************************************************************************** */
    private Event event;
    /**
     * Only the constructor normalises uid; setUid stores any value as given, including
     * "undefined".
     */
    private String uid;

    /* ********************************************************************************************
     * Constructor 
     ******************************************************************************************** */
    public JudPortletEvent (Event event, String uid) { 		
    	
    	// The uid check below is a substring test, so "fine" or "def" also become null, while
    	// "u42" is kept.
    	this.event = event;
        // a null uid, or one that is part of "undefined", is stored as null
        this.uid = ( uid == null || "undefined".contains(uid) ) ? null : uid;
       
    }
    
    /* ********************************************************************************************
     * Interface 
     ******************************************************************************************** */
    public interface Handler extends EventHandler {
    }

   /* ********************************************************************************************
    * Static Method
    ******************************************************************************************** */
    public static HandlerRegistration register(JudPortletEventHandler handler) {
        // A handler added here is keyed on this portlet TYPE, which is a separate object from
        // JudPortalEvent.TYPE, so it only receives events whose getAssociatedType returns it.
        return GWTEventUtil.registerPortletEventHandler(TYPE, handler);
    }

    /* ********************************************************************************************
    * Override Method
    ******************************************************************************************** */
    @Override
    public Type<JudPortletEventHandler> getAssociatedType() {
    	// All JudPortletEvent instances share this one TYPE; handlers distinguish messages by
    	// getEvent().
    	return TYPE;
    }
    
    @Override
    protected void dispatch(JudPortletEventHandler handler) {
    	// Each registered handler receives this same object, so a setEvent or setUid call in one
    	// handler changes what later handlers read.
    	handler.onEventArrive(this);
    }
    
    /* ********************************************************************************************
     * Getter and Setter Methods
     ******************************************************************************************** */
	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
