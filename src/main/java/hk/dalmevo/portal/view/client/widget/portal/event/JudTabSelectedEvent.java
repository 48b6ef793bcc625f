/*
 * A GWT event that carries a project code to handlers of its nested Handler interface. Listeners
 * subscribe through register, which passes the shared TYPE to GWTEventUtil, and dispatch then
 * calls onJudTabSelected on each handler.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.web.bindery.event.shared.HandlerRegistration;

import hk.dalmevo.portal.view.client.util.GWTEventUtil;

public class JudTabSelectedEvent extends GwtEvent<JudTabSelectedEvent.Handler> {
	
    public static interface Handler extends EventHandler {
	void onJudTabSelected(JudTabSelectedEvent event);
    }

    /**
     * One Type instance serves the whole class. getAssociatedType returns it, which is how a fired
     * event reaches the handlers registered under the same key.
     */
    private static final Type<Handler> TYPE = new Type<Handler>();

    public static HandlerRegistration register(Handler handler) {
	return GWTEventUtil.registerGWTEventHandler(TYPE, handler);
    }

    /**
     * Always null, so getSource returns null for every instance of this event.
     */
    private final Object source = null;

    private final String prjCd;

    public JudTabSelectedEvent(final String prjCd) {
	this.prjCd = prjCd;
    }

    @Override
    public Type<Handler> getAssociatedType() {
	return TYPE;
    }

    @Override
    protected void dispatch(final Handler handler) {
	handler.onJudTabSelected(this);
    }

    /**
     * @return The source of the event.
     */
    public Object getSource() {
	return source;
    }

    /**
     * @return the project code
     */
    public String getPrjCd() {
	return prjCd;
    }

}
