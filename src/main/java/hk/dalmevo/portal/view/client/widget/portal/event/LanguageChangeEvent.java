/*
 * A GWT event that announces a new language string, along with whatever source object the code
 * firing it supplies. Handlers subscribe via register, keyed by the static TYPE, and receive the
 * event through onLanguageChanged when dispatch runs.
 */
package hk.dalmevo.portal.view.client.widget.portal.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.web.bindery.event.shared.HandlerRegistration;

import hk.dalmevo.portal.view.client.util.GWTEventUtil;

public class LanguageChangeEvent extends GwtEvent<LanguageChangeEvent.Handler> {
    
    public static interface Handler extends EventHandler {
	public void onLanguageChanged(LanguageChangeEvent event);
    }

    /**
     * One key shared by all instances. Both register and getAssociatedType use it, so handlers
     * registered here receive every LanguageChangeEvent that is fired.
     */
    private static final Type<Handler> TYPE = new Type<Handler>();

    public static HandlerRegistration register(Handler handler) {
	return GWTEventUtil.registerGWTEventHandler(TYPE, handler);
    }

    private final Object source;
    
    private final String language;

    /**
     * Both values are stored as given and neither is checked for null.
     */
    public LanguageChangeEvent(Object source, String language) {
	this.source = source;
	this.language = language;
    }

    @Override
    public Type<Handler> getAssociatedType() {
	return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
	handler.onLanguageChanged(this);
    }
    
    /**
     * @return The source of the event.
     */
    public Object getSource() {
	return source;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
	return language;
    }

}
