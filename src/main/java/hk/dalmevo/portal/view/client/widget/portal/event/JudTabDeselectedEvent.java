/*
 * A plain GWT event for a deselected tab that carries only a project code. Handlers subscribe
 * through register, which hands the shared TYPE to GWTEventUtil, and dispatch calls
 * onJudTabDeselected on the handler.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.web.bindery.event.shared.HandlerRegistration;

import hk.dalmevo.portal.view.client.util.GWTEventUtil;

public class JudTabDeselectedEvent extends GwtEvent<JudTabDeselectedEvent.Handler> {
	
	public interface Handler extends EventHandler {
		void onJudTabDeselected(JudTabDeselectedEvent event);
	}

	/**
	 * A single TYPE object serves both register and getAssociatedType, so registered handlers
	 * match fired events.
	 */
	private static final Type<JudTabDeselectedEvent.Handler> TYPE = new Type<JudTabDeselectedEvent.Handler>();

	public static HandlerRegistration register(JudTabDeselectedEvent.Handler handler) {
		return GWTEventUtil.registerGWTEventHandler(TYPE, handler);
	}

	/**
	 * The field is final and null, so getSource below always returns null.
	 */
	private final Object source = null;
	
	private final String prjCd;

	public JudTabDeselectedEvent(String prjCd) {
		this.prjCd = prjCd;
	}

	@Override
	public Type<JudTabDeselectedEvent.Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(JudTabDeselectedEvent.Handler handler) {
		handler.onJudTabDeselected(this);
	}

	public Object getSource() {
		return source;
	}

	public String getPrjCd() {
		return prjCd;
	}
}
