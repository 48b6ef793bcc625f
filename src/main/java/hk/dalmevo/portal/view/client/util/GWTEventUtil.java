/*
 * Keeps three application-wide event buses: a plain GWT SimpleEventBus, a JudPortalEventBus and a
 * JudPortletEventBus. Each is created on first use and stored in Registry under its key, so later
 * calls reuse the same instance. The fire and register methods get their bus through the matching
 * getOrCreate method. As a result, handlers registered anywhere receive events fired anywhere on
 * that bus, whichever call comes first.
 */
package hk.dalmevo.portal.view.client.util;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;

import hk.dalmevo.portal.view.shared.event.JudPortalEvent;
import hk.dalmevo.portal.view.shared.event.JudPortalEventBus;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;
import hk.dalmevo.portal.view.shared.event.JudPortletEventBus;
import hk.dalmevo.portal.view.shared.handler.JudPortalEventHandler;
import hk.dalmevo.portal.view.shared.handler.JudPortletEventHandler;

public class GWTEventUtil {

	/**
	 * The three keys must stay distinct, because storing another kind of object under one of them
	 * would make the cast in the matching getOrCreate method throw.
	 */
	public final static String KEY_GWT_EVENT_BUS = "GWT_EVENT_BUS";
	public final static String KEY_PORTAL_EVENT_BUS = "KEY_PORTAL_EVENT_BUS";
	public final static String KEY_PORTLET_EVENT_BUS = "KEY_PORTLET_EVENT_BUS";

	/**
	 * The bus is created and stored only when Registry holds nothing under the key. GWT client
	 * code runs on one thread, so the check and the put cannot interleave.
	 */
	public static SimpleEventBus getOrCreateGWTEventBus() {
		SimpleEventBus eventBus = (SimpleEventBus) Registry.get(KEY_GWT_EVENT_BUS);
		if (eventBus == null) {
			eventBus = new SimpleEventBus();
			Registry.put(KEY_GWT_EVENT_BUS, eventBus);
		}
		return eventBus;
	}

	public static void fireGWTEvent(GwtEvent<?> gwtEvent) {
		SimpleEventBus eventBus = getOrCreateGWTEventBus();
		eventBus.fireEvent(gwtEvent);
	}

	/**
	 * The returned registration is the only handle for removing this handler from the shared bus
	 * later.
	 */
	public static <H> HandlerRegistration registerGWTEventHandler(GwtEvent.Type<H> type, H handler) {
		SimpleEventBus eventBus = getOrCreateGWTEventBus();
		return eventBus.addHandler(type, handler);
	}

	public static JudPortalEventBus getOrCreatePortalEventBus() {
		JudPortalEventBus eventBus = (JudPortalEventBus) Registry.get(KEY_PORTAL_EVENT_BUS);
		if (eventBus == null) {
			eventBus = new JudPortalEventBus();
			Registry.put(KEY_PORTAL_EVENT_BUS, eventBus);
		}
		return eventBus;
	}

	public static void firePortalEvent(JudPortalEvent gwtEvent) {
		JudPortalEventBus eventBus = getOrCreatePortalEventBus();
		eventBus.fireEvent(gwtEvent);
	}

	public static <H> HandlerRegistration registerPortalEventHandler(GwtEvent.Type<JudPortalEventHandler> type, JudPortalEventHandler handler) {
		JudPortalEventBus eventBus = getOrCreatePortalEventBus();
		return eventBus.addHandler(type, handler);
	}
	
	public static JudPortletEventBus getOrCreatePortletEventBus() {
		JudPortletEventBus eventBus = (JudPortletEventBus) Registry.get(KEY_PORTLET_EVENT_BUS);
		if (eventBus == null) {
			eventBus = new JudPortletEventBus();
			Registry.put(KEY_PORTLET_EVENT_BUS, eventBus);
		}
		return eventBus;
	}

	public static void firePortletEvent(JudPortletEvent gwtEvent) {
		JudPortletEventBus eventBus = getOrCreatePortletEventBus();
		eventBus.fireEvent(gwtEvent);
	}

	public static <H> HandlerRegistration registerPortletEventHandler(GwtEvent.Type<JudPortletEventHandler> type, JudPortletEventHandler handler) {
		JudPortletEventBus eventBus = getOrCreatePortletEventBus();
		return eventBus.addHandler(type, handler);
	}
}
